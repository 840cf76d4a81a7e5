/*
 * Plain holder for one user's id, name, head and VIP flag, each read and written through its own
 * getter and setter with no checks; unlike the other beans here it does not extend BaseBean.
 */
package com.melrivel.common.entity.match;

public class MatchPartyRole {
    private String wheatUserId;
    private String wheatUserName;
    private String wheatUserHead;
    /**
     * Starts false, so a role counts as non-VIP until setWheatUserVip(true) is called; the three
     * strings start null.
     */
    private boolean wheatUserVip = false;

    public String getWheatUserId() {
        return wheatUserId;
    }

    public void setWheatUserId(String wheatUserId) {
        this.wheatUserId = wheatUserId;
    }

    public String getWheatUserName() {
        return wheatUserName;
    }

    public void setWheatUserName(String wheatUserName) {
        this.wheatUserName = wheatUserName;
    }

    public String getWheatUserHead() {
        return wheatUserHead;
    }

    public void setWheatUserHead(String wheatUserHead) {
        this.wheatUserHead = wheatUserHead;
    }

    public boolean isWheatUserVip() {
        return wheatUserVip;
    }

    public void setWheatUserVip(boolean wheatUserVip) {
        this.wheatUserVip = wheatUserVip;
    }
}
