/*
 * A full-screen dialog that shows a group's info and lets the user join it or buy and renew a
 * senior membership. Builder inflates the layout and collects the group id, member data, owner
 * avatar and name and a click listener; create() binds every view through initView and returns the
 * dialog, and updateGroupInfo rebinds the same views with new data. What appears depends on the
 * data's join flag: a member sees the senior section with payment channels, anyone else sees the
 * member list and join button. Clicks go back to MatchGroupDialogClickLisener with this dialog,
 * the group id and, for payment, the chosen channel.
 */
package com.melrivel.match.livekit.common.popview.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.bean.person.VipInfoBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.group.GroupMemberInfo;
import com.melrivel.common.entity.match.MatchGroupMembersBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.group.adapter.MatchGroupAdapter;
import com.melrivel.match.livekit.common.popview.group.adapter.MatchGroupChannelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义的dialog 带recyclerview
 */

public class MatchGroupDialog extends Dialog {

    /**
     * Set only by the themed constructor; while it stays null show() returns early, so the
     * one-argument constructor yields a dialog that never appears.
     */
    private Activity activity;

    private Builder builder;

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    public MatchGroupDialog(Context context) {
        super(context);
    }

    /**
     * The context is cast to Activity, so any other context type throws ClassCastException here.
     */
    public MatchGroupDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;

    }

    @Override
    public void show() {
        // A null or finishing activity skips showing entirely.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        super.show();

        // The window attributes are read and written after super.show(), centered at full width
        // and height.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        //解决dialog不能全屏问题
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

    }

    @Override
    public void dismiss() {
        // Dismissing is skipped once the activity is destroyed. With no activity, it proceeds.
        if (activity != null) {
            if (activity.isDestroyed()) {
                return;
            }
        }

        super.dismiss();
    }

    /**
     * Builder passes its own dialog so the receiver can dismiss it; payGroup's channel is null
     * when no channel is marked.
     */
    public interface MatchGroupDialogClickLisener{
        void joinGroup(MatchGroupDialog matchGroupDialog,String groupId);
        void payGroup(MatchGroupDialog dialog,String groupId, VipInfoBean.PayChannel payChannel);
    }

    public static class Builder {
        private Context mContext;
        private MatchGroupDialog dialog;
        /**
         * Members listed when the user has not joined; replaced by setGroupMembers and
         * updateGroupInfo.
         */
        private List<GroupMemberInfo> list=new ArrayList<>();
        /**
         * Payment channels, each with its own select flag; those flags are the only record of
         * which channel is chosen.
         */
        private List<VipInfoBean.PayChannel> payChannels=new ArrayList<>();
        private View layout_2;
        private String groupId;
        private String masterHeadStr;
        private String masterNameStr;
        //群组信息 控件
        private ImageView createHead;
        private TextView createName;
        private TextView groupNum;
        private ImageView masterHead;
        private ImageView selfHead;

        private RecyclerView channelRecycle;

        private TextView groupTip;
        private TextView dayView;
        private TextView dayTipView;
        private CallEnums.CallModeType callModeType;

        private TextView endTimeView;
        private RelativeLayout levelView;
        private RelativeLayout userInfoView;
        private LinearLayout groupSeniorView;

        private SVGAParser parser;
        private SVGAImageView animationView;

        private TextView btnPayLevel;
        private MatchGroupMembersBean bean;

        private MatchGroupDialogClickLisener matchGroupDialogClickLisener;

        public Builder(Context context) {
            this.mContext = context;
            parser = new SVGAParser(context);
            // The builder links itself into the dialog, so getBuilder() on the dialog gives access
            // to updateGroupInfo later.
            dialog = new MatchGroupDialog(context, R.style.MyDialog);
            dialog.setBuilder(this);
            // Not cancelable during construction; create() switches it to cancelable and
            // cancelable on outside touch.
            dialog.setCancelable(false);//设置不可取消
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout_2 = inflater.inflate(R.layout.dialog_match_group, null);
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        /**
         * Must be called before create(), because initView reads bean with no check on bean
         * itself.
         */
        public Builder setGroupMembers(String groupId, MatchGroupMembersBean bean) {
            this.groupId=groupId;
            this.bean = bean;
            this.list=bean.getData().getList();
            this.payChannels=bean.getData().getPay_channel();
            return this;
        }


        public Builder setCallModeType(CallEnums.CallModeType modeType) {
            this.callModeType = modeType;
            return this;
        }

        public Builder setMatchGroupDialogListener(MatchGroupDialogClickLisener matchGroupDialogListener) {
            this.matchGroupDialogClickLisener = matchGroupDialogListener;
            return this;
        }

        /**
         * Both values are read in initView; if they are never set the title text starts with
         * "null".
         */
        public Builder setMasterInfo(String masterHead,String masterName){
            this.masterHeadStr=masterHead;
            this.masterNameStr=masterName;
            return this;
        }


        /**
         * Swaps in new data and reruns initView, which binds all views, adapters and click
         * listeners again; the group id and owner info stay as they were.
         */
        public void updateGroupInfo(MatchGroupMembersBean bean,boolean flag){
            this.bean = bean;
            this.list=bean.getData().getList();
            this.payChannels=bean.getData().getPay_channel();
            initView(layout_2);
        }


        /**
         * Binds the views before setContentView, so the data must already be set; the close view
         * dismisses through the overridden dismiss().
         */
        public MatchGroupDialog create() {
            initView(layout_2);
            layout_2.findViewById(R.id.view_black).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
            dialog.setContentView(layout_2);
            dialog.setCancelable(true);//可以取消
            dialog.setCanceledOnTouchOutside(true);//触摸外部可取消
            return dialog;
        }

        /**
         * Looks views up on every call, so it can run again for updateGroupInfo against the same
         * layout.
         */
        private void initView(View layout) {
            createHead=layout.findViewById(R.id.group_create_head);
            createName=layout.findViewById(R.id.group_create_name);
            groupTip=layout.findViewById(R.id.tv_group_tip);
            groupSeniorView=layout.findViewById(R.id.ll_group_senior);
            userInfoView=layout.findViewById(R.id.rl_user_view);
            groupNum=layout.findViewById(R.id.tv_group_num);
            levelView=layout.findViewById(R.id.rl_level_view);
            selfHead=layout.findViewById(R.id.group_self_head);
            masterHead=layout.findViewById(R.id.group_master_head);

            dayView=layout.findViewById(R.id.group_day);
            dayTipView=layout.findViewById(R.id.group_day_tip);
            animationView=layout.findViewById(R.id.group_day_animation);
            btnPayLevel=layout.findViewById(R.id.btn_pay);
            endTimeView=layout.findViewById(R.id.group_end_time);
            channelRecycle=layout.findViewById(R.id.recycle_pay_channel);

            // Missing data logs and dismisses without binding, so the views keep whatever they
            // showed before.
            if (bean.getData()==null){
                AsyncBaseLogs.makeLog(getClass(),"群组数据异常");
                dialog.dismiss();
                return;
            }

            if (bean.getData().isIsjoin() ){
                groupTip.setText("高级群员特权");
                userInfoView.setVisibility(View.GONE);
                levelView.setVisibility(View.VISIBLE);
                groupSeniorView.setVisibility(View.VISIBLE);
                // Status 0 means the senior period is running: days kept, end date and a renewal
                // price are shown; any other or missing status shows the upgrade offer instead.
                if (bean.getData().getLevel_status()!=null && bean.getData().getLevel_status().getStatus()==0){
                    dayView.setText("已陪伴"+bean.getData().getLevel_status().getKeep_day()+"天");
                    dayTipView.setText("已开启陪伴");
                    endTimeView.setVisibility(View.VISIBLE);

                    endTimeView.setText(GetTimeUtil.groupEndTime(bean.getData().getLevel_status().getLevel().getLevel_end_date())+"到期");
                    // Prices under 1 print as they are, e.g. 0.5; from 1 up the fraction is cut,
                    // so 30.0 prints 30 and 29.9 prints 29.
                    if (bean.getData().getPay_level()<1){
                        btnPayLevel.setText("续费高级群员（"+(bean.getData().getPay_level()) +"元）");
                    }else {
                        btnPayLevel.setText("续费高级群员（"+(Double.valueOf(bean.getData().getPay_level()).intValue()) +"元）");
                    }
                }else {
                    dayView.setText("未开启陪伴");
                    dayTipView.setText("升级解锁");
                    endTimeView.setVisibility(View.GONE);
                    if (bean.getData().getPay_level()<1){
                        btnPayLevel.setText("升级为高级群员（"+(bean.getData().getPay_level()) +"元/月）");
                    }else {
                        btnPayLevel.setText("升级为高级群员（"+(Double.valueOf(bean.getData().getPay_level()).intValue()) +"元/月）");
                    }
                }

                initPay();

            }else {
                groupTip.setText("群员特权");
                userInfoView.setVisibility(View.VISIBLE);
                levelView.setVisibility(View.GONE);
                groupSeniorView.setVisibility(View.GONE);
                groupNum.setText("TA们也在（"+bean.getData().getGroup_count()+"人）");
                initUserList();
            }
            // Both the creator and owner avatars come from masterHeadStr; only selfHead uses the
            // stored user's image.
            GlideUtils.getInstance().LoadContextBitmap(mContext,masterHeadStr,createHead, R.mipmap.touxiang2, R.mipmap.touxiang2);
            createName.setText(masterNameStr+"的群");
            GlideUtils.getInstance().LoadContextBitmap(mContext,UserStorage.getInstance().getHeaderImg(),selfHead, R.mipmap.touxiang2, R.mipmap.touxiang2);
            GlideUtils.getInstance().LoadContextBitmap(mContext,masterHeadStr,masterHead, R.mipmap.touxiang2, R.mipmap.touxiang2);
            // The animation is decoded from assets on every bind; a decoding error leaves the view
            // without animation.
            parser.decodeFromAssets("group_accompany.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    animationView.setVideoItem(videoItem);
                    animationView.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                }
            });
        }

        /**
         * Builds a new adapter over payChannels on each call; it is the same list object the
         * selection loop and getSelectedChannel read.
         */
        private void initPay(){
            channelRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            MatchGroupChannelAdapter adapter = new MatchGroupChannelAdapter(R.layout.item_group_channel, payChannels);
            adapter.setOnPayClickListener(new MatchGroupChannelAdapter.OnPayClickListener() {
                @Override
                public void onChangePayChannel(VipInfoBean.PayChannel payChannel) {
                    // Selection goes by type string, so every channel whose type equals the tapped
                    // one is marked and all others cleared.
                    String type=payChannel.getType();
                    for (int i=0;i<payChannels.size();i++){
                        if (payChannels.get(i).getType().equals(type)){
                            payChannels.get(i).setSelect(true);
                        }else {
                            payChannels.get(i).setSelect(false);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            channelRecycle.setAdapter(adapter);

            btnPayLevel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps that AppCommon.isFastDoubleNewClick reports as repeats within 800 ms on
                    // this view are dropped before the listener is called.
                    if (AppCommon.isFastDoubleNewClick(view.getId(),800)) {
                        return;
                    }
                    if (matchGroupDialogClickLisener!=null){
                        matchGroupDialogClickLisener.payGroup(dialog,groupId,getSelectedChannel());
                    }
                }
            });
        }

        /**
         * Returns the first marked channel in list order, or null when none is marked.
         */
        private VipInfoBean.PayChannel getSelectedChannel(){
            for (int i=0;i<payChannels.size();i++){
                if (payChannels.get(i).isSelect()){
                    return payChannels.get(i);
                }
            }
            return null;
        }

        private void initUserList(){
            RecyclerView RC_group =  layout_2.findViewById(R.id.rc_group);//获取列表ID
            LinearLayout join_btn =  layout_2.findViewById(R.id.join_group_btn);//获取按钮
            TextView textview = layout_2.findViewById(R.id.tv_join_text);//标题
            TextView tv_price = layout_2.findViewById(R.id.tv_join_tip);//价格提示
            RC_group.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            // A new vertical member list adapter is set on each call.
            RC_group.setAdapter(new MatchGroupAdapter(R.layout.item_match_group_list,list));


            if (bean.getData().isIsjoin()){
                textview.setText("您已加入群聊");
                tv_price.setVisibility(View.GONE);
            }else {
                textview.setText("加入群聊");
                // The coin price is shown only to users of type NOMAL_USER; other types see no
                // price.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                    tv_price.setText("（消耗"+bean.getData().getGroup_price()+"金币）");
                    tv_price.setVisibility(View.VISIBLE);
                }else {
                    tv_price.setVisibility(View.GONE);
                }

            }


            join_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Same 800 ms repeat guard as the pay button.
                    if (AppCommon.isFastDoubleNewClick(view.getId(),800)) {
                        return;
                    }
                    if (matchGroupDialogClickLisener!=null){
                        matchGroupDialogClickLisener.joinGroup(dialog,groupId);
                    }
                }
            });
        }

    }
}
