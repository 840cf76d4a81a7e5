/*
 * Renders the alert message as a centered row without an avatar, whose tip text opens a help web
 * page. RongIM's message list calls newView to inflate a row and cache its TextView in a
 * ViewHolder tag. It calls bindView to attach the tap handler, getContentSummary for the preview
 * text and onItemLongClick to offer deletion. A plain click on the item does nothing.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garsatix.chatim.R;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.AppCommon;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/**
 * Registers this provider for AlertMessage content: no portrait, centered horizontally, with the
 * read state shown.
 */
@ProviderTag(
        messageContent = AlertMessage.class,
        showPortrait = false,
        centerInHorizontal = true,
        showReadState = true
)
public class AlertMessageItemProvider extends IContainerItemProvider.MessageProvider<AlertMessage> {
    private static final String TAG = "AlertMessageItemProvider";

    public AlertMessageItemProvider() {
    }

    public View newView(Context context, ViewGroup group) {
        // Inflated with a null parent, so the list's layout params are not applied at inflation
        // time.
        View view = LayoutInflater.from(context).inflate(R.layout.item_alert_message, (ViewGroup)null);
        AlertMessageItemProvider.ViewHolder holder = new AlertMessageItemProvider.ViewHolder();
        holder.alertTip = (TextView)view.findViewById(R.id.tv_alert_tip);
        view.setTag(holder);
        return view;
    }

    public Spannable getContentSummary(AlertMessage data) {
        return ContentSummary.getContentSummary(data);
    }

    public void onItemClick(View view, int position, AlertMessage content, final UIMessage message) {
    }

    public void onItemLongClick(View view, int position, AlertMessage alertMessage, final UIMessage message) {
        // A one-entry menu holding only the delete string, so index 0 is the only choice.
        String[] items = new String[]{view.getContext().getResources().getString(com.melrivel.callkit.R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    // Deletes by local message id. The null callback means the outcome is not
                    // reported back.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }

            }
        }).show();
    }

    /**
     * Sets a fresh listener on the recycled tip view at each bind. The message data is not read,
     * so every alert row opens the same page.
     */
    public void bindView(View view, int position, AlertMessage data, UIMessage message) {

        ((ViewHolder) view.getTag()).alertTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                        // Repeat taps on the same view id within 800 ms are dropped, so two web
                        // screens are not started.
                        if (!AppCommon.isFastDoubleNewClick(v.getId(),800L)){
                            Intent webIntent = new Intent(v.getContext(), HelpWebActivity.class);
                            Bundle webBundle = new Bundle();
                            // The page address and type 0 are passed to HelpWebActivity under
                            // these two extras keys.
                            webBundle.putString("KEY_INTENT_ACTIVITY", "https://www.chatapp.example/jiaoyoutixing.html");
                            webBundle.putInt("KEY_TYPE_ACTIVITY", 0);
                            webIntent.putExtras(webBundle);
                            v.getContext().startActivity(webIntent);
                        }
            }
        });
    }

    private static class ViewHolder {
        TextView alertTip;

        private ViewHolder() {
        }
    }

    /**
     * A span that colors its text and removes the underline, and forwards clicks to a
     * ClickableLisenter when one is set. A single onClick(View) satisfies both ClickableSpan and
     * View.OnClickListener, so it can serve as a text span or as a view listener.
     */
    private class Clickable extends ClickableSpan implements View.OnClickListener{

        private ClickableLisenter iClickableLisenter;

        public void setiClickableLisenter(ClickableLisenter iClickableLisenter) {
            this.iClickableLisenter = iClickableLisenter;
        }


        public Clickable(ClickableLisenter calll) {
            this.setiClickableLisenter(calll);
        }


        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Set after the super call, so this color overrides the default link color applied
            // there.
            ds.setColor(Color.parseColor("#48DACF"));
            ds.setUnderlineText(false);
        }


        @Override
        public void onClick(View v) {
            // A null listener turns the click into a no-op instead of a crash.
            if (iClickableLisenter!=null){
                iClickableLisenter.onClick();
            }
        }
    }


    public interface ClickableLisenter{
        void onClick();
    }
}
