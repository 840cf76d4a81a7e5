/*
 * Pairs a decoration record with the entry-animation details it refers to and an int status, as
 * one Serializable unit of getters and setters.
 */
package com.melrivel.common.entity.mine;

import com.melrivel.common.entity.match.info.MatchGuardBean;

import java.io.Serializable;

/**
 * Description：入场动画列表信息
 */

public class MineJoinInfo implements Serializable {
    private MineDecorateObj obj;
    /**
     * Typed as the nested EnterAnimation class of MatchGuardBean, which the border holder also
     * draws on for its AvaterBorder type.
     */
    private MatchGuardBean.EnterAnimation use_info;
    private int status;

    public MineDecorateObj getObj() {
        return obj;
    }

    public void setObj(MineDecorateObj obj) {
        this.obj = obj;
    }

    public MatchGuardBean.EnterAnimation getUse_info() {
        return use_info;
    }

    public void setUse_info(MatchGuardBean.EnterAnimation use_info) {
        this.use_info = use_info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
