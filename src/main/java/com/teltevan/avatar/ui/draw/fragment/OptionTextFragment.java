/*
 * Drives the text options panel of the drawing screen. The values passed to newInstance are held
 * in fields until the views exist, and then initViews pushes them into the alpha bars and
 * alignment buttons through the same setters the host calls later. Each control reports a full
 * pair to the listener: a new colour goes out with the stored alpha and a new alpha with the
 * stored colour, so the stored fields change only when the host calls setTextColor or setBgColor.
 * The font button opens FontManageActivity, and the path it returns goes to the listener.
 */
package com.teltevan.avatar.ui.draw.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.ui.base.BaseFragment;
import com.teltevan.avatar.ui.draw.FontManageActivity;
import com.teltevan.avatar.ui.draw.adapter.FontAdapter;
import com.teltevan.avatar.view.custum.ColorPicker;
import com.teltevan.avatar.view.custum.FontSizeView;
import com.teltevan.avatar.view.custum.NoScrollColorSelector;
import com.teltevan.avatar.view.custum.ProgressBarView;

/**
 * 文字设置: size, colour and its alpha, background colour and its alpha, alignment and font of the
 * text. Every change goes to the listener; the host pushes the values it keeps back through the
 * setters.
 */
public class OptionTextFragment extends BaseFragment {
    /**
     * Request code that onActivityResult matches to recognise the font picker's result.
     */
    private static final int REQUEST_FONT = 1;

    /**
     * Current values as last given by newInstance or the setters; the controls read them to
     * complete the pair they send.
     */
    private int textColor;
    private float textAlpha;
    private int bgColor;
    private float bgAlpha;
    private int gravity;
    /**
     * Not saved in the arguments, so only an instance built by newInstance has it.
     */
    private TextOptionListener listener;

    private ProgressBarView textAlphaBar;
    private ProgressBarView bgAlphaBar;
    private TextView tvAlignLeft, tvAlignCenter, tvAlignRight;

    public interface TextOptionListener {
        void onClose();

        void onTextSizeSelected(int sizeIndex);

        void onTextColorChanged(int color, float alpha);

        void onBgColorChanged(int color, float alpha);

        void onGravityChanged(int gravity);

        void onFontSelected(String font);
    }

