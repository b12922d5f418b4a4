/*
 * Full-screen editor that builds a square picture and saves it as a PNG. The picture is made from
 * a background (a solid color, a texture or a picked photo), a black dimming layer, an optional
 * blur and one draggable text sticker. onCreate hides the status bar before setting the layout,
 * wires the views and registers the save-button handler. Three option panels (main, text,
 * background) share the R.id.fragment container under fixed tags and are swapped by show/hide, so
 * each keeps its state. Style choices live in fields and are pushed both into DrawImageView and
 * back into the text panel; the saved flag decides whether the back key asks before leaving.
 */
package com.teltevan.avatar.ui.draw;

import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.rxbinding2.view.RxView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.AppConstants;
import com.teltevan.avatar.common.StackBlur;
import com.teltevan.avatar.common.ToastUtil;
import com.teltevan.avatar.databinding.ActivityDrawBinding;
import com.teltevan.avatar.listener.callback.TextCallback;
import com.teltevan.avatar.ui.base.BaseActivity;
import com.teltevan.avatar.ui.draw.fragment.OptionBgColorFragment;
import com.teltevan.avatar.ui.draw.fragment.OptionFragment;
import com.teltevan.avatar.ui.draw.fragment.OptionTextFragment;
import com.teltevan.avatar.util.PictureSelectorHelper;
import com.teltevan.avatar.utils.ImageUtils;
import com.teltevan.avatar.view.custum.StickerTextView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 图画
 */
