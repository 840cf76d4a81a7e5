/*
 * Wraps a response whose data payload is a MakerGiftBean, read and replaced through the accessors
 * below.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class MakerReplyBean extends BaseBean {

    private MakerGiftBean data;

    public MakerGiftBean getData() {
        return data;
    }

    public void setData(MakerGiftBean data) {
        this.data = data;
    }
}
