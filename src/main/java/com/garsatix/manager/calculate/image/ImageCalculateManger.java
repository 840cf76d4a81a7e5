/*
 * Static helpers that turn image pixel sizes into display sizes for list and detail views and
 * decide whether an image counts as long. The list-thumbnail limits are computed once, at class
 * initialization, from the application's screen width and converted to dp. singleListImageViewSize
 * picks a branch by orientation and by which limits the image exceeds. isLongPicWH scales the
 * image to one screen dimension and compares it with 1.5 times the other. isLongPic does the same
 * for tall images but adds aspect-ratio checks for wide ones.
 */
package com.garsatix.manager.calculate.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;

public class ImageCalculateManger {

    /**
     * Read once during class initialization, so later screen-size changes do not affect these
     * limits.
     */
    private static final int SCREEN_WIDTH = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
    /**
     * Landscape maximum width is 55% of the screen width in dp, and the height keeps a 1.5:1
     * ratio, for example 198 gives (int)(198 / 1.5) = 132.
     */
    private static final int defaultHMaxW = ScreenUtils.px2dip(BaseApplication.getInstance(), (int) (SCREEN_WIDTH * 0.55f));
    private static final int defaultHMaxH = (int) (defaultHMaxW / 1.5f);
    /**
     * Portrait maximum height is 70% of the screen width in dp, and the width follows a 16:9
     * ratio, for example 252 / 1.7777778 = 141.75, truncated to 141.
     */
    private static final int defaultVMaxH = ScreenUtils.px2dip(BaseApplication.getInstance(), (int) (SCREEN_WIDTH * 0.7f));
    private static final int defaultVMaxW = (int) (defaultVMaxH / 1.7777778f);

    /**
     * Returns {width, height} in pixels, treating the drawable's intrinsic size as dp. Width is
     * clamped between 110 dp and the screen width minus 24 dp, and height follows the aspect ratio
     * but is capped at that same maximum. Any exception, such as a null drawable, yields {0, 0}.
     */
    public static int[] singleDetailImageAdapter(Drawable drawable, Context context) {
        int width = 0;
        int height = 0;
        try {
            float max = ScreenUtils.getScreenWidth(context) - ScreenUtils.dip2px(context, 24);
            float mim = ScreenUtils.dip2px(context, 110);
            float w = ScreenUtils.dip2px(context, drawable.getIntrinsicWidth());
            float h = ScreenUtils.dip2px(context, drawable.getIntrinsicHeight());
            if (w <= max) {
                if (w < mim) {
                    width = (int) mim;
                } else {
                    width = (int) w;
                }
            } else {
                width = (int) max;
            }

            if (w < mim && h < mim) {
                width = (int) mim;
            }
            // Example: w=300 and h=600 give width 300 and height 600 / 300 * 300 = 600. Capping
            // the height does not rescale the width. A zero w does not throw: Infinity is capped
            // to max, and NaN (when h is also zero) casts to 0.
            height = (int) (h * 1.f / w * 1.f * width);
            if (height > max) {
                height = (int) max;
            }
        } catch (Exception e) {
            e.printStackTrace();
            width = 0;
            height = 0;
        }
        return new int[]{width, height};
    }

    /**
     * Uses the precomputed dp limits with a portrait minimum height of 70.
     */
    public static int[] singleListImageViewSize(Context mContext, int w, int h) {
        return singleListImageViewSize(mContext, defaultHMaxW, defaultHMaxH,
                defaultVMaxH, defaultVMaxW, 70, w, h);
    }

