package com.lanvelor.module.home.presenter;

import com.android.baselibrary.util.EventBusUtil;
import com.lanvelor.module.home.fragment.user.HomeNomalFragment;
import com.lanvelor.module.home.iview.IHomeUserView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.http.Subscription;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.ActionManager;
import com.melrivel.common.entity.call.WaitVideoBean;
import com.melrivel.common.entity.home.HomListV2Bean;
import com.melrivel.common.entity.home.HomeMainBean;
import com.melrivel.common.entity.home.HomeMatchBean;
import com.melrivel.common.entity.home.HomeSameUserBean;
import com.melrivel.common.entity.home.HomeScrollAdBean;
import com.melrivel.common.entity.home.WaitVideoListBean;
import com.melrivel.common.event.HomeProvinceEvent;

/**
 * Home of a girl (users to call): the recommended list (HomeNomalMainFragment tag), the users
 * waiting for video (HomeNomalFragment1), the same-city users (HomeNomalFragment2); the room shown
 * above the list, the scrolling ads, the home switches and opening her own video room.
 */
public class HomeUserPresenter extends BasePresenter<IHomeUserView> {

    private Subscription mVideoSubscription;

    /**
     * One page of the list that tag names. A failure reaches onListNetError with the page.
     */
    public void fetchUserData(final int page, String tag) {
        try {
            if (HomeNomalFragment.TAG2.equals(tag)) {
                requestDateNoLog(NetService.getInstance().sameCityUserV2(page), new ListCallBack(page) {
                    @Override
                    public void onSuccess(Object obj) {
                        HomeSameUserBean bean = (HomeSameUserBean) obj;
                        if (bean.getData() != null && bean.getData().getUser_list() != null) {
                            HomeSameUserBean.Data.UserList list = bean.getData().getUser_list();
                            iView.refreshListCallBack(list.getList(), !list.getLastPage(), list.getPageSize(), bean.getServerTime(), null);
                            iView.refreshProvinceCallBack(bean.getData().getUser_from_province(), bean.getData().getUser_from_city());
                            HomeProvinceEvent event = new HomeProvinceEvent();
                            event.setProvince(bean.getData().getUser_from_province());
                            event.setCity(bean.getData().getUser_from_city());
                            EventBusUtil.postEventByEventBus(event, "HomeProvinceEvent");
                        }
                    }
                });
            } else if (HomeNomalFragment.TAG1.equals(tag)) {
                requestDateNoLog(NetService.getInstance().getWaitVideoGirlList(page), new ListCallBack(page) {
                    @Override
                    public void onSuccess(Object obj) {
                        WaitVideoListBean bean = (WaitVideoListBean) obj;
                        iView.refreshListCallBack(bean.getData().getList(), bean.getData().isHas_next_page(), 0, bean.getServerTime(), null);
                    }
                });
            } else {
                requestDateNoLog(NetService.getInstance().getHomeUserList(page, false), new ListCallBack(page) {
                    @Override
                    public void onSuccess(Object obj) {
                        HomListV2Bean bean = (HomListV2Bean) obj;
                        HomListV2Bean.Data.Page list = bean.getData().getPage();
                        iView.refreshListCallBack(list.getList(), !list.getLastPage(), list.getPageSize(), bean.getServerTime(), bean.getData().getBanner());
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
            iView.onListNetError("", page);
        }
    }

    /** Failures of a list page go to onListNetError. */
    private abstract class ListCallBack implements BaseCallBack {
        private final int page;

        ListCallBack(int page) {
            this.page = page;
        }

        @Override
        public void onFaild(Object obj) {
            iView.onListNetError("", page);
        }

        @Override
        public void onNetWorkError(String msg) {
            iView.onListNetError(msg, page);
        }
    }

    /**
     * The room shown above the list and the video behind it; no room reaches the view as null.
     */
    public void fetchHomeMatchRoom(final boolean isAdd) {
        try {
            requestDateNoLog(NetService.getInstance().homeMatchGirlRandomRoom(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    HomeMatchBean bean = (HomeMatchBean) obj;
                    if (bean.getData() != null) {
                        iView.onFetchHomeMatchRoom(bean.getData().getRoom(), bean.getData().getVedio(), isAdd);
                    } else {
                        iView.onFetchHomeMatchRoom(null, "", isAdd);
                    }
                }

                @Override
                public void onFaild(Object obj) {
                    iView.onFetchHomeMatchRoom(null, "", isAdd);
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.onFetchHomeMatchRoom(null, "", isAdd);
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** The home switches, kept by ActionManager; the list redraws with them. */
    public void fetchRandomAction() {
        try {
            requestDateNoLog(NetService.getInstance().getHomeMainAction(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    HomeMainBean bean = (HomeMainBean) obj;
                    if (bean.getData() != null) {
                        ActionManager.getInstance().saveActionData(bean.getData());
                        iView.onUpdateAction();
                    }
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /** Scrolling ads; only a non-empty list reaches the view. */
    public void fetchScrollAd() {
        try {
            requestDateNoLog(NetService.getInstance().getScrollingAdList(), new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    HomeScrollAdBean bean = (HomeScrollAdBean) obj;
                    if (bean.getData() != null && bean.getData().getList() != null && bean.getData().getList().size() > 0) {
                        iView.refreshScrollAd(bean.getData().getList());
                    }
                }

                @Override
                public void onFaild(Object obj) {
                }

                @Override
                public void onNetWorkError(String msg) {
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens her own video room; the caller shows the loading dialog, which ends here either way.
     */
    public void fetchCreateVideo() {
        try {
            mVideoSubscription = requestDateNew(NetService.getInstance().openWaitVideo(1), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    mVideoSubscription = null;
                    iView.hideDialogLoading();
                    iView.addVideoRoomSuccess((WaitVideoBean) obj);
                }

                @Override
                public void onFaild(Object obj) {
                    mVideoSubscription = null;
                    iView.hideDialogLoading();
                }

                @Override
                public void onNetWorkError(String msg) {
                    mVideoSubscription = null;
                    iView.hideDialogLoading();
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            iView.hideDialogLoading();
        }
    }

    /** Drops a room request still on its way. */
    public void cancelVideoRequest() {
        if (mVideoSubscription != null) {
            mVideoSubscription.dispose();
            mVideoSubscription = null;
        }
    }

    @Override
    public void onDestroy() {
        cancelVideoRequest();
    }
}
