/*
 * Passes one fixed flag to the SDK's dynamic bone root rotation speed limit mode for the instance
 * handle it receives.
 */
package com.faceunity.beautycontrolview.core.avater.control

import com.faceunity.beautycontrolview.core.support.SDKController

internal class EnableInstanceDynamicBoneRootRotationSpeedLimitModeAction(private val enable: Boolean) :(Int) -> Unit{

    override fun invoke(p1: Int) {
        SDKController.enableInstanceDynamicBoneRootRotationSpeedLimitMode(p1, enable)
    }
}
