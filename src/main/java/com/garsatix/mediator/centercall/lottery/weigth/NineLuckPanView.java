/*
 * A LinearLayout that inflates a board of eight prize cells plus a luck-count panel, fills them
 * from a LotteryInfoBean, and animates a moving highlight for a draw. Call setLotteryInfo before
 * drawing so that the prize images, prices, colors and luck count are set. startDraw then stores
 * the target cell and result, and a ValueAnimator steps the highlight through setPosition until it
 * stops on the target. The end listener receives the result when the animation finishes. The
 * highlight state lives in mPosition and in two Glide-loaded drawables; bundled mipmaps stand in
 * until those drawables arrive.
 */
package com.garsatix.mediator.centercall.lottery.weigth;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.bean.lottery.LotteryInfoBean;
import com.android.baselibrary.bean.lottery.LotteryPrize;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.android.baselibrary.bean.turntable.TurnTableInfoBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GlideUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garsatix.mediator.R;
import com.garsatix.mediator.centercall.lottery.down.LotteryDownQueue;

import java.util.ArrayList;
import java.util.List;

public class NineLuckPanView extends LinearLayout {
    public NineLuckPanView(Context context) {
        this(context,null);
    }

    public NineLuckPanView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public NineLuckPanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating here binds every child view, so all the setters below depend on it having run.
        initView(context);
    }
    private LinearLayout luckNumBackView;
    private TextView luckNumText;
    /**
     * The three lists share indexes: entry i in mitems, imageViews and priceViews belongs to the
     * same cell, for i from 0 to 7.
     */
    private ArrayList<View> mitems = new ArrayList<View>();
    private ArrayList<ImageView> imageViews=new ArrayList<>();
    private ArrayList<TextView> priceViews=new ArrayList<>();
    private TextView luckNumView;
    /**
     * Number of full eight-cell laps the highlight makes before it stops on the target cell.
     */
    private int mRepeatCount=3;
    /**
     * Index of the cell the current draw should stop on.
     */
    private int mLuckNum=0;
    private int mPosition=0;
    /**
     * Starting value for the next animator; it is set to the last target so that each draw
     * continues from where the previous one stopped.
     */
    private int mStartLuckPosition=0;
    private LotteryInfoBean infoBean;
    private Drawable norDrawable;
    private Drawable selDrawable;
    private List<TurnTableInfoBean.PrizeInfo> prizes=new ArrayList<>();
    /**
     * Only when this equals the startLuckId of the running draw do animation frames move the
     * highlight.
     */
    private String luckDrawId="";
    private OnLuckPanAnimEndListener onLuckPanAnimEndListener;
    private LotteryResultBean resultBean;
    private String startLuckId="";

    public OnLuckPanAnimEndListener getOnLuckPanAnimEndListener() {
        return onLuckPanAnimEndListener;
    }

    public void setOnLuckPanAnimEndListener(OnLuckPanAnimEndListener onLuckPanAnimEndListener) {
        this.onLuckPanAnimEndListener = onLuckPanAnimEndListener;
    }

    private void initView(Context context){
        LayoutInflater.from(context).inflate(R.layout.view_nine_luck_view,this);
        luckNumBackView=findViewById(R.id.ll_luck_num);
        luckNumView=findViewById(R.id.tv_luck_num);
        luckNumText=findViewById(R.id.tv_luck_text);
        mitems=new ArrayList<>();
        imageViews=new ArrayList<>();
        priceViews=new ArrayList<>();
        // The order of adds fixes the index mapping: item_1 is index 0 and item_8 is index 7; the
        // image and price lists follow the same order.
        mitems.add(findViewById(R.id.item_1));
        mitems.add(findViewById(R.id.item_2));
        mitems.add(findViewById(R.id.item_3));
        mitems.add(findViewById(R.id.item_4));
        mitems.add(findViewById(R.id.item_5));
        mitems.add(findViewById(R.id.item_6));
        mitems.add(findViewById(R.id.item_7));
        mitems.add(findViewById(R.id.item_8));

        imageViews.add(findViewById(R.id.img_1));
        imageViews.add(findViewById(R.id.img_2));
        imageViews.add(findViewById(R.id.img_3));
        imageViews.add(findViewById(R.id.img_4));
        imageViews.add(findViewById(R.id.img_5));
        imageViews.add(findViewById(R.id.img_6));
        imageViews.add(findViewById(R.id.img_7));
        imageViews.add(findViewById(R.id.img_8));

        priceViews.add(findViewById(R.id.price_1));
        priceViews.add(findViewById(R.id.price_2));
        priceViews.add(findViewById(R.id.price_3));
        priceViews.add(findViewById(R.id.price_4));
        priceViews.add(findViewById(R.id.price_5));
        priceViews.add(findViewById(R.id.price_6));
        priceViews.add(findViewById(R.id.price_7));
        priceViews.add(findViewById(R.id.price_8));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 设置布局数据
     * @param infoBean
     */
    public void setLotteryInfo(LotteryInfoBean infoBean, String luckDrawId, boolean isDrawing){
        this.infoBean=infoBean;
        this.luckDrawId=luckDrawId;
        setViewStatus(isDrawing);
    }

    /**
     * 设置布局状态
     */
    private void setViewStatus(boolean isDrawing){
        if (infoBean!=null){
            // Each prize index reads from the eight-entry view lists, so the prize list is
            // expected to hold at most eight entries.
            for (int i=0;i<infoBean.getData().getPrizes().size();i++){
                // Uses the locally cached file when LotteryDownQueue has a path for this URL; it
                // falls back to loading the URL when there is no path or the file does not decode.
                String cacheImage= LotteryDownQueue.getInstance().getCacheImage(infoBean.getData().getPrizes().get(i).getImg_url());
                if (TextUtils.isEmpty(cacheImage)){
                    GlideUtils.getInstance().LoadContextBitmap(getContext(),infoBean.getData().getPrizes().get(i).getImg_url(),imageViews.get(i),0,0);
                }else {
                    Bitmap bitmap = BitmapFactory.decodeFile(cacheImage);
                    if (bitmap!=null){
                        imageViews.get(i).setImageBitmap(bitmap);
                    }else {
                        GlideUtils.getInstance().LoadContextBitmap(getContext(),infoBean.getData().getPrizes().get(i).getImg_url(),imageViews.get(i),0,0);
                    }
                }
                // Color.parseColor throws IllegalArgumentException if the configured color string
                // cannot be parsed.
                priceViews.get(i).setTextColor(Color.parseColor(infoBean.getData().getInfo().getGift_color()));
                priceViews.get(i).setText(infoBean.getData().getPrizes().get(i).getTo_score()+"金币");
            }
            // Loads the luck panel background from the cached path when there is one, otherwise
            // from the URL; either way a load failure shows the bundled mipmap.
            String cacheImage= LotteryDownQueue.getInstance().getCacheImage(infoBean.getData().getInfo().getLuck_num_url());
            if (!TextUtils.isEmpty(cacheImage)){
                Glide.with(getContext()).load(cacheImage).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        luckNumBackView.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        luckNumBackView.setBackgroundResource(R.mipmap.lottery_luck_num_url);
                    }
                });
            }else {
                Glide.with(getContext()).load(infoBean.getData().getInfo().getLuck_num_url()).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        luckNumBackView.setBackground(resource);
                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        luckNumBackView.setBackgroundResource(R.mipmap.lottery_luck_num_url);
                    }
                });
            }

            // Both state drawables arrive asynchronously; each callback re-runs setPosition on the
            // current index so the visible cells switch from the mipmap fallbacks to the loaded
            // images.
            Glide.with(getContext()).load(infoBean.getData().getInfo().getNor_img_url()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    norDrawable=resource;
                    setPosition(mPosition);
                }
            });

            Glide.with(getContext()).load(infoBean.getData().getInfo().getSel_img_url()).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    selDrawable=resource;
                    setPosition(mPosition);
                }
            });
            luckNumText.setTextColor(Color.parseColor(infoBean.getData().getInfo().getLuck_num_color()));
            luckNumView.setTextColor(Color.parseColor(infoBean.getData().getInfo().getLuck_num_color()));
            // While a draw is running, the shown count is left untouched; updateLuckNum sets it
            // later.
            if (isDrawing==false) {
                AsyncBaseLogs.makeELog(getClass(), "设置幸运值：" + infoBean.getData().getLucky_count());
                luckNumView.setText("" + infoBean.getData().getLucky_count());
            }
        }
    }

    /**
     * 更新幸运值
     * @param luckNum
     */
    public void updateLuckNum(int luckNum){
        if (infoBean==null){
            return;
        }
        // Writing the value back into infoBean keeps a later setViewStatus call showing the same
        // count.
        infoBean.getData().setLucky_count(luckNum);
        AsyncBaseLogs.makeELog(getClass(),"设置幸运值："+infoBean.getData().getLucky_count());
        luckNumView.setText(""+infoBean.getData().getLucky_count());
    }

    /**
     * 更新位置
     * @param mPosition
     */
    public void setPosition(int mPosition){
        // Exactly one cell gets the selected background when mPosition is between 0 and 7; any
        // other value leaves every cell normal.
        this.mPosition=mPosition;
        for (int i=0;i<mitems.size();i++){
            if (i==mPosition){
                if (selDrawable==null){
                    mitems.get(i).setBackgroundResource(R.mipmap.lottery_sel_img_url);
                }else {
                    mitems.get(i).setBackground(selDrawable);
                }
            }else {
                if (norDrawable==null){
                    mitems.get(i).setBackgroundResource(R.mipmap.lottery_nor_img_url);
                }else {
                    mitems.get(i).setBackground(norDrawable);
                }
            }
        }
    }

    /**
     * 开始宝箱开奖
     * @param mLuckNum
     * @param resultBean
     */
    public void startDraw(int mLuckNum, LotteryResultBean resultBean, int drawCount, String startLuckId){
        // resultBean must contain at least one prize, because the log line reads the first one.
        AsyncBaseLogs.makeELog(getClass(),"宝箱开奖："+mLuckNum+"==="+resultBean.getData().getPrizes().get(0).getName()+"=="+startLuckId);
        this.mLuckNum=mLuckNum;
        this.resultBean=resultBean;
        this.startLuckId=startLuckId;
        startAnim(drawCount);
    }
    /**
     * 恢复正常状态
     */
    public void reset(){
        // Makes the last draw target the highlighted cell, with the same drawable fallbacks that
        // setPosition uses.
        mPosition=mLuckNum;
        for (int i=0;i<mitems.size();i++){
            if (i==mLuckNum){
                if (selDrawable==null){
                    mitems.get(i).setBackgroundResource(R.mipmap.lottery_sel_img_url);
                }else {
                    mitems.get(i).setBackground(selDrawable);
                }
            }else {
                if (norDrawable==null){
                    mitems.get(i).setBackgroundResource(R.mipmap.lottery_nor_img_url);
                }else {
                    mitems.get(i).setBackground(norDrawable);
                }
            }
        }
        setPosition(mPosition);
    }

    /**
     * 开奖动画
     * @param drawCount
     */
    private void startAnim(int drawCount){
        // The animator counts from the previous stop to three laps past the target. Example: start
        // 0 and target 5 gives 0..29 over 5000 ms, and 29 % 8 = 5; the next draw with target 2
        // then runs 5..26, and 26 % 8 = 2.
        ValueAnimator animator=ValueAnimator.ofInt(mStartLuckPosition,8*mRepeatCount+mLuckNum).setDuration(5000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // If the draw id no longer matches the board's current luckDrawId, frames are
                // ignored. The animation and its end callback still run, but the highlight stays
                // where it was.
                if (startLuckId.equals(luckDrawId)==false){
                    return;
                }
                int position=(int)animation.getAnimatedValue();
                // The modulo folds the lap counter onto a cell index from 0 to 7.
                setPosition(position%8);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Records the target so the next animator's range starts from this cell.
                mStartLuckPosition=mLuckNum;
                if (onLuckPanAnimEndListener!=null) {
                    // Reports mPosition, the cell the last applied frame highlighted; this equals
                    // mLuckNum only when the frames were applied.
                    onLuckPanAnimEndListener.onAnimEnd(mPosition,resultBean,drawCount,startLuckId);
                }
                // Cleared after the callback so that a finished draw's result and id are not
                // reused.
                resultBean=null;
                startLuckId="";
            }
        });
        animator.start();
    }
    /**
     * Receives the landing cell together with the values passed to startDraw, once the draw
     * animation ends.
     */
    public interface OnLuckPanAnimEndListener{
        void onAnimEnd(int position, LotteryResultBean resultBean, int drawCount, String startLuckId);
    }
}
