/*
 * Fetches the gift catalogues from GiftService and caches them through AppSPUtils. It then queues
 * each gift's animation or sticker asset for download from that cache, fetching the match-gift
 * list first when the cache is empty. requestSendMessage (plain gifts) and openBlind (blind boxes)
 * run the same local checks and build a GiftSendBean whose JSON travels with the sendRoomGift
 * request. On success they store the new balance and report back through
 * GiftNewManagerSendGiftListener. The listener from a send is kept in sendGiftListener, which the
 * asynchronous callbacks and showMsgFailed share and onDestroy clears, so a result goes to
 * whatever listener is stored when it arrives. A few helpers build display beans for the friend
 * gift and the two angel effects.
 */
package com.melrivel.gifts;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.gifts.GiftNewBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.gifts.SendGiftBean;
import com.melrivel.common.entity.match.info.MatchAngleGiftInfo;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.api.GiftService;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.widget.sticker.StickerDownQueue;
import com.melrivel.gifts.widget.svga.GiftDownQueue;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends BasePresenter to use its requestDateNew, requestDateNoLog, requestDateNoCancel and
 * showMsgFailed. The cached friend gift and the stored listener live on whichever instance
 * getInstance hands out.
 */
public class GiftNewManager extends BasePresenter {

    /**
     * 发送礼物接口
     */
    public interface GiftNewManagerSendGiftListener {
        /**
         * Called from showMsgFailed only when a SendGiftBean failure carries code 10000 and a
         * listener is stored.
         */
        void onShowNoBalanceDialog();

        /**
         * Called from every send failure callback when the server code is 22000, with the full
         * receiverId as the caller passed it, prefix included.
         */
        void onShowBlackDialog(String receiverId);

        /**
         * Called from showMsgFailed for code 20800, receiving the server's message text unchanged.
         */
        void onShowNeedVip(String message);

        /**
         * Reported by requestSendMessage on success. sendMsg is the bean whose JSON went out with
         * the request, plus lucky-gift data when the response has some. giftBean is the clone
         * taken at send time, and giftSoundId and soundWord come straight from the response.
         */
        void onGiftNewManagerSendGiftSuccess(GiftSendBean sendMsg, boolean isFriendAni, MatchGuardBean guardBean, GiftItemBean giftBean, int count, int giftSoundId, String soundWord);

        /**
         * Reported by openBlind only when the response lists revealed items. name is the box name
         * read from the caller's item, and listBlind holds one entry per revealed item, in server
         * order.
         */
        void onGiftNewManagerSendBlindSuccess(String name, String receiverUid, List<GiftSendBean> listBlind, boolean isFriendAni, MatchGuardBean guardBean, GiftItemBean giftBean, int giftCount);

        /**
         * Queried only for gifts whose soundGift is 1; returning true refuses the send with a
         * toast before anything is requested.
         */
        boolean onRoomIsLink();

        /**
         * Also queried only for soundGift 1 gifts, with the full receiverId; returning false
         * refuses the send with a toast.
         */
        boolean onUserIsWheat(String receiverId);
    }

    /**
     * Public and filled lazily by getInstance the first time it finds the field null.
     */
    public static GiftNewManager instance;
    /**
     * Set by a send only after every local check has passed. It is read by all response callbacks
     * and by showMsgFailed, and onDestroy sets it back to null.
     */
    private GiftNewManagerSendGiftListener sendGiftListener;

    public static GiftNewManager getInstance() {
        // Every call takes the class lock, so racing first calls through this method still create
        // only one instance; the return itself happens after the lock is released.
        synchronized (GiftNewManager.class) {
            if (instance == null) {
                instance = new GiftNewManager();
            }
        }
        return instance;
    }


