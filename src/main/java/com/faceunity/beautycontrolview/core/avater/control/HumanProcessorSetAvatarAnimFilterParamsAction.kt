/*
 * Takes no instance handle; when called, it hands the stored buffer frame count, position and
 * angle to the SDK's human processor filter.
 */
package com.faceunity.beautycontrolview.core.avater.control

import com.faceunity.beautycontrolview.core.support.SDKController

internal class HumanProcessorSetAvatarAnimFilterParamsAction(private val nBufferFrames: Int, private val pos: Float, private val angle: Float) : ()->Unit{

    override fun invoke() {
        SDKController.humanProcessorSetAvatarAnimFilterParams(nBufferFrames,pos,angle)
    }
}
