/*
 * Shows two independent entry effects in a live room: a sliding banner with a user's avatar and
 * name, and a queue of SVGA animations whose files come from a local cache or a shared download
 * queue. Banner requests wait in joinUserList and play one at a time, and the AnimatorSet listener
 * removes the finished one and starts the next. SVGA requests wait in animationCache, and
 * animationLock keeps a second decode from starting while one is in progress. Download results
 * arrive through the GiftJoinDownQueue callbacks and playback ends through
 * SVGACallback.onFinished, which drop or play the head and schedule the next entry after 10 ms.
 * release must be called when the view is discarded, and afterwards isRelease stops decoded
 * animations from being shown.
 */
package com.melrivel.match.livekit.common.component.screen.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.AppLogUtils;
import com.android.baselibrary.util.GlideUtils;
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
import com.melrivel.common.entity.user.UserBean;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.gifts.widget.svga.GiftDownUtil;
import com.melrivel.gifts.widget.svga.GiftJoinDownQueue;
import com.melrivel.match.R;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 进入直播间动画
 */
public class MatchScreenJoinView extends FrameLayout implements GiftJoinDownQueue.GiftDownQueueCallBack, SVGACallback {
    private LinearLayout joinView;
    private ImageView headView;
    private TextView textView;
    private SVGAImageView svgaImageView;
    /**
     * Pending banner users in arrival order; index 0 is the one on screen, so a non-empty list
     * means a banner is running and a new user only waits.
     */
    private List<UserBean> joinUserList = new ArrayList<>();
    private ObjectAnimator animator, animator2;
    private boolean isAnimation = false;
    private AnimatorSet animationSet;

    /**
     * Pending SVGA items, where one request can appear several times in a row to play it
     * repeatedly; index 0 is the item being played, decoded or downloaded.
     */
    private List<GiftSendBean> animationCache = new ArrayList<>();
    private SVGAParser parser;

    /**
     * Handler() binds to the Looper of the thread that builds the view, so the delayed next-item
     * runnables run on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set from the start of a decode until onFinished or onError, so play ignores calls made
     * meanwhile; an ignored item stays in animationCache and is reached after onFinished.
     */
    private boolean animationLock = false;

    /**
     * 是否已经释放
     */
    private boolean isRelease = false;

    /**
     * Each constructor runs init, which inflates the layout and connects the SVGA view, parser and
     * download queue.
     */
    public MatchScreenJoinView(Context context) {
        super(context);
        init(context);
    }

