/*
 * Shows each group as a row with its portrait and name, and reports row taps through an optional
 * listener. Unlike the other adapters here, it uses the plain holder and looks up its views
 * through getView on every bind.
 */
package com.garsatix.chatim.friend.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.chatim.R;
import com.garsatix.manager.db.bean.GroupModel;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class GroupListAdapter extends HBaseQuickAdapter<GroupModel,BaseViewHolder> {

    private GroupListAdapterLisener iGroupListAdapterLisener;

    public void setiGroupListAdapterLisener(GroupListAdapterLisener iGroupListAdapterLisener){
        this.iGroupListAdapterLisener = iGroupListAdapterLisener;
    }

    public GroupListAdapter(int layoutResId, List<GroupModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert( BaseViewHolder helper, final GroupModel item) {

        RelativeLayout layout = helper.getView(R.id.group_list_item);
        AsyncImageView imageView = helper.getView(R.id.group_list_portrait);
        imageView.setAvatar(item.getPortraitUri(),R.mipmap.touxiang);
        TextView nameText = helper.getView(R.id.group_list_name);
        nameText.setText(item.getName());
        // The listener is read when the tap happens, so it may be set before or after binding;
        // with none set, taps are ignored.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (iGroupListAdapterLisener!=null){
                    iGroupListAdapterLisener.onClickItem(item);
                }
            }
        });
    }

    /**
     * Receives the group model that was captured when the tapped row was bound.
     */
    public interface GroupListAdapterLisener{
        public void onClickItem(GroupModel item);
    }
}
