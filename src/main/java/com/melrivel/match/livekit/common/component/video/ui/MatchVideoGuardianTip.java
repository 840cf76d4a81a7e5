/*
 * Shows up to three ranked avatars from a list of MatchSortBean, plus a tip marker that appears
 * whenever the first slot is filled. refreshListData copies the given list into an internal one,
 * and refreshView derives slot visibility from its size, loading each visible slot's avatar
 * through GlideUtils. Slots are hidden with INVISIBLE rather than GONE, so the row keeps its width
 * with one, two or three entries.
 */
package com.melrivel.match.livekit.common.component.video.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.util.GlideUtils;
import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.match.R;

import java.util.ArrayList;
import java.util.List;

public class MatchVideoGuardianTip extends RelativeLayout {
    private ImageView tipView;
    private Context mContext;
    private FrameLayout firstView;
    private FrameLayout secondView;
    private FrameLayout thirdView;
    private ImageView firstImgView;
    private ImageView secondImgView;
    private ImageView thirdImgView;
    /**
     * Holds a copy of the caller's list, so later changes to that list do not reach the view until
     * refreshListData runs again.
     */
    private List<MatchSortBean> mMatchSortBeanList = new ArrayList<>();

    public MatchVideoGuardianTip(Context context) {
        super(context);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.guardian_layout, this);
        firstView = findViewById(R.id.match_first_user_view);
        secondView = findViewById(R.id.match_second_user_view);
        thirdView = findViewById(R.id.match_third_user_view);
        firstImgView = findViewById(R.id.match_first_image_view);
        secondImgView = findViewById(R.id.match_second_image_view);
        thirdImgView = findViewById(R.id.match_third_image_view);
        tipView = findViewById(R.id.match_first_tip_view);
        // Both constructors start with every slot hidden, so nothing shows until data arrives.
        hiddenAll();
    }

    public MatchVideoGuardianTip(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.guardian_layout, this);
        firstView = findViewById(R.id.match_first_user_view);
        secondView = findViewById(R.id.match_second_user_view);
        thirdView = findViewById(R.id.match_third_user_view);
        firstImgView = findViewById(R.id.match_first_image_view);
        secondImgView = findViewById(R.id.match_second_image_view);
        thirdImgView = findViewById(R.id.match_third_image_view);
        tipView = findViewById(R.id.match_first_tip_view);
        hiddenAll();
    }

    public void hiddenAll(){
        firstView.setVisibility(View.INVISIBLE);
        secondView.setVisibility(View.INVISIBLE);
        thirdView.setVisibility(View.INVISIBLE);
        tipView.setVisibility(View.INVISIBLE);
    }

    private void showAll(){
        firstView.setVisibility(View.VISIBLE);
        secondView.setVisibility(View.VISIBLE);
        thirdView.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
    }

    /**
     * The list must be non-null, since size is called on it; an empty list clears the copy and
     * hides every slot.
     */
    public void refreshListData(List<MatchSortBean> list){
        mMatchSortBeanList.clear();
        if(list.size()>0){
            mMatchSortBeanList.addAll(list);
        }
        refreshView();
    }

    private void refreshView(){
        // Size 1 fills the first slot, exactly 2 fills the first two, and 3 or more fills all
        // three, ignoring entries past the third. Example: a list of five shows its first three
        // avatars in list order.
        if(mMatchSortBeanList.size()>0){
            if(mMatchSortBeanList.size()==1){
                firstView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.VISIBLE);
                secondView.setVisibility(View.INVISIBLE);
                thirdView.setVisibility(View.INVISIBLE);
                MatchSortBean matchSortBean1 = mMatchSortBeanList.get(0);
                loadFirstView(matchSortBean1);
            }else if(mMatchSortBeanList.size()>1&&mMatchSortBeanList.size()<3){
                firstView.setVisibility(View.VISIBLE);
                tipView.setVisibility(View.VISIBLE);
                secondView.setVisibility(View.VISIBLE);
                thirdView.setVisibility(View.INVISIBLE);
                MatchSortBean matchSortBean1 = mMatchSortBeanList.get(0);
                loadFirstView(matchSortBean1);

                MatchSortBean matchSortBean2 = mMatchSortBeanList.get(1);
                loadSeceondView(matchSortBean2);
            }else{
                showAll();
                MatchSortBean matchSortBean1 = mMatchSortBeanList.get(0);
                loadFirstView(matchSortBean1);

                MatchSortBean matchSortBean2 = mMatchSortBeanList.get(1);
                loadSeceondView(matchSortBean2);

                MatchSortBean matchSortBean3 = mMatchSortBeanList.get(2);
                loadThirdView(matchSortBean3);
            }
        }else {
            // Hidden slots keep any avatar loaded earlier; only their visibility changes.
            hiddenAll();
        }

    }

    /**
     * A non-null URL goes to GlideUtils with one default image as both placeholder and error
     * image, while a null URL sets a different default image directly. An empty but non-null URL
     * still goes to the loader.
     */
    private void loadFirstView(MatchSortBean matchSortBean){
        if(matchSortBean.getHeadimgurl()!=null){
            GlideUtils.getInstance().LoadContextBitmap(mContext,matchSortBean.getHeadimgurl(),
                    firstImgView,R.mipmap.touxiang,R.mipmap.touxiang);
        }else {
            firstImgView.setImageResource(R.mipmap.touxiang2);
        }
    }
    private void loadSeceondView(MatchSortBean matchSortBean){
        if(matchSortBean.getHeadimgurl()!=null){
            GlideUtils.getInstance().LoadContextBitmap(mContext,matchSortBean.getHeadimgurl(),
                    secondImgView,R.mipmap.touxiang,R.mipmap.touxiang);
        }else {
            secondImgView.setImageResource(R.mipmap.touxiang2);
        }
    }
    private void loadThirdView(MatchSortBean matchSortBean){
        if(matchSortBean.getHeadimgurl()!=null){
            GlideUtils.getInstance().LoadContextBitmap(mContext,matchSortBean.getHeadimgurl(),
                    thirdImgView,R.mipmap.touxiang,R.mipmap.touxiang);
        }else {
            thirdImgView.setImageResource(R.mipmap.touxiang2);
        }
    }
}
