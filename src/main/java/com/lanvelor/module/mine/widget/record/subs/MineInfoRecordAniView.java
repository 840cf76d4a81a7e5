/*
 * Wraps the record button with a microphone icon and an animated background, treating each click
 * on the whole panel as a start/stop toggle. A click without permission only asks the listener to
 * check permission; with permission it alternates press and release on MineInfoRecordButton. The
 * button's finish result becomes onRecordClickFinish(true) for a long-enough recording, or false
 * together with a toast and a visual reset.
 */
package com.lanvelor.module.mine.widget.record.subs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.melrivel.common.AppCommon;

public class MineInfoRecordAniView extends FrameLayout implements MineInfoRecordButton.RecordButtonListener {

    private ImageView mRView;
    private FrameLayout mAniBgView;
    private MineInfoRecordButton mRecordButton;
    private boolean isAnimationn;
    private MineInfoRecordAniViewListener iMineInfoRecordAniViewListener;
    /**
     * Starts false, so clicks report missing permission until the host passes true through
     * MineInfoRecordView.updatePermission.
     */
    private boolean hasPermission  = false;

    public MineInfoRecordAniView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_mine_record_ani,this);
        initUI();
    }

    public MineInfoRecordAniView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_mine_record_ani,this);
        initUI();
    }

    public void setHasPermission(boolean hasPermission) {
        this.hasPermission = hasPermission;
    }

    public void setMineInfoRecordAniViewListener(MineInfoRecordAniViewListener iMineInfoRecordAniViewListener) {
        this.iMineInfoRecordAniViewListener = iMineInfoRecordAniViewListener;
    }

    /**
     * Registers itself as the button's listener; the click listener sits on this whole frame, so a
     * tap anywhere in the panel drives recording.
     */
    private void initUI(){
        mRView = (ImageView)findViewById(R.id.ma_r_view);
        mAniBgView = (FrameLayout)findViewById(R.id.ma_ani_bg_view);
        mRecordButton=(MineInfoRecordButton) findViewById(R.id.ma_a_view);
        mRecordButton.setRecordButtonListener(this);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks for which AppCommon.isFastDoubleNewClick(id, 800) returns true are
                // dropped before any state changes.
                if(AppCommon.isFastDoubleNewClick(v.getId(), 800L)){
                    return;
                }
                if(hasPermission) {
                    // isAnimationn tracks whether a press is in progress: the first click starts
                    // and the next one stops, until onLongClickFinish clears it.
                    isAnimationn = !isAnimationn;
                    if(isAnimationn){
                        mRView.setVisibility(View.INVISIBLE);
                        mAniBgView.setVisibility(View.VISIBLE);
                        if(null != iMineInfoRecordAniViewListener) {
                            iMineInfoRecordAniViewListener.onRecordClickStart();
                        }
                    }
                    // true sends a press and false a release; the release path changes no views
                    // here, because the finish callback handles them.
                    mRecordButton.onAction(isAnimationn);
                } else {
                    if(null != iMineInfoRecordAniViewListener) {
                        iMineInfoRecordAniViewListener.onRecordClickNoPermission();
                    }
                }

            }
        });
    }

    /**
     * Restores the idle look; MineInfoRecordView calls it on reset, and this class calls it after
     * a too-short recording.
     */
    public void reset() {
        mRView.setVisibility(View.VISIBLE);
        mAniBgView.setVisibility(View.INVISIBLE);
    }

    /**
     * Taps and the start of the progress ring need no handling here; only the finish result
     * matters.
     */
    @Override
    public void onClick() {
    }
    @Override
    public void onLongClick() {
    }

    @Override
    public void onLongClickFinish(int result) {
        // Cleared first so the next click starts a new press, whether the ring ran to its end or
        // the user released it.
        isAnimationn = false;
        // NORMAL means the time since the press reached the minimum; RECORD_SHORT, the other
        // value, means it did not.
        if(result == MineInfoRecordButton.NORMAL){
            if(null != iMineInfoRecordAniViewListener) {
                iMineInfoRecordAniViewListener.onRecordClickFinish(true);
            }
        }else{
            if(null != iMineInfoRecordAniViewListener) {
                iMineInfoRecordAniViewListener.onRecordClickFinish(false);
            }
            // The five-second minimum shown matches the 5500 ms threshold less the 300 ms touch
            // delay and the 200 ms animation.
            ToastUtil.showToast("时长最短5秒");
            reset();
        }
    }

    public interface MineInfoRecordAniViewListener {

        void onRecordClickStart();

        void onRecordClickFinish(boolean isSecond);

        void onRecordClickNoPermission();

    }

}
