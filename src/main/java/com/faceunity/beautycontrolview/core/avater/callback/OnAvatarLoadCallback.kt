/*
 * Single-method listener that is called when an avatar loads successfully.
 */
package com.faceunity.beautycontrolview.core.avater.callback

interface OnAvatarLoadCallback {
    fun onLoadSuccess()
}
