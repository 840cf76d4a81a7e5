/*
 * Shows a grid of media for picking, configuring the AndroidImagePicker instance from intent
 * extras before the grid fragment is attached. onCreate must run initData, initAndroidImagePicker,
 * initUI and initFragment in that order, since each step reads fields the one before it sets. The
 * activity registers itself as a selection listener on the picker, so the done button's text and
 * enabled state follow the picker's count until onDestroy unregisters it. Taps either open an
 * image or video preview in multi mode, or finish at once with the tapped item in single mode, and
 * completion is reported through the picker's callback while the activity result carries no data.
 */
package com.garsatix.manager.imagepicker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.baselibrary.R;
import com.android.baselibrary.activity.ActivityStackManager;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.adapter.ImageGridAdapter;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.imagepicker.fragment.ImagesGridFragment;
import com.melrivel.common.AppCommon;

import java.util.ArrayList;

/**
 * 多图选择
 */
public class ImagesGridActivity extends AppCompatActivity implements View.OnClickListener, AndroidImagePicker.OnImageSelectedListener {

    /**
     * Intent extra keys read by initData; when an extra is absent, each field gets the same
     * default as its declaration below, except the selected list, which becomes null.
     */
    public static final String EXTRA_DEFAULT_TITLE = "default_title";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_IMAGE_LIMIT = "image_limit";
    public static final String EXTRA_GIF_SIZE_LIMIT = "gif_size_limit";
    public static final String EXTRA_IMAGE_SIZE_LIMIT = "image_size_limit";
    public static final String EXTRA_DEFAULT_SELECTED_TYPE = "default_select_type";
    public static final String EXTRA_DEFAULT_SHOW_CAMERA = "default_show_camera";

    /**
     * Filled from the "key_pic_path" extra in initData.
     */
    String imagePath;//通过相机拍摄的照片路径


    /**
     * Replaced in initData by the incoming extra, so it is null when the caller passes no list;
     * only its size is used.
     */
    private ArrayList<String> resultList = new ArrayList<>();   //返回的图片列表
    private int selectLimit = 9;            //最大选择图片数量
    private int gifSizeLimit = 10;            //gif 图片大小限制
    private int imageSizeLimit = 20;            //图片大小限制
    private int selectType = 0;             //默认选择类型
    private boolean showCamera = false;     //是否显示相机
    private String titleString = "选择图片";

    private TextView mBtnOk;                 //完成按钮
    AndroidImagePicker androidImagePicker;
    ImagesGridFragment mFragment;

