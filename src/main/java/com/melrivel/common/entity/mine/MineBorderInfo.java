/*
 * Pairs a decoration record with the avatar-border details it refers to and an int status, as one
 * Serializable unit with no logic beyond getters and setters.
 */
package com.melrivel.common.entity.mine;

import com.melrivel.common.entity.match.info.MatchGuardBean;

import java.io.Serializable;

/**
 * Description：头像框实体类
 */

public class MineBorderInfo implements Serializable {
    private MineDecorateObj obj;
    private MatchGuardBean.AvaterBorder use_info;
    /**
     * Left at zero until setStatus is called; no values are defined for it in this class.
     */
    private int status;

    public MineDecorateObj getObj() {
        return obj;
    }

    public void setObj(MineDecorateObj obj) {
        this.obj = obj;
    }

    public MatchGuardBean.AvaterBorder getUse_info() {
        return use_info;
    }

    public void setUse_info(MatchGuardBean.AvaterBorder use_info) {
        this.use_info = use_info;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
