/*
 * Same shape as the border, entry-animation and room-skin holders, except that use_info carries a
 * BubbleInfo; the MineDecorateObj in obj supplies the ownership record.
 */
package com.melrivel.common.entity.mine;

import com.melrivel.common.entity.conversation.BubbleInfo;

import java.io.Serializable;

public class MineBubbleInfo implements Serializable {
    private MineDecorateObj obj;
    private BubbleInfo use_info;
    /**
     * A raw int with no constants here, zero until set.
     */
    private int status;

    public MineDecorateObj getObj() {
        return obj;
    }

    public void setObj(MineDecorateObj obj) {
        this.obj = obj;
    }

    public BubbleInfo getUse_info() {
        return use_info;
    }

    public void setUse_info(BubbleInfo use_info) {
        this.use_info = use_info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
