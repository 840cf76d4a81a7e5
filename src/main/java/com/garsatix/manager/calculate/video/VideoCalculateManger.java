/*
 * Computes on-screen sizes for video and image views. A detail-page image is capped at 135dp wide.
 * List video boxes are fitted into one of two limits: a landscape limit (screen width less 24dp,
 * by 220) or a portrait limit (height 70% of screen width, width at 9:16 of that), with a floor of
 * 70 on the short side. The limits are static values derived once from the application's screen
 * width, and the public singleListVideoViewSize passes them to a private overload that picks a
 * branch by orientation and by how the source size compares to each limit. Results are two-element
 * arrays of width then height, where widths pass through dip2px.
 */
package com.garsatix.manager.calculate.video;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;

public class VideoCalculateManger {
    /**
     * Read once when the class is first loaded, so a later change in screen width does not update
     * any of these limits.
     */
    private static final int SCREEN_WIDTH = ScreenUtils.getScreenWidth(BaseApplication.getInstance());
    /**
     * Landscape width limit in dp: the screen width minus a 24dp margin, converted back from
     * pixels.
     */
    private static final int defaultHMaxW = ScreenUtils.px2dip(BaseApplication.getInstance(), SCREEN_WIDTH - ScreenUtils.dip2px(BaseApplication.getInstance(), 24));
    private static final int defaultHMaxH = 220;
    private static final int defaultVMaxH = ScreenUtils.px2dip(BaseApplication.getInstance(), (int) (SCREEN_WIDTH * 0.7f));
    /**
     * Portrait width keeps the 16:9 shape, e.g. a 252dp height gives (int)(252 / 1.777) = 141.
     */
    private static final int defaultVMaxW = (int) (defaultVMaxH / (16f / 9f));

    public static int[] videoDetailOriginalImageAdapter(final Drawable drawable, Context context) {
        //image适配处理
        float maxOriginalImageW = ScreenUtils.dip2px(context, 135);//最宽
        // The intrinsic width is treated as dp and converted to pixels before it is compared with
        // the 135dp cap, e.g. at density 2 a 200-wide drawable becomes 400px against a 270px cap,
        // so the else branch sets height to 270/400 of the intrinsic height.
        float imageActualW = ScreenUtils.dip2px(context, drawable.getIntrinsicWidth());
        float imageW, imageH;
        if (imageActualW <= maxOriginalImageW) {
            imageW = imageActualW;//设置原宽
            imageH = drawable.getIntrinsicHeight();//高保持原高
        } else {
            imageW = ScreenUtils.dip2px(context, 135);//最宽135
            imageH = (maxOriginalImageW / imageActualW) * drawable.getIntrinsicHeight();//高按比例缩放
        }
        // Width is already in pixels at this point, while height is converted only here.
        return new int[]{(int) imageW, ScreenUtils.dip2px(context, imageH)};
    }

    /**
     * 单列视频尺寸适配
     *
     * @param context context
     * @param vw      videoW
     * @param vh      videoH
     */

    public static int[] singleListVideoViewSize(Context context, int vw, int vh) {
        // Passes the class-wide limits and 70 as the minimum side.
        return singleListVideoViewSize(context, defaultHMaxW, defaultHMaxH, defaultVMaxH, defaultVMaxW, 70, vw, vh);
    }

    /**
     * 计算单列视频入口 每个应用尺寸都不同需要自己填入
     *
     * @param context context
     * @param vw      videoW
     * @param vh      videoH
     */

