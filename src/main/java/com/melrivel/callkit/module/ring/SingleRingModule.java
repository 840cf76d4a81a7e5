/*
 * Rings for a single call: outgoing calls loop a bundled ringback sound through the voice-call
 * stream, and incoming calls use the default ringtone, vibration or both, depending on the ringer
 * mode. Construction stops other audio playback and recording, briefly wakes the screen if it is
 * off, and creates one MediaPlayer whose prepared listener starts looped playback. It also
 * registers a receiver for ringer-mode changes. Callers start with onOutgoingCallRinging or
 * onIncomingCallRinging, stop with stopRing, and free everything with onRecycle. A proximity wake
 * lock and pickup detector are created separately and only act once setAcceptStatus(true) has been
 * called.
 */
package com.melrivel.callkit.module.ring;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.ViewGroup;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.base.SingleBaseModule;
import com.melrivel.calllib.bussiness.CallWorkService;
import com.melrivel.calllib.config.CallEnums;

import io.rong.common.RLog;
import io.rong.imkit.RongIM;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.utils.NotificationUtil;

import java.io.IOException;

public class SingleRingModule  extends SingleBaseModule implements PickupDetector.PickupDetectListener{

    public static final String TAG = "SingleRingModule";
    private MediaPlayer mMediaPlayer;
    private Vibrator mVibrator;
    private Context mContext;
    /**
     * Guards unregisterReceiver so the receiver is unregistered at most once; init resets it after
     * registering.
     */
    private boolean isUnregisterReceiver = false;

    protected PowerManager powerManager;
    protected PowerManager.WakeLock wakeLock;

    protected PickupDetector pickupDetector;

    /**
     * Stays false until setAcceptStatus(true), and onPickupDetected ignores the sensor while it is
     * false.
     */
    private boolean isAccept = false;

    public SingleRingModule(Context context, ViewGroup videoView, CallEnums.CallMediaType mediaType, boolean isSender) {
        super(context, videoView, mediaType, isSender);
        this.mContext = context;
        init();
    }

