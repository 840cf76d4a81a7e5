/*
 * Binds search results to rows of the search list. convert fills each row's avatar, name and id
 * line, choosing bean fields by the current user's type. It also wires the row's root view to
 * forward its bean to the listener set with setOnclickLisener. MyViewHolder looks up the row views
 * once, when the holder is created.
 */
package com.lanvelor.module.user.search.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.home.HomeSearchBean;

import io.rong.imkit.widget.AsyncImageView;

import java.util.List;

public class HomeSearchAdapter extends HBaseQuickAdapter<HomeSearchBean.ListBean, HomeSearchAdapter.MyViewHolder> {

    /**
     * Receiver of row taps; it must be set before any row is clicked, since each click calls it
     * directly.
     */
    private HomeSearchItemInterface mHomeSearchItemInterface;

    public HomeSearchAdapter(int layoutResId, List<HomeSearchBean.ListBean> mData) {
        super(layoutResId, mData);
    }

    public void setOnclickLisener(HomeSearchItemInterface onclickLisener) {
        this.mHomeSearchItemInterface = onclickLisener;
    }


    @Override
    protected void convert(MyViewHolder helper, final HomeSearchBean.ListBean listBean) {
        // Users of type MARK_USER see headimgurl and nickname, and other users see headImg and
        // username; both fall back to the same placeholder avatar.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            helper.imageView.setAvatar(listBean.getHeadimgurl(), R.mipmap.touxiang);
            helper.titleView.setText(listBean.getNickname());
        } else {
            helper.imageView.setAvatar(listBean.getHeadImg(), R.mipmap.touxiang);
            helper.titleView.setText(listBean.getUsername());
        }
        helper.contentView.setText("ID:" + listBean.getId());

        // The click listener is replaced on every bind, so a recycled row always reports the bean
        // it currently shows.
        helper.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHomeSearchItemInterface.onClick(listBean);
            }
        });

    }

    class MyViewHolder extends BaseViewHolder {
        LinearLayout rootView;
        AsyncImageView imageView;
        TextView titleView;
        TextView contentView;
        TextView timeView;

        public MyViewHolder(View view) {
            super(view);
            rootView = (LinearLayout) view.findViewById(R.id.search_root_view);
            imageView = (AsyncImageView) view.findViewById(R.id.search_portrait);
            titleView = (TextView) view.findViewById(R.id.search_name);
            contentView = (TextView) view.findViewById(R.id.search_introduction);
            timeView = (TextView) view.findViewById(R.id.search_time);
        }
    }

    public interface HomeSearchItemInterface {

        void onClick(HomeSearchBean.ListBean listBean);
    }
}