    public MatchScreenJoinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MatchScreenJoinView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.match_join_view, this);
        joinView = v.findViewById(R.id.match_join_view);
        headView = v.findViewById(R.id.join_head);
        textView = findViewById(R.id.join_text);

        svgaImageView = findViewById(R.id.match_join_animation);
        svgaImageView.setCallback(this);
        parser = new SVGAParser(getContext());

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svgaImageView.getLayoutParams();
        // The SVGA view's height is a fixed fraction of the screen width, e.g. a 1080 px wide
        // screen gives 144 px; the cast requires its parent in match_join_view to be a
        // RelativeLayout.
        params.height = (int) (ScreenUtils.getScreenWidth(getContext()) / 7.5);

        // Registers this view for download callbacks and starts the SVGA sound managers; release
        // undoes all three.
        GiftJoinDownQueue.getInstance().setiGiftDownQueueCallBack(this);
        SVGASoundManager.INSTANCE.init();
        SVGAMediaPlayManager.INSTANCE.init();
    }

    /**
     * 增加一个进入房间的信息
     *
     * @param userToken
     * @param name
     * @param url
     */
    public void addJoinUser(String userToken, String name, String url) {
        UserBean userBean = new UserBean();
        userBean.setUsername(name);
        userBean.setUserToken(userToken);
        userBean.setHeadImg(url);

        // Only the first user starts playback; later users wait until onAnimationEnd removes the
        // head and calls startAnimation again.
        if(joinUserList.size() == 0){
            joinUserList.add(userBean);
            startAnimation();
        }else{
            joinUserList.add(userBean);
        }
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // Built once and reused for every banner, so the slide distance comes from the width
        // measured the first time, with the avatar and name bound then.
        if (animationSet == null) {
            animationSet = new AnimatorSet();
            joinView.setVisibility(INVISIBLE);

            // An UNSPECIFIED spec makes the banner report its natural width; adding 10 dp puts it
            // fully past the left edge at translationX -viewWidth.
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            joinView.measure(w, h);
            int viewWidth  = joinView.getMeasuredWidth();
            viewWidth += ScreenUtils.dip2px(getContext(), 10);

            AsyncBaseLogs.makeELog("viewWidth：" + viewWidth + "===" + ScreenUtils.dip2px(getContext(), 181));

            animator = ObjectAnimator.ofFloat(joinView, "translationX", -viewWidth, 0);
            animator.setInterpolator(new DecelerateInterpolator());
            animator.setDuration(800);

            animator2 = ObjectAnimator.ofFloat(joinView, "translationX", 0, -viewWidth);
            animator2.setInterpolator(new AccelerateInterpolator());
            animator2.setDuration(800);

            animationSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    isAnimation = true;
                    AsyncBaseLogs.makeELog("joinView 开始播放");
                    joinView.setVisibility(VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    AsyncBaseLogs.makeELog("joinView 播放完成");
                    isAnimation = false;
                    joinView.setVisibility(GONE);
                    // Removing the head at the end, not at the start, keeps index 0 equal to the
                    // banner on screen while it plays.
                    if (joinUserList.size() > 0) {
                        joinUserList.remove(0);
                    }

                    if (joinUserList.size() > 0) {
                        startAnimation();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
    }

    private void startAnimation() {
        // The head user's avatar (with the placeholder on failure) and name are bound before
        // initAnimation, so the first measurement includes them.
        GlideUtils.getInstance().LoadContextBitmap(getContext(), joinUserList.get(0).getHeadImg(), headView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        textView.setText(joinUserList.get(0).getUsername());

        initAnimation();

        joinView.setVisibility(VISIBLE);

        // The slide-out waits both for a 2300 ms delay and for the 800 ms slide-in, which start
        // together, so it begins at 2300 ms and ends at 3100 ms, leaving the banner fully visible
        // for 1500 ms.
        animationSet.play(animator2).after(2300).after(animator);
        animationSet.start();
        AsyncBaseLogs.makeELog("joinView 播放进入房间动画");
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        // getAnimation returns only a view Animation; the translation itself is driven by the
        // AnimatorSet cancelled below.
        Animation animation = joinView.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        if (animationSet != null) {
            animationSet.cancel();
        }
    }

    /**
     * 重置房间
     */
    public void onReset() {
        // Clearing comes before cancelling because cancel ends the set, and its end listener would
        // otherwise start the next queued user.
        joinUserList.clear();
        stopAnimation();
    }

    /**
     * 开始播放动画
     *
     * @param sendBean
     */
    public synchronized void startSvgaAnimation(final GiftSendBean sendBean) {
        final String giftUrl = sendBean.getAnimationUrl();
        if (giftUrl == null || giftUrl.length() <= 0) {
            return;
        }

        // Repeat count: codes of 188 or more use showCount, others use giftCount unless it is the
        // capped text "999+". E.g. code "200" with showCount 3 queues three copies; code "50" with
        // giftCount "999+" queues one.
        int num = 1;
        if (sendBean.getCode() != null && sendBean.getCode().length() > 0) {
            if (Integer.parseInt(sendBean.getCode()) >= 188) {
                num = sendBean.getShowCount();
            } else if (sendBean.getGiftCount() != null && sendBean.getGiftCount().length() > 0 && !sendBean.getGiftCount().equals("999+")) {
                num = Integer.valueOf(sendBean.getGiftCount());
            }
        } else if (sendBean.getGiftCount() != null && sendBean.getGiftCount().length() > 0 && !sendBean.getGiftCount().equals("999+")) {
            num = Integer.valueOf(sendBean.getGiftCount());
        }

        // Gift id "22" and any non-zero showType play once, whatever count was derived above.
        if (sendBean.getGiftId().equals("22")) {
            num = 1;
        }

        if (sendBean.getShowType() != 0) {
            num = 1;
        }

        // A non-empty queue means a playback or download chain is running and will reach the new
        // copies through onFinished or the download callbacks, so only an idle queue starts one
        // here.
        boolean isPlay = animationCache.size() > 0;
        for (int i = 0; i < num; i++) {
            animationCache.add(sendBean);
        }

        if (!isPlay) {
            //开始动画缓存
            if (startCache(sendBean, giftUrl)) {
                AsyncBaseLogs.makeLog(this.getClass(), "开始动画", "giftId:" + sendBean.getGiftId());
            } else {
                //开始下载动画
                AsyncBaseLogs.makeLog(this.getClass(), "开始下载动画", "giftId:" + sendBean.getGiftId());
                downGiftAnimation(sendBean);
            }
        }
    }

    /**
     * 开始下一个动画播放
     *
     * @param sendBean
     */
    private synchronized void startNextAnimation(GiftSendBean sendBean) {
        // Called for the queue head after a finish, a failure or a retry; unlike
        // startSvgaAnimation it adds nothing to the queue.
        final String giftUrl = sendBean.getAnimationUrl();
        if (giftUrl == null || giftUrl.length() <= 0) {
            return;
        }

        if (startCache(sendBean, giftUrl)) {
            AsyncBaseLogs.makeLog(this.getClass(), "开始动画next", "giftId:" + sendBean.getGiftId());
        } else {
            //开始下载动画
            downGiftAnimation(sendBean);
            AsyncBaseLogs.makeLog(this.getClass(), "开始下载动画next", "giftId:" + sendBean.getGiftId());
        }
    }

    /**
     * 开始播放缓存的动画
     *
     * @param sendBean
     * @param url
     */
    private boolean startCache(GiftSendBean sendBean, String url) {
        // The file must exist under the cache's svga folder and the download queue must report the
        // URL as cached; a file without that record returns false, so it is downloaded again.
        String userPath = BaseApplication.getInstance().getCacheDir() + "/svga";
        String file = userPath + "/" + GiftDownUtil.getGiftName(url);
        File file2 = new File(file);
        if (file2.exists()) {
            try {
                if (GiftJoinDownQueue.getInstance().isHasUrlCache(sendBean.getAnimationUrl(), sendBean.getGiftId())) {
                    play(sendBean, file2);
                } else {
                    return false;
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                // A MalformedURLException from play still returns true, so no download is
                // requested for this item.
                return true;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Name of the gift whose decode last failed and how many times in a row it failed; onError
     * uses them to choose between retrying and giving up.
     */
    private String errorFile = "";
    private int errorNum = 1;

    /**
     * 播放动画
     *
     * @param sendBean
     * @param file
     */
    private synchronized void play(final GiftSendBean sendBean, final File file) throws MalformedURLException {
        // When locked the call only logs, and the item is not removed from the queue.
        if (!animationLock) {
            animationLock = true;
            AsyncBaseLogs.makeLog(this.getClass(), "播放动画", "giftId:" + sendBean.getGiftId());
            if (parser != null) {
                // The result arrives through ParseCompletion; the lock stays set until onFinished
                // or onError clears it.
                parser._decodeFromFile(file, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        AsyncBaseLogs.makeLog(this.getClass(), "解析完成");
                        // If release ran during decoding, nothing is shown.
                        if (!isRelease) {
                            // viewType 0 fills the view and crops; any other value fits the whole
                            // animation inside it.
                            if (sendBean.getViewType() == 0) {
                                svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            } else {
                                svgaImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            }
                            SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                            // The sender's image is inserted only when both a head frame key and a
                            // send image are present.
                            if (sendBean.getUserHeadFrame() != null && sendBean.getUserHeadFrame().length() > 0) {
                                if (StringUtils.isNotEmpty(sendBean.getSendImage())) {
                                    dynamicEntity.setDynamicImage(sendBean.getSendImage(), sendBean.getUserHeadFrame(), sendBean.isCircle());
                                }
                            }

                            //设置名称
                            if (!TextUtils.isEmpty(sendBean.getUserNameTxt())) {
                                float textSize = ScreenUtils.dip2sp(getContext(), sendBean.getUserNameSize());
                                TextPaint textPaint = new TextPaint();
                                // Color.parseColor throws IllegalArgumentException for a colour
                                // string it cannot parse, and then the default paint colour stays.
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
                                // The width of five CJK characters at this size is the limit for
                                // the sender's name, so longer names are cut to fit it.
                                textPaint.getTextBounds("一二三四五", 0, 5, rect);
                                int width55 = rect.width();
                                String s = StringUtils.getStringByWidth(sendBean.getSendName(), width55, textSize);

                                String text = "";
                                // An unchanged result means the whole name fit, so no ellipsis is
                                // placed before the fixed suffix.
                                if (sendBean.getSendName().equals(s)) {
                                    text = s + " 进入直播间";
                                } else {
                                    text = s + "... 进入直播间";
                                }

                                // The text is laid out once and handed to the SVGA player as the
                                // replacement for the element keyed by getUserNameTxt.
                                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                                StaticLayout staticLayout = new StaticLayout(spannableStringBuilder,
                                        0,
                                        spannableStringBuilder.length(),
                                        textPaint,
                                        0,
                                        Layout.Alignment.ALIGN_NORMAL,
                                        1.0f,
                                        0.0f,
                                        false);
                                dynamicEntity.setDynamicText(staticLayout, sendBean.getUserNameTxt());
                            }
                            svgaImageView.setVisibility(VISIBLE);
                            SVGADrawable drawable = new SVGADrawable(svgaVideoEntity, dynamicEntity);
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Unlocking first lets the retry or the next item call play again.
                        animationLock = false;
                        // Deleting the file that failed to decode makes the retry miss in
                        // startCache and request a new download.
                        if (file.exists()) {
                            file.delete();
                        }

                        // Trace: a first failure of gift A sets errorFile to A and the count to 1,
                        // a second makes 2, and both retry; a third makes 3 and the item is
                        // dropped. A failure of another gift resets the count to 1.
                        if (!TextUtils.isEmpty(errorFile) && errorFile.equals(sendBean.getGiftName())) {
                            errorNum++;
                        } else {
                            errorFile = sendBean.getGiftName();
                            errorNum = 1;
                        }

                        if (errorNum <= 2) {
                            AsyncBaseLogs.makeLog(this.getClass(), "播放失败 重新下载", "giftId:" + sendBean.getGiftId());
                            startNextAnimation(sendBean);
                        } else {
                            UMCrash.generateCustomLog(AppLogUtils.getMatchLogMsg(UserStorage.getInstance().getRongYunUserId(), e.toString()),"SvgaExceptionMatch");
                            AsyncBaseLogs.makeLog(this.getClass(), "连续三次播放失败，播放下一个礼物：" + sendBean.getGiftId() + "===" + sendBean.getGiftName());
                            // After giving up, the counters are cleared, the head is removed and
                            // the next item is scheduled.
                            errorFile = "";
                            errorNum = 0;
                            animationCache.remove(0);
                            playNextAnimationCache();
                        }
                    }
                }, file.getName());
            }
        } else {
            AsyncBaseLogs.makeLog(this.getClass(), "锁住播放动画", "giftId:" + sendBean.getGiftId());
        }
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStep(int frameIndex, double percentage) {

    }

    @Override
    public void onRepeat() {

    }

    //开始下载动画队列
    private void downGiftAnimation(GiftSendBean sendBean) {
        // Results come back through the GiftDownQueueCallBack methods of this view.
        GiftJoinDownQueue.getInstance().addDownTask(sendBean.getGiftId(), sendBean.getAnimationUrl());
    }

    /**
     * 释放动画队列
     */
    public void release() {
        // Set first so a decode that completes later and onFinished both do nothing; with parser
        // nulled, play no longer decodes.
        isRelease = true;
        mHandler.removeCallbacksAndMessages(null);
        AsyncBaseLogs.makeLog(this.getClass(), "清空播放动画");
        animationCache.clear();

        parser = null;
        if (svgaImageView != null) {
            svgaImageView.setCallback(null);
            svgaImageView.stopAnimation(true);
            svgaImageView.clearAnimation();
            svgaImageView = null;
        }

        SVGASoundManager.INSTANCE.release();
        SVGAMediaPlayManager.INSTANCE.release();

        // Detaches this view from the shared download queue so no more callbacks reach it.
        GiftJoinDownQueue.getInstance().unLisenter();
    }

    private void playNextAnimationCache() {
        if (animationCache.size() > 0) {
            // The 10 ms post runs the next item outside the current callback; the size is checked
            // again because release or another callback may have emptied the queue meanwhile.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (animationCache.size() > 0) {
                        GiftSendBean sendBean = animationCache.get(0);
                        startNextAnimation(sendBean);
                    }
                }
            }, 10);
        }
    }

    @Override
    public void finishDownLoad(File file, Map<String, String> map) {
        try {
            if (animationCache.size() > 0) {
                GiftSendBean sendBean = animationCache.get(0);

                String giftName = GiftDownUtil.getGiftName(sendBean.getAnimationUrl());
                // Lucky gifts download a different file: the URL at luckyIndex when that index is
                // in range, otherwise the single lucky URL, so the expected name follows the same
                // choice.
                if (sendBean.getLuckyGift() != null && sendBean.getLuckyGift().getGift_list().size() > 0) {
                    if (sendBean.getLuckyGift().getGift_lucky_svga_url_list() != null
                            && sendBean.getLuckyGift().getGift_lucky_svga_url_list().size() > 0
                            && sendBean.getLuckyGift().getGift_lucky_svga_url_list().size() > sendBean.getLuckyIndex()) {
                        giftName = GiftDownUtil.getGiftName(sendBean.getLuckyGift().getGift_lucky_svga_url_list().get(sendBean.getLuckyIndex()));
                    } else {
                        giftName = GiftDownUtil.getGiftName(sendBean.getLuckyGift().getGift_lucky_svga_url());
                    }
                }

                // Only a download whose name matches the head's file is played; other finished
                // downloads are not played here.
                if (map.get(GiftJoinDownQueue.NAME_KEY).equals(giftName)) {
                    AsyncBaseLogs.makeLog(this.getClass(), "下载完成去播放", "key:" + map.get(GiftJoinDownQueue.KEY_KEY));
                    play(sendBean, file);
                } else {
                    AsyncBaseLogs.makeLog(this.getClass(), "下载完成未播放", "key:" + map.get(GiftJoinDownQueue.KEY_KEY));
                }
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void failedDownload(File file, Map<String, String> map) {
        if (animationCache.size() > 0) {
            GiftSendBean sendBean = animationCache.get(0);
            String giftName = GiftDownUtil.getGiftName(sendBean.getAnimationUrl());
            // Only a failure of the head's file removes it; the next step is scheduled either way,
            // so an unrelated failure restarts the current head from cache or requests it again.
            if (map.get(GiftJoinDownQueue.NAME_KEY).equals(giftName)) {
                animationCache.remove(0);
                AsyncBaseLogs.makeLog(this.getClass(), "播放动画失败-下载失败", "giftId:" + sendBean.getGiftId());
            }
            playNextAnimationCache();
        }
    }

    @Override
    public void onFinished() {
        // Runs when an SVGA playback ends.
        if (!isRelease) {
            if (svgaImageView != null) {
                svgaImageView.clearAnimation();
                svgaImageView.setImageDrawable(null);
                svgaImageView.setVisibility(GONE);
            }

            if (animationCache.size() > 0) {
                GiftSendBean sendBean = animationCache.get(0);
                AsyncBaseLogs.makeLog(this.getClass(), "播放动画完成", "giftId:" + sendBean.getGiftId());
                // The head is the animation that just ended; removing it before unlocking lets the
                // next item play.
                animationCache.remove(0);
            }
            animationLock = false;
            if (animationCache.size() > 0) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (animationCache.size() > 0) {
                            GiftSendBean sendBean = animationCache.get(0);
                            startNextAnimation(sendBean);
                        }
                    }
                }, 10);
            }
        }
    }

    @Override
    public void timeOutToTen(File file, Map<String, String> map) {
        if (animationCache.size() > 0) {

            int index = -1;
            for (int i = 0; i < animationCache.size(); i++) {
                // The first queued item whose gift id equals the KEY_KEY value is dropped, whether
                // or not it is the head; later copies of the same gift stay queued.
                if (animationCache.get(i).getGiftId().equals(map.get(GiftJoinDownQueue.KEY_KEY))) {
                    index = i;
                    AsyncBaseLogs.makeLog(this.getClass(), "播放动画失败-下载超时", "giftId:" + animationCache.get(i).getGiftId());
                    break;
                }
            }

            if (index != -1) {
                if (animationCache.size() > index) {
                    animationCache.remove(index);
                }
            }
            // Scheduled even when nothing matched, so the current head is attempted again.
            playNextAnimationCache();
        }
    }

}
