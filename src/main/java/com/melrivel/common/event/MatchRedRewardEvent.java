/*
 * Event object pairing an int score with the MatchNewUserBean that sent it. Both are set after
 * construction, so score reads 0 and sender reads null until set.
 */
package com.melrivel.common.event;

import com.melrivel.common.entity.match.info.MatchNewUserBean;

public class MatchRedRewardEvent {
    private int score;
    private MatchNewUserBean sender;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public MatchNewUserBean getSender() {
        return sender;
    }

    public void setSender(MatchNewUserBean sender) {
        this.sender = sender;
    }
}
