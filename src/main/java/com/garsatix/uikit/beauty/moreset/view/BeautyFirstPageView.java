/*
 * The first settings page, with six slider rows for skin and face values, a reset control and a
 * control that opens the second page. initRender scales each model value to an integer slider
 * position. A user drag divides the position by the same factor and sends the result to the
 * BeautyControlListener. Releasing a slider triggers onSave only when the save flag is set. Reset
 * asks the listener for defaults and then has the page listener re-render both pages.
 */
package com.garsatix.uikit.beauty.moreset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.uikit.R;
import com.garsatix.uikit.beauty.moreset.subview.BeautyItemView;

public class BeautyFirstPageView extends BeautyBasePageView implements BeautyItemView.BeautyItemViewListener {
    private LinearLayout mResetView;
    private LinearLayout mMoreView;

    private BeautyItemView mMpView;
    private BeautyItemView mWhiteView;
    private BeautyItemView mRedView;
    private BeautyItemView mFaceView;
    private BeautyItemView mEyeView;
    private BeautyItemView mSmallFaceView;

    public BeautyFirstPageView(Context context) {
        this(context, null);
    }

    public BeautyFirstPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_beauty_first, this);
        initUI();
    }

    private void initUI() {
        mResetView = findViewById(R.id.beauty_reset_view);
        // Defaults are applied first, so the refresh that follows reads the reset model into the
        // sliders.
        mResetView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iBeautyControlListener!=null) {
                    iBeautyControlListener.onSetDefaultMode(isSave);
                }
                if (iBeautyPageListener!=null) {
                    iBeautyPageListener.pageToRefresh();
                }
                ToastUtil.showToast("所有参数已恢复默认");
            }
        });
        mMoreView = findViewById(R.id.beauty_more_view);
        mMoreView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iBeautyPageListener != null) {
                    iBeautyPageListener.pageToShowMoreSet();
                }

            }
        });

        // Every row reports to this page, and onProgressChanged picks the target value by
        // comparing the row reference.
        mMpView = findViewById(R.id.beauty_mp_view);
        mMpView.setBeautyItemViewListener(this);

        mWhiteView = findViewById(R.id.beauty_white_view);
        mWhiteView.setBeautyItemViewListener(this);

        mRedView = findViewById(R.id.beauty_red_view);
        mRedView.setBeautyItemViewListener(this);

        mFaceView = findViewById(R.id.beauty_face_view);
        mFaceView.setBeautyItemViewListener(this);

        mEyeView = findViewById(R.id.beauty_eye_view);
        mEyeView.setBeautyItemViewListener(this);

        mSmallFaceView = findViewById(R.id.beauty_small_face_view);
        mSmallFaceView.setBeautyItemViewListener(this);
    }

    @Override
    public void initRender(boolean save) {
        isSave = save;
        // Blur, color and red are multiplied by 10, and the face values by 100; the int cast drops
        // the fraction. For example, a blur of 4.2 becomes 42 on a 0 to 60 slider, covering blur 0
        // to 6.0 in steps of 0.1.
        mMpView.setTitleAndImage("磨皮", R.mipmap.icon_beauty_mp);
        mMpView.setMaxAndProgress(60, (int) (getFaceBeautyModel().mBlurLevel*10));

        mWhiteView.setTitleAndImage("美白", R.mipmap.icon_beauty_white);
        // A max of 10 covers a color level from 0 to 1.0; a value of 0.5 shows as 5.
        mWhiteView.setMaxAndProgress(10, (int) (getFaceBeautyModel().mColorLevel*10f));

        mRedView.setTitleAndImage("红润", R.mipmap.icon_beauty_red);
        // A max of 15 covers a red level from 0 to 1.5.
        mRedView.setMaxAndProgress(15, (int) (getFaceBeautyModel().mRedLevel*10f));

        mFaceView.setTitleAndImage("瘦脸", R.mipmap.icon_beauty_face);
        // The three face rows run from 0 to 1.0 in steps of 0.01; 0.35 shows as 35.
        mFaceView.setMaxAndProgress(100, (int) (getFaceBeautyModel().mCheekThinning*100f));

        mEyeView.setTitleAndImage("大眼", R.mipmap.icon_beauty_eye);
        mEyeView.setMaxAndProgress(100, (int) (getFaceBeautyModel().mEyeEnlarging*100f));

        mSmallFaceView.setTitleAndImage("小脸", R.mipmap.icon_beauty_samll_face);
        mSmallFaceView.setMaxAndProgress(100, (int) (getFaceBeautyModel().mCheekSmall*100f));
    }

    @Override
    public void onProgressChanged(BeautyItemView view, SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic updates, such as those from initRender, are dropped, so rendering never
        // sends values back to the listener.
        if (!fromUser) {
            return;
        }
        if (view == mMpView) {
            // Inverse of the ×10 scale used in initRender: a progress of 42 gives 4.2.
            float value = progress * 1.0f / 10;
            if (iBeautyControlListener != null) {
                iBeautyControlListener.onBlurLevelSelected(value);
            }
        } else if (view == mWhiteView) {
            float value = progress * 1.0f / 10;
            if (iBeautyControlListener != null) {
                iBeautyControlListener.onColorLevelSelected(value);
            }
        } else if (view == mRedView) {
            float value = progress * 1.0f / 10;
            if (iBeautyControlListener != null) {
                iBeautyControlListener.onRedLevelSelected(value);
            }
        } else if (view == mFaceView) {
            // Inverse of the ×100 scale: a progress of 35 gives 0.35.
            float value = progress * 1.0f / 100;
            if (iBeautyControlListener != null) {
                iBeautyControlListener.onCheekThinSelected(value);
            }
        } else if (view == mEyeView) {
            float value = progress * 1.0f / 100;
            if (iBeautyControlListener != null) {
                iBeautyControlListener.onEnlargeEyeSelected(value);
            }
        } else if (view == mSmallFaceView) {
            float value = progress * 1.0f / 100;
            if (iBeautyControlListener != null) {
                iBeautyControlListener.onCheekSmallSelected(value);
            }
        }
    }

    @Override
    public void onStopTrackingTouch() {
        // Saves once at the end of a drag rather than on every step, and only when the save flag
        // is set.
        if (iBeautyControlListener != null && isSave) {
            iBeautyControlListener.onSave();
        }
    }
}
