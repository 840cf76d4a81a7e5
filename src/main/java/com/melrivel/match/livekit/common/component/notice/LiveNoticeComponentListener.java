/*
 * Empty callback interface used as the listener type of LiveNoticeComponent.
 */
package com.melrivel.match.livekit.common.component.notice;

public interface LiveNoticeComponentListener {
}
