/*
 * Drives the main options panel of the drawing screen: the text, background and pick-image buttons
 * and the luminance and blur bars only forward clicks and bar positions to the listener given to
 * newInstance. The host calls onImageSelected and onImageCleared to show or hide the image bars,
 * and both calls do nothing until onCreateView has built the view, because they test rootView
 * first.
 */
package com.teltevan.avatar.ui.draw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.view.custum.ProgressBarView;

/**
 * 绘图主设置: opens the text and background panels and the image picker; the luminance and blur
 * bars show only while a picked image is the background.
 */
public class OptionFragment extends BaseFragment {
    /**
     * Set only through newInstance; it is not kept in the arguments.
     */
    private OnOptionListener listener;
    private View layoutImageOptions;
    private ProgressBarView luminanceBar;
    private ProgressBarView blurBar;

    public interface OnOptionListener {
        void onTextOptionClick();

        void onBgColorOptionClick();

        void onPickImageClick();

        void onLuminanceChanged(float progress);

        void onBlurChanged(float progress);
    }

    public static OptionFragment newInstance(OnOptionListener listener) {
        OptionFragment fragment = new OptionFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews must run before initListeners, which attaches listeners to the bars that
        // initViews looks up; the guard makes both run only on the first creation, since rootView
        // is reused.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_option, container, false);
            initViews();
            initListeners();
        }
        return rootView;
    }

    @Override
    protected void initViews() {
        layoutImageOptions = rootView.findViewById(R.id.layoutImageOptions);
        luminanceBar = (ProgressBarView) rootView.findViewById(R.id.luminanceBar);
        blurBar = (ProgressBarView) rootView.findViewById(R.id.blurBar);
    }

    @Override
    protected void initListeners() {
        rootView.findViewById(R.id.tvText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTextOptionClick();
            }
        });
        rootView.findViewById(R.id.tvBgColor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onBgColorOptionClick();
            }
        });
        rootView.findViewById(R.id.tvPickImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPickImageClick();
            }
        });
        // The bars report through their alpha callback, and each value is forwarded unchanged as a
        // luminance or blur level.
        luminanceBar.setOnAlphaChangeListener(new ProgressBarView.OnAlphaChangeListener() {
            @Override
            public void onAlphaChanged(float alphaPercent) {
                listener.onLuminanceChanged(alphaPercent);
            }
        });
        blurBar.setOnAlphaChangeListener(new ProgressBarView.OnAlphaChangeListener() {
            @Override
            public void onAlphaChanged(float alphaPercent) {
                listener.onBlurChanged(alphaPercent);
            }
        });
    }

    /**
     * 选择了图片: shows the luminance and blur bars, both back at 0.
     */
    public void onImageSelected() {
        // Before the view exists the call is dropped, so the bars are not reset and the panel
        // keeps the visibility its layout gives it when first shown.
        if (rootView == null) {
            return;
        }
        luminanceBar.setAlpha(0);
        blurBar.setAlpha(0);
        layoutImageOptions.setVisibility(View.VISIBLE);
        // ProgressBarView places its thumb from setAlpha on the next measure pass.
        luminanceBar.requestLayout();
        blurBar.requestLayout();
    }

    /**
     * 图片已清除: hides the luminance and blur bars.
     */
    public void onImageCleared() {
        if (rootView == null) {
            return;
        }
        // Only the visibility changes; the bars keep their positions until the next
        // onImageSelected resets them.
        layoutImageOptions.setVisibility(View.GONE);
    }
}
