/*
 * Callbacks through which MineInfoRecordView reports each record, playback, commit, reset and
 * permission action to its host.
 */
package com.lanvelor.module.mine.widget.record;

public interface IMineInfoRecordViewListener {

    void onClickRecord();

    void onRecordFinish(boolean isSecond);

    void onClickPlay();

    void onClickCommit();

    void onClickPause();

    void onClickReset();

    void onCheckPermission();

}
