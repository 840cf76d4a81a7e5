/*
 * Fills the tappable prompt rows: the text and icon are chosen by message type, and a tap on the
 * row passes the bound message to the shared callback's onClickAutoView().
 */
package com.melrivel.match.livekit.common.component.screen.provides;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.mode.video.cmd.VideoMessageType;

public class MatchMessageAutoProvider extends MatchBaseMessageProvider {

    /**
     * Built without a context, because binding uses only fixed strings and resource images.
     */
    public MatchMessageAutoProvider(IMatchMessageProvider iMatchMessageProvider) {
        super(iMatchMessageProvider);
    }

    @Override
    public void convert(final BaseViewHolder helper, final CallMsgCmdBean item) {
        super.convert(helper, item);
        LinearLayout button = helper.getView(R.id.match_chat_auto_view);
        refreshAutoView(helper, item);
        // The listener is set again on every bind so that it holds the item now shown rather than
        // an earlier row's item.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != getMatchMessageProvider()) {
                    getMatchMessageProvider().onClickAutoView(item);
                }
            }
        });
    }


    /**
     * Sets nothing for other types; the adapter sends only these three types here.
     */
    private void refreshAutoView(BaseViewHolder holder, CallMsgCmdBean item) {
        TextView mNameView = holder.getView(R.id.match_auto_name_view);
        ImageView mImageView = holder.getView(R.id.match_chat_auto_image_view);
        // Gift prompt: invites the user to add the guest as a friend, with the add icon.
        if (item.getType() == VideoMessageType.VIDEO_CHAT_GIFT_GILR) {
            mNameView.setText("和女嘉宾加好友私聊吧");
            mImageView.setImageResource(R.mipmap.b_add);
        } else if (item.getType() == VideoMessageType.VIDEO_CHAT_ZAN_MATCH) {
            mNameView.setText("红娘好辛苦，点赞支持她");
            mImageView.setImageResource(R.mipmap.b_zan);
        } else if (item.getType() == VideoMessageType.VIDEO_CHAT_ZAN_GILR) {
            mNameView.setText("给女嘉宾点个赞吧");
            mImageView.setImageResource(R.mipmap.b_zan);
        }
    }


}
