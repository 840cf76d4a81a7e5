/*
 * A single nearby-user slot: it inflates item_near_by into itself, shows one user's head image and
 * name, and reports taps to a listener. renderByData stores the user it draws, so a later tap on
 * near_by_item_view passes that same user, or null, to onClickItem.
 */
package com.lanvelor.module.nearby.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.baselibrary.util.GlideUtils;
import com.lanvelor.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.common.entity.nearby.HomeNearByUserBean;

public class HomeNearByItemView extends FrameLayout {

    /**
     * Holds the last value given to renderByData; it stays null until then, so a tap on a
     * never-rendered slot reports null.
     */
    private HomeNearByUserBean userBean;

    @BindView(R.id.near_by_head)
    RoundedImageView mHeadView;
    @BindView(R.id.near_by_name)
    TextView mNameView;

    public interface HomeNearByItemViewListener{
        void onClickItem(HomeNearByUserBean userBean);
    }

    private HomeNearByItemViewListener iHomeNearByItemViewListener;

    public void setHomeNearByItemViewListener(HomeNearByItemViewListener iHomeNearByItemViewListener) {
        this.iHomeNearByItemViewListener = iHomeNearByItemViewListener;
    }

    public HomeNearByItemView(Context context) {
        super(context);
        // Both constructors inflate and then bind in the same order, because binding looks up
        // views that only exist after the inflate.
        LayoutInflater.from(context).inflate(R.layout.item_near_by,this);
        initUI();
    }

    public HomeNearByItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_near_by,this);
        initUI();
    }

    private void initUI() {
        ButterKnife.bind(this);
    }

    public void renderByData(HomeNearByUserBean userBean){
        this.userBean = userBean;
        if (userBean != null){
            // An empty or null name shows as an empty string instead of the raw value.
            mNameView.setText(!TextUtils.isEmpty(userBean.getName())?userBean.getName():"");
            // The default head image is passed for both of the last two arguments.
            GlideUtils.getInstance().LoadContextBitmap(getContext(),userBean.getHeadImg(),mHeadView,R.mipmap.touxiang,R.mipmap.touxiang);
        }else {
            mNameView.setText("");
            // A null user resets both views, so a reused slot does not keep showing the previous
            // person.
            mHeadView.setImageResource(R.mipmap.touxiang);
        }
    }

    @OnClick(R.id.near_by_item_view)
    void onClick(View view){
        if (view.getId() == R.id.near_by_item_view){
            // Without a listener the tap is ignored; HomeNearByActivity sets one on every slot
            // during setup.
            if (iHomeNearByItemViewListener != null){
                iHomeNearByItemViewListener.onClickItem(userBean);
            }
        }
    }
}
