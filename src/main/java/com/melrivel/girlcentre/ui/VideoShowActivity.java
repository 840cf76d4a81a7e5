/*
 * Runs a screen where the user picks a short video, previews it muted and looping, and submits it
 * for review, while showing the review state of a video already on the server. The presenter holds
 * the shared state: chosen path and content Uri, video width and height, server video path and an
 * action mode. The server status arrives through refreshVideoShowInfo and the picker result
 * through onActivityResult, and both drive setActionType and startVideo. Commit goes through
 * uploadVideo, which may compress first, and the presenter answers with commitSuccess or
 * commitFail. Those two callbacks rely on isEpEditor and the saved original path and Uri to clean
 * up the compressed copy.
 */
package com.melrivel.girlcentre.ui;

import VideoHandle.EpEditor;
import VideoHandle.EpVideo;
import VideoHandle.OnEditorListener;

import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.picture.AppCompressImageUtil;
import com.android.baselibrary.util.CameraPhotoUtils;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.widget.video.FullScreenVideoView;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.limmer.VideoSlimmer;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;
import com.melrivel.girlcentre.R;
import com.melrivel.girlcentre.R2;
import com.melrivel.girlcentre.iview.IVideoShowView;
import com.melrivel.girlcentre.presenter.VideoShowPresenter;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Activity acting as the presenter's view; the presenter is set on it in initUiAndListener and
 * reports back through the IVideoShowView callbacks.
 */
public class VideoShowActivity extends BaseActivity<VideoShowPresenter> implements IVideoShowView {

    public static final String TAG = "VideoShowActivity";

    @BindView(R2.id.iv_head)
    ImageView headView;
    @BindView(R2.id.ll_preview)
    LinearLayout previewView;
    @BindView(R2.id.ll_upload)
    LinearLayout btnUpload;
    @BindView(R2.id.btn_commit)
    TextView commitBtn;
    @BindView(R2.id.iv_video)
    ImageView previewImage;
    @BindView(R2.id.iv_chat_head)
    ImageView chatHeadView;
    @BindView(R2.id.iv_close)
    ImageView deleteBtn;
    @BindView(R2.id.tv_tag)
    TextView tagView;
    @BindView(R2.id.tv_remark)
    TextView remarkText;

    @BindView(R2.id.tv_name)
    TextView nameView;
    @BindView(R2.id.tv_age)
    TextView ageView;
    @BindView(R2.id.tv_price)
    TextView priceView;
    @BindView(R2.id.videoView)
    FullScreenVideoView videoView;

    /**
     * Set in onPause only when the video was actually playing, so onResume restarts playback that
     * the page itself interrupted and nothing else; first-frame rendering also clears it.
     */
    private boolean isPause = false;//是否因页面暂停而暂停了播放
    /**
     * Records which source the last startVideo call used: true for the picked local file, false
     * for the presenter's server video path.
     */
    private boolean isPlayingLocal = false;//是否播放本地视频

    /**
     * True only after a compressor succeeded and the presenter's path was switched to its output
     * file; commitSuccess and commitFail check it to delete that temporary output exactly once.
     */
    private boolean isEpEditor = false;//是否是ep处理的视频
    /**
     * The picked video's path and Uri, saved just before the presenter is pointed at the
     * compressed file, so commitFail can point it back and a retry starts from the original.
     */
    private String originalVideoPath;
    private Uri originalVideoUri;

