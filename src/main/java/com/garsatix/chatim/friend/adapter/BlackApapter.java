/*
 * Binds blacklist entries to list rows that show an avatar, a name and a sex/age badge, and passes
 * taps to two optional callbacks set by the hosting screen. convert reads the remove callback when
 * a row is bound but reads the row-tap callback only when a tap happens. So setOnBlackListener
 * must be called before rows are bound for the remove button to appear.
 */
package com.garsatix.chatim.friend.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.chatim.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.conversation.BlackListBean;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class BlackApapter extends HBaseQuickAdapter<BlackListBean.ListBean,BlackApapter.MyViewHolder> {

    /**
     * Remove-from-blacklist callback; while it is null, convert neither shows nor wires the remove
     * button.
     */
    private BlackItemInterface mBlackItemInterface;
    /**
     * Row-tap callback; may be null, in which case row taps do nothing.
     */
    private FocusItemInterface mFocusItemInterface;

    public BlackApapter(int layoutResId, List<BlackListBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void setOnBlackListener(BlackItemInterface blackItemInterface){
        mBlackItemInterface = blackItemInterface;
    }

    public void setOnclickLisener(FocusItemInterface focusItemInterface){
        mFocusItemInterface = focusItemInterface;
    }

    @Override
    protected void convert(MyViewHolder helper, final BlackListBean.ListBean item) {
        helper.imageView.setAvatar(item.getHeadImg(), R.mipmap.touxiang);
        helper.titleView.setText(item.getName());
        // Type 0 picks the boy badge; any other value, unknown ones included, picks the girl
        // badge. The badge text is the age as a decimal string, so age 23 shows "23".
        if (item.getType() == 0){
            helper.sexAgeView.refreshView(R.drawable.home_boy_sex_bg,R.mipmap.boy,String.valueOf(item.getAge()));
        }else {
            helper.sexAgeView.refreshView(R.drawable.home_girl_sex_bg,R.mipmap.girl,String.valueOf(item.getAge()));
        }
        // Checked at bind time: rows bound while this is null keep the button's layout visibility
        // until they are bound again.
        if (mBlackItemInterface !=null ){
            helper.blackItem.setVisibility(View.VISIBLE);
            helper.blackItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mBlackItemInterface.removeBlack(item);
                }
            });
        }
        // The null check sits inside the click handler, so a listener set after rows were bound
        // still receives taps.
        helper.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mFocusItemInterface!=null){
                    mFocusItemInterface.onClick(item);
                }
            }
        });
    }

    /**
     * Holds the row's views, looked up once when the row view is created, so each convert call
     * reuses them instead of searching the view tree again.
     */
    class MyViewHolder extends BaseViewHolder {
        AsyncImageView imageView;
        TextView titleView;
        TextView contentView;
        RelativeLayout rootView;
        SmallTipView sexAgeView;
        TextView blackItem;

        public MyViewHolder(View inflate) {
            super(inflate);
            rootView = (RelativeLayout) inflate.findViewById(R.id.focus_root_view);
            imageView = (AsyncImageView) inflate.findViewById(R.id.focus_portrait);
            titleView = (TextView) inflate.findViewById(R.id.focus_name);
            contentView = (TextView) inflate.findViewById(R.id.focus_introduction);
            blackItem = (TextView) inflate.findViewById(R.id.black_button);
            sexAgeView = (SmallTipView) inflate.findViewById(R.id.focus_sex_view);
        }
    }

    public interface BlackItemInterface{
        public void removeBlack(BlackListBean.ListBean item);
    }
    public interface FocusItemInterface{
        public void onClick(BlackListBean.ListBean item);
    }
}
