/*
 * Shows a list of lottery prizes, one row per prize, with an image loaded through GlideUtils and
 * the prize count as text. setData swaps in the backing list and refreshes, and getView reuses
 * rows by keeping a holder in each row view's tag.
 */
package com.garsatix.mediator.centercall.lottery.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.lottery.LotteryPrize;
import com.android.baselibrary.util.GlideUtils;
import com.garsatix.mediator.R;

import java.util.ArrayList;
import java.util.List;

public class LotteryResultAdapter extends BaseAdapter {

    /**
     * Used both to inflate the rows and as the context for image loading.
     */
    private Activity mActivity;
    //礼物集合
    private List<LotteryPrize> list = new ArrayList<>();

    private ViewHodler hodler;

    public LotteryResultAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it show on the
     * next refresh; it must not be null because getCount reads its size.
     */
    public void setData(List<LotteryPrize> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated without a parent and gets its holder attached as a tag; a recycled
        // row returns that holder, so findViewById runs only once per row view.
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.item_dialog_lottery_result,null);
            hodler = new ViewHodler(view);
            view.setTag(hodler);

        } else {
            hodler = (ViewHodler) view.getTag();
        }
        // Both the placeholder and the error image are default_img, shown while the URL loads or
        // if the load fails.
        GlideUtils.getInstance().LoadContextBitmap(mActivity,list.get(i).getImg_url(),hodler.iv_result,R.drawable.default_img,R.drawable.default_img);
        hodler.tv_count.setText(list.get(i).getCount()+"");
        return view;

    }

    public class ViewHodler {

        private ImageView iv_result;
        private TextView tv_count;

        public ViewHodler(View item) {
            iv_result = item.findViewById(R.id.iv_result);
            tv_count = item.findViewById(R.id.tv_result_num);
        }
    }
}
