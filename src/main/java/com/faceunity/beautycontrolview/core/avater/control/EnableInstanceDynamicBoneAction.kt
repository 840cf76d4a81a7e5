/*
 * Passes one fixed flag to the SDK's dynamic bone switch for the instance handle it receives.
 */
package com.faceunity.beautycontrolview.core.avater.control

import com.faceunity.beautycontrolview.core.support.SDKController

internal class EnableInstanceDynamicBoneAction(private val enable: Boolean) :(Int) -> Unit{

    override fun invoke(p1: Int) {
        SDKController.enableInstanceDynamicBone(p1, enable)
    }
}
