/*
 * Single callback DecorateRoomFragment invokes after a room background change succeeds.
 */
package com.lanvelor.module.mine.decorate.iview;

public interface IDecorateRoomSkinListener {

    void onSetRoomSkinSuccess();
}