    /**
     * Returns {width, height}. Only the width entry is passed through dip2px; the height entry is
     * returned in the input's units. Landscape images, including squares, take the first branch.
     */
    private static int[] singleListImageViewSize(Context mContext, int HMaxW, int HMaxH, int VMaxH, int VMaxW, int VMinW, int w, int h) {
        int[] res = new int[2];
        float wh = w * 1.f / h;
        float hw = h * 1.f / w;
        float hMaxWH = HMaxW * 1.f / HMaxH;
        float vMaxHW = VMaxH * 1.f / VMaxW;

        if (w >= h) {
            if (w >= HMaxW) {
                if (h >= HMaxH) {
                    // Example with limits 198x132: an image of 400x200 has wh = 2, which is at
                    // least 1.5, so the result is {dip2px(198), 132}.
                    if (wh >= hMaxWH) {
                        res[0] = ScreenUtils.dip2px(mContext, HMaxW);
                        res[1] = HMaxH;
                    } else {
                        res[0] = ScreenUtils.dip2px(mContext, HMaxW);
                        res[1] = (int) (HMaxW * 1.f / wh);
                    }
                } else {
                    res[0] = ScreenUtils.dip2px(mContext, HMaxW);
                    res[1] = h;
                }

            } else {
                // For an image narrower than the limit, the width is raised to HMaxW and the
                // height scaled, e.g. 100x80 gives 198 / 1.25 = 158.
                res[0] = ScreenUtils.dip2px(mContext, HMaxW);
                res[1] = (int) (HMaxW * 1.f / wh);
            }
        } else {
            if (h >= VMaxH) {
                if (w >= VMaxW) {
                    if (hw >= vMaxHW) {
                        res[1] = VMaxH;
                        res[0] = ScreenUtils.dip2px(mContext, VMaxW);
                    } else {
                        res[1] = VMaxH;
                        res[0] = ScreenUtils.dip2px(mContext, (int) (VMaxH * 1.f / hw));
                    }

                } else {
                    res[0] = ScreenUtils.dip2px(mContext, VMaxW);
                    res[1] = h;
                }

            } else {
                // A portrait image between 70 and VMaxH tall keeps its size unless it is wider
                // than VMaxW, in which case its height scales with that width.
                if (h >= VMinW) {
                    if (w >= VMaxW) {
                        res[0] = ScreenUtils.dip2px(mContext, VMaxW);
                        res[1] = (int) (hw * VMaxW * 1.f);
                    } else {
                        res[0] = ScreenUtils.dip2px(mContext, w);
                        res[1] = h;
                    }
                } else {
                    // For an image shorter than 70, the height is raised to 70 and the width
                    // scaled, e.g. 40x60 gives hw = 1.5 and a width of 70 / 1.5, truncated to 46.
                    res[1] = VMinW;
                    res[0] = ScreenUtils.dip2px(mContext, (int) (VMinW * 1.f / hw));
                }
            }
        }

        return res;
    }


    /**
     * 限制宽度
     */
    @Deprecated
    private static int[] singleListOriginalImageViewSize(Context mContext, int w, int h) {
        int[] res = new int[2];
        float mmax = ScreenUtils.dip2px(mContext, 135);
        float mim = ScreenUtils.dip2px(mContext, 110);
        float wi = ScreenUtils.dip2px(mContext, Integer.valueOf(w));
        float widthMax;
        if (wi <= mmax) {
            widthMax = w * 1.f / mmax * h;
            res[0] = w;
            if (w < mim && ScreenUtils.dip2px(mContext, h) < mim) {
                widthMax = mim / wi * h;
                res[0] = (int) mim;
            }
        } else {
            widthMax = mmax / wi * h;
            res[0] = (int) mmax;
        }
        res[1] = (int) widthMax;
        return res;
    }


    /**
     * 是否是长图
     */
    public static boolean isLongPic(Context context, int w, int h) {
        // Scales a portrait image to screen width. The division is done in floating point.
        if (w < h) {
            // Example: 1080 / 500 = 2.16, then × 3000 = 6480, which exceeds 1.5 × 2340 = 3510, so
            // the image is long.
            float res = ScreenUtils.getScreenWidth(context) * 1.f / w * h;
            // Example: on a 1080x2340 screen, an image of 500x3000 scales to 6480, which is more
            // than 3510, so it counts as long.
            if (res > ScreenUtils.getScreenHeight(context) * 1.5) {
                AsyncBaseLogs.makeELog("isLongPic--->" + ScreenUtils.getScreenWidth(context) + "---" + res);
                return true;
            }
        } else if (w > h) {
            // Wide images must exceed both the thumbnail ratio and 4:1, and their raw pixel width
            // must exceed 1.5 screen widths. Example: 2000x400 has ratio 5, and 2000 > 1620 on a
            // 1080 px screen.
            float maxHWH = defaultHMaxW * 1.f / defaultHMaxH;
            float res = (float) (w * 1.0 / h);
            if (res > maxHWH && res > 4) {

                if (w > ScreenUtils.getScreenWidth(context) * 1.5) {
                    AsyncBaseLogs.makeELog("isLongPic--->" + ScreenUtils.getScreenWidth(context) + "---" + w);
                    return true;
                }
            }
        }
        // Square images always reach here and count as not long.
        return false;
    }

    /**
     * 是否是长图
     */
    public static boolean isLongPicWH(Context context, int w, int h) {
        // Unlike isLongPic, wide images are scaled to the screen height instead of passing ratio
        // checks.
        if (context == null) {
            return false;
        }
        if (w < h) {
            float res = ScreenUtils.getScreenWidth(context) * 1.f / w * h;
            if (res > ScreenUtils.getScreenHeight(context) * 1.5) {
                return true;
            }
        } else if (w > h) {
            // Example: 3000x500 on a 1080x2340 screen gives 2340 / 500 * 3000 = 14040, which is
            // more than 1620. A zero h yields Infinity, so the image counts as long.
            double res = ScreenUtils.getScreenHeight(context) * 1.0 / h * w;
            if (res > ScreenUtils.getScreenWidth(context) * 1.5) {
                return true;
            }
        }
        return false;
    }

}
