/*
 * Binds search-result cards for MatchFocusRoomBean entries, drawing the avatar and name from dto
 * and a tag from room_info. The tag depends on room_type, on type when room_type is 0, and on the
 * current user's type from UserStorage when room_type is 2. A row with no room_info hides the tag
 * with INVISIBLE, so the tag still keeps its space in the layout.
 */
package com.melrivel.match.livelist.video.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.list.MatchFocusRoomBean;
import com.melrivel.match.R;

import java.util.List;

/**
 * @程序的功能： 搜索页面显示用户
 */

public class MatchSearchBottomRoomAdapter extends HBaseQuickAdapter<MatchFocusRoomBean, BaseViewHolder> {
    public MatchSearchBottomRoomAdapter(int layoutResId, List<MatchFocusRoomBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchFocusRoomBean item) {
        RoundedImageView roundedImageView=(RoundedImageView) helper.getView(R.id.match_video_top_list_img);
        TextView nameView=(TextView)helper.getView(R.id.match_video_top_list_name);
        TextView tipView=(TextView)helper.getView(R.id.match_video_top_list_tip);

        // Without dto the avatar and name are reset to defaults.
        if(item.getDto()!=null){
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getDto().getHeadImg(),roundedImageView,R.mipmap.touxiang,R.mipmap.touxiang);
            nameView.setText(item.getDto().getName());
        }else{
            GlideUtils.getInstance().LoadContextBitmap(mContext, null,roundedImageView,R.mipmap.touxiang,R.mipmap.touxiang);
            nameView.setText("");
        }
        if(item.getRoom_info()!=null){
            // Visibility is restored here because earlier bindings of this recycled view may have
            // set it to INVISIBLE.
            tipView.setVisibility(View.VISIBLE);
            //房间的类型
            if(item.getRoom_info().getRoom_type()==0){
                // Within room_type 0, type 1 selects the exclusive tag; any other type shows the
                // matching tag.
                if(item.getRoom_info().getType()==1){
                    tipView.setBackgroundResource(R.drawable.bg_mark_exclusive);
                    tipView.setText("专属相亲");
                }else{
                    tipView.setBackgroundResource(R.drawable.bg_mark_match);
                    tipView.setText("相亲中");
                }
            }else if(item.getRoom_info().getRoom_type()==2){
                // Only NOMAL_USER viewers see the video-chat tag for room_type 2; for any other
                // user type the tag is hidden but keeps its space.
                if(UserStorage.getInstance().getUserType()==UserType.NOMAL_USER){
                    tipView.setBackgroundResource(R.drawable.bg_mark_single_pro);
                    tipView.setText("视频聊");
                }else{
                    tipView.setVisibility(View.INVISIBLE);
                }
            }else if(item.getRoom_info().getRoom_type()==1){
                // room_type 1 is tagged as audio friend-making and 3 as video friend-making, as
                // the friend cards in MatchSearchVideoAdapter do.
                tipView.setBackgroundResource(R.drawable.bg_mark_audio);
                tipView.setText("语音交友");
            }else if(item.getRoom_info().getRoom_type()==3){
                tipView.setBackgroundResource(R.drawable.bg_mark_party);
                tipView.setText("视频交友");
            }
        }else{
            tipView.setVisibility(View.INVISIBLE);
        }

    }


    public void onRecycle(){

    }
}
