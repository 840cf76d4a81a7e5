/*
 * Receives one snapshot frame's planes, strides, rotation, format and raw bytes.
 */
package com.melrivel.match.livekit.common.iview;

public interface ILiveSkinManager {

	void onSnapshotVideo(int uid, byte[] yData, byte[] uData, byte[] vData, int width, int height, int yStride, int uStride, int vStride, int rotation, int format, byte[] data);
}
