/*
 * Screen for composing and publishing a post made of text, an optional topic, and either up to
 * nine images or one short video. The presenter holds the selected image paths, the video path,
 * Uri and size, and the post type. The activity runs the pickers, the camera and the runtime
 * permission dialogs, and onActivityResult writes their results back into the presenter. When the
 * user leaves with unsaved input, a draft can be stored with fastjson in shared preferences;
 * initUiAndListener restores it. Text-only posts are submitted through the presenter, which
 * answers through hideDialogLoading and commitSuccess; posts with media go to the
 * DynamicSendManager singleton and the screen closes at once. The topic list and whether posting
 * is still allowed today arrive through refreshTopic after fecthTopicList is called.
 */
package com.app.dynamic.page;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.picture.AppCompressImageUtil;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.GetPathFromUri;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.common.MClearEditText;
import com.android.baselibrary.widget.common.NoScrollGridView;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.R;
import com.app.dynamic.adapter.DynamicGridAdapter;
import com.app.dynamic.adapter.DynamicTopicAdapter;
import com.app.dynamic.divider.RecycleGridDivider;
import com.app.dynamic.event.DynamicCreateSendEvent;
import com.app.dynamic.event.DynamicEvent;
import com.app.dynamic.iview.IDynamicSendView;
import com.app.dynamic.manager.DynamicSendManager;
import com.app.dynamic.presenter.DynamicSendPresenter;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.config.Constants;
import com.melrivel.common.dialog.CustomMainDialog;
import com.melrivel.common.entity.dynamic.DynamicSendInfoBean;
import com.melrivel.common.entity.dynamic.DynamicTopicBean;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.common.util.AppSPUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * isFirstCreate 是否首次创建 首次创建判断是在onWindowFocusChanged回调中
 * 发送动态
 *
 */
