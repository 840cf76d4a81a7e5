/*
 * Single-callback interface whose one method reports a commit click to its implementer.
 */
package com.melrivel.match.livekit.common.popview.turntable.iview;

public interface IMatchTurnTipView {
    void onClickCommit();
}
