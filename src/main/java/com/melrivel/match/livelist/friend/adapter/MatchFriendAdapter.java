/*
 * Binds one friend-room card per MatchFriendRoomInfo. On each bind it sets the card height from
 * the screen width, loads the host avatar, picks a type label, shows or hides the row of
 * joined-user avatars, and sets the host name.
 */
package com.melrivel.match.livelist.friend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.info.MatchFriendRoomInfo;
import com.melrivel.match.R;
import com.melrivel.match.livelist.friend.widget.FriendHeadListView;

import java.util.List;

public class MatchFriendAdapter extends HBaseQuickAdapter<MatchFriendRoomInfo, BaseViewHolder> {

    public MatchFriendAdapter(int layoutResId, List<MatchFriendRoomInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchFriendRoomInfo info) {

        RelativeLayout friendContentView = helper.getView(R.id.friend_content_view);

        // The cast requires the card's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) friendContentView.getLayoutParams();
        // Height is half the screen width minus 12dp. For example, a 1080px-wide screen at density
        // 3 gives 540 - 36 = 504px.
        layoutParams.height = ScreenUtils.getScreenWidth(mContext) / 2 - ScreenUtils.dip2px(mContext,12);

        friendContentView.setLayoutParams(layoutParams);

        ImageView matchHeadView = helper.getView(R.id.friend_head_view);
        TextView tipView = helper.getView(R.id.friend_tip_view);
        FriendHeadListView friendJoinHead = helper.getView(R.id.friend_join_head);
        TextView nameView = helper.getView(R.id.friend_name_view);

        GlideUtils.getInstance().LoadContextBitmap(mContext,info.getHostHeadImg(),matchHeadView,R.mipmap.touxiang2,R.mipmap.touxiang2);
        // room_type 1 gets the audio background and the label 语音交友, and 3 gets the party
        // background and the label 视频交友. Any other value hides the label with GONE, so it takes no
        // space.
        if(info.getRoom_type() == 1) {
            tipView.setBackgroundResource(R.drawable.bg_friend_tip_audio);
            tipView.setText("语音交友");
            tipView.setVisibility(View.VISIBLE);
        } else if(info.getRoom_type() == 3) {
            tipView.setBackgroundResource(R.drawable.bg_friend_tip_party);
            tipView.setText("视频交友");
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }

        // A null join list and an empty join list both hide the avatar row. Otherwise the 9dp
        // spacing is set on every bind, before the URLs are passed in.
        if(info.getJoin() != null && info.getJoin().size() > 0) {
            friendJoinHead.setSpWidth(ScreenUtils.dip2px(mContext, 9));
            friendJoinHead.setUrls(info.getJoin());
            friendJoinHead.setVisibility(View.VISIBLE);
        } else {
            friendJoinHead.setVisibility(View.GONE);
        }

        nameView.setText(info.getHostName());
    }

    public void onRecycle() {

    }
}
