/*
 * Plays a video full-screen: it hides the toolbar, reads a URL string from the launching intent's
 * extras and starts it in the bound VideoView.
 */
package com.lanvelor.module.mine.page;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import butterknife.BindView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.lanvelor.R;
import com.garsatix.manager.base.activity.BaseActivity;

public class CertVideoActivity extends BaseActivity {

    @BindView(R.id.videoView)
    VideoView mVideoView;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_cert_video;
    }


    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The activity must be launched with extras; a missing key gives an empty string, which is
        // still parsed and handed to the player.
        Bundle mBundle = getIntent().getExtras();
        String videoUrl = mBundle.getString("KEY_INTENT_ACTIVITY","");
        Uri uri = Uri.parse(videoUrl);
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }


}
