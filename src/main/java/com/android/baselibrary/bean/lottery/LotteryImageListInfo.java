/*
 * One machine in that list: its image info and its prizes, which use the same LotteryPrize type as
 * a draw result.
 */
package com.android.baselibrary.bean.lottery;

import java.util.ArrayList;
import java.util.List;

public class LotteryImageListInfo {

    private LotteryImageInfo info;
    private List<LotteryPrize> prizes = new ArrayList<>();

    public LotteryImageInfo getInfo() {
        return info;
    }

    public List<LotteryPrize> getPrizes() {
        return prizes;
    }
}
