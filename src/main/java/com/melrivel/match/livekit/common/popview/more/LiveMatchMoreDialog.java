/*
 * Builds and manages the "more" menu shown over a live match room, in one of four layouts chosen
 * by call mode (exclusive, party, audio, or the default used for every other mode). The Builder
 * inflates the layout, wires each button, and either forwards clicks to an OnMoreClickListener or
 * hands toggle and percent changes to a LiveMatchMorePresenter. The presenter answers through the
 * ILiveMatchMoreView callbacks, which update icons, shared fields and the listener. Setters must
 * run before create(), because create() reads isMute, percent and guest_percent to set the mic
 * state and the party-mode percent picker.
 */
package com.melrivel.match.livekit.common.popview.more;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.common.AgePikerView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.info.MatchPartyPercent;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.MatchDialogBuilder;
import com.melrivel.match.livekit.common.popview.more.iview.ILiveMatchMoreView;
import com.melrivel.match.livekit.common.popview.more.presenter.LiveMatchMorePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen transparent dialog whose content is built entirely by the nested Builder; the dialog
 * itself only adjusts its window on show and guards dismiss against a finishing activity.
 */
public class LiveMatchMoreDialog extends Dialog {
    private Builder builder;
    /**
     * Set only by the themed constructor, so the finishing-activity check in dismiss has no effect
     * on dialogs built with the plain constructor.
     */
    private Activity activity;

    public LiveMatchMoreDialog(Context context) {
        super(context);
    }

    /**
     * The context must be an Activity here, otherwise the cast throws ClassCastException; Builder
     * always uses this constructor.
     */
    public LiveMatchMoreDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.activity = (Activity) context;
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public Builder getBuilder() {
        return builder;
    }

