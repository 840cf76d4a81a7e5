/*
 * Shows the incoming-call panel for a one-to-one call inside the root view that the base module
 * supplies. setUp lazily creates one SingleNormalInGoingView, and show attaches it. The update
 * methods pass the caller's name, avatar, price, tip and wait text on to that view, and each does
 * nothing until setUp has run.
 */
package com.melrivel.callkit.module.ingoing;

import android.content.Context;
import android.os.Build;
import android.view.ViewGroup;

import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.config.CallEnums;

public class SingleInGoingModule extends SingleBaseModule {
    //控制界面
    private SingleNormalInGoingView mSingleNormalInGoingView;
    public SingleInGoingModule(Context context, ViewGroup viewGroup, CallEnums.CallMediaType aboutType, boolean isOutGoing) {
        super(context, viewGroup,aboutType, isOutGoing);
    }

    public void setUp() {
        if(mSingleNormalInGoingView==null){
            mSingleNormalInGoingView=new SingleNormalInGoingView(context());
        }
    }

    /**
     * 显示控制层
     */
    public void show(boolean isPriceRandom){
        if(mSingleNormalInGoingView!=null){
            // The panel is added on every call, and a view that already has a parent cannot be
            // added again, so show is meant to run once for each panel.
            rootView().addView(mSingleNormalInGoingView);
            // The tag is only touched when the flag is true, so false leaves the tip as the layout
            // defines it.
            if (isPriceRandom)
                mSingleNormalInGoingView.showRandomTag(isPriceRandom);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mSingleNormalInGoingView.requestLayout();
            }
        }
    }

    /**
     * 更新价格
     * @param price
     */
    public void updatePriceText(int price,String userId) {
        if(mSingleNormalInGoingView!=null){
            mSingleNormalInGoingView.updatePriceText(price,userId);
        }
    }

    /**
     * 更新用户资料
     * @param nickName
     * @param imageUrl
     */
    public void updateUserInfo(String nickName,String imageUrl){
        if(mSingleNormalInGoingView!=null){
            mSingleNormalInGoingView.setUserName(nickName);
            mSingleNormalInGoingView.setImageUri(imageUrl);
        }
    }

    public void showComeTip() {
        if(mSingleNormalInGoingView!=null){
            mSingleNormalInGoingView.showComeTip();
        }
    }

    public void showWaitInfo() {
        if(mSingleNormalInGoingView!=null){
            // Audio gets the voice prompt and every other media type gets the video prompt; the
            // same type also picks the answer button style.
            if (mediaType().equals(CallEnums.CallMediaType.AUDIO)) {
                mSingleNormalInGoingView.setCallWaitInfo("邀请你进行语音聊天",mediaType());
            } else {
                mSingleNormalInGoingView.setCallWaitInfo("邀请你进行视频聊天",mediaType());
            }
        }
    }
}
