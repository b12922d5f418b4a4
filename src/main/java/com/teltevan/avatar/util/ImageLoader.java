/*
 * Wraps Glide so that screens load remote images into an ImageView with a placeholder, full disk
 * caching and, for most calls, a 500 ms cross-fade. Every method builds its own RequestOptions and
 * fires one request. They differ in transformation, placeholder, whether a size query or an
 * ImageSizeParams suffix is appended to the URL, and whether the image decodes as a bitmap or an
 * animated GIF. loadBigImage picks its sizing by asking WebViewHelper.isBigImageUrl, and the
 * overridden a method loads a center-cropped bitmap for callers of the superclass.
 */
package com.teltevan.avatar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.BlurTransformation;
import com.teltevan.avatar.common.CircleBadgeTransformation;
import com.teltevan.avatar.common.CircleCropTransformation;
import com.teltevan.avatar.common.ImageSizeParams;
import com.teltevan.avatar.common.RoundedCornerTransformation;

public class ImageLoader extends com.youth.banner.b.a_2 {

    public static void loadAvatar(Context context, ImageView imageView, String url) {
        new RequestOptions().centerCrop().placeholder(R.mipmap.icon_no_head);
        // These options are built from bitmapTransform, so CircleCropTransformation is the only
        // transformation applied and there is no centerCrop.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleCropTransformation()).placeholder(R.mipmap.icon_no_head).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(url).transition(BitmapTransitionOptions.withCrossFade(500)).apply(options).into(imageView);
    }

    public static void loadThumbnail(Context context, ImageView imageView, String url, int width, int height) {
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
        // Width and height go straight into the query string, so url "a.jpg" with width 100 and
        // height 80 loads "a.jpg?imageView2/2/w/100/h/80"; no client-side transformation is added.
        Glide.with(context).asBitmap().load(url + "?imageView2/2/w/" + width + "/h/" + height).apply(options).transition(BitmapTransitionOptions.withCrossFade(500)).into(imageView);
    }

    public static void loadAvatarWithBitmap(Context context, ImageView imageView, String url, Bitmap badge) {
        new RequestOptions().centerCrop().placeholder(R.mipmap.icon_no_head);
        // The badge bitmap is handed to CircleBadgeTransformation together with the context; the
        // placeholder is the same as in loadAvatar.
        RequestOptions options = RequestOptions.bitmapTransform(new CircleBadgeTransformation(context, badge)).placeholder(R.mipmap.icon_no_head).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(url).apply(options).transition(BitmapTransitionOptions.withCrossFade(500)).into(imageView);
    }

    public static void loadRounded(Context context, ImageView imageView, String url) {
        new RequestOptions().centerCrop().placeholder(R.mipmap.bg_no_image1);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCornerTransformation()).placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(url).transition(BitmapTransitionOptions.withCrossFade(500)).apply(options).into(imageView);
    }

    public static void loadResizedRounded(Context context, ImageView imageView, String url, int width, int height) {
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
        // No corner transformation is applied here; apart from the method name, this differs from
        // loadThumbnail only by the 1 in place of the 2 in the query.
        Glide.with(context).asBitmap().load(url + "?imageView2/1/w/" + width + "/h/" + height).apply(options).transition(BitmapTransitionOptions.withCrossFade(500)).into(imageView);
    }

    public static void loadTransformed(Context context, ImageView imageView, String url) {
        new RequestOptions().centerCrop().placeholder(R.mipmap.bg_no_image1);
        // Unlike its neighbours this request has no cross-fade, so the blurred bitmap replaces the
        // placeholder at once.
        RequestOptions options = RequestOptions.bitmapTransform(new BlurTransformation()).placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(url).apply(options).into(imageView);
    }

    public static void loadWithBaseUrl(Context context, ImageView imageView, String url) {
        // Uses bg_no_image as placeholder, not bg_no_image1 like the other methods, and appends
        // ImageSizeParams.suffix230 without adding any separator.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.bg_no_image).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(url + ImageSizeParams.suffix230).apply(options).transition(BitmapTransitionOptions.withCrossFade(500)).into(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(url).transition(BitmapTransitionOptions.withCrossFade(500)).apply(options).into(imageView);
    }

    public static void loadGif(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
        // asGif decodes an animated drawable, and no transition or transformation is set, so the
        // GIF appears without a fade.
        Glide.with(context).asGif().load(url).apply(options).into(imageView);
    }

    public static void loadGifWithBaseUrl(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asGif().load(url + ImageSizeParams.suffix200).apply(options).into(imageView);
    }

    public static void loadBigImage(Context context, ImageView imageView, String url) {
        // URLs containing "_big" in any letter case are center-cropped to a 480 by 480 target,
        // since override with one argument sets both sides, and load with suffixHeight480; all
        // other URLs load with suffix720 and keep their aspect ratio.
        if(WebViewHelper.isBigImageUrl(url)) {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.bg_no_image1).centerCrop().override(480).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).asBitmap().load(url + ImageSizeParams.suffixHeight480).transition(BitmapTransitionOptions.withCrossFade(500))
                    .apply(options).into(imageView);
        } else {
            RequestOptions options = new RequestOptions().placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(context).asBitmap().load(url + ImageSizeParams.suffix720).apply(options).transition(BitmapTransitionOptions.withCrossFade(500)).into(imageView);
        }
    }

    public static void loadPlaceholderImage(Context context, ImageView imageView, String url) {
        // Builds the same request as loadImageWithDefault below: placeholder, full caching and
        // cross-fade, with no crop.
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(url).apply(options).transition(BitmapTransitionOptions.withCrossFade(500)).into(imageView);
    }

    public static void loadImageWithDefault(Context context, ImageView imageView, String url) {
        RequestOptions options = new RequestOptions().placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(url).apply(options).transition(BitmapTransitionOptions.withCrossFade(500)).into(imageView);
    }

    @Override
    public void a(Context context, Object path, ImageView imageView) {
        // path is an Object, so anything Glide's load accepts can be passed; centerCrop fills the
        // view and no cross-fade is used.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.bg_no_image1).diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(context).asBitmap().load(path).apply(options).into(imageView);
    }
}
