/*
 * Shows the signed-in user's profile (avatar, nickname, signature) in a list header above a paged
 * list of that user's own posts, and lets the user change the avatar. Setup builds the action
 * sheet, adapter and header, then asks the presenter for user data, avatar review state and the
 * first page of posts; answers come back through the DataView callbacks. An avatar change runs
 * action sheet, permission check, camera or picker, onActivityResult, the clip screen, handleCrop,
 * an upload, then refreshHeadImage or onShowHeadTip. Shared fields carry state between these
 * steps: isAudist, isSendPhoto, tempUri/tempFile, page and mListInfoItem. Event-bus subscribers
 * keep nickname, signature and list in step with other screens.
 */
package com.lanvelor.module.mine.page;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.CameraPhotoUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.app.dynamic.adapter.DynamicAdapter;
import com.app.dynamic.event.DynamicDeleteEvent;
import com.app.dynamic.event.DynamicEvent;
import com.app.dynamic.event.DynamicListUpdateEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.lanvelor.event.HeadViewEvent;
import com.lanvelor.event.NickNameEvent;
import com.lanvelor.event.SignEvent;
import com.lanvelor.module.mine.Presenter.DataPresenter;
import com.lanvelor.module.mine.view.DataView;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.soundcloud.android.crop.Crop;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.HeadTipDialog;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.match.info.MatchBannerInfo;
import com.melrivel.common.entity.person.DiaryBean;
import com.melrivel.common.entity.person.MineBean;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import com.melrivel.common.config.Constants;

/**
 * Implements DataView to receive presenter results and RequestLoadMoreListener so the adapter can
 * ask for the next page of posts when the list is scrolled to its end.
 */
