/*
 * Read-only pair of a head_img string and an int sum; it does not extend BaseBean.
 */
package com.melrivel.common.entity.im;

public class RecentMsgExtraBean {
    private String head_img;
    private int sum;

    public String getHead_img() {
        return head_img;
    }

    public int getSum() {
        return sum;
    }
}
