/*
 * Binds one recommended room into a grid cell showing the room name and the host's avatar, which
 * is taken from the room's ext info. When there is no ext info, the default avatar is set
 * directly. viewType 1 darkens the name text.
 */
package com.melrivel.match.livekit.common.component.empty.adapter;

import android.graphics.Color;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.match.info.MatchRoomInfo;
import com.melrivel.match.R;

import java.util.List;

/**
 * @desp 相亲的空布局下方的推荐列表
 */

public class MatchEmptyRoomAdapter extends HBaseQuickAdapter<MatchRoomInfo, BaseViewHolder> {
    private int viewType = 0;

    public MatchEmptyRoomAdapter(int layoutResId, @Nullable List<MatchRoomInfo> data, int mviewType) {
        super(layoutResId, data);
        this.viewType = mviewType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchRoomInfo roomInfo) {
        RoundedImageView headImg = helper.getView(R.id.match_emtpy_room_image);
        TextView nameTv = helper.getView(R.id.match_emtpy_room_name);
        if (viewType == 1) {
            // The colour is only ever set here and never reset.
            nameTv.setTextColor(Color.parseColor("#1F1F1F"));
        }
        nameTv.setText(roomInfo.getName());
        if (roomInfo.getExtInfo() != null) {
            GlideUtils.getInstance().LoadContextBitmap(mContext, roomInfo.getExtInfo().getHostHeadImg(), headImg, R.mipmap.touxiang2, R.mipmap.touxiang2);
        } else {
            // Setting the default image here stops a reused cell from keeping the previous room's
            // host picture.
            headImg.setImageResource(R.mipmap.touxiang2);
        }
    }
}
