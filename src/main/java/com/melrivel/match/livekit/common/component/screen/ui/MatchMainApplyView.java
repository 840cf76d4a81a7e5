/*
 * Shows the main apply button and, under it, a line with the price or the trial-card count. The
 * setters store the call mode, price and card count, and setApplyState reads them again on every
 * call, so a new card count appears only at the next state change. The price line is hidden in
 * party mode and for MARK_USER accounts. oldApplyState keeps the previous state so the
 * already-applied label can tell whether the request was a free one.
 */
package com.melrivel.match.livekit.common.component.screen.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.enums.LiveApplyState;

public class MatchMainApplyView extends LinearLayout {
    private TextView applyButton;
    private TextView priceTextView;
    private int matchApplyState = LiveApplyState.LIVE_APPLY_NORMAL;
    private int oldApplyState = LiveApplyState.LIVE_APPLY_NORMAL;
    private MatchMainApplyViewLisenter iMatchMainApplyViewLisenter;
    private CallEnums.CallModeType callModeType;
    private int price = 0;
    private int cardNum = 0;

    public MatchMainApplyView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_main_apply_layout,this);
        initUI();
    }

    public MatchMainApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_main_apply_layout,this);
        initUI();

        // Only this constructor hides the price line for MARK_USER at creation; setApplyState
        // applies the same rule on every call, whichever constructor was used.
        if(UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            priceTextView.setVisibility(GONE);
        }
    }

    public void setiMatchMainApplyViewLisenter(MatchMainApplyViewLisenter iMatchMainApplyViewLisenter) {
        this.iMatchMainApplyViewLisenter = iMatchMainApplyViewLisenter;
    }

    public void setCallModeType(CallEnums.CallModeType callModeType) {
        this.callModeType = callModeType;
        // Only party mode changes the views here. Switching to another mode leaves the label and
        // any hidden price line as they are until the next setApplyState.
        if(callModeType == CallEnums.CallModeType.PARTY_MODE){
            applyButton.setText("申请上麦");
            priceTextView.setVisibility(GONE);
        }
    }

    private void initUI() {
        applyButton = findViewById(R.id.match_apply_btn);
        priceTextView = findViewById(R.id.match_price_view);
        applyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check, so setiMatchMainApplyViewLisenter must be called before
                // the button can be tapped.
                iMatchMainApplyViewLisenter.onClickApply();
            }
        });
    }

    public void showPrice(int rice) {
        price = rice;
        // Written at once, even in party mode where the line stays hidden; setApplyState later
        // rewrites it from the stored price.
        priceTextView.setText("上麦"+rice+"金币");
    }

    public void updateCardNum(int num){
        // Only stored; the card label is refreshed on the next setApplyState.
        cardNum = num;
    }

    public void setApplyState(int state){
        matchApplyState = state;
        applyButton.setVisibility(VISIBLE);
        if(callModeType == CallEnums.CallModeType.PARTY_MODE || UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            priceTextView.setVisibility(GONE);
        } else {
            priceTextView.setVisibility(VISIBLE);
        }
        if((matchApplyState == LiveApplyState.LIVE_APPLY_NORMAL)){
            applyButton.setText("申请上麦");
            priceTextView.setText("上麦"+price+"金币");
        }
        else if(matchApplyState == LiveApplyState.LIVE_APPLY_ALREADY){
            applyButton.setText("已申请");
            // The already-applied label depends on the state before this call: after FREE it shows
            // the trial-card line, after any other state the coin price. For example, FREE then
            // ALREADY with cardNum 3 shows "体验卡×3", while NORMAL then ALREADY with price 20 shows
            // "上麦20金币".
            if (oldApplyState == LiveApplyState.LIVE_APPLY_FREE) {
                if (cardNum == 0) {
                    priceTextView.setText("使用体验卡");
                } else {
                    priceTextView.setText(getCardNum());
                }
            } else {
                priceTextView.setText("上麦" + price + "金币");
            }
        } else if (matchApplyState == LiveApplyState.LIVE_APPLY_FREE) {
            if (callModeType == CallEnums.CallModeType.PARTY_MODE) {
                applyButton.setText("申请上麦");
            } else {
                applyButton.setText("免费相亲");
            }
            // A card count of 0 shows the prompt "使用体验卡" instead of a count.
            if (cardNum == 0) {
                priceTextView.setText("使用体验卡");
            } else {
                priceTextView.setText(getCardNum());
            }
        } else {
            // An unknown state hides both views, overriding the price-line visibility set above.
            applyButton.setVisibility(GONE);
            priceTextView.setVisibility(GONE);
        }
        oldApplyState = matchApplyState;
    }

    private String getCardNum(){
        // Counts above 99 are capped in the label: 150 gives "体验卡×99+", while 99 gives "体验卡×99".
        if(cardNum > 99){
            return "体验卡×99+";
        } else {
            return "体验卡×"+cardNum;
        }
    }

    public interface MatchMainApplyViewLisenter{
        void onClickApply();
    }

}
