/*
 * Lazily created, process-wide holder of one flag recording whether the user has been on the mic;
 * reset sets it back to false.
 */
package com.melrivel.match.livekit.common.manager;

public class LiveCacheDataManager {

	public static LiveCacheDataManager instance;

	/**
	 * 是否上过麦
	 */
	private boolean isWheat = false;

	public static LiveCacheDataManager getInstance() {
		// Creation runs under the class lock, so concurrent first calls build one instance.
		synchronized (LiveCacheDataManager.class) {
			if (instance == null)
				instance = new LiveCacheDataManager();
			return instance;
		}
	}

	public boolean isWheat() {
		return isWheat;
	}

	public void setWheat(boolean wheat) {
		isWheat = wheat;
	}

	public void reset() {
		isWheat = false;
	}
}
