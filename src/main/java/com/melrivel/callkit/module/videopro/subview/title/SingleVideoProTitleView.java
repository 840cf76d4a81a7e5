/*
 * Shows a user's profile header in the video preview screen. The view inflates
 * video_pro_title_view into itself and looks up its child views once in initUI. Callers then drive
 * it through showTitleInfo, hiddenTitleInfo and updateFocus. showTitleInfo fills the avatar, name,
 * ID, focus button and sex icon from a UserListDataBean, plus a detail line built by getInfoText.
 * hiddenTitleInfo keeps the bar visible but blanks and hides its content, and a tap on the focus
 * button is passed to the registered listener.
 */
package com.melrivel.callkit.module.videopro.subview.title;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.callkit.R;
import com.melrivel.common.entity.home.UserListDataBean;

public class SingleVideoProTitleView extends RelativeLayout {

    /**
     * Kept because the GlideUtils image load in showTitleInfo needs a Context.
     */
    private Context mContext;
    // 个人信息面板
    private LinearLayout mInfoView;
    // 头像
    private RoundedImageView mHeadView;
    // 昵称
    private TextView mNameView;
    // 编号
    private TextView mNumberView;
    // 性别
    private ImageView mSexView;
    // 标签信息
    private TextView mDetailView;
    // 关注
    private TextView mFoucsView;
    // 回调
    private SingleVideoProTitleViewLisenter iSingleVideoProTitleViewLisenter;


    public SingleVideoProTitleView(Context context) {
        super(context);
        this.mContext = context;
        // Inflating with this view as root attaches the layout's children directly to it, so
        // initUI must run after this to find them by id.
        LayoutInflater.from(context).inflate(R.layout.video_pro_title_view, this);
        initUI();
    }

    public SingleVideoProTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.video_pro_title_view, this);
        initUI();
    }



    /**
     * The focus button click calls onSingleVideoProTitleFocus on whatever listener is set.
     */
    public interface SingleVideoProTitleViewLisenter {
        void onSingleVideoProTitleFocus();
        void onSingleVideoProTitleClose();
    }

    /**
     * Stores the listener in a field; passing null turns focus clicks into no-ops because the
     * click handler checks for null.
     */
    public void  setSingleVideoProTitleViewLisenter(SingleVideoProTitleViewLisenter lisenter){
        this.iSingleVideoProTitleViewLisenter = lisenter;
    }

    private void initUI() {
        mInfoView = findViewById(R.id.video_pro_info_view);
        mHeadView = findViewById(R.id.video_pro_head_view);
        mNameView = findViewById(R.id.video_pro_name_view);
        mNumberView = findViewById(R.id.video_pro_num_view);
        mDetailView = findViewById(R.id.video_pro_detail_view);
        mFoucsView = findViewById(R.id.video_pro_focus_view);
        mSexView = findViewById(R.id.video_pro_sex_view);

        mFoucsView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iSingleVideoProTitleViewLisenter != null){
                    iSingleVideoProTitleViewLisenter.onSingleVideoProTitleFocus();
                }
            }
        });

        // 防止点击
        setOnClickListener(new OnClickListener() {
            // An empty handler still makes the root clickable, so taps on the bar are consumed
            // here instead of reaching views underneath it.
            @Override
            public void onClick(View v) {

            }
        });
    }

    // 显示信息
    public void showTitleInfo(UserListDataBean bean){
        // Every call first makes the root and all parts visible again, undoing hiddenTitleInfo or
        // an earlier null bean, before the branches below decide what stays shown.
        setVisibility(View.VISIBLE);
        mHeadView.setVisibility(View.VISIBLE);
        mInfoView.setVisibility(View.VISIBLE);
        mFoucsView.setVisibility(View.VISIBLE);
        mSexView.setVisibility(View.VISIBLE);
        if(bean != null){
            // Loads the bean's head image into the avatar view through GlideUtils, passing the
            // default avatar resource for both trailing image arguments.
            GlideUtils.getInstance().LoadContextBitmap(mContext, bean.getHeadImg(), mHeadView, R.mipmap.touxiang,R.mipmap.touxiang);
            mNameView.setText(bean.getUsername());
            mNumberView.setText("ID:"+bean.getId());
            mDetailView.setText(getInfoText(bean));
            // A followed user shows the followed label dimmed to 0.6 alpha; otherwise the follow
            // label is shown at full opacity.
            if(bean.isFocus()){
                mFoucsView.setText("已关注");
                mFoucsView.setAlpha(0.6f);
            }else{
                mFoucsView.setText("关注");
                mFoucsView.setAlpha(1.0f);
            }
            // Type 0 selects one sex icon, and any other value selects the other.
            if(bean.getType() == 0){
                mSexView.setImageResource(R.mipmap.nan_d);
            }else {
                mSexView.setImageResource(R.mipmap.nv_d);
            }
        }else{
            // With no bean, the placeholder avatar and name are shown, the texts are cleared, and
            // the focus button and sex icon are hidden, so no follow tap is possible.
            mHeadView.setImageResource(R.mipmap.touxiang);
            mNameView.setText("未知");
            mNumberView.setText("");
            mDetailView.setText("");
            mFoucsView.setText("关注");
            mFoucsView.setAlpha(1.0f);
            mFoucsView.setVisibility(View.GONE);
            mSexView.setVisibility(View.GONE);
        }
    }

    // 只显示
    public void hiddenTitleInfo(){
        // Keeps the bar itself visible but hides the avatar, info panel, focus button and sex
        // icon, and resets the avatar, name and number; the detail text is left as it was inside
        // the hidden panel.
        setVisibility(View.VISIBLE);
        mHeadView.setVisibility(View.GONE);
        mInfoView.setVisibility(View.GONE);
        mFoucsView.setVisibility(View.GONE);
        mSexView.setVisibility(View.GONE);
        mHeadView.setImageResource(R.mipmap.touxiang);
        mNameView.setText("");
        mNumberView.setText("");
    }


    /**
     * Only changes the focus label and alpha and leaves visibility untouched, so after a null bean
     * or hiddenTitleInfo it updates a hidden button.
     */
    public void updateFocus(boolean isFocus){
        if(isFocus){
            mFoucsView.setText("已关注");
            mFoucsView.setAlpha(0.8f);
        }else{
            mFoucsView.setText("关注");
            mFoucsView.setAlpha(1.0f);
        }
    }


    /**
     * Joins the non-empty parts (age, province, marital text, height), adding each with a leading
     * bar and stripping the bar only when it ends up first. Example: age 0, province P, no base
     * info and height 170 give |P|170cm, then P|170cm. All parts missing give an empty builder.
     * bean must not be null.
     */
    public StringBuilder getInfoText(UserListDataBean bean) {
        StringBuilder ageDetail = new StringBuilder();
        if (bean.getAge() > 0) {
            ageDetail.append(bean.getAge() + "岁");
        }
        if (!TextUtils.isEmpty(bean.getProvince())) {
            ageDetail.append("|" + bean.getProvince());
        }
        if (bean.getBaseInfo()!= null && !TextUtils.isEmpty(bean.getBaseInfo().getMaritalStr())) {
            ageDetail.append("|" + bean.getBaseInfo().getMaritalStr());
        }
        if (bean.getHeight() > 0) {
            ageDetail.append("|" + bean.getHeight() + "cm");
        }
        if (ageDetail.toString().startsWith("|")) {
            ageDetail.deleteCharAt(0);
        }

        return ageDetail;
    }

}
