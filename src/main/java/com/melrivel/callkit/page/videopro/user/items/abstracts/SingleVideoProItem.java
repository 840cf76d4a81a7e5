/*
 * Abstract base for pager pages. It is a FrameLayout that inflates the subclass's layoutId into
 * itself at construction and keeps the shared store and an optional item listener. Every
 * ISingleCallProListener callback has an empty default, so subclasses override only the events
 * they handle. Subclasses must supply the layout, bind a loaded data bean, remove inline views by
 * id, and reset the channel or views before connecting.
 */
package com.melrivel.callkit.page.videopro.user.items.abstracts;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.melrivel.callkit.page.videopro.user.SingleVideoProStore;
import com.melrivel.callkit.page.videopro.user.items.adapter.ISingleVideoProItemLifeCycle;
import com.melrivel.callkit.page.videopro.user.items.adapter.ISingleVideoProItemListener;
import com.melrivel.calllib.bussiness.listener.ISingleCallProListener;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.home.UserListDataBean;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * 功能描述：ViewPager Item父类
 */
@Keep
@SuppressWarnings("all")
public abstract class SingleVideoProItem extends FrameLayout implements ISingleVideoProItemLifeCycle, ISingleCallProListener {

	protected SingleVideoProStore mStore;
	protected ISingleVideoProItemListener itemListener;

	/**
	 * The view's context is taken from the store, so the store must be non-null and already hold
	 * its context.
	 */
	public SingleVideoProItem(@NonNull final SingleVideoProStore store) {
		super(store.context);
		mStore = store;
		// layoutId is called from this constructor before subclass fields are initialised, so it
		// must not depend on subclass instance state.
		LayoutInflater.from(store.context).inflate(layoutId(), this);
	}

	/**
	 * The listener may stay null until this is called, so subclasses must check it before use.
	 */
	public void setItemListener(ISingleVideoProItemListener listener) {
		this.itemListener = listener;
	}

	@Keep
	protected abstract int layoutId();

	public abstract void onVideoProLoadDataSuccess(UserListDataBean dataBean, boolean isFirstLoad);

	@Override
	public void onSigalConnected() {

	}

	@Override
	public void onSigalConnectedFailed() {

	}

	@Override
	public void onMediaConnected() {

	}

	@Override
	public void onMediaDisconnected(int errorNo) {

	}

	@Override
	public void onUserJoin(String userId) {

	}

	@Override
	public void onUserLeft(String userId) {

	}

	@Override
	public void onRanderRomoteUserVideo(String userId, int streamId) {

	}

	@Override
	public void onMessageChannelReceive(String channelName, String message) {

	}

	@Override
	public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {

	}

	@Override
	public void onNetworkQuality(int uid, int txQuality, int rxQuality) {

	}

	@Override
	public void onRemoteUserLeft(String userId, CallEnums.CallDisconnectedReason callDisconnectedReason) {

	}

	@Override
	public void onRemoteUserJoined(String userId, int streamId) {

	}

	@Override
	public void onRemoteVideoStateChanged(String callId, boolean enabled) {

	}

	@Override
	public void onClientRoleChanged(int oldRole, int newRole) {

	}

	@Override
	public void onError(CallEnums.CallErrorCode errorCode, int desc) {

	}

	@Override
	public void onFirstLocalVideoFrame() {

	}

	@Override
	public void onFirstShowRomoteUserVideo(String userId, int streamId) {

	}

	@Keep
	public abstract void removeItemInlineView(int id);
	@Keep
	public abstract void resetChannelOrViewBeforeConnect();

}
