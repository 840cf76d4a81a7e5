/*
 * A bottom bar of five clickable controls whose visibility depends on the call mode, whether the
 * shown user is on a seat, a hide-all flag, the seat index and whether the shown user is the
 * current user. refreshBottomControlState applies those rules and also sets control1's right
 * margin to 0, 12 or 52 dp to place it beside the buttons that remain. A tap on a control calls
 * its own listener callback and then onCommonClick. No branch sets the bar itself back to VISIBLE,
 * so after a refresh that hides it the caller has to show it again.
 */
package com.melrivel.match.livekit.common.popview.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;

public class MatchControlBottomView extends LinearLayout implements View.OnClickListener {

    /**
     * By the click mapping below, control1 fires onKitOut, control2 onInvitationWheat, control3
     * onDownWheat, control4 onFreeWheat and control5 onReport.
     */
    private RelativeLayout control1;
    private RelativeLayout control2;
    private RelativeLayout control3;
    private RelativeLayout control4;
    private RelativeLayout control5;

    private MatchControlBottomViewClickLisenter iMatchControlBottomViewClickLisenter;

    public void setMatchControlBottomViewClickLisenter(MatchControlBottomViewClickLisenter iMatchControlBottomViewClickLisenter) {
        this.iMatchControlBottomViewClickLisenter = iMatchControlBottomViewClickLisenter;
    }

    public MatchControlBottomView(Context context) {
        super(context);
        // Inflation has to precede initUI so the five controls can be found among the children.
        LayoutInflater.from(context).inflate(R.layout.match_control_bottom_layout, this);
        initUI();
    }

