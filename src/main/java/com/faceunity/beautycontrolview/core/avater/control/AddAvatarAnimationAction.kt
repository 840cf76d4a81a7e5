/*
 * Adds the parent's parsed prop and animation lists to the instance handle it receives, with the
 * parent's controller and loop flag.
 */
package com.faceunity.beautycontrolview.core.avater.control

internal class AddAvatarAnimationAction(
    private val parent: LoadAvatarAnimationDataAction,
    private val propList: ArrayList<Any>,
    private val animationList: ArrayList<Any>
) : (Int) -> Unit {

    override fun invoke(p1: Int) {
        parent.controller.doAddAvatarAnimation(p1, propList, animationList, parent.isLoop)
    }
}