    /**
     * 直播间发送礼物的所有数据
     */
    public void requestFetchAllGiftData(String roomId, final String roomType) {
        // Issues two independent requests whose callbacks can arrive in either order. The general
        // list goes under one key, and the pair list for this room goes under the match-gift key
        // that requestDownAnimation, requestDownSticker and getDatingItem read. Failures and
        // network errors leave both cached objects as they were.
        try {
            requestDateNew(GiftService.getInstance().getGiftListMore(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    GiftNewBean bean = (GiftNewBean) result;
                    // Overwrites any earlier general gift object; no other method in this class
                    // reads this key back.
                    AppSPUtils.putObject("sp_gift_object_1", bean);
                }

                @Override
                public void onFaild(Object message) {
                    BaseBean bean = (BaseBean) message;

                }

                @Override
                public void onNetWorkError(String message) {

                }
            });
            requestDateNew(GiftService.getInstance().listPair(roomId, roomType), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object result) {
                    GiftNewBean bean = (GiftNewBean) result;
                    // For roomType "2" the response is dropped, so the match-gift cache keeps
                    // whatever an earlier fetch stored, possibly nothing.
                    if (!roomType.equals("2")) {
                        AppSPUtils.putObject("SP_MATCH_GIFT_OBJECT_1", bean);
                    }
                }

                @Override
                public void onFaild(Object message) {
                    BaseBean bean = (BaseBean) message;
                }

                @Override
                public void onNetWorkError(String message) {

                }
            });


        } catch (OpensnsException e) {
            // An OpensnsException while building either call is only printed. If the first call
            // throws, the second request is never issued.
            e.printStackTrace();
        }
    }


    /**
     * 下载通用礼物动画
     */
    public void requestDownAnimation() {
        // Reads the cache written by requestFetchAllGiftData. When an object is present no request
        // is made, so an old object is used as is until something overwrites it.
        GiftNewBean matchGiftInfo = AppSPUtils.getObject("SP_MATCH_GIFT_OBJECT_1", GiftNewBean.class);
        /** 下载svga动画*/
        if (matchGiftInfo != null) {
            downGiftToSvga(matchGiftInfo.getAllListForAni());
        } else {
            try {
                // On a cache miss it fetches the pair list with room id and room type both "0" and
                // the DIALOG_LOADING tag, rather than the empty tag used in
                // requestFetchAllGiftData. The result is cached so the next call skips the
                // request.
                requestDateNew(GiftService.getInstance().listPair("0", "0"), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        GiftNewBean bean = (GiftNewBean) result;

                        AppSPUtils.putObject("SP_MATCH_GIFT_OBJECT_1", bean);

                        // getAllListForAni supplies the animation candidates, whereas
                        // requestDownSticker walks getData().getGifts() instead.
                        List<GiftItemBean> listGift = bean.getAllListForAni();
                        downGiftToSvga(listGift);
                    }

                    @Override
                    public void onFaild(Object message) {
                        // A failure leaves the cache empty, so the next call requests the list
                        // again.
                        BaseBean bean = (BaseBean) message;
                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 下载贴纸礼物
     */
    public void requestDownSticker() {
        // Same cache-or-fetch pattern as requestDownAnimation, but it feeds downGiftToSticker.
        // getData() is dereferenced without a check, so the cached or returned object must carry
        // data.
        GiftNewBean matchGiftInfo = AppSPUtils.getObject("SP_MATCH_GIFT_OBJECT_1", GiftNewBean.class);
        if (matchGiftInfo != null) {
            downGiftToSticker(matchGiftInfo.getData().getGifts());
        } else {
            try {
                requestDateNew(GiftService.getInstance().listPair("0", "0"), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        GiftNewBean bean = (GiftNewBean) result;

                        // Storing before queuing means a later requestDownAnimation or
                        // getDatingItem finds this object and skips its own request.
                        AppSPUtils.putObject("SP_MATCH_GIFT_OBJECT_1", bean);

                        downGiftToSticker(bean.getData().getGifts());
                    }

                    @Override
                    public void onFaild(Object message) {
                        BaseBean bean = (BaseBean) message;
                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }


    private void downGiftToSvga(List<GiftItemBean> list) {
        // The list must be non-null because the loop dereferences it. Items whose animation URL is
        // null or empty are skipped, and the rest are queued keyed by the gift id as text: gift id
        // 12 with a URL becomes the task ("12", url).
        for (GiftItemBean item : list) {
            /** 下载svga动画*/
            if (item.getAnimationUrl() != null && item.getAnimationUrl().length() > 0) {
                String giftId = String.valueOf(item.getGiftId());
                String animationUrl = item.getAnimationUrl();
                GiftDownQueue.getInstance().addDownTask(giftId, animationUrl);
            }
        }
    }


    private void downGiftToSticker(List<GiftItemBean> list) {
        // Same filter as downGiftToSvga, applied to the sticker data URL and fed to
        // StickerDownQueue. The local named animationUrl actually holds the sticker URL.
        for (GiftItemBean item : list) {
            /** 下载贴纸数据*/
            if (item.getStickerDataUrl() != null && item.getStickerDataUrl().length() > 0) {
                String giftId = String.valueOf(item.getGiftId());
                String animationUrl = item.getStickerDataUrl();
                StickerDownQueue.getInstance().addDownTask(giftId, animationUrl);
            }
        }
    }


    /**
     * Holds the friend gift taken from the match-gift object. No method in this class clears it,
     * so once found it stays even after the cache is rewritten or onDestroy runs.
     */
    private GiftItemBean mFriendItem;

    public GiftItemBean getDatingItem() {
        // A null result is not remembered. While the cache or its friend entry is missing, each
        // call reads the cache again.
        if (mFriendItem != null) {
            return mFriendItem;
        } else {
            GiftNewBean datingGiftInfo = AppSPUtils.getObject("SP_MATCH_GIFT_OBJECT_1", GiftNewBean.class);
            // getData() is dereferenced before the friend check, so a cached object without data
            // would throw here.
            if (datingGiftInfo != null && datingGiftInfo.getData().getFriend() != null) {
                mFriendItem = datingGiftInfo.getData().getFriend();
            }
        }
        return mFriendItem;
    }

    public GiftSendBean getDatingSendBean(GiftSendBean inBean) {
        // getDatingItem is called once per copied field; after the first non-null result it keeps
        // returning the same cached object, so every field comes from one item.
        if (getDatingItem() != null) {
            // Gift identity, images, frames, sound and sticker fields come from the friend item.
            // Sender, receiver, app code and room id are copied from inBean, which must therefore
            // be non-null. The count is fixed to 1 both as text and as the shown count.
            GiftSendBean bean = new GiftSendBean();
            bean.setGiftId(String.valueOf(getDatingItem().getGiftId()));
            bean.setGiftName(getDatingItem().getName());
            bean.setGiftCount("1");
            bean.setGiftImage(getDatingItem().getImgUrl());
            bean.setSendUid(inBean.getSendUid());
            bean.setReceiverUid(inBean.getReceiverUid());
            bean.setSendImage(inBean.getSendImage());
            bean.setSendName(inBean.getSendName());
            bean.setReceiverName(inBean.getReceiverName());
            bean.setReceiverImage(inBean.getReceiverImage());
            bean.setCode(inBean.getCode());
            bean.setAnimationUrl(getDatingItem().getAnimationUrl());
            bean.setSendRoomId(inBean.getSendRoomId());
            bean.setGirlHeadFrame(getDatingItem().getGirlHeadFrame());
            bean.setGirlNameTxt(getDatingItem().getGirlNameTxt());
            bean.setUserHeadFrame(getDatingItem().getUserHeadFrame());
            bean.setUserNameTxt(getDatingItem().getUserNameTxt());
            bean.setViewType(getDatingItem().getViewType());
            bean.setShowCount(1);
            bean.setShowType(getDatingItem().getShowType());
            bean.setCircle(true);
            bean.setPlaySound(getDatingItem().getPlaySound());
            bean.setStickerDataUrl(getDatingItem().getStickerDataUrl());
            bean.setStickerImgUrl(getDatingItem().getStickerImgUrl());
            bean.setStickerSs(getDatingItem().getStickerSs());
            bean.setSoundGift(getDatingItem().getSoundGift());
            bean.setSoundGiftTxt(getDatingItem().getSoundGiftTxt());
            return bean;
        } else {
            // Null tells the caller that no friend gift is cached yet; inBean is not consulted in
            // that case.
            return null;
        }
    }


    public GiftSendBean getAngleSendBean(String path) {
        // Builds a sticker-only bean with no sender, receiver or room. It has a fixed gift id,
        // count 1, the app version code as text, path as the sticker data, an empty sticker image
        // and stickerSs -1.
        GiftSendBean bean = new GiftSendBean();
        bean.setGiftId("-1001");
        bean.setGiftName("天使皇冠");
        bean.setGiftCount("1");
        // Appending an empty string turns the version code into text, e.g. 215 becomes "215".
        bean.setCode(BaseApplication.getInstance().getAppVersionCode() + "");
        bean.setStickerDataUrl(path);
        bean.setStickerImgUrl("");
        bean.setStickerSs(-1);
        return bean;
    }

    public GiftSendBean getAngleGuardSendBean(MatchAngleGiftInfo angleGiftInfo, String sendId, String userRoomId) {
        // Every display field comes from angleGiftInfo, which must be non-null. The receiver uid
        // is left empty, the sender uid and room id come from the arguments, and view type, show
        // type, show count and circle are fixed.
        GiftSendBean bean = new GiftSendBean();
        bean.setGiftId("-1");
        bean.setGiftName("天使守护");
        bean.setGiftCount("1");
        bean.setSendUid(sendId);
        bean.setReceiverUid("");
        bean.setSendImage(angleGiftInfo.getAngel_svga_from_headimg());
        bean.setSendName(angleGiftInfo.getAngel_svga_from_name());
        bean.setReceiverName(angleGiftInfo.getAngel_svga_to_name());
        bean.setReceiverImage(angleGiftInfo.getAngel_svga_to_headimg());
        bean.setCode(BaseApplication.getInstance().getAppVersionCode() + "");
        bean.setAnimationUrl(angleGiftInfo.getAngel_svga_url());
        bean.setSendRoomId(userRoomId);
        // The from-side frame and name text fill the user slots, and the to-side ones fill the
        // girl slots below.
        bean.setUserHeadFrame(angleGiftInfo.getAngel_svga_from_head_frame());
        bean.setUserNameTxt(angleGiftInfo.getAngel_svga_from_name_txt());
        bean.setGirlHeadFrame(angleGiftInfo.getAngel_svga_to_head_frame());
        bean.setGirlNameTxt(angleGiftInfo.getAngel_svga_to_name_txt());
        bean.setViewType(0);
        bean.setShowCount(1);
        bean.setShowType(0);
        bean.setCircle(true);
        bean.setPlaySound(angleGiftInfo.getAngel_svga_playsound());
        return bean;
    }


    private GiftSendBean getBlindItem(GiftSendBean bean, GiftItemBean inBean) {
        // Merges the box that was sent with one revealed item. Sender, receiver, app code and room
        // come from bean, and its gift name becomes blindName. The id, name, price, images,
        // animation, sound and sticker fields come from the revealed item. A null item yields
        // null, which the callers add to their list as is.
        if (inBean != null) {
            GiftSendBean bean2 = new GiftSendBean();
            bean2.setBlind(true);
            bean2.setBlindName(bean.getGiftName());
            bean2.setGiftId(String.valueOf(inBean.getGiftId()));
            bean2.setGiftName(inBean.getName());
            // Each revealed item is shown as a single unit, whatever count of boxes was sent.
            bean2.setGiftCount("1");
            bean2.setGiftImage(inBean.getImgUrl());
            bean2.setGiftPrice(String.valueOf(inBean.getPrice()));
            bean2.setSendUid(bean.getSendUid());
            bean2.setReceiverUid(bean.getReceiverUid());
            bean2.setSendImage(bean.getSendImage());
            bean2.setSendName(bean.getSendName());
            bean2.setReceiverName(bean.getReceiverName());
            bean2.setReceiverImage(bean.getReceiverImage());
            bean2.setCode(bean.getCode());
            bean2.setAnimationUrl(inBean.getAnimationUrl());
            bean2.setSendRoomId(bean.getSendRoomId());
            bean2.setGirlHeadFrame(inBean.getGirlHeadFrame());
            bean2.setGirlNameTxt(inBean.getGirlNameTxt());
            bean2.setUserHeadFrame(inBean.getUserHeadFrame());
            bean2.setUserNameTxt(inBean.getUserNameTxt());
            bean2.setViewType(inBean.getViewType());
            bean2.setShowCount(1);
            bean2.setShowType(inBean.getShowType());
            bean2.setCircle(true);
            bean2.setPlaySound(inBean.getPlaySound());
            bean2.setStickerDataUrl(inBean.getStickerDataUrl());
            bean2.setStickerImgUrl(inBean.getStickerImgUrl());
            bean2.setStickerSs(inBean.getStickerSs());
            bean2.setSoundGift(inBean.getSoundGift());
            bean2.setSoundGiftTxt(inBean.getSoundGiftTxt());
            return bean2;
        }
        return null;
    }

    /**
     * 开盲盒
     */
    public void openBlind(String roomId, final String rongRoomId, final String linkId, boolean isSameSex, final String receiverId, final int sex, final String receiverName
            , final String avatar, boolean isMatchMaker, boolean hideMySelf, final GiftItemBean inBean, final int count, String token, GiftNewManagerSendGiftListener listener) {
        // Checks run in a fixed order, and each failing one shows a toast and returns before the
        // listener is stored or any request is built. The self-send comparison runs before the
        // null check, so getRongYunUserId() must return a non-null id.
        if (UserStorage.getInstance().getRongYunUserId().equals(receiverId)) {
            ToastUtil.showToast("无法给自己送礼物");
            return;
        }
        // Unless same-sex action is allowed, a normal user cannot target an id containing "user_"
        // and any other user type cannot target one containing "girl_". A null receiverId skips
        // this block and is caught by the next check.
        if (receiverId != null && !UserStorage.getInstance().getSameSexAction()) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (receiverId.contains("user_")) {
                    ToastUtil.showToast("同性不可互相赠送");
                    return;
                }
            } else {
                if (receiverId.contains("girl_")) {
                    ToastUtil.showToast("同性不可互相赠送");
                    return;
                }
            }
        }
        if (receiverId == null || inBean == null) {
            ToastUtil.showToast("发送礼物失败");
            return;
        }
        // Guarantees that substring(5) below cannot throw: an id of length 5 gives an empty target
        // id, and shorter ones are rejected here.
        if (receiverId.length() < 5) {
            ToastUtil.showToast("发送礼物失败");
            return;
        }
        // Works on a clone, so later changes to the caller's item do not alter the request, the
        // log lines or the giftBean handed back. Only the box name for
        // onGiftNewManagerSendBlindSuccess is read from the caller's inBean.
        final GiftItemBean bean = (GiftItemBean) inBean.clone();

        // The two room checks run only when a listener is passed. With no listener, a soundGift 1
        // gift is sent without them.
        if (listener != null && bean.getSoundGift() == 1 && listener.onRoomIsLink()) {
            ToastUtil.showToast("跨房连麦不支持该礼物");
            return;
        }
        if (listener != null && bean.getSoundGift() == 1 && !listener.onUserIsWheat(receiverId)) {
            ToastUtil.showToast("对方没上麦，对方上麦后才能送出");
            return;
        }

        // Stored only now, so a rejected attempt leaves the previous listener in place. The
        // callbacks read this field, not the argument, so a later send or onDestroy redirects or
        // drops this send's result.
        this.sendGiftListener = listener;
        // Drops the first five characters, e.g. "user_8123" gives "8123". Only the non-matchmaker
        // request sends this stripped id, while sendBean keeps the full receiverId.
        final String targetId = receiverId.substring(5);
        // content is worded for the sender and publicContent for the receiver. Both put the count
        // straight after the name, e.g. count 3 of "Rose" to "Lily" gives 您送给Lily3个Rose.
        String content = "您送给" + receiverName + String.valueOf(count) + "个" + bean.getName();
        String nickName = UserStorage.getInstance().getNickName();
        final String publicContent = nickName + "送给您" + String.valueOf(count) + "个" + bean.getName();

        // Besides going out as JSON, this bean is the template that getBlindItem merges with each
        // revealed item, so its sender, receiver, code and room fields reach every blind entry.
        final GiftSendBean sendBean = new GiftSendBean();
        sendBean.setViewType(bean.getViewType());
        sendBean.setUserHeadFrame(bean.getUserHeadFrame());
        sendBean.setUserNameTxt(bean.getUserNameTxt());
        sendBean.setGirlHeadFrame(bean.getGirlHeadFrame());
        sendBean.setGirlNameTxt(bean.getGirlNameTxt());
        sendBean.setStickerDataUrl(bean.getStickerDataUrl());
        sendBean.setStickerImgUrl(bean.getStickerImgUrl());
        sendBean.setStickerSs(bean.getStickerSs());
        sendBean.setGiftCount(String.valueOf(count));
        sendBean.setShowCount(count);
        sendBean.setShowType(bean.getShowType());
        sendBean.setGiftId(String.valueOf(bean.getGiftId()));
        sendBean.setGiftImage(bean.getImgUrl());
        sendBean.setGiftName(bean.getName());
        sendBean.setReceiverName(receiverName);
        // A null animation URL is not copied, leaving the bean's own value in place.
        if (bean.getAnimationUrl() != null) {
            sendBean.setAnimationUrl(bean.getAnimationUrl());
        }
        sendBean.setReceiverImage(avatar);
        sendBean.setSendName(UserStorage.getInstance().getNickName());
        sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
        sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
        sendBean.setSendRoomId(roomId);
        sendBean.setReceiverUid(receiverId);
        sendBean.setGiftPrice(String.valueOf(bean.getPrice()));
        sendBean.setCode(String.valueOf(BaseApplication.getInstance().getAppVersionCode()));
        // headViewType 0 selects a circular head, and any other value selects a non-circular one.
        if (bean.getHeadViewType() == 0) {
            sendBean.setCircle(true);
        } else {
            sendBean.setCircle(false);
        }
        sendBean.setPlaySound(bean.getPlaySound());
        sendBean.setSoundGift(bean.getSoundGift());
        sendBean.setSoundGiftTxt(bean.getSoundGiftTxt());
        // Serialised once here; later changes to sendBean are not part of the request.
        final String json = new Gson().toJson(sendBean);
        /** 直播间红娘盲盒 */
        if (isMatchMaker) {
            // The matchmaker branch sends an empty receiver uid and a fixed sex argument of 1,
            // whatever the sex parameter holds. With hideMySelf only the room id becomes "0";
            // rongRoomId, linkId and token still go out.
            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间红娘盲盒礼物", "name:" + bean.getName());
            String rId = roomId;
            if (hideMySelf) {
                rId = "0";
            }
            try {
                // This is the only send branch that uses requestDateNoCancel; the others here and
                // in requestSendMessage use requestDateNoLog.
                requestDateNoCancel(GiftService.getInstance().sendRoomGift(rId, String.valueOf(count), bean.getGiftId(), "", 1, content, publicContent, json, rongRoomId, linkId, token), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        AsyncBaseLogs.makeLog(getClass(), "准备发送直播间盲盒礼物红娘成功", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid() + "receiverName:" + sendBean.getReceiverName());

                        SendGiftBean sendGiftBean = (SendGiftBean) result;
                        // The balance is saved before any listener call, so it updates even when
                        // no listener is stored.
                        UserStorage.getInstance().saveBlance(sendGiftBean.getData().getBalance());
                        if (sendGiftBean.getData().getGuard() != null) {
                            // The response's lover value is attached to the guard object before
                            // that guard is passed to the listener.
                            sendGiftBean.getData().getGuard().setLover(sendGiftBean.getData().getLover());
                        }
                        // The listener is called only when the response carries a blind list, so a
                        // success without one ends after the balance update. An empty list still
                        // triggers the call, with an empty listBlind.
                        if (sendGiftBean.getData().getBlind_gift_list() != null) {
                            List<GiftSendBean> listBlind = new ArrayList<>();
                            for (int i = 0; i < sendGiftBean.getData().getBlind_gift_list().size(); i++) {
                                GiftSendBean blindGiftBean = getBlindItem(sendBean, sendGiftBean.getData().getBlind_gift_list().get(i));
                                listBlind.add(blindGiftBean);
                            }
                            if (sendGiftListener != null) {
                                sendGiftListener.onGiftNewManagerSendBlindSuccess(inBean.getName(), receiverId, listBlind, sendGiftBean.getData().isFriend_animation(), sendGiftBean.getData().getGuard(), bean, count);
                            }
                        }
                    }

                    @Override
                    public void onFaild(Object message) {
                        if (message != null) {
                            BaseBean baseBean = (BaseBean) message;
                            // Code 22000 goes to onShowBlackDialog. Every other code goes through
                            // showMsgFailed, which routes 10000 and 20800 to the listener.
                            if (baseBean.getCode() == 22000) {
                                if (sendGiftListener != null) {
                                    sendGiftListener.onShowBlackDialog(receiverId);
                                }
                            } else {
                                showMsgFailed(baseBean);
                            }
                            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间盲盒礼物红娘失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid() + " error:" + baseBean.getCode());
                        } else {
                            // A null failure payload is only logged, and the user sees no toast.
                            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间盲盒礼物红娘失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                        }
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        // Network errors always show a toast, whether or not a listener is stored.
                        ToastUtil.showToast("网络连接失败,请检查网络");
                        AsyncBaseLogs.makeLog(getClass(), "准备发送直播间盲盒礼物红娘网络失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                    }
                });
            } catch (OpensnsException e) {
                // Building the request threw before it was issued, so no callback will follow; the
                // toast is the only feedback.
                e.printStackTrace();
                ToastUtil.showToast("发送礼物失败");
            }
        } else {
            try {
                // sex picks the log wording here: 1 selects one message set and every other value
                // the other. It is also passed unchanged to sendRoomGift.
                if (sex == 1) {
                    AsyncBaseLogs.makeLog(getClass(), "准备发送直播间妹子盲盒礼物", "name:" + bean.getName() + "  linkRoom:" + linkId);
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "准备发送直播间用户盲盒礼物", "name:" + bean.getName() + "  linkRoom:" + linkId);
                }
                String rId = roomId;
                String rUid = targetId;
                // With hideMySelf both the room id and the receiver uid are sent as "0", whereas
                // the matchmaker branch only replaces the room id.
                if (hideMySelf) {
                    rId = "0";
                    rUid = "0";
                }
                requestDateNoLog(GiftService.getInstance().sendRoomGift(rId, String.valueOf(count), bean.getGiftId(), rUid, sex, content, publicContent, json, rongRoomId, linkId, token), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        if (sex == 1) {
                            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间妹子盲盒礼物成功", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid() + "receiverName:" + sendBean.getReceiverName());
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间用户盲盒礼物成功", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid() + "receiverName:" + sendBean.getReceiverName());
                        }
                        SendGiftBean sendGiftBean = (SendGiftBean) result;
                        // Same order as the matchmaker branch: save the balance, attach the lover
                        // to the guard, then build the blind list.
                        UserStorage.getInstance().saveBlance(sendGiftBean.getData().getBalance());
                        if (sendGiftBean.getData().getGuard() != null) {
                            sendGiftBean.getData().getGuard().setLover(sendGiftBean.getData().getLover());
                        }
                        if (sendGiftBean.getData().getBlind_gift_list() != null) {
                            List<GiftSendBean> listBlind = new ArrayList<>();
                            for (int i = 0; i < sendGiftBean.getData().getBlind_gift_list().size(); i++) {
                                // A null entry in the server list becomes a null element of
                                // listBlind, because getBlindItem returns null for it.
                                GiftSendBean blindGiftBean = getBlindItem(sendBean, sendGiftBean.getData().getBlind_gift_list().get(i));
                                listBlind.add(blindGiftBean);
                            }
                            if (sendGiftListener != null) {
                                sendGiftListener.onGiftNewManagerSendBlindSuccess(inBean.getName(), receiverId, listBlind, sendGiftBean.getData().isFriend_animation(), sendGiftBean.getData().getGuard(), bean, count);
                            }
                        }
                    }

                    @Override
                    public void onFaild(Object message) {
                        if (message != null) {
                            BaseBean baseBean = (BaseBean) message;
                            // 22000 opens the block dialog through the listener; any other code is
                            // handled by showMsgFailed.
                            if (baseBean.getCode() == 22000) {
                                if (sendGiftListener != null) {
                                    sendGiftListener.onShowBlackDialog(receiverId);
                                }
                            } else {
                                showMsgFailed(baseBean);
                            }
                            if (sex == 1) {
                                AsyncBaseLogs.makeLog(getClass(), "准备发送直播间妹子盲盒礼物失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid() + " error:" + baseBean.getCode());
                            } else {
                                AsyncBaseLogs.makeLog(getClass(), "准备发送直播间用户盲盒礼物失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid() + " error:" + baseBean.getCode());
                            }
                        } else {
                            if (sex == 1) {
                                AsyncBaseLogs.makeLog(getClass(), "准备发送直播间妹子盲盒礼物失败,", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                            } else {
                                AsyncBaseLogs.makeLog(getClass(), "准备发送直播间用户盲盒礼物失败,", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                        if (sex == 1) {
                            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间妹子盲盒礼物网络失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间用户盲盒礼物网络失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                        }
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
                // The request was never issued, so only this toast reports the failure.
                ToastUtil.showToast("发送礼物失败");
            }
        }

    }


    /**
     * 发送礼物
     */
    public synchronized void requestSendMessage(String roomId, final String rongRoomId, final String linkId, boolean isSameSex, final String receiverId, final int sex, final String receiverName
            , final String avatar, boolean isMatchMaker, boolean hideMySelf, final GiftItemBean inBean, final int count, String token, GiftNewManagerSendGiftListener listener) {
        // Runs the same guard sequence as openBlind. This method is synchronized on the instance,
        // so two sends cannot interleave while one stores the listener and issues its request.
        // Their callbacks still arrive later and read the field at that time.
        if (UserStorage.getInstance().getRongYunUserId().equals(receiverId)) {
            ToastUtil.showToast("无法给自己送礼物");
            return;
        }
        if (receiverId != null && !UserStorage.getInstance().getSameSexAction()) {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                if (receiverId.contains("user_")) {
                    ToastUtil.showToast("同性不可互相赠送");
                    return;
                }
            } else {
                if (receiverId.contains("girl_")) {
                    ToastUtil.showToast("同性不可互相赠送");
                    return;
                }
            }
        }
        if (receiverId == null || inBean == null) {
            ToastUtil.showToast("发送礼物失败");
            return;
        }
        if (receiverId.length() < 5) {
            ToastUtil.showToast("发送礼物失败");
            return;
        }
        // The clone is both the source for sendBean and the giftBean passed to
        // onGiftNewManagerSendGiftSuccess.
        final GiftItemBean bean = (GiftItemBean) inBean.clone();

        if (listener != null && bean.getSoundGift() == 1 && listener.onRoomIsLink()) {
            ToastUtil.showToast("跨房连麦不支持该礼物");
            return;
        }
        if (listener != null && bean.getSoundGift() == 1 && !listener.onUserIsWheat(receiverId)) {
            ToastUtil.showToast("对方没上麦，对方上麦后才能送出");
            return;
        }

        this.sendGiftListener = listener;
        // For receiverId "girl_42" the non-matchmaker request sends "42" as receiver uid.
        final String targetId = receiverId.substring(5);
        String content = "您送给" + receiverName + String.valueOf(count) + "个" + bean.getName();
        String nickName = UserStorage.getInstance().getNickName();
        final String publicContent = nickName + "送给您" + String.valueOf(count) + "个" + bean.getName();

        final GiftSendBean sendBean = new GiftSendBean();
        sendBean.setViewType(bean.getViewType());
        sendBean.setUserHeadFrame(bean.getUserHeadFrame());
        sendBean.setUserNameTxt(bean.getUserNameTxt());
        sendBean.setGirlHeadFrame(bean.getGirlHeadFrame());
        sendBean.setGirlNameTxt(bean.getGirlNameTxt());
        sendBean.setStickerDataUrl(bean.getStickerDataUrl());
        sendBean.setStickerImgUrl(bean.getStickerImgUrl());
        sendBean.setStickerSs(bean.getStickerSs());
        sendBean.setGiftCount(String.valueOf(count));
        sendBean.setShowCount(count);
        sendBean.setShowType(bean.getShowType());
        sendBean.setGiftId(String.valueOf(bean.getGiftId()));
        sendBean.setGiftImage(bean.getImgUrl());
        sendBean.setGiftName(bean.getName());
        sendBean.setReceiverName(receiverName);
        if (bean.getAnimationUrl() != null) {
            sendBean.setAnimationUrl(bean.getAnimationUrl());
        }
        sendBean.setReceiverImage(avatar);
        sendBean.setSendName(UserStorage.getInstance().getNickName());
        sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
        sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
        sendBean.setSendRoomId(roomId);
        sendBean.setReceiverUid(receiverId);
        sendBean.setGiftPrice(String.valueOf(bean.getPrice()));
        sendBean.setCode(String.valueOf(BaseApplication.getInstance().getAppVersionCode()));
        if (bean.getHeadViewType() == 0) {
            sendBean.setCircle(true);
        } else {
            sendBean.setCircle(false);
        }
        sendBean.setPlaySound(bean.getPlaySound());
        sendBean.setSoundGift(bean.getSoundGift());
        sendBean.setSoundGiftTxt(bean.getSoundGiftTxt());
        // Serialised before the response is known, so lucky-gift data set on success is only in
        // the bean the listener receives.
        final String json = new Gson().toJson(sendBean);
        /** 直播间红娘礼物 */
        if (isMatchMaker) {
            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间红娘礼物", "name:" + bean.getName());
            String rId = roomId;
            if (hideMySelf) {
                rId = "0";
            }
            try {
                // Matchmaker sends carry an empty receiver uid and sex 1, whatever the sex
                // argument is.
                requestDateNoLog(GiftService.getInstance().sendRoomGift(rId, String.valueOf(count), bean.getGiftId(), "", 1, content, publicContent, json, rongRoomId, linkId, token), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        AsyncBaseLogs.makeLog(getClass(), "准备发送直播间礼物红娘成功", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid() + "receiverName:" + sendBean.getReceiverName());
                        SendGiftBean sendGiftBean = (SendGiftBean) result;
                        // The balance is saved first, so it updates even with no listener stored.
                        UserStorage.getInstance().saveBlance(sendGiftBean.getData().getBalance());
                        if (sendGiftBean.getData().getGuard() != null) {
                            sendGiftBean.getData().getGuard().setLover(sendGiftBean.getData().getLover());
                        }
                        // The lucky-gift value is set on the same sendBean after the request went
                        // out, so only the listener sees it.
                        if (sendGiftBean.getData().getLucky_gift() != null) {
                            sendBean.setLuckyGift(sendGiftBean.getData().getLucky_gift());
                        }
                        // Unlike openBlind, every success reaches the stored listener, carrying
                        // the friend-animation flag, the guard with its lover, the sound id and
                        // the sound word.
                        if (sendGiftListener != null) {
                            sendGiftListener.onGiftNewManagerSendGiftSuccess(sendBean, sendGiftBean.getData().isFriend_animation(), sendGiftBean.getData().getGuard(), bean, count, sendGiftBean.getData().getGift_sound_id(), sendGiftBean.getData().getSound_word());
                        }
                    }

                    @Override
                    public void onFaild(Object message) {
                        if (message != null) {
                            BaseBean baseBean = (BaseBean) message;
                            // 22000 goes to onShowBlackDialog; every other code goes through
                            // showMsgFailed.
                            if (baseBean.getCode() == 22000) {
                                if (sendGiftListener != null) {
                                    sendGiftListener.onShowBlackDialog(receiverId);
                                }
                            } else {
                                showMsgFailed(baseBean);
                            }
                            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间礼物红娘失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid() + " error:" + baseBean.getCode());
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间礼物红娘失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                        }
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        // The toast appears whether or not a listener is stored.
                        ToastUtil.showToast("网络连接失败,请检查网络");
                        AsyncBaseLogs.makeLog(getClass(), "准备发送直播间礼物红娘网络失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
                // The request was never built, so no callback follows this toast.
                ToastUtil.showToast("发送礼物失败");
            }
        } else {
            try {
                if (sex == 1) {
                    AsyncBaseLogs.makeLog(getClass(), "准备发送直播间妹子礼物", "name:" + bean.getName() + "  linkRoom:" + linkId);
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "准备发送直播间用户礼物", "name:" + bean.getName() + "  linkRoom:" + linkId);
                }
                String rId = roomId;
                String rUid = targetId;
                // Hiding sends "0" for both room id and receiver uid; the JSON still carries the
                // real room and receiver.
                if (hideMySelf) {
                    rId = "0";
                    rUid = "0";
                }
                // The non-matchmaker request carries the stripped target id and the caller's sex
                // value.
                requestDateNoLog(GiftService.getInstance().sendRoomGift(rId, String.valueOf(count), bean.getGiftId(), rUid, sex, content, publicContent, json, rongRoomId, linkId, token), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        if (sex == 1) {
                            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间妹子礼物成功", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid() + "receiverName:" + sendBean.getReceiverName());
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间用户礼物成功", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid() + "receiverName:" + sendBean.getReceiverName());
                        }
                        SendGiftBean sendGiftBean = (SendGiftBean) result;
                        UserStorage.getInstance().saveBlance(sendGiftBean.getData().getBalance());
                        if (sendGiftBean.getData().getGuard() != null) {
                            sendGiftBean.getData().getGuard().setLover(sendGiftBean.getData().getLover());
                        }
                        // Added after serialisation, so the server never receives it through json.
                        if (sendGiftBean.getData().getLucky_gift() != null) {
                            sendBean.setLuckyGift(sendGiftBean.getData().getLucky_gift());
                        }
                        if (sendGiftListener != null) {
                            sendGiftListener.onGiftNewManagerSendGiftSuccess(sendBean, sendGiftBean.getData().isFriend_animation(), sendGiftBean.getData().getGuard(), bean, count, sendGiftBean.getData().getGift_sound_id(), sendGiftBean.getData().getSound_word());
                        }
                    }

                    @Override
                    public void onFaild(Object message) {
                        if (message != null) {
                            BaseBean baseBean = (BaseBean) message;
                            if (baseBean.getCode() == 22000) {
                                if (sendGiftListener != null) {
                                    sendGiftListener.onShowBlackDialog(receiverId);
                                }
                            } else {
                                showMsgFailed(baseBean);
                            }
                            if (sex == 1) {
                                AsyncBaseLogs.makeLog(getClass(), "准备发送直播间妹子礼物失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid() + " error:" + baseBean.getCode());
                            } else {
                                AsyncBaseLogs.makeLog(getClass(), "准备发送直播间用户礼物失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid() + " error:" + baseBean.getCode());
                            }
                        } else {
                            if (sex == 1) {
                                AsyncBaseLogs.makeLog(getClass(), "准备发送直播间妹子礼物失败,", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                            } else {
                                AsyncBaseLogs.makeLog(getClass(), "准备发送直播间用户礼物失败,", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                            }
                        }
                    }

                    @Override
                    public void onNetWorkError(String message) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                        if (sex == 1) {
                            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间妹子礼物网络失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "准备发送直播间用户礼物网络失败", "name:" + bean.getName() + " receiveruid:" + sendBean.getReceiverUid());
                        }
                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
                ToastUtil.showToast("发送礼物失败");
            }
        }
    }


    @Override
    protected void showMsgFailed(BaseBean bean) {
        // Only SendGiftBean failures get special routing. 10000 calls onShowNoBalanceDialog and
        // 20800 calls onShowNeedVip with the server message, neither falling back to the base
        // handling. 20820, 20810, any other code and non-SendGiftBean failures all use
        // BasePresenter's handling.
        if (bean instanceof SendGiftBean) {
            SendGiftBean sendGiftBean = (SendGiftBean) bean;
            if (sendGiftBean.getCode() == 10000) {
                // With no listener stored, codes 10000 and 20800 produce no feedback at all.
                if (sendGiftListener != null) {
                    sendGiftListener.onShowNoBalanceDialog();
                }
            } else if (sendGiftBean.getCode() == 20800) {
                if (sendGiftListener != null) {
                    sendGiftListener.onShowNeedVip(bean.getMsg());
                }
            } else if (sendGiftBean.getCode() == 20820) {
                super.showMsgFailed(bean);
            } else if (sendGiftBean.getCode() == 20810) {
                super.showMsgFailed(bean);
            } else {
                super.showMsgFailed(bean);
            }
        } else {
            super.showMsgFailed(bean);
        }
    }

    /**
     * The stored listener is released here. The next send sets it again.
     */
    @Override
    public void onDestroy() {
        // mFriendItem, the caches and the static instance are left as they are. Later sends reuse
        // this object and must pass a listener again for their results to reach one.
        sendGiftListener = null;
    }

}
