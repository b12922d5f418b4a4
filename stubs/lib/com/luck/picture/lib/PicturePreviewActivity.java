/*
 * Stand-in for the image preview screen of the PictureSelector library, which no registry serves:
 * a scrolling column of the given images (the "selectList" extra, else the list last saved in
 * ImagesObservable), scrolled to the "position" extra; tapping an image closes the screen.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.observable.ImagesObservable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PicturePreviewActivity extends Activity {
    /** Extra keys the app puts in the Intent; "hideAction" is accepted (there are no actions). */
    private static final String EXTRA_SELECT_LIST = "selectList";
    private static final String EXTRA_POSITION = "position";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<LocalMedia> medias = readMedias();
        final int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        int maxSide = Math.max(1, getResources().getDisplayMetrics().widthPixels);

        final ScrollView scrollView = new ScrollView(this);
        final LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(column, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.OnClickListener close = v -> finish();
        for (LocalMedia media : medias) {
            String path = displayPath(media);
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setContentDescription(path);
            Bitmap bitmap = path == null ? null : decodeForWidth(path, maxSide);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }
            imageView.setOnClickListener(close);
            column.addView(imageView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        setContentView(scrollView);
        if (position > 0 && position < column.getChildCount()) {
            scrollView.post(() -> scrollView.scrollTo(0, column.getChildAt(position).getTop()));
        }
    }

    @SuppressWarnings("unchecked")
    private List<LocalMedia> readMedias() {
        Serializable extra = getIntent().getSerializableExtra(EXTRA_SELECT_LIST);
        List<LocalMedia> medias = new ArrayList<>();
        if (extra instanceof List) {
            medias.addAll((List<LocalMedia>) extra);
        } else {
            medias.addAll(ImagesObservable.getInstance().readLocalMedias());
        }
        return medias;
    }

    /** The cropped copy if any, else the compressed copy if any, else the original. */
    private static String displayPath(LocalMedia media) {
        if (media == null) {
            return null;
        }
        if (media.isCut() && media.getCutPath() != null) {
            return media.getCutPath();
        }
        if (media.isCompressed() && media.getCompressPath() != null) {
            return media.getCompressPath();
        }
        return media.getPath();
    }

    private static Bitmap decodeForWidth(String path, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
