/*
 * Gives every page its host context and activity, captured in onAttach along with the display
 * size, and routes creation and visibility changes into overridable hooks.
 */
package com.teltevan.avatar.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;

import com.teltevan.avatar.dialog.CopyDialogFragment;

/**
 * Base of every page. The presenter is made in onCreate; lazyLoad runs once the view exists and
 * again each time the page's visibility to the user changes, so a page can load on first show.
 */
public class BaseFragment extends Fragment {
    public Context context;
    public Activity activity;
    protected View rootView;
    protected boolean loaded;
    protected int screenWidth;
    protected int screenHeight;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        this.activity = getActivity();
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter runs before any view exists, so a presenter made here cannot rely on the
        // page's views.
        initPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // First lazyLoad call, with whatever visibility the page has at this point; it can be
        // false, so lazyLoad must check its argument.
        lazyLoad(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // rootView is never assigned in this class; until a subclass sets it, visibility changes
        // do not reach lazyLoad.
        if (rootView != null) {
            lazyLoad(isVisibleToUser);
        }
    }

    protected void initPresenter() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListeners() {
    }

    protected void setListeners() {
    }

    protected void lazyLoad(boolean isVisibleToUser) {
    }

    protected void showCopyDialog(String text) {
        // Uses the child fragment manager, where the activity's version uses the support fragment
        // manager.
        CopyDialogFragment.newInstance(context, text).show(getChildFragmentManager(), "copy");
    }
}
