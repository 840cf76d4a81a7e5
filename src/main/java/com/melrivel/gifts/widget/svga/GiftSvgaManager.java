/*
 * Plays gift SVGA animations one at a time on one SVGAImageView, from a FIFO queue of GiftSendBean
 * entries. startAnimation expands a send event into one or more queue entries and, if the queue
 * was empty, starts its animation from the disk cache or asks the shared GiftDownQueue to download
 * it. The download callbacks, the decoder's completion and SVGACallback.onFinished all act on the
 * head of animationCache; the head stays queued while it decodes and plays, and it is removed only
 * when it finishes or finally fails. The next head is then restarted through the Handler.
 * animationLock keeps a single decode or playback running, and isBack holds playback while the app
 * is in the background.
 */
package com.melrivel.gifts.widget.svga;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppLogUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAMediaPlayManager;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGASoundManager;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.UserStorage;
import com.umeng.umcrash.UMCrash;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.uitl.GiftUtils;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 礼物动画管理类--SVGA
 */
public class GiftSvgaManager implements GiftDownQueue.GiftDownQueueCallBack, SVGACallback {

    /**
     * Target view, set through setSvgaImageView, which also registers this manager as its
     * SVGACallback; release() clears it, and so does onFinished in live mode.
     */
    private SVGAImageView svgaImageView;
    private SVGAParser parser;

    /**
     * Queue of pending animations; index 0 is the entry being decoded, played or downloaded, and
     * the callbacks below compare against it. Entries leave only through onFinished, onError after
     * retries, failedDownload, timeOutToTen or release().
     */
    private List<GiftSendBean> animationCache = new ArrayList<>();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this manager, so
     * the restarts it posts run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by play() before decoding and cleared only in onFinished and onError; while it is set,
     * further play() calls only log and return, so a second animation never overlaps the first.
     */
    private boolean animationLock = false;
    /**
     * Once release() sets this it is never reset in this class, so onComplete and onFinished
     * ignore everything after release.
     */
    private boolean isRelease = false;
    private boolean isBack = false;
    /**
     * errorFile and errorNum count consecutive decode failures for the same gift name; see onError
     * for the limit.
     */
    private String errorFile = "";
    private int errorNum = 1;
    private boolean isLiveModel = false;
    private SvgaGiftListener svgaGiftListener;

    /**
     * Held weakly so the manager does not keep the context alive; it is read only to convert text
     * sizes with dip2sp.
     */
    private WeakReference<Context> mContext;

    /**
     * Registers this manager with the shared GiftDownQueue so download results arrive in
     * finishDownLoad, failedDownload and timeOutToTen, and initialises the sound and media players
     * used by SVGA playback.
     */
    public GiftSvgaManager(Context context) {
        this.mContext = new WeakReference<>(context);
        this.parser = new SVGAParser(context);
        GiftDownQueue.getInstance().setiGiftDownQueueCallBack(this);
        SVGASoundManager.INSTANCE.init();
        SVGAMediaPlayManager.INSTANCE.init();
    }

    /**
     * Used only in live mode: after each finished animation the view reference is dropped and
     * resetSvgaView is called, so the host can pass a fresh view back through setSvgaImageView.
     */
    public interface SvgaGiftListener {
        void resetSvgaView();
    }

    public void setSvgaGiftListener(SvgaGiftListener svgaGiftListener) {
        this.svgaGiftListener = svgaGiftListener;
    }

    /**
     * When true, onFinished tears down the view and players after every animation and asks the
     * listener for a replacement view.
     */
    public void setLiveModel(boolean liveModel) {
        isLiveModel = liveModel;
    }

