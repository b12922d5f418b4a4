/*
 * Robolectric tests that work the drawing screen with simulated touches and clicks, always opening
 * it through the home screen's centre menu. They cover the text sticker (moving it, aligning it by
 * where it is dragged, editing it in a dialog, and styling it from the text panel) and the
 * background (colour, texture, a picked image with blur and luminance). They also cover saving
 * into the save directory, the back-key prompt, a gallery result delivered to a recreated screen,
 * and the font manager. Touches come from the private tap, drag and send helpers, which dispatch a
 * down, move and up sequence straight to a view. Option panels are reached through their fragment
 * tags.
 */
package com.teltevan.avatar.ui.draw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.luck.picture.lib.PictureSelectorActivity;
import com.teltevan.avatar.AppTestCase;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.AppConstants;
import com.teltevan.avatar.view.custum.ScrollSelectorView;
import com.teltevan.avatar.view.custum.StickerTextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

public class DrawActivityTest extends AppTestCase {

    @Test
    public void stickerMovesAlignsTakesNewTextAndTheTextPanelStylesIt() {
        DrawActivity draw = openFromCentreMenu();
        StickerTextView sticker = ((DrawImageView) draw.findViewById(R.id.drawImageView)).getText();
        float top = sticker.getY();
        // A vertical drag of 40 px from the sticker's own origin should move it down by 40, within
        // a tolerance of one pixel.
        drag(sticker, 0, 0, 0, 40);
        assertEquals(top + 40, sticker.getY(), 1);
        // A horizontal drag from x=200 to x=50 is expected to leave the sticker left-aligned,
        // still vertically centred.
        drag(sticker, 200, 10, 50, 10);
        assertEquals(Gravity.LEFT | Gravity.CENTER_VERTICAL, sticker.getGravity());

        // Down, move and up at one point with no travel acts as a tap, which is expected to open a
        // MaterialDialog holding the sticker's current text.
        drag(sticker, 10, 10, 10, 10);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("写在这里", dialog.getInputEditText().getText().toString());
        dialog.getInputEditText().setText("糖果");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("糖果", sticker.getText().toString());

        draw.findViewById(R.id.tvText).performClick();
        idle();
        View panel = panel(draw, "fmOptionText");
        assertTrue(panel.isShown());
        tap(panel.findViewById(R.id.fontSizeView), 0);
        // Expected size is 16sp converted to pixels with the screen's display metrics; the tap at
        // fraction 0 hits the left edge of the size selector.
        assertEquals(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, draw.getResources().getDisplayMetrics()), sticker.getTextSize(), 0.1);
        tap(panel.findViewById(R.id.textAlphaBar), 0.5f);
        // A tap at the middle of the alpha bar gives alpha 127, about half of 255.
        assertEquals(127, Color.alpha(sticker.getCurrentTextColor()));
        // A colour from the wheel keeps the alpha chosen.
        tap(panel.findViewById(R.id.colorPicker), 0.5f);
        assertEquals(127, Color.alpha(sticker.getCurrentTextColor()));
        int[] fills = draw.getResources().getIntArray(R.array.fillColors);
        // A fraction of 0.99 lands on the last swatch, so the expected colour is the final entry
        // of fillColors.
        tap(panel.findViewById(R.id.bgColorSelector), 0.99f);
        assertEquals(fills[fills.length - 1], ((ColorDrawable) sticker.getBackground()).getColor());
        panel.findViewById(R.id.tvAlignRight).performClick();
        assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, sticker.getGravity());
        panel.findViewById(R.id.tvClose).performClick();
        idle();
        // Closing the text panel must bring back the general fmOption panel.
        assertTrue(panel(draw, "fmOption").isShown());
    }

    @Test
    public void backgroundTakesAColourATextureAndAPickedImageBlurredThenIsSaved() throws Exception {
        DrawActivity draw = openFromCentreMenu();
        DrawImageView image = draw.findViewById(R.id.drawImageView);
        draw.findViewById(R.id.tvBgColor).performClick();
        idle();
        View panel = panel(draw, "fmOptionBgColor");
        ScrollSelectorView colours = panel.findViewById(R.id.colorSelector);
        tap(colours, 0.7f);
        // Moving the Robolectric system clock on by two seconds before idling makes tasks posted
        // with a delay of up to that long due to run.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        idle();
        // The tap at 0.7 of the selector's width is expected to pick the selector's colour at
        // index 1.
        assertEquals(colours.getBgColor(1), ((ColorDrawable) mainImage(image).getDrawable()).getColor());
        panel.findViewById(R.id.ivTexture1).performClick();
        // Child 2 of the DrawImageView is the texture layer; child 0 wraps the main image and
        // child 1 is the overlay that the luminance bar tints.
        assertNotNull(((ImageView) image.getChildAt(2)).getDrawable());
        panel.findViewById(R.id.tvClose).performClick();
        idle();

        putPictures(1);
        grantStorage();
        draw.findViewById(R.id.tvPickImage).performClick();
        answerGallery(draw);
        idle();
        View options = panel(draw, "fmOption");
        assertEquals(View.VISIBLE, options.findViewById(R.id.layoutImageOptions).getVisibility());
        // The picked image is shown as an ARGB_8888 bitmap until blur is applied.
        assertEquals(Bitmap.Config.ARGB_8888, ((BitmapDrawable) mainImage(image).getDrawable()).getBitmap().getConfig());
        // The blur works on a 565 copy of the picked image.
        tap(options.findViewById(R.id.blurBar), 1);
        assertEquals(Bitmap.Config.RGB_565, ((BitmapDrawable) mainImage(image).getDrawable()).getBitmap().getConfig());
        tap(options.findViewById(R.id.luminanceBar), 0.5f);
        // Half the luminance bar is expected to give the overlay's background colour an alpha of
        // 100.
        assertEquals(100, Color.alpha(((ColorDrawable) image.getChildAt(1).getBackground()).getColor()));

        // Leaving before saving asks first; after saving it doesn't.
        draw.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Taking a snapshot of the save directory first lets removeAll leave only the file this
        // save created, whatever earlier tests left there.
        List<File> before = files(AppConstants.SAVE_DIR);
        draw.findViewById(R.id.btnSave).performClick();
        // Saving completes asynchronously, so the test polls until the confirmation toast appears
        // before looking at the directory.
        waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast()));
        List<File> saved = files(AppConstants.SAVE_DIR);
        saved.removeAll(before);
        assertEquals(1, saved.size());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, decodeFile reads only the image size into bounds and
        // decodes no pixels.
        BitmapFactory.decodeFile(saved.get(0).getPath(), bounds);
        assertEquals(image.getWidth(), bounds.outWidth);
        // After a save, the same back key finishes the activity with no prompt.
        draw.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(draw.isFinishing());
    }

    @Test
    public void anImagePickedWhileTheScreenWasRecreatedShowsOnceItIsLaidOut() throws Exception {
        DrawActivity draw = openFromCentreMenu();
        putPictures(1);
        grantStorage();
        draw.findViewById(R.id.tvPickImage).performClick();
        // Takes the result request that the pick button started, so its intent and request code
        // can be replayed.
        ShadowActivity.IntentForResult request = shadowOf(draw).getNextStartedActivityForResult();
        // The gallery activity is only created from the request intent; its result code and result
        // intent are handed to the new screen.
        PictureSelectorActivity gallery = Robolectric.buildActivity(PictureSelectorActivity.class, request.intent).create().get();
        // The screen made again while the gallery was open gets the pick before its first layout.
        ActivityController<DrawActivity> again = Robolectric.buildActivity(DrawActivity.class, draw.getIntent()).create().start();
        shadowOf(again.get()).callOnActivityResult(request.requestCode, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        // Resuming and making the screen visible triggers layout; the main image must then match
        // the view's width.
        again.resume().visible();
        idle();
        DrawImageView image = again.get().findViewById(R.id.drawImageView);
        assertEquals(image.getWidth(), mainImage(image).getWidth());
    }

    @Test
    public void fontManagerListsTheFontFolderAndTheChosenFontDrawsTheText() throws Exception {
        // The font directory path is built by string concatenation, so FONT_DIR is appended
        // directly to the files-dir path.
        File fonts = new File(RuntimeEnvironment.getApplication().getFilesDir() + AppConstants.FONT_DIR);
        fonts.mkdirs();
        // A font file where the app keeps its fonts (the test host doesn't read its glyphs).
        File font = new File(fonts, "handwriting.ttf");
        Files.write(font.toPath(), new byte[]{0, 1, 0, 0});
        DrawActivity draw = openFromCentreMenu();
        draw.findViewById(R.id.tvText).performClick();
        idle();
        panel(draw, "fmOptionText").findViewById(R.id.tvFont).performClick();

        ShadowActivity.IntentForResult request = shadowOf(draw).getNextStartedActivityForResult();
        FontManageActivity manager = Robolectric.buildActivity(FontManageActivity.class, request.intent).setup().get();
        idle();
        RecyclerView list = manager.findViewById(R.id.recyclerView);
        // Two entries are expected: the built-in default font at position 0, then the one file in
        // the folder.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("默认字体", name(list, 0));
        // The list shows the file name with its .ttf extension removed.
        assertEquals(font.getName().replace(".ttf", ""), name(list, 1));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(manager.isFinishing());
        // The manager's result is passed back to the draw screen by hand, as Robolectric doesn't
        // route it itself.
        shadowOf(draw).receiveResult(request.intent, shadowOf(manager).getResultCode(), shadowOf(manager).getResultIntent());
        StickerTextView sticker = ((DrawImageView) draw.findViewById(R.id.drawImageView)).getText();
        // The shadow typeface records which font file the sticker's typeface came from, and its
        // family name must equal the file name.
        assertEquals(font.getName(), shadowOf(sticker.getTypeface()).getFontDescription().getFamilyName());
    }

    private DrawActivity openFromCentreMenu() {
        // Idles after opening so the screen's pending startup work has run before the caller looks
        // at views.
        DrawActivity draw = next(chooseFromCentreMenu(R.id.tvDraw), DrawActivity.class);
        idle();
        return draw;
    }

    public static List<File> files(String dir) {
        // listFiles returns null when the directory doesn't exist or can't be listed; that case
        // becomes an empty list. A mutable ArrayList is returned so callers can removeAll from it.
        File[] files = new File(dir).listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    private static View panel(DrawActivity draw, String tag) {
        // Throws NullPointerException if no fragment with this tag has been added.
        Fragment fragment = draw.getSupportFragmentManager().findFragmentByTag(tag);
        return fragment.getView();
    }

    private static ImageView mainImage(DrawImageView image) {
        // The main image is the first child of the DrawImageView's first child.
        return (ImageView) ((ViewGroup) image.getChildAt(0)).getChildAt(0);
    }

    private static String name(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tvName)).getText().toString();
    }

    /** A tap at the given fraction of the view's width, on its middle line. */
    private static void tap(View view, float fraction) {
        // For example, fraction 0.5 on a 200 px wide view taps at x=100, halfway down the view.
        float x = fraction * view.getWidth();
        drag(view, x, view.getHeight() / 2f, x, view.getHeight() / 2f);
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        // The order down, move, up is needed for views that track a gesture; the move reports the
        // end point, so a tap is a drag whose ends coincide.
        send(view, MotionEvent.ACTION_DOWN, fromX, fromY);
        send(view, MotionEvent.ACTION_MOVE, toX, toY);
        send(view, MotionEvent.ACTION_UP, toX, toY);
    }

    private static void send(View view, int action, float x, float y) {
        // Coordinates are in the view's own space because the event is dispatched to the view
        // directly; down time, event time and meta state are all 0. The event is recycled right
        // after dispatch and must not be kept.
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
