/*
 * Plays one video whose path arrives in the "path" extra, with the base toolbar hidden and a
 * layout back button that finishes. The source is set and started in onResume, and onDestroy stops
 * playback, drops the listeners and detaches the view to release it.
 */
package com.garsatix.manager.imagepicker.activity;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.garsatix.manager.base.activity.BaseActivity;

public class VideoPreviewActivity extends BaseActivity {

    private VideoView pre_video;
    private RelativeLayout video_back_btn;
    private String videoPath = "";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_video_pre;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        // Only the LEFT title button is handled, and it finishes the activity.
        switch (id){
            case LEFT:{
                finish();
            }
            break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        pre_video = findViewById(R.id.pre_video);
        video_back_btn = findViewById(R.id.video_back_btn);
        // Falls back to an empty string when no path is passed, and onResume then plays nothing.
        videoPath = (String)getParamsFromActivity("path","");

        video_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The source is set again and started on every resume. When VersionUtils.isAndroidQ() is
        // true, the file path is resolved to a content Uri through FileUtils; otherwise the path
        // is parsed directly.
        if (videoPath!=null && videoPath.length()>0){
            if (VersionUtils.isAndroidQ()){
                Uri uri = FileUtils.getVideoContentUri(this,videoPath);
                pre_video.setVideoURI(uri);
            }else {
                Uri uri = Uri.parse(videoPath);
                pre_video.setVideoURI(uri);
            }
            pre_video.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (pre_video != null) {
            pre_video.stopPlayback();
            // VideoView.setOnInfoListener exists only from API 17, so older devices skip this
            // call.
            if (Build.VERSION.SDK_INT >= 17) {
                pre_video.setOnInfoListener(null);
            }
            // Clearing the listeners and removing the view from its parent drops the references
            // back to this activity, and the field is nulled afterwards.
            pre_video.suspend();
            pre_video.setOnErrorListener(null);
            pre_video.setOnPreparedListener(null);
            pre_video.setOnCompletionListener(null);
            if(pre_video.getParent() != null){
                ((ViewGroup)pre_video.getParent()).removeView(pre_video);
            }
        }
        pre_video = null;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // 音频服务取自应用上下文，避免持有 Activity
        super.attachBaseContext(new ContextWrapper(newBase) {
            @Override
            public Object getSystemService(String name) {
                // Every other service name goes through the wrapped base context unchanged.
                if (Context.AUDIO_SERVICE.equals(name)) {
                    return getApplicationContext().getSystemService(name);
                }
                return super.getSystemService(name);
            }
        });
    }
}
