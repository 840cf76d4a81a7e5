/*
 * Feeds the girl home screen from several endpoints. The three list fetches all end in
 * refreshListCallBack, with a last-page flag, a page size, the server time and an optional banner,
 * or report failure through onListNetError or onListFail. Other methods load the random-view data,
 * which also sets freemin, load banners after a 500 ms delay, and fetch a match room through
 * HomeMatchCallBack. startCallPhone lets the view start a call only when no call session is
 * active. showDialog needs setContext to have been called first.
 */
package com.lanvelor.module.home.presenter;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.home.iview.IHomeGirlView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.router.RouterUtil;
import com.umeng.analytics.MobclickAgent;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.entity.home.HomListV2Bean;
import com.melrivel.common.entity.home.HomeRandomBean;
import com.melrivel.common.entity.home.HomeSameGirlBean;
import com.melrivel.common.entity.home.WaitVideoListBean;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.event.HomeProvinceEvent;

public class HomeGirlPresenter extends BasePresenter<IHomeGirlView> {
    /**
     * Read only by showDialog; it stays null until setContext is called.
     */
    private Context mContext;

    public void setContext(Context mContext) {
        this.mContext = mContext;
    }
    /**
     * Stays 0 until a randomView request succeeds, then holds the last response's value.
     */
    private int freemin = 0;

    public void fetchWaitGirlList(int is_new){
        try {
            requestDateNew(NetService.getInstance().getWaitVideoGirlList(is_new), "",new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    WaitVideoListBean bean = (WaitVideoListBean) obj;
                    // The second argument is the inverse of has_next_page (true gives false,
                    // meaning more pages follow); page size is passed as 0 and the banner as null.
                    iView.refreshListCallBack(bean.getData().getList(), !bean.getData().isHas_next_page(),0,bean.getServerTime(),null);
                }

                @Override
                public void onNetWorkError(String msg) {
                    // Network errors and server failures both end in onListNetError("", 0), so the
                    // view cannot tell them apart.
                    iView.onListNetError("",0);
                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean bean = (BaseBean) obj;
                    iView.onListNetError("",0);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    /**
     * page is final so onFaild can hand it to onListFail with the server's message; unlike the
     * wait list, a server failure here is reported separately from a network error.
     */
    public void fetchMarkActiveList(final int page) {
        try {
            requestDateNoLog(NetService.getInstance().getHomeWaitGirlList(page), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    HomListV2Bean bean = (HomListV2Bean) obj;
                    // Last page and page size come from the server's paging object, and the
                    // response's banner is forwarded with the list.
                    iView.refreshListCallBack(bean.getData().getPage().getList(), bean.getData().getPage().getLastPage(), bean.getData().getPage().getPageSize(), bean.getServerTime(), bean.getData().getBanner());
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.onListNetError("",0);
                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean bean = (BaseBean) obj;
                    iView.onListFail(bean.getMsg(),page);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchMarkCityListV2(int page) {
        try {
            requestDateNoLog(NetService.getInstance().getSameCityGirl(page), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    HomeSameGirlBean bean = (HomeSameGirlBean) obj;
                    // If data or girl_list is null, nothing is reported, not even an error, so the
                    // view is left with its previous state.
                    if (bean.getData() != null && bean.getData().getGirl_list() != null) {
                        iView.refreshListCallBack(bean.getData().getGirl_list().getList(), bean.getData().getGirl_list().getLastPage(), bean.getData().getGirl_list().getPageSize(), bean.getServerTime(), null);
                        // After the list, the view gets the province and city, and the same pair
                        // is broadcast under the tag "HomeProvinceEvent".
                        iView.refreshProvinceCallBack(bean.getData().getGirl_from_province(),bean.getData().getGirl_from_city());
                        HomeProvinceEvent event = new HomeProvinceEvent();
                        event.setProvince(bean.getData().getGirl_from_province());
                        event.setCity(bean.getData().getGirl_from_city());
                        EventBusUtil.postEventByEventBus(event,"HomeProvinceEvent");
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    BaseBean bean = (BaseBean) obj;
                    iView.onListNetError("",0);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.onListNetError("",0);
                }

            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchRandomView(){
        try {
            requestDateNoLog(NetService.getInstance().randomView(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    HomeRandomBean bean = (HomeRandomBean) obj;
                    // freemin is updated before the view is refreshed.
                    freemin = bean.getData().getFreemin();
                    iView.refreshRandomCallBack(bean);
                }

                @Override
                public void onNetWorkError(String msg) {

                }

                @Override
                public void onFaild(Object obj) {
                    // A server failure is only logged, with the object's string used as both the
                    // log tag and the message.
                    Log.e(obj.toString(),obj.toString());
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }
    /**
     * The check is the same for type 0 and any other value: type reaches gotoRandomCallBack only
     * when CallCheckUtil reports no call session, and otherwise a toast is shown.
     */
    public void startCallPhone(final int type){
        if(type == 0){
            //通话中不允许拨打其他女神
            if(!CallCheckUtil.hasCallSession()){
                iView.gotoRandomCallBack(type);
            }else{
                ToastUtil.showToast("正在直播中");
            }
        }else{
            //通话中不允许拨打其他女神
            if(!CallCheckUtil.hasCallSession()){
                iView.gotoRandomCallBack(type);
            }else{
                ToastUtil.showToast("正在直播中");
            }
        }
    }

    public void fetchBannerV2() {
        // A Handler built with no arguments binds to the calling thread's Looper, so this must run
        // on a thread with a Looper, such as the main thread; otherwise the constructor throws.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    requestDateNoLog(NetService.getInstance().bannerHomeList(), new BaseCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            MatchBannerListBean bean = (MatchBannerListBean) obj;
                            iView.refreshBanner(bean);
                        }

                        @Override
                        public void onNetWorkError(String msg) {

                        }

                        @Override
                        public void onFaild(Object obj) {
                            Log.e(obj.toString(),obj.toString());
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        };
        // The banner request starts 500 ms after this call, on that Looper's thread.
        handler.postDelayed(runnable, 500);

    }

    public void fetchHomeMatchRoom(boolean joinRoom) {
        try {
            // The callback carries joinRoom so that it can be returned to the view with the room
            // data.
            requestDateNoLog(NetService.getInstance().homeMatchGirlRandomRoom(), new HomeMatchCallBack(this, joinRoom));
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Both dialog buttons dismiss it; button 1 also opens the recharge route and logs the
     * "recharge_call_click" analytics event, and cancel does nothing.
     */
    private void showDialog(){
        AppCommon.showNotEnoughDialog(mContext, "余额不足3分钟通话，请充值", "可是TA在等你", new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog dialog, int button) {
                dialog.dismiss();
                if (button == 1) {
                    RouterUtil.openActivityByRouter(mContext, "duochat://recharge/index_activity");
                    MobclickAgent.onEvent(mContext, "recharge_call_click");
                }
            }

            @Override
            public void cancel() {
            }
        });
    }
}
