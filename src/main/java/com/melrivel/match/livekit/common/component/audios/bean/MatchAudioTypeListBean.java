package com.melrivel.match.livekit.common.component.audios.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One section of the voice room's user list: 1000 the mic seats, 1001 the other users.
 */
public class MatchAudioTypeListBean implements MultiItemEntity {

    private int itemType;

    public MatchAudioTypeListBean(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
