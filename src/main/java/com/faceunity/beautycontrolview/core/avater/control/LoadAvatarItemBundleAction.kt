/*
 * Counts a reference to one bundle path, creates that bundle, then queues binding it to one
 * avatar's instance.
 */
package com.faceunity.beautycontrolview.core.avater.control

import com.faceunity.beautycontrolview.core.entity.FUBundleData

internal class LoadAvatarItemBundleAction(val controller: AvatarController, val bundle: FUBundleData, private val avatarId: Long) :()->Unit{
    override fun invoke() {
        controller.addReferenceCount(controller.handleReferenceCountMap, bundle.path)
        controller.createBundle(bundle.path)
        // The bind action reads the controller and bundle path back from this object.
        controller.doAvatarActionGL(avatarId, BindItemBundleAction(this))
    }

}
