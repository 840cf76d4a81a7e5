/*
 * Parses animation data into prop and animation lists, creates the animation bundle from them,
 * then queues adding them to one avatar.
 */
package com.faceunity.beautycontrolview.core.avater.control

import com.faceunity.beautycontrolview.core.entity.FUAnimationData

internal class LoadAvatarAnimationDataAction(val controller: AvatarController, private val animationData: FUAnimationData, private val avatarId: Long, val isLoop: Boolean?) : ()->Unit {



    override fun invoke() {
        //解析数据
        val propList = ArrayList<Any>()
        val animationList = ArrayList<Any>()
        controller.analyzeAnimationData(animationData, propList, animationList)
        controller.doCreateAnimationBundle(propList, animationList)
        // This runs only after parsing and bundle creation; the queued action reads the controller
        // and isLoop back from this object.
        controller.doAvatarActionGL(avatarId, AddAvatarAnimationAction(this, propList, animationList))
    }
}
