/*
 * Binds each MineRoomSkinInfo entry to a row showing the skin's view image, name and expiry, and
 * styles the wear button from the entry status. Status 0 is worn, 1 is not worn and 2 is expired.
 * Clicks on the button are passed on to the listener set through setRoomSkinClickListener, with
 * the item id, the toggled wear flag, the row position and the view; expired rows ignore clicks.
 * The bottom view is visible only on the last row.
 */
package com.lanvelor.module.mine.decorate.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.melrivel.common.entity.mine.MineRoomSkinInfo;

import java.util.List;

public class DecorateRoomAdapter extends BaseQuickAdapter<MineRoomSkinInfo, BaseViewHolder> {

    /**
     * Null until setRoomSkinClickListener is called; clicks made before then, or while it is null,
     * are dropped.
     */
    private OnRoomSkinClickListener roomSkinClickListener;

    public interface OnRoomSkinClickListener {
        /**
         * isWear carries the wanted state: 1 if the item is currently worn (status 0), otherwise
         * 0.
         */
        void onSetClick(long id, int isWear, int position, View view);
    }

    public void setRoomSkinClickListener(OnRoomSkinClickListener roomSkinClickListener) {
        this.roomSkinClickListener = roomSkinClickListener;
    }

    public DecorateRoomAdapter(int layoutResId, List<MineRoomSkinInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MineRoomSkinInfo infoBean) {

        TextView btnKeep = baseViewHolder.getView(R.id.btn_keep);
        TextView roomName = baseViewHolder.getView(R.id.room_name);
        TextView roomTime = baseViewHolder.getView(R.id.room_time);
        ImageView roomImg = baseViewHolder.getView(R.id.room_img);
        View bottomView = baseViewHolder.getView(R.id.bottom_view);

        // Name, image and expiry are filled only when use_info exists; the expiry line also reads
        // getObj() and expects it to be non-null in that case.
        if (infoBean.getUse_info() != null) {
            // The room image is loaded from getView_img, with img_bg_decorate used for both the
            // placeholder and the error colour arguments.
            GlideUtils.getInstance().LoadContextBitmap(mContext, infoBean.getUse_info().getView_img(), roomImg,
                    R.color
                            .img_bg_decorate, R.color.img_bg_decorate);
            roomName.setText(infoBean.getUse_info().getName());
            roomTime.setText(GetTimeUtil.getVipTime(infoBean.getObj().getExpire_date()) + " 到期");
        }

        // An unknown status value leaves the button's background and text unchanged from what the
        // row last showed.
        if (infoBean.getStatus() == 0) {
            btnKeep.setBackgroundResource(R.drawable.bg_decorate_btn_selected);
            btnKeep.setText("已佩戴");
        } else if (infoBean.getStatus() == 1) {
            btnKeep.setBackgroundResource(R.drawable.bg_decorate_btn_noraml);
            btnKeep.setText("佩戴");
        } else if (infoBean.getStatus() == 2) {
            btnKeep.setBackgroundResource(R.drawable.bg_decorate_btn_selected);
            btnKeep.setText("已过期");
        }

        // Compares the holder's adapter position with the last data index; for a list of five,
        // only position 4 makes the bottom view visible.
        if (baseViewHolder.getAdapterPosition() == getData().size() - 1) {
            bottomView.setVisibility(View.VISIBLE);
        } else {
            bottomView.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind so that it refers to the current infoBean rather
        // than the item this row showed before.
        btnKeep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Status 2 marks an expired skin, and the click stops here before it reaches the
                // listener.
                if(infoBean.getStatus() == 2){
                    return;
                }
                if (roomSkinClickListener != null) {
                    // Example: an unworn skin (status 1) sends isWear 0, and a worn one (status 0)
                    // sends 1, together with the position at the moment of the click.
                    roomSkinClickListener.onSetClick(infoBean.getObj().getId(), infoBean.getStatus() == 0 ? 1 : 0,
                            baseViewHolder
                                    .getAdapterPosition(), view);
                }
            }
        });
    }
}
