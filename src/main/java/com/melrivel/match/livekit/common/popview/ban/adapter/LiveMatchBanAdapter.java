/*
 * Renders each banned user as a row with avatar, name and ID, and turns a tap on the row's delete
 * button into a prefixed target id for the registered OnBanAdapterListener. The prefix carries the
 * entry's type, so the receiver can tell the two kinds of banned account apart.
 */
package com.melrivel.match.livekit.common.popview.ban.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.match.info.MatchNewUserBean;
import com.melrivel.match.R;

public class LiveMatchBanAdapter extends BaseQuickAdapter<MatchNewUserBean, BaseViewHolder> {

    private OnBanAdapterListener listener;

    public LiveMatchBanAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnBanAdapterListener(OnBanAdapterListener listener){
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MatchNewUserBean item) {
        ImageView head = helper.getView(R.id.ban_head);
        TextView button = helper.getView(R.id.btn_del_ban);
        TextView name = helper.getView(R.id.tv_ban_name);
        TextView id = helper.getView(R.id.tv_ban_id);

        GlideUtils.getInstance().LoadContextBitmap(mContext,item.getHeadImg(),head,R.mipmap.touxiang2,R.mipmap.touxiang2);
        name.setText(item.getName());
        id.setText("ID:"+item.getTypeId());

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that AppCommon reports as too fast a repeat for this button are dropped, so
                // one tap sends one unban request.
                if (AppCommon.isFastDoubleNewClick(view.getId(), 500)){
                    return;
                }
                if (listener!=null){
                    // Type 0 gives "user_" and any other type gives "girl_". For example, type 1
                    // with typeId 42 sends "girl_42". Both prefixes are five characters long,
                    // which the presenters rely on when they strip them.
                    if (item.getType() == 0){
                        listener.onDelClick("user_"+item.getTypeId());
                    }else{
                        listener.onDelClick("girl_"+item.getTypeId());
                    }
                }
            }
        });
    }


    public interface OnBanAdapterListener{
        void onDelClick(String targetId);
    }
}
