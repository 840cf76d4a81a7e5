/*
 * Hosts the record panel: an animated record control, a play/stop button, reset and commit buttons
 * and a label for time or a prompt. The int state set through setState decides which controls
 * show, and clicks and record results move it between NONE, RECORD_FINISH and PLAY_ING. Each user
 * action is forwarded to IMineInfoRecordViewListener, which owns the actual recording and
 * playback; time text comes back through updateTime and permission results through
 * updatePermission.
 */
package com.lanvelor.module.mine.widget.record;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvelor.R;
import com.lanvelor.module.mine.widget.record.state.MineInfoRecordState;
import com.lanvelor.module.mine.widget.record.subs.MineInfoRecordAniView;

public class MineInfoRecordView extends FrameLayout implements View.OnClickListener, MineInfoRecordAniView.MineInfoRecordAniViewListener {

    private MineInfoRecordAniView mRecordView;
    private ImageView mPlayView;
    private TextView mTimeView;
    private LinearLayout mResetView;
    private LinearLayout mCommitView;
    private Handler mainHandler;
    /**
     * Current MineInfoRecordState value; setState is its only writer, and onClick and
     * onForceStopPlay branch on it.
     */
    private int state;

    private IMineInfoRecordViewListener iIMineInfoRecordViewListener;

    /**
     * Created lazily with the calling thread's looper; the first call comes from initUI through
     * setState(NONE), so it is bound to the thread that built the view.
     */
    private Handler getMainHandler() {
        if(null == mainHandler) {
            mainHandler = new Handler(Looper.myLooper());
        }
        return mainHandler;
    }

    public void setIMineInfoRecordViewListener(IMineInfoRecordViewListener iIMineInfoRecordViewListener) {
        this.iIMineInfoRecordViewListener = iIMineInfoRecordViewListener;
    }

    public MineInfoRecordView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_mine_record,this);
        initUI();
    }

    public MineInfoRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mine_record,this);
        initUI();
    }

    /**
     * Wires the child views from view_mine_record, then enters NONE so only the record control and
     * the prompt show.
     */
    private void initUI() {
        mRecordView = (MineInfoRecordAniView) findViewById(R.id.ma_ani_view);
        mRecordView.setMineInfoRecordAniViewListener(this);

        mPlayView = (ImageView) findViewById(R.id.ma_play_view);
        mPlayView.setOnClickListener(this);
        mResetView = (LinearLayout) findViewById(R.id.ma_reset);
        mResetView.setOnClickListener(this);
        mCommitView = (LinearLayout) findViewById(R.id.ma_commit);
        mCommitView.setOnClickListener(this);
        mTimeView = (TextView) findViewById(R.id.ma_time_view);
        setState(MineInfoRecordState.NONE);
    }

    /**
     * Posting lets callers on other threads update the label; the text is applied on the handler's
     * thread after any posts already queued.
     */
    public void updateTime(final String time) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                mTimeView.setText(time);
            }
        });
    }

    /**
     * Only acts in PLAY_ING: it reports a pause and returns to RECORD_FINISH. With no listener
     * set, the state stays PLAY_ING.
     */
    public void onForceStopPlay() {
        if(state == MineInfoRecordState.PLAY_ING) {
            if(null != iIMineInfoRecordViewListener) {
                iIMineInfoRecordViewListener.onClickPause();
                setState(MineInfoRecordState.RECORD_FINISH);
            }
        }
    }

    /**
     * Forwarded to the record control, which checks it on each click before starting.
     */
    public void updatePermission(boolean hasPermission) {
        mRecordView.setHasPermission(hasPermission);
    }

    /**
     * All four controls are hidden first, so each case only lists what it shows; RECORD_ING and
     * any other value leave all four hidden, and only NONE changes the label.
     */
    public void setState(@MineInfoRecordState int state) {
        this.state = state;
        mPlayView.setVisibility(View.INVISIBLE);
        mRecordView.setVisibility(View.INVISIBLE);
        mResetView.setVisibility(View.INVISIBLE);
        mCommitView.setVisibility(View.INVISIBLE);
        switch (state) {
            case MineInfoRecordState.NONE: //未开始录音
                updateTime("点击按钮开始朗读或自由发挥");
                mRecordView.setVisibility(View.VISIBLE);
                break;
            case MineInfoRecordState.RECORD_FINISH: //录制完成
                mPlayView.setVisibility(View.VISIBLE);
                mPlayView.setImageResource(R.mipmap.icon_record_play);
                mResetView.setVisibility(View.VISIBLE);
                mCommitView.setVisibility(View.VISIBLE);
                break;
            case MineInfoRecordState.PLAY_ING: // 试听中
                mPlayView.setVisibility(View.VISIBLE);
                mPlayView.setImageResource(R.mipmap.icon_record_stop);
                break;
        }
    }

    @Override
    public void onClick(View v) {
       // The play button toggles between playing and finished; in other states, or without a
       // listener, the click does nothing.
       if(v.getId() == R.id.ma_play_view) {
           if(null != this.iIMineInfoRecordViewListener) {
               if(state == MineInfoRecordState.RECORD_FINISH) {
                   iIMineInfoRecordViewListener.onClickPlay();
                   setState(MineInfoRecordState.PLAY_ING);
               } else  if(state == MineInfoRecordState.PLAY_ING) {
                   iIMineInfoRecordViewListener.onClickPause();
                   setState(MineInfoRecordState.RECORD_FINISH);
               }
           }
       } else if(v.getId() == R.id.ma_reset) {
           // The view state and the record control are reset even when no listener is set; the
           // listener hears onClickReset last.
           setState(MineInfoRecordState.NONE);
           mRecordView.reset();
           if(null != iIMineInfoRecordViewListener) {
               iIMineInfoRecordViewListener.onClickReset();
           }
       } else if(v.getId() == R.id.ma_commit) {
           // Commit leaves the state unchanged; the listener decides what follows.
           if(null != iIMineInfoRecordViewListener) {
               iIMineInfoRecordViewListener.onClickCommit();
           }
       }
    }

    /**
     * Starting a recording changes no state here; the record control stays visible while the
     * listener starts recording.
     */
    @Override
    public void onRecordClickStart() {
        if(null != iIMineInfoRecordViewListener) {
            iIMineInfoRecordViewListener.onClickRecord();
        }
    }

    /**
     * isSecond is true when the recording met the minimum length: the panel then offers play,
     * reset and commit; otherwise it returns to the prompt. The state is set before the listener
     * is told.
     */
    @Override
    public void onRecordClickFinish(boolean isSecond) {
        if(isSecond) {
            setState(MineInfoRecordState.RECORD_FINISH);
        } else {
            setState(MineInfoRecordState.NONE);
        }
        if(null != iIMineInfoRecordViewListener) {
            iIMineInfoRecordViewListener.onRecordFinish(isSecond);
        }
    }

    /**
     * Clicks without permission become a permission request for the host.
     */
    @Override
    public void onRecordClickNoPermission() {
        if(null != iIMineInfoRecordViewListener) {
            iIMineInfoRecordViewListener.onCheckPermission();
        }
    }
}
