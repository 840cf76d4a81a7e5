/*
 * Declares no methods, so the transform component reports no events through it.
 */
package com.melrivel.match.livekit.common.component.transform;

public interface LiveTransformComponentListener {
}
