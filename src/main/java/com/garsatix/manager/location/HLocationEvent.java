package com.garsatix.manager.location;

/**
 * 定位流程的结果事件 (tag "HLocationEvent"): mode 0 已开始定位, 1 需要去打开定位权限/设置
 */
public class HLocationEvent {
    private int mode;

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
