/*
 * Hands its stored camera prop list, animation list and loop flag to the controller for the
 * instance handle it receives.
 */
package com.faceunity.beautycontrolview.core.avater.control

internal class AddCameraAnimationAction(private val controller:AvatarController, private val isLoop: Boolean, private val propList: ArrayList<Any?>, private val animationList: ArrayList<Any>):(Int) -> Unit{

    override fun invoke(p1: Int) {
        controller.doAddCameraAnimation(p1, propList, animationList, isLoop)
    }
}
