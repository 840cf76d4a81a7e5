/*
 * Unlike its sibling wrappers, the payload here is a plain int rather than an object, and it reads
 * 0 when absent.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchPairBean extends BaseBean {
    private int data;

    public int getData() {
        return data;
    }
}
