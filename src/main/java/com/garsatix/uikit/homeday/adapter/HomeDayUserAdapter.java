/*
 * Binds each day user to a grid cell with an avatar, a name and a selection icon, and toggles that
 * user's select flag on tap. A counter of selected users is compared against one before each
 * deselect, so a tap that would clear the last pick is refused with a toast. Each accepted change
 * redraws the whole list so the icons follow the flags.
 */
package com.garsatix.uikit.homeday.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.garsatix.uikit.homeday.bean.UserToDayBean;

import java.util.List;

public class HomeDayUserAdapter extends HBaseQuickAdapter<UserToDayBean.UserDayBean, BaseViewHolder> {

    /**
     * Starts at the list size and changes only on taps; with three users, the first deselect
     * leaves 2, the second leaves 1, and any further deselect is refused.
     */
    private int selectedNum = 0;
    private int height = 0;

    public HomeDayUserAdapter(int layoutResId, List<UserToDayBean.UserDayBean> data) {
        super(layoutResId, data);
        selectedNum = data.size();
    }

    @Override
    protected void convert(BaseViewHolder helper, final UserToDayBean.UserDayBean item) {
        ImageView headView = helper.getView(R.id.iv_head);
        ImageView selectView = helper.getView(R.id.iv_select);
        TextView nameView = helper.getView(R.id.tv_name);
        // Avatar height is 136 dp in multi-user grids and 180 dp when the list holds a single
        // entry, matching the single 180 dp column the dialog sets up in that case.
        height = ScreenUtils.dip2px(mContext, 136);
        if(getData().size() == 1){
            height = ScreenUtils.dip2px(mContext, 180);
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) headView.getLayoutParams();
        params.height = height;
        headView.setLayoutParams(params);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadImg(), headView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        nameView.setText(item.getName());
        if (item.isSelect()){
            selectView.setImageResource(R.mipmap.ic_day_user_select);
        } else {
            selectView.setImageResource(R.mipmap.ic_day_user_nomal);
        }
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (item.isSelect()){
                    if (selectedNum == 1){
                        ToastUtil.showToast("至少选择一个搭讪");
                        return;
                    } else {
                        selectedNum--;
                        item.setSelect(false);
                    }
                } else {
                    selectedNum++;
                    item.setSelect(true);
                }
                // Rebinds every visible cell so each select icon reflects the changed flag.
                notifyDataSetChanged();
            }
        });
    }
}