    /**
     * Going to the background only sets the flag; play() then returns before taking the lock, so
     * entries stay queued. Returning to the foreground restarts the queue head after 10 ms.
     */
    public void setBack(boolean back) {
        isBack = back;
        if (!back) {
            if (animationCache != null && mHandler != null) {
                AsyncBaseLogs.makeLog(getClass(), "回到前台，检测缓存未播放的动画播放");
                if (animationCache.size() > 0) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AsyncBaseLogs.makeLog(getClass(), "播放未播放的动画");
                            if (animationCache.size() > 0) {
                                GiftSendBean bean = animationCache.get(0);
                                startNextAnimation(bean);
                            }
                        }
                    }, 10);
                }
            }
        }
    }

    /**
     * The sound and media managers are re-initialised here because release() and the live-mode
     * branch of onFinished release them. A view must be set before a decode completes, since
     * onComplete uses it directly.
     */
    public void setSvgaImageView(SVGAImageView svgaImageView) {
        this.svgaImageView = svgaImageView;
        if (this.svgaImageView != null) {
            this.svgaImageView.setCallback(this);
        }
        if (!SVGASoundManager.INSTANCE.isInitManager()) {
            SVGASoundManager.INSTANCE.init();
        }
        if (!SVGAMediaPlayManager.INSTANCE.isInitManager()) {
            SVGAMediaPlayManager.INSTANCE.init();
        }
    }

    /**
     * 开始动画
     */
    public synchronized void startAnimation(GiftSendBean bean) {
        // Beans with no animation URL are ignored entirely; nothing is queued for them.
        String animationUrl = bean.getAnimationUrl();
        if (animationUrl != null && animationUrl.length() > 0) {
            // num is how many times the animation is queued. A code parsed as 188 or more takes
            // getShowCount(); otherwise a numeric gift count is used. The literal "999+" is
            // skipped because Integer.valueOf would throw on it. Example: code "50" and gift count
            // "3" give num 3, so three entries are queued. A non-numeric code throws from
            // parseInt.
            int num = 1;
            int size = 0;
            if (bean.getCode() != null && bean.getCode().length() > 0) {
                if (Integer.parseInt(bean.getCode()) >= 188) {
                    num = bean.getShowCount();
                    AsyncBaseLogs.makeELog(getClass(), "startAnimation:" + bean.getGiftId() + "==" + bean.getShowCount());
                } else {
                    if (bean.getGiftCount() != null && bean.getGiftCount().length() > 0 && !bean.getGiftCount().equals("999+")) {
                        num = Integer.valueOf(bean.getGiftCount());
                        AsyncBaseLogs.makeELog(getClass(), "startAnimation2:" + bean.getGiftId() + "==" + bean.getShowCount());
                    }
                }
            } else {
                if (bean.getGiftCount() != null && bean.getGiftCount().length() > 0 && !bean.getGiftCount().equals("999+")) {
                    num = Integer.valueOf(bean.getGiftCount());
                    AsyncBaseLogs.makeELog(getClass(), "startAnimation3:" + bean.getGiftId() + "==" + bean.getShowCount());
                }
            }
            // Gift id "22" and any non-zero show type override the count, so only one entry is
            // queued.
            if (bean.getGiftId().equals("22")) {
                num = 1;
            }
            if (bean.getShowType() != 0) {
                num = 1;
            }
            // size records whether the queue already held entries; if it did, the new entries only
            // wait, and the onFinished chain reaches them later.
            if (animationCache.size() > 0)
                size = 1;
            // When the lucky gift list has at least num items, each copy is a separate bean from
            // GiftUtils.sendGiftToNewGift tagged with luckyIndex i, so copy i later picks lucky
            // URL i and prize i. Otherwise the same bean object is added num times.
            for (int i = 0; i < num; i++) {
                if (bean.getLuckyGift() == null || bean.getLuckyGift().getGift_list().size() < num) {
                    animationCache.add(bean);
                } else {
                    GiftSendBean mbean = GiftUtils.sendGiftToNewGift(bean, i);
                    mbean.setLuckyIndex(i);
                    animationCache.add(mbean);
                }
            }
            // Playback starts here only when the queue was empty before this call. The URL is
            // resolved from the bean passed in and its own lucky index, not from the entry just
            // queued.
            if (size == 0) {
                // A lucky gift with a lucky SVGA URL uses the list entry at luckyIndex when the
                // list is long enough, else the single lucky URL. Example: a list of 3 with index
                // 1 gives the second entry; index 3 falls back to the single URL.
                if (bean.getLuckyGift() != null && !TextUtils.isEmpty(bean.getLuckyGift().getGift_lucky_svga_url())) {
                    if (bean.getLuckyGift().getGift_lucky_svga_url_list() != null
                            && bean.getLuckyGift().getGift_lucky_svga_url_list().size() > 0 && bean.getLuckyGift().getGift_lucky_svga_url_list().size() > bean.getLuckyIndex()) {
                        animationUrl = bean.getLuckyGift().getGift_lucky_svga_url_list().get(bean.getLuckyIndex());
                    } else {
                        animationUrl = bean.getLuckyGift().getGift_lucky_svga_url();
                    }
                }
                // startCache returns false only when the file is not usable from the cache, so
                // only then is a download queued.
                if (startCache(bean, animationUrl)) {
                    AsyncBaseLogs.makeLog(getClass(), "开始动画", "giftId:" + bean.getGiftId());
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "开始下载动画", "giftId:" + bean.getGiftId());
                    downGiftAnimation(bean);
                }
            }
        }
    }

    /**
     * Restarts the current queue head. It is called by setBack, onFinished, playNextAnimationCache
     * and the onError retry, and resolves the URL the same way as startAnimation. An empty
     * resolved URL does nothing and leaves the head queued.
     */
    private synchronized void startNextAnimation(GiftSendBean bean) {
        String animationUrl = bean.getAnimationUrl();
        if (bean.getLuckyGift() != null && !TextUtils.isEmpty(bean.getLuckyGift().getGift_lucky_svga_url())) {
            if (bean.getLuckyGift().getGift_lucky_svga_url_list() != null
                    && bean.getLuckyGift().getGift_lucky_svga_url_list().size() > 0
                    && bean.getLuckyGift().getGift_lucky_svga_url_list().size() > bean.getLuckyIndex()) {
                animationUrl = bean.getLuckyGift().getGift_lucky_svga_url_list().get(bean.getLuckyIndex());
            } else {
                animationUrl = bean.getLuckyGift().getGift_lucky_svga_url();
            }
        }
        if (animationUrl != null && animationUrl.length() > 0) {
            if (startCache(bean, animationUrl)) {
                AsyncBaseLogs.makeLog(getClass(), "开始动画next", "giftId:" + bean.getGiftId());
            } else {
                downGiftAnimation(bean);
                AsyncBaseLogs.makeLog(getClass(), "开始下载动画next", "giftId:" + bean.getGiftId());
            }
        }
    }

    /**
     * The cache file is cacheDir/svga/ plus the name GiftDownUtil derives from the URL. A file on
     * disk counts only if GiftDownQueue also reports the URL as cached under the key used when
     * downloading it: giftId_name_lucky for lucky gifts, the gift id otherwise.
     */
    private boolean startCache(GiftSendBean bean, String animationUrl) {
        String dirName = BaseApplication.getInstance().getCacheDir() + "/svga";
        String giftName = GiftDownUtil.getGiftName(animationUrl);
        String path = dirName + "/" + giftName;
        File file = new File(path);
        boolean isCache = false;
        if (file.exists()) {
            try {
                boolean isFile;
                // Any bean with a lucky gift is checked under the lucky key, matching the key
                // downGiftAnimation uses for the lucky file.
                if (bean.getLuckyGift() != null) {
                    isFile = GiftDownQueue.getInstance().isHasUrlCache(animationUrl, bean.getGiftId() + "_" + giftName + "_lucky");
                } else {
                    isFile = GiftDownQueue.getInstance().isHasUrlCache(bean.getAnimationUrl(), bean.getGiftId());
                }
                if (!isFile) {
                    return false;
                }
                // Returning true means play() was reached, even if it returned early because of
                // the lock or the background flag, so the caller does not start a download.
                play(bean, file);
                isCache = true;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A MalformedURLException also returns true, so no download is started for this
                // entry.
                return true;
            }
        }
        return isCache;
    }

    private synchronized void play(final GiftSendBean sendBean, File file) throws MalformedURLException {
        // Checked before the lock is taken, so a background call leaves animationLock clear and
        // setBack(false) can restart the same head later.
        if (isBack) {
            AsyncBaseLogs.makeLog(getClass(), "app处于后台-延迟解析svga");
            return;
        }
        if (!animationLock) {
            animationLock = true;
            AsyncBaseLogs.makeLog(getClass(), "播放动画", "giftId:" + sendBean.getGiftId());
            if (parser != null) {
                // Decodes the cached file, passing the bean's sound flag. The result arrives in
                // onComplete, or in onError, which releases the lock again.
                parser._decodeFromFile(file, sendBean.getPlaySound(), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        AsyncBaseLogs.makeLog(getClass(), "解析完成");
                        // After release() the decoded result is dropped without touching the view.
                        if (!isRelease) {
                            // View type 0 fills and crops the view; any other value fits the whole
                            // animation inside it.
                            if (sendBean.getViewType() == 0) {
                                svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                svgaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            // The dynamic entity replaces named parts of the SVGA at draw time.
                            // The sender and receiver avatars are each set with the image URL, the
                            // frame key from the bean and the bean's circle flag, and only when
                            // both the key and the image are non-empty.
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            if (sendBean.getUserHeadFrame() != null && sendBean.getUserHeadFrame().length() > 0 && StringUtils.isNotEmpty(sendBean.getSendImage())) {
                                dynamicEntity.setDynamicImage(sendBean.getSendImage(), sendBean.getUserHeadFrame(), sendBean.isCircle());
                            }
                            if (sendBean.getGirlHeadFrame() != null && sendBean.getGirlHeadFrame().length() > 0 && StringUtils.isNotEmpty(sendBean.getReceiverImage())) {
                                dynamicEntity.setDynamicImage(sendBean.getReceiverImage(), sendBean.getGirlHeadFrame(), sendBean.isCircle());
                            }
                            if (!TextUtils.isEmpty(sendBean.getUserNameTxt())) {
                                // Sender name text. The size comes from the bean through dip2sp;
                                // an unparsable colour is caught and the paint keeps its default
                                // colour.
                                float textSize = ScreenUtils.dip2sp(mContext.get(), sendBean.getUserNameSize());
                                TextPaint textPaint = new TextPaint();
                                if (!TextUtils.isEmpty(sendBean.getUserNameColor())) {
                                    try {
                                        textPaint.setColor(Color.parseColor(sendBean.getUserNameColor()));
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                    }
                                }
                                textPaint.setTextSize(textSize);
                                textPaint.setAntiAlias(true);
                                Rect rect = new Rect();
                                // The width allowed for the name is the measured width of the
                                // seven-character sample string in this paint. The name is cut to
                                // that width, and "..." is added only when cutting changed it, so
                                // a name that fits is shown unchanged.
                                textPaint.getTextBounds("用户名称显示长", 0, 7, rect);
                                int width = rect.width();
                                String name = StringUtils.getWeekStringByWidth(sendBean.getSendName(), width, textSize);
                                if (!sendBean.getSendName().equals(name)) {
                                    name = name + "...";
                                }
                                SpannableStringBuilder builder = new SpannableStringBuilder(name);
                                // StaticLayout with width 0 and centred alignment, then bound to
                                // the key named by getUserNameTxt().
                                StaticLayout textLayout = new StaticLayout(builder,
                                        0,
                                        builder.length(),
                                        textPaint,
                                        0,
                                        Layout.Alignment.ALIGN_CENTER,
                                        1.0f,
                                        0.0f,
                                        false);
                                dynamicEntity.setDynamicText(textLayout, sendBean.getUserNameTxt());
                            }
                            // Lucky prize overlays use the gift_list entry at luckyIndex: its
                            // image goes into the frame-image key, and its name goes into the
                            // frame-text key.
                            if (sendBean.getLuckyGift() != null && sendBean.getLuckyGift().getGift_list().size() > 0) {
                                if (!TextUtils.isEmpty(sendBean.getLuckyGift().getGift_lucky_svga_frame_img())) {
                                    dynamicEntity.setDynamicImage(sendBean.getLuckyGift().getGift_list().get(sendBean.getLuckyIndex()).getImgUrl(), sendBean.getLuckyGift().getGift_lucky_svga_frame_img(), false);
                                }
                                if (!TextUtils.isEmpty(sendBean.getLuckyGift().getGift_lucky_svga_frame_txt())) {
                                    // The text size defaults to 14 when the bean gives 0, and the
                                    // colour defaults to white when none is given.
                                    int size = 14;
                                    if (sendBean.getLuckyGift().getGift_lucky_svga_front_size() != 0) {
                                        size = sendBean.getLuckyGift().getGift_lucky_svga_front_size();
                                    }
                                    float textSize = ScreenUtils.dip2sp(mContext.get(), size);
                                    TextPaint textPaint = new TextPaint();
                                    if (!TextUtils.isEmpty(sendBean.getLuckyGift().getGift_lucky_svga_front_color())) {
                                        textPaint.setColor(Color.parseColor(sendBean.getLuckyGift().getGift_lucky_svga_front_color()));
                                    } else {
                                        textPaint.setColor(Color.WHITE);
                                    }
                                    textPaint.setTextSize(textSize);
                                    textPaint.setAntiAlias(true);
                                    Rect rect = new Rect();
                                    // The lucky prize name gets a narrower budget: the width of
                                    // the five-character sample. It is cut and given "..." the
                                    // same way as the sender name.
                                    textPaint.getTextBounds("用户名称显", 0, 5, rect);
                                    int width = rect.width();
                                    String name = sendBean.getLuckyGift().getGift_list().get(sendBean.getLuckyIndex()).getName();
                                    name = StringUtils.getWeekStringByWidth(name, width, textSize);
                                    if (!sendBean.getLuckyGift().getGift_list().get(sendBean.getLuckyIndex()).getName().equals(name)) {
                                        name = name + "...";
                                    }
                                    AsyncBaseLogs.makeELog(getClass(), "setLuckyName:" + name + "==" + sendBean.getLuckyGift().getGift_lucky_svga_frame_txt() + "==" + textSize + "==" + size);
                                    SpannableStringBuilder builder = new SpannableStringBuilder(name);
                                    StaticLayout textLayout = new StaticLayout(builder,
                                            0,
                                            builder.length(),
                                            textPaint,
                                            0,
                                            Layout.Alignment.ALIGN_CENTER,
                                            1.0f,
                                            0.0f,
                                            false);
                                    dynamicEntity.setDynamicText(textLayout, sendBean.getLuckyGift().getGift_lucky_svga_frame_txt());
                                }
                            }
                            // The view is shown and playback starts; the end of playback arrives
                            // in onFinished, which advances the queue.
                            svgaImageView.setVisibility(View.VISIBLE);
                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // The lock is released first so the retry can play, and the bad file is
                        // deleted so startCache misses and the retry downloads it again.
                        animationLock = false;
                        if (file.exists()) {
                            file.delete();
                        }
                        // Consecutive failures of the same gift name raise errorNum; a different
                        // name starts over at 1.
                        if (!TextUtils.isEmpty(errorFile) && errorFile.equals(sendBean.getGiftName())) {
                            errorNum++;
                        } else {
                            errorFile = sendBean.getGiftName();
                            errorNum = 1;
                        }
                        // Example: the first and second failures of one gift give errorNum 1 and 2
                        // and retry. The third gives 3: the error is reported through UMCrash, the
                        // counters are reset, the head is dropped and the next entry starts.
                        if (errorNum <= 2) {
                            AsyncBaseLogs.makeLog(getClass(), "播放失败 重新下载", "giftId:" + sendBean.getGiftId());
                            startNextAnimation(sendBean);
                        } else {
                            UMCrash.generateCustomLog(AppLogUtils.getMatchLogMsg(UserStorage.getInstance().getRongYunUserId(), e.toString()), "SvgaExceptionMatch");
                            AsyncBaseLogs.makeLog(getClass(), "连续三次播放失败，播放下一个礼物：" + sendBean.getGiftId() + "===" + sendBean.getGiftName());
                            errorFile = "";
                            errorNum = 0;
                            if (animationCache.size() > 0) {
                                animationCache.remove(0);
                            }
                            playNextAnimationCache();
                        }
                    }
                }, file.getName());
            }
        } else {
            AsyncBaseLogs.makeLog(getClass(), "锁住播放动画", "giftId:" + sendBean.getGiftId());
        }
    }

    /**
     * 下载动画文件
     */
    private void downGiftAnimation(GiftSendBean bean) {
        // Lucky gifts queue their lucky file under giftId_name_lucky, taken from the indexed list
        // entry when present. Every bean also queues its base animation under the gift id, so a
        // lucky gift starts two downloads.
        if (bean.getLuckyGift() != null && !TextUtils.isEmpty(bean.getLuckyGift().getGift_lucky_svga_url())) {
            String giftName = GiftDownUtil.getGiftName(bean.getLuckyGift().getGift_lucky_svga_url());
            if (bean.getLuckyGift().getGift_lucky_svga_url_list() != null && bean.getLuckyGift().getGift_lucky_svga_url_list().size() > 0 && bean.getLuckyGift().getGift_lucky_svga_url_list().size() > bean.getLuckyIndex()) {
                giftName = GiftDownUtil.getGiftName(bean.getLuckyGift().getGift_lucky_svga_url_list().get(bean.getLuckyIndex()));
                GiftDownQueue.getInstance().addDownTask(bean.getGiftId() + "_" + giftName + "_lucky", bean.getLuckyGift().getGift_lucky_svga_url_list().get(bean.getLuckyIndex()));
            } else {
                GiftDownQueue.getInstance().addDownTask(bean.getGiftId() + "_" + giftName + "_lucky", bean.getLuckyGift().getGift_lucky_svga_url());
            }
        }
        GiftDownQueue.getInstance().addDownTask(bean.getGiftId(), bean.getAnimationUrl());
    }

    /**
     * Stops pending posts, empties the queue and drops the parser and view. It then releases the
     * players and unregisters from GiftDownQueue. Because isRelease stays set, the manager cannot
     * be reused after this.
     */
    public void release() {
        isRelease = true;
        mHandler.removeCallbacksAndMessages(null);
        AsyncBaseLogs.makeLog(getClass(), "清空播放动画");
        animationCache.clear();
        parser = null;
        if (svgaImageView != null) {
            svgaImageView.stopAnimation(true);
            svgaImageView.clearAnimation();
            svgaImageView = null;
        }
        SVGASoundManager.INSTANCE.release();
        SVGAMediaPlayManager.INSTANCE.release();
        GiftDownQueue.getInstance().unLisenter();
    }

    /**
     * Acts only while the view is animating, and changes neither the queue nor the lock.
     */
    public void stopAnimation() {
        if (svgaImageView != null) {
            if (svgaImageView.isAnimating()) {
                svgaImageView.stopAnimation(true);
                svgaImageView.clearAnimation();
                svgaImageView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void finishDownLoad(File file, Map<String, String> map) {
        try {
            if (animationCache.size() > 0) {
                GiftSendBean bean = animationCache.get(0);
                String name = GiftDownUtil.getGiftName(bean.getAnimationUrl());
                if (bean.getLuckyGift() != null && bean.getLuckyGift().getGift_list().size() > 0) {
                    if (bean.getLuckyGift().getGift_lucky_svga_url_list() != null
                            && bean.getLuckyGift().getGift_lucky_svga_url_list().size() > 0 && bean.getLuckyGift().getGift_lucky_svga_url_list().size() > bean.getLuckyIndex()) {
                        name = GiftDownUtil.getGiftName(bean.getLuckyGift().getGift_lucky_svga_url_list().get(bean.getLuckyIndex()));
                    } else {
                        name = GiftDownUtil.getGiftName(bean.getLuckyGift().getGift_lucky_svga_url());
                    }
                }
                // Assumes the result map always carries NAME_KEY; a missing entry would throw
                // here.
                if (map.get(GiftDownQueue.NAME_KEY).equals(name)) {
                    AsyncBaseLogs.makeLog(getClass(), "下载完成去播放", "key:" + map.get(GiftDownQueue.KEY_KEY));
                    play(bean, file);
                } else {
                    AsyncBaseLogs.makeLog(getClass(), "下载完成未播放", "key:" + map.get(GiftDownQueue.KEY_KEY));
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failedDownload(File file, Map<String, String> map) {
        if (animationCache.size() > 0) {
            GiftSendBean bean = animationCache.get(0);
            String name = GiftDownUtil.getGiftName(bean.getAnimationUrl());
            String luckyName = name;
            if (bean.getLuckyGift() != null && !TextUtils.isEmpty(bean.getLuckyGift().getGift_lucky_svga_url())) {
                if (bean.getLuckyGift().getGift_lucky_svga_url_list() != null
                        && bean.getLuckyGift().getGift_lucky_svga_url_list().size() > 0 && bean.getLuckyGift().getGift_lucky_svga_url_list().size() > bean.getLuckyIndex()) {
                    luckyName = GiftDownUtil.getGiftName(bean.getLuckyGift().getGift_lucky_svga_url_list().get(bean.getLuckyIndex()));
                } else {
                    luckyName = GiftDownUtil.getGiftName(bean.getLuckyGift().getGift_lucky_svga_url());
                }
            }
            if (map.get(GiftDownQueue.NAME_KEY).equals(name) || map.get(GiftDownQueue.NAME_KEY).equals(luckyName)) {
                animationCache.remove(0);
                AsyncBaseLogs.makeLog(getClass(), "播放动画失败-下载失败", "giftId:" + bean.getGiftId());
            }
            playNextAnimationCache();
        }
    }

    @Override
    public void timeOutToTen(File file, Map<String, String> map) {
        if (animationCache.size() > 0) {
            int mNum = -1;
            for (int i = 0; i < animationCache.size(); i++) {
                if (animationCache.get(i).getGiftId().equals(map.get(GiftDownQueue.KEY_KEY))) {
                    mNum = i;
                    AsyncBaseLogs.makeLog(getClass(), "播放动画失败-下载超时", "giftId:" + animationCache.get(i).getGiftId());
                    break;
                }
            }
            if (mNum != -1) {
                if (animationCache.size() > mNum) {
                    animationCache.remove(mNum);
                }
            }
            playNextAnimationCache();
        }

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onFinished() {
        if (!isRelease) {
            if (svgaImageView != null) {
                svgaImageView.stopAnimation(true);
                svgaImageView.clearAnimation();
                svgaImageView.setImageDrawable(null);
                svgaImageView.setVisibility(View.GONE);
                // In live mode with a listener, the players are released and the view reference is
                // dropped. The host must then supply a new view through setSvgaImageView, which
                // re-initialises the players.
                if (isLiveModel) {
                    if (svgaGiftListener != null) {
                        SVGASoundManager.INSTANCE.release();
                        SVGAMediaPlayManager.INSTANCE.release();
                        svgaImageView = null;
                        svgaGiftListener.resetSvgaView();
                    }
                }
            }
            if (animationCache.size() > 0) {
                GiftSendBean bean = animationCache.get(0);
                AsyncBaseLogs.makeLog(getClass(), "播放动画完成", "giftId:" + bean.getGiftId());
                animationCache.remove(0);
            }
            animationLock = false;
            if (animationCache.size() > 0) {
                // Posted through the Handler rather than called directly, so the next start runs
                // after this callback has returned.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (animationCache.size() > 0) {
                            GiftSendBean bean = animationCache.get(0);
                            startNextAnimation(bean);
                        }
                    }
                }, 10);
            }
        }
    }

    @Override
    public void onRepeat() {

    }

    /**
     * Shared restart used after a failure or timeout. The queue is re-checked inside the Runnable
     * because it may have been emptied during the 10 ms delay.
     */
    private void playNextAnimationCache() {
        if (animationCache.size() > 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (animationCache.size() > 0) {
                        GiftSendBean bean = animationCache.get(0);
                        startNextAnimation(bean);
                    }
                }
            }, 10);
        }
    }

    @Override
    public void onStep(int frame, double percentage) {

    }
}
