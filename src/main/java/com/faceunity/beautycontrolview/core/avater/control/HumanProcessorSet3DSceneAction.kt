/*
 * Passes the stored full-scene flag to the SDK's human processor 3D scene setting for the instance
 * handle it receives.
 */
package com.faceunity.beautycontrolview.core.avater.control

import com.faceunity.beautycontrolview.core.support.SDKController

internal class HumanProcessorSet3DSceneAction(private val isFull: Boolean) :(Int) ->Unit{

    override fun invoke(p1: Int) {
        SDKController.humanProcessorSet3DScene(p1,isFull)
    }
}
