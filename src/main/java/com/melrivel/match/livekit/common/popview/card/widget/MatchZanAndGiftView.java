/*
 * Compound view that inflates a two-button layout into itself and forwards taps on its like and
 * gift buttons to one listener interface. Both constructors inflate first and then wire the
 * buttons, so the listener can be set at any time before the first tap.
 */
package com.melrivel.match.livekit.common.popview.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.melrivel.match.R;

public class MatchZanAndGiftView extends LinearLayout {
    private LinearLayout zanBtn,giftBtn;
    private MatchZanAndGiftViewClickLisenter iMatchZanAndGiftViewClickLisenter;

    public void setMatchZanAndGiftViewClickLisenter(MatchZanAndGiftViewClickLisenter iMatchZanAndGiftViewClickLisenter) {
        this.iMatchZanAndGiftViewClickLisenter = iMatchZanAndGiftViewClickLisenter;
    }

    public MatchZanAndGiftView(Context context) {
        super(context);
        // Inflating with this view as the root attaches the layout's children directly under this
        // LinearLayout, which initUI then searches by id.
        LayoutInflater.from(context).inflate(R.layout.match_zangift_layout, this);
        initUI();
    }

    public MatchZanAndGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_zangift_layout, this);
        initUI();
    }

    /**
     * 初始化ui
     */
    private void initUI() {
        zanBtn = (LinearLayout) findViewById(R.id.match_data_zan_btn);
        giftBtn = (LinearLayout) findViewById(R.id.match_data_gift_btn);
        //点赞按钮点击事件
        zanBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, so setMatchZanAndGiftViewClickLisenter must have
                // been called before the user can tap either button.
                iMatchZanAndGiftViewClickLisenter.onDataZan();
            }
        });
        /**
         * 礼物按钮点击事件
         */
        giftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the like button: the listener must already be set.
                iMatchZanAndGiftViewClickLisenter.onDataGift();
            }
        });
    }

    //----------------------对外暴露方法配置-------------------------

    public interface MatchZanAndGiftViewClickLisenter {
        void onDataZan(); //点赞监听

        void onDataGift(); //送礼监听
    }




}
