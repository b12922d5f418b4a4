/*
 * Drives the background panel of the drawing screen: a close button, a scrolling colour selector
 * and four texture views each report straight to the listener given to newInstance. The fragment
 * keeps no colour or texture state of its own; the listener decides what each choice does.
 */
package com.teltevan.avatar.ui.draw.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.view.custum.ScrollSelectorView;

/**
 * 底色设置: a plain colour from the scrolling palette, or a texture laid over the background
 * (resource id 0 takes the texture away).
 */
public class OptionBgColorFragment extends BaseFragment {
    /**
     * Set only by newInstance and not saved in the arguments, so only an instance built there has
     * it when a click arrives.
     */
    private BgColorListener listener;

    public interface BgColorListener {
        void onClose();

        void onColorSelected(int pureColor);

        void onTextureSelected(int resId);
    }

    public static OptionBgColorFragment newInstance(BgColorListener listener) {
        OptionBgColorFragment fragment = new OptionBgColorFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in rootView and reused, so listeners are wired only the first
        // time the view is created.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_option_bg_color, container, false);
            initListeners();
        }
        return rootView;
    }

    @Override
    protected void initListeners() {
        rootView.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        final ScrollSelectorView colorSelector = (ScrollSelectorView) rootView.findViewById(R.id.colorSelector);
        colorSelector.setStartDraw(true);
        colorSelector.setOnBgColorChangeListener(new ScrollSelectorView.OnBgColorChangeListener() {
            @Override
            public void onBgColorChanged(int index) {
                // The selector reports a palette index; getBgColor turns it into the colour value
                // the listener expects.
                listener.onColorSelected(colorSelector.getBgColor(index));
            }
        });
        // The none option goes through the same wiring as the three textures, only with id 0.
        setTexture(R.id.tvTextureNone, 0);
        setTexture(R.id.ivTexture1, R.mipmap.texture_1);
        setTexture(R.id.ivTexture2, R.mipmap.texture_2);
        setTexture(R.id.ivTexture3, R.mipmap.texture_3);
    }

    /**
     * Binds one view to report the given texture resource id; textureRes is final so the click
     * listener can capture it.
     */
    private void setTexture(int viewId, final int textureRes) {
        rootView.findViewById(viewId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTextureSelected(textureRes);
            }
        });
    }
}
