/*
 * Shows one gift notice of who sent which gift to whom, animates it in, and reports the slot
 * finished after a quiet period. startAnimation runs a 200 ms slide of the gift image. Its end
 * starts the count scale, and the scale's end schedules a message five seconds later that resets
 * state and calls the listener with this slot's index. addCount cancels that message and replays
 * the scale, so each added gift restarts the timer. setData must run before addCount, since both
 * read giftBean.
 */
package com.melrivel.gifts.widget.animview;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.melrivel.gifts.R;
import com.melrivel.gifts.message.GiftSendBean;

/**
 * 动画TAG自定义VIEW
 */

public class GiftItemLayout extends LinearLayout implements Animation.AnimationListener {

    public final String TAG = GiftItemLayout.class.getSimpleName();
    private ImageView userImageView;
    private TextView giftStateView;
    private TextView giftUserNameView;
    private ImageView giftImageView;
    private GiftTextView giftNum;
    private Context mContext;
    private GiftSendBean giftBean;
    /**
     * Slot number passed to the listener. It comes from the gift_index XML attribute, is 0 when
     * built without attributes, and can be changed by setIndex.
     */
    public int index;
    /**
     * Built in setData by joining sender uid, receiver name and gift name; uid "12", receiver
     * "Ann" and gift "Rose" give "12AnnRose".
     */
    public String tag;
    /**
     * Milliseconds the notice stays after the count animation ends before message 0 is handled.
     */
    public static final int SHOW_TIME = 5000;
    private GiftAnimListener animListener;
    // 动画当前状态
    public static final int GIFTITEM_DEFAULT = 0;
    public static final int GIFTITEM_SHOW = 1;
    public int state = GIFTITEM_DEFAULT;
    //动画结束监听消息
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                handler.removeCallbacksAndMessages(null);
                state = GIFTITEM_DEFAULT;
                if (animListener != null) animListener.giftAnimEnd(index);
            }
        }
    };
    private Animation translateAnim;
    private Animation numAnim;

    public GiftItemLayout(Context context) {
        super(context);
        mContext = context;
        init(context, null);
    }

    public GiftItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init(context, attrs);
    }

    public GiftItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init(context, attrs);
    }

    public GiftItemLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View.inflate(context, R.layout.item_anim_gift, this);
        userImageView = findViewById(R.id.match_user_image_view);
        giftStateView = findViewById(R.id.gift_state);
        giftUserNameView = findViewById(R.id.gift_username);
        giftImageView = findViewById(R.id.ivgift);
        giftNum = (GiftTextView) findViewById(R.id.giftNum);
        initTranslateAnim();
        initNumAnim();
        if (attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GiftItemLayout, 0, 0);
        if (typedArray == null) {
            return;
        }
        index = typedArray.getInteger(R.styleable.GiftItemLayout_gift_index, 0);
        typedArray.recycle(); // TypedArray是一个共享资源，必须回收再利用
    }

    public void setData(GiftSendBean bean) {
        giftBean = bean;
        tag = giftBean.getSendUid() + giftBean.getReceiverName() + giftBean.getGiftName();
        String str = bean.getSendName();
        // Names over five characters are cut to their first five plus "...", so a seven-character
        // name shows five characters and the ellipsis.
        if (giftBean.getSendName().length() > 5) str = giftBean.getSendName().substring(0, 5) + "...";
        // Gift id "9999" uses the fixed local drawable and the "点赞" wording instead of loading the
        // gift image.
        if (giftBean.getGiftId().equals("9999")) {
            giftStateView.setText(str + "点赞");
            giftImageView.setImageResource(R.mipmap.dianzan_tag);
        } else {
            giftStateView.setText(str + "送给");
            GlideUtils.getInstance().LoadContextBitmapFitCenter(mContext, giftBean.getGiftImage(), giftImageView, 0, 0);
        }
        giftUserNameView.setText(giftBean.getReceiverName());
        // 头像加载
        if (bean.getSendImage() != null && bean.getSendImage().length() > 0) {
            GlideUtils.getInstance().LoadContextBitmap(BaseApplication.getInstance(), bean.getSendImage(), userImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        } else {
            userImageView.setImageResource(R.mipmap.touxiang);
        }
        giftNum.setText("x" + giftBean.getGiftCount());
    }

    /**
     * 增加礼物数量
     *
     * @param count 增加的数量
     */
    public void addCount(int count) {
        // Cancelling the pending end message keeps the notice on screen; the replayed count
        // animation schedules a fresh one when it ends.
        handler.removeMessages(0);
        // Once the count is "999+" it stays there. Otherwise it must parse as an integer, so "998"
        // plus 3 gives 1001 and becomes "999+".
        if (!giftBean.getGiftCount().equals("999+")) {
            int num = Integer.parseInt(giftBean.getGiftCount()) + count;
            if (num > 999) {
                giftBean.setGiftCount("999+");
            } else {
                giftBean.setGiftCount(num + "");
            }
        }
        giftNum.setText("x" + giftBean.getGiftCount());
        giftNum.startAnimation(numAnim);
    }

    public void startAnimation() {
        giftImageView.startAnimation(translateAnim);
        // State becomes showing as soon as the slide starts, not when it ends.
        state = GIFTITEM_SHOW;
    }

    public void stopAnimation() {
        giftImageView.clearAnimation();
        giftNum.clearAnimation();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both animations share this listener. The slide ending starts the count pop, and any
        // other animation ending, here the count pop, starts the five-second timer.
        if (animation == translateAnim) {
            giftImageView.clearAnimation();
            giftNum.startAnimation(numAnim);
        } else {
            handler.sendEmptyMessageDelayed(0, SHOW_TIME);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    private void initTranslateAnim() {
        // Moves from 300 pixels left of its place back to its place along x.
        translateAnim = new TranslateAnimation(-300, 0, 0, 0);
        translateAnim.setDuration(200);
        translateAnim.setFillAfter(true);
        translateAnim.setAnimationListener(this);
    }

    private void initNumAnim() {
        // Grows from 48% to 134% of its size around the view's centre. There is no fill-after, so
        // the count returns to normal size when the animation ends.
        numAnim = new ScaleAnimation(
                0.48f, 1.34f,
                0.48f, 1.34f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        numAnim.setDuration(120);
        numAnim.setAnimationListener(this);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }


    public String getMyTag() {
        return tag;
    }

    public void setMyTag(String tag) {
        this.tag = tag;
    }

    public GiftAnimListener getAnimListener() {
        return animListener;
    }

    public void setAnimListener(GiftAnimListener animListener) {
        this.animListener = animListener;
    }

}
