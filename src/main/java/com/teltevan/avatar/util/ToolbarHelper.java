/*
 * Binds a custom toolbar layout and fills its title and its left and right slots. bind finds the
 * views by id, installs the toolbar as the support action bar and returns a helper. Each setup
 * method builds one ToolBarData per side and passes them to bindAll, which sets the title and
 * calls bindSide for both slots. bind must come first, since the setup methods read the fields it
 * fills.
 */
package com.teltevan.avatar.util;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.teltevan.avatar.R;
import com.teltevan.avatar.model.ToolBarData;

/**
 * Toolbar 布局绑定辅助类
 */
public class ToolbarHelper {

    /**
     * Supplies strings, colours and back handling for the setup methods.
     */
    private AppCompatActivity activity;

    private Toolbar toolbar;

    private LinearLayout leftLayout;
    private ImageView leftIcon;
    private TextView leftText;

    private LinearLayout rightLayout;
    private ImageView rightIcon;
    private TextView rightText;

    private TextView titleView;


    public static ToolbarHelper bind(AppCompatActivity activity, View contentView) {
        ToolbarHelper helper = new ToolbarHelper();
        helper.activity = activity;
        helper.toolbar = (Toolbar) contentView.findViewById(R.id.toolBar);
        helper.leftLayout = (LinearLayout) contentView.findViewById(R.id.layoutLeft);
        helper.leftIcon = (ImageView) contentView.findViewById(R.id.ivLeft);
        helper.leftText = (TextView) contentView.findViewById(R.id.tvLeft);
        helper.rightLayout = (LinearLayout) contentView.findViewById(R.id.layoutRight);
        helper.rightIcon = (ImageView) contentView.findViewById(R.id.ivRight);
        helper.rightText = (TextView) contentView.findViewById(R.id.tvRight);
        helper.titleView = (TextView) contentView.findViewById(R.id.titleText);

        // setDisplayOptions with a single flag replaces every other option, so the action bar
        // draws no title of its own and titleView carries it instead.
        activity.setSupportActionBar(helper.toolbar);
        //使自定义的普通View能在title栏显示，即actionBar.setCustomView能起作用
        activity.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        return helper;
    }

    private void bindSide(ToolBarData data, LinearLayout layout, ImageView icon, TextView text) {
        // A null or hidden side hides its whole slot; a shown side sets the icon and text
        // visibility but leaves the slot's own visibility as it is.
        if (data != null && data.isShowView()) {
            // A null image id hides the icon, and a null text id likewise hides the text.
            if(data.getImgResId() != null) {
                icon.setVisibility(View.VISIBLE);
                icon.setImageResource(data.getImgResId());
            }else {
                icon.setVisibility(View.GONE);
            }

            if(data.getTextResId() != null){
                text.setVisibility(View.VISIBLE);
                text.setText(data.getTextResId());
            }else {
                text.setVisibility(View.GONE);
            }

            // textColor is a colour resource id resolved through the activity; null or 0 keeps the
            // current colour.
            if(data.getTextColor() != null && data.getTextColor() > 0){
                text.setTextColor(activity.getResources().getColor(data.getTextColor()));
            }

            // Set even when null, which replaces any earlier listener on the slot.
            layout.setOnClickListener(data.getListener());
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    private void bindAll(String title, ToolBarData left, ToolBarData right) {
        titleView.setText(title);
        bindSide(left, leftLayout, leftIcon, leftText);
        bindSide(right, rightLayout, rightIcon, rightText);
    }

    /**
     * 左右两侧均显示图标
     */
    public void setupBothIcons(int title, int leftImgResId, View.OnClickListener leftListener,
                               int rightImgResId, View.OnClickListener rightListener) {
        ToolBarData left = new ToolBarData();
        left.isShowView = true;
        left.imgResId = leftImgResId;
        left.listener = leftListener;

        ToolBarData right = new ToolBarData();
        right.isShowView = true;
        right.imgResId = rightImgResId;
        right.listener = rightListener;

        bindAll(activity.getString(title),left, right);
    }


    public void setupLeftIcon(int titleStrRes, int imgResId, View.OnClickListener listener) {
        ToolBarData data = new ToolBarData();
        data.isShowView = true;
        data.imgResId = imgResId;
        data.listener = listener;
        // Passing null hides the right slot.
        bindAll(activity.getString(titleStrRes),data, null);
    }


    public void setBackTitleRes(int titleResId) {
        ToolBarData left = new ToolBarData();
        left.isShowView = true;
        left.imgResId = R.mipmap.icon_back;
        // The back arrow forwards to the bound activity's onBackPressed.
        left.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };

        bindAll(activity.getString(titleResId), left, null);
    }

    /**
     * Same as setBackTitleRes, but takes the title as text.
     */
    public void setBackTitle(String title) {
        ToolBarData left = new ToolBarData();
        left.isShowView = true;
        left.imgResId = R.mipmap.icon_back;
        left.listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        };

        bindAll(title,left, null);
    }

    public void setupBothSides(int titleResId, int rightTextResId, int color,
                               View.OnClickListener leftListener,
                               View.OnClickListener rightListener) {
        // Resolves the title string and delegates to the String overload.
        setupBothSides(activity.getString(titleResId), rightTextResId, color, leftListener, rightListener);
    }

    /**
     * setupBothSides with the title given as text.
     */
    public void setupBothSides(String title, int rightTextResId, int color,
                               View.OnClickListener leftListener,
                               View.OnClickListener rightListener) {

        // The left slot is always the back icon with the caller's listener; the right slot shows
        // rightTextResId in the colour resource color.
        ToolBarData left = new ToolBarData();
        left.isShowView = true;
        left.imgResId = R.mipmap.icon_back;
        left.listener = leftListener;

        ToolBarData right = new ToolBarData();
        right.isShowView = true;
        right.textResId = rightTextResId;
        right.textColor = color;
        right.listener = rightListener;

        bindAll(title, left, right);
    }
}
