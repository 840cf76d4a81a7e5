/*
 * Queues gift stickers and shows them one at a time on a renderer, fetching sticker files through
 * the shared StickerDownQueue when they are not cached yet. Callers enter through startAnimation,
 * which fills in missing sticker data from a locally saved gift list, adds one queue entry per
 * sent count to animationCache, then either plays the file from the cache directory or asks for a
 * download. play sets animationLock and schedules a callback on mHandler that drops the head
 * entry, unlocks and starts the next one. The download callbacks resume or skip the head entry,
 * and release stops pending callbacks and detaches from the queue.
 */
package com.melrivel.gifts.widget.sticker;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.gifts.GiftNewBean;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.faceunity.beautycontrolview.FURenderer;
import com.faceunity.beautycontrolview.entity.StickerBean;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.gifts.message.GiftSendBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StickerManager implements StickerDownQueue.GiftDownQueueCallBack {
    private WeakReference<Context> mContext;
    /**
     * FIFO of gifts waiting to show; index 0 is the sticker on screen or the next to play, and one
     * bean appears once per repeat when a count was sent.
     */
    private List<GiftSendBean> animationCache = new ArrayList<>();
    /**
     * The no-argument Handler binds to the Looper of the thread that builds the manager, so every
     * posted callback runs on that thread, and building it on a thread without a Looper throws.
     */
    private Handler mHandler = new Handler();
    /**
     * True while a sticker is on the renderer; play refuses new stickers until a scheduled
     * callback clears it.
     */
    private boolean animationLock = false;
    /**
     * Set only by release; posted callbacks check it so they do nothing after teardown.
     */
    private boolean isRelease = false;

    private FURenderer fuRenderer;
    /**
     * Saved only when sticker data had to be looked up, then reused by every internal restart.
     */
    private int gift_type = 0;
    /**
     * Name key of a download that failed once; a second failure or a timeout of the same key makes
     * the manager give up on it.
     */
    private String errorDownKey = "";
    /**
     * The looping gift with id -1001 and the fixed name, kept so it can show again after other
     * stickers end.
     */
    private GiftSendBean angleGift;
    private GiftSendBean currentGift;
    /**
     * Last looping gift that is not angleGift, shown again once the queue empties or angleGift is
     * removed.
     */
    private GiftSendBean rePlayGift;

    public StickerManager(Context context) {
        mContext = new WeakReference<Context>(context);
        // Registers this instance as the download queue's callback target, which is how
        // finishDownLoad, failedDownload and timeOutToTen reach it.
        StickerDownQueue.getInstance().setiGiftDownQueueCallBack(this);
    }

    /**
     * gift_type 0 resolves data from the saved match gift list and any other value from the saved
     * 1v1 list; the two paths are otherwise the same. It is synchronized on this, like play and
     * stopAngleSticker.
     */
    public synchronized void startAnimation(GiftSendBean giftInfo, FURenderer fuRenderer, int gift_type, boolean isCacheList) {
        if (giftInfo == null) return;
        if (gift_type == 0) {
            startMatchAnimation(giftInfo, fuRenderer, gift_type, isCacheList);
        } else {
            start1v1Animation(giftInfo, fuRenderer, gift_type, isCacheList);
        }
    }

    public synchronized void stopAngleSticker() {
        // fuRenderer is only stored once a sticker has started, so before that this call logs and
        // does nothing.
        if (fuRenderer == null) {
            AsyncBaseLogs.makeLog(getClass(), "移除天使贴纸失败，fuRenderer为空");
            return;
        }
        if (angleGift != null) {
            if (animationCache.size() > 0) {
                // animationLock is only set inside play, which also assigns currentGift, so
                // currentGift is not null here; while the angle sticker itself is showing, the
                // removal is retried every 1000 ms until it ends.
                if (this.animationLock && (this.currentGift.getGiftId().equals("-1001") && this.currentGift.getGiftName().equals("天使皇冠"))) {
                    AsyncBaseLogs.makeLog(getClass(), "天使贴纸正在加载，延时处理");
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            stopAngleSticker();
                        }
                    }, 1000);
                } else {
                    // The loop keeps the last matching index, so only one angle entry is removed
                    // even if several are queued.
                    int indexAngle = -1;
                    for (int i = 0; i < animationCache.size(); i++) {
                        if (animationCache.get(i).getGiftId().equals("-1001") && animationCache.get(i).getGiftName().equals("天使皇冠"))
                            indexAngle = i;
                    }
                    if (indexAngle != -1)
                        animationCache.remove(indexAngle);
                    // With other stickers queued the renderer is left alone; clearing angleGift
                    // stops the end-of-play callbacks from bringing it back.
                    angleGift = null;
                    AsyncBaseLogs.makeLog(getClass(), "移除天使贴纸成功-0");
                }
            } else {
                // With an empty queue the angle sticker is what is showing, so the renderer is
                // stopped on the Handler thread, the lock is freed and rePlayGift, if any, takes
                // over.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRelease) {
                            fuRenderer.stopSticker();
                            animationLock = false;
                            angleGift = null;
                            AsyncBaseLogs.makeLog(getClass(), "移除天使贴纸成功-1");
                            if (rePlayGift != null)
                                startAnimation(rePlayGift, fuRenderer, gift_type, false);
                        }
                    }
                });
            }

        }

    }

    private void startMatchAnimation(GiftSendBean giftInfo, FURenderer fuRenderer, int gift_type, boolean isCacheList) {
        AsyncBaseLogs.makeELog(getClass(), "startMatchAnimation:"+giftInfo.getGiftId());
        // Missing sticker data is looked up by matching the string gift id against each saved
        // gift's id turned into a string; the caller's bean is changed in place with the data URL,
        // image URL and play time.
        if (giftInfo.getStickerDataUrl() == null) {
            this.gift_type = gift_type;
            GiftNewBean object = AppSPUtils.getObject("SP_MATCH_GIFT_OBJECT_1", GiftNewBean.class);
            if (object == null || object.getData() == null)
                return;
            AsyncBaseLogs.makeLog(getClass(), "检查本地贴纸数据");
            for (int i = 0; i < object.getData().getGifts().size(); i++) {
                AsyncBaseLogs.makeLog(getClass(), "send:" + giftInfo.getGiftId() + "====" + object.getData().getGifts().get(i).getGiftId());
                if (giftInfo.getGiftId().equals(object.getData().getGifts().get(i).getGiftId() + "")) {
                    AsyncBaseLogs.makeLog(getClass(), "setStickerDataUrl:" + (object.getData().getGifts().get(i).getStickerDataUrl() != null ? object.getData().getGifts().get(i).getStickerDataUrl() : "") + "====setStickerImgUrl:" + (object.getData().getGifts().get(i).getStickerImgUrl() != null ? object.getData().getGifts().get(i).getStickerImgUrl() : "") + "===setStickerSs:" + object.getData().getGifts().get(i).getStickerSs());

                    if (object.getData().getGifts().get(i).getStickerDataUrl() != null)
                        giftInfo.setStickerDataUrl(object.getData().getGifts().get(i).getStickerDataUrl());
                    if (object.getData().getGifts().get(i).getStickerImgUrl() != null)
                        giftInfo.setStickerImgUrl(object.getData().getGifts().get(i).getStickerImgUrl());
                    giftInfo.setStickerSs(object.getData().getGifts().get(i).getStickerSs());
                    break;
                }
            }
            // Still no data URL means this gift has no sticker, so it is neither queued nor
            // played.
            if (giftInfo.getStickerDataUrl() == null) {
                AsyncBaseLogs.makeLog(getClass(), "本地礼物缓存不存在贴纸");
                return;
            }
        }
        // Stored so later callbacks and stopAngleSticker use the same renderer.
        this.fuRenderer = fuRenderer;
        if (giftInfo.getStickerDataUrl() != null && giftInfo.getStickerDataUrl().length() > 0) {
            // Example: code "200" uses getShowCount; code "50" with count "3" gives 3; count
            // "999+" or empty leaves 1. A code that is not a number makes Integer.parseInt throw
            // NumberFormatException to the caller.
            int sendCount = 1;
            if (giftInfo.getCode() != null && giftInfo.getCode().length() > 0) {
                if (Integer.parseInt(giftInfo.getCode()) >= 188) {
                    sendCount = giftInfo.getShowCount();
                } else {
                    if (giftInfo.getGiftCount() != null && giftInfo.getGiftCount().length() > 0 && !giftInfo.getGiftCount().equals("999+"))
                        sendCount = Integer.valueOf(giftInfo.getGiftCount());
                }
            } else {
                if (giftInfo.getGiftCount() != null && giftInfo.getGiftCount().length() > 0 && !giftInfo.getGiftCount().equals("999+"))
                    sendCount = Integer.valueOf(giftInfo.getGiftCount());
            }
            // Internal restarts pass false so the entry already at the head is not added again; a
            // looping sticker (-1) is queued once whatever the count.
            if (isCacheList) {
                if (giftInfo.getStickerSs() == -1)
                    animationCache.add(giftInfo);
                else
                    for (int i = 0; i < sendCount; i++)
                        animationCache.add(giftInfo);
            }

            // startCache plays at once when the file is cached and known to the download queue,
            // otherwise a download is requested and finishDownLoad plays it later.
            if (startCache(giftInfo, giftInfo.getStickerDataUrl()))
                AsyncBaseLogs.makeLog(getClass(), "开始播放贴纸动画", "giftId:" + giftInfo.getGiftId());
            else {
                downStickerAnimation(giftInfo);
                AsyncBaseLogs.makeLog(getClass(), "开始下载贴纸动画", "giftId:" + giftInfo.getGiftId());
            }
        }
    }

    private void start1v1Animation(GiftSendBean giftInfo, FURenderer fuRenderer, int gift_type, boolean isCacheList) {
        if (giftInfo.getStickerDataUrl() == null) {
            this.gift_type = gift_type;
            // Same steps as startMatchAnimation, but the lookup reads the saved 1v1 list and
            // searches getGiftAndBlind.
            GiftNewBean _object = AppSPUtils.getObject("sp_gift_object_1", GiftNewBean.class);
            if (_object == null || _object.getData() == null)
                return;
            AsyncBaseLogs.makeLog(getClass(), "检查本地贴纸数据");
            List<GiftItemBean> gifts = _object.getGiftAndBlind();
            for (int i = 0; i < gifts.size(); i++) {
                AsyncBaseLogs.makeLog(getClass(), "send:" + giftInfo.getGiftId() + "====" + gifts.get(i).getGiftId());
                if (giftInfo.getGiftId().equals(gifts.get(i).getGiftId() + "")) {
                    AsyncBaseLogs.makeLog(getClass(), "setStickerDataUrl:" + (gifts.get(i).getStickerDataUrl() != null ? gifts.get(i).getStickerDataUrl() : "") + "====setStickerImgUrl:" + (gifts.get(i).getStickerImgUrl() != null ? gifts.get(i).getStickerImgUrl() : "") + "===setStickerSs:" + gifts.get(i).getStickerSs());

                    if (gifts.get(i).getStickerDataUrl() != null)
                        giftInfo.setStickerDataUrl(gifts.get(i).getStickerDataUrl());
                    if (gifts.get(i).getStickerImgUrl() != null)
                        giftInfo.setStickerImgUrl(gifts.get(i).getStickerImgUrl());
                    giftInfo.setStickerSs(gifts.get(i).getStickerSs());
                    break;
                }
            }
            if (giftInfo.getStickerDataUrl() == null) {
                AsyncBaseLogs.makeLog(getClass(), "本地礼物缓存不存在贴纸");
                return;
            }
        }
        this.fuRenderer = fuRenderer;
        if (giftInfo.getStickerDataUrl() != null && giftInfo.getStickerDataUrl().length() > 0) {
            int sendCount = 1;
            if (giftInfo.getCode() != null && giftInfo.getCode().length() > 0) {
                if (Integer.parseInt(giftInfo.getCode()) >= 188) {
                    sendCount = giftInfo.getShowCount();
                } else {
                    if (giftInfo.getGiftCount() != null && giftInfo.getGiftCount().length() > 0 && !giftInfo.getGiftCount().equals("999+"))
                        sendCount = Integer.valueOf(giftInfo.getGiftCount());
                }
            } else {
                if (giftInfo.getGiftCount() != null && giftInfo.getGiftCount().length() > 0 && !giftInfo.getGiftCount().equals("999+"))
                    sendCount = Integer.valueOf(giftInfo.getGiftCount());
            }
            if (isCacheList) {
                if (giftInfo.getStickerSs() == -1)
                    animationCache.add(giftInfo);
                else
                    for (int i = 0; i < sendCount; i++)
                        animationCache.add(giftInfo);
            }
            if (startCache(giftInfo, giftInfo.getStickerDataUrl()))
                AsyncBaseLogs.makeLog(getClass(), "开始播放贴纸动画", "giftId:" + giftInfo.getGiftId());
            else {
                downStickerAnimation(giftInfo);
                AsyncBaseLogs.makeLog(getClass(), "开始下载贴纸动画", "giftId:" + giftInfo.getGiftId());
            }
        }
    }

    private boolean startCache(GiftSendBean giftInfo, String stickerDataUrl) {
        // The local file name is derived from the data URL, so gifts that share a URL share one
        // cached file.
        String dirPath = BaseApplication.getInstance().getCacheDir() + "/sticker";
        String localFilename = dirPath + "/" + StickerDownUtil.getGiftName(stickerDataUrl);
        File localFile = new File(localFilename);
        // Returns true when playback was started or at least not needed from a download, false
        // when the caller must download; a file on disk still counts as missing unless the queue
        // also reports it cached for this URL and gift id.
        if (localFile.exists()) {
            try {
                if (StickerDownQueue.getInstance().isHasUrlCache(giftInfo.getStickerDataUrl(), giftInfo.getGiftId())) {
                    play(giftInfo, localFile);
                    return true;
                } else
                    return false;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // Returning true here makes the caller skip the download, so the entry stays
                // queued until another callback starts it.
                return true;
            }
        } else
            return false;
    }

    private synchronized void play(GiftSendBean giftInfo, File localFile) throws MalformedURLException {
        // When locked the request is only logged; the gift stays in animationCache and is started
        // by the callback of the sticker now showing.
        if (!animationLock) {
            animationLock = true;
            AsyncBaseLogs.makeLog(getClass(), "播放动画贴纸", "giftId:" + giftInfo.getGiftId() + "--" + giftInfo.getStickerSs());
            StickerBean sticker = new StickerBean(1, localFile.getAbsolutePath(), "");
            if (fuRenderer != null)
                fuRenderer.setSticker(sticker);
            currentGift = giftInfo;
            int sticker_ss = giftInfo.getStickerSs();
            // A positive stickerSs is the play time in seconds, so 3 schedules the end at 3000 ms.
            // Any other value except -1 schedules the end at once.
            // When it fires, the head entry is dropped and the sticker is stopped. Then the next
            // head plays, or else angleGift, or else rePlayGift.
            if (sticker_ss != -1) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRelease) {
                            if (animationCache.size() > 0) {
                                GiftSendBean _giftInfo = animationCache.get(0);
                                animationCache.remove(0);
                                AsyncBaseLogs.makeLog(getClass(), "播放贴纸动画完成", "giftId:" + _giftInfo.getGiftId() + "---" + animationCache.size());
                                // The renderer is stopped only when a head entry existed to drop.
                                fuRenderer.stopSticker();
                            }
                            animationLock = false;
                            if (animationCache.size() > 0) {
                                GiftSendBean _giftInfo = animationCache.get(0);
                                // The new head is restarted with isCacheList false so it is not
                                // queued twice.
                                startAnimation(_giftInfo, fuRenderer, gift_type, false);
                            } else {
                                if (angleGift != null) {
                                    startAnimation(angleGift, fuRenderer, gift_type, false);
                                }else if (rePlayGift != null){
                                    startAnimation(rePlayGift, fuRenderer, gift_type, false);
                                }
                            }
                        }
                    }
                }, Math.max(sticker_ss, 0) * 1000);
            } else if (giftInfo.getStickerSs() == -1) {
                // Default hold is 1000 ms; a looping gift that is not the angle sticker waits
                // 10000 ms while an angle sticker is remembered, and is kept as rePlayGift.
                int time = 1000;
                if (giftInfo.getGiftId().equals("-1001") && giftInfo.getGiftName().equals("天使皇冠")) {
                    angleGift = giftInfo;
                } else {
                    if(angleGift != null)
                        time = 10000;
                    rePlayGift = giftInfo;
                }

                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isRelease) {
                            if (animationCache.size() > 0) {
                                GiftSendBean _giftInfo = animationCache.get(0);
                                AsyncBaseLogs.makeLog(getClass(), "播放贴纸动画完成", "giftId:" + _giftInfo.getGiftId());
                                animationCache.remove(0);
                            }
                            animationLock = false;
                            if (animationCache.size() > 0) {
                                GiftSendBean _giftInfo = animationCache.get(0);
                                startAnimation(_giftInfo, fuRenderer, gift_type, false);
                            } else {
                                // angleGift is restarted only when the sticker that just ended was
                                // not the angle sticker itself, so it does not restart itself
                                // right away.
                                if (!currentGift.getGiftId().equals("-1001") || !currentGift.getGiftName().equals("天使皇冠")) {
                                    if (angleGift != null)
                                        startAnimation(angleGift, fuRenderer, gift_type, false);
                                }
                            }
                        }
                    }
                }, time);
            }
        } else {
            AsyncBaseLogs.makeLog(getClass(), "锁住播放动画", "giftId:" + giftInfo.getGiftId());
        }
    }

    private void downStickerAnimation(GiftSendBean giftInfo) {
        // The gift id and data URL are passed so the queue can report back through the callbacks
        // below.
        StickerDownQueue.getInstance().addDownTask(giftInfo.getGiftId(), giftInfo.getStickerDataUrl());
    }

    public void release() {
        // The flag is set first so callbacks already running skip their work, then every pending
        // message on mHandler is removed. animationLock and the remembered gifts are not reset.
        isRelease = true;
        mHandler.removeCallbacksAndMessages(null);
        AsyncBaseLogs.makeLog(getClass(), "清空贴纸动画");
        animationCache.clear();
        StickerDownQueue.getInstance().unLisenter();
    }

    @Override
    public void finishDownLoad(final File downFile, final Map<String, String> item) {
        // A successful download clears the failure mark, so a later failure of the same key counts
        // as a first failure again.
        if (item.get(StickerDownQueue.NAME_KEY).equals(this.errorDownKey))
            this.errorDownKey = "";
        // Posted to the Handler thread; the file is played only if it belongs to the head entry,
        // so a finished download for a later entry waits until that entry reaches the head and
        // finds it cached.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (animationCache.size() > 0) {
                        GiftSendBean _giftInfo = animationCache.get(0);
                        String currentKey = StickerDownUtil.getGiftName(_giftInfo.getStickerDataUrl());
                        if (item.get(StickerDownQueue.NAME_KEY).equals(currentKey)) {
                            AsyncBaseLogs.makeLog(getClass(), "下载贴纸完成去播放", "key:" + item.get(StickerDownQueue.KEY_KEY));
                            play(_giftInfo, downFile);
                        } else {
                            AsyncBaseLogs.makeLog(getClass(), "下载贴纸完成未播放", "key:" + item.get(StickerDownQueue.KEY_KEY));
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void failedDownload(File downFile, Map<String, String> item) {
        String _key = item.get(StickerDownQueue.NAME_KEY);
        if (_key.equals(this.errorDownKey) && !TextUtils.isEmpty(this.errorDownKey)) {
            this.errorDownKey = "";
            if (animationCache.size() > 0) {
                GiftSendBean _giftInfo = animationCache.get(0);
                String currentKey = StickerDownUtil.getGiftName(_giftInfo.getStickerDataUrl());
                if (item.get(StickerDownQueue.NAME_KEY).equals(currentKey)) {
                    animationCache.remove(0);
                    AsyncBaseLogs.makeLog(getClass(), "播放贴纸动画失败", "giftId:" + _giftInfo.getGiftId());
                }
                playNextAnimationCache();
            }
        } else {
            this.errorDownKey = _key;
            playAnimationCacheByKey(_key);
        }
    }

    @Override
    public void timeOutToTen(File downFile, Map<String, String> item) {
        String _key = item.get(StickerDownQueue.NAME_KEY);
        // Only keys that already failed once are handled; other timeouts are ignored.
        if (!_key.equals(this.errorDownKey))
            return;
        if (animationCache.size() > 0) {
            int index = -1;
            for (int i = 0; i < animationCache.size(); i++) {
                GiftSendBean _giftInfo = animationCache.get(i);
                String currentKey = StickerDownUtil.getGiftName(_giftInfo.getStickerDataUrl());
                // Unlike failedDownload, the first matching entry anywhere in the queue is
                // removed, not only the head.
                if (currentKey.equals(item.get(StickerDownQueue.NAME_KEY))) {
                    index = i;
                    AsyncBaseLogs.makeLog(getClass(), "播放贴纸失败-下载超时", "giftId:" + _giftInfo.getGiftId());
                    break;
                }
            }
            if (index != -1 && animationCache.size() > index)
                animationCache.remove(index);
            playNextAnimationCache();
        }
    }

    /**
     * 播放缓存队列中的下一个贴纸
     */
    private void playNextAnimationCache() {
        // The size is checked again inside the 10 ms callback because the queue may change before
        // it runs; the head is restarted without being queued again.
        if (animationCache.size() > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (animationCache.size() > 0) {
                        GiftSendBean _giftInfo = animationCache.get(0);
                        startAnimation(_giftInfo, fuRenderer, gift_type, false);
                    }
                }
            }, 10);
        }
    }

    /**
     * 重新播放下载失败的贴纸
     */
    private void playAnimationCacheByKey(String errorKey) {
        // Finds the first queued entry whose file name matches the failed key and restarts it, so
        // startCache misses and a new download is requested.
        if (animationCache.size() > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (animationCache.size() > 0) {
                        GiftSendBean _giftInfo = null;
                        for (int i = 0; i < animationCache.size(); i++) {
                            if(StickerDownUtil.getGiftName(animationCache.get(i).getStickerDataUrl()).equals(errorKey)) {
                                _giftInfo = animationCache.get(i);
                                break;
                            }
                        }
                        if (_giftInfo != null) {
                            AsyncBaseLogs.makeLog(getClass(), "下载贴纸失败,再次播放：" + _giftInfo.getGiftId());
                            startAnimation(_giftInfo, fuRenderer, gift_type, false);
                        }
                    }
                }
            }, 10);
        } else {
            AsyncBaseLogs.makeLog(getClass(), "再次下载贴纸数据为空");
        }
    }
}
