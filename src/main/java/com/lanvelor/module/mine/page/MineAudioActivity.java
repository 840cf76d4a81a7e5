/*
 * Runs the screen for recording a spoken self-introduction: it loads a prompt text through the
 * presenter, asks for microphone permission on first window focus, and turns the record view's
 * callbacks into recorder, player and upload actions. The presenter holds the shared state, the
 * voice file path and the record length in seconds. Recorder progress writes the length and the
 * on-screen clock, and the recorder's stop callback stores the path. Playback and upload then read
 * that path. During playback a countdown timer shows the remaining time, taken from the record
 * length and the player position, and a successful upload returns RESULT_OK and closes the screen.
 */
package com.lanvelor.module.mine.page;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.widget.dialog.PermissonMicDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.common.play.AudioRecoderUtils;
import com.lanvelor.module.mine.Presenter.MineAudioPresenter;
import com.lanvelor.module.mine.view.IMineAudioView;
import com.lanvelor.module.mine.widget.record.IMineInfoRecordViewListener;
import com.lanvelor.module.mine.widget.record.MineInfoRecordView;
import com.lanvelor.widget.UPlayer;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.uikit.audio.timer.InfoAudioCountDownTimer;
import com.melrivel.common.AppCommon;

import java.lang.ref.WeakReference;
import com.lanvelor.module.mine.widget.record.state.MineInfoRecordState;

/**
 * 录制语音简介
 */