public class DynamicSendActivity extends BaseActivity<DynamicSendPresenter>
        implements IDynamicSendView, DynamicGridAdapter.DeleteImageListener {

    //上传的视频内容
    private RelativeLayout dynamic_video_img_back;
    /**
     * The delete icon clears the chosen video and the image shows its preview frame; their
     * container is visible only while a video is selected.
     */
    private ImageView video_delete, dynamic_video_img;

    //编辑框
    private MClearEditText mEditText;
    //图片列表
    private NoScrollGridView mGridView;
    /**
     * Grid adapter over the presenter's selected image paths; it is refreshed with setData after
     * every change to that list, and it calls back deleteImage and addMoreImage.
     */
    private DynamicGridAdapter mGridAdapter;

    /**
     * Output path of the last camera capture, set in gotoCamera before the camera starts and read
     * back in onActivityResult; being static, it is shared by every instance of this activity in
     * the process.
     */
    private static String TEMP_PHOTO;
    /**
     * Hidden while any image or a video is selected, and shown again when the selection becomes
     * empty.
     */
    private ImageView moreImgButton;//添加图片按钮
    /**
     * Two-item sheet built in initActionSheet: index 0 takes a photo, any other index opens the
     * picker.
     */
    private ActionSheet mActionSheet;
    private InputMethodManager mInputMethodManager;

    /**
     * The topic area stays hidden until refreshTopic receives a non-empty list.
     */
    private LinearLayout ll_topic;
    private RecyclerView rc_dynamic_topic;
    private DynamicTopicAdapter adapter;
    private List<DynamicTopicBean.TopicData> topicList = new ArrayList<>();//话题列表
    /**
     * topic_id is a decimal string in which "0" means no topic; it comes from the intent, may be
     * overwritten by a draft, and refreshTopic uses it to preselect a topic.
     */
    private String type, topic_id = "0";//topic_id话题ID
    /**
     * Source of entry taken from the intent, default "0"; Integer.valueOf parses it when posting
     * media, saving a draft or reporting success, so it must hold a decimal integer.
     */
    private String enter_type;//进入来源

    /**
     * Blocks a second publish tap; set when publishing starts and cleared in hideDialogLoading and
     * commitSuccess.
     */
    private boolean isCommit = false;
    /**
     * Cleared the first time the window gains focus.
     */
    private boolean isFirstCreate = true;
    /**
     * Becomes false once refreshTopic reports that no more posts are allowed today; publishing,
     * adding media and tapping the text box then only show a toast. It starts true, so the screen
     * works before the topic request answers.
     */
    private boolean isAddMoment = true;

    /**
     * 访问相机权限信息
     */
    private final String[] PERMISSION_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * 访问文件权限信息
     */
    private final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * Request codes shared by startActivityForResult and permission requests: 1 serves both the
     * camera capture and the camera permission request, 2 both the older picker result and the
     * storage permission request, 3 the video chooser. The newer picker uses 0x10 instead.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_FILE = 2;
    private final int REQUEST_CODE_PICK = 3;

    /**
     * 弹窗
     */
    private WeakReference<PermissonDialog> mPermissionDialog;

    @Override
    protected void onResume() {
        super.onResume();
        // The settings-guide dialog created after a don't-ask-again denial is held only weakly, so
        // get() may return null once it is collected; if it is still showing when the screen
        // resumes, its content is hidden.
        if(mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()){
            mPermissionDialog.get().hiddenContent();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_dynamic_send;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        switch (button) {
            case LEFT://点击返回
                // Leaving with no text, no video path and no selected images discards any saved
                // draft; otherwise the user is asked whether to keep one.
                if ((TextUtils.isEmpty(mEditText.getText().toString())
                        && TextUtils.isEmpty(mPresenter.getVideoPath())
                        && mPresenter.getmSelectPath().size() <= 0)) {
                    AppSPUtils.put("app_history_dynamic", "");
                    hiddenKeyBoard();
                    finish();
                } else {
                    showSaveDialog();//非空判断//提示保存为草稿
                }
                break;
            case RIGHT://点击发布
                // Taps within 800 ms of a previous tap are ignored, as is any tap while a
                // submission is in flight.
                if (AppCommon.isFastDoubleClick(800L) || isCommit) {
                    return;
                }
                if (!isAddMoment) {
                    ToastUtil.showToast("每天最多发5条动态，明天再来吧~");
                    return;
                }
                // Set before either branch; in the text branch hideDialogLoading or commitSuccess
                // clears it, while the media branch finishes the screen.
                isCommit = true;
                hiddenKeyBoard();
                // Reset first, so a topic preselected earlier counts only if it is still selected
                // in the adapter; select index -1 means none.
                topic_id = "0";//topic_id话题ID
                if (adapter.getSelect_index() != -1) {
                    topic_id = "" + adapter.getData().get(adapter.getSelect_index()).getId();
                }
                // Text-only posts go through the presenter, and the screen stays open until it
                // answers. Posts with images or a video are packed into a DynamicSendInfoBean,
                // including the Uri and size, and handed to the DynamicSendManager singleton; the
                // screen closes right after.
                if (TextUtils.isEmpty(mPresenter.getVideoPath())
                        && mPresenter.getmSelectPath().size() <= 0) {//上传文字
                    commitDynamic();
                } else {//上传视频or图片时直接结束activity
                    DynamicSendInfoBean dynamicSendInfoBean = new DynamicSendInfoBean();
                    dynamicSendInfoBean.setTopic_id(topic_id);
                    dynamicSendInfoBean.setContent(mEditText.getText().toString());
                    dynamicSendInfoBean.setmSelectPath(mPresenter.getmSelectPath());
                    dynamicSendInfoBean.setVideoPath(mPresenter.getVideoPath());
                    dynamicSendInfoBean.setVideoUri(mPresenter.getVideoUri());
                    dynamicSendInfoBean.setVideoWidth(mPresenter.getVideoWidth());
                    dynamicSendInfoBean.setVideoHeight(mPresenter.getVideoHeight());
                    dynamicSendInfoBean.setType(mPresenter.getType());
                    // Integer.valueOf throws NumberFormatException if enter_type is not a decimal
                    // integer; when the extra is absent it is "0".
                    dynamicSendInfoBean.setEnter_type(Integer.valueOf(enter_type));
                    DynamicSendManager.getInstance().sendDynamic(DynamicSendActivity.this, dynamicSendInfoBean);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void hideDialogLoading() {
        // Clearing isCommit here lets publish be tapped again after any loading dialog closes,
        // including the one shown while a picked video is checked.
        super.hideDialogLoading();
        isCommit = false;
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        // The right title text becomes a 58 by 28 dp rounded button, 8 dp from the right edge and
        // vertically centred; its layout params are cast to RelativeLayout ones, so its parent
        // must be a RelativeLayout.
        TextView titleRightTextView = mTitleBuilder.getTitleRightTextView();
        titleRightTextView.setBackgroundResource(R.drawable.yellow_15_corners);
        titleRightTextView.setTextSize(16);
        titleRightTextView.setGravity(Gravity.CENTER);
        titleRightTextView.setPadding(0, 0, 0, 0);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleRightTextView.getLayoutParams();
        layoutParams.width = ScreenUtils.dip2px(this, 58);
        layoutParams.height = ScreenUtils.dip2px(this, 28);
        layoutParams.rightMargin = ScreenUtils.dip2px(this, 8);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        titleRightTextView.setLayoutParams(layoutParams);
        mTitleBuilder.setMiddleTitleText("发布动态")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setRightText("发布")
                .setRightTextColor(Color.parseColor("#1F1F1F"));
    }

    /**
     * 主动请求权限
     */
    private void requestFilePermission() {
        // Three outcomes. If the permission is granted, the new picker opens directly. If it was
        // denied before, an explanation is shown and the request is made again. If it was denied
        // with don't-ask-again, a settings dialog is shown as well.
        PermissionUtils.checkPermission(this, PERMISSION_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoFileChooseNew();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionManager.showPermissionContentDialog(DynamicSendActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        // On confirm, the storage permission is requested under REQUEST_CODE_FILE
                        // and the answer arrives in onRequestPermissionsResult; cancel does
                        // nothing.
                        PermissionUtils.requestPermission(DynamicSendActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                    }

                    @Override
                    public void onPermissionCancelClick() {
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionManager.showPermissionContentDialog(DynamicSendActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        // The system request is still made. The settings dialog is kept in
                        // mPermissionDialog so that onResume and onRequestPermissionsResult can
                        // hide or dismiss it, and its button index 1 opens the app's system
                        // settings page.
                        PermissionUtils.requestPermission(DynamicSendActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                        // Any exception from creating or showing the dialog is swallowed, which
                        // leaves only the system request.
                        try {
                            PermissonDialog permissonDialog = AppCommon.showPermissonDialog(DynamicSendActivity.this,1, "需要以下权限，以正常使用发动态、换头像、发送图片等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dialog, int index) {
                                    dialog.dismiss();
                                    if (index == 1) {
                                        JumpPermissionManagement.GoToSetting(DynamicSendActivity.this);
                                    }
                                }
                            });
                            permissonDialog.show();
                            mPermissionDialog = new WeakReference<>(permissonDialog);
                        }catch (Exception e){}
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }
        });
    }

    /**
     * 主动请求权限
     */
    private void requestCameraPermission() {
        // Camera and storage are checked together; the explanation names only the permissions that
        // the callback reports as denied.
        PermissionUtils.checkMorePermissions(this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoCamera();//打开相机
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                String per;
                // One denied permission is named by comparing it with PERMISSION_STORAGE; two
                // denied permissions name both. For example, permission = {CAMERA} gives the
                // camera wording.
                if (permission.length == 1) {
                    per = permission[0].equals(PERMISSION_STORAGE) ? "存储权限。" : "摄像头权限。";
                } else {
                    per = "存储权限和摄像头权限。";
                }
                PermissionManager.showPermissionContentDialog(DynamicSendActivity.this, "为了使用拍照功能，请先同意"+per, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        // The answer arrives in onRequestPermissionsResult under
                        // REQUEST_CODE_CAMERA; a grant there leads to gotoCamera.
                        PermissionUtils.requestMorePermissions(DynamicSendActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);//系统回调 onRequestPermissionsResult
                    }

                    @Override
                    public void onPermissionCancelClick() {
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                String per;
                if (permission.length == 1) {
                    per = permission[0].equals(PERMISSION_STORAGE) ? "存储权限。" : "摄像头权限。";
                } else {
                    per = "存储权限和摄像头权限。";
                }
                PermissionManager.showPermissionContentDialog(DynamicSendActivity.this, "为了使用拍照功能，请先同意"+per, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        // As in the storage flow, the request is repeated and a settings dialog is
                        // shown and remembered weakly; its button index 1 leads to system
                        // settings.
                        PermissionUtils.requestMorePermissions(DynamicSendActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);//系统回调 onRequestPermissionsResult
                        try {
                            PermissonDialog permissonDialog = AppCommon.showPermissonDialog(DynamicSendActivity.this,2, "需要以下权限，以正常使用拍照功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dialog, int index) {
                                    dialog.dismiss();
                                    if (index == 1) {
                                        JumpPermissionManagement.GoToSetting(DynamicSendActivity.this);
                                    }
                                }
                            });
                            permissonDialog.show();
                            mPermissionDialog = new WeakReference<>(permissonDialog);
                        }catch (Exception e){}
                    }

                    @Override
                    public void onPermissionCancelClick() {

                    }
                });
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flag flips once, on the first gain of focus; later focus changes leave it false.
        if (hasFocus && isFirstCreate) {
            isFirstCreate = false;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The action sheet is created first; its items route to requestCameraPermission and
        // requestFilePermission.
        initActionSheet();
        //初始化话题信息
        type = getParamsFromActivity("type", "0");
        topic_id = getParamsFromActivity("topic_id", "0");
        enter_type = getParamsFromActivity("enter_type", "0");
        //视频文件
        dynamic_video_img = (ImageView) findViewById(R.id.dynamic_video_img);
        dynamic_video_img_back = (RelativeLayout) findViewById(R.id.dynamic_video_img_back);
        video_delete = (ImageView) findViewById(R.id.video_delete);
        TextView dynamic_send_tip = (TextView) findViewById(R.id.dynamic_send_tip);
        if (type.equals("1")) {
            dynamic_send_tip.setVisibility(View.GONE);
        } else {
            dynamic_send_tip.setVisibility(View.VISIBLE);
        }

        mEditText = (MClearEditText) findViewById(R.id.dynamic_new_text);
        mGridView = (NoScrollGridView) findViewById(R.id.dynamic_grid_view);
        moreImgButton = (ImageView) findViewById(R.id.dynamic_more_btn);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A restored draft may replace this type further down.
        mPresenter.setType(Integer.parseInt(type));

        // The adapter starts from the presenter's current selection list; later replacements of
        // that list reach it through setData.
        mGridAdapter = new DynamicGridAdapter(this, mPresenter.getmSelectPath());
        mGridView.setAdapter(mGridAdapter);
        mGridAdapter.setDeleteImageListener(this);

        //今日发布数已满时点击提示
        mEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isAddMoment) {
                    ToastUtil.showToast("每天最多发5条动态，明天再来吧~");
                }
            }
        });

        //点击添加按钮
        moreImgButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Debounced per view at 800 ms. When posting is blocked for today only a toast is
                // shown; otherwise the keyboard is hidden and the storage permission flow opens
                // the picker.
                if(!AppCommon.isFastDoubleNewClick(view.getId(), 800L)) {
                    if (!isAddMoment) {
                        ToastUtil.showToast("每天最多发5条动态，明天再来吧~");
                        return;
                    }
                    hiddenKeyBoard();//在点击添加按钮时隐藏键盘
                    requestFilePermission();
                }
            }
        });

        video_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing both the path and the Uri makes the empty checks in the title handlers
                // treat the post as having no video, and the add button returns.
                mPresenter.setVideoPath("");
                mPresenter.setVideoUri(null);
                dynamic_video_img_back.setVisibility(View.GONE);
                dynamic_video_img.setImageDrawable(null);
                moreImgButton.setVisibility(View.VISIBLE);
            }
        });

        // The topic list is set up before the draft is restored and before fecthTopicList, so
        // refreshTopic always finds the adapter in place.
        initTopicRecycle();//创建话题列表
        //获取暂时缓存的数据动态
        String history = (String) AppSPUtils.get("app_history_dynamic", "");
        if (!TextUtils.isEmpty(history)) {//不为空
            DynamicSendInfoBean bean = JSON.parseObject(history, DynamicSendInfoBean.class);
            if (bean != null) {
                // The restored topic_id replaces the intent value and is matched against the
                // topics later, in refreshTopic.
                topic_id = bean.getTopic_id();
                if (!TextUtils.isEmpty(bean.getContent())) {
                    mEditText.setText(bean.getContent());
                    mEditText.setSelection(mEditText.getText().toString().length());
                }
                mPresenter.setType(bean.getType());
                mPresenter.setVideoPath(bean.getVideoPath());
                mPresenter.setVideoUri(bean.getVideoUri());
                mPresenter.setVideoWidth(bean.getVideoWidth());
                mPresenter.setVideoHeight(bean.getVideoHeight());
                // Only image paths whose files still exist are kept; for example, a draft with
                // three paths, one of whose files was deleted, restores two. An empty list is
                // passed through unchanged.
                if (bean.getmSelectPath().size() > 0) {//防止缓存的路径不存在
                    ArrayList<String> tempList = new ArrayList<>();
                    for (int i = 0; i < bean.getmSelectPath().size(); i++) {
                        File tempFile = new File(bean.getmSelectPath().get(i));
                        if (tempFile.exists()) {
                            tempList.add(bean.getmSelectPath().get(i));
                        }
                    }
                    mPresenter.setmSelectPath(tempList);
                } else {
                    mPresenter.setmSelectPath(bean.getmSelectPath());
                }
                // A non-empty video path takes priority over images. On Android Q and later the
                // path is turned into a content Uri for Glide and the presenter, because the draft
                // stores no Uri; below Q the preview appears only if the file still exists.
                if (mPresenter.getVideoPath() != null && mPresenter.getVideoPath().length() > 0) {//视频
                    if (VersionUtils.isAndroidQ()) {
                        Uri uri = FileUtils.getVideoContentUri(this, mPresenter.getVideoPath());
                        GlideUtils.getInstance().LoadContextBitmap(this, uri, dynamic_video_img, 0, 0);
                        mPresenter.setVideoUri(uri);
                        dynamic_video_img_back.setVisibility(View.VISIBLE);
                        moreImgButton.setVisibility(View.GONE);
                    } else {
                        File tempFile = new File(mPresenter.getVideoPath());
                        if (tempFile.exists()) {
                            GlideUtils.getInstance().LoadContextBitmap(this, mPresenter.getVideoPath(), dynamic_video_img, 0, 0);
                            dynamic_video_img_back.setVisibility(View.VISIBLE);
                            moreImgButton.setVisibility(View.GONE);
                        }
                    }
                } else {//图片
                    // For an image draft the video preview is cleared, the grid shows the kept
                    // paths, and the add button is hidden.
                    if (mPresenter.getmSelectPath().size() > 0) {
                        dynamic_video_img_back.setVisibility(View.GONE);
                        dynamic_video_img.setImageDrawable(null);
                        mGridAdapter.setData(mPresenter.getmSelectPath());
                        if (mPresenter.getmSelectPath().size() > 0) {
                            moreImgButton.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
        // The topic result arrives in refreshTopic, which also sets isAddMoment.
        mPresenter.fecthTopicList();//获取话题列表
        // Announces that the compose screen was created, then clears any send info left in the
        // DynamicSendManager singleton.
        EventBusUtil.postEventByEventBus(new DynamicCreateSendEvent(),"DynamicCreateSendEvent");
        DynamicSendManager.getInstance().clearSendInfo();//清除发送信息
    }

    /**
     * 初始化话题列表
     */
    private void initTopicRecycle() {
        ll_topic = (LinearLayout) findViewById(R.id.ll_topic);
        rc_dynamic_topic = (RecyclerView) findViewById(R.id.rc_dynamic_topic);
        // Topics show three per row with 10 dp gaps; the adapter starts on the empty topicList
        // field, and refreshTopic replaces its data.
        rc_dynamic_topic.setLayoutManager(new GridLayoutManager(this, 3));
        rc_dynamic_topic.addItemDecoration(new RecycleGridDivider(ScreenUtils.dip2px(this, 10)));
        adapter = new DynamicTopicAdapter(R.layout.dynamic_item_topic, topicList);
        rc_dynamic_topic.setAdapter(adapter);
    }

    /**
     * 初始化ActionSheet
     */
    private void initActionSheet() {
        List<ActionSheetBean> actionSheetBeen = new ArrayList<>();
        ActionSheetBean bean = new ActionSheetBean(0, "拍照");
        ActionSheetBean bean2 = new ActionSheetBean(1, "从手机相册中选取");
        actionSheetBeen.add(bean);
        actionSheetBeen.add(bean2);
        mActionSheet = new ActionSheet(this);
        mActionSheet.addItems(actionSheetBeen);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean index) {
                mActionSheet.dismiss();
                // Index 0 is the photo item; every other index, here only 1, goes to the storage
                // permission flow and the picker.
                if (index.getIndex() == 0) {//拍照
                    requestCameraPermission();//主动请求照相权限
                } else {//获取图片
                    requestFilePermission();//主动请求文件权限
                }
            }
        });
    }

    /**
     * 提交动态请求
     */
    private void commitDynamic() {
        // A null Editable is sent as empty text; the topic is whatever onTitleClickListen last
        // wrote into topic_id.
        if (mEditText.getText() != null) {
            mPresenter.sendSubmit(this, mEditText.getText().toString(), topic_id);
        } else {
            mPresenter.sendSubmit(this, "", topic_id);
        }
    }

    /**
     * 打开文件系统
     */
    private void gotoFileChoose() {
        // Older picker flow. With fewer than nine images selected it opens ImagesGridActivity in
        // select mode 1 and passes the current selection along. onActivityResult reads the choice
        // from the AndroidImagePicker singleton under REQUEST_CODE_FILE.
        if (mPresenter.getmSelectPath().size() < 9) {
            AndroidImagePicker.getInstance().setSelectMode(1);
            Intent intent = new Intent();
            if (mPresenter.getmSelectPath() != null && mPresenter.getmSelectPath().size() > 0) { //返回已选择的图片数据(专为预览界面准备的参数)
                intent.putExtra("default_list", mPresenter.getmSelectPath());
                intent.putExtra("default_select_type", 0);
            } else {
                // Both user types get select type 1; type 0 is used only when images are already
                // selected.
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    intent.putExtra("default_select_type", 1);//照片+视频
                } else {
                    intent.putExtra("default_select_type", 1);//照片+视频
                }
            }
            // The camera inside the picker is hidden when CallCheckUtil.isOpenSinglePro() is true.
            if (CallCheckUtil.isOpenSinglePro()) {
                intent.putExtra("default_show_camera", false);
            } else {
                intent.putExtra("default_show_camera", true);
            }
            intent.setClass(this, ImagesGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_FILE);
        } else {
            ToastUtil.showToast("最多只能添加九张图片");
        }
    }

    /**
     * 打开文件系统新
     */
    private void gotoFileChooseNew() {
        // Same selection rules as gotoFileChoose, but through PictureChooseActivity. Recording
        // from its camera is limited to 15 seconds, and the chosen items come back as a LocalMedia
        // list under request code 0x10. At nine images only a toast is shown.
        if (mPresenter.getmSelectPath().size() < 9) {
            Intent intent = new Intent();
            if (mPresenter.getmSelectPath() != null && mPresenter.getmSelectPath().size() > 0) { //返回已选择的图片数据(专为预览界面准备的参数)
                intent.putExtra("default_list", mPresenter.getmSelectPath());
                intent.putExtra("default_select_type", 0);
            } else {
                if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    intent.putExtra("default_select_type", 1);//照片+视频
                } else {
                    intent.putExtra("default_select_type", 1);//照片+视频
                }
            }
            if (CallCheckUtil.isOpenSinglePro()) {
                intent.putExtra("default_show_camera", false);
            } else {
                intent.putExtra("default_show_camera", true);
                intent.putExtra("default_max_record_video_second", 15);
            }
            intent.setClass(this, PictureChooseActivity.class);
            startActivityForResult(intent, 0x10);
        } else {
            ToastUtil.showToast("最多只能添加九张图片");
        }
    }

    /**
     * 打开相机
     */
    private void gotoCamera() {
        // Needs mounted external storage. The photo path is built under Constants.SD_PATH and
        // Constants.APP_NAME with a random name and registered in MediaStore, and the returned Uri
        // is passed as EXTRA_OUTPUT so the camera writes the JPEG there.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                File file = new File(Constants.SD_PATH + "/" + Constants.APP_NAME);
                if (!file.exists())
                    file.mkdirs();

                String name = AppCompressImageUtil.getRandomFileName();

                // TEMP_PHOTO is set before launch because onActivityResult reads the photo from
                // this path, not from the result Intent.
                TEMP_PHOTO = Constants.SD_PATH + "/" + Constants.APP_NAME + "/"
                        + name + ".jpg";
                ContentValues contentValues = new ContentValues(1);
                contentValues.put(MediaStore.Images.Media.DATA, new File(TEMP_PHOTO).getAbsolutePath());
                Uri urlTemp = getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, urlTemp);
                startActivityForResult(intent, REQUEST_CODE_CAMERA);// 将拍摄的照片保存本地
            } catch (SecurityException se) {
                se.printStackTrace();
                ToastUtil.showToast("请打开相机权限");
            }

        } else {
            ToastUtil.showLongToast("SD卡不可用！");
        }
    }

    /**
     * 选择视频
     */
    private void selectedVideo() {
        // Devices whose brand contains one specific name use a document chooser:
        // ACTION_GET_CONTENT below API 19, ACTION_OPEN_DOCUMENT from 19. All others use
        // ACTION_PICK on the image collection, typed as video. The result comes back under
        // REQUEST_CODE_PICK either way.
        if (Build.BRAND.toLowerCase().contains("vivo")) {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT < 19) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("video/*");
            } else {
                intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("video/*");
            }
            startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), REQUEST_CODE_PICK);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "video/*");
            startActivityForResult(Intent.createChooser(intent, "选择要导入的视频"), REQUEST_CODE_PICK);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hiddenKeyBoard() {
        // The keyboard is hidden only when some view has focus and is attached to a window;
        // otherwise nothing happens.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 提示保存草稿
     */
    private void showSaveDialog() {
        // Confirming saves the draft and closes the screen; cancelling clears any saved draft and
        // closes it. The video Uri is not stored, and the topic follows the adapter's selection,
        // with "0" when none is chosen.
        AppCommon.showSaveDynamicDialog(this, new CustomMainDialog.CustomMainDialogButtonClickLisener() {
            @Override
            public void click(CustomMainDialog dialog, int index) {
                dialog.dismiss();
                DynamicSendInfoBean dynamicSendInfoBean = new DynamicSendInfoBean();
                //保存话题
                if (adapter.getSelect_index() == -1) {
                    dynamicSendInfoBean.setTopic_id("0");
                } else {
                    topic_id = "" + adapter.getData().get(adapter.getSelect_index()).getId();
                    dynamicSendInfoBean.setTopic_id(topic_id);
                }
                dynamicSendInfoBean.setContent(mEditText.getText().toString());
                dynamicSendInfoBean.setmSelectPath(mPresenter.getmSelectPath());
                dynamicSendInfoBean.setVideoPath(mPresenter.getVideoPath());
                dynamicSendInfoBean.setVideoWidth(mPresenter.getVideoWidth());
                dynamicSendInfoBean.setVideoHeight(mPresenter.getVideoHeight());
                dynamicSendInfoBean.setType(mPresenter.getType());
                dynamicSendInfoBean.setEnter_type(Integer.valueOf(enter_type));
                // Overwrites any earlier draft under the same key that initUiAndListener reads.
                AppSPUtils.put("app_history_dynamic", JSON.toJSONString(dynamicSendInfoBean));
                finish();
            }

            @Override
            public void cancel() {
                AppSPUtils.put("app_history_dynamic", "");
                finish();
            }
        });
    }

    @Override
    public void deleteImage(int position) {
        // position indexes the presenter's list as the grid shows it; the add button returns only
        // when the last image is removed.
        mPresenter.getmSelectPath().remove(position);
        mGridAdapter.setData(mPresenter.getmSelectPath());
        if (mPresenter.getmSelectPath().size() == 0) {
            moreImgButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void addMoreImage() {
        // After a 500 ms debounce the newer picker is opened directly.
        if (AppCommon.isFastDoubleClick(500L)) {
            return;
        }
        gotoFileChooseNew();//新选择相册
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are only forwarded to the superclass.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAMERA) {//拍照
                // Camera result: with fewer than nine images, the photo at TEMP_PHOTO goes through
                // amendRotatePhoto and the path it returns is added; at nine a toast is shown
                // instead.
                if (mPresenter.getmSelectPath().size() < 9) {
                    if (StringUtils.isNotEmpty(TEMP_PHOTO)) {
                        String path = new File(TEMP_PHOTO).getPath();
                        //照片旋转角度
                        String outputFile = PhotoBitmapUtils.amendRotatePhoto(path, DynamicSendActivity.this);
                        mPresenter.getmSelectPath().add(outputFile);
                        mGridAdapter.setData(mPresenter.getmSelectPath());
                    }
                } else {
                    ToastUtil.showToast("最多上传九张图片");
                }
            } else if (requestCode == REQUEST_CODE_FILE) {//文件系统选取照片或者视频
                // Older picker result: the selection comes from the AndroidImagePicker singleton,
                // not from data. A single item of type 1 is handled as a video, anything else as
                // images.
                List<ImageItem> images = AndroidImagePicker.getInstance().getSelectedImages();
                if (images == null || images.size() == 0) {
                    return;
                }
                if (images.size() == 1 && images.get(0).getType() == 1) {
                    showDialogLoading("处理中...");
                    String path = images.get(0).getPath();
                    if (StringUtils.isNotEmpty(path)) {
                        // getVideoDuration also stores the width and height in the presenter.
                        // Accepted durations run from 1000 to 16000 ms inclusive: 15500 ms passes,
                        // while 800 ms and 16500 ms are rejected, and a rejection resets the width
                        // and height to 0.
                        int duration = getVideoDuration(path);
                        if (duration <= 1000 * 16) {
                            if (duration >= 1000) {//不少于1秒
                                if (VersionUtils.isAndroidQ()) {
                                    Uri uri = FileUtils.getVideoContentUri(this, path);
                                    GlideUtils.getInstance().LoadContextBitmap(this, uri, dynamic_video_img, 0, 0);
                                    mPresenter.setVideoUri(uri);
                                } else {
                                    GlideUtils.getInstance().LoadContextBitmap(this, path, dynamic_video_img, 0, 0);
                                }
                                mPresenter.setVideoPath(path);
                                dynamic_video_img_back.setVisibility(View.VISIBLE);
                                moreImgButton.setVisibility(View.GONE);
                            } else {
                                mPresenter.setVideoWidth(0);
                                mPresenter.setVideoHeight(0);
                                ToastUtil.showToast("请选择大于0秒的视频");
                            }
                        } else {
                            mPresenter.setVideoWidth(0);
                            mPresenter.setVideoHeight(0);
                            ToastUtil.showToast("请选择小于15秒的视频");
                        }
                    } else {
                        ToastUtil.showToast("视频获取失败");
                    }
                    hideDialogLoading();
                } else {
                    // Items with a null name, or a name containing ".down", are skipped and
                    // reported once after the loop; the rest are appended to the existing
                    // selection and the grid is refreshed.
                    boolean error = false;
                    dynamic_video_img_back.setVisibility(View.GONE);
                    dynamic_video_img.setImageDrawable(null);
                    for (ImageItem item : images) {
                        if (item != null && item.name != null && !item.name.contains(".down")) {
                            mPresenter.getmSelectPath().add(item.path);
                        } else {
                            error = true;
                        }
                    }
                    if (error) {
                        ToastUtil.showToast("含有无效图片，请选择有效图片");
                    }
                    mGridAdapter.setData(mPresenter.getmSelectPath());
                    if (mPresenter.getmSelectPath().size() > 0) {
                        moreImgButton.setVisibility(View.GONE);
                    }
                }
            } else if (requestCode == REQUEST_CODE_PICK) {
                showDialogLoading("处理中...");
                // Video chooser result: data.getData() is resolved to a file path, and this branch
                // checks only the 16000 ms upper bound.
                String path = GetPathFromUri.getPath(this, data.getData());
                if (StringUtils.isNotEmpty(path)) {
                    int duration = getVideoDuration(path);
                    if (duration <= 1000 * 16) {
                        if (VersionUtils.isAndroidQ()) {
                            Uri uri = FileUtils.getVideoContentUri(this, path);
                            GlideUtils.getInstance().LoadContextBitmap(this, uri, dynamic_video_img, 0, 0);
                            mPresenter.setVideoUri(uri);
                        } else {
                            GlideUtils.getInstance().LoadContextBitmap(this, path, dynamic_video_img, 0, 0);
                        }
                        mPresenter.setVideoPath(path);
                    } else {
                        ToastUtil.showToast("请选择小于15秒的视频");
                    }
                } else {
                    ToastUtil.showToast("视频获取失败");
                }
                hideDialogLoading();
            } else if (requestCode == 0x10 && null != data) { //新版图片选择
                ArrayList<LocalMedia> choosedImgs = data.getParcelableArrayListExtra("data");
                if (choosedImgs == null || choosedImgs.size() == 0) {
                    return;
                }
                // One item whose MIME type contains video is handled as a video; every other
                // selection is handled as images.
                if (choosedImgs.size() == 1 && PictureMimeType.isHasVideo(choosedImgs.get(0).getMimeType())) {
                    showDialogLoading("处理中...");
                    String path = choosedImgs.get(0).getRealPath();
                    if (StringUtils.isNotEmpty(path)) {
                        // The picker's own duration is used when it is positive. Otherwise
                        // getVideoDuration reads the duration from the file and also records the
                        // width and height. When the picker supplies the duration, the width and
                        // height are not read here.
                        int duration = 0;
                        if (choosedImgs.get(0).getDuration() > 0) {
                            duration = (int) choosedImgs.get(0).getDuration();
                        }
                        if (duration <= 0) {
                            duration = getVideoDuration(path);
                        }
                        // Same 1000 to 16000 ms window as the older picker path.
                        if (duration <= 1000 * 16) {
                            if (duration >= 1000) {//不少于1秒
                                if (VersionUtils.isAndroidQ()) {
                                    Uri uri = FileUtils.getVideoContentUri(this, path);
                                    GlideUtils.getInstance().LoadContextBitmap(this, uri, dynamic_video_img, 0, 0);
                                    mPresenter.setVideoUri(uri);
                                } else {
                                    GlideUtils.getInstance().LoadContextBitmap(this, path, dynamic_video_img, 0, 0);
                                }
                                mPresenter.setVideoPath(path);
                                dynamic_video_img_back.setVisibility(View.VISIBLE);
                                moreImgButton.setVisibility(View.GONE);
                            } else {
                                mPresenter.setVideoWidth(0);
                                mPresenter.setVideoHeight(0);
                                ToastUtil.showToast("请选择大于0秒的视频");
                            }
                        } else {
                            mPresenter.setVideoWidth(0);
                            mPresenter.setVideoHeight(0);
                            ToastUtil.showToast("请选择小于15秒的视频");
                        }
                    } else {
                        ToastUtil.showToast("视频获取失败");
                    }
                    hideDialogLoading();
                } else {
                    boolean error = false;
                    dynamic_video_img_back.setVisibility(View.GONE);
                    dynamic_video_img.setImageDrawable(null);
                    for (LocalMedia item : choosedImgs) {
                        // The real path is stored in the selection, and both the real path and
                        // getPath are logged.
                        if (item != null && item.getFileName() != null && !item.getFileName().contains(".down")) {
                            AsyncBaseLogs.makeELog(getClass(), "LocalMedia:" + item.getRealPath() + "==" + item.getPath());
                            mPresenter.getmSelectPath().add(item.getRealPath());
                        } else {
                            error = true;
                        }
                    }
                    if (error) {
                        ToastUtil.showToast("含有无效图片，请选择有效图片");
                    }
                    mGridAdapter.setData(mPresenter.getmSelectPath());
                    if (mPresenter.getmSelectPath().size() > 0) {
                        moreImgButton.setVisibility(View.GONE);
                    }
                }
            }
        }
        // The superclass is called after handling, for every request and result code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 视频duration，同时记录视频宽高
     *
     * @param videoPath
     * @return
     */
    public int getVideoDuration(String videoPath) {
        // The video is opened through a content Uri on Android Q and later, or through the raw
        // path below Q. A failing data source only prints its stack trace; the extract calls that
        // follow then fail into the outer catch, which leaves the values null.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        String duration = null, width = null, height = null;
        try {
            if (videoPath != null) {
                try {
                    if (VersionUtils.isAndroidQ()) {
                        retriever.setDataSource(this, FileUtils.getVideoContentUri(this, videoPath));
                    } else {
                        retriever.setDataSource(videoPath);
                    }
                } catch (IllegalArgumentException iae) {
                    iae.printStackTrace();
                }
            }
            duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // release can throw the checked IOException; sneakyThrow rethrows it unchanged
                // without the method having to declare it.
                retriever.release();
            } catch (IOException e) {
                throw sneakyThrow(e);
            }
        }
        // The width and height are written to the presenter as a side effect; each is left
        // unchanged when its metadata is missing.
        if (width != null) {
            mPresenter.setVideoWidth(Integer.valueOf(width));
        }
        if (height != null) {
            mPresenter.setVideoHeight(Integer.valueOf(height));
        }
        // The duration is in milliseconds. 0 means it could not be read, which the picker branches
        // that check the lower bound treat as too short.
        if (duration != null) {
            return Integer.parseInt(duration);
        }
        return 0;
    }

    /**
     * 发布成功
     */
    @Override
    public void commitSuccess() {
        // Clears the draft, then deletes the compressed video if its path contains
        // Constants.COMPRESS_VIDEO, along with every file in the presenter's changed-path list,
        // before notifying other screens.
        AppSPUtils.put("app_history_dynamic", "");
        if (!TextUtils.isEmpty(mPresenter.getVideoPath()) && mPresenter.getVideoPath().contains(Constants.COMPRESS_VIDEO)){
            File files = new File(mPresenter.getVideoPath());
            if (files.exists()) {
                files.delete();
            }
        }
        //删除压缩地址
        if (mPresenter.getmChangePath() != null && mPresenter.getmChangePath().size() > 0) {
            for (int i = 0; i < mPresenter.getmChangePath().size(); i++) {
                File files = new File(mPresenter.getmChangePath().get(i));
                if (files.exists()) {
                    files.delete();
                }
            }
        }
        // DynamicEvent asks for a top refresh, and TaskRedEvent carries type 1 with enter_type as
        // its action. finish only schedules the close, so the events after it are still posted.
        DynamicEvent event = new DynamicEvent();
        event.setIsRefreshTop(true);
        EventBusUtil.postEventByEventBus(event,"DynamicEvent");
        ToastUtil.showToast("发布成功");
        isCommit = false;
        finish();
        TaskRedEvent taskRedEvent = new TaskRedEvent();
        taskRedEvent.setType(1);
        taskRedEvent.setAction(Integer.valueOf(enter_type));
        EventBusUtil.postEventByEventBus(taskRedEvent, "TaskRedEvent");
    }

    /**
     * 显示话题
     */
    @Override
    public void refreshTopic(List<DynamicTopicBean.TopicData> topicList, boolean isAddMoment) {

        // The limit flag makes the text box unfocusable and greys the publish button; only this
        // method changes the flag.
        this.topicList = topicList;
        this.isAddMoment = isAddMoment;
        if (!isAddMoment) {
            mEditText.setHint("每天最多发5条动态，明天再来吧~");
            mEditText.setFocusable(false);
            mEditText.setFocusableInTouchMode(false);
            mTitleBuilder.getTitleRightTextView().setBackgroundResource(R.drawable.gray_color_corners_14);
        }
        // The topic area appears only for a non-empty list. A topic_id other than "0" selects the
        // first topic with that id; for example, topic_id "7" with ids [3, 7, 9] selects index 1.
        // Integer.valueOf needs topic_id to be numeric.
        if (this.topicList.size() > 0) {
            ll_topic.setVisibility(View.VISIBLE);
        }
        adapter.setNewData(this.topicList);
        if (!TextUtils.isEmpty(topic_id) && !topic_id.equals("0")) {
            for (int i = 0; i < topicList.size(); i++) {
                if (topicList.get(i).getId() == Integer.valueOf(topic_id)) {//有当前ID则设置选中状态
                    adapter.setSelect_index(i);
                    break;
                }
            }
        }
    }

    /**
     * 权限监听回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant dismisses the settings dialog if it is still showing and continues to the picker
        // or the camera; a denial only shows a toast.
        if (requestCode == REQUEST_CODE_FILE) {
            if(PermissionUtils.isPermissionRequestSuccess(grantResults)){//存储权限
                if(mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()){
                    mPermissionDialog.get().dismiss();
                }
                gotoFileChooseNew();//打开文件管理器
            }else{
                ToastUtil.showToast("打开图片管理器失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if(PermissionUtils.isPermissionRequestSuccess(grantResults)){//相机权限
                if(mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()){
                    mPermissionDialog.get().dismiss();
                }
                gotoCamera();
            }else{
                ToastUtil.showToast("打开相机失败");
            }
        }
    }

    /**
     * 不声明地抛出受检异常
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable is thrown unchanged while the
        // compiler treats it as unchecked; the RuntimeException return type is never produced and
        // only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
