/*
 * Pairs a GiftItemBean with a LoveLetter and a select flag; select has a setter, so it can be
 * flipped, while gift and letter are read-only.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.gifts.item.GiftItemBean;

public class LoveLetterInfo {
    private GiftItemBean gift;
    private LoveLetter letter;
    private boolean select;

    public GiftItemBean getGift() {
        return gift;
    }

    public LoveLetter getLetter() {
        return letter;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
