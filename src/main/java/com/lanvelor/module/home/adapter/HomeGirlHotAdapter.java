/*
 * Binds UserListDataBean entries into the fixed home_girl_item_layout, showing name, age, a wait
 * icon, a per-minute price chosen by video status, sex styling and avatar. Clicks on the whole
 * item go to a HomeGirlItemLisenter, which is supplied by a HomeMarkListFragment.
 */
package com.lanvelor.module.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.lanvelor.module.home.fragment.girl.HomeMarkListFragment;
import com.lanvelor.module.home.iview.HomeGirlItemLisenter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.common.entity.home.UserListDataBean;

import java.util.List;

public class HomeGirlHotAdapter extends BaseQuickAdapter<UserListDataBean, BaseViewHolder> {

    private HomeGirlItemLisenter girlButtonInterface;

    public HomeGirlHotAdapter(List<UserListDataBean> data) {
        super(R.layout.home_girl_item_layout, data);
    }

    /**
     * The fragment is stored as a HomeGirlItemLisenter, so this assignment compiles only if
     * HomeMarkListFragment implements that interface.
     */
    public void buttonSetOnclick(HomeMarkListFragment girlButtonInterface) {
        this.girlButtonInterface = girlButtonInterface;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final UserListDataBean item) {
        helper.setText(R.id.girl_name, item.getUsername());
        helper.setText(R.id.girl_sex_num, String.valueOf(item.getAge()));

        ImageView ivWaitCall = helper.getView(R.id.iv_wait_call);
        // The wait-call icon is shown only when getWaitVedio() is exactly 20; any other value
        // hides it.
        if(item.getWaitVedio() == 20 ){
            ivWaitCall.setVisibility(View.VISIBLE);
        } else {
            ivWaitCall.setVisibility(View.GONE);
        }

        ImageView rightView = helper.getView(R.id.right_view);
        // A video status of 0 shows getPrice() with one icon; any other status shows
        // getVideoPrice() with the other icon, each followed by the "金币/分" suffix.
        if (item.getVideoStatus() == 0) {
            helper.setText(R.id.price_text_view, String.valueOf(item.getPrice()) + "金币/分");
            rightView.setImageResource(R.mipmap.home_yuyin_big);
        } else {
            helper.setText(R.id.price_text_view, String.valueOf(item.getVideoPrice() + "金币/分"));
            rightView.setImageResource(R.mipmap.home_shipin_big);
        }

        // Type 0 selects the boy icon and background; any other type value selects the girl
        // styling.
        helper.setBackgroundRes(R.id.girl_sex, item.getType() == 0 ? R.mipmap.boy : R.mipmap.girl);
        helper.setBackgroundRes(R.id.rl_sex_bg, item.getType() == 0 ? R.drawable.home_boy_sex_bg : R.drawable.home_girl_sex_bg);
        final RoundedImageView roundedImageView = helper.getView(R.id.girl_image);
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getHeadImg(), roundedImageView, R.mipmap.touxiang, R.mipmap.touxiang);

        RelativeLayout homeGirlItem = helper.getView(R.id.home_girl_item);
        homeGirlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (girlButtonInterface != null) {
                    // Passes the bound item and the holder's position at click time; the click is
                    // ignored if no listener has been set.
                    girlButtonInterface.itemOnClick(v, item, helper.getPosition());
                }
            }
        });

    }


}
