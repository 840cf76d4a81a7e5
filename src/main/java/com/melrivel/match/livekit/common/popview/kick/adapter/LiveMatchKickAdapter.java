/*
 * Binds each MatchBlockInfo to a row that shows the avatar, name, ID and unblock time. A tap on
 * the row's delete button becomes a type-prefixed tag passed to OnKickAdapterListener. The tag is
 * user_ plus typeId when the info's type is 0, and girl_ plus typeId otherwise, so type 1 with
 * typeId 88 gives girl_88.
 */
package com.melrivel.match.livekit.common.popview.kick.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.info.MatchBlockInfo;
import com.melrivel.match.R;

public class LiveMatchKickAdapter extends BaseQuickAdapter<MatchBlockInfo,BaseViewHolder> {

    private OnKickAdapterListener listener;
    public interface OnKickAdapterListener{
        void onDelClick(String blockTag);
    }

    public void setOnKickAdapterListener(OnKickAdapterListener listener){
        this.listener = listener;
    }

    public LiveMatchKickAdapter(int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, final MatchBlockInfo item) {
        ImageView headIv = helper.getView(R.id.kick_head);
        TextView delBtn = helper.getView(R.id.btn_del_kick);
        TextView nameTv = helper.getView(R.id.tv_kick_name);
        TextView idTv = helper.getView(R.id.tv_kick_id);
        TextView timeTv = helper.getView(R.id.tv_kick_time);

        // Without info, the avatar falls back to the default, the name and id are cleared and the
        // delete action is removed.
        if (item.getInfo()!=null) {

            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getInfo().getHeadImg(), headIv, R.mipmap.touxiang2, R.mipmap.touxiang2);
            nameTv.setText(item.getInfo().getName());
            idTv.setText("ID:"+item.getInfo().getTypeId());

            delBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!AppCommon.isFastDoubleNewClick(v.getId(), 500L)){
                        if (listener != null) {
                            if (item.getInfo().getType()==0) {
                                listener.onDelClick("user_"+item.getInfo().getTypeId());
                            }else {
                                listener.onDelClick("girl_"+item.getInfo().getTypeId());
                            }
                        }
                    }

                }
            });
        } else {
            // Holders are reused, so every view and the button's listener must be reset here.
            // Otherwise the row would show, and act on, an earlier item.
            headIv.setImageResource(R.mipmap.touxiang2);
            nameTv.setText("");
            idTv.setText("");
            delBtn.setOnClickListener(null);
        }

        // This sits outside the branch, so the end time shows even when info is missing.
        timeTv.setText(GetTimeUtil.getBlockTime(item.getEnd_time()) + "解封");
    }


}
