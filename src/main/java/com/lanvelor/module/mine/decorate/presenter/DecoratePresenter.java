/*
 * Loads and changes decoration items (avatar frames, message bubbles, join items and room
 * backgrounds) and reads VIP status, reporting to the attached IDecorateView. Each get method
 * sends a NetService request through requestDateNew, casts the success object to the matching list
 * bean, and passes its data list to the view; failures and network errors are ignored. Each set
 * method shows a loading dialog, sends its request through requestDateNoLog, hides the dialog on
 * each outcome, then calls refreshSetSuccess with the same type or toasts a failure message chosen
 * by that type. setIView must come first, since set methods use iView directly.
 */
package com.lanvelor.module.mine.decorate.presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.person.VipStatusBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.mine.decorate.iview.IDecorateView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.mine.MineBorderListBean;
import com.melrivel.common.entity.mine.MineBubbleListBean;
import com.melrivel.common.entity.mine.MineJoinListBean;
import com.melrivel.common.entity.mine.MineRoomSkinListBean;

public class DecoratePresenter extends BasePresenter<IDecorateView> {


    @Override
    public void onDestroy() {

    }

    //头像框
    public void getBorderList() {
        try {
            // The success object is cast to the bean that matches this endpoint; the list reaches
            // the view only when both the bean's data and the view are present.
            requestDateNew(NetService.getInstance().getBorderListBySelf(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineBorderListBean bean = (MineBorderListBean) o;
                    if (bean != null) {
                        if (null != bean.getData() && null != iView) {
                            iView.refreshBorderList(bean.getData().getList());
                        }
                    }
                }

                // Failures leave the view untouched, so it keeps whatever list it showed before.
                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            // If building the request throws, the stack trace is printed and no callback runs, so
            // the view receives nothing.
            e.printStackTrace();
        }
    }

    //佩戴头像框 // 佩戴状态 0佩戴 1取消佩戴
    public void setBorder(String itemId, final int type) {
        try {
            // Every callback below hides this dialog first, so success, server failure and network
            // error all end the loading state.
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().setBorder(itemId, type), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    iView.hideDialogLoading();
                    if (null != iView) {
                        iView.refreshSetSuccess(type);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    iView.hideDialogLoading();
                    // A server failure is cast to BaseBean and its message is appended to the
                    // prefix: type 0 gives the wear-failed prefix, any other value the
                    // cancel-failed prefix.
                    BaseBean bean = (BaseBean) o;
                    if (type == 0) {
                        ToastUtil.showToast("佩戴失败：" + bean.getMsg());
                    } else {
                        ToastUtil.showToast("取消失败：" + bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    // A network error has no server message, so a fixed network-unavailable text
                    // follows the same type-based prefix.
                    iView.hideDialogLoading();
                    if (type == 0) {
                        ToastUtil.showToast("佩戴失败：网络不可用");
                    } else {
                        ToastUtil.showToast("取消失败：网络不可用");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    //气泡
    public void getBubbleList() {
        try {
            requestDateNew(NetService.getInstance().getMsgBubbleListBySelf(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineBubbleListBean bean = (MineBubbleListBean) o;
                    if (bean != null) {
                        if (null != bean.getData() && null != iView) {
                            // Both lists come from the same response data: getList becomes the
                            // first argument and getVip_list the second.
                            iView.refreshBubbleList(bean.getData().getList(), bean.getData().getVip_list());
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    //佩戴气泡
    public void setBubble(String itemId, final int type, boolean reclaim) {
        try {
            iView.showDialogLoading("");
            // Same flow as setBorder: dialog, request, then refreshSetSuccess or a type-based
            // failure toast.
            requestDateNoLog(NetService.getInstance().setMsgBubble(itemId, type, reclaim), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    iView.hideDialogLoading();
                    if (null != iView) {
                        iView.refreshSetSuccess(type);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    iView.hideDialogLoading();
                    BaseBean bean = (BaseBean) o;
                    if (type == 0) {
                        ToastUtil.showToast("佩戴失败：" + bean.getMsg());
                    } else {
                        ToastUtil.showToast("取消失败：" + bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.hideDialogLoading();
                    if (type == 0) {
                        ToastUtil.showToast("佩戴失败：网络不可用");
                    } else {
                        ToastUtil.showToast("取消失败：网络不可用");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    //入场载体
    public void getJoinList() {
        try {
            // Same pattern as the other list requests; only the bean type and the view method
            // differ.
            requestDateNew(NetService.getInstance().getJoinListBySelf(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineJoinListBean bean = (MineJoinListBean) o;
                    if (bean != null) {
                        if (null != bean.getData() && null != iView) {
                            iView.refreshJoinList(bean.getData().getList());
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    //设置入场svga 0 佩戴；1 取消
    public void setEnterSvga(String itemId, final int type) {
        try {
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().setEnterSvga(itemId, type), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    iView.hideDialogLoading();
                    if (null != iView) {
                        iView.refreshSetSuccess(type);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    iView.hideDialogLoading();
                    BaseBean bean = (BaseBean) o;
                    if (type == 0) {
                        ToastUtil.showToast("佩戴失败：" + bean.getMsg());
                    } else {
                        ToastUtil.showToast("取消失败：" + bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.hideDialogLoading();
                    if (type == 0) {
                        ToastUtil.showToast("佩戴失败：网络不可用");
                    } else {
                        ToastUtil.showToast("取消失败：网络不可用");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    //房间背景
    public void getRoomSkinList() {
        try {
            // The result feeds DecorateRoomFragment.refreshRoomSkinList, which itself handles a
            // null or empty list by showing the empty view.
            requestDateNew(NetService.getInstance().getRoonSkinListBySelf(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    MineRoomSkinListBean bean = (MineRoomSkinListBean) o;
                    if (bean != null) {
                        if (null != bean.getData() && null != iView) {
                            iView.refreshRoomSkinList(bean.getData().getList());
                        }
                    }
                }

                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    //设置房间背景 0 设置 1 取消
    public void setRoomSkin(String itemId, final int type) {
        try {
            iView.showDialogLoading("");
            // The outcome handling is identical to the other set methods, so the toast texts say
            // wear or cancel rather than naming room backgrounds.
            requestDateNoLog(NetService.getInstance().setRoomSkin(itemId, type), new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    iView.hideDialogLoading();
                    if (null != iView) {
                        iView.refreshSetSuccess(type);
                    }
                }

                @Override
                public void onFaild(Object o) {
                    iView.hideDialogLoading();
                    BaseBean bean = (BaseBean) o;
                    if (type == 0) {
                        ToastUtil.showToast("佩戴失败：" + bean.getMsg());
                    } else {
                        ToastUtil.showToast("取消失败：" + bean.getMsg());
                    }
                }

                @Override
                public void onNetWorkError(String s) {
                    iView.hideDialogLoading();
                    if (type == 0) {
                        ToastUtil.showToast("佩戴失败：网络不可用");
                    } else {
                        ToastUtil.showToast("取消失败：网络不可用");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    //vip状态 是否是vip是否过期
    public void getVipState() {
        try {
            // Unlike the list requests, which pass an empty string, this call passes
            // DIALOG_LOADING as the second argument to requestDateNew.
            requestDateNew(NetService.getInstance().vipGet(), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object o) {
                    // The bean is forwarded as it is, without the data unwrapping the list
                    // requests do, so onVipStatus receives the whole response.
                    VipStatusBean bean = (VipStatusBean) o;
                    if (null != iView) {
                        iView.onVipStatus(bean);
                    }
                }

                // Failures and network errors are ignored, so the view gets no VIP status callback
                // in those cases.
                @Override
                public void onFaild(Object o) {
                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

}