public class DrawActivity extends BaseActivity implements OptionFragment.OnOptionListener,
        StickerTextView.OnTextAlignChangeListener {
    /**
     * Data-binding handle; its drawImageView is the square canvas that every option edits and that
     * the save step snapshots.
     */
    private ActivityDrawBinding binding;
    private FragmentManager fragmentManager;
    /**
     * Photo picked in onActivityResult; null while the background is a flat color, which turns the
     * luminance and blur handlers into no-ops.
     */
    private LocalMedia selectedMedia;
    /**
     * Decides whether the saved bitmap passes through ImageUtils.prepare before it is written.
     */
    private boolean drawWatermark; //绘图是否加水印
    /**
     * Written on the io thread during a save.
     */
    private Bitmap drawingBitmap;

    /**
     * 设置模块
     */
    private OptionTextFragment optionTextFragment;
    //文字设置
    private float textSize = 22f;
    /**
     * Sizes in sp, indexed by the text panel's size choice; the default 22f is entry 1.
     */
    private Float[] textSizes = {16f, 22f, 28f, 38f, 50f};
    private int textGravity = Gravity.CENTER;
    private int textColor = Color.parseColor("#707070");
    private float textAlpha = 1.0f;
    /**
     * Starts fully transparent, so the text has no background fill until one is chosen.
     */
    private int bgColor = Color.parseColor("#00000000");
    private float bgAlpha = 1.0f;
    /**
     * Set true only in onSaved after a file was written; onKeyDown skips the exit confirmation
     * when it is true.
     */
    private boolean saved = false; //是否已保存图片

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN); //去除状态栏，放置在setContentView前
        binding = DataBindingUtil.setContentView(this, R.layout.activity_draw);
        fragmentManager = getSupportFragmentManager();
        initViews();
        // Nothing is saved here; this only subscribes to clicks on the save button.
        saveImage();
    }

    @Override
    protected void initViews() {
        // Key "drawWatermark", defaulting to true when the setting was never written.
        drawWatermark = settings.getBoolean("drawWatermark", true);
        // Applies 22sp so the sticker matches textSizes[1] instead of DrawImageView's own 16sp
        // default.
        binding.drawImageView.getText().setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        binding.drawImageView.getText().setOnTextAlignChangeListener(this);
        binding.drawImageView.setTextColor(textColor, textAlpha);
        // The main panel is shown first; onKeyDown treats its visibility as meaning no sub-panel
        // is open.
        showOptionFragment();
    }

    /**
     * 点击保存按钮时保存图片，可加水印
     */
    protected void saveImage() {
        // Each click that passes starts a new one-shot Observable; throttleFirst lets the first
        // click through and drops others within the next 600 ms, so a double tap writes one file.
        RxView.clicks(binding.btnSave)
                .throttleFirst(600, TimeUnit.MILLISECONDS) //去抖动
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) {
                        //创建被观察者
                        Observable.create(new ObservableOnSubscribe<String>() {
                            @Override
                            public void subscribe(ObservableEmitter<String> emitter) {
                                // Both branches are identical except that this one runs the
                                // snapshot through ImageUtils.prepare before saving.
                                if (drawWatermark) {
                                    //加水印
                                    binding.drawImageView.destroyDrawingCache();
                                    binding.drawImageView.buildDrawingCache();
                                    binding.drawImageView.setDrawingCacheEnabled(true);
                                    drawingBitmap = binding.drawImageView.getDrawingCache();
                                    drawingBitmap = ImageUtils.prepare(drawingBitmap); //添加水印
                                    // A millisecond timestamp name, so repeated saves write
                                    // separate files.
                                    String fileName = System.currentTimeMillis() + ".png";
                                    // This local shadows the saved field; the field itself is only
                                    // set in onSaved on the main thread.
                                    boolean saved = false;
                                    if (drawingBitmap != null) {
                                        saved = ImageUtils.saveBitmap(AppConstants.SAVE_DIR, fileName, drawingBitmap);
                                    }
                                    if (saved) {
                                        // Emits SAVE_DIR joined directly to the file name; onNext
                                        // hands this path to onSaved.
                                        emitter.onNext(AppConstants.SAVE_DIR + fileName);
                                        emitter.onComplete();
                                    } else {
                                        emitter.onError(new Exception("保存失败"));
                                        emitter.onComplete();
                                    }
                                } else {
                                    //不加水印
                                    binding.drawImageView.destroyDrawingCache();
                                    binding.drawImageView.buildDrawingCache();
                                    binding.drawImageView.setDrawingCacheEnabled(true);
                                    drawingBitmap = binding.drawImageView.getDrawingCache();
                                    // Same timestamp naming and save-or-error path as the
                                    // watermark branch.
                                    String fileName = System.currentTimeMillis() + ".png";
                                    boolean saved = false;
                                    if (drawingBitmap != null) {
                                        saved = ImageUtils.saveBitmap(AppConstants.SAVE_DIR, fileName, drawingBitmap);
                                    }
                                    if (saved) {
                                        emitter.onNext(AppConstants.SAVE_DIR + fileName);
                                        emitter.onComplete();
                                    } else {
                                        emitter.onError(new Exception("保存失败"));
                                        emitter.onComplete();
                                    }
                                }
                            }
                        })
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()) //主线程观察者
                                .subscribe(new Observer() {
                                    @Override
                                    public void onNext(@NonNull Object o) {
                                        // The only value ever emitted is the saved path string.
                                        onSaved((String) o);
                                    }

                                    @Override
                                    public void onSubscribe(final Disposable d) {
                                        try {
                                            // Kept in the inherited progressDialog field so
                                            // onComplete can dismiss it; autoDismiss(false) and
                                            // cancelable(false) keep it up until the save ends.
                                            progressDialog = new MaterialDialog.Builder(context)
                                                    .content("正在保存...")
                                                    .progress(true, 0)
                                                    .cancelable(false)
                                                    .canceledOnTouchOutside(false)
                                                    .autoDismiss(false)
                                                    .cancelListener(new DialogInterface.OnCancelListener() {
                                                        @Override
                                                        public void onCancel(DialogInterface dialogInterface) {
                                                            // Disposing stops delivery of the result to this
                                                            // observer.
                                                            if (!d.isDisposed()) {
                                                                d.dispose();
                                                            }
                                                        }
                                                    })
                                                    .show();
                                        } catch (Exception ignored) {
                                        }
                                    }

                                    public void onSaved(String url) {
                                        // Marks the picture as saved so the back key exits without
                                        // the confirmation dialog.
                                        saved = true;
                                        ToastUtil.show(context, "已保存到相册");
                                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                                Uri.parse("file://" + url)));
                                    }

                                    @Override
                                    public void onError(@NonNull Throwable e) {
                                        ToastUtil.show(context, "保存失败");
                                        // After an error onComplete never comes, so the dialog is closed here.
                                        onComplete();
                                    }

                                    @Override
                                    public void onComplete() {
                                        try {
                                            if (progressDialog != null) {
                                                progressDialog.dismiss();
                                            }
                                        } catch (Exception ignored) {
                                        }
                                    }
                                });
                    }
                });
    }


    /**
     * Shows the root panel, adding it under tag "fmOption" on first use and only re-showing it
     * afterwards so its state survives.
     */
    private void showOptionFragment() {
        binding.tvTitle.setText("糖果绘");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        OptionFragment fmOption = (OptionFragment) fragmentManager.findFragmentByTag("fmOption");
        if (fmOption == null) {
            // commitAllowingStateLoss lets the transaction run even after the activity state was
            // saved; the change is then lost if the activity is recreated.
            transaction.add(R.id.fragment, OptionFragment.newInstance(this), "fmOption").commitAllowingStateLoss();
        } else {
            transaction.show(fmOption).commitAllowingStateLoss();
        }
    }

    private void hideOptionFragment() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        Fragment fragment = fragmentManager.findFragmentByTag("fmOption");
        // hide keeps the fragment attached, so a later show brings it back unchanged.
        if (fragment != null) {
            transaction.hide(fragment).commitAllowingStateLoss();
        }
    }

    private void showTextOptions() {
        binding.tvTitle.setText("文字");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        // Re-fetched by tag each time so the field refers to the fragment that is actually
        // attached.
        optionTextFragment = (OptionTextFragment) fragmentManager.findFragmentByTag("fmOptionText");
        if (optionTextFragment == null) {
            // A new panel is seeded from the current color, alpha and gravity fields so it starts
            // in sync with the sticker.
            optionTextFragment = OptionTextFragment.newInstance(textColor, textAlpha, bgColor, textAlpha, textGravity,
                    new OptionTextFragment.TextOptionListener() {
                        @Override
                        public void onClose() {
                            try {
                                hideTextOptions();
                                showOptionFragment();
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onTextSizeSelected(int size) {
                            try {
                                // size is an index into textSizes, e.g. 2 gives 28sp; an index
                                // outside 0..4 throws and is swallowed by the catch.
                                binding.drawImageView.getText().setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizes[size]);
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onTextColorChanged(int color, float alpha) {
                            try {
                                // Stored so a reopened panel starts from the latest choice.
                                textColor = color;
                                textAlpha = alpha;
                                // Alpha is folded into the color, e.g. #707070 at 0.5 becomes ARGB
                                // (127, 112, 112, 112).
                                binding.drawImageView.getText().setTextColor(toArgb(color, alpha));
                                if (optionTextFragment != null) {
                                    // Echoes the value back so the panel's controls reflect it.
                                    optionTextFragment.setTextColor(textColor, textAlpha);
                                }
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onBgColorChanged(int color, float alpha) {
                            try {
                                bgColor = color;
                                bgAlpha = alpha;
                                if (optionTextFragment != null) {
                                    optionTextFragment.setBgColor(bgColor, bgAlpha);
                                }
                                // The background color gets the same alpha folding as the text
                                // color.
                                binding.drawImageView.getText().setTextBgColor(toArgb(color, alpha));
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onGravityChanged(int gravity) {
                            try {
                                textGravity = gravity;
                                binding.drawImageView.getText().setGravity(textGravity);
                            } catch (Exception ignored) {
                            }
                        }

                        @Override
                        public void onFontSelected(String font) {
                            try {
                                binding.drawImageView.getText().setTextFont(font);
                            } catch (Exception ignored) {
                            }
                        }
                    });
            transaction.add(R.id.fragment, optionTextFragment, "fmOptionText").commitAllowingStateLoss();
        } else {
            // An existing panel can be stale, because the sticker can change its alignment on its
            // own (see onTextAlignChanged), so the stored values are pushed in before it is shown.
            optionTextFragment.setTextGravity(textGravity);
            optionTextFragment.setTextColor(textColor, textAlpha);
            optionTextFragment.setBgColor(bgColor, bgAlpha);
            transaction.show(optionTextFragment).commitAllowingStateLoss();
        }
    }

    private void hideTextOptions() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        Fragment fragment = fragmentManager.findFragmentByTag("fmOptionText");
        // The visibility check avoids queuing a hide for a panel that is already hidden.
        if (fragment != null && fragment.isVisible()) {
            transaction.hide(fragment).commitAllowingStateLoss();
        }
    }

    private void showBgColorOptions() {
        binding.tvTitle.setText("底色");
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        OptionBgColorFragment fragment = (OptionBgColorFragment) fragmentManager.findFragmentByTag("fmOptionBgColor");
        if (null == fragment) {
            // Created once, with a listener that routes color and texture picks into
            // DrawImageView.
            transaction.add(R.id.fragment, OptionBgColorFragment.newInstance(new OptionBgColorFragment.BgColorListener() {
                @Override
                public void onClose() {
                    hideBgColorOptions();
                    showOptionFragment();
                }

                @Override
                public void onColorSelected(int pureColor) {
                    // Replaces the photo with a flat color; DrawImageView also resets the dimming
                    // and turns dragging off.
                    binding.drawImageView.setBgColor(pureColor);
                    // Clearing the picked media disables luminance and blur, which both need a
                    // source file.
                    selectedMedia = null;
                    OptionFragment optionFragment =
                            (OptionFragment) fragmentManager.findFragmentByTag("fmOption");
                    if (optionFragment != null) {
                        // Notifies the main panel that no photo is set any more.
                        optionFragment.onImageCleared();
                    }
                }

                @Override
                public void onTextureSelected(int resId) {
                    // The texture sits on its own layer above the main image and the dimming
                    // layer, so it combines with either background.
                    binding.drawImageView.setTextureImageRes(resId);
                }
            }), "fmOptionBgColor").commitAllowingStateLoss();
        } else {
            transaction.show(fragment).commitAllowingStateLoss();
        }
    }

    private void hideBgColorOptions() {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        Fragment fragment = fragmentManager.findFragmentByTag("fmOptionBgColor");
        if (fragment != null && fragment.isVisible()) {
            transaction.hide(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public void onTextOptionClick() {
        // The main panel is hidden first so only one panel occupies the shared container.
        hideOptionFragment();
        showTextOptions();
    }

    @Override
    public void onBgColorOptionClick() {
        hideOptionFragment();
        showBgColorOptions();
    }

    @Override
    public void onPickImageClick() {
        // The picker's result comes back through onActivityResult with
        // PictureConfig.CHOOSE_REQUEST.
        PictureSelectorHelper.openPictureSelector(this);
    }

    @Override
    public void onLuminanceChanged(float progress) {
        if (selectedMedia != null) {
            // Overlay alpha is progress times 200, e.g. 0.5 gives black at alpha 100 of 255;
            // without a photo nothing changes.
            binding.drawImageView.setLuminancImg(Color.argb((int) (progress * 200), 0, 0, 0));
        }
    }

    @Override
    public void onBlurChanged(float progress) {
        try {
            if (selectedMedia == null) {
                return;
            }
            //加载并降低像素
            Bitmap originBitmap = BitmapFactory.decodeFile(selectedMedia.getCutPath());
            // Redrawn into RGB_565, two bytes per pixel instead of four for ARGB_8888, with bitmap
            // filtering on; any alpha channel is dropped.
            Bitmap compressedBitmap = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(),
                    Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(compressedBitmap);
            Paint paint = new Paint();
            paint.setFlags(Paint.FILTER_BITMAP_FLAG);
            canvas.drawBitmap(originBitmap, 0, 0, paint);

            //模糊处理
            if (15 * progress > 1) {
                Bitmap blurredBitmap = StackBlur.stackBlur(compressedBitmap, (int) (progress * 30), true);
                // The display size comes from the media's recorded width and height, not from the
                // decoded bitmap.
                binding.drawImageView.setMainImage(selectedMedia.getWidth(), selectedMedia.getHeight(), new BitmapDrawable(getResources(), blurredBitmap));
            } else {
                binding.drawImageView.setMainImage(selectedMedia.getWidth(), selectedMedia.getHeight(), new BitmapDrawable(getResources(), selectedMedia.getCutPath()));
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event is handled; returning true consumes it so the default back
        // action does not finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            Fragment fragment = fragmentManager.findFragmentByTag("fmOption");
            // With the main panel visible, back means leaving; otherwise it closes whichever
            // sub-panel is open and returns to the main one.
            if (fragment != null && fragment.isVisible()) {
                if (!saved) {
                    // The positive button finishes the activity; either button dismisses the
                    // dialog.
                    showMessageDialog(R.string.dialog_title_exit, R.string.dialog_message_exit_draw,
                            R.string.dialog_title_exit, R.string.dialog_button_cancel, new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    if (which == DialogAction.POSITIVE) {
                                        dialog.dismiss();
                                        finish();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            });
                } else {
                    finish();
                }
            } else {
                // Each hide checks visibility first, so calling both covers whichever sub-panel is
                // open.
                hideTextOptions();
                hideBgColorOptions();
                showOptionFragment();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onTextAlignChanged(int gravity) {
        // Called when the sticker changes its own alignment; the field, the sticker and any text
        // panel are all updated so they agree.
        textGravity = gravity;
        binding.drawImageView.getText().setGravity(gravity);
        OptionTextFragment fragment = (OptionTextFragment) fragmentManager.findFragmentByTag("fmOptionText");
        if (fragment != null) {
            fragment.setTextGravity(textGravity);
        }
    }

    @Override
    public void onTextClick(String text) {
        // Null text becomes an empty string before it is handed to convertText.
        String newText = text == null ? "" : text;
        // The current gravity goes along, and the string returned in the callback replaces the
        // sticker text.
        convertText(newText, textGravity, new TextCallback() {
            @Override
            public void onResult(String newText) {
                binding.drawImageView.getText().setText(newText);
            }
        });
    }

    /**
     * 文字颜色透明度转ARGB
     */
    private int toArgb(int color, float alpha) {
        // Keeps only the RGB bytes of color and replaces its alpha with alpha*255, truncated:
        // 0x707070 at 1.0 gives 0xFF707070, and at 0.5 gives alpha 127.
        return Color.argb((int) (alpha * 255), (color & 0xFF0000) >> 16, (color & 0xFF00) >> 8, (color & 0xFF));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks come back with another result code and are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST: //获取图片结果
                    List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
                    if (mediaList != null && mediaList.size() > 0) {
                        // Only the first item is used; the file at getCutPath() becomes the main
                        // image, sized by the media's width and height.
                        selectedMedia = mediaList.get(0);
                        binding.drawImageView.setMainImage(selectedMedia.getWidth(), selectedMedia.getHeight(), new BitmapDrawable(getResources(), selectedMedia.getCutPath()));
                        OptionFragment optionFragment = (OptionFragment) fragmentManager.findFragmentByTag("fmOption");
                        if (optionFragment != null) {
                            // Notifies the main panel that a photo is now set.
                            optionFragment.onImageSelected();
                        }
                    } else {
                        ToastUtil.show(context, "获取图片失败");
                    }
                    break;
            }
        }
    }
}
