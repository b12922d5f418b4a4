/*
 * Shows a list of bars fetched for one user id and, when one is tapped, passes it to the callback
 * and closes. onCreateView builds the list with an empty adapter and starts one request for page
 * 1. The request's success handler swaps the result into the adapter and toggles the empty-state
 * text; its error handler shows the message as a toast. The dialog itself is the adapter's click
 * callback, so every tap goes through onBarClick.
 */
package com.teltevan.avatar.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.api.ApiObserver;
import com.teltevan.avatar.api.ApiService;
import com.teltevan.avatar.api.RxTransformers;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.model.bar.BarInfo;
import com.teltevan.avatar.model.base.PageModel;
import com.teltevan.avatar.ui.bar.adapter.BarListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the bars the user follows or owns, to post in; tapping one hands it to the callback and
 * closes the dialog.
 */
public class FollowPostDialogFragment extends DialogFragment implements BarListAdapter.BarListCallback {

    /**
     * Only page 1 is requested, so at most this many bars are asked for; nothing loads further
     * pages.
     */
    private static final int PAGE_SIZE = 100;

    private Context context;
    /**
     * A recreated dialog keeps the int default 0 here, so its request asks for user 0.
     */
    private int userId;
    private BarListAdapter.BarListCallback callback;
    /**
     * Only the adapter's starting list; loaded results reach the adapter through setData and are
     * not added here.
     */
    private List<BarInfo> bars = new ArrayList<>();
    private BarListAdapter adapter;
    private TextView tvEmpty;

    /**
     * The arguments are kept only in fields, like PostCommentDialog's, so create this dialog only
     * through this method.
     */
    public static FollowPostDialogFragment newInstance(Context context, int userId, BarListAdapter.BarListCallback callback) {
        FollowPostDialogFragment fragment = new FollowPostDialogFragment();
        fragment.context = context;
        fragment.userId = userId;
        fragment.callback = callback;
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A recreated dialog has no context from newInstance.
        context = getActivity();
        View root = inflater.inflate(R.layout.dialog_follow_post, container, false);
        RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        tvEmpty = (TextView) root.findViewById(R.id.tvEmpty);
        recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        // The dialog passes itself as the click callback, which routes taps through onBarClick.
        adapter = new BarListAdapter(context, bars, this);
        recyclerView.setAdapter(adapter);
        loadBars();
        return root;
    }

    private void loadBars() {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        // Fixed at the first page, with PAGE_SIZE as the page size.
        params.put("page", 1);
        params.put("pageSize", PAGE_SIZE);
        ApiService.getInstance().getUserFollowBarList(params).compose(RxTransformers.<PageModel<List<BarInfo>>>applySchedulers())
                .subscribe(new ApiObserver<PageModel<List<BarInfo>>>(context, false) {
                    @Override
                    protected void onSuccess(PageModel<List<BarInfo>> data) {
                        // Replaces the adapter's data wholesale; notifyDataSetChanged is needed
                        // for the list to redraw.
                        adapter.setData(data.getResult());
                        adapter.notifyDataSetChanged();
                        // Guards against the view reference being absent when the response
                        // arrives; an empty result shows the text and a non-empty one hides it.
                        if (tvEmpty != null) {
                            tvEmpty.setVisibility(data.getResult().isEmpty() ? View.VISIBLE : View.GONE);
                        }
                    }

                    @Override
                    protected void onError(String s) {
                        ToastUtil.show(context, s);
                    }
                });
    }

    @Override
    public void onBarClick(BarInfo barInfo) {
        // A recreated dialog has no callback.
        if (callback != null) {
            callback.onBarClick(barInfo);
        }
        // Unlike dismiss, this does not throw when the host's state has already been saved, which
        // a tap near a configuration change can hit.
        dismissAllowingStateLoss();
    }
}
