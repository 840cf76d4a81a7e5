/*
 * Shows a header over a video screen with a user's avatar, name, ID, a one-line profile summary
 * and a follow button. It is filled from a UserListDataBean. Callers choose one of three calls:
 * showTitleInfo fills and shows everything, hiddenTitleInfo blanks the user parts but keeps the
 * header itself visible, and updateFocus changes only the follow label. Taps on the follow button
 * go to an optional listener.
 */
package com.melrivel.callkit.module.videopro.title;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.callkit.R;
import com.melrivel.common.entity.home.UserListDataBean;

public class SingleVideoProTitleView extends RelativeLayout {

    private Context mContext;

    private LinearLayout mInfoView;
    private RoundedImageView mHeadView;
    private TextView mNameView;
    private TextView mNumberView;
    private TextView mDetailView;
    private TextView mFoucsView;

    /**
     * When this is null, follow taps are ignored because the click handler checks for it first.
     */
    private SingleVideoProTitleViewLisenter iSingleVideoProTitleViewLisenter;

    public void setSingleVideoProTitleViewLisenter(SingleVideoProTitleViewLisenter iSingleVideoProTitleViewLisenter) {
        this.iSingleVideoProTitleViewLisenter = iSingleVideoProTitleViewLisenter;
    }

    public SingleVideoProTitleView(Context context) {
        super(context);
        mContext = context;
        // The layout must be inflated into this view before initUI runs, or the findViewById
        // lookups there would return null.
        LayoutInflater.from(context).inflate(R.layout.video_pro_title_view, this);
        initUI();
    }

    public SingleVideoProTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.video_pro_title_view, this);
        initUI();
    }

    private void initUI() {
        mInfoView   = (LinearLayout) findViewById(R.id.video_pro_info_view);
        mHeadView   = (RoundedImageView) findViewById(R.id.video_pro_head_view);
        mNameView   = (TextView)findViewById(R.id.video_pro_name_view);
        mNumberView = (TextView)findViewById(R.id.video_pro_num_view);
        mDetailView = (TextView)findViewById(R.id.video_pro_detail_view);
        mFoucsView  = (TextView)findViewById(R.id.video_pro_focus_view);
        mFoucsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iSingleVideoProTitleViewLisenter != null) {
                    iSingleVideoProTitleViewLisenter.onSingleVideoProTitleFocus();
                }
            }
        });
        // Consume clicks so they don't reach the views underneath
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    /**
     * A non-null bean fills every field and sets the follow label from isFocus. A null bean shows
     * the placeholder avatar and "未知" as the name, and hides the follow button.
     */
    public void showTitleInfo(UserListDataBean bean) {
        this.setVisibility(View.VISIBLE);
        mHeadView.setVisibility(View.VISIBLE);
        mInfoView.setVisibility(View.VISIBLE);
        mFoucsView.setVisibility(View.VISIBLE);
        if (bean != null) {
            // The placeholder resource is passed twice, as the image shown while loading and the
            // image shown on failure.
            GlideUtils.getInstance().LoadContextBitmap(mContext, bean.getHeadImg(), mHeadView, R.mipmap.touxiang, R.mipmap.touxiang);
            mNameView.setText(bean.getUsername());
            mNumberView.setText("ID:" + bean.getId());
            mDetailView.setText(getInfoText(bean));
            if (bean.isFocus()) {
                mFoucsView.setText("已关注");
                // A followed user gets the followed label dimmed to 0.6 alpha. Otherwise the label
                // is shown at full opacity.
                mFoucsView.setAlpha(0.6F);
            } else {
                mFoucsView.setText("关注");
                mFoucsView.setAlpha(1.0F);
            }
        } else {
            mHeadView.setImageResource(R.mipmap.touxiang);
            mNameView.setText("未知");
            mDetailView.setText("");
            mNumberView.setText("");
            mFoucsView.setText("关注");
            mFoucsView.setAlpha(1.0F);
            mFoucsView.setVisibility(View.GONE);
        }
    }

    /**
     * The header itself stays visible. The avatar resets to the placeholder, and the name and
     * number are cleared, but the detail text is left as it was.
     */
    public void hiddenTitleInfo() {
        this.setVisibility(View.VISIBLE);
        mHeadView.setVisibility(View.GONE);
        mInfoView.setVisibility(View.GONE);
        mFoucsView.setVisibility(View.GONE);
        mHeadView.setImageResource(R.mipmap.touxiang);
        mNameView.setText("");
        mNumberView.setText("");
    }

    /**
     * Only the label and alpha change, not visibility. A button hidden by a null bean or by
     * hiddenTitleInfo stays hidden.
     */
    public void updateFocus(boolean isFocus) {
        if (isFocus) {
            mFoucsView.setText("已关注");
            mFoucsView.setAlpha(0.8F);
        } else {
            mFoucsView.setText("关注");
            mFoucsView.setAlpha(1.0F);
        }
    }

    /**
     * Each present field is appended with a leading "|". For example, age 25, an empty province, a
     * marital text M and height 170 give "25岁|M|170cm". The bean must not be null.
     */
    public StringBuilder getInfoText(UserListDataBean bean) {
        StringBuilder hintText = new StringBuilder();
        if (bean.getAge() > 0) {
            hintText.append(bean.getAge() + "岁");
        }
        if (!TextUtils.isEmpty(bean.getProvince())) {
            hintText.append("|" + bean.getProvince());
        }
        if (bean.getBaseInfo() != null && !TextUtils.isEmpty(bean.getBaseInfo().getMaritalStr())) {
            hintText.append("|" + bean.getBaseInfo().getMaritalStr());
        }
        if (bean.getHeight() > 0) {
            hintText.append("|" + bean.getHeight() + "cm");
        }
        // With age 0, the first appended part begins with "|". For example, "|P" becomes "P" here.
        if (hintText.toString().startsWith("|")) {
            hintText.deleteCharAt(0);
        }
        return hintText;
    }

    /**
     * showTitleInfo and updateFocus only display state. The implementer of the follow callback
     * decides what a follow tap does.
     */
    public interface SingleVideoProTitleViewLisenter {
        void onSingleVideoProTitleClose();
        void onSingleVideoProTitleFocus();
    }
}