    @Override
    public void show() {
        super.show();
        // The window attributes are changed after super.show(), and setAttributes at the end
        // applies the MATCH_PARENT size and centered gravity, so the layout's own root can cover
        // the screen and act as the dim area that closes the menu.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().setWindowAnimations(R.style.transparent_dialog);
        //去掉Dialog默认的Padding
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        // When the hosting activity is already finishing the call returns without closing the
        // dialog; in every other case, including a null activity, the normal dismiss runs.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    /**
     * Callbacks the host screen implements: plain button clicks pass the dialog so the host can
     * close it, the two setters report a confirmed toggle value, and the last two relay presenter
     * results.
     */
    public interface OnMoreClickListener{
        void onBanClick(LiveMatchMoreDialog dialog);
        void onKickClick(LiveMatchMoreDialog dialog);
        void onRedBagClick(LiveMatchMoreDialog dialog);
        void onSkinClick(LiveMatchMoreDialog dialog);
        void onMicClick(LiveMatchMoreDialog dialog);
        void onBeautyClick(LiveMatchMoreDialog dialog);
        void onFilterClick(LiveMatchMoreDialog dialog);
        void onSetAutoWheat(LiveMatchMoreDialog dialog, int autoWheat);
        void onSetAutoInvite(LiveMatchMoreDialog dialog, int autoInvite);
        void onHelperClick(LiveMatchMoreDialog dialog);
        void updateVoiceStop(boolean voiceStop);
        void updateGuestPercent(int percent);
    }

    /**
     * Acts both as the builder and as the presenter's view, so presenter results land in the same
     * fields the click handlers read, for example inviteStatus and wheatStatus.
     */
    public static class Builder extends MatchDialogBuilder implements ILiveMatchMoreView{
        private OnMoreClickListener listener;
        private View layout_2;
        private LinearLayout more_mic;//麦克风按钮
        private LinearLayout more_ban,more_kick, more_red, more_skin, more_helper;//禁言、踢出、红包、换肤、礼物帮助按钮
        private LinearLayout more_beauty;//美颜设置按钮
        private RelativeLayout rl_set_percent_dialog;
        private TextView percent_select_button;
        private AgePikerView age_percent;
        private TextView tv_mic, tv_beauty;

        private LinearLayout more_filter;//滤镜
        private LinearLayout ll_live,ll_content, ll_beauty;

        private LiveMatchMoreDialog dialog;
        private String roomId;
        /**
         * Both hold 0 for off and any other value for on; they change only when the presenter
         * reports success, never directly on click.
         */
        private int inviteStatus = 0,wheatStatus = 0;//自动邀请嘉宾，自动允许嘉宾上麦
        private boolean isVoiceStop = false;
        private CallEnums.CallModeType callModeType = CallEnums.CallModeType.MATCH_MODEL;
        private boolean isMute = false;
        private int roleType = 0; //0 主持 1 主播 2 用户
        private ImageView img_invite,img_mic,image_wheat;
        private View rootView;

        //分成逻辑和数据
        private LiveMatchMorePresenter presenter;
        private LinearLayout more_money_set, ll_change_money, more_money_view;//设置连麦方分成，修改连麦方分成,设置连麦方分成布局,设置连麦方分成布局--白色边框布局
        private ImageView iv_close_money_set;
        private TextView tv_guest_money, tv_master_money;
        private int guest_percent = 0;
        private List<String> data = new ArrayList<>();
        private TextView btn_commit;
        /**
         * Holds the room's total share and the guest's allowed range and current value; party-mode
         * code reads it without null checks, so setGuestPercent with a non-null value must precede
         * create() in that mode.
         */
        private MatchPartyPercent percent;

        /**
         * Layout and view wiring happen here, but the values given through the setters are read
         * only later in click handlers and create(); lookups assume every id used below exists in
         * the layout chosen for the mode.
         */
        public Builder(Context context, CallEnums.CallModeType callModeType, int roleType) {
            this.callModeType = callModeType;
            this.roleType = roleType;
            dialog=new LiveMatchMoreDialog(context, R.style.transparent_dialog);
            dialog.setCancelable(true);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // EXCLUSIVE_MODEL, PARTY_MODE and AUDIO_MODE each get their own layout; MATCH_MODEL
            // and any other mode fall back to the default layout.
            if (callModeType == CallEnums.CallModeType.EXCLUSIVE_MODEL) {
                layout_2 = inflater.inflate(R.layout.dialog_match_more_exclusive_layout, null);
            } else if (this.callModeType == CallEnums.CallModeType.PARTY_MODE) {
                layout_2 = inflater.inflate(R.layout.dialog_match_more_party_layout, null);
            } else if (this.callModeType == CallEnums.CallModeType.AUDIO_MODE){
                layout_2 = inflater.inflate(R.layout.dialog_match_more_audio_layout, null);
            } else {
                layout_2 = inflater.inflate(R.layout.dialog_match_more_layout, null);
            }
            //内容布局
            ll_content = (LinearLayout) layout_2.findViewById(R.id.ll_content);
            ll_live = (LinearLayout) layout_2.findViewById(R.id.ll_live);
            more_ban = (LinearLayout) layout_2.findViewById(R.id.more_ban);
            more_kick = (LinearLayout) layout_2.findViewById(R.id.more_kick_out);
            rootView = layout_2.findViewById(R.id.more_root);
            more_red = (LinearLayout) layout_2.findViewById(R.id.more_red);
            more_skin = (LinearLayout) layout_2.findViewById(R.id.more_skin);
            // The presenter is wired to this Builder before any click handler can reach it, so its
            // success callbacks always have a view to call.
            presenter = new LiveMatchMorePresenter();
            presenter.setLiveMatchMoreView(this);
            // Only roleType 0 sees the live section; GONE removes it from the layout so the rest
            // of the menu closes up.
            if (roleType == 0) {
                ll_live.setVisibility(View.VISIBLE);
            } else {
                ll_live.setVisibility(View.GONE);
            }

            // Audio mode has no beauty or filter views, so these fields stay null in that mode.
            if (this.callModeType != CallEnums.CallModeType.AUDIO_MODE) {
                more_beauty = (LinearLayout) layout_2.findViewById(R.id.more_beauty);
                tv_beauty = (TextView) layout_2.findViewById(R.id.tv_beauty);
                ll_beauty = (LinearLayout) layout_2.findViewById(R.id.ll_beauty);
                more_beauty.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onBeautyClick(dialog);
                        }
                    }
                });
                more_filter = (LinearLayout) layout_2.findViewById(R.id.more_filter);
                if (roleType == 0) {
                    more_filter.setVisibility(View.VISIBLE);
                    more_filter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onFilterClick(dialog);
                            }
                        }
                    });
                }else {
                    // INVISIBLE keeps the filter button's space so the surrounding grid does not
                    // shift for non-host roles, and clearing the listener stops hidden taps from
                    // reaching onFilterClick.
                    more_filter.setVisibility(View.INVISIBLE);
                    more_filter.setOnClickListener(null);
                }

                // Roles 0 and 1 see the beauty row; role 2 and any other value hide it.
                if (roleType == 0 || roleType == 1) {
                    tv_beauty.setVisibility(View.VISIBLE);
                    ll_beauty.setVisibility(View.VISIBLE);
                } else {
                    tv_beauty.setVisibility(View.GONE);
                    ll_beauty.setVisibility(View.GONE);
                }
            }

            // The helper button is wired in every mode except EXCLUSIVE_MODEL.
            if (this.callModeType == CallEnums.CallModeType.MATCH_MODEL ||
                    this.callModeType == CallEnums.CallModeType.AUDIO_MODE ||
                    this.callModeType == CallEnums.CallModeType.PARTY_MODE) {
                more_helper = (LinearLayout) layout_2.findViewById(R.id.more_helper);
                more_helper.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onHelperClick(dialog);
                        }
                    }
                });
            }

            if (this.callModeType != CallEnums.CallModeType.EXCLUSIVE_MODEL) {
                img_invite = (ImageView) layout_2.findViewById(R.id.more_invite);
                // The icon and inviteStatus start from the stored match-video auto-invite value,
                // where 0 means off and anything else on.
                if(UserStorage.getInstance().getMatchVideoAutoInvite() == 0){
                    inviteStatus = 0;
                    img_invite.setImageResource(R.mipmap.icon_live_invite_normal);
                } else {
                    inviteStatus = 1;
                    img_invite.setImageResource(R.mipmap.icon_live_invite_selected);
                }
                img_invite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (callModeType == CallEnums.CallModeType.EXCLUSIVE_MODEL)return;
                        // The click is ignored when AppCommon.isFastDoubleNewClick reports true
                        // for this view id with 800; otherwise the opposite of the current status
                        // is requested, e.g. status 0 sends 1, and the icon changes only in
                        // onSetAutoInviteSuccess.
                        if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                            if (inviteStatus == 0) {
                                presenter.setAutoInvite(roomId, 1, callModeType);
                            } else {
                                presenter.setAutoInvite(roomId, 0, callModeType);
                            }
                        }
                    }
                });
            }
            //拆分连麦方分成
            if (this.callModeType == CallEnums.CallModeType.PARTY_MODE) {
                // The party-mode percent panel has two levels: more_money_view shows the current
                // split, and rl_set_percent_dialog is a picker opened above it.
                more_money_set = (LinearLayout) layout_2.findViewById(R.id.more_money_set);
                more_money_view = (LinearLayout) layout_2.findViewById(R.id.ll_money_set);
                more_money_view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //内容布局增加空数据点击事件，点击空白区域不消失
                    }
                });
                ll_change_money = (LinearLayout) layout_2.findViewById(R.id.ll_change_money);
                tv_guest_money = (TextView) layout_2.findViewById(R.id.tv_guest_money);
                tv_master_money = (TextView) layout_2.findViewById(R.id.tv_master_money);
                iv_close_money_set = (ImageView) layout_2.findViewById(R.id.iv_close_money_set);
                btn_commit = (TextView) layout_2.findViewById(R.id.btn_commit);
                rl_set_percent_dialog = (RelativeLayout) layout_2.findViewById(R.id.rl_set_percent_dialog);
                age_percent = (AgePikerView) layout_2.findViewById(R.id.age_percent);
                percent_select_button = (TextView) layout_2.findViewById(R.id.percent_select_button);
                // An empty listener makes the picker area consume taps, so they do not fall
                // through to rootView and close the whole dialog.
                rl_set_percent_dialog.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //内容布局增加空数据点击事件，点击空白区域不消失
                    }
                });
                percent_select_button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_set_percent_dialog.setVisibility(View.GONE);
                        // The picker's value is an index into its displayed strings, so the
                        // percent is parsed from that entry; for example with values "10" to "30",
                        // index 5 gives 15, and a room percent of 50 shows 15% guest and 35% host.
                        int value = age_percent.getValue();
                        guest_percent = Integer.parseInt(age_percent.getDisplayedValues()[value]);
                        tv_guest_money.setText(guest_percent + "%");
                        tv_master_money.setText(percent.getRoom_percent() - guest_percent + "%");
                    }
                });
                //修改连麦方分成-确定
                btn_commit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Sends the picked value without waiting; the committed value only
                        // replaces percent's own guest value when onUpdateGuestPercent runs.
                        presenter.updateGuestPercent(roomId, guest_percent);
                    }
                });
                // On the first layout pass, ll_content's height is copied into the panel's
                // existing LayoutParams object; the listener removes itself so this runs once.
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) more_money_view.getLayoutParams();
                ll_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        params.height = ll_content.getHeight();
                        //回调后将监听移除
                        ll_content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                iv_close_money_set.setOnClickListener(new View.OnClickListener() {  //关闭连麦分成设置布局时，变成初始化
                    public void onClick(View v) {
                        more_money_view.setVisibility(View.GONE);
                        // Closing the panel throws away an uncommitted pick by restoring the last
                        // value stored in percent and recomputing the host share from it.
                        guest_percent = percent.getGuest_percent();
                        tv_guest_money.setText(guest_percent + "%");
                        tv_master_money.setText(percent.getRoom_percent() - guest_percent + "%");
                    }
                });
                ll_change_money.setOnClickListener(new View.OnClickListener() {  //连麦分成设置修改 
                    public void onClick(View v) {
                        rl_set_percent_dialog.setVisibility(View.VISIBLE);
                    }
                });
                //连麦方分成设置按钮  只有主持能看到
                if (roleType == 0) {
                    // Only the host can open the split panel; other roles get an INVISIBLE,
                    // unclickable button that still holds its place.
                    more_money_set.setVisibility(View.VISIBLE);
                    more_money_set.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            more_money_view.setVisibility(View.VISIBLE);
                        }
                    });
                }else {
                    more_money_set.setVisibility(View.INVISIBLE);
                    more_money_set.setOnClickListener(null);
                }
            }

            //点击外部区域关闭弹框
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // This empty handler makes the content area consume clicks, so only taps on rootView
            // outside it dismiss the dialog.
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //内容布局增加空数据点击事件，点击空白区域不消失
                }
            });
            more_ban.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onBanClick(dialog);
                    }
                }
            });
            more_kick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onKickClick(dialog);
                    }
                }
            });
            more_red.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onRedBagClick(dialog);
                    }
                }
            });
            more_skin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onSkinClick(dialog);
                    }
                }
            });
            // The voice-stop state arrives later through onVoiceStop, which can overwrite a value
            // given by setVoiceStop, and the other way round.
            presenter.requestVoiceStop();
            // The layout is attached here and set again as the content view in create().
            dialog.addContentView(layout_2, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        /**
         * Read only in create(); after create() use updateMute to change the mic row.
         */
        public Builder setMute(boolean mute) {
            isMute = mute;
            return this;
        }

        public Builder setRoomId(String roomId){
            this.roomId = roomId;
            return this;
        }

        public Builder setVoiceStop(boolean voiceStop){
            isVoiceStop = voiceStop;
            return this;
        }

        public Builder setMoreClickListener(OnMoreClickListener listener){
            this.listener = listener;
            return this;
        }

        /**
         * A null argument stores null without touching guest_percent, which then keeps its
         * previous value (0 at first).
         */
        public Builder setGuestPercent(MatchPartyPercent percent){
            this.percent = percent;
            if(percent != null){
                guest_percent = percent.getGuest_percent();
            }
            return this;
        }

        /**
         * Mode-specific wiring for the mic and auto-wheat rows and the party percent picker
         * happens here, so it must be the last builder call before show().
         */
        public LiveMatchMoreDialog create() {
            dialog.setContentView(layout_2);
            // The mic row exists only in match and exclusive layouts; the auto-wheat toggle exists
            // in match and party layouts, so tv_mic, img_mic and image_wheat stay null in the
            // other modes.
            if(callModeType == CallEnums.CallModeType.MATCH_MODEL || callModeType == CallEnums.CallModeType.EXCLUSIVE_MODEL){
                more_mic = (LinearLayout) layout_2.findViewById(R.id.more_mic);
                img_mic = (ImageView) layout_2.findViewById(R.id.iv_mic);
                tv_mic = (TextView) layout_2.findViewById(R.id.tv_mic);

                if (callModeType == CallEnums.CallModeType.MATCH_MODEL) {
                    image_wheat = (ImageView) layout_2.findViewById(R.id.more_wheat);
                    image_wheat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                                if (wheatStatus == 0) {
                                    presenter.setAutoWheat(roomId, 1, callModeType);
                                } else {
                                    presenter.setAutoWheat(roomId, 0, callModeType);
                                }
                            }
                        }
                    });
                    // Match mode starts from the stored match-video auto-wheat value, while party
                    // mode below uses the separate party value.
                    if (UserStorage.getInstance().getMatchVideoAutoWheat() == 0) {
                        wheatStatus = 0;
                        image_wheat.setImageResource(R.mipmap.icon_live_invite_normal);
                    } else {
                        wheatStatus = 1;
                        image_wheat.setImageResource(R.mipmap.icon_live_invite_selected);
                    }
                }

                // When muted, the label offers to open the mic and the icon shows it closed; when
                // not muted, the reverse.
                if(isMute){
                    tv_mic.setText(tv_mic.getContext().getString(R.string.match_mic_open));
                    img_mic.setImageResource(R.mipmap.icon_live_more_mic_close);
                }else{
                    tv_mic.setText(tv_mic.getContext().getString(R.string.match_mic_close));
                    img_mic.setImageResource(R.mipmap.icon_live_more_mic_open);
                }
                more_mic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The mic action is refused with a toast unless voice stop is on or the
                        // user is already muted, so an unmuted user without voice stop can never
                        // trigger onMicClick.
                        if(!isVoiceStop && !isMute){
                            ToastUtil.showToast("你暂无此权限");
                            return;
                        }
                        // A shorter 500 value is used here than the 800 used for the invite and
                        // wheat toggles.
                        if(!AppCommon.isFastDoubleNewClick(v.getId(),500)){
                            if(listener != null){
                                listener.onMicClick(dialog);
                            }
                        }
                    }
                });
            } else if (callModeType == CallEnums.CallModeType.PARTY_MODE) {
                image_wheat = (ImageView) layout_2.findViewById(R.id.more_wheat);
                image_wheat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                            if (wheatStatus == 0) {
                                presenter.setAutoWheat(roomId, 1, callModeType);
                            } else {
                                presenter.setAutoWheat(roomId, 0, callModeType);
                            }
                        }
                    }
                });
                if(UserStorage.getInstance().getMatchPartyAutoWheat()  == 0){
                    wheatStatus = 0;
                    image_wheat.setImageResource(R.mipmap.icon_live_invite_normal);
                } else {
                    wheatStatus = 1;
                    image_wheat.setImageResource(R.mipmap.icon_live_invite_selected);
                }
            }
            // Outside touches cancel by default, but party mode below turns off cancel so back
            // presses go through the key listener instead.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            if (callModeType == CallEnums.CallModeType.PARTY_MODE) {
                String[] percentList = getMoneyArray();
                int index = 0;
                // Finds the first entry equal to guest_percent; if none matches, for example a
                // value outside min..max, index stays 0 and the picker shows the lowest percent.
                for (int i = 0; i < percentList.length; i++) {
                    if (Integer.valueOf(percentList[i]) == guest_percent) {
                        index = i;
                        AsyncBaseLogs.makeELog(getClass(), "index:" + index+"=="+guest_percent);
                        break;
                    }
                }
                // Values first, then the range 0..length-1, then the index, so the index is always
                // inside the range; e.g. min 10 and max 30 give 21 entries, and guest_percent 20
                // selects index 10.
                age_percent.setDisplayedValues(percentList);
                age_percent.setCanScroll(false);
                age_percent.setMinValue(0);
                age_percent.setMaxValue(percentList.length - 1);
                age_percent.setWrapSelectorWheel(false);
                age_percent.setValue(index);
                age_percent.setCanScroll(true);
                tv_guest_money.setText(guest_percent + "%");
                // The host share shown is always the room percent minus the guest percent, e.g. 50
                // and 20 show 30%.
                tv_master_money.setText(percent.getRoom_percent() - guest_percent + "%");
                // With cancel disabled, the back key no longer closes the dialog on its own, so
                // the listener below decides which level closes.
                dialog.setCancelable(false);
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Only the key-up of back is handled, so one press closes one level: first
                        // the picker, then the split panel, then the dialog; returning true
                        // consumes it, and all other keys return false.
                        if (keyCode == KeyEvent.KEYCODE_BACK
                                && event.getAction() == KeyEvent.ACTION_UP) {//当有两级弹框的时候，点击返回键返回上一级，如果是最外层则返回上一级页面
                            if(rl_set_percent_dialog.getVisibility() == View.VISIBLE){//如果分成订正的弹框显示，则优先关闭分成订正弹框
                                rl_set_percent_dialog.setVisibility(View.GONE);
                            } else if(more_money_view.getVisibility() == View.VISIBLE){//如果分成的第一级框显示，则优先关闭第一级弹框
                                more_money_view.setVisibility(View.GONE);
                                // Leaving the split panel by back behaves like its close button:
                                // any uncommitted pick is replaced by the last stored value.
                                guest_percent = percent.getGuest_percent();
                                tv_guest_money.setText(guest_percent + "%");
                                tv_master_money.setText(percent.getRoom_percent() - guest_percent + "%");
                            } else {
                                dialog.dismiss();
                            }
                            return true;
                        }else{
                            return false;
                        }
                    }
                });
            }
            return dialog;
        }

        @Override
        public void onSetAutoInviteSuccess(int autoInvite) {
            // The status comes from the presenter's reply, not from the click, so the icon always
            // matches the server-confirmed value, and the next click requests the opposite of it.
            inviteStatus = autoInvite;
            if(inviteStatus == 0){
                ToastUtil.showToast("已关闭");
                img_invite.setImageResource(R.mipmap.icon_live_invite_normal);
            }else{
                ToastUtil.showToast("已开启，将自动邀请男嘉宾上麦");
                img_invite.setImageResource(R.mipmap.icon_live_invite_selected);
            }
            if(listener != null){
                listener.onSetAutoInvite(dialog, autoInvite);
            }
        }

        /**
         * Uses image_wheat, which create() sets only in match and party modes; the status and icon
         * follow the confirmed value before the listener is told.
         */
        @Override
        public void onsetAutoWheatSuccess(int autoWheat) {
            wheatStatus = autoWheat;
            if(wheatStatus == 0){
                ToastUtil.showToast("已关闭");
                image_wheat.setImageResource(R.mipmap.icon_live_invite_normal);
            }else{
                ToastUtil.showToast("已开启，将自动允许嘉宾上麦");
                image_wheat.setImageResource(R.mipmap.icon_live_invite_selected);
            }
            if(listener != null){
                listener.onSetAutoWheat(dialog, autoWheat);
            }
        }

        /**
         * Needs create() to have run in match or exclusive mode, since tv_mic and img_mic are
         * looked up there.
         */
        public void updateMute(boolean mute){
            this.isMute = mute;
            if(isMute){
                tv_mic.setText(tv_mic.getContext().getString(R.string.match_mic_open));
                img_mic.setImageResource(R.mipmap.icon_live_more_mic_close);
            }else{
                tv_mic.setText(tv_mic.getContext().getString(R.string.match_mic_close));
                img_mic.setImageResource(R.mipmap.icon_live_more_mic_open);
            }
        }

        @Override
        public void onVoiceStop(boolean voiceStop) {
            // Stored before the listener is called so the mic click rule in create() sees the new
            // value on the next tap.
            this.isVoiceStop = voiceStop;
            if(listener != null){
                listener.updateVoiceStop(voiceStop);
            }
        }

        @Override
        public void onUpdateGuestPercent(int guest_percent) {
            // tv_master_money is non-null only in party mode; there, the confirmed value is
            // written into percent so later resets (close button, back key) return to it, while
            // the listener is told in every mode.
            if (tv_master_money != null) {
                percent.setGuest_percent(guest_percent);
                this.guest_percent = guest_percent;
                tv_master_money.setText(percent.getRoom_percent() - this.guest_percent + "%");
            }
            if(listener != null){
                listener.updateGuestPercent(guest_percent);
            }
        }

        /**
         * Holds every integer from the minimum to the maximum guest percent inclusive, e.g. 10 to
         * 12 gives [10, 11, 12]; an empty list results when the minimum exceeds the maximum.
         */
        private List<Integer> getMoneyList() {
            List<Integer> moneyList = new ArrayList<Integer>();
            for (int i = percent.getMin_guest_percent(); i <= percent.getMax_guest_percent(); i++) {
                moneyList.add(i);
            }
            return moneyList;
        }

        /**
         * Same range as strings for the picker's displayed values; if the minimum exceeds the
         * maximum the array is empty and create() sets a max value of -1.
         */
        private String[] getMoneyArray() {
            List<String> moneyList = new ArrayList<String>();
            for (int i = percent.getMin_guest_percent(); i <= percent.getMax_guest_percent(); i++) {
                moneyList.add(i + "");
            }
            return moneyList.toArray(new String[moneyList.size()]);
        }
    }
}
