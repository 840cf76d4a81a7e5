/*
 * Holds the prize fish as children of a FrameLayout. addAllFish clears the old fish, gets one fish
 * per prize from a lazily built FishManager, and starts each one looping. addRewardFish picks the
 * fish for the first won prize, lets it swim once, and then passes it to FishRewardListener.
 * removeRewardFish removes it again. poolFish tracks only the looping fish, and detaching stops
 * those.
 */
package com.garsatix.uikit.fish;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.baselibrary.bean.lottery.LotteryPrize;
import com.android.baselibrary.bean.lottery.LotteryResultBean;
import com.garsatix.uikit.fish.listener.FishRewardListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 鱼池: 奖品鱼在池里来回游; 抽中后, 中的那条鱼从它那一侧游向中间, 到了通知 FishRewardListener
 */
public class FreePoolView extends FrameLayout {
    private final List<FishModel> poolFish = new ArrayList<>();
    private List<LotteryPrize> prizeList = new ArrayList<>();
    private FishManager fishManager;
    private FishRewardListener rewardListener;

    public FreePoolView(Context context) {
        super(context);
    }

    public FreePoolView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFishRewardListener(FishRewardListener listener) {
        this.rewardListener = listener;
    }

    private FishManager getFishManager() {
        if (fishManager == null) {
            // The manager is built once, from the width and height at first use. Before layout,
            // both are 0, and later size changes never reach the manager.
            fishManager = new FishManager(getContext(), getWidth(), getHeight());
        }
        return fishManager;
    }

    /**
     * 放入全部奖品鱼 (奖品的 svga 已下载到 svgaPath)
     */
    public void addAllFish(List<LotteryPrize> prizes) {
        // Each fish's swim is stopped before it is removed, so its animator stops driving it.
        for (FishModel fish : poolFish) {
            fish.stopSwim();
            removeView(fish);
        }
        poolFish.clear();
        prizeList = prizes != null ? prizes : new ArrayList<LotteryPrize>();
        for (FishModel fish : getFishManager().createHuHuFish(prizeList)) {
            addView(fish);
            poolFish.add(fish);
            fish.swim(true, null);
        }
    }

    /**
     * 抽奖结果: 第一个奖品对应的鱼游向中间
     */
    public void addRewardFish(final LotteryResultBean bean) {
        if (bean == null || bean.getData() == null || bean.getData().getPrizes() == null
                || bean.getData().getPrizes().isEmpty()) {
            return;
        }
        LotteryPrize won = bean.getData().getPrizes().get(0);
        LotteryPrize prize = won;
        // The pool's prize with the same id is preferred over the result's own prize. With no
        // match, the result's prize is used, and a null svgaPath ends the call.
        for (LotteryPrize p : prizeList) {
            if (p.getId() == won.getId()) {
                prize = p;
                break;
            }
        }
        if (prize.getSvgaPath() == null) {
            return;
        }
        final FishModel fish = getFishManager().resetRewardFish(prize.getSvgaPath(), prize.getFish_site(),
                com.android.baselibrary.util.ScreenUtils.dip2px(getContext(), prize.getFishWidth()));
        // The result is attached to the fish, so the listener can read it back through
        // getFishResult.
        fish.setFishResult(bean);
        addView(fish);
        fish.swim(false, new Runnable() {
            @Override
            public void run() {
                if (rewardListener != null) {
                    rewardListener.onRewardFish(fish);
                }
            }
        });
    }

    public void removeRewardFish(FishModel fishModel) {
        fishModel.stopSwim();
        removeView(fishModel);
    }

    @Override
    protected void onDetachedFromWindow() {
        for (FishModel fish : poolFish) {
            fish.stopSwim();
        }
        super.onDetachedFromWindow();
    }
}