    public MatchControlBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_control_bottom_layout, this);
        initUI();
    }

    private void initUI(){
        control1 = (RelativeLayout)findViewById(R.id.match_control_1);
        control2 = (RelativeLayout)findViewById(R.id.match_control_2);
        control3 = (RelativeLayout)findViewById(R.id.match_control_3);
        control4 = (RelativeLayout)findViewById(R.id.match_control_4);
        control5 = (RelativeLayout)findViewById(R.id.match_control_5);

        control1.setOnClickListener(this);
        control2.setOnClickListener(this);
        control3.setOnClickListener(this);
        control4.setOnClickListener(this);
        control5.setOnClickListener(this);
    }

    //刷新底部按钮状态
    public void refreshBottomControlState(CallEnums.CallModeType modeType, boolean isOnWheat, boolean isHideAll, int wheatIndex, String currentUserId){
        //刷新举报，下麦，邀请上麦，解放麦位按钮状态
        if(currentUserId.equals(UserStorage.getInstance().getRongYunUserId())){                 //本人隐藏所有
            // Both branches give the same result here, so the mode does not matter for one's own
            // id.
            if(modeType == CallEnums.CallModeType.AUDIO_MODE){                          //语音模式隐藏
                this.setVisibility(View.GONE);
            }else{
                this.setVisibility(View.GONE);
            }
            control1.setVisibility(View.GONE);
            control2.setVisibility(View.GONE);
            control3.setVisibility(View.GONE);
            control4.setVisibility(View.GONE);
            control5.setVisibility(View.GONE);
        }else if(modeType == CallEnums.CallModeType.AUDIO_MODE){                      //语音模式
            control4.setVisibility(View.GONE);                                      //语音模式无解放麦位按钮
            control5.setVisibility(View.GONE);                                      //语音模式无举报按钮
            // On a seat only control3 of the seat buttons is shown; off a seat only control2 is.
            if(isOnWheat){                                                          //如果是上麦用户
                control4.setVisibility(View.GONE);
                control2.setVisibility(View.GONE);
                control3.setVisibility(View.VISIBLE);
            }else{                                                                  //不是上麦用户
                control2.setVisibility(View.VISIBLE);                              //邀请上麦按钮
                control3.setVisibility(View.GONE);
            }
            LayoutParams layoutParams = (LayoutParams)control1.getLayoutParams();
            layoutParams.rightMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 52);

        }else{
            // isHideAll only applies outside audio mode; the early return leaves control1's margin
            // as it was.
            if(isHideAll){                                                           //对方隐藏所有
                this.setVisibility(View.GONE);
                control1.setVisibility(View.GONE);
                control2.setVisibility(View.GONE);
                control3.setVisibility(View.GONE);
                control4.setVisibility(View.GONE);
                control5.setVisibility(View.GONE);
                return;
            }

            // On a seat, control2, control4 and control5 are hidden first and control3 shown, and
            // then party mode may bring control5 back.
            if(isOnWheat){                                      //是上麦用户
                control4.setVisibility(View.GONE);
                control2.setVisibility(View.GONE);
                control5.setVisibility(View.GONE);

                control3.setVisibility(View.VISIBLE);
                if(modeType == CallEnums.CallModeType.PARTY_MODE){
                    //主播位
                    if(wheatIndex == 0){
                        control5.setVisibility(View.VISIBLE);                 //主播举报按钮显示,下麦按钮居右显示

                        LayoutParams layoutParams = (LayoutParams)control1.getLayoutParams();
                        layoutParams.rightMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 12);
                    }else{
                        LayoutParams layoutParams = (LayoutParams)control1.getLayoutParams();
                        layoutParams.rightMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 52);
                    }
                }else{
                    LayoutParams layoutParams = (LayoutParams)control1.getLayoutParams();
                    layoutParams.rightMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 52);
                }
            }else{
                //是否显示解放麦位
                if(wheatIndex == 0 && modeType != CallEnums.CallModeType.EXCLUSIVE_MODEL && modeType != CallEnums.CallModeType.PARTY_MODE){
                    // control4 is shown only for seat index 0 in a mode that is neither exclusive
                    // nor party, e.g. party mode with index 0 leaves it hidden with a 52 dp
                    // margin.
                    control4.setVisibility(View.VISIBLE);
                    LayoutParams layoutParams = (LayoutParams)control1.getLayoutParams();
                    layoutParams.rightMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 12);
                }else{
                    control4.setVisibility(View.GONE);
                    LayoutParams layoutParams = (LayoutParams)control1.getLayoutParams();
                    layoutParams.rightMargin = ScreenUtils.dip2px(BaseApplication.getInstance(), 52);
                }

                //专属模式不显示邀请上麦
                if(modeType == CallEnums.CallModeType.EXCLUSIVE_MODEL){
                    // Runs after the block above, so in exclusive mode, which always takes the
                    // else branch there, the margin first becomes 52 dp and is then overwritten
                    // with 0.
                    LayoutParams layoutParams = (LayoutParams)control1.getLayoutParams();
                    layoutParams.rightMargin = 0;
                    control2.setVisibility(View.GONE);
                }else{
                    control2.setVisibility(View.VISIBLE);
                }

                // Off a seat control3 is always hidden; control1 is hidden only in the own-id and
                // hide-all branches and no branch shows it again.
                control3.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Every branch checks for a null listener and then calls the control's own callback before
     * onCommonClick, so shared handling runs after the specific action.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.match_control_1){
            if(iMatchControlBottomViewClickLisenter != null){
                iMatchControlBottomViewClickLisenter.onKitOut();
                iMatchControlBottomViewClickLisenter.onCommonClick();
            }
        }else if(view.getId() == R.id.match_control_2){
            if(iMatchControlBottomViewClickLisenter != null){
                iMatchControlBottomViewClickLisenter.onInvitationWheat();
                iMatchControlBottomViewClickLisenter.onCommonClick();
            }
        }else if(view.getId() == R.id.match_control_3){
            if(iMatchControlBottomViewClickLisenter != null){
                iMatchControlBottomViewClickLisenter.onDownWheat();
                iMatchControlBottomViewClickLisenter.onCommonClick();
            }
        }else if(view.getId() == R.id.match_control_4){
            if(iMatchControlBottomViewClickLisenter != null){
                iMatchControlBottomViewClickLisenter.onFreeWheat();
                iMatchControlBottomViewClickLisenter.onCommonClick();
            }
        }else if(view.getId() == R.id.match_control_5){
            if(iMatchControlBottomViewClickLisenter != null){
                iMatchControlBottomViewClickLisenter.onReport();
                iMatchControlBottomViewClickLisenter.onCommonClick();
            }
        }
    }

    /**
     * Implemented by the owner of this bar; onCommonClick follows each of the other five
     * callbacks.
     */
    public interface MatchControlBottomViewClickLisenter{
        void onKitOut();
        void onInvitationWheat();
        void onDownWheat();
        void onFreeWheat();
        void onReport();
        void onCommonClick();
    }
}
