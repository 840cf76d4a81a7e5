/*
 * Holds the target id, score type and sender flag that a call presenter is built with. Only
 * targetId can change after construction.
 */
package com.melrivel.callkit.manager;

import com.garsatix.manager.base.BasePresenter;
import com.melrivel.callkit.base.enums.CallScoreType;

public class CallBaseManager extends BasePresenter {

    private String targetId;

    private CallScoreType scoreType;

    private boolean isSender;

    public boolean isSender() {
        return isSender;
    }

    public CallBaseManager(String targetId, CallScoreType type, boolean isSender) {
        this.targetId = targetId;
        this.scoreType = type;
        this.isSender = isSender;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetId() {
        return targetId;
    }

    public CallScoreType getScoreType() {
        return scoreType;
    }

    /**
     * Nothing to release, since the class owns only plain fields.
     */
    @Override
    public void onDestroy() {

    }
}