    private void init(){
        AudioPlayManager.getInstance().stopPlay();
        AudioRecordManager.getInstance().destroyRecord();
        PowerManager pm = (PowerManager) context().getSystemService(Context.POWER_SERVICE);
        // Acquiring and at once releasing a lock with ACQUIRE_CAUSES_WAKEUP turns the screen on
        // without keeping any lock held.
        if (!pm.isScreenOn()) {
            @SuppressWarnings("deprecation")
            PowerManager.WakeLock wl = pm.newWakeLock(
                    PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
            wl.acquire();
            wl.release();
        }
        mMediaPlayer = new MediaPlayer();
        // Each prepareAsync call in this class lands here, and looping keeps the sound going until
        // stopRing resets the player or it is released.
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != null) {
                    mp.setLooping(true);
                    mp.start();
                }
            }
        });
        isUnregisterReceiver = false;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.RINGER_MODE_CHANGED_ACTION);
        // Registered on the constructor context, so unregisterReceiver or onRecycle must run to
        // undo it.
        mContext.registerReceiver(mRingModeReceiver, intentFilter);
    }

    /**
     * The proximity lock is only created here, not acquired. Once powerManager is set, later calls
     * do nothing.
     */
    public void createPowerManager() {
        if (powerManager == null && context() != null) {
            powerManager = (PowerManager) context().getSystemService(Context.POWER_SERVICE);
            wakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "SingleRingModule");
        }
    }

    public void createPickupDetector() {
        if (pickupDetector == null && context() != null) {
            pickupDetector = new PickupDetector(context());
        }
    }

    /**
     * Only audio calls in the current session get the listener, so video calls never blank the
     * screen through proximity.
     */
    public void registerPickUp() {
        if (pickupDetector != null && CallWorkService.getInstance().getCallSession().getMediaType() == CallEnums.CallMediaType.AUDIO)
            pickupDetector.register(this);
    }

    public void unRegisterPickUp() {
        if (pickupDetector != null) {
            pickupDetector.unRegister();
        }
    }

    @Override
    public void onPickupDetected(boolean isNear) {
        if (wakeLock == null) {
            AsyncBaseLogs.makeLog(getClass(),"No PROXIMITY_SCREEN_OFF_WAKE_LOCK");
            return;
        }

        // Before the call is accepted, sensor events are ignored so the screen is not blanked
        // while ringing.
        if(!isAccept){
            return;
        }

        // Near acquires the lock (screen off) and far releases it. isHeld checks keep repeated
        // events with the same value from acquiring twice.
        if (isNear && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        if (!isNear && wakeLock.isHeld()) {
            try{
                // Turning reference counting off makes one release free the lock however many
                // acquires happened. Any failure is swallowed.
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            }catch (Exception e){

            }
        }
    }

    /**
     * 播放呼出铃声
     */
    public void onOutgoingCallRinging() {
        if (context() != null) {
            isSender = true;
            // The outer catch handles IOException from setDataSource; the inner catches keep state
            // errors from skipping the later steps.
            try {
                try {
                    AssetFileDescriptor file = context().getResources().openRawResourceFd(R.raw.voip_new_outgoing_ring);
                    // Offset and length pick the raw resource out of the package file.
                    // setDataSource only works on an idle player, so a second ring without
                    // stopRing throws IllegalStateException, caught below.
                    mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                    file.close();
                    try {
                        // Audio attributes must be set before preparing, so playback is routed as
                        // voice communication.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            AudioAttributes audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION).build();
                            mMediaPlayer.setAudioAttributes(audioAttributes);
                        } else {
                            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                try {
                    mMediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }

                // Ringback goes to the earpiece in communication mode, with the voice-call volume
                // set to index 5 and flags 0, so no volume UI is shown.
                AudioManager audioManager = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
                if (audioManager != null) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 5, 0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void onIncomingCallRinging() {
        if (context() != null) {
            isSender = false;
            // Silent returns without sound. Vibrate only vibrates. Any other mode rings, and also
            // vibrates when the user's vibrate-when-ringing setting is on.
            int ringerMode = NotificationUtil.getRingerMode(context());
            if (ringerMode == AudioManager.RINGER_MODE_SILENT) {
                return;
            } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) {
                startVibrator();
                return;
            } else {
                if (isVibrateWhenRinging()) {
                    startVibrator();
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // On the manufacturers matched by isOpenWritePermission, an app that
                        // cannot write system settings opens that settings screen instead of
                        // ringing, so no ringtone plays for that call. NEW_TASK is needed because
                        // context() need not be an Activity.
                        if (isOpenWritePermission()) {
                            if (!Settings.System.canWrite(context())) {
                                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + context().getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context().startActivity(intent);
                            } else {
                                startRing();
                            }
                        } else {
                            startRing();
                        }
                    } else {
                        startRing();
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    return;
                }
            }
        }
    }

    /**
     * Each manufacturer branch reads its own settings key. A value of 1 means on, and a missing
     * key defaults to 0, which reads as false.
     */
    private boolean isVibrateWhenRinging() {
        Context context = context();
        if (context == null)
            return false;
        ContentResolver resolver = context().getApplicationContext().getContentResolver();
        boolean vibrateWhenRinging;
        if (Build.MANUFACTURER.equals("Xiaomi")) {// 小米的震动设置项
            vibrateWhenRinging = Settings.System.getInt(resolver, "vibrate_in_normal", 0) == 1;
        } else if (Build.MANUFACTURER.equals("smartisan")) {
            // Global settings need API 17, so older devices of this maker always get false.
            vibrateWhenRinging = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && Settings.Global.getInt(resolver, "telephony_vibration_enabled", 0) == 1;
        } else {
            vibrateWhenRinging = Settings.System.getInt(resolver, "vibrate_when_ringing", 0) == 1;
        }
        return vibrateWhenRinging;
    }

    /**
     * Tries the default ringtone first and falls back to getValidRingtoneUri if setting that
     * source throws IOException. It returns quietly when no ringtone exists. Sound starts only
     * when the prepared listener fires.
     */
    private void startRing() {
        Uri ring = null;
        if (mMediaPlayer != null && context() != null) {
            ring = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            try {
                mMediaPlayer.setDataSource(context(), ring);
                try {
                    mMediaPlayer.prepareAsync();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            } catch (IOException e) {
                e.printStackTrace();
                RLog.e(TAG, "Ringtone not found : " + ring);
                try {
                    ring = RingtoneManager.getValidRingtoneUri(context());
                    if (ring == null) {
                        return;
                    }
                    mMediaPlayer.setDataSource(context(), ring);
                    try {
                        mMediaPlayer.prepareAsync();
                    } catch (IllegalStateException ee) {
                        ee.printStackTrace();
                    }
                } catch (IOException ee) {
                    ee.printStackTrace();
                    RLog.e(TAG, "Ringtone not found: " + ring);
                }
            }
        }
    }

    /**
     * 停止响铃
     */
    public void stopRing() {
        if (mMediaPlayer != null) {
            try {
                mMediaPlayer.reset();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
        if (mVibrator != null) {
            mVibrator.cancel();
        }

    }

    /**
     * The pattern {500, 1000} with repeat index 0 waits 500 ms, vibrates 1000 ms, then repeats
     * from the start until cancel. Cancelling first keeps two patterns from overlapping.
     */
    private void startVibrator() {
        if (mVibrator == null) {
            mVibrator = (Vibrator) RongIM.getInstance().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        } else {
            mVibrator.cancel();
        }
        mVibrator.vibrate(new long[]{500L, 1000L}, 0);
    }

    private final BroadcastReceiver mRingModeReceiver = new BroadcastReceiver() {

        // Ringer-mode changes are a sticky broadcast, so registering delivers the current mode at
        // once. Skipping that first delivery keeps ringing from being restarted by registration
        // itself.
        boolean isFirstReceivedBroadcast = true;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isFirstReceivedBroadcast) {
                isFirstReceivedBroadcast = false;
                return;
            }

            // Only incoming calls react, because the outgoing ringback plays on the voice-call
            // stream whatever the ringer mode.
            if (!isSender) {
                if (intent.getAction().equals(AudioManager.RINGER_MODE_CHANGED_ACTION)) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    // Each case stops first so the player is idle again. Normal then restarts the
                    // ringtone without vibration, vibrate switches to vibration only, and silent
                    // stays quiet.
                    switch (audioManager.getRingerMode()) {
                        case AudioManager.RINGER_MODE_NORMAL:
                            stopRing();
                            startRing();
                            break;
                        case AudioManager.RINGER_MODE_VIBRATE:
                            stopRing();
                            startVibrator();
                            break;
                        case AudioManager.RINGER_MODE_SILENT:
                            stopRing();
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    };

    /**
     * The flag is set before the call, so a thrown IllegalArgumentException (receiver not
     * registered) is not retried.
     */
    public void unregisterReceiver() {
        if (!isUnregisterReceiver) {
            try {
                if (mRingModeReceiver != null && mContext != null) {
                    isUnregisterReceiver = true;
                    mContext.unregisterReceiver(mRingModeReceiver);
                }
            } catch (IllegalArgumentException ignored) {
                ignored.printStackTrace();
            }
        }
    }

    /**
     * @return 是否应该开启写设置权限
     */
    private boolean isOpenWritePermission() {
        //三星、金立、amigo 需要授权
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && (Build.MANUFACTURER.equals("samsung") || Build.MANUFACTURER.contains("sam") || Build.MANUFACTURER.equals("gionee") || Build.MANUFACTURER.contains("gionee") || Build.MANUFACTURER.equals("amigo") || Build.MANUFACTURER.contains("amigo"))) {
            // contains("sam") also covers the exact "samsung" check. Matching is case-sensitive on
            // the manufacturer string.
            return true;
        }
        return false;
    }

    @Override
    public void onRecycle(){
        super.onRecycle();
        if (wakeLock != null) {
            if(wakeLock.isHeld()){
                wakeLock.setReferenceCounted(false);
                wakeLock.release();
            }
        }
        if(mMediaPlayer != null){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        unregisterReceiver();
    }

    /**
     * Frees only the player, and leaves the receiver and wake lock for onRecycle.
     */
    public void onCancelMedia(){
        if(mMediaPlayer != null){
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Passing true lets proximity events turn the screen off and on; passing false makes them
     * ignored again.
     */
    public void setAcceptStatus(boolean isAccept) {
        this.isAccept = isAccept;
    }
}
