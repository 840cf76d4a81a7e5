/*
 * Holds four int percentages: a room share, and a guest share with its lower and upper bounds.
 */
package com.melrivel.common.entity.match.info;

public class MatchPartyPercent {
    private int room_percent;
    private int guest_percent;//来宾百分比
    /**
     * Nothing here checks that guest_percent lies between min_guest_percent and max_guest_percent,
     * or that any value stays within 0 to 100; for example, min 10, max 50 and guest 80 are all
     * accepted exactly as set.
     */
    private int min_guest_percent;//最小
    private int max_guest_percent;//最大

    public int getRoom_percent() {
        return room_percent;
    }

    public void setRoom_percent(int room_percent) {
        this.room_percent = room_percent;
    }

    public int getGuest_percent() {
        return guest_percent;
    }

    public void setGuest_percent(int guest_percent) {
        this.guest_percent = guest_percent;
    }

    public int getMin_guest_percent() {
        return min_guest_percent;
    }

    public void setMin_guest_percent(int min_guest_percent) {
        this.min_guest_percent = min_guest_percent;
    }

    public int getMax_guest_percent() {
        return max_guest_percent;
    }

    public void setMax_guest_percent(int max_guest_percent) {
        this.max_guest_percent = max_guest_percent;
    }
}
