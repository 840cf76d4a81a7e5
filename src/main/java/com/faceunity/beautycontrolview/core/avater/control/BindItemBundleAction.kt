/*
 * Finds the handle of the parent's bundle path and binds that handle to the instance it receives.
 */
package com.faceunity.beautycontrolview.core.avater.control

import com.faceunity.beautycontrolview.core.support.SDKController

internal class BindItemBundleAction(private val parent:LoadAvatarItemBundleAction):(Int) -> Unit{

    override fun invoke(p1: Int) {
        val bundleHandle = parent.controller.mBundleManager.getBundleHandle(parent.bundle.path)
        // Binding is skipped when the lookup gives zero or less.
        if (bundleHandle > 0) {
            SDKController.bindItemsToInstance(p1, intArrayOf(bundleHandle))
        }
    }
}
