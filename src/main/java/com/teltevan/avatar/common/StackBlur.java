/*
 * Blurs a bitmap in two passes: a horizontal pass over each row, then a vertical pass over each
 * column of that result. Weights peak at the centre pixel and fall off linearly to the window
 * edge. Running sums are updated as the window slides, so the work per pixel does not grow with
 * the radius. Red, green and blue pass between the passes in separate arrays, and only the
 * vertical pass writes back into the pixel buffer, keeping each pixel's alpha.
 */
package com.teltevan.avatar.common;

import android.graphics.Bitmap;

public class StackBlur {
    /**
     * Returns null when radius is below 1. With canReuseInBitmap true the source is overwritten,
     * so it must be mutable for setPixels; otherwise a mutable copy is blurred and returned.
     */
    public static Bitmap stackBlur(Bitmap sourceBitmap, int radius,
                                   boolean canReuseInBitmap) {

        Bitmap bitmap;
        if (canReuseInBitmap) {
            bitmap = sourceBitmap;
        } else {
            bitmap = sourceBitmap.copy(sourceBitmap.getConfig(), true);
        }
        if (radius < 1) {
            bitmap = null;
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            int maxX = width - 1;
            int maxY = height - 1;
            int pixelCount = width * height;
            // div is the window width, so radius 30 gives 61 pixels.
            int div = radius + radius + 1;
            int[] reds = new int[pixelCount];
            int[] greens = new int[pixelCount];
            int[] blues = new int[pixelCount];
            int[] edgeOffsets = new int[Math.max(width, height)];
            int halfDiv = div + 1 >> 1;
            // halfDiv equals radius + 1, so divSum is (radius + 1) squared, which is exactly the
            // sum of all weights; radius 30 gives 961.
            int divSum = halfDiv * halfDiv;
            // A weighted sum never exceeds 255 * divSum, so it always indexes inside this table.
            // Each entry is the sum divided by divSum, which is the averaged channel.
            int[] divTable = new int[divSum * 256];

            // 预先计算颜色和除以权重和的结果
            for (int i = 0; i < divSum * 256; i++) {
                divTable[i] = i / divSum;
            }

            // 每一项保存一个像素的 r,g,b 分量
            int[][] stack = new int[div][3];

            int radiusPlusOne = radius + 1;
            int rowStart = 0;
            int index = 0;

            // 水平方向模糊
            for (int y = 0; y < height; y++) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                // Columns left of 0 or right of maxX repeat the edge pixel. The out-sums hold the
                // centre and left half, the in-sums the right half; the weight is radius + 1 at
                // the centre, falling to 1 at the ends.
                for (int i = -radius; i <= radius; i++) {
                    int pixel = pixels[Math.min(maxX, Math.max(i, 0)) + index];
                    int[] entry = stack[i + radius];
                    entry[0] = (pixel & 0xFF0000) >> 16;
                    entry[1] = (pixel & 0xFF00) >> 8;
                    entry[2] = pixel & 0xFF;
                    int weight = radiusPlusOne - Math.abs(i);
                    redSum += entry[0] * weight;
                    greenSum += entry[1] * weight;
                    blueSum += entry[2] * weight;
                    if (i > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                }
                int stackPointer = radius;
                for (int x = 0; x < width; x++) {
                    reds[index] = divTable[redSum];
                    greens[index] = divTable[greenSum];
                    blues[index] = divTable[blueSum];
                    // Sliding one step lowers every left-half weight by one, so the left-half sum
                    // is subtracted before the oldest entry leaves it.
                    redSum -= redOutSum;
                    greenSum -= greenOutSum;
                    blueSum -= blueOutSum;
                    // stackPointer marks the centre entry, so stackPointer - radius is the oldest
                    // entry, and its slot takes the incoming pixel.
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    redOutSum -= entry[0];
                    greenOutSum -= entry[1];
                    blueOutSum -= entry[2];
                    if (y == 0) {
                        // The clamped column of the incoming pixel depends only on x, so it is
                        // computed on the first row and reused for the rest.
                        edgeOffsets[x] = Math.min(x + radius + 1, maxX);
                    }
                    int pixel = pixels[edgeOffsets[x] + rowStart];
                    entry[0] = (pixel & 0xFF0000) >> 16;
                    entry[1] = (pixel & 0xFF00) >> 8;
                    entry[2] = pixel & 0xFF;
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                    // Adding the in-sum raises every right-half weight by one; the new centre
                    // entry then moves from the in-sums to the out-sums.
                    redSum += redInSum;
                    greenSum += greenInSum;
                    blueSum += blueInSum;
                    stackPointer = (stackPointer + 1) % div;
                    int[] next = stack[stackPointer % div];
                    redOutSum += next[0];
                    greenOutSum += next[1];
                    blueOutSum += next[2];
                    redInSum -= next[0];
                    greenInSum -= next[1];
                    blueInSum -= next[2];
                    index++;
                }
                rowStart += width;
            }

            // 垂直方向模糊，并写回像素（保留透明度）
            for (int x = 0; x < width; x++) {
                int redSum = 0;
                int greenSum = 0;
                int blueSum = 0;
                int redInSum = 0;
                int greenInSum = 0;
                int blueInSum = 0;
                int redOutSum = 0;
                int greenOutSum = 0;
                int blueOutSum = 0;
                int rowOffset = -radius * width;
                for (int i = -radius; i <= radius; i++) {
                    // The source row is i clamped to 0..maxY: negative offsets are lifted to row
                    // 0, and rowOffset stops advancing once i reaches maxY.
                    int source = Math.max(0, rowOffset) + x;
                    int[] entry = stack[i + radius];
                    entry[0] = reds[source];
                    entry[1] = greens[source];
                    entry[2] = blues[source];
                    int weight = radiusPlusOne - Math.abs(i);
                    redSum += reds[source] * weight;
                    greenSum += greens[source] * weight;
                    blueSum += blues[source] * weight;
                    if (i > 0) {
                        redInSum += entry[0];
                        greenInSum += entry[1];
                        blueInSum += entry[2];
                    } else {
                        redOutSum += entry[0];
                        greenOutSum += entry[1];
                        blueOutSum += entry[2];
                    }
                    if (i < maxY) {
                        rowOffset += width;
                    }
                }
                int target = x;
                int stackPointer = radius;
                for (int y = 0; y < height; y++) {
                    // Alpha comes from the original pixel, and only red, green and blue are
                    // replaced by the averaged values.
                    pixels[target] = (0xFF000000 & pixels[target]) | divTable[redSum] << 16 | divTable[greenSum] << 8 | divTable[blueSum];
                    redSum -= redOutSum;
                    greenSum -= greenOutSum;
                    blueSum -= blueOutSum;
                    int[] entry = stack[(stackPointer - radius + div) % div];
                    redOutSum -= entry[0];
                    greenOutSum -= entry[1];
                    blueOutSum -= entry[2];
                    if (x == 0) {
                        // The clamped row start depends only on y, so column 0 computes it once
                        // for all columns.
                        edgeOffsets[y] = Math.min(y + radiusPlusOne, maxY) * width;
                    }
                    int source = edgeOffsets[y] + x;
                    entry[0] = reds[source];
                    entry[1] = greens[source];
                    entry[2] = blues[source];
                    redInSum += entry[0];
                    greenInSum += entry[1];
                    blueInSum += entry[2];
                    redSum += redInSum;
                    greenSum += greenInSum;
                    blueSum += blueInSum;
                    stackPointer = (stackPointer + 1) % div;
                    int[] next = stack[stackPointer];
                    redOutSum += next[0];
                    greenOutSum += next[1];
                    blueOutSum += next[2];
                    redInSum -= next[0];
                    greenInSum -= next[1];
                    blueInSum -= next[2];
                    target += width;
                }
            }

            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        }
        return bitmap;
    }
}
