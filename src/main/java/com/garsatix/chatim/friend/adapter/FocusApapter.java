/*
 * Binds followed-user entries to list rows and uses the signed-in user's type to choose which
 * fields of each entry to show. Taps on the remove button and on the row go to optional callbacks
 * that the hosting screen sets. The remove callback is read when a row is bound, and the row-tap
 * callback is read when the tap happens.
 */
package com.garsatix.chatim.friend.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.widget.smalltip.SmallTipView;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.chatim.R;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.conversation.FocusBean;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class FocusApapter extends HBaseQuickAdapter<FocusBean.ListBean,FocusApapter.MyViewHolder> {

    private BlackItemInterface mBlackItemInterface;
    private FocusItemInterface mFocusItemInterface;

    public FocusApapter(int layoutResId, List<FocusBean.ListBean> data) {
        super(layoutResId, data);
    }

    public void setOnBlackListener(BlackItemInterface blackItemInterface){
        mBlackItemInterface = blackItemInterface;
    }

    public void setOnclickLisener(FocusItemInterface focusItemInterface){
        mFocusItemInterface = focusItemInterface;
    }

    @Override
    protected void convert(MyViewHolder helper, final FocusBean.ListBean item) {
        // The user type is read on every bind. For MARK_USER, rows use headimgurl and nickname
        // with the boy badge; every other type uses headImg and username with the girl badge. Both
        // branches show info as the introduction and the age as the badge text.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
            helper.imageView.setAvatar(item.getHeadimgurl(), R.mipmap.touxiang);
            helper.titleView.setText(item.getNickname());
            helper.contentView.setText(item.getInfo());
            helper.sexAgeView.refreshView(R.drawable.home_boy_sex_bg,R.mipmap.boy,String.valueOf(item.getAge()));
        }else {
            helper.imageView.setAvatar(item.getHeadImg(), R.mipmap.touxiang);
            helper.titleView.setText(item.getUsername());
            helper.contentView.setText(item.getInfo());
            helper.sexAgeView.refreshView(R.drawable.home_girl_sex_bg,R.mipmap.girl,String.valueOf(item.getAge()));
        }
        // The button is shown and wired only when a remove callback exists at bind time; with none
        // set, it keeps its layout visibility.
        if (mBlackItemInterface !=null ){
            helper.blackItem.setVisibility(View.VISIBLE);
            helper.blackItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the entry captured when the row was bound, not a position, so the
                    // host receives the item object directly.
                    mBlackItemInterface.removeBlack(item);
                }
            });
        }
        helper.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so a listener set after rows were bound still works.
                if (mFocusItemInterface!=null){
                    mFocusItemInterface.onClick(item);
                }
            }
        });
    }

    /**
     * Caches the row's views once per created row, so convert does not look them up on every bind.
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

    /**
     * Implemented by the host to act on the given entry; the adapter does not change its own data
     * here.
     */
    public interface BlackItemInterface{
        public void removeBlack(FocusBean.ListBean item);
    }
    public interface FocusItemInterface{
        public void onClick(FocusBean.ListBean item);
    }
}
