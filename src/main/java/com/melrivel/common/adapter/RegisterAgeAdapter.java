/*
 * List adapter that shows each RegisterAgeInfo title in its row.
 */
package com.melrivel.common.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.R;
import com.melrivel.common.entity.login.RegisterAgeInfo;

import java.util.List;

public class RegisterAgeAdapter extends BaseQuickAdapter<RegisterAgeInfo, BaseViewHolder> {
    /**
     * The layout must contain a tv_title TextView, which convert casts and fills.
     */
    public RegisterAgeAdapter(int layoutResId, List<RegisterAgeInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegisterAgeInfo userLabelInfo) {
        ((TextView) helper.getView(R.id.tv_title)).setText(userLabelInfo.getTitle());
    }
}
