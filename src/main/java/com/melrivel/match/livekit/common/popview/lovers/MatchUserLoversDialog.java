/*
 * Shows a full-screen, transparent pop-up card that pairs the current user's avatar and name with
 * a target's lover-card details fetched from the network. The Builder inflates the layout and
 * takes a MatchDialogBean through setMatchBean. On create it binds the views, fills the user side
 * at once and starts a LoverCardInfo request for the target. That request reports back through the
 * callback methods the Builder implements, which fill the gift images, the lover's avatar, name
 * and expiry, and resize the info panel. Tapping outside the card dismisses the dialog, and
 * dismiss does nothing while its activity is finishing.
 */
package com.melrivel.match.livekit.common.popview.lovers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.callkit.R;
import com.melrivel.common.entity.lovers.LoversDetailBean;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;
import com.melrivel.match.livekit.common.popview.lovers.info.LoverCardInfo;

public class MatchUserLoversDialog extends Dialog {
    private Activity activity;

    /**
     * The context must be an Activity, since it is cast here; any other context throws
     * ClassCastException.
     */
    public MatchUserLoversDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void dismiss() {
        // While the activity is finishing, dismiss returns without closing the window; a null
        // activity falls through to a normal dismiss.
        if (activity != null) {
            if (activity.isFinishing()){
                return;
            }
        }
        super.dismiss();
    }

    @Override
    public void show() {
        // Window attributes are set after super.show(), once the window is showing; MATCH_PARENT
        // in both directions lets the transparent root layout cover the whole screen and catch
        // taps outside the card.
        super.show();
        // 获取Dialog的窗口
        Window window = getWindow();
        // 获取窗口参数
        WindowManager.LayoutParams lp = window.getAttributes();
        // 居中并铺满屏幕
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        // 设置窗口背景
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setWindowAnimations(R.style.transparent_dialog);
        // 将属性设置给窗体
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
    }


    /**
     * Builds the dialog and receives the lover-card result; setMatchBean must be called before
     * create, because create reads both matchDialogBean and loverCardInfo and would throw
     * NullPointerException without them.
     */
    public static class Builder extends MatchDialogBuilder implements LoverCardInfo.LoverCardInfoCallBack {

        private Context mContext;
        private View layoutView;
        private MatchUserLoversDialog dialog;
        /**
         * 加载视图
         */
        private RelativeLayout rootView, mLoverInfoView;
        private RoundedImageView mUserImageView, mLoversImageView;
        private TextView mUserNameView, mLoversNameView, mLoversTimeView;
        private RelativeLayout mLoversView;
        private LinearLayout mLoversSignView;

        private MatchDialogBean matchDialogBean;

        private ImageView mNomalImageView, mGlodImageView;

        private LoverCardInfo loverCardInfo;

