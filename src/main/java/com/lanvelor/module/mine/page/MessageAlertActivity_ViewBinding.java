/*
 * Finds nineteen views of MessageAlertActivity by resource id and assigns them to its fields, then
 * nulls the same nineteen fields on unbind. The activity's listeners and refresh methods read
 * these fields, so they hold views only between binding and unbind.
 */
package com.lanvelor.module.mine.page;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvelor.R;

public class MessageAlertActivity_ViewBinding implements Unbinder {
    private MessageAlertActivity target;

    public MessageAlertActivity_ViewBinding(MessageAlertActivity target) {
        // Without an explicit source view, the search covers the activity window's whole decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Keeps target so unbind can clear the same instance it filled.
     */
    public MessageAlertActivity_ViewBinding(MessageAlertActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws, naming the field, if the id is absent from
        // source or the view has another class; a missing id stops binding at that point.
        target.pairWwitchView = Utils.findRequiredViewAsType(source, R.id.mine_pair_switch, "field 'pairWwitchView'", ImageView.class);
        target.callBackBtn = Utils.findRequiredViewAsType(source, R.id.more_user_call_back, "field 'callBackBtn'", RelativeLayout.class);
        target.more_call_switch = Utils.findRequiredViewAsType(source, R.id.more_call_switch, "field 'more_call_switch'", ImageView.class);
        target.residentBgView = Utils.findRequiredViewAsType(source, R.id.mine_resident_bg, "field 'residentBgView'", RelativeLayout.class);
        target.residentBtn = Utils.findRequiredViewAsType(source, R.id.mine_resident_switch, "field 'residentBtn'", ImageView.class);
        target.getuiSwitch = Utils.findRequiredViewAsType(source, R.id.mine_getui_switch, "field 'getuiSwitch'", ImageView.class);
        target.getuiBtn = Utils.findRequiredViewAsType(source, R.id.mine_getui_bg, "field 'getuiBtn'", RelativeLayout.class);
        target.audioImageView = Utils.findRequiredViewAsType(source, R.id.audio_switch, "field 'audioImageView'", ImageView.class);
        target.sameSexBtn = Utils.findRequiredViewAsType(source, R.id.mine_same_sex_bg, "field 'sameSexBtn'", RelativeLayout.class);
        target.sameSexSwitch = Utils.findRequiredViewAsType(source, R.id.mine_same_sex_switch, "field 'sameSexSwitch'", ImageView.class);
        target.notifySettingView = Utils.findRequiredViewAsType(source, R.id.mine_notify_setting, "field 'notifySettingView'", LinearLayout.class);
        target.chatNotify = Utils.findRequiredViewAsType(source, R.id.mine_notify_chat, "field 'chatNotify'", RelativeLayout.class);
        target.matchNotify = Utils.findRequiredViewAsType(source, R.id.mine_notify_match, "field 'matchNotify'", RelativeLayout.class);
        target.allNotify = Utils.findRequiredViewAsType(source, R.id.mine_notify_all, "field 'allNotify'", RelativeLayout.class);
        // replyBackView and accostBg are bound like the other rows even though they are background
        // layouts around their switches.
        target.replyBackView = Utils.findRequiredViewAsType(source, R.id.more_reply_back, "field 'replyBackView'", RelativeLayout.class);
        target.replyBtnView = Utils.findRequiredViewAsType(source, R.id.more_reply_switch, "field 'replyBtnView'", ImageView.class);
        target.replyHelpView = Utils.findRequiredViewAsType(source, R.id.iv_reply_help, "field 'replyHelpView'", ImageView.class);
        target.accostBg = Utils.findRequiredViewAsType(source, R.id.mine_accost_bg, "field 'accostBg'", RelativeLayout.class);
        target.switchAccost = Utils.findRequiredViewAsType(source, R.id.mine_accost_switch, "field 'switchAccost'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local before clearing it, so the fields below can still be reached.
        MessageAlertActivity target = this.target;
        // Unbinding works once; a second call finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first lets the binder release the activity even while it clears
        // the fields.
        this.target = null;

        // Every bound field is set back to null in the same set as the constructor assigned, so no
        // view is held after unbind.
        target.pairWwitchView = null;
        target.callBackBtn = null;
        target.more_call_switch = null;
        target.residentBgView = null;
        target.residentBtn = null;
        target.getuiSwitch = null;
        target.getuiBtn = null;
        target.audioImageView = null;
        target.sameSexBtn = null;
        target.sameSexSwitch = null;
        target.notifySettingView = null;
        target.chatNotify = null;
        target.matchNotify = null;
        target.allNotify = null;
        target.replyBackView = null;
        target.replyBtnView = null;
        target.replyHelpView = null;
        target.accostBg = null;
        target.switchAccost = null;
    }
}
