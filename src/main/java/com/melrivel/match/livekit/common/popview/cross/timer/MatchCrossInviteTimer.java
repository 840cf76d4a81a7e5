/*
 * Counts a seconds value down once per second on a java.util.Timer and reports each new value to a
 * listener on the thread that started the run. startMatchTimer always stops any previous run
 * first, then schedules a fresh MatchTask. The task decrements matchTime, posts the new value
 * through a Handler, and stops the timer when the value reaches 0. Set matchTime and the listener
 * before starting, because the task copies the listener when it is built.
 */
package com.melrivel.match.livekit.common.popview.cross.timer;

import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class MatchCrossInviteTimer {
	private MatchCrossInviteTimerLisenter mMatchCrossInviteTimerLisenter;
	 private Timer callTimer = new Timer();
	 /** 倒计时任务 */
	 private MatchTask callTask;
	 
	 /** 剩余倒计时，以秒为单位 */
	 private int matchTime;
	 
	 private boolean isStart = false;
	 
	/**
	 * 计时回调
	 */
	public interface MatchCrossInviteTimerLisenter {
		/**
		 * 计时回调
		 * 
		 * @param time
		 *            剩余时间，以秒为单位
		 */
		public void onUploadMatchTime(int time);

	}
  
	 /**
	  * The first tick runs with no delay. With matchTime 3 the listener receives 2, 1 and 0 at
	  * about 0 s, 1 s and 2 s, and then the timer stops itself.
	  */
	 public synchronized void startMatchTimer() {
		 stopMatchTimer();
	     if (callTask == null) {
	    	 callTask = new MatchTask(mMatchCrossInviteTimerLisenter,this);
	     }
	     if (callTimer == null) {
	    	 callTimer = new Timer();
	         callTimer.schedule(callTask, 0, 1000);
	     }
	     isStart = true;
	 }
	 public synchronized void stopMatchTimer() {
	     if (callTask != null) {
	         callTask.cancel();
	         callTask = null;
	     }
	     if (callTimer != null) {
	         callTimer.cancel();
	         callTimer = null;
	     }
	     isStart = false;
	 }
	 
	public MatchCrossInviteTimerLisenter getmMatchCrossInviteTimerLisenter() {
		return mMatchCrossInviteTimerLisenter;
	}

	public void setMatchCrossInviteTimerLisenter(MatchCrossInviteTimerLisenter mMatchCrossInviteTimerLisenter) {
		this.mMatchCrossInviteTimerLisenter = mMatchCrossInviteTimerLisenter;
	}
	
	public void unCallTimeManagerLisener() {
		if (mMatchCrossInviteTimerLisenter != null) {
			this.mMatchCrossInviteTimerLisenter = null;
		}
	}

	public int getMatchTime() {
		return matchTime;
	}

	public void setMatchTime(int matchTime) {
		this.matchTime = matchTime;
	}

	/**
	 * Holds the listener and the owning timer only weakly, so a pending task keeps neither alive.
	 * The Handler binds to the looper of the thread that builds the task, and that thread must
	 * have one.
	 */
	private static class MatchTask extends TimerTask {
		private WeakReference<MatchCrossInviteTimerLisenter> mInterface;
		private WeakReference<MatchCrossInviteTimer> mMatchUploadTimer;
		private Handler mHandler = new Handler();

		public MatchTask(MatchCrossInviteTimerLisenter lisenter,MatchCrossInviteTimer mMatchUploadTimer) {
			mInterface = new WeakReference<MatchCrossInviteTimerLisenter>(
					lisenter);
			this.mMatchUploadTimer=new WeakReference<MatchCrossInviteTimer>(mMatchUploadTimer);
		}

		@Override
		public void run() {
			if (mMatchUploadTimer!=null&&mMatchUploadTimer.get()!=null) {
				final int finalTime = mMatchUploadTimer.get().getMatchTime() - 1;
				mMatchUploadTimer.get().setMatchTime(finalTime);
				if (mInterface != null && mInterface.get() != null&&mHandler!=null) {
					if (mMatchUploadTimer!=null&&mMatchUploadTimer.get()!=null) {
						mHandler.post(new Runnable() {
							@Override
							public void run() {
								MatchCrossInviteTimerLisenter listener = mInterface.get();
								if (listener != null) {
									listener.onUploadMatchTime(finalTime);
								}
							}
						});
					}
				}

				// Only an exact 0 stops the run, so a run started at 0 or below keeps counting
				// into negative values. The callTask check keeps a tick from an older task from
				// stopping a run that startMatchTimer has since restarted.
				if (finalTime == 0) {
					MatchCrossInviteTimer owner = mMatchUploadTimer.get();
					if (owner != null) {
						synchronized (owner) {
							if (owner.callTask == this) {
								owner.stopMatchTimer();
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 当前定时器是否开始
	 * @return
	 */
	public boolean isStart(){
		return isStart;
	}
}
