/*
 * Wraps a MatchUserDetailView, inflated into this FrameLayout, as a pop-up that shows itself and
 * later removes itself. showUserInfoDetail tells the action listener, fills the detail view and
 * makes this view visible. hiddenUserInfoDetail tells the listener and the detail view, hides this
 * view and detaches it from its parent. Callbacks from the detail view pass back through this
 * class: close hides the pop-up, and join-group and gift events go on to the pop view listener.
 * Both listeners are optional and are checked for null before each call.
 */
package com.melrivel.match.livekit.common.popview.userdetail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melrivel.common.entity.user.GroupInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livebean.MatchDialogBean;
import com.melrivel.match.livewidget.userdetail.MatchUserDetailView;

public class LiveUserDetailPopView extends FrameLayout implements MatchUserDetailView.OnUserDetailListener{


    public void setLiveUserDetailPopViewListener(LiveUserDetailPopViewListener mLiveUserDetailPopViewListener){
        this.iLiveUserDetailPopViewListener = mLiveUserDetailPopViewListener;
    }

    public void setLiveUserDetailActionListener(LiveUserDetailActionListener mLiveUserDetailActionListener){
        this.iLiveUserDetailActionListener = mLiveUserDetailActionListener;
    }



    public interface LiveUserDetailActionListener{
        void onDetailShow();
        void onDetailDismiss();
    }

    public interface LiveUserDetailPopViewListener{
        void onJoinGroup(GroupInfoBean groupInfoBean);
        void onUserSendGift(MatchDialogBean matchDialogBean, boolean isAddGroup);
    }

    /**
     * Receives show and dismiss events. It may be null, and then those events are skipped.
     */
    private LiveUserDetailActionListener iLiveUserDetailActionListener;
    private LiveUserDetailPopViewListener iLiveUserDetailPopViewListener;

    private MatchUserDetailView detailView;

    public LiveUserDetailPopView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.match_card_module_layout,this);
        initUI();
    }

    public LiveUserDetailPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_card_module_layout,this);
        initUI();
    }


    /**
     * This must run after the layout is inflated into this view, because the lookup searches this
     * view's children. Registering this class as the listener routes close, join-group and gift
     * events through it.
     */
    private void initUI() {
        detailView = findViewById(R.id.match_user_detail);
        detailView.setOnUserDetailListener(this);
    }


    public void showUserInfoDetail(MatchDialogBean pDialogBean,boolean pCanJoinGroup){
        if(iLiveUserDetailActionListener !=null) iLiveUserDetailActionListener.onDetailShow();
        detailView.initData(pDialogBean,pCanJoinGroup);
        setVisibility(VISIBLE);
    }

    public void hiddenUserInfoDetail(){
        if(iLiveUserDetailActionListener !=null) iLiveUserDetailActionListener.onDetailDismiss();
        if(detailView!=null) detailView.onHidden();
        setVisibility(GONE);
        // After this removal the view has no parent, so showing it again needs a caller to add it
        // back; showUserInfoDetail does not re-attach it.
        if(getParent()!=null) ((ViewGroup)getParent()).removeView(this);
    }

    /**
     * Reads only this view's own visibility. After hiddenUserInfoDetail the view is GONE, so this
     * returns false.
     */
    public boolean isShowUserDetail(){
        return getVisibility()==VISIBLE;
    }




    @Override
    public void onUserClose() {
        hiddenUserInfoDetail();
    }

    @Override
    public void onJoinGroup(GroupInfoBean groupInfoBean) {
        if(iLiveUserDetailPopViewListener !=null) iLiveUserDetailPopViewListener.onJoinGroup(groupInfoBean);
    }

    @Override
    public void onUserSendGift(MatchDialogBean dto, boolean isAddGroup) {
        if(iLiveUserDetailPopViewListener !=null) iLiveUserDetailPopViewListener.onUserSendGift(dto, isAddGroup);
    }
}
