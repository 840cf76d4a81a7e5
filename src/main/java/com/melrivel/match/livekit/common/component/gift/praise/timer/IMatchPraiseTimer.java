/*
 * Receives each countdown value from MatchPraiseTimer, posted to the starting thread.
 */
package com.melrivel.match.livekit.common.component.gift.praise.timer;

public interface IMatchPraiseTimer {

    void updateValue(int timer);
}