    private static int[] singleListVideoViewSize(Context context, int defaultHMaxW, int defaultHMaxH, int defaultVMaxH, int defaultVMaxW, int jzvd_min_s, int vw, int vh) {
        // A vh or vw of 0 makes these float ratios infinite or NaN rather than throwing.
        float vhaspectRatio = 1.0f * vw / vh;//当前视频宽高比
        float videoToHmaxH = 1.0f * defaultHMaxW / defaultHMaxH;//水平最大宽高比
        float videoToVmaxH = 1.0f * vh / vw;//当前视频高宽比
        float videoToVmaxH1 = 1.0f * defaultVMaxH / defaultVMaxW;//16-9 : heigth：1.77
        int[] finalWH = new int[2];

        //这里是不同宽高对应不同策略的控件大小分支
        if (vw >= vh) {
            /*水平宽大于高*/
            if (vw >= defaultHMaxW) {
                if (vh >= defaultHMaxH) {
                    // The video is wider than the limit box's shape, so the box is clamped to both
                    // limits; e.g. with a 336 by 220 limit (ratio 1.53), a 1920x1080 video (ratio
                    // 1.78) gets width dip2px(336) and height 220.
                    if (vhaspectRatio >= videoToHmaxH) {
                        finalWH[0] = ScreenUtils.dip2px(context, defaultHMaxW);
                        finalWH[1] = defaultHMaxH;
                    } else {
                        finalWH[0] = ScreenUtils.dip2px(context, defaultHMaxW);
                        finalWH[1] = (int) (defaultHMaxW / vhaspectRatio);
                    }
                } else {
                    finalWH[0] = ScreenUtils.dip2px(context, defaultHMaxW);
                    finalWH[1] = vh;
                }
            }
            /*宽直到jzvd_min_s*/
            else if (vw >= jzvd_min_s) {
                if (vh >= defaultHMaxH) {
                    finalWH[1] = defaultHMaxH;
                    finalWH[0] = ScreenUtils.dip2px(context, (int) (defaultHMaxH * vhaspectRatio));
                } else {
                    finalWH[0] = ScreenUtils.dip2px(context, vw);
                    finalWH[1] = vh;
                }
            } else {
                // Narrower than the minimum, the width is raised to 70 and the height follows the
                // aspect ratio, e.g. a 60x40 video becomes 70 by (int)(70 / 1.5) = 46.
                finalWH[0] = ScreenUtils.dip2px(context, jzvd_min_s);
                finalWH[1] = (int) (jzvd_min_s / vhaspectRatio);
            }
        } else {
            /*水平宽小于高*/
            /**高大于竖直最大高*/
            if (vh >= defaultVMaxH) {
                if (vw >= defaultVMaxW) {
                    // The portrait branch mirrors the landscape one with height as the leading
                    // side, comparing the video's height-to-width ratio against the portrait
                    // box's.
                    if (videoToVmaxH >= videoToVmaxH1) {
                        finalWH[1] = defaultVMaxH;
                        finalWH[0] = ScreenUtils.dip2px(context, defaultVMaxW);
                    } else {
                        finalWH[1] = defaultVMaxH;
                        finalWH[0] = ScreenUtils.dip2px(context, (int) (defaultVMaxH / videoToVmaxH));
                    }
                } else {
                    finalWH[0] = ScreenUtils.dip2px(context, defaultVMaxW);
                    finalWH[1] = vh;
                }
            }
            /**高大于最小边界*/
            else if (vh >= jzvd_min_s) {
                if (vw >= defaultVMaxW) {
                    finalWH[0] = ScreenUtils.dip2px(context, defaultVMaxW);
                    finalWH[1] = (int) (defaultVMaxW * videoToVmaxH);
                } else {
                    finalWH[0] = ScreenUtils.dip2px(context, vw);
                    finalWH[1] = vh;
                }
            } else {
                finalWH[1] = jzvd_min_s;
                finalWH[0] = ScreenUtils.dip2px(context, (int) (jzvd_min_s / videoToVmaxH));
            }
        }
        return finalWH;
    }

    @Deprecated
    private static int[] singleListOriginalVideoViewSize(Context context, int vw, int vh) {
        int jzvd_min_s = 110;//视频div最小边显示大小
        int[] finalWH = new int[2];

        float maxOriginalImageW = ScreenUtils.dip2px(context, 135);//最宽
        float minOriginalImageW = ScreenUtils.dip2px(context, jzvd_min_s);//最小宽
        float actualW = ScreenUtils.dip2px(context, Integer.valueOf(vw));
        float imageW, imageH;
        if (actualW <= maxOriginalImageW) {
            imageW = vw;//原宽
            imageH = (vw / maxOriginalImageW) * vh;//高按比例缩放

            if (imageW < minOriginalImageW) {
                if (ScreenUtils.dip2px(context, vh) < minOriginalImageW) {
                    imageW = minOriginalImageW;
                    imageH = (imageW / actualW) * vh;//高按比例缩放
                }
            }
        } else {
            imageW = maxOriginalImageW;//最宽
            imageH = (imageW / actualW) * vh;//高按比例缩放
        }
        finalWH[0] = (int) imageW;
        finalWH[1] = (int) imageH;
        return finalWH;
    }
}
