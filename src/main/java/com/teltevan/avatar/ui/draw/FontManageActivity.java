/*
 * Screen that lists fonts. onCreate sets the layout and the toolbar and creates the presenter,
 * then initViews configures the list and asks the presenter to load font info. showFonts combines
 * that info with the font files found under the app's files directory plus FONT_DIR into a
 * FontAdapter.
 */
package com.teltevan.avatar.ui.draw;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.luck.picture.lib.tools.ScreenUtils;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.AppConstants;
import com.teltevan.avatar.common.DividerItemDecoration;
import com.teltevan.avatar.common.MyLinearLayoutManager;
import com.teltevan.avatar.databinding.ActivityFontManageBinding;
import com.teltevan.avatar.model.FontInfo;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.draw.adapter.FontAdapter;
import com.teltevan.avatar.ui.draw.presenter.FontPresenter;
import com.teltevan.avatar.utils.FontUtils;
import com.teltevan.avatar.util.ToolbarHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体管理
 */
public class FontManageActivity extends BaseActivity {
    private ActivityFontManageBinding binding;
    private FontAdapter fontAdapter;
    private FontPresenter fontPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_font_manage);

        //titlebar
        ToolbarHelper.bind(this, binding.getRoot())
                .setBackTitle("字体管理");

        // The presenter must exist before initViews, which calls loadFontList on it.
        initPresenter();
        initViews();
    }

    @Override
    protected void initPresenter() {
        fontPresenter = new FontPresenter(this);
    }

    @Override
    protected void initViews() {
        binding.recyclerView.setLayoutManager(new MyLinearLayoutManager(context));
        // Divider 2dp high, converted to pixels, in bg_color.
        binding.recyclerView.addItemDecoration(new DividerItemDecoration(context, 1,
                ScreenUtils.dip2px(context, 2), ContextCompat.getColor(context, R.color.bg_color)));
        fontPresenter.loadFontList();
    }

    public void showFonts(List<FontInfo> fontInfos) {
        // Empty list handed to FontUtils.loadFonts along with the font folder path, then passed to
        // the adapter.
        ArrayList fontFiles = new ArrayList<>();
        FontUtils.loadFonts(getFilesDir().getAbsolutePath() + AppConstants.FONT_DIR, fontFiles);
        // Each call builds a new adapter that replaces the previous one.
        fontAdapter = new FontAdapter(context, fontInfos, fontFiles);
        binding.recyclerView.setAdapter(fontAdapter);
    }
}
