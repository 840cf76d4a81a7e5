/*
 * Callback told which gift display slot, by index, has finished.
 */
package com.melrivel.gifts.widget.animview;

public interface GiftAnimListener {
    void giftAnimEnd(int index);
}
