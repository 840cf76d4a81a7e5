/*
 * An apply button with a state label and a price line; showPrice sets the price and setApplyState
 * switches the texts. For MARK_USER users the price line is hidden at construction, though its
 * text still updates.
 */
package com.melrivel.match.livekit.common.component.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.enums.LiveApplyState;

public class MatchApplyView extends RelativeLayout {
    private TextView nameView;
    private TextView priceView;
    private int matchApplyState = LiveApplyState.LIVE_APPLY_NORMAL;
    private int oldApplyState = LiveApplyState.LIVE_APPLY_NORMAL;
    /**
     * Stored so later state changes can rebuild the price text without the caller passing it
     * again.
     */
    private int price = 0;

    public MatchApplyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_apply_view, this);
        nameView = findViewById(R.id.match_apply_name_view);
        priceView = findViewById(R.id.match_apply_price_view);
        if(UserStorage.getInstance().getUserType()== UserType.MARK_USER){
            priceView.setVisibility(View.GONE);
        }
    }

    public MatchApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_apply_view, this);
        nameView = findViewById(R.id.match_apply_name_view);
        priceView = findViewById(R.id.match_apply_price_view);
        if(UserStorage.getInstance().getUserType()== UserType.MARK_USER){
            priceView.setVisibility(View.GONE);
        }
    }

    public void showPrice(int num){
        price = num;
        priceView.setText("上麦"+num+"金币");
    }

    /**
     * The already-applied text depends on the previous state: after the free state it keeps the
     * card text, otherwise it shows the coin price. Example: FREE then ALREADY shows the card
     * text, NORMAL then ALREADY shows the price. An unknown state changes no text but still
     * becomes the previous state.
     */
    public void setApplyState(int state) {
        matchApplyState = state;
        if (state == LiveApplyState.LIVE_APPLY_NORMAL) {
            nameView.setText("申请上麦");
            priceView.setText("上麦"+price+"金币");
        } else if (state == LiveApplyState.LIVE_APPLY_ALREADY) {

            nameView.setText("已申请");
            if(oldApplyState==LiveApplyState.LIVE_APPLY_FREE){
                priceView.setText("使用体验卡");
            }else{
                priceView.setText("上麦"+price+"金币");
            }
        } else if (state==LiveApplyState.LIVE_APPLY_FREE){
            nameView.setText("免费相亲");
            priceView.setText("使用体验卡");
        }
        oldApplyState = state;
    }
}
