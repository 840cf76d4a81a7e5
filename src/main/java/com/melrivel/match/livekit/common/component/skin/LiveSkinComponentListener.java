package com.melrivel.match.livekit.common.component.skin;

/**
 * Declares no callbacks; the skin component reports nothing back to its host.
 */
public interface LiveSkinComponentListener {
}
