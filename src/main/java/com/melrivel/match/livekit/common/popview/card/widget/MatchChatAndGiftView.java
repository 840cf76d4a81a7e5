/*
 * Compound view that inflates a chat button and a gift button, each forwarding its tap to a
 * MatchChatAndGiftViewClickLisenter. setData switches both labels between female and male wording.
 */
package com.melrivel.match.livekit.common.popview.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchChatAndGiftView extends LinearLayout {
    private RelativeLayout chatBtn;
    private LinearLayout giftBtn;
    private TextView chatText;
    private TextView giftText;



    public void setMatchZanAndGiftViewClickLisenter(MatchChatAndGiftViewClickLisenter iMatchZanAndGiftViewClickLisenter) {
        this.iMatchZanAndGiftViewClickLisenter = iMatchZanAndGiftViewClickLisenter;
    }

    /**
     * Set through setMatchZanAndGiftViewClickLisenter. Both click handlers call it without a
     * check, so it needs to be set before either button is tapped.
     */
    private MatchChatAndGiftViewClickLisenter iMatchZanAndGiftViewClickLisenter;

    public MatchChatAndGiftView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_chatgift_layout, this);
        initUI();
    }

    public MatchChatAndGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_chatgift_layout, this);
        initUI();
    }

    /**
     * Both constructors inflate the layout into this view before calling this method, so the ids
     * below resolve against its children.
     */
    private void initUI() {
        chatBtn = (RelativeLayout) findViewById(R.id.match_data_chat_btn);
        giftBtn = (LinearLayout) findViewById(R.id.match_data_gift_btn);

        chatText = (TextView) findViewById(R.id.match_data_chat_text);
        giftText = (TextView) findViewById(R.id.match_data_gift_text);

        chatBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iMatchZanAndGiftViewClickLisenter.onDataChat();
            }
        });
        giftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iMatchZanAndGiftViewClickLisenter.onDataGift();
            }
        });
    }


    /**
     * onDataChat fires for the chat button and onDataGift for the gift button.
     */
    public interface MatchChatAndGiftViewClickLisenter {
        void onDataChat();
        void onDataGift();
    }


    /**
     * 1是妹子，0是男神
     * @param type
     */
    public void setData(int type){
        // Only 1 selects the female wording; 0 and any other value fall through to the male
        // labels.
        if (type==1){
            chatText.setText("@她");
            giftText.setText("送她礼物");
        }else{
            chatText.setText("@他");
            giftText.setText("送他礼物");
        }
    }
}
