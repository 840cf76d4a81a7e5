/*
 * Creates the bundle at one path, then counts the latch down so a thread waiting on it can go on.
 */
package com.faceunity.beautycontrolview.core.avater.control

import java.util.concurrent.CountDownLatch

/**
 * 加载bundle资源
 */
internal class ApplyCreateBundleRunnable(private val path: String, private val controller: AvatarController, private val countDownLatch: CountDownLatch) : Runnable {


    override fun run() {
        controller.createBundle(path)
        countDownLatch.countDown()
    }
}
