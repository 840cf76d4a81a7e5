/*
 * Hosts a picture selector fragment whose settings come from launch extras and returns the picked
 * media to the caller. initData must run first, reading the extras into fields and deriving the
 * mime type and selection mode from them. onCreate feeds those fields into the PictureSelector
 * builder and adds the built fragment only on a fresh start. When selection ends, onSelectFinish
 * either packs the chosen LocalMedia list under "data" with RESULT_OK or simply finishes.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.glide.GlideEngine;

import java.util.ArrayList;

/**
 * 描述：      // 相册activity 主要用来承载fragment
 */
public class PictureChooseActivity extends AppCompatActivity implements IBridgePictureBehavior {
    /**
     * Keys callers put on the launch intent; initData reads each one with its own default.
     */
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_IMAGE_LIMIT = "image_limit";
    public static final String EXTRA_GIF_SIZE_LIMIT = "gif_size_limit";
    public static final String EXTRA_IMAGE_SIZE_LIMIT = "image_size_limit";
    public static final String EXTRA_DEFAULT_SELECTED_TYPE = "default_select_type";
    public static final String EXTRA_DEFAULT_SHOW_CAMERA = "default_show_camera";
    public static final String EXTRA_DEFAULT_TITLE = "default_title";
    public static final String EXTRA_MAX_RECORD_VIDEO_SECOND = "default_max_record_video_second";
    private ArrayList<String> resultList= new ArrayList<>();
    private String title = "";
    private int selectLimit = 9;
    private int gifSizeLimit = 10;
    private int imageSizeLimit = 20;
    /**
     * 0 means images, 1 everything, 2 videos; initData maps it to selectMineType.
     */
    private int selectType = 0;
    private boolean showCamera = false;
    /**
     * This initial value survives only when selectType is outside 0 to 2, since the default
     * selectType 0 replaces it with images.
     */
    private int selectMineType = SelectMimeType.ofAll();
    private int selectModel = SelectModeConfig.MULTIPLE;
    private boolean isDirReturn = false;
    /**
     * maxVideoCount and maxVideoDuration are not read from the intent, so every launch uses 1
     * video and 15 seconds.
     */
    private int maxVideoCount = 1;
    private int maxVideoDuration = 15;
    private int maxRecordDuration = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ps_picture_choose_activity);
        // Must precede the builder calls, which read the fields initData fills in.
        initData();
        PictureSelectorFragment pictureSelectorFragment = PictureSelector.create(this)
                .openGallery(selectMineType)
                //外部指定选择模型
                .setSelectionMode(selectModel)
                //指定选择完毕是否直接返回
                .isDirectReturnSingle(isDirReturn)
                //指定选择标题
                .setTitleText(title)
                //指定选择引擎
                .setImageEngine(GlideEngine.createGlideEngine())
                //指定最大选择图片数量
                .setMaxSelectNum(selectLimit)
                //指定最大选择视频数量
                .setMaxVideoSelectNum(maxVideoCount)
                //指定最大视频选择时长
                .setSelectMaxDurationSecond(maxVideoDuration)
                //指定最大录制时长
                .setRecordVideoMaxSecond(maxRecordDuration)
                //是否支持动图
                .isGif(true)
                //是否支持webp
                .isWebp(false)
                //指定是否支持相机
                .isDisplayCamera(showCamera)
                //指定条目显示列数
                .setImageSpanCount(3)
                //构建获取fragment
                .build();
        // After recreation the fragment manager restores the earlier fragment, so the one just
        // built is not added and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.fragment_container,
                            pictureSelectorFragment,
                            pictureSelectorFragment.getFragmentTag())
                    .addToBackStack(pictureSelectorFragment.getFragmentTag())
                    .commitAllowingStateLoss();
        }
    }


    /**
     * 获取启动参数
     */
    private void initData() {
        Intent intent = getIntent();
        // getStringArrayListExtra returns null when the extra is absent, replacing the empty list.
        resultList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        selectLimit = intent.getIntExtra(EXTRA_IMAGE_LIMIT, 9);
        gifSizeLimit = intent.getIntExtra(EXTRA_GIF_SIZE_LIMIT, 10);
        imageSizeLimit  = intent.getIntExtra(EXTRA_IMAGE_SIZE_LIMIT, 20);
        selectType = intent.getIntExtra(EXTRA_DEFAULT_SELECTED_TYPE, 0);
        showCamera = intent.getBooleanExtra(EXTRA_DEFAULT_SHOW_CAMERA, false);
        // Without the extra, title becomes null rather than keeping "".
        title = intent.getStringExtra(EXTRA_DEFAULT_TITLE);
        maxRecordDuration = intent.getIntExtra(EXTRA_MAX_RECORD_VIDEO_SECOND, 60);
        // Any other selectType leaves selectMineType at its ofAll starting value.
        if (selectType == 0) {
            selectMineType = SelectMimeType.ofImage();
        } else if (selectType == 1) {
            selectMineType = SelectMimeType.ofAll();
        } else if (selectType == 2) {
            selectMineType = SelectMimeType.ofVideo();
        }

        // A limit of exactly 1 switches to single mode and returns as soon as one item is picked;
        // any other limit keeps multiple selection.
        if (selectLimit == 1) {
            selectModel = SelectModeConfig.SINGLE;
            isDirReturn = true;
        }
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        // Any code other than RESULT_OK finishes without calling setResult, so the caller receives
        // the default RESULT_CANCELED.
        if (result.mResultCode == Activity.RESULT_OK) {
            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(result.mResultData);
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("data", selectList);
            setResult(Activity.RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

}//end class
