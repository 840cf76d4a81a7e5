/*
 * A reconnect overlay with a title, an error line, a GIF shown while reconnecting, a reconnect
 * button and a back button, whose taps go to a MatchReConnectLayoutListener. Both constructors
 * inflate the same layout into this view and then call initUI. initUI looks up the children, moves
 * the back button below a tall status bar, and picks the background and audio image from the call
 * mode. showReConnectView sets the title, and showReConnectError sets the message and GIF
 * visibility for a LiveReconnectState value.
 */
package com.melrivel.match.livekit.common.component.reconnect.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectState;

import pl.droidsonroids.gif.GifImageView;

/**
 * 重连布局
 */
public class MatchReConnectLayout extends RelativeLayout {

    private TextView titleView ;
    private TextView errorView ;
    private LinearLayout reConnectBtn ;
    private RelativeLayout backBtn ;
    private CallEnums.CallModeType mCallModeType ;
    private ImageView audioBgImageView ;
    private View rootView;
    private GifImageView gifImageView ;
    public void setMatchReConnectLayoutListener(MatchReConnectLayoutListener iMatchReConnectLayoutListener) {
        this.iMatchReConnectLayoutListener = iMatchReConnectLayoutListener;
    }

    /**
     * The button handlers call this directly, so it must be set, through the three-argument
     * constructor or the setter, before any tap.
     */
    private MatchReConnectLayoutListener iMatchReConnectLayoutListener ;

    public interface MatchReConnectLayoutListener{
        void onClickReconnectLive();
        void onClickReConnectBack();
    }

    public MatchReConnectLayout(Context context, MatchReConnectLayoutListener listener, CallEnums.CallModeType modeType) {
        super(context);
        mCallModeType = modeType ;
        LayoutInflater.from(context).inflate(R.layout.match_reconnect_layout,this);
        setMatchReConnectLayoutListener(listener);
        initUI();
    }
    /**
     * XML constructor: the mode stays null, so no audio image is shown and the match gradient
     * background is used.
     */
    public MatchReConnectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_reconnect_layout,this);
        initUI();
    }

    private void initUI() {
         rootView = findViewById(R.id.root_match_reconnect);
         audioBgImageView = (ImageView) findViewById(R.id.audio_empty_bg_image_view);
         errorView = (TextView) findViewById(R.id.match_re_error_view);
         reConnectBtn = (LinearLayout) findViewById(R.id.match_re_btn);
         backBtn = (RelativeLayout) findViewById(R.id.match_re_back_btn);
         titleView = (TextView) findViewById(R.id.match_re_title);
         gifImageView = (GifImageView) findViewById(R.id.gif_connect_ing);

        // When the status bar is taller than 20dp, the back button's top margin becomes the bar
        // height plus 6dp, so the button sits below the bar. For example, if dip2px gives 60 and
        // 18, a 72px bar yields a margin of 72 plus 18 = 90px.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statsBarHeight = DeviceUtils.getStatusBarHeight(getContext());
            if (statsBarHeight > ScreenUtils.dip2px(getContext(),20.0F)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backBtn.getLayoutParams();
                layoutParams.topMargin = statsBarHeight + ScreenUtils.dip2px(getContext(),6.0F);
                backBtn.setLayoutParams(layoutParams);
            }
        }
        if (mCallModeType == CallEnums.CallModeType.AUDIO_MODE) {
            audioBgImageView.setVisibility(VISIBLE);
        }

        // PARTY_MODE gets its own gradient, and every other mode, including null, gets the match
        // gradient.
        if(mCallModeType == CallEnums.CallModeType.PARTY_MODE){
            rootView.setBackgroundResource(R.drawable.party_empty_gradient);
        }else{
            rootView.setBackgroundResource(R.drawable.match_empty_gradient);
        }

        reConnectBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iMatchReConnectLayoutListener.onClickReconnectLive();
            }
        });

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                iMatchReConnectLayoutListener.onClickReConnectBack();
            }
        });

    }

    public void showReConnectView(String title){
        titleView.setText(title);
    }

    public void showReConnectError(String errorMsg,int reconnectState){
        // A null or empty message falls back to a mode-specific default, with AUDIO_MODE getting
        // the first variant.
        if(errorMsg != null && errorMsg.length() > 0){
            errorView.setText(errorMsg);
        }else {
            if(mCallModeType == CallEnums.CallModeType.AUDIO_MODE){
                errorView.setText("直播网络异常，点击重新连接");
            }else {
                errorView.setText("相亲网络异常，点击重新连接");
            }
        }

        // The GIF shows only in the reconnecting state, and every other state hides it.
        if(reconnectState == LiveReconnectState.LIVE_RECONNECT_ING){
            gifImageView.setVisibility(VISIBLE);
        }else{
            gifImageView.setVisibility(GONE);
        }
    }

}