    public static OptionTextFragment newInstance(int textColor, float textAlpha, int bgColor, float alpha, int gravity,
                                                 TextOptionListener listener) {
        OptionTextFragment fragment = new OptionTextFragment();
        fragment.textColor = textColor;
        fragment.textAlpha = textAlpha;
        fragment.bgColor = bgColor;
        // The parameter named alpha is the background alpha.
        fragment.bgAlpha = alpha;
        fragment.gravity = gravity;
        fragment.listener = listener;
        return fragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs initViews before initListeners because the listeners attach to the bars that
        // initViews finds; rootView is reused, so this happens only once.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fm_option_text, container, false);
            initViews();
            initListeners();
        }
        return rootView;
    }

    @Override
    protected void initViews() {
        textAlphaBar = (ProgressBarView) rootView.findViewById(R.id.textAlphaBar);
        bgAlphaBar = (ProgressBarView) rootView.findViewById(R.id.bgAlphaBar);
        tvAlignLeft = (TextView) rootView.findViewById(R.id.tvAlignLeft);
        tvAlignCenter = (TextView) rootView.findViewById(R.id.tvAlignCenter);
        tvAlignRight = (TextView) rootView.findViewById(R.id.tvAlignRight);
        // Applies the values stored by newInstance now that the bars and buttons exist; before
        // this point the setters could only store them.
        setTextColor(textColor, textAlpha);
        setBgColor(bgColor, bgAlpha);
        setTextGravity(gravity);
    }

    @Override
    protected void initListeners() {
        rootView.findViewById(R.id.tvClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClose();
            }
        });
        ((FontSizeView) rootView.findViewById(R.id.fontSizeView)).setOnItemSelectListener(new FontSizeView.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                listener.onTextSizeSelected(position);
            }
        });
        ((ColorPicker) rootView.findViewById(R.id.colorPicker)).setOnColorSelectListener(new ColorPicker.OnColorSelectListener() {
            @Override
            public void onColorSelected(int selectedColor) {
                // The new colour is sent with the stored textAlpha, and the textColor field is not
                // changed here, so alpha changes send whatever setTextColor stored last.
                listener.onTextColorChanged(selectedColor, textAlpha);
            }
        });
        textAlphaBar.setOnAlphaChangeListener(new ProgressBarView.OnAlphaChangeListener() {
            @Override
            public void onAlphaChanged(float alphaPercent) {
                listener.onTextColorChanged(textColor, alphaPercent);
            }
        });
        ((NoScrollColorSelector) rootView.findViewById(R.id.bgColorSelector)).setOnColorSelectListener(new NoScrollColorSelector.OnColorSelectListener() {
            @Override
            public void onColorSelected(int color) {
                // Same pairing for the background: the new colour goes with the stored bgAlpha,
                // and bgColor changes only through setBgColor.
                listener.onBgColorChanged(color, bgAlpha);
            }
        });
        bgAlphaBar.setOnAlphaChangeListener(new ProgressBarView.OnAlphaChangeListener() {
            @Override
            public void onAlphaChanged(float alphaPercent) {
                listener.onBgColorChanged(bgColor, alphaPercent);
            }
        });
        // setTextGravity compares against exactly these three gravity values, so a host gravity
        // other than them marks no button.
        setAlignButton(tvAlignLeft, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        setAlignButton(tvAlignCenter, Gravity.CENTER);
        setAlignButton(tvAlignRight, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        rootView.findViewById(R.id.tvFont).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the fragment rather than from the activity, so the result is
                // delivered to this fragment's onActivityResult with REQUEST_FONT.
                startActivityForResult(new Intent(getActivity(), FontManageActivity.class), REQUEST_FONT);
            }
        });
    }

    private void setAlignButton(TextView button, final int gravity) {
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onGravityChanged(gravity);
                // Marks the pressed button at once instead of waiting for the host to call
                // setTextGravity.
                setTextGravity(gravity);
            }
        });
    }

    /**
     * The font chosen in FontManageActivity comes back as a file path (empty for the default font).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a missing Intent sends nothing, so the current font stays.
        if (requestCode == REQUEST_FONT && resultCode == Activity.RESULT_OK && data != null) {
            listener.onFontSelected(data.getStringExtra(FontAdapter.EXTRA_FONT));
        }
    }

    /**
     * 文字颜色: kept for the next alpha change, and the alpha bar moved to alpha.
     */
    public void setTextColor(int color, float alpha) {
        textColor = color;
        textAlpha = alpha;
        // Before initViews the bar is null and only the fields are kept; initViews then calls this
        // again to apply them.
        if (textAlphaBar != null) {
            textAlphaBar.setAlpha(alpha);
            // ProgressBarView places its thumb from setAlpha on the next measure pass.
            textAlphaBar.requestLayout();
        }
    }

    /**
     * 背景颜色: kept for the next alpha change, and the alpha bar moved to alpha.
     */
    public void setBgColor(int color, float alpha) {
        bgColor = color;
        bgAlpha = alpha;
        if (bgAlphaBar != null) {
            bgAlphaBar.setAlpha(alpha);
            bgAlphaBar.requestLayout();
        }
    }

    /**
     * 对齐方式: marks the button of the given gravity.
     */
    public void setTextGravity(int gravity) {
        this.gravity = gravity;
        // tvAlignLeft stands for all three buttons, which initViews finds together; until then the
        // gravity is only kept and is applied from initViews.
        if (tvAlignLeft == null) {
            return;
        }
        int normal = ContextCompat.getColor(getContext(), R.color.draw_panel_text);
        int selected = ContextCompat.getColor(getContext(), R.color.draw_panel_selected);
        // Each button is compared with the exact combined value, e.g. Gravity.CENTER marks only
        // the centre button and leaves the other two in the normal colour.
        tvAlignLeft.setTextColor(gravity == (Gravity.LEFT | Gravity.CENTER_VERTICAL) ? selected : normal);
        tvAlignCenter.setTextColor(gravity == Gravity.CENTER ? selected : normal);
        tvAlignRight.setTextColor(gravity == (Gravity.RIGHT | Gravity.CENTER_VERTICAL) ? selected : normal);
    }
}
