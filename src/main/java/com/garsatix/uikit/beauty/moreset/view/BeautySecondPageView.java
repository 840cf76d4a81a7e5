/*
 * The second settings page, with four face-shape sliders, a toggle for the mSkinDetect value and a
 * back control. The sliders use one scale: the model value times 100 on a 0 to 100 slider, and the
 * progress divided by 100 back to the listener. The toggle reads mSkinDetect and sends the
 * opposite through onALLBlurLevelSelected, then swaps its icon straight away. Releasing a slider
 * saves only when the save flag is set.
 */
package com.garsatix.uikit.beauty.moreset.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.garsatix.uikit.R;
import com.garsatix.uikit.beauty.moreset.subview.BeautyItemView;

public class BeautySecondPageView extends BeautyBasePageView implements BeautyItemView.BeautyItemViewListener {
    private LinearLayout mBackView;
    private BeautyItemView mVView;
    private BeautyItemView mZlView;
    private BeautyItemView mXbView;
    private BeautyItemView mNoseView;
    private LinearLayout mJzView;
    private ImageView mJzImageView;

    public BeautySecondPageView(Context context) {
        this(context, null);
    }

    public BeautySecondPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_beauty_second, this);
        initUI();
    }

    private void initUI() {
        mBackView = findViewById(R.id.beauty_back_view);
        // Back asks the page listener to show the first page again.
        mBackView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iBeautyPageListener!=null) {
                    iBeautyPageListener.pageToGoBack();
                }
            }
        });

        // All four rows report here and are told apart by reference in onProgressChanged.
        mVView = findViewById(R.id.beauty_v_view);
        mVView.setBeautyItemViewListener(this);

        mZlView = findViewById(R.id.beauty_zl_view);
        mZlView.setBeautyItemViewListener(this);

        mXbView = findViewById(R.id.beauty_xb_view);
        mXbView.setBeautyItemViewListener(this);

        mNoseView = findViewById(R.id.beauty_nose_view);
        mNoseView.setBeautyItemViewListener(this);


        mJzView = findViewById(R.id.beauty_jz_view);
        mJzImageView = findViewById(R.id.beauty_jz_image);
        // The toggle counts only exactly 1 as on: it sends 0 in that case and 1 for any other
        // value. It calls the control listener without a check, so a listener must be set.
        mJzView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getFaceBeautyModel().mSkinDetect==1f){
                    iBeautyControlListener.onALLBlurLevelSelected(0f);
                    mJzImageView.setImageResource(R.mipmap.lixian);
                }else {
                    iBeautyControlListener.onALLBlurLevelSelected(1f);
                    mJzImageView.setImageResource(R.mipmap.zaixian);
                }
            }
        });
    }

    @Override
    public void initRender(boolean save) {
        isSave = save;
        mVView.setTitleAndImage("V脸", R.mipmap.icon_beauty_v);
        // For example, a mCheekV of 0.5 is shown as 50 out of 100.
        mVView.setMaxAndProgress(100, (int) (getFaceBeautyModel().mCheekV * 100));

        mZlView.setTitleAndImage("窄脸", R.mipmap.icon_beauty_zl);
        mZlView.setMaxAndProgress(100, (int) (getFaceBeautyModel().mCheekNarrow * 100));

        mXbView.setTitleAndImage("下巴", R.mipmap.icon_beauty_xb);
        mXbView.setMaxAndProgress(100, (int) (getFaceBeautyModel().mIntensityChin * 100));

        mNoseView.setTitleAndImage("瘦鼻", R.mipmap.icon_beauty_nose);
        mNoseView.setMaxAndProgress(100, (int) (getFaceBeautyModel().mIntensityNose * 100));

        // The icon follows the same rule as the toggle: exactly 1 shows zaixian, and any other
        // value shows lixian.
        if (getFaceBeautyModel().mSkinDetect==1f){
            mJzImageView.setImageResource(R.mipmap.zaixian);
        }else {
            mJzImageView.setImageResource(R.mipmap.lixian);
        }
    }

    @Override
    public void onProgressChanged(BeautyItemView view, SeekBar seekBar, int progress, boolean fromUser) {
        // Ignores updates made by initRender, so loading values doesn't echo them back.
        if (!fromUser) {
            return;
        }
        if (view == mVView) {
            // A progress of 50 gives 0.5, the inverse of the ×100 scale in initRender.
            float value = progress * 1.0f / 100;
            if (iBeautyControlListener != null) {
                iBeautyControlListener.onCheekVSelected(value);
            }
        } else if (view == mZlView) {
            float value = progress * 1.0f / 100;
            if (iBeautyControlListener != null) {
                iBeautyControlListener.onCheekNarrowSelected(value);
            }
        } else if (view == mXbView) {
            float value = progress * 1.0f / 100;
            if (iBeautyControlListener != null) {
                iBeautyControlListener.onChinLevelSelected(value);
            }
        } else if (view == mNoseView) {
            float value = progress * 1.0f / 100;
            if (iBeautyControlListener != null) {
                iBeautyControlListener.onThinNoseLevelSelected(value);
            }
        }
    }

    @Override
    public void onStopTrackingTouch() {
        // As on the first page, saving happens once when the drag is released, and only when the
        // save flag is set.
        if (iBeautyControlListener != null && isSave) {
            iBeautyControlListener.onSave();
        }
    }
}
