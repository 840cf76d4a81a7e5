/*
 * Converts an I420 buffer pixel by pixel into an opaque ARGB_8888 bitmap, each pixel using its own
 * Y byte and the U and V bytes shared by its 2x2 block.
 */
package com.melrivel.calllib.util;

import android.graphics.Bitmap;

/**
 * Turns an I420 frame (Y plane, then U, then V, each row strideY/U/V bytes long) from a video
 * snapshot into a bitmap. The callers rotate the picture themselves.
 */
public class YUVUtils {

    public static Bitmap i420ToBitmap(int width, int height, int rotation, int length, byte[] data,
                                      int yStride, int uStride, int vStride) {
        // Chroma planes hold half the rows, rounded up (3 rows for height 5); null data, a
        // non-positive size or a buffer shorter than the three planes together gives null.
        int ySize = yStride * height;
        int uSize = uStride * ((height + 1) / 2);
        int vSize = vStride * ((height + 1) / 2);
        if (data == null || width <= 0 || height <= 0 || data.length < ySize + uSize + vSize) {
            return null;
        }
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = data[row * yStride + col] & 0xff;
                int u = (data[ySize + (row / 2) * uStride + col / 2] & 0xff) - 128;
                int v = (data[ySize + uSize + (row / 2) * vStride + col / 2] & 0xff) - 128;
                // Example: Y 100, raw U 128 and raw V 178 give u 0 and v 50, so r is 170, g is 65
                // (35.7 truncated to 35) and b is 100.
                int r = clamp(y + (int) (1.402f * v));
                int g = clamp(y - (int) (0.344f * u + 0.714f * v));
                int b = clamp(y + (int) (1.772f * u));
                argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Keeps each channel within 0 to 255 so it cannot spill into the neighbouring byte when packed
     * into the int.
     */
    private static int clamp(int c) {
        return c < 0 ? 0 : (c > 255 ? 255 : c);
    }
}