public class MineDataActivity extends BaseActivity<DataPresenter> implements DataView ,BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * Filled by ButterKnife's view binding from activity_mine_data; it hosts both the profile
     * header and the post rows.
     */
    @BindView(R.id.data_recycler_view)
    RecyclerView mRecyclerView;
    /**
     * Header widgets, looked up in initHeaderView; every method below that touches them relies on
     * that lookup having already run.
     */
    private RelativeLayout dataTouchView;
    private RoundedImageView headImageView;
    private ImageView headCameraImageView;
    private TextView headCameraTextView;
    private RelativeLayout nickBackView;
    private TextView nickTextView;
    private ActionSheet mActionSheet;

    /**
     * Held weakly so onResume and onRequestPermissionsResult can reach the settings guide dialog
     * while it exists without keeping it alive; each use checks both the reference and get() for
     * null.
     */
    private WeakReference<PermissonDialog> mPermissionDialog;

    /**
     * Set to true only after a permission check or request succeeds and just before the camera or
     * picker opens; capture and REQUEST_PICK results are forwarded to cropping only when it is
     * true. Nothing here sets it back to false.
     */
    private boolean isSendPhoto = false;

    /**
     * Target the camera writes into: a content URI from CameraPhotoUtils on Android Q and later,
     * otherwise a FileProvider or file URI for tempFile. It is nulled after a cancelled capture
     * and after every crop result.
     */
    private Uri tempUri;

    /**
     * Only created below Android Q; deleted, with a media rescan, after a cancelled capture or
     * after cropping.
     */
    private File tempFile;

    /**
     * True while a new avatar is awaiting review; clickHeadView then shows a toast instead of the
     * action sheet. refreshAudistList, refreshHeadImage and onShowHeadTip set it, and it is
     * cleared when the review data has no head image or when the head tip dialog closes.
     */
    private boolean isAudist = false;

    private RelativeLayout signBackView;
    private TextView signTextView;  // 个性签名


    /**
     * Raw signature text from callBackToMine or SignEvent, possibly null; the signature row's
     * click handler turns null into an empty string before passing it on.
     */
    private String positonText;  // 个性签名

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_data;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()){
            mPermissionDialog.get().hiddenContent();
        }
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        // Only the left title button is handled, and it closes the screen; any other button is
        // ignored.
        switch (button) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder tToolbar) {
        // Title reads "profile settings", with a black back arrow on the left.
        tToolbar.setMiddleTitleText("资料设置")
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Order matters: the adapter must exist before initHeaderView adds the header to it,
        // initData needs the header's nickname view, and the presenter calls come last because
        // their callbacks write into header views.
        initActionSheet();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);


        // The adapter keeps mListInfoItem as its data list, so the removals and flag changes made
        // on mListInfoItem elsewhere show up after notifyDataSetChanged, and addData in
        // resultCallBack appends to this same list.
        mDynamicAdapter = new DynamicAdapter(R.layout.dynamic_user_item_layout,mListInfoItem);
        // gotoDynamicDetail reads this value back through getType() and sends it as the route's
        // type parameter.
        mDynamicAdapter.setType(1);
        mRecyclerView.setAdapter(mDynamicAdapter);
        // Delete asks for confirmation first through showDialog. setCover sends the opposite of
        // the post's current flag: a post with toCover 1 sends 0 to clear it, any other value
        // sends 1; coverSuccess then updates the local flags.
        mDynamicAdapter.setmDynamicAdapterDeleteLisenter(new DynamicAdapter.DynamicAdapterDeleteLisenter() {
            @Override
            public void delete(DynamicBean.ListData data) {
                showDialog(data);
            }

            @Override
            public void setCover(DynamicBean.ListData data) {
                if(data.getVideo_cover().getToCover()==1){
                    mPresenter.setCover(data.getId(),data.getVideo_cover().getMomentId(),0);
                }else{
                    mPresenter.setCover(data.getId(),data.getVideo_cover().getMomentId(),1);
                }
            }
        });
        // Gathers every image URL of the tapped post in order and opens the viewer at the tapped
        // index, so swiping moves through that post's images.
        mDynamicAdapter.setmDynamicAdapterImageLisenter(new DynamicAdapter.DynamicAdapterImageLisenter() {
            @Override
            public void gotoBigImage(DynamicBean.ListData data, int position) {
                ArrayList<String> photos = new ArrayList<>();
                for (DynamicBean.ImgData mPhoto : data.getImgs()) {
                    photos.add(mPhoto.getImg_url());
                }
                MineDataActivity.this.gotoBigImage(photos,position);
            }
        });
        // Only like, unlike, topic and detail taps do anything here; the banner, chat, room, user
        // and other callbacks are left empty, so those taps have no effect on this screen.
        mDynamicAdapter.setmDynamicAdapterLisenter(new DynamicAdapter.DynamicAdapterLisenter() {
            @Override
            public void gotoBanner(MatchBannerInfo info) {

            }

            @Override
            public void gotoGirlDetail(DynamicBean.ListData data) {

            }

            @Override
            public void gotoRealTip(DynamicBean.ListData data) {

            }

            @Override
            public void gotoChat(DynamicBean.ListData data) {

            }

            @Override
            public void zan(DynamicBean.ListData data, int position) {
                // The position is handed to the presenter so it can come back to zanSuccess, which
                // treats it as an adapter position that includes the header row.
                mPresenter.fetchZanData(data.getId(),position);
            }

            @Override
            public void unZan(DynamicBean.ListData data, int position) {
                mPresenter.fetchUnZanData(data.getId(),position);
            }

            @Override
            public void gotoUserDetail(DynamicBean.ListData data) {

            }

            @Override
            public void gotoTopic(DynamicBean.ListData data, String topic) {
                // URLEncoder uses form encoding, which turns spaces into "+", so each "+" is
                // swapped for "%20"; a topic "a b" becomes "a+b" and then "a%20b" in the route.
                String request_url3 = "duochat://dynamic/dynamic_topic_activity" + "?topic="+URLEncoder.encode(String.valueOf(data.getTopic())).replace("+", "%20")+"&topic_id="+data.getTopicId();
                RouterUtil.openActivityByRouter(MineDataActivity.this, request_url3);
            }

            @Override
            public void gotoDynamicDetail(DynamicBean.ListData data) {
                // The whole post is serialised with fastjson and URL-encoded so it can travel
                // inside the route's json parameter next to its id and the adapter type.
                String jsonData = JSON.toJSONString(data);
                String json = URLEncoder.encode(jsonData);
                String request_url3 = "duochat://dynamic/dynamic_detail_activity" + "?dynamic_id="+data.getId()+"&type="+mDynamicAdapter.getType()+"&json="+json;
                RouterUtil.openActivityByRouter(MineDataActivity.this, request_url3);
            }

            @Override
            public void gotoVideoAfter(DynamicBean.ListData data) {

            }

            @Override
            public void gotoRoom(DynamicBean.ListData data) {

            }
        });
        mDynamicAdapter.openLoadAnimation();
        // Scrolling to the end of the list calls onLoadMoreRequested below.
        mDynamicAdapter.setOnLoadMoreListener(this);

        initHeaderView();
        initData();
        // All three requests answer through the DataView callbacks; the post list starts from the
        // page field, which is 1 at this point.
        mPresenter.fetchMyUserData();
        //拉取审核头像
        mPresenter.fetchAuditPicDatas();
        mPresenter.fetchListData(page);
    }

    /**
     * Builds the two-item sheet: index 0 takes a photo, index 1 picks from the phone's album.
     */
    private void initActionSheet() {
        List<ActionSheetBean> actionSheetBeanList = new ArrayList<>();
        ActionSheetBean actionSheetBean = new ActionSheetBean(0,"拍照");
        ActionSheetBean actionSheetBean1 = new ActionSheetBean(1,"从手机相册中选取");
        actionSheetBeanList.add(actionSheetBean);
        actionSheetBeanList.add(actionSheetBean1);

        mActionSheet = new ActionSheet(this);
        mActionSheet.addItems(actionSheetBeanList);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean data) {
                // The sheet is closed first, so permission dialogs or the camera open over the
                // screen rather than over the sheet.
                mActionSheet.dismiss();
                if(data.getIndex()==0){
                    // While a single video call is active the camera is refused with a toast,
                    // since the call may be using it; any index other than 0 takes the album path.
                    if(CallCheckUtil.isOpenSinglePro()){
                        ToastUtil.showToast("开启视频聊中，无法拍照");
                    }else{
                        requestCameraPermission();
                    }
                }else{
                    //从本地相册中选择
                    requestFilePermission();
                }
            }
        });
    }
    private void initHeaderView(){
        // Inflated against the list's parent so layout params are built, but not attached there,
        // because the adapter owns it as a header that scrolls with the posts.
        View headerView = getLayoutInflater().inflate(R.layout.data_header_view, (ViewGroup) mRecyclerView.getParent(), false);
        dataTouchView = headerView.findViewById(R.id.data_head_touch_view);
        headImageView = headerView.findViewById(R.id.data_head_img_view);
        headCameraImageView = headerView.findViewById(R.id.head_camera_img);
        headCameraTextView = headerView.findViewById(R.id.head_camera_text);
        nickBackView = headerView.findViewById(R.id.nick_name_back_view);
        nickTextView = headerView.findViewById(R.id.nick_name);

        signBackView = headerView.findViewById(R.id.sign_back_view);
        signTextView = headerView.findViewById(R.id.sign_name);

        // The signature row is switched on explicitly here, since the header layout may hide it by
        // default.
        signBackView.setVisibility(View.VISIBLE);

        mDynamicAdapter.addHeaderView(headerView);

        dataTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickHeadView();
            }
        });

        nickBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Bundle mBundle = new Bundle();
                    // The current stored nickname is passed under KEY_INTENT_ACTIVITY; a change
                    // made on that screen shows up here through the NickNameEvent subscriber.
                    mBundle.putString("KEY_INTENT_ACTIVITY",UserStorage.getInstance().getNickName());
                    openActivity(NickNameActivity.class, mBundle);
            }
        });

        signBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    Bundle mBundle = new Bundle();
                    // A null signature from the server becomes an empty string, so the next screen
                    // always receives a string; changes return through the SignEvent subscriber.
                    if(positonText==null){
                        positonText="";
                    }
                    mBundle.putString("KEY_INTENT_ACTIVITY",positonText);
                    openActivity(SignInfoActivity.class, mBundle);
            }
        });
    }

    private void clickHeadView() {
        // While an avatar is under review the sheet stays closed and the user sees an "under
        // review, please wait" toast.
        if(!isAudist){
            mActionSheet.show();
        }else{
            ToastUtil.showToast("审核中,请等待");
        }
    }

    private void initData() {
        // Shows the nickname cached in UserStorage at once, before any server data arrives.
        nickTextView.setText(UserStorage.getInstance().getNickName());
    }

    @Override
    public void refreshAudistList(DiaryBean bean, List<DiaryBean.DataList> list) {
        // A head image with a URL in the review data means a new avatar is still being reviewed:
        // the camera icon is swapped for the review label and the pending image is shown;
        // otherwise the stored avatar is shown and the camera icon returns. bean.getData() is read
        // without a null check.
        if(bean.getData().getHead_img() != null && bean.getData().getHead_img().getImg_url() != null){
            //头像审核中
            isAudist = true;
            headCameraImageView.setVisibility(View.GONE);
            headCameraTextView.setVisibility(View.VISIBLE);
            String imgUrl = bean.getData().getHead_img().getImg_url();
            // The URL can be non-null yet empty; in that case the default avatar resource is shown
            // directly instead of going through Glide.
            if(StringUtils.isEmpty(imgUrl)){
                headImageView.setImageResource(R.mipmap.touxiang);
            }else{
                GlideUtils.getInstance().LoadContextBitmap(this, imgUrl, headImageView,
                        R.mipmap.touxiang, R.mipmap.touxiang);
            }
        }else{
            isAudist = false;
            headCameraImageView.setVisibility(View.VISIBLE);
            headCameraTextView.setVisibility(View.GONE);
            String headerImg = UserStorage.getInstance().getHeaderImg();
            GlideUtils.getInstance().LoadContextBitmap(this, headerImg, headImageView,
                    R.mipmap.touxiang, R.mipmap.touxiang);
        }
    }

    /**
     * Picks how the camera output is addressed by platform level. On Q and later a content URI is
     * created and no file is kept; below Q a temp file is made, wrapped with FileProvider on N and
     * later because plain file URIs may not be shared with other apps there. The authority built
     * from the package name must match the provider declared in the manifest.
     */
    public void gotoCamera() {
        try{
            if(VersionUtils.isAndroidQ()){
                tempUri = CameraPhotoUtils.createImageTempUri(this);
            }else{
                tempFile = CameraPhotoUtils.createCameraTempFile();
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                    tempUri = FileProvider.getUriForFile(this,getPackageName() + ".FileProvider",tempFile);

                }else{
                    tempUri = Uri.fromFile(tempFile);
                }
            }
            CameraPhotoUtils.startCameraActivity(this,tempUri,Constants.REQUEST_CAPTURE);
        }catch (SecurityException e){
            e.printStackTrace();
            ToastUtil.showToast("请打开相机权限");
        }

    }

    public void gotoSelectImgActivity() {
        // Asks the system for any image from shared storage through a chooser; the result arrives
        // under REQUEST_PICK.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), Constants.REQUEST_PICK);
    }

    /**
     * 从文件中选取图片
     */
    public void chooseImageByFile() {
        // The picker is a shared singleton, so its mode is set before launch, and
        // REQUEST_PICK_IMAGE later reads the chosen images back from the same instance.
        AndroidImagePicker.getInstance().setSelectMode(0);

        Intent intent = new Intent();
        intent.putExtra("default_show_camera", false); // 是否是直接打开相机
        intent.putExtra("default_select_type", 0);
        intent.setClass(this, ImagesGridActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICK_IMAGE);

    }

    /**
     * 从文件中选取图片
     */
    public void chooseImageByFileNew() {
        Intent intent = new Intent();
        // Limits the chooser to a single image; the selection returns in the intent's "data" extra
        // as a LocalMedia list under REQUEST_PICTURE_IMAGE. The storage permission path opens this
        // chooser.
        intent.putExtra("image_limit",1);
        intent.putExtra("default_show_camera", false); // 是否是直接打开相机
        intent.putExtra("default_select_type", 0);
        intent.setClass(this, PictureChooseActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICTURE_IMAGE);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.REQUEST_CAPTURE:
                if (Activity.RESULT_OK == resultCode) {
                    // The camera wrote into tempUri, so the returned intent is not read; the photo
                    // is cropped only when this screen started the capture.
                    if(isSendPhoto){
                        if(tempUri!=null){
                            gotoClipActivity(tempUri);
                        }
                    }
                }else if(Activity.RESULT_CANCELED == resultCode){
                    // A cancelled capture leaves an empty target behind: on Q and later the
                    // content entry is deleted, below Q the file is deleted and the media store
                    // rescanned so galleries drop it. tempUri is then cleared so the next crop
                    // cleanup does not act on it.
                    if(VersionUtils.isAndroidQ()){
                        if(tempUri != null){
                            getContentResolver().delete(tempUri,null,null);
                        }
                    }else{
                        if(tempFile!=null){
                            tempFile.delete();
                            ImagesPikerUtils.refreshMedia(this,tempFile.getAbsolutePath());
                        }
                    }
                    if(tempUri!=null){
                        tempUri = null;
                    }
                }
                break;
            case Constants.REQUEST_PICK:
                if(Activity.RESULT_OK == resultCode){
                    // The real file path is resolved only to check the extension; the original
                    // content URI is what goes to the clip screen. A path ending in ".heic" stops
                    // here with an "unsupported format" toast.
                    Uri mUri = data.getData();
                    if(isSendPhoto){
                        String img = AppCommon.getRealFilePathFromUri(getApplicationContext(),mUri);
                        if(!TextUtils.isEmpty(img) && img.endsWith(".heic")){
                            ToastUtil.showToast("暂不支持heic格式图片");
                            return;
                        }
                        gotoClipActivity(mUri);
                    }
                }
                break;
            case Constants.REQUEST_CROP_PHOTO:
                // Camera temp cleanup runs after every crop result, success or not; when no
                // capture is pending tempUri is null, so the Q branch does nothing.
                handleCrop(resultCode, data);
                if(VersionUtils.isAndroidQ()){
                    if(tempUri != null){
                        getContentResolver().delete(tempUri,null,null);
                    }
                }else{
                    if(tempFile != null){
                        tempFile.delete();
                        ImagesPikerUtils.refreshMedia(this,tempFile.getAbsolutePath());
                    }
                }
                if(tempUri!=null){
                    tempUri = null;
                }
                break;
            case Constants.REQUEST_PICK_IMAGE:
                if(Activity.RESULT_OK == resultCode){
                    // Only the first selected image is used.
                    List<ImageItem> temp = AndroidImagePicker.getInstance().getSelectedImages();
                    AsyncBaseLogs.makeELog(getClass(),"选取图片完成：" + temp.size());
                    if(temp == null || temp.size() == 0){
                        return;
                    }
                    String mFilePath = temp.get(0).path;

                    // HEIC and GIF files are refused by file extension, each with its own toast,
                    // before any rotation or size work.
                    if(!TextUtils.isEmpty(mFilePath) && mFilePath.endsWith(".heic")){
                        ToastUtil.showToast("暂不支持heic格式图片");
                        return;
                    }
                    if(!TextUtils.isEmpty(mFilePath) && mFilePath.endsWith(".gif")){
                        ToastUtil.showToast("不支持gif图片");
                        return;
                    }

                    // When the photo's EXIF rotation is non-zero, amendRotatePhoto returns the
                    // path of an upright copy and that path is used from here on; for example a
                    // 90-degree photo is cropped from the corrected copy, not the original.
                    if(PhotoBitmapUtils.readPictureDegree(this,temp.get(0).path) != 0){
                        mFilePath = PhotoBitmapUtils.amendRotatePhoto(temp.get(0).path,BaseApplication.getInstance());
                    }
                    try{
                        // The size check runs on the path that will actually be cropped. On Q and
                        // later the path is turned into a media content URI, below Q into a file
                        // URI. Any exception here is only printed, so the user sees nothing.
                        if(FileUtils.checkImageSize(FileUtils.getFileSizeByPath(this,mFilePath))){
                            if(VersionUtils.isAndroidQ()){
                                gotoClipActivity(FileUtils.getImageContentUri(this,mFilePath));
                            }else{
                                gotoClipActivity(Uri.fromFile(new File(mFilePath)));
                            }
                        }else{
                            ToastUtil.showToast("选取图片过大");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
            // Same pipeline as REQUEST_PICK_IMAGE, except the selection comes from the returned
            // intent instead of the picker singleton, and a missing intent or empty list ends
            // silently.
            case Constants.REQUEST_PICTURE_IMAGE: {
                if(resultCode == Activity.RESULT_OK){
                    if(data==null){
                        return;
                    }
                    //返回选中照片的地址
                    List<LocalMedia> selectList = data.getParcelableArrayListExtra("data");

                    AsyncBaseLogs.makeELog(getClass(),"选取图片完成：" + (selectList == null ? 0 : selectList.size()));
                    if(selectList == null || selectList.size() == 0){
                        return;
                    }

                    String mFilePath = selectList.get(0).getRealPath();

                    if(!TextUtils.isEmpty(mFilePath) && mFilePath.endsWith(".heic")){
                        ToastUtil.showToast("暂不支持heic格式图片");
                        return;
                    }
                    if(!TextUtils.isEmpty(mFilePath) && mFilePath.endsWith(".gif")){
                        ToastUtil.showToast("不支持gif图片");
                        return;
                    }

                    if(PhotoBitmapUtils.readPictureDegree(this,selectList.get(0).getRealPath()) != 0){
                        mFilePath = PhotoBitmapUtils.amendRotatePhoto(selectList.get(0).getRealPath(),BaseApplication.getInstance());
                    }
                    try{
                        if(FileUtils.checkImageSize(FileUtils.getFileSizeByPath(this,mFilePath))){
                            if(VersionUtils.isAndroidQ()){
                                gotoClipActivity(FileUtils.getImageContentUri(this,mFilePath));
                            }else{
                                gotoClipActivity(Uri.fromFile(new File(mFilePath)));
                            }
                        }else{
                            ToastUtil.showToast("选取图片过大");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
                break;
        }
    }

    /**
     * A null URI ends here silently; otherwise the image goes to the clip screen as the intent
     * data and the cropped result returns under REQUEST_CROP_PHOTO.
     */
    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(uri);
        startActivityForResult(intent, Constants.REQUEST_CROP_PHOTO);
    }

    /**
     * 处理剪切成功的返回值
     */
    private void handleCrop(int result, Intent data) {
        if (result == RESULT_OK) {
            Uri mUri = data.getData();
            if (mUri == null) {
                return;
            }
            String imgPath = AppCommon.getRealFilePathFromUri(getApplicationContext(), mUri);
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                mPresenter.saveGirlAvatar(imgPath);
            } else {
                mPresenter.saveAvatar(imgPath);
            }
        } else if (result == Crop.RESULT_ERROR) {
            ToastUtil.showToast(Crop.getError(data).getMessage());
        }
    }


    /**
     * Runs after an avatar upload: the screen enters review mode and shows the new image at once.
     * The IM cache refresh uses the nickname and avatar stored in UserStorage, not imgUrl, and a
     * HeadViewEvent is posted with the tag "HeadViewEvent" for its subscribers.
     */
    @Override
    public void refreshHeadImage(String imgUrl) {
        //直接照片审核中
        isAudist = true;
        headCameraImageView.setVisibility(View.GONE);
        headCameraTextView.setVisibility(View.VISIBLE);

        GlideUtils.getInstance().LoadContextBitmap(this, imgUrl, headImageView,
                R.mipmap.touxiang2, R.mipmap.touxiang2);
        changeRongyunUserInfo();
        HeadViewEvent headViewEvent = new HeadViewEvent();
        EventBusUtil.postEventByEventBus(headViewEvent, "HeadViewEvent");
    }

    /**
     * Shows the uploaded image in review mode while the head tip dialog is open. When the dialog
     * closes, the screen goes back to the stored avatar and review mode is cleared before
     * clickHeadView runs; in the other order a chosen retry would hit the "under review" toast
     * instead of opening the sheet.
     */
    @Override
    public void onShowHeadTip(String imgUrl) {
        //直接照片审核中
        isAudist = true;
        headCameraImageView.setVisibility(View.GONE);
        headCameraTextView.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(this, imgUrl, headImageView,
                R.mipmap.touxiang2, R.mipmap.touxiang2);
        AppCommon.showHeadTipDialog(this, new HeadTipDialog.OnHeadTipListener() {
            @Override
            public void dialogDismiss(boolean isChoose) {
                isAudist = false;
                headCameraImageView.setVisibility(View.VISIBLE);
                headCameraTextView.setVisibility(View.GONE);
                GlideUtils.getInstance().LoadContextBitmap(MineDataActivity.this, UserStorage.getInstance().getHeaderImg(), headImageView,
                        R.mipmap.touxiang2, R.mipmap.touxiang2);
                if(isChoose){
                    clickHeadView();
                }
            }
        });
    }

    /**
     * A null or empty signature shows the "set a signature" prompt, but positonText keeps the raw
     * value, null included, and the click handler deals with that.
     */
    @Override
    public void callBackToMine(MineBean bean) {
        if(bean.getData().getInfo()==null){
            signTextView.setText("设置下签名吧");
        }else{
            if(bean.getData().getInfo().length()==0){
                signTextView.setText("设置下签名吧");
            }else{
                signTextView.setText(bean.getData().getInfo());
            }
        }

        positonText = bean.getData().getInfo();

    }

    //记录当前的分页数据，默认就是第一页
    private int page = 1;
    private DynamicAdapter mDynamicAdapter;
    /**
     * The same list object the adapter shows, so index i here is adapter row i plus the header
     * count.
     */
    private List<DynamicBean.ListData> mListInfoItem = new ArrayList<>();

    @Override
    public void resultCallBack(DynamicBean bean) {
        if (bean.getData() == null || bean.getData().getMoments() == null
                || bean.getData().getMoments().getList() == null
               ) {
            //没有更多数据可以加载了
            View view = getLayoutInflater().inflate(R.layout.no_loding, (ViewGroup) mRecyclerView.getParent(), false);
            TextView mTvNoMoreData = view.findViewById(R.id.tv_no_more_data);
            mTvNoMoreData.setText("暂无动态");
            mDynamicAdapter.addFooterView(view);
            mDynamicAdapter.loadMoreEnd(true);
            return;
        }

        // Page 1 clears the list first, so a fresh first page replaces old rows instead of being
        // added after them; an empty page 1 ends paging with the same footer.
        if (this.page == 1) {
            mListInfoItem.clear();
            if (bean.getData().getMoments().getList() != null && bean.getData().getMoments().getList().size() == 0) {
                //没有更多数据可以加载了
                View view = getLayoutInflater().inflate(R.layout.no_loding, (ViewGroup) mRecyclerView.getParent(), false);
                TextView mTvNoMoreData = view.findViewById(R.id.tv_no_more_data);
                mTvNoMoreData.setText("暂无动态");
                mDynamicAdapter.addFooterView(view);
                mDynamicAdapter.loadMoreEnd(true);
                return;
            }
        }

        List<DynamicBean.ListData> temp = new ArrayList<>();
        temp = bean.getData().getMoments().getList();
        // Caches each post's like state, like count and comment count in UserStorage, keyed by the
        // post id as text, for example id 42 becomes "42".
        for (DynamicBean.ListData iLiveItem : temp) {
            UserStorage.getInstance().updateZan(iLiveItem.getId()+"", iLiveItem.isLike(), iLiveItem.getLikeCount());
            UserStorage.getInstance().updatePing(iLiveItem.getId()+"", iLiveItem.getCommentsCount());
        }

        this.page++;
        mDynamicAdapter.addData(temp);
        // The server's last-page flag decides between ending paging and allowing one more
        // load-more call.
        if (bean.getData().getMoments().isLastPage()) {
            mDynamicAdapter.loadMoreEnd();
        } else {
            mDynamicAdapter.loadMoreComplete();
        }
    }

    @Override
    public void zanSuccess(int position) {
        AsyncBaseLogs.makeELog("zanSuccess==="+position);
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);

        if(viewHolder!=null && viewHolder instanceof BaseViewHolder){
            mDynamicAdapter.setZan((BaseViewHolder) viewHolder,mListInfoItem.get(position-mDynamicAdapter.getHeaderLayoutCount()));
        }
    }

    @Override
    public void unZanSuccess(int position) {
        RecyclerView.ViewHolder viewHolder = mRecyclerView.findViewHolderForAdapterPosition(position);
        if(viewHolder!=null && viewHolder instanceof BaseViewHolder){
            mDynamicAdapter.setZan((BaseViewHolder) viewHolder,mListInfoItem.get(position-mDynamicAdapter.getHeaderLayoutCount()));
        }
    }

    /**
     * Removes the first loaded post with the given id; the loop stops right after remove, so the
     * iterator does not step on after the list has changed. The whole list is then redrawn, an
     * empty list gets the "no posts" footer, and a DynamicEvent asking for a top refresh is posted
     * for its subscribers.
     */
    @Override
    public void deleteSuccess(int dyanmicId) {

        for (DynamicBean.ListData iLiveItem : mListInfoItem) {
            if(iLiveItem.getId()==dyanmicId){
                mListInfoItem.remove(iLiveItem);
                break;
            }
        }

        mDynamicAdapter.notifyDataSetChanged();
        if(mListInfoItem.size()==0){
            //没有更多数据可以加载了
            View view = getLayoutInflater().inflate(R.layout.no_loding, (ViewGroup) mRecyclerView.getParent(), false);
            TextView mTvNoMoreData = view.findViewById(R.id.tv_no_more_data);
            mTvNoMoreData.setText("暂无动态");
            mDynamicAdapter.addFooterView(view);
            mDynamicAdapter.loadMoreEnd(true);
        }
        ToastUtil.showToast("删除成功");
        DynamicEvent dynamicEvent = new DynamicEvent();
        dynamicEvent.setIsRefreshTop(true);
        EventBusUtil.postEventByEventBus(dynamicEvent,"DynamicEvent");
    }

    @Override
    public void coverSuccess(int dyanmicId,int momentId,int isCover) {
        if(isCover==0){
            ToastUtil.showToast("取消成功");
            for (DynamicBean.ListData iLiveItem : mListInfoItem) {
               if(iLiveItem.getId()==dyanmicId){
                   iLiveItem.getVideo_cover().setToCover(0);
                   break;
               }
            }
        }else{
            ToastUtil.showToast("设置成功");
            for (DynamicBean.ListData iLiveItem : mListInfoItem) {
                if(iLiveItem.getId()==dyanmicId){
                    iLiveItem.getVideo_cover().setToCover(1);
                }else{
                    iLiveItem.getVideo_cover().setToCover(0);
                }
            }
        }
        mDynamicAdapter.notifyDataSetChanged();
    }


    private void showDialog(DynamicBean.ListData listData){
        // Taps within 500 ms of the previous one are ignored so the confirmation opens only once;
        // confirming sends the delete, and deleteSuccess handles the reply.
        if (!AppCommon.isFastDoubleClick(500L)){
           AppCommon.showNomalAlert(this, "提示", "确定要删除此动态吗？", true,
                    new CustomDialog.CustomDialogButtonClickLisener() {
                        @Override
                        public void onCommit(CustomDialog dialog) {
                            dialog.dismiss();
                            mPresenter.deleteData(listData.getId());
                        }

                        @Override
                        public void onCancel(CustomDialog dialog) {
                            dialog.dismiss();
                        }
                    });
        }

    }

    /**
     * The request is delayed by 100 ms and sent only when page is above 1, that is after the first
     * page has loaded; the first page is always requested from initUiAndListener.
     */
    @Override
    public void onLoadMoreRequested() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (page > 1) {
                    mPresenter.fetchListData(page);
                }
            }
        }, 100);
    }



    @Subscriber(tag = "NickNameEvent")
    void refreshNickName(NickNameEvent event){
        nickTextView.setText(event.getUserName());
    }

    @Subscriber(tag = "SignEvent")
    void refreshSignInfo(SignEvent event){
        // Updates both the shown signature and positonText, so the next visit to the signature
        // screen starts from the new text.
        signTextView.setText(event.getSignInfo());
        positonText = event.getSignInfo();
    }

    private void changeRongyunUserInfo() {
        // Without an IM user id nothing is pushed; otherwise the stored nickname and avatar
        // replace the cached IM profile entry.
        if (UserStorage.getInstance().getRongYunUserId() != null) {
            //刷新用户信息
            IMUserCacheManager.refreshImUserInfoCache(UserStorage.getInstance().getRongYunUserId(),
                    UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
        }
    }

    /**
     * 跳转到大图浏览页面
     */
    private void gotoBigImage(ArrayList<String> imgUrlList, int currentPosition) {
        // The viewer receives the URL list under "imgURLList" and the starting index under
        // "current_position".
        Intent intent = new Intent(this, ImageInfoActivity.class);
        intent.putStringArrayListExtra("imgURLList", imgUrlList);
        intent.putExtra("current_position", currentPosition);
        startActivity(intent);
    }

    @Subscriber(tag = "DynamicListUpdateEvent")
    private void updateUI(DynamicListUpdateEvent event){
        // new Handler() uses the looper of the thread delivering the event, so the redraw runs on
        // a later turn of that loop instead of during event dispatch.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                mDynamicAdapter.notifyDataSetChanged();
            }
        });

    }

    @Subscriber(tag = "DynamicDeleteEvent")
    private void deleteDynamic(DynamicDeleteEvent event){

        new Handler().post(new Runnable() {
            @Override
            public void run() {

                // Only events of type 0 are acted on; the removal and empty-list footer follow
                // deleteSuccess, but with no toast and no DynamicEvent.
                if(event.getType()==0){
                    for (DynamicBean.ListData iLiveItem : mListInfoItem) {
                        if(iLiveItem.getId()==event.getDynamic_id()){
                            mListInfoItem.remove(iLiveItem);
                            break;
                        }
                    }

                    mDynamicAdapter.notifyDataSetChanged();
                    if(mListInfoItem.size()==0){
                        //没有更多数据可以加载了
                        View view = getLayoutInflater().inflate(R.layout.no_loding, (ViewGroup) mRecyclerView.getParent(), false);
                        TextView mTvNoMoreData = view.findViewById(R.id.tv_no_more_data);
                        mTvNoMoreData.setText("暂无动态");
                        mDynamicAdapter.addFooterView(view);
                        mDynamicAdapter.loadMoreEnd(true);
                    }

                }



            }
        });



    }

    //----------------------------权限开始------------------------------
    private final String[] PERMISSION_CAMERA = new String[]{Manifest.permission.CAMERA
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 动态获取读取存储权限
     */
    private final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    /**
     * These two request codes let onRequestPermissionsResult tell the camera request (camera plus
     * storage) from the album request (storage only).
     */
    private final int REQUEST_CODE_CAMERA = 1;
    /**
     * 动态获取读取存储权限
     */
    private final int REQUEST_CODE_FILE = 2;


    /**
     * 动态获取文件开启权限
     */
    private void requestFilePermission() {
        // With storage permission already granted the chooser opens at once. A plain earlier
        // refusal gets an explanation and then a new system request. A refusal with "don't ask
        // again" also shows the settings guide dialog, kept weakly; its commit button (isCommit 1)
        // opens the system settings page. Errors while showing that dialog are swallowed.
        PermissionUtils.checkPermission(this, PERMISSION_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                isSendPhoto = true;
                chooseImageByFileNew();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionManager.showPermissionContentDialog(MineDataActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestPermission(MineDataActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                    }

                    @Override
                    public void onPermissionCancelClick() {
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                //弹框说明在跳转到手机权限界面设置
                PermissionManager.showPermissionContentDialog(MineDataActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestPermission(MineDataActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                        try {
                            PermissonDialog mDialog = AppCommon.showPermissonDialog(MineDataActivity.this, 1,
                                    "需要以下权限，以正常使用发动态、换头像、发送图片等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {

                                        @Override
                                        public void click(PermissonDialog dialog, int isCommit) {
                                            dialog.dismiss();
                                            if (isCommit == 1) {
                                                JumpPermissionManagement.GoToSetting(MineDataActivity.this);
                                            }
                                        }
                                    });
                            mDialog.show();

                            mPermissionDialog = new WeakReference<PermissonDialog>(mDialog);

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

    private void requestCameraPermission() {
        // Checks camera and storage together. The explanation names what is missing: one missing
        // storage permission gives "storage", any other single one gives "camera", and more than
        // one names both. For example, a user who granted storage but refused the camera sees the
        // camera wording.
        PermissionUtils.checkMorePermissions(this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {

            @Override
            public void onHasPermission() {
                //权限通过
                isSendPhoto = true;
                gotoCamera();

            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                String permissionName;
                if (permission.length == 1) {
                    if (permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionName = "存储权限。";
                    } else {
                        permissionName = "摄像头权限。";
                    }
                } else {
                    permissionName = "存储权限和摄像头权限。";
                }
                PermissionManager.showPermissionContentDialog(MineDataActivity.this, "为了使用拍照功能，请先同意" + permissionName, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestMorePermissions(MineDataActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void onPermissionCancelClick() {
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                String permissionName;
                if (permission.length == 1) {
                    if (permission[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionName = "存储权限。";
                    } else {
                        permissionName = "摄像头权限。";
                    }
                } else {
                    permissionName = "存储权限和摄像头权限。";
                }
                //弹框说明在跳转到手机权限界面设置
                PermissionManager.showPermissionContentDialog(MineDataActivity.this, "为了使用拍照功能，请先同意" + permissionName, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestMorePermissions(MineDataActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                        try {
                            PermissonDialog mDialog = AppCommon.showPermissonDialog(MineDataActivity.this, 2,
                                    "需要以下权限，以正常使用拍照功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                        @Override
                                        public void click(PermissonDialog dialog, int isCommit) {
                                            dialog.dismiss();
                                            if (isCommit == 1) {
                                                JumpPermissionManagement.GoToSetting(MineDataActivity.this);
                                            }
                                        }
                                    });
                            mDialog.show();
                            mPermissionDialog = new WeakReference<PermissonDialog>(mDialog);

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


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_FILE) {
            //从文件中打开相册
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()){
                    mPermissionDialog.get().dismiss();
                }
                isSendPhoto = true;
                //跳转到相册
                chooseImageByFileNew();
            } else {
                ToastUtil.showToast("打开图片管理器失败");
            }
        }  else if (requestCode == REQUEST_CODE_CAMERA) {
            //打开相机
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()){
                    mPermissionDialog.get().dismiss();
                }
                isSendPhoto = true;
                //跳转到相机
                gotoCamera();
            } else {
                ToastUtil.showToast("打开相机失败");
            }
        }
    }

    //----------------------------权限结束------------------------------
}