    private TextView tv_title_count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_images_grid);
        ActivityStackManager.getAppManager().addActivity(this);
        initData();
        initAndroidImagePicker();
        initUI();
        initFragment();
    }

    private void initData() {
        Intent intent = getIntent();
        titleString = intent.getStringExtra(EXTRA_DEFAULT_TITLE);
        if (TextUtils.isEmpty(titleString)){
            titleString = "选择图片";
        }
        resultList = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        selectLimit = intent.getIntExtra(EXTRA_IMAGE_LIMIT, 9);
        gifSizeLimit = intent.getIntExtra(EXTRA_GIF_SIZE_LIMIT, 10);
        imageSizeLimit = intent.getIntExtra(EXTRA_IMAGE_SIZE_LIMIT, 20);
        selectType = intent.getIntExtra(EXTRA_DEFAULT_SELECTED_TYPE, 0);
        showCamera = intent.getBooleanExtra(EXTRA_DEFAULT_SHOW_CAMERA, false);
        imagePath = intent.getStringExtra("key_pic_path");
    }

    private void initAndroidImagePicker() {
        androidImagePicker = AndroidImagePicker.getInstance();
        // Resetting the instance first, and clearing its selection after the settings, keeps state
        // from any earlier use of getInstance out of this session.
        androidImagePicker.clear();
        androidImagePicker.setShouldShowCamera(showCamera);        //显示拍照
        androidImagePicker.setSelectLimit(selectLimit);              //选中数量限制
        androidImagePicker.setGifSelectSizeLimit(gifSizeLimit);             //gif 大小限制
        androidImagePicker.setImageSelectSizeLimit(imageSizeLimit);             //图片大小限制
        androidImagePicker.setCurrentSelectedImageSetPosition(0);           //当前默认数据集
        androidImagePicker.setSelectType(selectType);
        androidImagePicker.setCurrentVideoPath("");//视频路径
        androidImagePicker.setCurrentPhotoPath("");//拍照路径
        androidImagePicker.clearSelectedImages();          //清理已选
        // Only the number of pre-selected paths goes to the picker, not the paths themselves; a
        // missing list counts as zero, so three incoming paths set the count to 3.
        if (resultList != null) {
            androidImagePicker.setSelectImageCount(resultList.size());
        } else {
            androidImagePicker.setSelectImageCount(0);
        }
        // Paired with removeOnImageItemSelectedListener in onDestroy.
        androidImagePicker.addOnImageSelectedListener(this);        //监听选择图片
    }

    private void initUI() {
        tv_title_count = findViewById(R.id.tv_title_count);
        mBtnOk = (TextView) findViewById(R.id.btn_ok);
        mBtnOk.setOnClickListener(this);

        tv_title_count.setText(titleString);

        // The count comes from setSelectImageCount in initAndroidImagePicker, and the limit comes
        // from selectLimit.
        int selectedCount = androidImagePicker.getSelectImageCount();
        int totalCount = androidImagePicker.getSelectLimit();

        //初始化选中按钮，类型 1 为视频
        if (selectedCount > 0) {
            if (androidImagePicker.getSelectedImages().size() > 0 && androidImagePicker.getSelectedImages().get(0).getType() == 1) {
                mBtnOk.setText(getResources().getString(R.string.select_complete, selectedCount + "", 1 + ""));
            } else {
                mBtnOk.setText(getResources().getString(R.string.select_complete, selectedCount + "", totalCount + ""));
            }
        }

        //初始化右上角，模式 0 为单选
        if (androidImagePicker.getSelectMode() == 0) {
            mBtnOk.setVisibility(View.GONE);
        } else {
            mBtnOk.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.btn_backpress).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Runs the same update the picker callback uses, so the button's final text and enabled
        // state come from onImageSelected; with a count of 0 it reads complete and is disabled.
        onImageSelected(androidImagePicker.getSelectImageCount(), androidImagePicker.getSelectLimit());
    }

    /**
     * On the first call a new grid fragment is created; if one already exists, only its loading
     * dialog is hidden and the same instance is put back into the container.
     */
    private void initFragment() {
        if (mFragment == null) {
            mFragment = new ImagesGridFragment();
        } else {
            mFragment.hideDialogLoading();
        }
        mFragment.setOnImageItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Drops a tap that isFastDoubleNewClick reports as a repeat on this view id within
                // 800 ms, which keeps a double tap from opening two screens or finishing twice.
                if (AppCommon.isFastDoubleNewClick(view.getId(), 800)) return;

                // 预览位置不含相机项
                int previewPosition = position;
                // With the camera tile shown, tapping position 3 previews image index 2; the
                // adapter lookups below still use the raw position.
                if (androidImagePicker.isShouldShowCamera()) {
                    previewPosition = position - 1;
                }
                if (androidImagePicker.getSelectMode() == 1) {
                    // Type 0 items open the image preview; any other type is treated as video, and
                    // its path goes to VideoPreviewActivity.
                    if (((ImageGridAdapter) parent.getAdapter()).getItem(position).getType() == 0) {
                        //点击tab 预览照片
                        go2Preview(previewPosition);
                    } else {
                        go2VideoPreview(((ImageGridAdapter) parent.getAdapter()).getItem(position).getPath());
                    }
                } else {
                    // Single mode: the tapped item is added and the completion callback fires
                    // immediately, without a done tap.
                    setResult(RESULT_OK);
                    ImageItem imageItem = ((ImageGridAdapter) parent.getAdapter()).getItem(position);
                    androidImagePicker.addSelectedImageItem(imageItem);
                    androidImagePicker.notifyOnImagePickComplete(androidImagePicker.getSelectedImages());
                    finish();
                }
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.container, mFragment).commit();
    }

    private void go2Preview(int position) {
        Intent intent1 = new Intent();
        intent1.putExtra("key_pic_selected", position);
        intent1.setClass(ImagesGridActivity.this, ImagePreviewActivity.class);
        // Request code 2347 is matched in onActivityResult, which finishes this screen when the
        // preview returns RESULT_OK.
        startActivityForResult(intent1, 2347);
    }

    private void go2VideoPreview(String path) {
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Reports whatever the picker currently holds as selected; the result intent carries no
        // data, so the images reach the caller only through the completion callback.
        if (v.getId() == R.id.btn_ok) {
            setResult(RESULT_OK);
            androidImagePicker.notifyOnImagePickComplete(androidImagePicker.getSelectedImages());
            finish();
        }
    }

    @Override
    public void onImageSelected(int selectCount, int selectLimit) {
        if (selectCount > 0) {
            mBtnOk.setEnabled(true);
            //初始化选中按钮
            if (androidImagePicker.getSelectedImages().size() > 0 && androidImagePicker.getSelectedImages().get(0).getType() == 1) {
                mBtnOk.setText(getResources().getString(R.string.select_complete, selectCount, 1));
            } else {
                mBtnOk.setText(getResources().getString(R.string.select_complete, selectCount, selectLimit));
            }
        } else {
            mBtnOk.setText(getResources().getString(R.string.complete));
            mBtnOk.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before teardown so the picker keeps no reference to this finished activity
        // and does not update its views.
        androidImagePicker.removeOnImageItemSelectedListener(this);
        super.onDestroy();
        ActivityStackManager.getAppManager().removeActivity(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, and request code 1431 is excluded outright; 2347 is the image
        // preview started by go2Preview.
        if (resultCode == RESULT_OK && requestCode != 1431) {
            if (requestCode == 2347) {
                // A confirmed preview closes the grid as well, passing RESULT_OK up to this
                // activity's caller.
                setResult(RESULT_OK);
                finish();
            }else if (requestCode == 1432){
                //从相机返回的数据  录制视频
                mFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

}
