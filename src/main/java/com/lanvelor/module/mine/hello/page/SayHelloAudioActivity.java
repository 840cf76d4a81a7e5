/*
 * Manages the user's saved quick greetings: it lists them through SayNewHelloPresenter, lets a
 * list item be played, previewed, sent or deleted, and opens an add panel for composing a new one.
 * A new greeting needs a name plus typed content, a voice clip or one image. The clip comes from a
 * hold-to-record button: it is kept only if held at least 1.5 seconds, is stopped at 60 seconds,
 * and is dropped when the finger slides away. The image comes from the camera or a gallery picker
 * after permission checks. The presenter holds the voice path, duration and image path until
 * auditSay submits them. mRecordState is shared by the touch handler, the recorder callbacks and
 * the commit checks, while one UPlayer plays either the clip or a list item, with mPlayType noting
 * which.
 */
package com.lanvelor.module.mine.hello.page;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.util.CameraPhotoUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.common.play.AudioRecoderUtils;
import com.lanvelor.module.mine.hello.adapter.SayPhraseAdapter;
import com.lanvelor.module.mine.hello.iview.ISayNewHelloView;
import com.lanvelor.module.mine.hello.presenter.SayNewHelloPresenter;
import com.lanvelor.widget.UPlayer;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.common.event.HelloMsgSendEvent;
import com.melrivel.common.event.UpdatePhraseEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import com.melrivel.common.config.Constants;

/**
 * 常用语界面
 */
public class SayHelloAudioActivity extends BaseActivity<SayNewHelloPresenter> implements ISayNewHelloView, UPlayer.UPlayerLisenter, AudioRecoderUtils.OnAudioStatusUpdateListener {
    @BindView(R.id.iv_record)
    ImageView iv_record;
    @BindView(R.id.iv_play)
    ImageView iv_play;
    @BindView(R.id.iv_upload_img)
    ImageView iv_upload_img;
    @BindView(R.id.iv_upload_btn)
    ImageView iv_upload_btn;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    /**
     * While recording, this shows the whole seconds followed by LUING_STR; once a clip is kept, it
     * shows its length followed by END_STR. It is cleared whenever the clip is dropped.
     */
    @BindView(R.id.tv_record_time)
    TextView tv_time;
    /**
     * Its background doubles as the enabled look: gray_25_corners until setCommitBtnStatus finds
     * enough input, then main_color_corners_25. Taps are handled whatever the color, and the click
     * handler does its own validation.
     */
    @BindView(R.id.btn_commit)
    RelativeLayout btn_commit;

    /**
     * Shown only in onStop's keep branch and hidden again on every discard; tapping it calls
     * deleteRecord.
     */
    @BindView(R.id.rl_reset)
    RelativeLayout rl_reset;
    /**
     * ll_play and ll_record swap places: the record row shows while there is no clip, and the play
     * row shows once onStop keeps one.
     */
    @BindView(R.id.ll_play)
    RelativeLayout ll_play;
    /**
     * Tapping this removes the attached image by clearing the presenter's image path and switching
     * back to the no-image views.
     */
    @BindView(R.id.img_delete_view)
    RelativeLayout img_delete_view;

