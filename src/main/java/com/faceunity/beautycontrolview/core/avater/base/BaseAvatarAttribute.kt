/*
 * Base state shared by avatar attributes: a loaded flag, an avatar id that starts at -1, and the
 * shared avatar controller.
 */
package com.faceunity.beautycontrolview.core.avater.base

import com.faceunity.beautycontrolview.core.avater.control.AvatarController
import com.faceunity.beautycontrolview.core.support.FURenderBridge

abstract class BaseAvatarAttribute {
    protected var hasLoaded = false

    companion object {
        val TAG: String = "KIT_PTA_" + javaClass.getName()
    }

    internal var avatarId = -1L


    /**
     * Fetched from the bridge on first access and cached after that.
     */
    internal val mAvatarController: AvatarController by lazy { FURenderBridge.instance.mAvatarController }
}
