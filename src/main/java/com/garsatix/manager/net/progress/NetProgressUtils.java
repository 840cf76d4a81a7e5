/*
 * Combines per-part byte counts into one overall percentage of a total set beforehand, remembering
 * the running length between calls.
 */
package com.garsatix.manager.net.progress;

import com.android.baselibrary.logger.AsyncBaseLogs;

public class NetProgressUtils {
    private long totalLength = 0;
    private long lastProgressLength = 0;
    private int currentIndex = 0;
    private long currentLength = 0;

    /**
     * 设置总长度
     *
     * @param totalLength
     */
    public void setTotalLength(long totalLength) {
        AsyncBaseLogs.makeELog(getClass(),"setTotalLength:"+totalLength);
        this.totalLength = totalLength;
    }

    /**
     * Returns 0 while the total is 0. A call with a new index only banks the length so far and
     * returns the old percentage, ignoring its own bytes; later calls add their bytes to that
     * base. With a total of 200, index 0 at 50 gives 25, and then index 1 at 30 gives 40.
     */
    public int getProgress(long progressLength, int index) {
        if (totalLength == 0) {
            return 0;
        }
        if (this.currentIndex != index) {
            this.lastProgressLength = currentLength;
            this.currentIndex = index;
        } else {
            currentLength = lastProgressLength + progressLength;
        }
        AsyncBaseLogs.makeELog(getClass(),"getProgress:"+progressLength+"=="+currentLength);
        return (int) (currentLength * 100 / totalLength);
    }
}
