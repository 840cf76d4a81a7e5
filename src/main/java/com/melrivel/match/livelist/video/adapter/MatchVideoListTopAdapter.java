/*
 * Binds focus-room entries into rows showing an avatar, a name and a room-state tag, and starts
 * each row's breathing animation during the bind. The animation handles that startAnimation
 * returns are collected without duplicates, so onRecycle can stop them all at once.
 */
package com.melrivel.match.livelist.video.adapter;

import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.list.MatchFocusRoomBean;
import com.melrivel.match.R;
import com.melrivel.match.livelist.video.widget.MatchVideoBreathView;
import com.melrivel.match.livelist.video.widget.MatchVideoListTopAnimation;

import java.util.ArrayList;
import java.util.List;

public class MatchVideoListTopAdapter extends HBaseQuickAdapter<MatchFocusRoomBean,BaseViewHolder> {

    /**
     * Overwritten on every bind, so it holds only the most recently bound row's view.
     */
    private MatchVideoBreathView mBreatheView;

    private List<MatchVideoListTopAnimation> animationList = new ArrayList<>() ;

    public MatchVideoListTopAdapter(int layoutResId, List<MatchFocusRoomBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchFocusRoomBean item) {

        mBreatheView = helper.getView(R.id.match_video_list_breath_view);
        // Binding starts the animation, and the contains check keeps a handle from being listed
        // twice if the same one comes back on a rebind.
        MatchVideoListTopAnimation mAnimation = mBreatheView.startAnimation();
        if(!animationList.contains(mAnimation)){
            animationList.add(mAnimation);
        }

        RoundedImageView imageView = helper.getView(R.id.match_video_top_list_img);
        TextView name = helper.getView(R.id.match_video_top_list_name);
        TextView tag = helper.getView(R.id.match_video_top_list_tip);
        // With no dto, the image shows the default avatar and the name is cleared.
        if(item.getDto() != null){
            GlideUtils.getInstance().LoadContextBitmap(mContext,item.getDto().getHeadImg(), imageView, R.mipmap.touxiang, R.mipmap.touxiang);
            name.setText(item.getDto().getName());
        }else {
            GlideUtils.getInstance().LoadContextBitmap(mContext,null, imageView, R.mipmap.touxiang, R.mipmap.touxiang);
            name.setText("");
        }
        // The tag is cleared before the type checks, so a recycled row with no room info never
        // shows the previous item's tag.
        tag.setText("");
        if (item.getRoom_info() != null){

            // Only room types 0, 1 and 3 set the tag text. Other types leave it empty.
            if (item.getRoom_info().getRoom_type() == 0) {
                tag.setText("相亲中");
            }else if (item.getRoom_info().getRoom_type() == 1) {
                tag.setText("语音中");
            }else if (item.getRoom_info().getRoom_type() == 3) {
                tag.setText("视频中");
            }
        }
    }


    /**
     * Stops every animation handle collected during binding, whether or not its row is still
     * visible.
     */
    public void onRecycle(){
        for (MatchVideoListTopAnimation animation:
                animationList) {
            animation.stopAnimation();
        }
    }

}
