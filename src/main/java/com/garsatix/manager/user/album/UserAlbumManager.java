/*
 * Keeps one shared in-memory photo list for the album screens and broadcasts each change of it to
 * registered listeners. The three request methods fetch photos from NetService through
 * requestDateNew, replace the list's contents on success and announce REFRESH. The add, change and
 * delete methods edit the same list locally and announce ADD, CHANGE or DEL. Each broadcast hands
 * listeners the live list object tagged with a user id string, and each failure ends in
 * onFetchError with a message. One instance is reached through getInstance.
 */
package com.garsatix.manager.user.album;

import android.text.TextUtils;

import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.manager.user.album.bean.UserAlbumListBean;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class UserAlbumManager extends BasePresenter {
    public static final int MAX_SIZE = 4;
    /**
     * Static, so registrations belong to the class; a listener stays until removeListener is
     * called with it, and adding it twice makes it be called twice per broadcast.
     */
    private static final LinkedList<IUserAlbumListener> listenList = new LinkedList<>();
    /**
     * Public and mutable: listeners receive this very list, so later edits here show through any
     * reference they kept.
     */
    public final List<UserAlbumBean> dataList = new ArrayList<>();

    /**
     * Holder is initialized on first call, so the instance is created lazily and once, under the
     * class loader's initialization lock.
     */
    public static UserAlbumManager getInstance() {
        return Holder.INSTANCE;
    }

    public void requestUserAlbumInMine() {
        try {
            // Same endpoint as requestMyAlbumInDetail, but this path keeps every photo regardless
            // of status.
            requestDateNew(NetService.getInstance().getMyUserPhoto(), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            UserAlbumListBean listBean = (UserAlbumListBean) o;
                            // Clearing before addAll makes the list mirror the response instead of
                            // accumulating across fetches.
                            dataList.clear();
                            dataList.addAll(listBean.getData().getPhoto_infos());
                            albumSuccessCallBack(dataList, UserAlbumRefreshType.REFRESH,
                                    UserStorage.getInstance().getRongYunUserId());
                        }

                        @Override
                        public void onFaild(Object o) {
                            UserAlbumListBean listBean = (UserAlbumListBean) o;
                            String msg = "服务异常";
                            // A null or empty server message falls back to the fixed text, so this
                            // path never forwards an empty message.
                            if (!TextUtils.isEmpty(listBean.getMsg())) {
                                msg = listBean.getMsg();
                            }
                            albumErrorCallBack(msg);
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            albumErrorCallBack(message);
                        }
                    });
        } catch (OpensnsException e) {
            // A failure to build the request is logged and reported to listeners.
            e.printStackTrace();
            albumErrorCallBack("发生异常");
        }
    }

    public void requestMyAlbumInDetail() {
        try {
            requestDateNew(NetService.getInstance().getMyUserPhoto(), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            UserAlbumListBean listBean = (UserAlbumListBean) o;
                            dataList.clear();
                            // only photos with status 1 are shown in the detail page
                            for (UserAlbumBean album : listBean.getData().getPhoto_infos()) {
                                // Example: statuses [1, 0, 1] leave two entries; other statuses
                                // are dropped from dataList itself, not just hidden.
                                if (album.status == 1) {
                                    dataList.add(album);
                                }
                            }
                            albumSuccessCallBack(dataList, UserAlbumRefreshType.REFRESH,
                                    UserStorage.getInstance().getRongYunUserId());
                        }

                        @Override
                        public void onFaild(Object o) {
                            UserAlbumListBean listBean = (UserAlbumListBean) o;
                            String msg = "服务异常";
                            if (!TextUtils.isEmpty(listBean.getMsg())) {
                                msg = listBean.getMsg();
                            }
                            albumErrorCallBack(msg);
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            albumErrorCallBack(message);
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
            // Like the other two requests, this one tells listeners when building the request
            // fails.
            albumErrorCallBack("发生异常");
        }
    }

    public void requestOtherAlbum(String to_type, String to_id) {
        try {
            // Another user's photos go into the same dataList as the own album, so a later add,
            // change or delete acts on whatever was loaded last.
            requestDateNew(NetService.getInstance().getOtherUserPhoto(to_type, to_id), "",
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object o) {
                            UserAlbumListBean listBean = (UserAlbumListBean) o;
                            dataList.clear();
                            dataList.addAll(listBean.getData().getPhoto_infos());
                            // to_type "0" tags the result "user_" + to_id, any other type "girl_"
                            // + to_id; e.g. ("0", "42") gives "user_42", ("1", "42") gives
                            // "girl_42".
                            if (to_type.equals("0")) {
                                albumSuccessCallBack(dataList, UserAlbumRefreshType.REFRESH,
                                        "user_" + to_id);
                            } else {
                                albumSuccessCallBack(dataList, UserAlbumRefreshType.REFRESH,
                                        "girl_" + to_id);
                            }
                        }

                        @Override
                        public void onFaild(Object o) {
                            UserAlbumListBean listBean = (UserAlbumListBean) o;
                            String msg = "服务异常";
                            if (!TextUtils.isEmpty(listBean.getMsg())) {
                                msg = listBean.getMsg();
                            }
                            albumErrorCallBack(msg);
                        }

                        @Override
                        public void onNetWorkError(String message) {
                            albumErrorCallBack(message);
                        }
                    });
        } catch (OpensnsException e) {
            e.printStackTrace();
            albumErrorCallBack("发生异常");
        }
    }

    public synchronized void addUserAlbum(UserAlbumBean dataBean) {
        dataList.add(dataBean);
        albumSuccessCallBack(dataList, UserAlbumRefreshType.ADD,
                UserStorage.getInstance().getRongYunUserId());
    }

    public synchronized void changeUserAlbum(String photoId, UserAlbumBean bean) {
        // Scanning by index lets the replacement take the matched slot: removing the first match
        // and inserting at i keeps order, e.g. ids [a, b, c] with b replaced still has the new
        // bean second. With no match the list is unchanged but CHANGE is still broadcast.
        for (int i = 0; i < dataList.size(); i++) {
            UserAlbumBean dataBean = dataList.get(i);
            if (dataBean.id.equals(photoId)) {
                dataList.remove(dataBean);
                dataList.add(i, bean);
                break;
            }
        }
        albumSuccessCallBack(dataList, UserAlbumRefreshType.CHANGE,
                UserStorage.getInstance().getRongYunUserId());
    }

    public synchronized void delUserAlbum(String photoId) {
        // Only the first photo with the id is removed; an id not found leaves the list unchanged
        // yet DEL is still sent.
        for (UserAlbumBean dataBean : dataList) {
            if (dataBean.id.equals(photoId)) {
                dataList.remove(dataBean);
                // Leaving the for-each right after remove keeps its iterator from throwing
                // ConcurrentModificationException on a next step.
                break;
            }
        }
        albumSuccessCallBack(dataList, UserAlbumRefreshType.DEL,
                UserStorage.getInstance().getRongYunUserId());
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Not deduplicated; a null entry is accepted and later skipped by both broadcast loops.
     */
    public void addListener(IUserAlbumListener listener) {
        listenList.add(listener);
    }

    public void removeListener(IUserAlbumListener listener) {
        listenList.remove(listener);
    }

    /**
     * Calls listeners in registration order on the calling thread while holding this object's
     * lock, passing the same list instance to all of them.
     */
    private synchronized void albumSuccessCallBack(List<UserAlbumBean> dataList,
                                                   String refreshType, String userId) {
        for (IUserAlbumListener listener : listenList) {
            if (listener != null) {
                listener.onRefreshUserAlbum(dataList, refreshType, userId);
            }
        }
    }


    /**
     * Same order, lock and null skipping as the success broadcast.
     */
    private synchronized void albumErrorCallBack(String errorMsg) {
        for (IUserAlbumListener listener : listenList) {
            if (listener != null) {
                listener.onFetchError(errorMsg);
            }
        }
    }

    private static class Holder {
        private final static UserAlbumManager INSTANCE = new UserAlbumManager();
    }
}