        /**
         * The dialog and its layout are created up front, so the views exist before create looks
         * them up.
         */
        public Builder(Context context) {
            mContext = context;
            dialog = new MatchUserLoversDialog(context, com.melrivel.match.R.style.transparent_dialog);
            dialog.setCancelable(true);
            layoutView = ((LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(com.melrivel.match.R.layout.dialog_match_lovers, null);
            dialog.addContentView(layoutView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

        }

        /**
         * Builds the LoverCardInfo for the bean's target id with this Builder as its callback; no
         * request is sent until create.
         */
        public Builder setMatchBean(MatchDialogBean matchBean) {
            loverCardInfo = new LoverCardInfo(matchBean.getTargetId(),this);
            this.matchDialogBean = matchBean;
            return this;
        }

        /**
         * Order matters: views are found first, then the user side is filled, then the fetch
         * starts, so its callback has bound views to write into. setContentView then replaces the
         * content added in the constructor with the same layout view.
         */
        public MatchUserLoversDialog create() {
            initUI();
            initData();
            loverCardInfo.fetchGirlLoverInfo();
            dialog.setContentView(layoutView);
            dialog.setCancelable(true);
            return dialog;
        }

        private void initUI() {
            rootView = layoutView.findViewById(com.melrivel.match.R.id.match_lovers_root_view);
            mLoversView = layoutView.findViewById(com.melrivel.match.R.id.lovers_view);
            mUserImageView = layoutView.findViewById(com.melrivel.match.R.id.match_lovers_mine_image);
            mUserNameView = layoutView.findViewById(com.melrivel.match.R.id.match_lovers_mine_name);
            mLoversImageView = layoutView.findViewById(com.melrivel.match.R.id.match_lovers_other_image);
            mLoversNameView = layoutView.findViewById(com.melrivel.match.R.id.match_lovers_other_name);
            mNomalImageView = layoutView.findViewById(com.melrivel.match.R.id.match_lovers_normal_image);
            mGlodImageView = layoutView.findViewById(com.melrivel.match.R.id.match_lovers_gold_image);
            mLoversTimeView = layoutView.findViewById(com.melrivel.match.R.id.match_lovers_time);
            mLoversSignView = layoutView.findViewById(com.melrivel.match.R.id.match_lovers_sign);
            mLoverInfoView = layoutView.findViewById(com.melrivel.match.R.id.match_lovers_info_view);
            // 拦截卡片区域的点击，避免关闭弹窗
            mLoversView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            // Taps on the full-screen root, outside the card, close the dialog; the isShowing
            // check skips dismiss when the dialog is not on screen.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }

        /**
         * Fills only the current user's side from the bean; touxiang2 is shown while loading and
         * on error.
         */
        private void initData() {
            GlideUtils.getInstance()
                    .LoadContextBitmap(mContext,
                            matchDialogBean.getUserHeadUrl(),
                            mUserImageView,
                            com.melrivel.match.R.mipmap.touxiang2,
                            com.melrivel.match.R.mipmap.touxiang2);
            mUserNameView.setText(matchDialogBean.getUserName());
        }

        @Override
        public void onFailed() {
            ToastUtil.showToast("网络已断开");
        }

        /**
         * Each part is filled only when its section of the response is present; nothing here
         * clears the gift images or lover name when a section is missing.
         */
        @Override
        public void refreshLoverInfo(LoversDetailBean bean, String targetId) {
            if (bean.getData().getGift_info() != null&&bean.getData().getGift_info().size()>0) {
                // Only the first two gifts are shown: index 0 goes to the normal image and index 1
                // to the gold image. With three gifts, indices 0 and 1 load and index 2 is
                // skipped.
                for (int i=0;i<bean.getData().getGift_info().size();i++){
                    if (i==0){
                        GlideUtils.getInstance()
                                .LoadContextBitmap(mContext,
                                        bean.getData().getGift_info().get(i).getGift().getImg_url(),
                                        mNomalImageView,
                                        com.melrivel.match.R.mipmap.image_default,
                                        com.melrivel.match.R.mipmap.image_default);
                    }else if (i==1){
                        GlideUtils.getInstance()
                                .LoadContextBitmap(mContext,
                                        bean.getData().getGift_info().get(i).getGift().getImg_url(),
                                        mGlodImageView,
                                        com.melrivel.match.R.mipmap.image_default,
                                        com.melrivel.match.R.mipmap.image_default);
                    }
                }
            }
            if (bean.getData().getLove_info() != null) {
                if (bean.getData().getLove_info().getInfo() != null) {
                    GlideUtils.getInstance()
                            .LoadContextBitmap(mContext,
                                    bean.getData().getLove_info().getInfo().getHeadImg(),
                                    mLoversImageView,
                                    com.melrivel.match.R.mipmap.touxiang2,
                                    com.melrivel.match.R.mipmap.touxiang2);
                    mLoversNameView.setText(bean.getData().getLove_info().getInfo().getName());
                    // Lover type 0 hides the sign row and sets the info panel to 157 dp; any other
                    // type shows the row and uses 181 dp, 24 dp taller.
                    if (bean.getData().getLove_info().getLover_type()==0){
                        mLoversSignView.setVisibility(View.GONE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoverInfoView.getLayoutParams();
                        layoutParams.height = ScreenUtils.dip2px(mContext,157);
                        mLoverInfoView.setLayoutParams(layoutParams);
                    }else {
                        mLoversSignView.setVisibility(View.VISIBLE);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoverInfoView.getLayoutParams();
                        layoutParams.height = ScreenUtils.dip2px(mContext,181);
                        mLoverInfoView.setLayoutParams(layoutParams);
                    }
                    // The expiry line is shown only for a non-empty end time, formatted by
                    // GetTimeUtil.getVipTime with 到期 appended; otherwise the view keeps its layout
                    // visibility.
                    if (StringUtils.isNotEmpty(bean.getData().getLove_info().getLover_end_time())){
                        mLoversTimeView.setVisibility(View.VISIBLE);
                        mLoversTimeView.setText(GetTimeUtil.getVipTime(bean.getData().getLove_info().getLover_end_time())+"到期");
                    }
                }
            }else {

                // With no love info at all, the panel falls back to the same 157 dp, sign-hidden
                // layout as lover type 0; when love info exists but its info part is null, the
                // layout is left unchanged.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mLoverInfoView.getLayoutParams();
                layoutParams.height = ScreenUtils.dip2px(mContext,157);
                mLoverInfoView.setLayoutParams(layoutParams);
                mLoversSignView.setVisibility(View.GONE);

            }
        }
    }
}
