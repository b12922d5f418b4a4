package com.teltevan.avatar.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.teltevan.avatar.R;

import java.util.List;

public class PictureSelectorHelper {

    /**
     * Single pick with camera, cropped to a fixed 1:1 square of 200 by 200 and not compressed.
     * Results return under PictureConfig.CHOOSE_REQUEST.
     */
    public static void openPictureSelector(Activity activity) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_Sina_style)//主题样式
                .imageSpanCount(4)// 每行显示个数
                .selectionMode(PictureConfig.SINGLE)// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .compressGrade(3)
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .cropWH(200, 200)// 裁剪宽高
                .glideOverride(160, 160)// 显示尺寸
                .withAspectRatio(1, 1)// 裁剪比例
                .freeStyleCropEnabled(false)// 是否可拖动裁剪框(固定)
                .isGif(false)// 是否显示gif图片
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .openClickSound(false)// 是否开启点击声音
                .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
    }
    /**
     * Picks 1 to num images, with camera, cropped to 1:1 at 400 by 400 and compressed. The result
     * code 383 tells the caller's onActivityResult which picker returned.
     */
    public static void openPictureSelectorWithMax(Activity activity, int num) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_Sina_style)//主题样式
                .imageSpanCount(4)// 每行显示个数
                .minSelectNum(1)
                .maxSelectNum(num)
                .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(true)// 是否压缩
                .cropWH(400, 400)// 裁剪宽高
                .withAspectRatio(1, 1)// 裁剪比例
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .compressGrade(3)
                .compressMode(1)
                .glideOverride(160, 160)// 显示尺寸
                .openClickSound(false)// 是否开启点击声音
                .forResult(383);//结果回调onActivityResult code
    }

    /**
     * Requires 6 to 36 images with no camera. Each is cropped to 1:1 at 400 by 400, and selectList
     * comes in preselected. Result code 380.
     */
    public static void openPictureSelectorWithSelection(Activity activity, List<LocalMedia> selectList) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_Sina_style)//主题样式
                .imageSpanCount(4)// 每行显示个数
                .minSelectNum(6)//最小6张
                .maxSelectNum(36)//最大36张
                .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪
                .compress(false)// 是否压缩
                .cropWH(400, 400)// 裁剪宽高
                .glideOverride(160, 160)// 显示尺寸
                .withAspectRatio(1, 1)// 裁剪比例
                .freeStyleCropEnabled(false)// 是否可拖动裁剪框(固定)
                .isGif(false)// 是否显示gif图片
                .isControlPicSize(true)
                .controlPicHeight(300)
                .controlPicWidth(300)
                .showCropFrame(true)// 是否显示裁剪矩形边框
                .showCropGrid(true)// 是否显示裁剪矩形网格
                .selectionMedia(selectList)// 是否传入已选图片
                .openClickSound(false)// 是否开启点击声音
                .forResult(380);//结果回调onActivityResult code
    }
    /**
     * The only picker that shows GIFs. It allows 1 to 36 images with cropping off, so animated
     * frames stay intact. Result code 382.
     */
    public static void openPictureSelectorGif(Activity activity, List<LocalMedia> selectList) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_Sina_style)//主题样式
                .imageSpanCount(4)// 每行显示个数
                .minSelectNum(1)
                .maxSelectNum(36)//最大36张
                .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .isGif(true)// 显示gif图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressGrade(3)
                .compressMode(1)
                .glideOverride(160, 160)// 显示尺寸
                .selectionMedia(selectList)// 是否传入已选图片
                .openClickSound(false)// 是否开启点击声音
                .forResult(382);//结果回调onActivityResult code
    }
    /**
     * Picks 1 to 6 images uncropped, with selectList preselected. Result code 381. Each picker
     * here uses its own code, so the codes must stay distinct.
     */
    public static void openPictureSelectorCompact(Activity activity, List<LocalMedia> selectList) {
        openPictureSelectorCompact(activity, selectList, 6);
    }

    /**
     * openPictureSelectorCompact with up to maxNum images instead of 6. Result code 381 too.
     */
    public static void openPictureSelectorCompact(Activity activity, List<LocalMedia> selectList, int maxNum) {
        PictureSelector.create(activity)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_Sina_style)//主题样式
                .imageSpanCount(4)// 每行显示个数
                .minSelectNum(1)
                .maxSelectNum(maxNum)
                .selectionMode(PictureConfig.MULTIPLE)// 单选 or 多选
                .previewImage(true)// 是否可预览图片
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(false)// 是否裁剪
                .compress(true)// 是否压缩
                .compressGrade(3)
                .compressMode(1)
                .glideOverride(160, 160)// 显示尺寸
                .selectionMedia(selectList)// 是否传入已选图片
                .openClickSound(false)// 是否开启点击声音
                .forResult(381);//结果回调onActivityResult code
    }
}
