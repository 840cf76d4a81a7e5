/*
 * Abstract FrameLayout base for gift grid panels. It stores the style, tab and listener passed to
 * initData, then calls the subclass's initUI to build the layout. Gift and privilege lists arrive
 * through setGiftBean and replace the lists held. Paging fields, adapters and an inflater are kept
 * for subclasses, along with a 30 ms vibration helper.
 */
package com.melrivel.gifts.view;

import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.melrivel.gifts.view.single.adapter.GiftViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class GiftListBaseView extends FrameLayout implements IGiftListViewProtocol {

    protected IGiftListViewListener listener;

    protected int viewType;         //背景样式
    protected int tabType;          //tab样式


    protected List<GiftItemBean> giftDataList = new ArrayList<>();                    //礼物数据
    protected List<GiftItemBean> privilegeDataList = new ArrayList<>();               //用户特权数据

    /**
     * Items per page default to 8; pageCount and curIndex are left for subclasses to compute and
     * track.
     */
    protected int pageSize = 8;                  //每页个数
    protected int pageCount;                //页数

    protected int curIndex = 0;               //当前页
    /**
     * The selected quantity starts at 10.
     */
    protected int giftCount = 10;                //当前选中个数


    protected List<View> mPagerList = new ArrayList<View>();

    protected List<GiftItemBean> mDataList = new ArrayList<>();
    protected List<GiftItemBean> mBagGiftList = new ArrayList<>();
    protected List<GiftViewAdapter> giftArray = new ArrayList<GiftViewAdapter>();
    protected LayoutInflater mLayoutInflater;

    private Vibrator vibrator;
    public GiftListBaseView(Context context) {
        super(context);
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void initData(int viewType, int tabType,IGiftListViewListener listener) {
        this.viewType = viewType;
        this.tabType = tabType;
        this.listener = listener;
        // initUI runs only after the fields are set, so subclasses can read viewType, tabType and
        // listener while building views.
        initUI();
    }

    @Override
    public void setGiftBean(List<GiftItemBean> giftDataList, List<GiftItemBean> privilegeDataList) {
        // The passed lists are stored by reference and replace the empty defaults.
        this.giftDataList = giftDataList;
        this.privilegeDataList = privilegeDataList;
    }


    protected void startVibrator(){
        // getSystemService can return null when there is no vibrator service, in which case
        // vibration is skipped.
        if (vibrator!=null){
            vibrator.vibrate(30);
        }
    }

    public abstract void initUI();

    @Override
    public void onDestroy() {

    }
}
