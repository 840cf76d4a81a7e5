/*
 * Shows a cancelable, full-width, centred popup that presents one recommended match, lets the user
 * accept or decline, and passes the choice to a listener. The nested Builder inflates the layout
 * in its constructor. create() then fills the header (avatars and tip placement chosen by
 * recommendation type), fills the name, tip, age and sex fields, starts the pulsing circle view
 * and wires the two buttons. Both buttons dismiss before notifying the listener, and a back-key
 * cancel stops the pulse. show() and dismiss() check the owning activity first and do nothing
 * while it is finishing.
 */
package com.melrivel.match.livekit.common.popview.inviteroom;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.common.entity.match.info.MatchRecommendInfo;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;
import com.melrivel.match.livekit.common.popview.inviteroom.animation.MatchRecommedAnimationView;

public class MatchInviteRoomDialog extends Dialog {
	/**
	 * Set only by the two-argument constructor. The one-argument constructor leaves it null, and
	 * then show() returns without showing anything.
	 */
	private Activity activity;
    public MatchInviteRoomDialog(Context context) {
        super(context);
    }

    /**
     * The context must be an Activity, or the cast throws ClassCastException. The Builder always
     * uses this constructor, with the MyDialog style.
     */
    public MatchInviteRoomDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }
    @Override
    public void show() {
    	// Returns before super.show(), so no window is added for a missing or finishing activity.
    	if(activity == null || activity.isFinishing()){
            return;
        }
        super.show();
        // The attributes are changed after super.show(), once the window exists. The window is
        // centred, full screen width and content height, and the decor padding is cleared so the
        // content reaches both edges.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }
    
    @Override
    public void dismiss() {
    	// A null activity does not block dismissal; only a finishing one does.
    	if(activity != null && activity.isFinishing()){
    		return ; 
    	}
    	super.dismiss();
    }
    
    /**
     * Call setMatchRecommendInfo before create(), because create() reads the info and its
     * getData() without null checks. The listener is optional.
     */
    public static class Builder extends MatchDialogBuilder{
        private Context mContext;
        private MatchInviteRoomDialog dialog;
        private View layout;
        private MatchInviteRoomDialogLisener iMatchInviteRoomDialogLisener;
        private MatchRecommendInfo mMatchRecommendInfo;
        private MatchRecommedAnimationView mAnimationView;
        public Builder setMatchInviteRoomDialogLisener(MatchInviteRoomDialogLisener iMatchInviteRoomDialogLisener){
            this.iMatchInviteRoomDialogLisener = iMatchInviteRoomDialogLisener;
            return this;
        }
        public Builder setMatchRecommendInfo(MatchRecommendInfo mMatchRecommendInfo) {
			this.mMatchRecommendInfo = mMatchRecommendInfo;
			return this;
		}

        /**
         * The dialog starts non-cancelable and already holds the inflated layout. create() later
         * sets that same layout as content and makes the dialog cancelable.
         */
        public Builder(Context context) {
            this.mContext = context;
            this.dialog = new MatchInviteRoomDialog(context, R.style.MyDialog);
            this.dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_match_invitation, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * The three fill steps read views from the layout inflated in the constructor. The pulse
         * starts before the content is set, and the returned dialog has not yet been shown.
         */
        public MatchInviteRoomDialog create(){
        	showHeadInfo();
        	showDataInfo();
        	mAnimationView = (MatchRecommedAnimationView) layout.findViewById(R.id.match_invitation_animation_view);
        	mAnimationView.startAnimation();
        	showControl();
            dialog.setContentView(layout);
            // The back key cancels; a touch outside the dialog does not.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            // Runs on cancellation such as the back key and stops the pulse animation.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if(mAnimationView != null){
						mAnimationView.stopAnimation();
					}
					
				}
			});
            return dialog;
        }
        
        /***
		 * 头部数据设置
		 */
		private void showHeadInfo(){
			LinearLayout mBackUi = (LinearLayout) layout.findViewById(R.id.match_invitation_tip_back);
			RoundedImageView headImgUi = (RoundedImageView) layout.findViewById(R.id.match_invitation_image_view);
			RoundedImageView masterImgUi = (RoundedImageView) layout.findViewById(R.id.match_invitation_master_image);
			TextView mTipUi = (TextView) layout.findViewById(R.id.match_invitation_tip);
			//控制提示文件的位置
			if(mMatchRecommendInfo.getData().getRecommend_type() == 0){
				masterImgUi.setVisibility(View.GONE);
				mBackUi.setBackgroundResource(R.drawable.match_recommand_no_corners);
				mTipUi.setGravity(Gravity.CENTER);
				// The cast assumes the strip's parent in the layout is a RelativeLayout.
				RelativeLayout.LayoutParams mBackUiParam = (RelativeLayout.LayoutParams) mBackUi.getLayoutParams();
				mBackUiParam.leftMargin = 0;
				mBackUi.setLayoutParams(mBackUiParam);
			}else{
				masterImgUi.setVisibility(View.VISIBLE);
				mBackUi.setBackgroundResource(R.drawable.match_recommond_corners);
				mTipUi.setGravity(Gravity.LEFT);
				RelativeLayout.LayoutParams mBackUiParam = (RelativeLayout.LayoutParams) mBackUi.getLayoutParams();
				mBackUiParam.leftMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 8);
				mBackUi.setLayoutParams(mBackUiParam);
			}
			
			// With no recommend info, both avatars show the placeholder. Otherwise both URLs go to
			// GlideUtils, with the same placeholder resource in both drawable slots.
			if (mMatchRecommendInfo.getData().getRecommend_info() != null) {
				GlideUtils.getInstance().LoadContextBitmap(mContext, mMatchRecommendInfo.getData().getRecommend_info().getHead_img(), headImgUi, R.mipmap.touxiang,  R.mipmap.touxiang);
				GlideUtils.getInstance().LoadContextBitmap(mContext, mMatchRecommendInfo.getData().getRecommend_info().getHost_head_img(), masterImgUi, R.mipmap.touxiang,  R.mipmap.touxiang);
			}else{
				headImgUi.setImageResource(R.mipmap.touxiang);
				masterImgUi.setImageResource(R.mipmap.touxiang);
			}
		}
        
        /***
         * 用户数据设置
         */
        private void showDataInfo(){
        	TextView mNameUi = (TextView) layout.findViewById(R.id.match_invitation_name);
        	TextView mTipUi = (TextView) layout.findViewById(R.id.match_invitation_tip);
        	TextView mAgeUi = (TextView) layout.findViewById(R.id.match_invitation_age);
        	ImageView mSexUi = (ImageView) layout.findViewById(R.id.match_invitation_sex);
        	
        	MatchRecommendInfo.RecommedInfo mRecommedInfo = mMatchRecommendInfo.getData().getRecommend_info();
        	// Name and tip each fall back to "..." when the info is null or StringUtils.isNotEmpty
        	// rejects the field.
        	if(mRecommedInfo != null && StringUtils.isNotEmpty(mRecommedInfo.getName())){
        		mNameUi.setText(mMatchRecommendInfo.getData().getRecommend_info().getName());
        	}else{
        		mNameUi.setText("...");
        	}

        	if(mRecommedInfo != null && StringUtils.isNotEmpty(mRecommedInfo.getMarriage_condition())){
        		mTipUi.setText(mMatchRecommendInfo.getData().getRecommend_info().getMarriage_condition());
        	}else{
        		mTipUi.setText("...");
        	}
        	// Sex 0 picks the nan_d icon and any other value picks nv_d. With no info, the age
        	// label shows 0 and the nv_d icon is used.
        	if(mRecommedInfo != null){
        		// The age is appended to the label prefix as it is; for example, 25 gives the
        		// prefix followed by 25.
        		mAgeUi.setText("年龄:" + mRecommedInfo.getAge());
        		if(mRecommedInfo.getSex() == 0){
            		mSexUi.setImageResource(R.mipmap.nan_d);
            	}else{
            		mSexUi.setImageResource(R.mipmap.nv_d);
            	}
        	}else{
        		mAgeUi.setText("年龄:0");
        		mSexUi.setImageResource(R.mipmap.nv_d);
        	}
        }
        
        /***
         * 控制面板
         */
        private void showControl(){
        	LinearLayout mCommitUi = (LinearLayout) layout.findViewById(R.id.match_invitation_commit);
        	LinearLayout mCancelUi = (LinearLayout) layout.findViewById(R.id.match_invitation_cancel);
        	// Dismisses first, then passes the info object given to the builder back to the
        	// listener.
        	mCommitUi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialog != null){
						dialog.dismiss();
					}
					if(iMatchInviteRoomDialogLisener != null){
						iMatchInviteRoomDialogLisener.commit(mMatchRecommendInfo);
					}
				}
			});
        	// Dismisses, then calls cancel() on the listener. dismiss() does not fire the dialog's
        	// OnCancelListener.
        	mCancelUi.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(dialog != null){
						dialog.dismiss();
					}
					if(iMatchInviteRoomDialogLisener != null){
						iMatchInviteRoomDialogLisener.cancel();
					}
				}
			});
        }
    }
    
    /**
     * Callbacks for the two buttons: commit receives the recommendation that was shown, and cancel
     * takes no data.
     */
    public interface MatchInviteRoomDialogLisener{
    	void commit(MatchRecommendInfo mMatchRecommendInfo);
    	void cancel();
    }
}
