/*
 * Callback that GiftBottomView runs after its own dismiss completes.
 */
package com.melrivel.gifts.view.single;

public interface GiftDismissListener {
    void onDismiss();
}
