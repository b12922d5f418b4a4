package com.teltevan.avatar.ui.draw.presenter;

import com.teltevan.avatar.R;
import com.teltevan.avatar.model.FontInfo;
import com.teltevan.avatar.ui.base.BasePresenter;
import com.teltevan.avatar.ui.draw.FontManageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 字体列表
 */
public class FontPresenter extends BasePresenter {
    private FontManageActivity activity;

    public FontPresenter(FontManageActivity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * There is no font list host, so the list holds only the font the app has built in, the
     * default one; FontManageActivity adds the fonts found in the font folder.
     */
    public void loadFontList() {
        List<FontInfo> fonts = new ArrayList<>();
        fonts.add(new FontInfo(context.getString(R.string.font_default), ""));
        activity.showFonts(fonts);
    }
}