    @BindView(R.id.ll_record)
    RelativeLayout ll_record;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_content)
    EditText et_content;
    /**
     * state_no_view and state_yes_view are always toggled as a pair; state_yes_view holds the
     * preview in iv_upload_img.
     */
    @BindView(R.id.state_no_view)
    RelativeLayout state_no_view;

    @BindView(R.id.state_yes_view)
    RelativeLayout state_yes_view;


    @BindView(R.id.recycle_list)
    RecyclerView recyclerView;

    @BindView(R.id.tv_record_tip_view)
    TextView tv_record_tip;

    /**
     * Opens or closes ll_add_view depending on isShowAddView.
     */
    @BindView(R.id.btn_add)
    LinearLayout btnAdd;

    @BindView(R.id.ll_add_view)
    LinearLayout ll_add_view;

    @BindView(R.id.add_close)
    View add_close;

    /**
     * Receives volume levels 0 to 7 from ObtainDecibelThread and swaps the indicator frame on the
     * thread that created the handler.
     */
    private ShowVolumeHandler volumeHandler;
    /**
     * Both permissions are checked together before gotoCamera runs, and both are requested again
     * with REQUEST_CODE_CAMERA.
     */
    private final String[] PERMISSION_CAMERA = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * These two codes route the results in onRequestPermissionsResult back to gotoCamera or to
     * chooseImageByFileNew.
     */
    private final int REQUEST_CODE_CAMERA = 1;//请求相机权限码
    private final int REQUEST_CODE_FILE = 2;//请求文件权限码
    /**
     * Camera output target set in gotoCamera. imgTempFile is assigned only below Android Q, while
     * imgTempUri is read back in onActivityResult under REQUEST_CAPTURE.
     */
    private File imgTempFile;
    private Uri imgTempUri;

    private ActionSheet mActionSheet;

    /**
     * Backing list for the phrase adapter. It is passed to the adapter constructor and to
     * setNewData, and onDelSuccess removes from it before calling notifyDataSetChanged.
     */
    private List<SayHelloNewBean.Data> list = new ArrayList<>();
    /**
     * Status words appended to the seconds in tv_time: END_STR after a clip is kept, LUING_STR
     * while recording.
     */
    private String END_STR = "已完成";
    private String LUING_STR = "滑动取消";
    private SayPhraseAdapter adapter;
    private EmptyDefaultView mEmptyView;//空布局
    /**
     * Volume frames indexed by the Handler message's what value. ObtainDecibelThread sends values
     * 0 through 7, each one picking the frame at that index.
     */
    private static int res[] = {R.drawable.rc_ic_volume_0, R.drawable.rc_ic_volume_1,
            R.drawable.rc_ic_volume_2, R.drawable.rc_ic_volume_3,
            R.drawable.rc_ic_volume_4, R.drawable.rc_ic_volume_5,
            R.drawable.rc_ic_volume_6, R.drawable.rc_ic_volume_7,
            R.drawable.rc_ic_volume_8};

    private InputMethodManager mInputMethodManager;
    /**
     * Registered with this activity as its listener in initRecord, so recording progress arrives
     * in onUpdate and the finished file path arrives in onStop.
     */
    private AudioRecoderUtils mRecoderUtils;
    /**
     * One player is shared by the recorded clip and the list items; playAudio stops and replaces
     * it on every call.
     */
    private UPlayer mPlayer;
    /**
     * Full-screen volume dialog shown while the record button is held. It is dismissed on finish,
     * on cancel, at the 60-second limit or in onDestroy.
     */
    private Dialog recordIndicator;
    /**
     * Static so that the static ShowVolumeHandler can reach it; every new take replaces it with a
     * fresh ImageView.
     */
    private static ImageView imgView;
    /**
     * 是否有权限
     */
    private boolean isHavePermission = false;

    @Override
    protected void onResume() {
        super.onResume();
        //权限弹框仍在显示时隐藏其说明内容
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            mPermissonDialog.get().hiddenContent();
        }
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_say_hello_audio;
    }

    @Override
    protected void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("常用语")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }


    /**
     * Only the left title button does anything, and it closes the page.
     */
    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton id) {
        switch (id) {
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Registers this activity as the presenter's view, so the list, commit and delete results
        // come back to the ISayNewHelloView methods below.
        mPresenter.setIView(this);
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Builds the photo source sheet that iv_upload_btn shows later.
        initActionSheet();

        initRecord();
        initPlay();
        initImage();
        // initRecycle must run before fetchListData, because onRequestListSuccess and playItemStop
        // use the adapter and mEmptyView that it creates.
        initRecycle();
        mPresenter.fetchListData();
        // A second tap on btnAdd closes the panel instead of reopening it.
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isShowAddView) {
                    showAddView();
                } else {
                    hiddenAddView();
                }
            }
        });
        add_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenAddView();
            }
        });
        // Closes the keyboard from et_name before the panel is hidden.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboradUtil.closeKeybord(et_name);
                hiddenAddView();
            }
        });
        rl_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteRecord();
            }
        });
        // Starts gray because the name and content fields are empty at this point.
        btn_commit.setBackgroundResource(R.drawable.gray_25_corners);
        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the name first, trimmed so that spaces alone fail, then at
                // least one content source. A voice clip counts only with a non-empty path and
                // mRecordState 2; an image path or any typed content also counts. Example: name
                // "Hi", no clip, no image and empty content gives the content toast.
                if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
                    ToastUtil.showToast("请输入快捷招呼名称");
                } else if ((TextUtils.isEmpty(mPresenter.getVoicePath()) || mRecordState != 2)
                        && TextUtils.isEmpty(mPresenter.getImagePath()) &&
                        TextUtils.isEmpty(et_content.getText().toString())) {
                    ToastUtil.showToast("请添加招呼内容");
                } else {
                    // Only the two texts are passed here; the voice and image paths were set on
                    // the presenter earlier, by onStop and by the image result handlers.
                    mPresenter.auditSay(et_content.getText().toString(), et_name.getText().toString());

                }
            }
        });
        // Both text watchers recolor the commit button after every edit.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setCommitBtnStatus();
            }
        });
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setCommitBtnStatus();
            }
        });
    }


    /**
     * Two-item sheet: index 0 takes a photo and index 1 opens the gallery picker. Each choice
     * passes its own permission check first.
     */
    private void initActionSheet() {
        mActionSheet = new ActionSheet(this);
        List<ActionSheetBean> list = new ArrayList<ActionSheetBean>();
        ActionSheetBean bean1 = new ActionSheetBean(0, "拍照");
        ActionSheetBean bean3 = new ActionSheetBean(1, "从手机相册中选取");
        list.add(bean1);
        list.add(bean3);
        mActionSheet.addItems(list);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean bean) {
                mActionSheet.dismiss();
                if (bean.getIndex() == 0) {
                    // Taking a photo is refused with a toast while CallCheckUtil.isOpenSinglePro
                    // returns true.
                    if (CallCheckUtil.isOpenSinglePro()) {
                        ToastUtil.showToast("视频聊期间无法拍照");
                    } else {
                        requestCameraPermission();
                    }
                } else if (bean.getIndex() == 1) {
                    requestFilePermission();
                }
            }
        });
    }

    /**
     * Sets up hold-to-record. A press starts recording; a release near the press point keeps or
     * drops the take depending on its length; a release far away or a cancel event discards it.
     */
    private void initRecord() {
        tv_record_tip.setText("长按录音");
        volumeHandler = new ShowVolumeHandler();
        mRecoderUtils = new AudioRecoderUtils();
        mRecoderUtils.setOnAudioStatusUpdateListener(this);
        // Setting a listener makes the panel clickable, so taps on its blank areas are consumed by
        // it rather than reaching the views beneath.
        ll_add_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        iv_record.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The gesture is driven by mRecordState: 0 means idle or discarding, 1 is set by
                // onUpdate once recording reports progress, and 2 means a kept clip.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        if (CallCheckUtil.isOpenSinglePro()) {
                            ToastUtil.showToast("视频聊期间无法录音");
                        } else {
                            // Without permission, the permission request is made and the press is
                            // not consumed, so no recording starts for this touch; the user
                            // presses again after granting.
                            if (!isHavePermission) {
                                requestPermission();
                                return false;
                            } else {
                                // Any playback is stopped before the microphone starts.
                                playItemStop();
                                // A kept clip blocks a new recording until rl_reset deletes it.
                                if (mRecordState == 2) {
                                    ToastUtil.showToast("录音已完成，可以删除重新录制");
                                    return false;
                                }
                                mRecordState = 0;
                                // The press position is stored so that ACTION_UP can measure how
                                // far the finger slid.
                                downX = event.getX();
                                downY = event.getY();
                                initDialogAndStartRecord();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_MOVE://移动

                        break;
                    case MotionEvent.ACTION_UP://离开
                        // A clip already kept at the 60 s limit is left as it is.
                        if (mRecordState == 2) {
                            break;
                        }
                        if (!CallCheckUtil.isOpenSinglePro()) {
                            float currentX = event.getX();
                            float currentY = event.getY();
                            float absX = Math.abs(currentX - downX);
                            float absY = Math.abs(currentY - downY);
                            // Slide-to-cancel: moving further than 78, passed through
                            // ScreenUtils.dip2px, on either axis discards the take. Example: if
                            // that returns 234, lifting 300 px above the press point cancels,
                            // while lifting 50 px away keeps the take.
                            if (absX > ScreenUtils.dip2px(SayHelloAudioActivity.this, 78)
                                    || absY > ScreenUtils.dip2px(SayHelloAudioActivity.this, 78)) {
                                mRecordState = 0;
                                cancelRecord();

                            } else {
                                // Set to 2 before finishRecord, which may lower it back to 0 for a
                                // take shorter than MIN_INTERVAL_TIME.
                                mRecordState = 2;
                                finishRecord();

                            }
                        }


                        break;
                    // A system cancel discards the take the same way a long slide does.
                    case MotionEvent.ACTION_CANCEL: //因为某些问题强制取消动作
                        if (!CallCheckUtil.isOpenSinglePro()) {
                            mRecordState = 0;
                            cancelRecord();
                        }

                        break;
                }
                // Consuming the event keeps the later ACTION_UP and ACTION_CANCEL of this gesture
                // coming to this listener.
                return true;
            }
        });

    }

    /**
     * The play button plays the kept clip only after a storage check, and refuses while recording
     * or when there is no voice path.
     */
    private void initPlay() {
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionManager.checkStorage(SayHelloAudioActivity.this, false, "为了使用打招呼功能，请先同意存储权限。", new PermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        if (mRecordState == 1) {
                            ToastUtil.showToast("正在录音中");
                        } else if (mPresenter.getVoicePath() == null) {
                            ToastUtil.showToast("还没有录音");
                        } else if (mPresenter.getVoicePath().length() == 0) {
                            ToastUtil.showToast("还没有录音");
                        } else {
                            // Type 1 marks recorder playback, so iv_play shows the stop icon and
                            // onPlayStop later resets it.
                            playAudio(mPresenter.getVoicePath(), 1);
                        }
                    }

                    @Override
                    public void noHasPermissionAndReject() {
                        try {

                            // On refusal a settings dialog is shown, and choosing which == 1 opens
                            // the app settings through JumpPermissionManagement.
                            PermissonDialog permissonDialog = BaseCommon.showPermissonDialog(SayHelloAudioActivity.this, 1, "需要以下权限，以正常使用打招呼功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dialog, int which) {
                                    dialog.dismiss();
                                    if (which == 1) {
                                        JumpPermissionManagement.GoToSetting(SayHelloAudioActivity.this);
                                    }
                                }
                            });

                            permissonDialog.show();
                            // Held weakly so that onResume and onRequestPermissionsResult can
                            // reach a dialog that is still showing, without keeping it alive after
                            // it is gone.
                            mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                        } catch (Exception e) {
                            // If building or showing the dialog throws, the error is logged and a
                            // plain toast asks for the permission instead.
                            AsyncBaseLogs.makeELog(getClass(), "checkMicPhone:" + e.getMessage());
                            ToastUtil.showToast("请打开存储权限");
                        }

                    }
                });
            }
        });
    }

    private void initImage() {
        iv_upload_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hiddenKeyBoard();
                // The keyboard is hidden before the sheet opens, so the sheet is not covered by
                // it.
                mActionSheet.show();
            }
        });
        img_delete_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty string rather than null marks "no image"; the commit check uses
                // TextUtils.isEmpty, so both count as absent.
                mPresenter.setImagePath("");
                hiddenImageContent();
            }
        });


    }

    private void initRecycle() {
        mEmptyView = new EmptyDefaultView(this);
        // Tapping the empty view's error action retries fetchListData.
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                mPresenter.fetchListData();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        adapter = new SayPhraseAdapter(R.layout.item_hello_phrase, list);
        View foot = LayoutInflater.from(this).inflate(R.layout.foot_hello_phrase, null);
        adapter.setEmptyView(mEmptyView);
        adapter.addFooterView(foot);
        // Adapter callbacks route item actions back here: play, stop, image preview, send and
        // delete.
        adapter.setSayPhraseAdapterListener(new SayPhraseAdapter.SayPhraseAdapterListener() {
            @Override
            public void onPlayRecord(String url) {
                // Type 2 marks list playback, so refreshState highlights the item and onPlayStop
                // later clears it.
                playAudio(url, 2);
            }

            @Override
            public void onListPlayStop(String url) {
                playItemStop();
            }

            @Override
            public void onGotoBigImage(String url) {
                // ImageInfoActivity receives a one-element URL list and opens it at position 0.
                ArrayList<String> list = new ArrayList<>();
                list.add(url);
                Intent intent = new Intent(SayHelloAudioActivity.this, ImageInfoActivity.class);
                intent.putStringArrayListExtra("imgURLList", list);
                intent.putExtra("current_position", 0);
                startActivity(intent);
            }

            @Override
            public void onSendMsg(SayHelloNewBean.Data url) {
                // Sending posts HelloMsgSendEvent with the chosen item and closes this page; a
                // null item does nothing.
                if (url != null) {
                    HelloMsgSendEvent hel = new HelloMsgSendEvent();
                    hel.setMsgData(url);
                    EventBusUtil.postEventByEventBus(hel, "HelloMsgSendEvent");
                    SayHelloAudioActivity.this.finish();
                }

            }

            @Override
            public void onSayDel(SayHelloNewBean.Data data) {
                // Deletion waits for confirmation. The id is sent as a string, and onDelSuccess
                // parses it back to find the matching item.
                AppCommon.showNomalAlert(SayHelloAudioActivity.this, "提示", "是否要删除招呼？", true, new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog dialog) {
                        dialog.dismiss();
                        mPresenter.delHi(String.valueOf(data.getId()));

                    }

                    @Override
                    public void onCancel(CustomDialog dialog) {
                        dialog.dismiss();
                    }
                });
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Tracks whether ll_add_view is open, so btnAdd can toggle it.
     */
    private boolean isShowAddView = false;

    private void showAddView() {
        // The microphone permission is asked for when the panel opens, so that isHavePermission
        // may already be true when the record button is pressed.
        requestPermission();
        isShowAddView = true;
        ll_add_view.setVisibility(View.VISIBLE);
    }

    private void hiddenAddView() {
        isShowAddView = false;
        KeyboradUtil.closeKeybord(et_name);
        ll_add_view.setVisibility(View.GONE);
        // Only recorder playback is stopped here; list playback keeps going because playRecordStop
        // checks mPlayType.
        playRecordStop();
    }


    /**
     * 申请录音权限
     */
    private void requestPermission() {
        // On grant isHavePermission becomes true; nothing in this class sets it back to false.
        PermissionManager.checkMicPhone(this, "为了使用打招呼功能，请先同意", new PermissonCallBack() {
            @Override
            public void hasPermisson() {
                isHavePermission = true;
            }

            @Override
            public void noHasPermissionAndReject() {
                try {
                    PermissonDialog permissonDialog = BaseCommon.showPermissonDialog(SayHelloAudioActivity.this, 4, "需要以下权限，以正常使用打招呼功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int which) {
                            dialog.dismiss();
                            if (which == 1) {
                                JumpPermissionManagement.GoToSetting(SayHelloAudioActivity.this);
                            }
                        }
                    });

                    permissonDialog.show();
                    // Stored in the shared mPermissonDialog, replacing any earlier dialog
                    // reference.
                    mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                } catch (Exception e) {
                    AsyncBaseLogs.makeELog(getClass(), "checkMicPhone:" + e.getMessage());
                    ToastUtil.showToast("请打开录音和存储权限");
                }

            }
        });
    }

    /**
     * 申请相机权限
     */
    private void requestCameraPermission() {
        // Camera and storage are checked together; when both are held, onHasPermission goes
        // straight to gotoCamera.
        PermissionUtils.checkMorePermissions(this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoCamera();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                // The prompt names the denied permissions: with exactly one denied it names
                // storage or camera alone, otherwise both. Example: a denied list of {CAMERA}
                // gives the camera-only text.
                String str = "存储权限和摄像头权限。";
                if (permission.length == 1) {
                    if (permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        str = "存储权限。";
                    } else {
                        str = "摄像头权限。";
                    }
                }
                PermissionManager.showPermissionContentDialog(SayHelloAudioActivity.this, "为了使用拍照功能，请先同意" + str,
                        new PermissionContentDialog.OnPermissionClick() {
                            @Override
                            public void onPermissionOpenClick() {
                                // Asks again with REQUEST_CODE_CAMERA so that
                                // onRequestPermissionsResult can continue to gotoCamera on
                                // success.
                                PermissionUtils.requestMorePermissions(SayHelloAudioActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                            }

                            @Override
                            public void onPermissionCancelClick() {

                            }
                        });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                // The text is chosen the same way as in the branch above.
                String str = "存储权限和摄像头权限。";
                if (permission.length == 1) {
                    if (permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        str = "存储权限。";
                    } else {
                        str = "摄像头权限。";
                    }
                }
                PermissionManager.showPermissionContentDialog(SayHelloAudioActivity.this, "为了使用拍照功能，请先同意" + str,
                        new PermissionContentDialog.OnPermissionClick() {
                            @Override
                            public void onPermissionOpenClick() {
                                // After a permanent refusal the request is repeated and a settings
                                // dialog is also shown. Its stored reference lets a later grant
                                // dismiss it in onRequestPermissionsResult; any failure while
                                // showing it is ignored.
                                PermissionUtils.requestMorePermissions(SayHelloAudioActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                                try {
                                    PermissonDialog permissonDialog = AppCommon.showPermissonDialog(SayHelloAudioActivity.this,
                                            2,
                                            "需要以下权限，以正常使用打招呼功能",
                                            new PermissonDialog.PermissonDialogButtonClickLisener() {
                                                @Override
                                                public void click(PermissonDialog dialog, int which) {
                                                    dialog.dismiss();
                                                    if (which == 1) {
                                                        JumpPermissionManagement.GoToSetting(SayHelloAudioActivity.this);
                                                    }
                                                }
                                            });

                                    permissonDialog.show();
                                    mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onPermissionCancelClick() {

                            }
                        });
            }
        });
    }

    /**
     * 申请文件权限
     */
    private void requestFilePermission() {
        // Storage alone gates the gallery. The flow mirrors requestCameraPermission but ends in
        // chooseImageByFileNew and uses REQUEST_CODE_FILE.
        PermissionUtils.checkPermission(this, PERMISSION_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                chooseImageByFileNew();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionManager.showPermissionContentDialog(SayHelloAudioActivity.this, "为了使用相册功能，请先同意存储权限。",
                        new PermissionContentDialog.OnPermissionClick() {
                            @Override
                            public void onPermissionOpenClick() {
                                PermissionUtils.requestPermission(SayHelloAudioActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                            }

                            @Override
                            public void onPermissionCancelClick() {

                            }
                        });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionManager.showPermissionContentDialog(SayHelloAudioActivity.this, "为了使用相册功能，请先同意存储权限。",
                        new PermissionContentDialog.OnPermissionClick() {
                            @Override
                            public void onPermissionOpenClick() {
                                // As in the camera flow, the request is repeated and a settings
                                // dialog is kept in mPermissonDialog for later dismissal.
                                PermissionUtils.requestPermission(SayHelloAudioActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                                try {
                                    PermissonDialog permissonDialog = AppCommon.showPermissonDialog(SayHelloAudioActivity.this,
                                            1,
                                            "需要以下权限，以正常使用打招呼功能",
                                            new PermissonDialog.PermissonDialogButtonClickLisener() {
                                                @Override
                                                public void click(PermissonDialog dialog, int which) {
                                                    dialog.dismiss();
                                                    if (which == 1) {
                                                        JumpPermissionManagement.GoToSetting(SayHelloAudioActivity.this);
                                                    }
                                                }
                                            });

                                    permissonDialog.show();
                                    mPermissonDialog = new WeakReference<PermissonDialog>(permissonDialog);
                                } catch (Exception e) {

                                }
                            }

                            @Override
                            public void onPermissionCancelClick() {

                            }
                        });
            }
        });
    }




    /**
     * 清除所有编辑
     */
    public void clearEditAll() {
        // Resets only the views. The presenter's voice and image paths are cleared separately, as
        // onCommitSuccess does.
        tv_time.setText("");
        ll_play.setVisibility(View.GONE);
        ll_record.setVisibility(View.VISIBLE);
        rl_reset.setVisibility(View.GONE);

        state_yes_view.setVisibility(View.GONE);
        state_no_view.setVisibility(View.VISIBLE);
        et_name.setText("");
        et_content.setText("");


    }

    /**
     * 加载图片
     */
    public void loadImage(Uri path) {
        // Used for the camera result and loads the Uri directly, so it works for both content and
        // file Uris.
        GlideUtils.getInstance().LoadContextBitmap(SayHelloAudioActivity.this, path, iv_upload_img,
                0, 0);

        state_yes_view.setVisibility(View.VISIBLE);
        state_no_view.setVisibility(View.GONE);
        // Recolors the commit button after the image views swap.
        setCommitBtnStatus();

    }

    /**
     * 加载图片
     */
    public void loadImage(String path) {

        // On Android Q the file path is first turned into a content Uri through FileUtils; older
        // versions load the path directly.
        if (VersionUtils.isAndroidQ()){
            Uri uri = FileUtils.getImageContentUri(this, path);
            GlideUtils.getInstance().LoadContextBitmap(SayHelloAudioActivity.this, uri, iv_upload_img,
                    0, 0);
        }else {
            GlideUtils.getInstance().LoadContextBitmap(SayHelloAudioActivity.this, path, iv_upload_img,
                    0, 0);
        }

        state_yes_view.setVisibility(View.VISIBLE);
        state_no_view.setVisibility(View.GONE);
        setCommitBtnStatus();
    }

    /**
     * 隐藏图片内容
     */
    public void hiddenImageContent() {
        // Only toggles the views. Callers clear the presenter path first, as img_delete_view does.
        state_yes_view.setVisibility(View.GONE);
        state_no_view.setVisibility(View.VISIBLE);
        setCommitBtnStatus();
    }


    /**
     * 打开手机图库（每次只能选一张）
     */
    public void chooseImageByFile() {
        // Older picker: the selection is read back from the AndroidImagePicker singleton in
        // onActivityResult under REQUEST_PICK_IMAGE, not from the result Intent.
        AndroidImagePicker.getInstance().setSelectMode(0);
        Intent intent = new Intent();
        boolean useCamera = false;
        int selectType = 0;
        intent.putExtra("default_show_camera", useCamera);
        intent.putExtra("default_select_type", selectType);
        intent.setClass(this, ImagesGridActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICK_IMAGE);
    }

    /**
     * 打开手机图库（每次只能选一张）
     */
    public void chooseImageByFileNew() {
        Intent intent = new Intent();
        // Limits the picker to one image; onActivityResult reads the selection from the "data"
        // extra under REQUEST_PICTURE_IMAGE.
        intent.putExtra("image_limit", 1);
        boolean useCamera = false;
        int selectType = 0;
        intent.putExtra("default_show_camera", useCamera);
        intent.putExtra("default_select_type", selectType);
        intent.setClass(this, PictureChooseActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICTURE_IMAGE);
    }


    /**
     * 打开相机
     */
    public void gotoCamera() {
        // Android Q gets a content Uri from CameraPhotoUtils. Older versions create a temp file,
        // which on N and above is exposed through FileProvider because file Uris cannot be handed
        // to other apps there; below N a plain file Uri is used.
        if (VersionUtils.isAndroidQ()) {
            imgTempUri = CameraPhotoUtils.createImageTempUri(SayHelloAudioActivity.this);
        } else {
            imgTempFile = CameraPhotoUtils.createCameraTempFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgTempUri = FileProvider.getUriForFile(SayHelloAudioActivity.this, getPackageName() + ".FileProvider", imgTempFile);
            } else {
                imgTempUri = Uri.fromFile(imgTempFile);
            }
        }

        // The result returns with REQUEST_CAPTURE and is read from imgTempUri, so that field must
        // still be set at that point.
        CameraPhotoUtils.startCameraActivity(SayHelloAudioActivity.this, imgTempUri, Constants.REQUEST_CAPTURE);
    }

    @Override
    public void onRequestListSuccess(SayHelloNewBean result) {
        // Clearing before adding makes a repeated fetch replace the items instead of appending
        // duplicates.
        list.clear();
        List<SayHelloNewBean.Data> from = result.getData().getHi_infos();
        list.addAll(from);
        // An empty result shows the empty view with the add prompt.
        if (list != null && list.size() == 0) {
            mEmptyView.showEmpty(4,
                    "来添加你的招呼语吧！");
        }
        adapter.setNewData(list);
    }

    @Override
    public void onRefreshSayView() {

    }

    @Override
    public void onCommitSuccess() {
        // Marks the list as changed so that onDestroy posts UpdatePhraseEvent.
        hasDeleteOrAdd = true;
        mRecordState = 0;
        clearEditAll();
        // The presenter's voice and image state is cleared here too, because clearEditAll only
        // resets views.
        mPresenter.setVoicePath("");
        mPresenter.setVoiceDuration(0);
        playItemStop();
        playRecordStop();
        mPresenter.setImagePath("");
        // The list is reloaded so the new phrase appears.
        mPresenter.fetchListData();
        mPresenter.fetchListData();
        hiddenAddView();
        // The button turns gray again because the fields were just cleared.
        btn_commit.setBackgroundResource(R.drawable.gray_25_corners);
    }

    @Override
    public void onDelSuccess(String id) {
        // Items are matched by numeric id. The loop breaks right after the removal, so the
        // for-each iterator is never advanced after the list has changed.
        for (SayHelloNewBean.Data item : list) {
            // parseInt throws NumberFormatException for a non-numeric id; here the id comes from
            // String.valueOf of an item id in onSayDel.
            if ((item.getId()) == Integer.parseInt(id)) {
                list.remove(item);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        ToastUtil.showLongToast("删除成功");
        // An empty list after the removal brings back the empty view with the add prompt.
        if (list.size() == 0) {
            if (list != null && list.size() == 0) {
                mEmptyView.showEmpty(4,
                        "来添加你的招呼语吧！");
            }
        }
        // Marks the list as changed for the event posted in onDestroy.
        hasDeleteOrAdd = true;
    }


    /**
     * 播放录音
     *
     * @param audioUrl
     * @param type     1 录音播放 2 列表播放
     */
    private void playAudio(String audioUrl, int type) {
        // Only one track plays at a time: the previous player is stopped, and both the record
        // button icon and the list item state are reset before the new track starts.
        if (mPlayer != null) {
            mPlayer.stop();

            iv_play.setImageResource(R.mipmap.icon_record_play);
            adapter.refreshState(audioUrl, false);
        }
        AsyncBaseLogs.makeELog("playAudio--->");
        // A new UPlayer is created on every call, with this activity as its listener, so the end
        // of either kind of track is handled in onPlayStop.
        mPlayer = new UPlayer(audioUrl);
        mPlayer.setOnUPlayerLisenter(this);
        mPlayer.start();
        // Stored so that onPlayStop and playRecordStop know which UI the current track belongs to.
        mPlayType = type;
        if (type == 1) {
            iv_play.setImageResource(R.mipmap.icon_record_stop);
        } else {
            adapter.refreshState(audioUrl, true);
        }

    }

    /**
     * Stops the player only when it holds the recorded clip; the icon is reset in every case.
     */
    private void playRecordStop() {
        if (mPlayType == 1 && mPlayer != null) {
            mPlayer.stop();
        }
        iv_play.setImageResource(R.mipmap.icon_record_play);
    }

    /**
     * Stops whichever track is playing and clears the list's playing state by passing an empty
     * URL.
     */
    private void playItemStop() {
        if (mPlayer != null) {
            mPlayer.stop();
        }
        adapter.refreshState("", false);
    }

    /**
     * Discards the kept clip: the state goes back to 0, the views go back to the record button,
     * and the presenter's voice path and duration are cleared.
     */
    private void deleteRecord() {
        mRecordState = 0;
        tv_time.setText("");
        ll_record.setVisibility(View.VISIBLE);
        ll_play.setVisibility(View.GONE);
        rl_reset.setVisibility(View.GONE);
        mPresenter.setVoicePath("");
        mPresenter.setVoiceDuration(0);
        playRecordStop();
        setCommitBtnStatus();
    }

    @Override
    public void onPlayStop() {
        // mPlayType decides whether the record button or the list item returns to idle.
        if (mPlayType == 1) {
            iv_play.setImageResource(R.mipmap.icon_record_play);
        } else {
            adapter.refreshState("", false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Other screens are told to refresh only when a phrase was added or deleted here.
        if (hasDeleteOrAdd) {
            EventBusUtil.postEventByEventBus(new UpdatePhraseEvent(), "UpdatePhraseEvent");
        }
        // A recording still running is stopped and its dialog dismissed. State 1 means onUpdate
        // has already reported progress.
        if (mRecordState == 1) {
            stopRecording();
            if (recordIndicator != null) {
                recordIndicator.dismiss();
            }
        }
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }


    /**
     * A release less than 1500 ms after the press discards the take in finishRecord.
     */
    private static final int MIN_INTERVAL_TIME = 1500;// 最短录制时间，单位毫秒
    /**
     * Set at the press in initDialogAndStartRecord and compared at the release in finishRecord.
     */
    private long startTime;
    /**
     * 0 also means discard: onStop deletes the file whenever the state is 0 at stop time.
     */
    private int mRecordState = 0;// 0:开始  1:录音中  2:录音结束
    /**
     * Starts at 2, so playRecordStop stops nothing before the first playback.
     */
    private int mPlayType = 2;//1：录音的  2：列表的
    /**
     * Holds the last reported length in whole seconds; onStop stores it as the clip's duration.
     */
    private long maxTime = 0;
    private boolean hasDeleteOrAdd = false;
    /**
     * Press coordinates used by the slide-to-cancel check on ACTION_UP.
     */
    private float downX = 0f;
    private float downY = 0f;
    private ObtainDecibelThread thread;

    /**
     * The start time is taken before the recorder starts, so the length check in finishRecord
     * includes any start-up delay.
     */
    private void initDialogAndStartRecord() {
        startTime = System.currentTimeMillis();
        recordIndicator = new Dialog(this, R.style.like_toast_dialog_style);
        // A fresh ImageView is made for each take and shared statically with ShowVolumeHandler.
        imgView = new ImageView(this);
        imgView.setPadding(ScreenUtils.dip2px(this, 12), 0, 0, 0);
        imgView.setImageResource(R.drawable.rc_ic_volume_0);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        recordIndicator.setContentView(imgView, lp);
        recordIndicator.setOnDismissListener(onDismiss);
        recordIndicator.getWindow().getAttributes().gravity = Gravity.CENTER;
        // Recording starts before the indicator dialog is shown.
        startRecording();
        recordIndicator.show();
    }

    @Override
    public void onUpdate(double db, long time) {
        // Integer division: a time of 59999 gives 59, and 60000 gives 60.
        maxTime = time / 1000;
        // The first update moves the state from 0 to 1, which the play button and onDestroy read
        // as "recording".
        mRecordState = 1;
        tv_time.setText(String.valueOf(maxTime) + "s  " + LUING_STR);
        // At 60 seconds the take is kept: the state becomes 2 before stopRecording, so onStop
        // keeps the file and dismisses the dialog. The later ACTION_UP sees 2 and does nothing.
        if (maxTime >= 60) {
            mRecordState = 2;
            stopRecording();
            ToastUtil.showToast("最长录音60s");
        }
    }

    @Override
    public void onStop(String filePath) {
        // State 0 means the take was cancelled or too short, so the file is deleted and the UI
        // reset. Example: released after 1.2 s, finishRecord sets 0 before stopping, so this
        // branch runs.
        if (mRecordState == 0) {
            new File(FileUtils.checkDirPath(filePath)).delete();
            mPresenter.setVoicePath("");
            mPresenter.setVoiceDuration(0);
            tv_time.setText("");
            iv_play.setImageResource(R.mipmap.icon_record_play);
            ll_record.setVisibility(View.VISIBLE);
            ll_play.setVisibility(View.GONE);
            rl_reset.setVisibility(View.GONE);
            setCommitBtnStatus();
        } else {
            // Any other state keeps the take: the path and the last whole-second length go to the
            // presenter, and the play and reset rows appear.
            mPresenter.setVoicePath(filePath);
            mPresenter.setVoiceDuration((int) maxTime);
            tv_time.setText(String.valueOf(maxTime) + "s  " + END_STR);
            iv_play.setImageResource(R.mipmap.icon_record_play);
            ll_record.setVisibility(View.GONE);
            ll_play.setVisibility(View.VISIBLE);
            rl_reset.setVisibility(View.VISIBLE);
            // Only the 60-second stop dismisses the dialog here; release paths dismiss it in
            // finishRecord or cancelRecord.
            if (mRecordState == 2) {
                recordIndicator.dismiss();
            }

            setCommitBtnStatus();
        }

    }

    //开始录音
    private void startRecording() {
        // The polling thread starts together with the recorder and is stopped together with it in
        // stopRecording.
        mRecoderUtils.startRecord();
        thread = new ObtainDecibelThread();
        thread.start();
    }

    private void stopRecording() {
        // The thread is told to exit first, so it stops reading the recorder that is about to
        // stop.
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (mRecoderUtils != null) {
            mRecoderUtils.stopRecord();
        }

    }

    /**
     * Dismisses the dialog, then keeps or drops the take by its length. Example: 2300 ms keeps it
     * as state 2; 900 ms shows a toast and sets state 0, so onStop deletes the file.
     */
    private void finishRecord() {
        recordIndicator.dismiss();
        long intervalTime = System.currentTimeMillis() - startTime;

        if (intervalTime < MIN_INTERVAL_TIME) {
            ToastUtil.showToast("时间太短！");
            mRecordState = 0;
            stopRecording();

        } else {
            mRecordState = 2;
            stopRecording();

        }
    }

    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        public void onDismiss(DialogInterface dialog) {
        }
    };

    /**
     * 取消录音
     */
    private void cancelRecord() {
        // The state is set to 0 before stopping, so onStop takes the delete branch.
        mRecordState = 0;
        stopRecording();
        recordIndicator.dismiss();
        ToastUtil.showToast("取消录音！");
    }

    /**
     * Samples the recorder's peak amplitude about every 200 ms and maps it to a volume frame. The
     * frame is sent through volumeHandler because views are not touched from this thread.
     */
    private class ObtainDecibelThread extends Thread {
        /**
         * volatile, so a call to exit() from another thread is seen by the loop.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // An interrupt is only printed; the loop keeps going until running is false.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked again after the sleep, because exit() may have been called during it.
                if (mRecoderUtils == null || !running) {
                    break;
                }
                int x;
                try {
                    x = mRecoderUtils.getmMediaRecorder().getMaxAmplitude();
                } catch (Exception e) {
                    // The recorder was stopped or released after the check above.
                    break;
                }
                Log.e(">>>>>>>录音<<<<<<", "" + x);
                // Zero is skipped, since log(0) is negative infinity.
                if (x != 0) {
                    // f is 10·log10(x), cut to an int. x=50 gives 16 and frame 0; x=100 gives 20
                    // and frame 1; x=1000 gives 30 and frame 3; x=20000 gives 43 and frame 6; from
                    // about 25119 upward f reaches 44 and gives frame 7.
                    int f = (int) (10 * (Math.log(x) / Math.log(10)));
                    if (f < 20) {
                        volumeHandler.sendEmptyMessage(0);
                    } else if (f < 24) {
                        volumeHandler.sendEmptyMessage(1);
                    } else if (f < 28) {
                        volumeHandler.sendEmptyMessage(2);
                    } else if (f < 32) {
                        volumeHandler.sendEmptyMessage(3);
                    } else if (f < 36) {
                        volumeHandler.sendEmptyMessage(4);
                    } else if (f < 40) {
                        volumeHandler.sendEmptyMessage(5);
                    } else if (f < 44) {
                        volumeHandler.sendEmptyMessage(6);
                    } else {
                        volumeHandler.sendEmptyMessage(7);
                    }

                }
            }

        }
    }

    /**
     * Static, so it holds no reference to the activity; it reaches the image through the static
     * imgView and the frames through res. Created with the no-argument constructor, it handles
     * messages on the Looper of the thread that ran initRecord.
     */
    private static class ShowVolumeHandler extends Handler {
        public void handleMessage(Message msg) {
            imgView.setImageResource(res[msg.what]);
        }
    }

    /**
     * 隐藏键盘
     */
    private void hiddenKeyBoard() {
        // Uses the focused view's window token; with nothing focused, nothing happens.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            mInputMethodManager.hideSoftInputFromWindow(
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Sets only the color. A non-empty name is required; then typed content or a kept clip
     * (non-empty path and state 2) gives the main color. Example: name "A", empty content and a
     * kept clip turns the button to the main color.
     */
    private void setCommitBtnStatus() {
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            btn_commit.setBackgroundResource(R.drawable.gray_25_corners);
        } else if (TextUtils.isEmpty(et_content.getText().toString()) && (
                TextUtils.isEmpty(mPresenter.getVoicePath()) || mRecordState != 2)) {
            btn_commit.setBackgroundResource(R.drawable.gray_25_corners);
        } else {
            btn_commit.setBackgroundResource(R.drawable.main_color_corners_25);
        }
    }

    /**
     * The latest permission dialog. onResume reads it, and onRequestPermissionsResult dismisses it
     * when a request succeeds.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;//权限弹框

    /**
     * 权限回调
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 请求结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 11, the dialog is dismissed only when every entry in grantResults is
        // granted; an empty array leaves isGranted true.
        if (requestCode == 11) {
            boolean isGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isGranted = false;
                }
            }
            if (isGranted) {
                if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                    mPermissonDialog.get().dismiss();
                }
            }
        } else if (requestCode == REQUEST_CODE_FILE) {
            // On success the pending dialog closes and the gallery opens; on failure there is only
            // a toast.
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                    mPermissonDialog.get().dismiss();
                }
                chooseImageByFileNew();

            } else {
                ToastUtil.showToast("打开图片管理器失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            // Same pattern for the camera: dismiss the dialog and open the camera on success, show
            // a toast otherwise.
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                    mPermissonDialog.get().dismiss();
                }
                gotoCamera();
            } else {
                ToastUtil.showToast("打开相机失败");
            }
        }

    }

    /**
     * 回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three picker results pass the same checks: the size limit through
        // FileUtils.checkImageSize, then rejection of .gif and .heic suffixes, then a broken-image
        // check. Only after these does the path go to the presenter and the preview.
        if (requestCode == Constants.REQUEST_PICTURE_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) {
                    return;
                }
                // The newer picker returns LocalMedia items in the "data" extra; only the first is
                // used, since the limit is one.
                List<LocalMedia> picturelist = data.getParcelableArrayListExtra("data");
                if (picturelist == null || picturelist.size() == 0) {
                    return;
                }
                AsyncBaseLogs.makeELog(this.getClass(), "选取图片完成：" + picturelist.size());
                // A nonzero rotation from readPictureDegree sends the photo through
                // amendRotatePhoto, and the path it returns replaces the original.
                int degree = PhotoBitmapUtils.readPictureDegree(this, picturelist.get(0).getRealPath());
                String path = picturelist.get(0).getRealPath();
                if (degree != 0) {
                    path = PhotoBitmapUtils.amendRotatePhoto(picturelist.get(0).getRealPath(), BaseApplication.getInstance());
                }
                try {
                    // The size is measured on the final path, after any rotation fix.
                    if(FileUtils.checkImageSize(FileUtils.getFileSizeByPath(this, path))){
                        if (!TextUtils.isEmpty(path) && path.endsWith(".gif")) {
                            ToastUtil.showToast("不支持gif图片");
                            return;
                        }
                        if (!TextUtils.isEmpty(path) && path.endsWith(".heic")) {
                            ToastUtil.showToast("暂不支持heic格式图片");
                            return;
                        }
                        if (!ImagesPikerUtils.imageBroken(this, path,0)) {
                            mPresenter.setImagePath(path);
                            loadImage(path);
                        } else {
                            ToastUtil.showToast("图片已损坏");
                        }
                    }else{
                        ToastUtil.showToast("选取图片过大");
                    }
                } catch (Exception e) {
                    // Any exception from these checks or from loading is only printed.
                    e.printStackTrace();
                }
            }
        } else if (requestCode == Constants.REQUEST_PICK_IMAGE) {
            if (resultCode == Activity.RESULT_OK) {
                // The older picker's selection comes from its singleton, not from the result
                // Intent.
                List<ImageItem> imageItemsList = AndroidImagePicker.getInstance().getSelectedImages();
                AsyncBaseLogs.makeELog(getClass(), "选取图片完成：" + imageItemsList.size());
                if (imageItemsList != null && imageItemsList.size() != 0) {
                    int degree = PhotoBitmapUtils.readPictureDegree(this, imageItemsList.get(0).path);
                    String path = imageItemsList.get(0).path;
                    if (degree != 0) {
                        path = PhotoBitmapUtils.amendRotatePhoto(imageItemsList.get(0).path, BaseApplication.getInstance());
                    }
                    try{
                        if(FileUtils.checkImageSize(FileUtils.getFileSizeByPath(this, path))){
                            if (!TextUtils.isEmpty(path) && path.endsWith(".gif")) {
                                ToastUtil.showToast("不支持gif图片");
                                return;
                            }
                            if (!TextUtils.isEmpty(path) && path.endsWith(".heic")) {
                                ToastUtil.showToast("暂不支持heic格式图片");
                                return;
                            }
                            if (!ImagesPikerUtils.imageBroken(this, path,0)) {
                                mPresenter.setImagePath(path);
                                loadImage(path);
                            } else {
                                ToastUtil.showToast("图片已损坏");
                            }
                        }else{
                            ToastUtil.showToast("选取图片过大");
                        }
                    }catch ( Exception e ) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == Constants.REQUEST_CAPTURE) {
            if (resultCode == Activity.RESULT_OK) {
                if (imgTempUri != null) {
                    // The resolved file path goes to the presenter, while the preview loads
                    // imgTempUri directly. Camera photos skip the size, format and broken-image
                    // checks.
                    String path = AppCommon.getRealFilePathFromUri(getApplicationContext(), imgTempUri);
                    mPresenter.setImagePath(path);
                    loadImage(imgTempUri);
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                //如果用户取消拍照，删除生成的图片
                if (VersionUtils.isAndroidQ()) {
                    // On cancel the empty camera output is removed: through the content resolver
                    // on Android Q, or below it as a file delete plus a media refresh. imgTempUri
                    // is then cleared.
                    if (imgTempUri != null) {
                        getContentResolver().delete(imgTempUri, null, null);
                    }
                } else {
                    if (imgTempFile != null) {
                        //文件删除
                        imgTempFile.delete();
                        //媒体库删除
                        ImagesPikerUtils.refreshMedia(this, imgTempFile.getAbsolutePath());
                    }
                }
                if (imgTempUri != null) {
                    imgTempUri = null;
                }
            }
        } else if (requestCode == Constants.REQUEST_PICK) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned Uri is resolved to a file path and checked like the picker results,
                // with the size read from a File made from that path.
                Uri uri = data.getData();
                //获取图片真实路径
                String actualPath = AppCommon.getRealFilePathFromUri(getApplicationContext(), uri);
                try {
                    if(FileUtils.checkImageSize(FileUtils.getFileSize(new File(actualPath)))){
                        if (!TextUtils.isEmpty(actualPath) && actualPath.endsWith(".gif")) {
                            ToastUtil.showToast("不支持gif图片");
                            return;
                        }
                        if (!TextUtils.isEmpty(actualPath) && actualPath.endsWith(".heic")) {
                            ToastUtil.showToast("暂不支持heic格式图片");
                            return;
                        }
                        if (!ImagesPikerUtils.imageBroken(this, actualPath,0)) {
                            mPresenter.setImagePath(actualPath);
                            loadImage(actualPath);

                        } else {
                            ToastUtil.showToast("图片已损坏");
                        }
                    }else{
                        ToastUtil.showToast("选取图片过大");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }


}
