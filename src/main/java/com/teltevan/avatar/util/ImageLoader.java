package com.teltevan.avatar.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.c_2;
import com.teltevan.avatar.R;
import com.teltevan.avatar.common.BlurTransformation;
import com.teltevan.avatar.common.CircleBadgeTransformation;
import com.teltevan.avatar.common.CircleCropTransformation;
import com.teltevan.avatar.common.ImageSizeParams;
import com.teltevan.avatar.common.RoundedCornerTransformation;

public class ImageLoader extends com.youth.banner.b.a_2 {

    public static void loadAvatar(Context context, ImageView imageView, String url) {
        new com.b.a.g.d().f().a(R.mipmap.icon_no_head);
        com.b.a.g.d options = com.b.a.g.d.a(new CircleCropTransformation()).b(com.b.a.c.b.h.a);
        // Options are built from CircleCropTransformation, so the loaded image passes through it.
        c_2.b(context).d().a(url).a(new com.b.a.c.d.a.g().a(500)).a(options).a(imageView);
    }

    public static void loadThumbnail(Context context, ImageView imageView, String url, int width, int height) {
        com.b.a.g.d options = new com.b.a.g.d().a(R.mipmap.bg_no_image1).b(com.b.a.c.b.h.a);
        // The size goes into the query. url "a.jpg" with width 200 and height 100 requests
        // "a.jpg?imageView2/2/w/200/h/100". "?" is appended directly, so url must not carry a
        // query of its own.
        c_2.b(context).d().a(url + "?imageView2/2/w/" + width + "/h/" + height).a(options).a(new com.b.a.c.d.a.g().a(500)).a(imageView);
    }

    public static void loadAvatarWithBitmap(Context context, ImageView imageView, String url, Bitmap badge) {
        new com.b.a.g.d().f().a(R.mipmap.icon_no_head);
        com.b.a.g.d options = com.b.a.g.d.a(new CircleBadgeTransformation(context, badge)).b(com.b.a.c.b.h.a);
        c_2.b(context).d().a(url).a(options).a(new com.b.a.c.d.a.g().a(500)).a(imageView);
    }

    public static void loadRounded(Context context, ImageView imageView, String url) {
        new com.b.a.g.d().f().a(R.mipmap.bg_no_image1);
        com.b.a.g.d options = com.b.a.g.d.a(new RoundedCornerTransformation()).b(com.b.a.c.b.h.a);
        c_2.b(context).d().a(url).a(new com.b.a.c.d.a.g().a(500)).a(options).a(imageView);
    }

    public static void loadResizedRounded(Context context, ImageView imageView, String url, int width, int height) {
        com.b.a.g.d options = new com.b.a.g.d().a(R.mipmap.bg_no_image1).b(com.b.a.c.b.h.a);
        // Same as loadThumbnail but with "imageView2/1": 200 by 100 gives
        // "a.jpg?imageView2/1/w/200/h/100".
        c_2.b(context).d().a(url + "?imageView2/1/w/" + width + "/h/" + height).a(options).a(new com.b.a.c.d.a.g().a(500)).a(imageView);
    }

    public static void loadTransformed(Context context, ImageView imageView, String url) {
        new com.b.a.g.d().f().a(R.mipmap.bg_no_image1);
        com.b.a.g.d options = com.b.a.g.d.a(new BlurTransformation()).b(com.b.a.c.b.h.a);
        c_2.b(context).d().a(url).a(options).a(imageView);
    }

    public static void loadWithBaseUrl(Context context, ImageView imageView, String url) {
        com.b.a.g.d options = new com.b.a.g.d().f().a(R.mipmap.bg_no_image).b(com.b.a.c.b.h.a);
        // url is treated as a base, and ImageSizeParams.suffix230 is appended to it verbatim.
        c_2.b(context).d().a(url + ImageSizeParams.suffix230).a(options).a(new com.b.a.c.d.a.g().a(500)).a(imageView);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        com.b.a.g.d options = new com.b.a.g.d().f().a(R.mipmap.bg_no_image1).b(com.b.a.c.b.h.a);
        c_2.b(context).d().a(url).a(new com.b.a.c.d.a.g().a(500)).a(options).a(imageView);
    }

    public static void loadGif(Context context, ImageView imageView, String url) {
        com.b.a.g.d options = new com.b.a.g.d().a(R.mipmap.bg_no_image1).b(com.b.a.c.b.h.a);
        c_2.b(context).e().a(url).a(options).a(imageView);
    }

    public static void loadGifWithBaseUrl(Context context, ImageView imageView, String url) {
        com.b.a.g.d options = new com.b.a.g.d().a(R.mipmap.bg_no_image1).b(com.b.a.c.b.h.a);
        // Like loadGif, but with ImageSizeParams.suffix200 appended to url.
        c_2.b(context).e().a(url + ImageSizeParams.suffix200).a(options).a(imageView);
    }

    public static void loadBigImage(Context context, ImageView imageView, String url) {
        // Any URL containing "_big", in any case, takes this branch with suffixHeight480. All
        // other URLs get suffix720.
        if(WebViewHelper.isBigImageUrl(url)) {
            com.b.a.g.d options = new com.b.a.g.d().a(R.mipmap.bg_no_image1).f().b(480).b(com.b.a.c.b.h.a);
            c_2.b(context).d().a(url + ImageSizeParams.suffixHeight480).a(new com.b.a.c.d.a.g().a(500))
                    .a(options).a(imageView);
        } else {
            com.b.a.g.d options = new com.b.a.g.d().a(R.mipmap.bg_no_image1).b(com.b.a.c.b.h.a);
            c_2.b(context).d().a(url + ImageSizeParams.suffix720).a(options).a(new com.b.a.c.d.a.g().a(500)).a(imageView);
        }
    }

    public static void loadPlaceholderImage(Context context, ImageView imageView, String url) {
        com.b.a.g.d options = new com.b.a.g.d().a(R.mipmap.bg_no_image1).b(com.b.a.c.b.h.a);
        c_2.b(context).d().a(url).a(options).a(new com.b.a.c.d.a.g().a(500)).a(imageView);
    }

    public static void loadImageWithDefault(Context context, ImageView imageView, String url) {
        com.b.a.g.d options = new com.b.a.g.d().a(R.mipmap.bg_no_image1).b(com.b.a.c.b.h.a);
        c_2.b(context).d().a(url).a(options).a(new com.b.a.c.d.a.g().a(500)).a(imageView);
    }

    @Override
    public void a(Context context, Object path, ImageView imageView) {
        com.b.a.g.d options = new com.b.a.g.d().f().a(R.mipmap.bg_no_image1).b(com.b.a.c.b.h.a);
        c_2.b(context).d().a(path).a(options).a(imageView);
    }
}
