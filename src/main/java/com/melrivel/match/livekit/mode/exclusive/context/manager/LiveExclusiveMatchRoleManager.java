/*
 * An exclusive-mode role manager that adds nothing and takes all its behaviour from the video-mode
 * role manager.
 */
package com.melrivel.match.livekit.mode.exclusive.context.manager;

import com.melrivel.match.livekit.mode.video.context.manager.LiveVideoMatchRoleManager;

public class LiveExclusiveMatchRoleManager extends LiveVideoMatchRoleManager {


}
