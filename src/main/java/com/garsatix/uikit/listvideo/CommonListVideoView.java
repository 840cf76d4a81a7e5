/*
 * Inflates a fixed layout into this frame and exposes its video view, play icon and image view, so
 * callers can drive playback and thumbnails directly. The other methods adjust the framing around
 * the image. openBlurBg shows a blurred copy of a picture behind portrait media.
 * setImageLayoutParams resizes the image container and copies its height onto the cover.
 */
package com.garsatix.uikit.listvideo;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garsatix.uikit.R;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class CommonListVideoView extends FrameLayout {
    public DynamicVideoView videoView;
    private ImageView imageView;
    public ImageView playView;
    private ImageView mCoverImageView;
    private RelativeLayout mImageBgView;

    public ImageView getImageView() {
        return imageView;
    }

    public CommonListVideoView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_common_list_video, this);
        initUI();
    }

    public CommonListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_common_list_video, this);
        initUI();
    }

    private void initUI() {
        mCoverImageView = findViewById(R.id.common_cover_img);
        mImageBgView = findViewById(R.id.common_video_img_bg);
        videoView = findViewById(R.id.common_list_videoView);
        imageView = findViewById(R.id.common_video_img);
        playView = findViewById(R.id.common_play_img);
    }

    public void setDefaultCenter() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mImageBgView.getLayoutParams();
        // The rule is added to the existing params object in place; setLayoutParams is not called
        // here.
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
    }

    public void openBlurBg(int videoWidth, int videoHeight, String imgUrl) {
        // The blur only appears for portrait sizes. For example, 720x1280 passes because 1280 >
        // 720, while 1280x720, a square size or an empty URL hides the cover.
        if (videoHeight > videoWidth && !TextUtils.isEmpty(imgUrl)) {
            mCoverImageView.setVisibility(View.VISIBLE);
            // BlurTransformation(25, 3) blurs with radius 25 after downsampling the bitmap by 3,
            // and it is applied after the center crop.
            Glide.with(getContext()).load(imgUrl)
                    .centerCrop()
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(25, 3)))
                    .into(mCoverImageView);
        } else {
            // INVISIBLE rather than GONE, so the cover keeps its place in the layout.
            mCoverImageView.setVisibility(View.INVISIBLE);
        }
    }

    public void setImageLayoutParams(RelativeLayout.LayoutParams params, boolean isH) {
        if (isH) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        }
        mImageBgView.setLayoutParams(params);
        // Only the cover's height is synced to the new container params, so the blurred background
        // matches the image area vertically while its width stays as it was.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) mCoverImageView.getLayoutParams();
        param.height = params.height;
        mCoverImageView.requestLayout();
    }
}
