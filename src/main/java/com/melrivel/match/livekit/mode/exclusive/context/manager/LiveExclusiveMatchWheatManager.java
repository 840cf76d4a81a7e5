/*
 * An exclusive-mode wheat manager that adds nothing and takes all its behaviour from the
 * video-mode wheat manager.
 */
package com.melrivel.match.livekit.mode.exclusive.context.manager;

import com.melrivel.match.livekit.mode.video.context.manager.LiveVideoMatchWheatManager;

public class LiveExclusiveMatchWheatManager extends LiveVideoMatchWheatManager {

}
