/*
 * Wraps one phrase item for a multi-type list, either a text phrase, a voice phrase or an add
 * entry, told apart by itemType.
 */
package com.melrivel.common.entity.conversation;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

public class PhraseLocalBean implements Serializable,MultiItemEntity {

    public static final int ITEM_TEXT = 0;
    public static final int ITEM_VOICE = 1;
    public static final int ITEM_ADD = 2;
    private PhraseMsgBean.PhraseMsg msgInfo;
    private PhraseMsgBean.PhraseVoice voiceInfo;
    /**
     * Defaults to ITEM_TEXT; getItemType returns this value, which the MultiItemEntity adapter
     * uses to choose the view for the item.
     */
    private int itemType=ITEM_TEXT;
    public void setMsgInfo(PhraseMsgBean.PhraseMsg msgInfo) {
        this.msgInfo = msgInfo;
    }

    public PhraseMsgBean.PhraseMsg getMsgInfo() {
        return msgInfo;
    }

    public void setVoiceInfo(PhraseMsgBean.PhraseVoice voiceInfo) {
        this.voiceInfo = voiceInfo;
    }

    public PhraseMsgBean.PhraseVoice getVoiceInfo() {
        return voiceInfo;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