public class MineAudioActivity extends BaseActivity<MineAudioPresenter> implements IMineAudioView, View.OnClickListener, IMineInfoRecordViewListener,
        AudioRecoderUtils.OnAudioStatusUpdateListener, UPlayer.UPlayerLisenter,InfoAudioCountDownTimer.InfoAudioCountDownTimerListener {

    /**
     * Bound by MineAudioActivity_ViewBinding, which also sends clicks on the content view and
     * change button to onClick.
     */
    @BindView(R.id.ma_content_view)
    TextView mContentView;

    @BindView(R.id.ma_record_view)
    MineInfoRecordView mRecordView;

    @BindView(R.id.ma_change_btn)
    LinearLayout mChangeBtn;

    /**
     * Set by onGetVoiceInfoError and cleared on success or on the retry tap, so a second tap
     * before the result arrives sends no extra request.
     */
    private boolean isInfoError = false;//加载资料出错后才需要显示重试view
    private AudioRecoderUtils mRecorderUtils;
    private UPlayer mPlayer;
    private InfoAudioCountDownTimer mTimer;
    /**
     * Held weakly so this field does not keep a dismissed dialog reachable; read in onResume and
     * onRequestPermissionsResult.
     */
    private WeakReference<PermissonMicDialog> mPermissionMicDialog;

    private Handler mainHandler;


    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_audio;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, for example after returning from the settings page the dialog can
        // open.
        if(mPermissionMicDialog != null && mPermissionMicDialog.get() != null && mPermissionMicDialog.get().isShowing()) {
            mPermissionMicDialog.get().hiddenContent();
        }
    }

    private boolean isFirstCreate = true;//仅在首次获得焦点时申请权限

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes again whenever a dialog or another window covers and uncovers the
        // activity; the flag limits the request to the first gain.
        if (hasFocus && isFirstCreate){
            isFirstCreate = false;
            requestPermission();
        }
    }

    @Override
    protected void initToolBar(TitleBuilder t) {
        t.setMiddleTitleText("语音简介")
                .setMiddleTitleTextSize(TypedValue.COMPLEX_UNIT_DIP,18)
                .setLeftDrawable(R.mipmap.icon_title_back_black);

    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton viewType) {
        // Only the left button is handled; other buttons are ignored.
        switch (viewType){
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        mContentView.setOnClickListener(this);
        mRecordView.setIMineInfoRecordViewListener(this);
        // The result arrives through onRefreshVoiceInfo or onGetVoiceInfoError.
        mPresenter.requestInfoData();
        mRecorderUtils = new AudioRecoderUtils();
        // Without this listener no onUpdate or onStop calls arrive, so neither the record length
        // nor the file path would be stored.
        mRecorderUtils.setOnAudioStatusUpdateListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playback when the screen leaves the foreground.
        mRecordView.onForceStopPlay();
    }

    @OnClick({R.id.ma_content_view, R.id.ma_change_btn})
    @Override
    public void onClick(View v) {
        // The content view reloads only in the error state, while the change button always
        // requests new info.
        if (v.getId() == R.id.ma_content_view) {
            if (isInfoError) {
                isInfoError = false;
                mPresenter.requestInfoData();
            }
        } else if (v.getId() == R.id.ma_change_btn) {
            mPresenter.requestInfoData();
        }
    }

    /**
     * Set only by the granted callback in requestPermission; nothing here sets it back to false.
     */
    private boolean isHavePermission;

    @Override
    public void onClickRecord() {
        if (isHavePermission) {
            // The clock is reset before recording starts; without permission, the request is made
            // again instead.
            mRecordView.updateTime("00:00");
            mRecorderUtils.startRecord();
        }else
            requestPermission();
    }

    @Override
    public void onCheckPermission() {
        requestPermission();
    }

    @Override
    public void onRecordFinish(boolean isCompleteRecord) {
        // A complete recording is stopped, which leads to onStop with the file path; an incomplete
        // one clears the stored path and is cancelled.
        if(isCompleteRecord) {
            if(mRecorderUtils != null) {
                mRecorderUtils.stopRecord();
            }
        } else {
            mPresenter.setVoicePath("");
            if(mRecorderUtils != null) {
                mRecorderUtils.cancelRecord();
            }
        }
    }

    @Override
    public void onClickPlay() {
        if(mPlayer != null) {
            mPlayer.stop();
        }
        // A new player is built for each play, and the previous one is stopped first so two never
        // sound at once.
        mPlayer = new UPlayer(mPresenter.getVoicePath());
        mPlayer.setOnUPlayerLisenter(this);
        mPlayer.start();

        if(mTimer == null) {
            mTimer = new InfoAudioCountDownTimer(this);
        }
        // The timer is created once and reused, and the isStart check keeps a running countdown
        // from restarting.
        if(!mTimer.isStart) {
            mTimer.startAudioTimer();
        }

    }

    @Override
    public void onClickPause() {
        if(mPlayer != null) {
            mPlayer.stop();
        }

        if(mTimer != null) {
            mTimer.stopAudioTimer();
        }

        // Shows the full length again, e.g. 75 s gives 75 % 3600 / 60 = 1 and 75 % 60 = 15, so
        // "01:15"; the % 3600 drops whole hours.
        long minute = mPresenter.getRecordTime() % 3600 / 60;
        long second = mPresenter.getRecordTime() % 60;
        String time = String.format("%02d:%02d", minute, second);
        mRecordView.updateTime(time);
    }

    @Override
    public void onClickReset() {
        // Clears the path and length that playback and upload read.
        mPresenter.setVoicePath("");
        mPresenter.setRecordTime(0L);
        if(mTimer != null) {
            mTimer.stopAudioTimer();
        }
    }

    @Override
    public void onClickCommit() {
        mPresenter.uploadVoice();
    }


    private void requestPermission() {
        // Granted sets the flag and enables the record view; rejected disables it, shows a toast
        // and opens the settings dialog.
        PermissionManager.checkMicPhone(MineAudioActivity.this,
                "为了使用语音简介功能，请先同意需",
            new PermissonCallBack() {
                @Override
                public void hasPermisson() {
                    isHavePermission = true;
                    mRecordView.updatePermission(true);
                }

                @Override
                public void noHasPermissionAndReject() {
                    mRecordView.updatePermission(false);
                    ToastUtil.showToast("请设置麦克风权限");
                    showPermissionDialog();
                }
            });
    }

    private void showPermissionDialog() {
        PermissonMicDialog dialog = AppCommon.showPermissonByMicDialog(MineAudioActivity.this, new PermissonMicDialog.PermissonDialogButtonClickLisener() {
            @Override
            public void click(PermissonMicDialog dialog, int statue) {
                dialog.dismiss();
                // Status 1 opens the app settings; any other value only dismisses the dialog.
                if (statue == 1) {
                    JumpPermissionManagement.GoToSetting(MineAudioActivity.this);
                }
            }
        });
        mPermissionMicDialog = new WeakReference<>(dialog);
    }

    @Override
    public void onUpdate(double db, long time) {

        // Divides by 1000 and drops the remainder, e.g. 65400 gives 65 seconds, shown as "01:05".
        long recordTime = time / 1000;
        mPresenter.setRecordTime(recordTime);

        long minute = recordTime % 3600 / 60;
        long second = recordTime % 60;
        String recordTimeStr = String.format("%02d:%02d", minute, second);
        mRecordView.updateTime(recordTimeStr);
    }

    @Override
    public void onStop(String soundFilePath) {
        // Called after stopRecord; this path is what onClickPlay and uploadVoice use.
        mPresenter.setVoicePath(soundFilePath);
    }

    @Override
    public void onPlayStop() {
        // Playback ended: the view returns to the finished state, the countdown stops and the
        // clock shows the full length.
        mRecordView.setState(MineInfoRecordState.RECORD_FINISH);

        if(mTimer != null) {
            mTimer.stopAudioTimer();
        }

        long minute = mPresenter.getRecordTime() % 3600 / 60;
        long second = mPresenter.getRecordTime() % 60;
        String time = String.format("%02d:%02d", minute, second);
        mRecordView.updateTime(time);
    }

    @Override
    public void onCountDown() {
        // Remaining seconds are the record length in ms minus the player position, e.g. 30 s and
        // 12500 ms give (30000 - 12500) / 1000 = 17, so "00:17"; relies on mPlayer set by
        // onClickPlay.
        int playTime = (int) (mPresenter.getRecordTime() * 1000 - mPlayer.getMedia().getCurrentPosition()) / 1000;
        int minute = playTime % 3600 / 60;
        int second = playTime % 60;
        String time = String.format("%02d:%02d", minute, second);
        mRecordView.updateTime(time);
    }

    @Override
    public void onRefreshVoiceInfo(String info) {
        mContentView.setText(info.replace("\\n","\n"));//服务端返回的换行符为字面 \n ，需替换为真实换行
        isInfoError = false;
    }

    @Override
    public void onGetVoiceInfoError() {
        isInfoError = true;
        mContentView.setText("加载失败，请点击重试");
    }

    @Override
    public void uploadSuccess() {
        // Tells the caller the voice was uploaded before closing.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player, timer and recorder; the recorder is cancelled, not stopped.
        if(mPlayer != null) {
            mPlayer.stop();
        }

        if(mTimer != null) {
            mTimer.stopAudioTimer();
        }

        if(mRecorderUtils != null) {
            mRecorderUtils.cancelRecord();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Handles only request code 11. Any denied entry clears hasPermission, and an empty result
        // array counts as granted because the loop never runs. Success only dismisses the dialog
        // and does not set isHavePermission.
        if (requestCode == 11){
            boolean hasPermission = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = false;
                }
            }

            if (hasPermission) {
                if(mPermissionMicDialog != null && mPermissionMicDialog.get() != null && mPermissionMicDialog.get().isShowing()) {
                    mPermissionMicDialog.get().dismiss();
                }
            }
        }
    }
}
