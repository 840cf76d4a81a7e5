/*
 * Adds an updateCount callback with a song list to the add/cancel song callbacks.
 */
package com.melrivel.match.livekit.common.popview.ktv.iview;

import com.melrivel.lrcview.bean.MusicInfoBean;

import java.util.List;

public interface IMatchKtvDialogListener extends IMatchKtvListener {
    void updateCount(List<MusicInfoBean> list);
}