    /**
     * Compressor callbacks post presenter.uploadVideo through this main-looper handler, so the
     * upload starts on the UI thread whatever thread the callback ran on.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Held weakly so onResume and onRequestPermissionsResult can reach a still-showing permission
     * dialog without the activity keeping it alive.
     */
    private WeakReference<PermissonDialog> mPermissionDialog;//权限提示弹窗
    /**
     * Last audit record from the server, kept so that discarding a newly picked video can rebuild
     * the server-backed state without another fetch.
     */
    private  VideoShowIndexBean.VideoShowStatus videoShowData;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_video_show;
    }

    @Override
    protected void initToolBar(TitleBuilder titleBuilder) {
        titleBuilder.setMiddleTitleText("视频秀")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton buttonEnum) {
        switch (buttonEnum){
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The view must be attached before fetchVideoIndex, because that fetch reports back
        // through refreshVideoShowInfo.
        mPresenter.setIView(this);
        // Keeps the video surface below the window's other views, so the avatar and controls laid
        // over it stay visible.
        videoView.setZOrderOnTop(false);
        mPresenter.fetchVideoIndex();
        // The user's avatar goes into both the header and chat-head views, with the same drawable
        // as placeholder and error image.
        GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, UserStorage.getInstance().getHeaderImg(), headView, R.mipmap.touxiang2, R.mipmap.touxiang2);

        GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, UserStorage.getInstance().getHeaderImg(), chatHeadView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        nameView.setText(UserStorage.getInstance().getNickName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()){
            mPermissionDialog.get().hiddenContent();
        }

        // Reset before starting, so a second onResume without an intervening pause does not
        // restart playback again.
        if (isPause){
            isPause = false;
            videoView.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null){
            if (videoView.isPlaying()){
                videoView.pause();
                isPause = true;
            }
        }
    }

    /**
     * One handler for the three bound views, dispatched by view id.
     */
    @OnClick({R2.id.ll_upload, R2.id.btn_commit, R2.id.iv_close})
    public void onClick(View v) {
        if (v.getId() == R.id.ll_upload) {
            goToFile();
        } else if (v.getId() == R.id.btn_commit) {
            // In modes 3 and 4 the commit button reads "change video", so a tap reopens the
            // picker; in the other modes the same button submits the picked video.
            if (mPresenter.getActionType() == 3 || mPresenter.getActionType() == 4) {
                //更换视频
                goToFile();
            } else {
                //提交审核
                if (TextUtils.isEmpty(mPresenter.getVideoPath())) {
                    ToastUtil.showToast("请选择提交的视频");
                    return;
                }
                uploadVideo();
            }

        } else if (v.getId() == R.id.iv_close) {//删除视频
            // Discards the picked video, stops preview and returns to mode 0, then, if a server
            // record exists, rebuilds the same state refreshVideoShowInfo builds. Status 0 gives
            // mode 2, status 1 gives mode 3, status 3 gives mode 4, and any other status stays in
            // mode 0 while the server video still plays.
            mPresenter.clearVideoInfo();
            setActionType(0);
            stopVideo();
            headView.animate().alpha(1.0f).setDuration(200).start();

            if (videoShowData != null){
                if (videoShowData.getStatus() == 0){
                    setActionType(2);
                } else if (videoShowData.getStatus() == 1){
                    setActionType(3);
                } else if (videoShowData.getStatus() == 3){

                    // The rejection reason is the msg field of extra_json, parsed with Gson as
                    // BaseBean; a missing JSON string or empty msg clears the remark text instead.
                    if (!TextUtils.isEmpty(videoShowData.getExtra_json())) {
                        BaseBean baseBean = new Gson().fromJson(videoShowData.
                                getExtra_json(), BaseBean.class);
                        if (baseBean != null && !TextUtils.isEmpty(baseBean.getMsg())) {
                            remarkText.setText(baseBean.getMsg());
                        } else
                            remarkText.setText("");
                    } else
                        remarkText.setText("");

                    setActionType(4);

                }

                // The server's info string serves both as the Glide thumbnail source and, through
                // setServiceVideoPath, as the playback URL for startVideo(false).
                GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, videoShowData.getInfo(), previewImage, 0, 0);
                GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, videoShowData.getInfo(), chatHeadView, 0, 0);

                mPresenter.setServiceVideoPath(videoShowData.getInfo());
                startVideo(false);

            }
        }
    }

    /**
     * Applies the fetched server state: no audit record means nothing was submitted yet (mode 0);
     * otherwise the record is kept and the status maps to modes 2, 3 or 4 as in the delete branch
     * of onClick.
     */
    @Override
    public void refreshVideoShowInfo(VideoShowIndexBean.Data data) {

        if (data.getAudit() == null){
            setActionType(0);
        } else {
            videoShowData = data.getAudit();
            if (data.getAudit().getStatus() == 0){
                setActionType(2);
            } else if (data.getAudit().getStatus() == 1){
                setActionType(3);
            } else if (data.getAudit().getStatus() == 3){

                if (!TextUtils.isEmpty(data.getAudit().getExtra_json())) {
                    BaseBean baseBean = new Gson().fromJson(data.getAudit().getExtra_json(), BaseBean.class);
                    if (baseBean != null && !TextUtils.isEmpty(baseBean.getMsg())) {
                        remarkText.setText(baseBean.getMsg());
                    } else
                        remarkText.setText("");
                } else
                    remarkText.setText("");

                setActionType(4);

            }

            // Thumbnail and playback both come from the audit record's info value, and playback
            // uses the server path, not a local file.
            GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, data.getAudit().getInfo(), previewImage, 0, 0);
            GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, data.getAudit().getInfo(), chatHeadView, 0, 0);

            mPresenter.setServiceVideoPath(data.getAudit().getInfo());
            startVideo(false);

        }

        // Age and price are filled whether or not an audit record exists, with units appended to
        // the raw numbers.
        ageView.setText(data.getAge()+"岁");
        priceView.setText(data.getVedio_price()+"金币/分钟");
    }

    /**
     * After a successful submit the screen enters the under-review mode and plays from the
     * presenter's server video path.
     */
    @Override
    public void commitSuccess() {
        ToastUtil.showToast("提交成功");

        setActionType(2);
        startVideo(false);

        // When the upload used a compressed copy, that copy is removed: on Android Q through the
        // content resolver with its MediaStore Uri, on older versions by deleting the file at the
        // path. The presenter's video info is then cleared.
        if (isEpEditor){
            isEpEditor = false;
            if (VersionUtils.isAndroidQ()){
                if (mPresenter.getVideoUri() != null){
                    getContentResolver().delete(mPresenter.getVideoUri(), null, null);
                }
            } else {
                File file1 = new File(mPresenter.getVideoPath());
                if (file1.exists()) {
                    file1.delete();
                }
            }
            mPresenter.clearVideoInfo();
        }
    }

    /**
     * On a failed submit the compressed copy, if any, is deleted the same way as in commitSuccess.
     * The presenter is then pointed back at the originally picked path and Uri, so the local
     * preview and a retry use the user's own file.
     */
    @Override
    public void commitFail() {
        if (isEpEditor) {
            isEpEditor = false;
            if (VersionUtils.isAndroidQ()){
                if (mPresenter.getVideoUri() != null){
                    getContentResolver().delete(mPresenter.getVideoUri(), null, null);
                }
            } else {
                File file1 = new File(mPresenter.getVideoPath());
                if (file1.exists()) {
                    file1.delete();
                }
            }
            mPresenter.setVideoPath(originalVideoPath);
            mPresenter.setVideoUri(originalVideoUri);
        }

        startVideo(true);
    }

    /**
     * Handles two picker flows. Request 2 comes from the grid picker and reads its selection from
     * the AndroidImagePicker singleton, not from the intent. Request 16 comes from
     * PictureChooseActivity and reads LocalMedia items from the "data" extra. Only a single
     * selected video is handled here; anything else falls through to super.
     */
    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                List<ImageItem> images = AndroidImagePicker.getInstance().getSelectedImages();
                if (images == null || images.size() == 0) {
                    return;
                }

                //视频
                if (images.size() == 1 && images.get(0).getType() == 1) {
                    showDialogLoading("处理中...");
                    String path = images.get(0).getPath();
                    long size = images.get(0).size;
                    int duration = (int) images.get(0).duration;
                    AsyncBaseLogs.makeELog(getClass(), "size:" + images.get(0).videoWidth + "*" + images.get(0).videoHeight);
                    if (StringUtils.isNotEmpty(path)) {
                        AsyncBaseLogs.makeELog(getClass(), "duration:" + duration);
                        // Accepted durations run from 1000 to 16000 ms inclusive: 15500 ms passes,
                        // 16001 ms and 800 ms are rejected with a toast and the video is not
                        // stored.
                        if (duration <= 16000) {
                            if (duration >= 1000) {

                                int videoWidth = images.get(0).videoWidth;
                                int videoHeight = images.get(0).videoHeight;

                                // On Android Q the file path is turned into a content Uri, which
                                // is used for thumbnails and stored for playback; older versions
                                // load the thumbnail from the path.
                                if (VersionUtils.isAndroidQ()) {
                                    Uri uri = FileUtils.getVideoContentUri(VideoShowActivity.this, path);
                                    GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, uri, previewImage, 0, 0);
                                    GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, uri, chatHeadView, 0, 0);
                                    mPresenter.setVideoUri(uri);
                                } else {
                                    GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, path, previewImage, 0, 0);
                                    GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, path, chatHeadView, 0, 0);
                                }


                                // Width and height are zeroed so resetVideoScreen takes the real
                                // size from the player once it reports one; uploadVideo's portrait
                                // check reads those values.
                                mPresenter.setVideoWidth(0);
                                mPresenter.setVideoHeight(0);
                                mPresenter.setVideoPath(path);
                                setActionType(1);
                                startVideo(true);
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
                    // The loading dialog is hidden on every branch of the single-video case before
                    // returning, including rejected durations and an empty path.
                    hideDialogLoading();
                    return;
                }
            } else if (requestCode == 16) {
                if (data == null) {
                    return;
                }
                List<LocalMedia> images = data.getParcelableArrayListExtra("data");
                if (images == null || images.size() == 0) {
                    return;
                }

                //视频
                if (images.size() == 1 && (PictureMimeType.isHasVideo(images.get(0).getMimeType()))) {
                    showDialogLoading("处理中...");
                    String path = images.get(0).getRealPath();
                    long size = images.get(0).getSize();
                    int duration = (int) images.get(0).getDuration();
                    AsyncBaseLogs.makeELog(getClass(), "size:" + images.get(0).getWidth() + "*" + images.get(0).getHeight());
                    if (StringUtils.isNotEmpty(path)) {
                        AsyncBaseLogs.makeELog(getClass(), "duration:" + duration);
                        if (duration <= 16000) {
                            if (duration >= 1000) {

                                int videoWidth = images.get(0).getWidth();
                                int videoHeight = images.get(0).getHeight();

                                if (VersionUtils.isAndroidQ()) {
                                    Uri uri = FileUtils.getVideoContentUri(VideoShowActivity.this, path);


                                    GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, uri, previewImage, 0, 0);
                                    GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, uri, chatHeadView, 0, 0);

                                    mPresenter.setVideoPath(path);
                                    mPresenter.setVideoUri(uri);
                                } else {
                                    GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, path, previewImage, 0, 0);
                                    GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, path, chatHeadView, 0, 0);
                                }


                                mPresenter.setVideoWidth(0);
                                mPresenter.setVideoHeight(0);
                                mPresenter.setVideoPath(path);
                                setActionType(1);
                                startVideo(true);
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
                    return;
                }
            }
        }


        // Results that are not a successful single-video pick reach the base activity unchanged.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 设置提交模式
     *
     * @param actionType 0：初始，1：选择视频,需要提交进行审核，2：不可操作,审核中，3：可操作，更换视频，4：可操作，更换视频
     */
    private void setActionType(int actionType) {
        // The mode is stored on the presenter first, so onClick can read it back through
        // getActionType. Each branch sets only the views it names, and views not mentioned keep
        // their previous visibility and text. Mode 0 also puts the user's avatar back into the
        // chat head.
        mPresenter.setActionType(actionType);
        if (actionType == 0) {
            previewView.setVisibility(View.GONE);
            btnUpload.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            GlideUtils.getInstance().LoadContextBitmap(VideoShowActivity.this, UserStorage.getInstance().getHeaderImg(), chatHeadView, 0, 0);

        } else if (actionType == 1) {
            previewView.setVisibility(View.VISIBLE);
            btnUpload.setVisibility(View.GONE);

            commitBtn.setText("提交审核");
            commitBtn.setVisibility(View.VISIBLE);
            btnUpload.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.VISIBLE);

            remarkText.setVisibility(View.GONE);
            tagView.setVisibility(View.GONE);
        } else if (actionType == 2) {


            previewView.setVisibility(View.VISIBLE);
            tagView.setText("审核中");
            tagView.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
            btnUpload.setVisibility(View.GONE);
            commitBtn.setVisibility(View.GONE);

            remarkText.setVisibility(View.GONE);
        } else if (actionType == 3) {

            previewView.setVisibility(View.VISIBLE);
            tagView.setText("已通过");
            tagView.setVisibility(View.VISIBLE);
            commitBtn.setText("更换视频");
            commitBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
            btnUpload.setVisibility(View.GONE);

            remarkText.setVisibility(View.GONE);
        } else if (actionType == 4) {

            previewView.setVisibility(View.VISIBLE);
            tagView.setText("未通过");
            tagView.setVisibility(View.VISIBLE);
            commitBtn.setText("更换视频");
            commitBtn.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);
            btnUpload.setVisibility(View.GONE);

            remarkText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads duration in milliseconds plus width and height with MediaMetadataRetriever, storing
     * any dimension it finds on the presenter as a side effect. A null URL or unreadable metadata
     * leaves the matching string null, so the result is 0 and no dimension is stored.
     */
    public int getVideoDuration(String videoUrl) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        int duration = 0;
        String timeStr = null;
        String widthStr = null;
        String heightStr = null;
        try {
            if (videoUrl != null) {
                try {
                    mmr.setDataSource(videoUrl);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            // A failed setDataSource is caught above, and extraction still runs here; any
            // exception it throws falls to the outer catch, and the retriever is released in
            // finally either way.
            timeStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            widthStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            heightStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }

        //为了解决一些只能通过这种方式获取视频的长宽
        if (widthStr != null) {
            mPresenter.setVideoWidth(Integer.valueOf(widthStr));
        }

        if (heightStr != null) {
            mPresenter.setVideoHeight(Integer.valueOf(heightStr));
        }


        if (timeStr != null) {
            duration = Integer.parseInt(timeStr);
        }

        return duration;
    }

    /**
     * Asks for storage permission before picking. If granted, the PictureChooseActivity picker
     * opens. If refused, a permission dialog is shown whose button 1 jumps to the app settings,
     * and a weak reference to it is kept for onResume and onRequestPermissionsResult.
     */
    private void goToFile() {
        PermissionManager.checkStorage(this, false, "为了使用视频秀功能，请先同意存储权限。", new PermissonCallBack() {
            @Override
            public void hasPermisson() {
                openVideoChooseNew();
            }

            @Override
            public void noHasPermissionAndReject() {
                PermissonDialog permissonDialog = BaseCommon.showPermissonDialog(VideoShowActivity.this, 1, "需要以下权限，以正常使用视频秀功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                    @Override
                    public void click(PermissonDialog dialog, int which) {
                        dialog.dismiss();
                        if (which == 1) {
                            JumpPermissionManagement.GoToSetting(VideoShowActivity.this);
                        }
                    }
                });
                permissonDialog.show();
                mPermissionDialog = new WeakReference<>(permissonDialog);
            }
        });
    }

    /**
     * Opens the grid picker in select mode 1, limited to one item, no camera, select type 2, with
     * request code 2; its result is read from the AndroidImagePicker singleton.
     */
    private void openVideoChoose() {
        AndroidImagePicker.getInstance().setSelectMode(1);
        Intent intent = new Intent();
        intent.putExtra("default_select_type", 2);
        intent.putExtra("image_limit", 1);
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_title", "选择视频");
        intent.setClass(this, ImagesGridActivity.class);
        startActivityForResult(intent, 2);
    }

    /**
     * Opens PictureChooseActivity with the same limits as the grid picker under request code 16;
     * onActivityResult reads the chosen items from the returned intent.
     */
    private void openVideoChooseNew() {
        Intent intent = new Intent();
        intent.putExtra("default_title", "选择视频");
        intent.putExtra("image_limit", 1);
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_select_type", 2);
        intent.setClass(this, PictureChooseActivity.class);
        startActivityForResult(intent, 16);
    }

    private void uploadVideo() {

        // Portrait check against the presenter's dimensions, filled by resetVideoScreen once
        // playback reported a size. While both are still 0 the check passes, because 0 is not
        // greater than 0.
        if (mPresenter != null && mPresenter.getVideoWidth() > mPresenter.getVideoHeight()){
            ToastUtil.showToast("请选择竖屏视频");
            return;
        }

        // Preview stops before compressing or uploading, so the player no longer holds the file
        // being read.
        stopVideo();

        try {
            // A file within the size limit is uploaded as is. A larger one is compressed into
            // Constants.COMPRESS_VIDEO under a random name first. Every failure path, whether
            // compression fails or this block throws, still uploads the original file.
            if (FileUtils.checkVideoSize(FileUtils.getFileSizeByVideoPath(VideoShowActivity.this, mPresenter.getVideoPath()))) {
                //小于最大要求大小
                AsyncBaseLogs.makeELog(getClass(), "直接上传视频：" + mPresenter.getVideoPath());
                mPresenter.uploadVideo(VideoShowActivity.this);

            } else {
                String outputDir = Constants.COMPRESS_VIDEO;//输出路径
                String fileName = "huhu_compress_" + AppCompressImageUtil.getRandomFileName() + ".mp4";
                String out_path = outputDir + "/" + fileName;

                File dir = new File(Constants.COMPRESS_VIDEO);
                if (!dir.exists()) {
                    dir.mkdirs();
                }

                AsyncBaseLogs.makeELog(getClass(), "开始压缩视频：" + mPresenter.getVideoPath()+"=="+
                        mPresenter.getVideoWidth() +"*" + mPresenter.getVideoHeight());

                if (VersionUtils.isAndroidQ()) {
                    AsyncBaseLogs.makeELog(getClass(), "开始压缩视频：" + mPresenter.getVideoPath());

                    // On Android Q the output goes to a MediaStore temporary Uri, and target size
                    // depends on orientation only: 540×960 for portrait, 960×540 otherwise.
                    // Bitrate is width × height × 3, for example 540 × 960 × 3 = 1,555,200.
                    Uri resultUri = CameraPhotoUtils.createVideoTempUri(VideoShowActivity.this, out_path);

                    int width, height;
                    if (mPresenter.getVideoWidth() < mPresenter.getVideoHeight()) {
                        width = 540;
                        height = 960;
                    } else {
                        width = 960;
                        height = 540;
                    }

                    VideoSlimmer.convertVideo(VideoShowActivity.this, mPresenter.getVideoPath(), out_path, resultUri, width, height, width * height * 3, new VideoSlimmer.ProgressListener() {
                        @Override
                        public void onStart() {
                            AsyncBaseLogs.makeELog("开始压缩");
                        }

                        @Override
                        public void onFinish(boolean result) {
                            // A failed conversion deletes the temporary Uri and uploads the
                            // unchanged original. Success swaps the presenter to the output path
                            // and Uri, saving the originals first, so commitFail can undo the
                            // swap.
                            if (!result) {
                                AsyncBaseLogs.makeELog("视频处理失败:" + result);
                                getContentResolver().delete(resultUri, null, null);
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.uploadVideo(VideoShowActivity.this);
                                    }
                                });
                            } else {
                                AsyncBaseLogs.makeELog("处理完成" + out_path);
                                originalVideoPath = mPresenter.getVideoPath();
                                originalVideoUri = mPresenter.getVideoUri();
                                mPresenter.setVideoPath(out_path);
                                mPresenter.setVideoUri(resultUri);
                                isEpEditor = true;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        mPresenter.uploadVideo(VideoShowActivity.this);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onProgress(float progress) {
                            AsyncBaseLogs.makeELog("压缩进度：" + progress);
                        }
                    });
                } else {
                    // Before Android Q, EpEditor scales to width 960 and keeps the aspect ratio.
                    // For example 500×901 gives 901/500×960 = 1729.92, truncated to 1729, then
                    // bumped to the even 1730. When both stored dimensions are 0, the float
                    // division yields NaN, which casts to 0, so the 640 fallback applies.
                    EpVideo epVideo = new EpVideo(mPresenter.getVideoPath());
                    int width = 960;
                    EpEditor.OutputOption outputOption = new EpEditor.OutputOption(out_path);
                    outputOption.setWidth(width);
                    int height = (int) ((float) mPresenter.getVideoHeight() / (float) mPresenter.getVideoWidth() * width);
                    if (height % 2 != 0) {
                        height = height + 1;
                    }
                    if (height == 0) {
                        height = 640;
                    }
                    outputOption.setHeight(height);
                    outputOption.frameRate = 30;
                    outputOption.bitRate = 3;
                    showDialogLoading("正在提交...");
                    EpEditor.exec(epVideo, outputOption, new OnEditorListener() {
                        @Override
                        public void onSuccess() {
                            //压缩完成

                            AsyncBaseLogs.makeELog("处理完成" + out_path);
                            // Only the path is swapped here; the Uri is saved anyway so commitFail
                            // restores both fields consistently, and deletion before Android Q
                            // works by path.
                            originalVideoPath = mPresenter.getVideoPath();
                            originalVideoUri = mPresenter.getVideoUri();
                            mPresenter.setVideoPath(out_path);
                            isEpEditor = true;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.uploadVideo(VideoShowActivity.this);
                                }
                            });
                        }

                        @Override
                        public void onFailure() {
                            AsyncBaseLogs.makeELog("视频处理失败");
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.uploadVideo(VideoShowActivity.this);
                                }
                            });
                        }

                        @Override
                        public void onProgress(float v) {
                            AsyncBaseLogs.makeELog("压缩进度：" + v);
                        }
                    });
                }


            }

        } catch (Exception e) {
            // Any exception from the size lookup or compression setup skips compression and
            // uploads the original file.
            AsyncBaseLogs.makeELog("视频处理出错：" + e.getMessage());
            mPresenter.uploadVideo(VideoShowActivity.this);
        }


    }

    /**
     * Plays either the picked local file (content Uri on Android Q, path otherwise) or the
     * presenter's server video path parsed as a Uri. All listeners are installed again on each
     * call, replacing those from an earlier call.
     */
    private void startVideo(boolean isPlayingLocal) {
        videoView.setVisibility(View.VISIBLE);
        this.isPlayingLocal = isPlayingLocal;
        if (isPlayingLocal) {
            if (VersionUtils.isAndroidQ()) {
                videoView.setVideoURI(mPresenter.getVideoUri());
            } else {
                videoView.setVideoPath(mPresenter.getVideoPath());
            }
        } else {
            Uri uri = Uri.parse(mPresenter.getServiceVideoPath());
            AsyncBaseLogs.makeELog(getClass(), "startVideo:" + uri.toString());
            videoView.setVideoURI(uri);
        }

        // Returning true marks the error as handled, so VideoView does not go on to call the
        // completion listener; the avatar is faded back in over the stopped view.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                ToastUtil.showToast("视频播放失败");
                stopVideo();
                headView.animate().alpha(1.0f).setDuration(200).start();
                AsyncBaseLogs.makeLog(getClass(), "onError:" + what + "==" + extra);
                return true;
            }

        });

        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                // Looping is switched on at the first info callback from the prepared player. The
                // avatar overlay fades out only when the first video frame actually renders, so a
                // slow or failing source leaves it visible.
                mp.setLooping(true);
                if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    isPause = false;
                    headView.animate().alpha(0.0f).setDuration(200).start();
                    return true;
                }
                return false;
            }


        });

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                // Restarting on completion keeps the preview going even when the looping flag has
                // not been applied yet.
                player.start();
            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer player) {
                // The preview is muted. The size-change listener is attached here, once the player
                // is prepared, and sizes the view to the dimensions the decoder actually reports.
                player.setVolume(0.0f, 0.0f);

                AsyncBaseLogs.makeELog(getClass(), "onPrepared video：" +
                        player.getVideoWidth() + "*" + player.getVideoHeight());

                player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                        resetVideoScreen(mp.getVideoWidth(), mp.getVideoHeight());
                    }
                });
            }
        });

        videoView.start();

    }

    /**
     * Brings the avatar back, hides the view and releases the player; startVideo must set a source
     * again before anything can play.
     */
    private void stopVideo() {
        headView.animate().alpha(1.0f).setDuration(200).start();
        videoView.setVisibility(View.GONE);
        videoView.stopPlayback();
    }

    /**
     * Stores the reported size on the presenter only while either stored dimension is 0, so
     * dimensions set earlier are kept. Then it fits the view: tall videos (width/height below
     * 0.65) get a 352dp-high box with ratio 264/352 = 0.75. A 9:16 video has ratio 0.5625, so
     * scaleX = 0.75 and scaleY = 1/0.75 ≈ 1.33.
     */
    private void resetVideoScreen(int videoWidth, int videoHeigth) {

        if (mPresenter.getVideoWidth() == 0 || mPresenter.getVideoHeight() == 0) {
            AsyncBaseLogs.makeELog("重置视频"+"宽高："+videoWidth+"*"+videoHeigth);
            mPresenter.setVideoWidth(videoWidth);
            mPresenter.setVideoHeight(videoHeigth);
        }

        float videoRatio = ((float) videoWidth) / ((float) videoHeigth);
        if (videoRatio < 0.65) {

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.height = ScreenUtils.dip2px(VideoShowActivity.this, 352f);
            videoView.setLayoutParams(layoutParams);

            float screenRatio = ((float) ScreenUtils.dip2px(VideoShowActivity.this, 264f)) / ((float) ScreenUtils.dip2px(VideoShowActivity.this, 352f));

            float scaleX = videoRatio / screenRatio;

            AsyncBaseLogs.makeELog(getClass(), "long videoRatio:" + videoRatio + "===screenRatio:" + screenRatio + "==scaleX：" + scaleX + "===" + (1 / scaleX));

            videoView.setScaleY(1 / scaleX);
        } else {

            // Wider videos get a 264dp square box, so screenRatio is 1 and scaleX equals the video
            // ratio. A 3:4 video has ratio 0.75 and is stretched vertically by 1/0.75 ≈ 1.33,
            // while ratios of 1 or more keep scale 1.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            layoutParams.height = ScreenUtils.dip2px(VideoShowActivity.this, 264f);
            videoView.setLayoutParams(layoutParams);

            float screenRatio = ((float) ScreenUtils.dip2px(VideoShowActivity.this, 264f)) / ((float) ScreenUtils.dip2px(VideoShowActivity.this, 264f));

            float scaleX = videoRatio / screenRatio;

            AsyncBaseLogs.makeELog(getClass(), "videoRatio:" + videoRatio + "===screenRatio:" + screenRatio + "==scaleX：" + scaleX + "===" + (1 / scaleX));

            if (scaleX < 1f) {
                videoView.setScaleY(1 / scaleX);
            } else
                videoView.setScaleY(1f);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 11: on grant, any permission dialog still showing is dismissed and the
        // picker opens; on denial only a toast is shown.
        if (requestCode == 11) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
                    mPermissionDialog.get().dismiss();
                }

                openVideoChooseNew();
            } else {
                ToastUtil.showToast("打开文件管理器失败");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Playback is stopped only if still running, and the view reference is then dropped.
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
        }
        videoView = null;
    }
}
