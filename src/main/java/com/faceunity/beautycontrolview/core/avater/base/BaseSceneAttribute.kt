/*
 * Base state shared by scene attributes: a loaded flag, a scene id that starts at -1, and the
 * bridge's avatar controller.
 */
package com.faceunity.beautycontrolview.core.avater.base

import com.faceunity.beautycontrolview.core.avater.control.AvatarController
import com.faceunity.beautycontrolview.core.support.FURenderBridge

abstract class BaseSceneAttribute {
    protected var hasLoaded = false
    companion object{
        val TAG: String = "KIT_PTA_" + javaClass.getName()

    }
    internal var sceneId = -1L

    /**
     * Fetched lazily on first use, so the bridge instance is not read at construction.
     */
    internal val mAvatarController: AvatarController by lazy { FURenderBridge.instance.mAvatarController }


}
