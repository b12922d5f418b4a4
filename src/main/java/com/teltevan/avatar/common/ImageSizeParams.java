package com.teltevan.avatar.common;

/**
 * Each value starts with '?', so it is appended to an image URL that has no query string yet.
 */
public class ImageSizeParams {
    // 将七牛图片等比缩放为不超过 720 * 720(宽度 * 高度)的图片（不裁剪）
    public static String suffix720 = "?imageView2/2/w/720/h/720";
    // 将七牛图片缩放并居中裁剪为 230 * 230(宽度 * 高度)的图片
    public static String  suffix230= "?imageView2/1/w/230/h/230";

    // 将七牛图片转换为高度为480 按照比例适应的图片
    public static String suffixHeight480 = "?imageView2/1/h/480";

    // 将七牛图片等比缩放为不超过 200 * 200(宽度 * 高度)的图片 （不裁剪）
    public static String suffix200 = "?imageView2/2/w/200/h/200";

    //将七牛图片缩放并居中裁剪为 600 * 300(宽度 * 高度)的图片
    public static String suffix600x300 = "?imageView2/1/w/600/h/300";

    //将七牛图片等比缩放为不超过 350 * 350 的图片（不裁剪）
    public static String suffix350="?imageView2/2/w/350/h/350";
}
