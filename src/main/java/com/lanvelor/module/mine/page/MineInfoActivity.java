/*
 * Shows and edits the signed-in user's own profile: avatar, voice intro, signature, album strip,
 * basic details, partner preferences, location and a consent checkbox. The activity builds views
 * and adapters around lists owned by the presenter, asks the presenter to fetch data, and redraws
 * when the presenter calls back through the view interface. Edits are collected in dialogs and
 * sent to the presenter as numeric field codes, 1 to 9 for basic details and 10 to 16 for
 * preferences. Avatar changes run as a chain of activity results: camera or picker, optional
 * rotation fix, size check, cropper, upload. Location runs through the shared location manager's
 * listener callbacks, while sign-text and permission events arrive over the event bus.
 */
package com.lanvelor.module.mine.page;

import android.content.Intent;
import android.graphics.Rect;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.CameraPhotoUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.event.HeadViewEvent;
import com.lanvelor.event.SignEvent;
import com.lanvelor.module.mine.Presenter.MineInfoPresenter;
import com.lanvelor.module.mine.adapter.MineDataOrConditionAdapter;
import com.lanvelor.module.mine.adapter.UserAlbumListAdapter;
import com.lanvelor.module.mine.dialog.RealPromiseDialog;
import com.lanvelor.module.mine.view.IMineInfoView;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.im.datamanager.user.IMUserCacheManager;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.location.HLocationEvent;
import com.garsatix.manager.location.HLocationManager;
import com.garsatix.manager.location.imp.HLocationManagerLisenter;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.IUserAlbumListener;
import com.garsatix.manager.user.album.UserAlbumManager;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.audio.view.InfoAudioBtn;
import com.garsatix.uikit.audio.view.InfoAudioBtnListener;
import com.soundcloud.android.crop.Crop;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.AgeDialog;
import com.melrivel.common.dialog.CityChoiceDialog;
import com.melrivel.common.dialog.HeadTipDialog;
import com.melrivel.common.dialog.LocationGpsDialog;
import com.melrivel.common.dialog.LocationPermissionDialog;
import com.melrivel.common.dialog.MineDataDialog;
import com.melrivel.common.dialog.NikeNameDialog;
import com.melrivel.common.entity.person.DiaryBean;
import com.melrivel.common.entity.person.JobBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.event.HomeUpdateProvinceEvent;
import com.melrivel.common.event.TaskRedEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;
import com.melrivel.common.config.Constants;
import com.garsatix.uikit.audio.player.InfoAudioState;

public class MineInfoActivity extends BaseActivity<MineInfoPresenter> implements IMineInfoView, AgeDialog.AgeDialogLisenter, HLocationManagerLisenter, IUserAlbumListener {

    /**
     * Intent extra key holding the entry type as a decimal string; it is parsed in
     * initUiAndListener and echoed back in the event posted from onDestroy.
     */
    public static final String ENTER_KEY = "ENTER_KEY";
    @BindView(R.id.m_recycle_view)
    RecyclerView mRecyclerView;
    private View locationView;
    private TextView provinceView;
    private MineDataOrConditionAdapter mMineDataAdapter;
    private RelativeLayout dataTouchView;
    private RelativeLayout signBackView;
    private TextView signTextView;
    private UserAlbumListAdapter albumListAdapter;
    private ImageView headImageView;
    private ActionSheet mActionSheet;
    private ImageView headCameraImageView;
    private TextView headCameraTextView;
    private String positonText;
    /**
     * Starts as an empty list rather than null, so the size check in showProvinceDialog works
     * before the first province response arrives.
     */
    private List<HomeCityBean.Province> province_list = new ArrayList<>();
    private String current_city, current_province;
    /**
     * True while a newly uploaded avatar awaits review; clickHeadView refuses to open the photo
     * action sheet while it is set.
     */
    private boolean isAudist = false;//头像是否审核中
    /**
     * Gate for the camera and gallery results: only set once a permission check passes, and
     * checked again when REQUEST_CAPTURE and REQUEST_PICK results return.
     */
    private boolean isSendPhoto = false;//是否选择图片
    @BindView(R.id.album_recycler)
    RecyclerView mAlbumView;
    @BindView(R.id.condition_recycle_view)
    RecyclerView mConditionRecyclerView;
    private MineDataOrConditionAdapter mConditionAdapter;
    @BindView(R.id.album_bg)
    LinearLayout mAlbumBg;
    /**
     * Camera output target below Android Q; on Q and later only tempUri is used. Both are cleaned
     * up after cropping or a cancelled capture.
     */
    private File tempFile;
    private Uri tempUri;
    private int enter_type;
    private RelativeLayout mAudioBgView;
    private TextView mAudioTextView;
    private ImageView mAudioRightImg;
    private InfoAudioBtn mAudioBtn;
    //返回页面时是否恢复播放语音
    private boolean autoPlayAudio = false;
    /**
     * Request code for MineAudioActivity; a RESULT_OK under this code moves the voice state to
     * audit in onActivityResult.
     */
    public static final int MINE_AUDIO_REQUEST_CODE = 1000;
    /**
     * Raised by onLocationPermissionTip; onResume clears it and hides the location permission tip
     * once the user comes back.
     */
    private boolean isRequestLocation = false;
    @BindView(R.id.data_agree_title)
    TextView mDataAgreeTitle;
    @BindView(R.id.data_agree_value_view)
    TextView mDataAgreeValue;
    @BindView(R.id.data_agree)
    RelativeLayout mDataAgree;
    @BindView(R.id.mine_agree_check)
    ImageView mAgreeCheck;
    @BindView(R.id.mine_agreement_text)
    TextView mAgreementText;
    /**
     * Weak so the activity does not keep a dismissed dialog alive; every use checks both the
     * reference and get() before touching the dialog.
     */
    private WeakReference<PermissonDialog> mPermissionDialog;

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        // Only the left title button is handled; any other button press does nothing.
        switch (button) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mBuilder) {
        mBuilder.setMiddleTitleText("基本资料").setMiddleTitleTextSize(TypedValue.COMPLEX_UNIT_DIP, 18)
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Integer.valueOf throws NumberFormatException if the extra is not a decimal integer; "0"
        // is used when it is absent.
        enter_type = Integer.valueOf(getParamsFromActivity(ENTER_KEY,"0"));
        //初始化底部的actionsheet
        initActionSheet();
        initHeaderView();
        // The init calls build the adapters on the presenter's lists before any fetch below is
        // issued, so refresh callbacks that call notifyDataSetChanged find the adapters already
        // set.
        initAlbum();
        initBaseInfo();
        initCondition();
        mDataAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 是否允许红娘编辑
                showConditionDataDialog("是否允许红娘编辑",MineDataDialog.CHANGE, -1,0,mDataAgreeValue.getText().toString(),"");
            }
        });

        //请求基本信息
        mPresenter.fetchMyUserData();
        //请求审核中的照片
        mPresenter.fetchAuditPicDatas();
        //请求行业列表
        mPresenter.jobinfoFirstList();
        //请求婚姻状态
        mPresenter.getMarriageCondition();
        //请求省份
        mPresenter.getProvince(null);

        //真实性声明书
        mAgreeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the stored consent flag and its icon together; the album, voice and
                // signature handlers read this flag on each click and stop with a toast while it
                // is false.
                if(UserStorage.getInstance().isAgreeRealPromise()){
                    UserStorage.getInstance().setAgreeRealPromise(false);
                    mAgreeCheck.setImageResource(R.mipmap.icon_turn_uncheck);
                }else{
                    UserStorage.getInstance().setAgreeRealPromise(true);
                    mAgreeCheck.setImageResource(R.mipmap.icon_turn_check);
                }
            }
        });

        // Sets the initial icon from storage, so the checkbox reflects a choice made in an earlier
        // session.
        if(UserStorage.getInstance().isAgreeRealPromise()){
            mAgreeCheck.setImageResource(R.mipmap.icon_turn_check);
        }else{
            mAgreeCheck.setImageResource(R.mipmap.icon_turn_uncheck);
        }

        setAgreementText();

        // The consent dialog is shown on entry only while storage says so; agreeing in it calls
        // hiddenRealPromise.
        if(UserStorage.getInstance().isShowRealPromise()){
            showRealPromiseDialog();
        }
    }

    @Override
    public void onFetchError(String msg) {
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_mine_my_info;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // A permission dialog opened before the user went to system settings is still showing when
        // they return; hiddenContent is called on it instead of leaving it as it was.
        if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
            mPermissionDialog.get().hiddenContent();
        }

        if (isRequestLocation) {
            isRequestLocation = false;
            HLocationManager.getInstance().hiddenPermissionTip();
        }

        // Resumes only when the voice button is visible, that is in the approved voice state, and
        // only if onPause saw it playing; the flag is cleared first so one pause yields one
        // resume.
        if (mAudioBtn != null) {
            if (mAudioBtn.getVisibility() == View.VISIBLE) {
                if (autoPlayAudio) {
                    autoPlayAudio = false;
                    mAudioBtn.resume();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAudioBtn != null) {
            if (mAudioBtn.getVisibility() == View.VISIBLE) {
                // Remember whether the clip was playing before pausing, because pause itself
                // changes the player state and the check afterwards could not tell.
                if (mAudioBtn.getPlayer().state == InfoAudioState.PLAYING) {
                    autoPlayAudio = true;
                }
                mAudioBtn.pause();

            }
        }

    }

    @Override
    protected void onDestroy() {
        // Unregisters from the shared singletons so they do not call back into a destroyed
        // activity.
        UserAlbumManager.getInstance().removeListener(this);
        // Posts a TaskRedEvent of type 0 carrying the entry type read from ENTER_KEY, tagged
        // "TaskRedEvent", to subscribers elsewhere.
        TaskRedEvent redEvent = new TaskRedEvent();
        redEvent.setType(0);
        redEvent.setAction(enter_type);
        EventBusUtil.postEventByEventBus(redEvent, "TaskRedEvent");
        HLocationManager.getInstance().removeLocationLisenter(this);
        HLocationManager.getInstance().onReleaseLocationService();
        super.onDestroy();
    }

    /**
     * 初始化我的相册
     */
    private void initAlbum() {
        mAlbumBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within 500 ms of the previous one are ignored, so a double tap opens the
                // album screen once.
                if (!AppCommon.isFastDoubleClick(500)) {

                    //未同意真实性声明书
                    if(!UserStorage.getInstance().isAgreeRealPromise()){
                        ToastUtil.showToast("由于您不同意“真实性承诺书”，本次修改不生效");
                        return;
                    }

                    //打开我的相册
                    RouterUtil.openActivityByRouter(MineInfoActivity.this, "duochat://userInfo/user_album_activity");
                }
            }
        });
        LinearLayoutManager albumLayoutManager = new LinearLayoutManager(this);
        albumLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mAlbumView.setLayoutManager(albumLayoutManager);
        // Touches on the horizontal photo strip are handed to the background container, so tapping
        // a photo runs the same album-opening click as tapping the background.
        mAlbumView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mAlbumBg.onTouchEvent(event);
            }
        });
        mAlbumView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 10 dp left gap before every item, including the first.
                outRect.left = ScreenUtils.dip2px(MineInfoActivity.this, 10);
            }
        });

        SimpleItemAnimator animator = (SimpleItemAnimator) mAlbumView.getItemAnimator();
        if (animator != null) {
            // Turns off the change animation so items rebound in place are not cross-faded.
            animator.setSupportsChangeAnimations(false);
        }
        // The adapter shares mPresenter.albumList by reference; onRefreshUserAlbum edits that list
        // and then notifies this adapter.
        albumListAdapter = new UserAlbumListAdapter(R.layout.item_album_my_list, mPresenter.albumList);
        mAlbumView.setAdapter(albumListAdapter);
        // This loading dialog is hidden in onRefreshUserAlbum when the album manager answers.
        showDialogLoading("");
        UserAlbumManager.getInstance().addListener(this);
        UserAlbumManager.getInstance().requestUserAlbumInMine();
    }

    /**
     * 设置集合的数据
     */
    private void initBaseInfo() {
        //基本信息集合列表
        //初始化底部定位view
        locationView = LayoutInflater.from(this).inflate(R.layout.item_mine_location, null);
        provinceView = locationView.findViewById(R.id.data_condition_province);
        provinceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the province text starts a fresh location fix instead of opening a
                // picker.
                startLocation();
            }
        });
        // Fills the presenter's list before the adapter wraps it, so the first layout already has
        // rows.
        mPresenter.initBaseData();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mMineDataAdapter = new MineDataOrConditionAdapter(R.layout.item_data_condition, mPresenter.getMineDataOrConditionBeanList(), 1);
        mMineDataAdapter.addFooterView(locationView);
        mRecyclerView.setAdapter(mMineDataAdapter);
        mPresenter.getBaseInfo();
        mMineDataAdapter.setmMineDataOrConditionAdapterLisenter(new MineDataOrConditionAdapter.MineDataOrConditionAdapterLisenter() {
            @Override
            public void onChangeValue(int type, String value, String min, String max) {
                // Row codes 1 to 9 come from the adapter; each dialog result is later sent to
                // updateBaseInfo under the same code, such as 3 for height or 9 for editor
                // permission.
                switch (type) {
                    case 1://修改昵称
                        showNickNameDialog();
                        break;
                    case 2://修改年龄
                        // After identity verification the age row only shows a toast;
                        // onRefreshInfo(boolean) sets the flag back to false.
                        if(mMineDataAdapter.identityVerification){
                            ToastUtil.showToast("实名后只能显示真实年龄，无法修改");
                        }else{
                            showAgeDialog(value);
                        }
                        break;
                    case 3://修改身高
                        showMineDataDialog("修改身高",MineDataDialog.HEIGHT, -1,0,value);
                        break;
                    case 4://修改结婚状况
                        showMineDataDialog("修改婚姻状况",MineDataDialog.MARRIAGE, -1,0,value);
                        break;
                    case 5://修改月收入
                        showMineDataDialog("修改月收入",MineDataDialog.INCOME, -1,0,value);
                        break;
                    case 6://修改职业
                        AsyncBaseLogs.makeELog(getClass(), "点击职业：" + value + "===" + max);
                        // Job editing is two steps: the presenter loads the job list and then
                        // calls onRefreshJob, which opens the picker preselected on value.
                        mPresenter.jobinfoList(value);
                        break;
                    case 7://修改住房情况
                        showMineDataDialog("修改住房情况",MineDataDialog.HOUSE, -1,0,value);
                        break;
                    case 8://修改婚前同居
                        showMineDataDialog("修改婚前同居",MineDataDialog.COHABIT, -1,0,value);
                        break;
                    case 9://修改红娘编辑状态
                        showMineDataDialog("是否允许红娘修改",MineDataDialog.CHANGE, -1,0,value);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 初始化我的个人偏好列表集合
     */
    private void initCondition() {
        mPresenter.initCondition();
        LinearLayoutManager conditionLayoutManager = new LinearLayoutManager(this);
        conditionLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        conditionLayoutManager.setSmoothScrollbarEnabled(true);
        conditionLayoutManager.setAutoMeasureEnabled(true);
        mConditionRecyclerView.setLayoutManager(conditionLayoutManager);
        mConditionRecyclerView.setNestedScrollingEnabled(false);
        mConditionAdapter = new MineDataOrConditionAdapter(R.layout.item_data_condition, mPresenter.getMineConditionBeanList(), 2);
        mConditionRecyclerView.setAdapter(mConditionAdapter);
        mConditionAdapter.setmMineDataOrConditionAdapterLisenter(new MineDataOrConditionAdapter.MineDataOrConditionAdapterLisenter() {
            @Override
            public void onChangeValue(int type, String value, String min, String max) {
                switch (type) {
                    // Preference codes 10 to 16; 11 and 12 pass index -1 and send the stored min
                    // and max, because these dialogs edit a range rather than one value.
                    case 10:// 是否接受异地
                        showConditionDataDialog("是否接受异地",MineDataDialog.ACCEPTAREA, -1,0,value,"");
                        break;
                    case 11:// 年龄范围
                        showConditionDataDialog("修改年龄范围",MineDataDialog.AGE_DOUBLE, -1,-1,min,max);
                        break;
                    case 12:// 身高范围
                        showConditionDataDialog("修改身高范围",MineDataDialog.HEIGHT_DOUBLE, -1,-1,min,max);
                        break;
                    case 13:// 最低学历
                        showConditionDataDialog("修改最低学历",MineDataDialog.EDUCATION, -1,0,value,"");
                        break;
                    case 14:// 最低收入
                        showConditionDataDialog("修改最低收入",MineDataDialog.INCOME, -1,0,value,"");
                        break;
                    case 15:// 红娘配置
                        showConditionDataDialog("是否允许红娘编辑",MineDataDialog.CHANGE, -1,0,value,"");
                        break;
                    case 16:// 选择城市
                        showProvinceDialog(value);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    private void initActionSheet() {
        List<ActionSheetBean> list = new ArrayList<>();
        ActionSheetBean bean1 = new ActionSheetBean(0, "拍照");
        ActionSheetBean bean2 = new ActionSheetBean(1, "从手机相册中选取");
        list.add(bean1);
        list.add(bean2);
        mActionSheet = new ActionSheet(this);
        mActionSheet.addItems(list);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean item) {
                //选取pic
                mActionSheet.dismiss();
                // Index 0 is the camera entry and 1 the gallery entry, matching the beans built
                // above. The sheet is dismissed before any permission dialog opens.
                if (item.getIndex() == 0) {
                    // While a single video call is active the camera is refused, and the
                    // permission request is never reached.
                    if (CallCheckUtil.isOpenSinglePro()) {
                        ToastUtil.showToast("开启视频聊中，无法拍照");
                    } else {
                        requestCameraPermission();
                    }
                } else {
                    requestFilePermission();
                }

            }
        });
    }

    /**
     * 初始化头部View
     */
    private void initHeaderView() {
        View mHeadView = findViewById(R.id.info_head_view);
        dataTouchView = mHeadView.findViewById(R.id.data_head_touch_view);
        headImageView = mHeadView.findViewById(R.id.data_head_img_view);
        headCameraImageView = mHeadView.findViewById(R.id.head_camera_img);
        headCameraTextView = mHeadView.findViewById(R.id.head_camera_text);
        signBackView = mHeadView.findViewById(R.id.sign_back_view);
        signTextView = mHeadView.findViewById(R.id.sign_name);
        // The signature row is always shown on this page.
        signBackView.setVisibility(View.VISIBLE);
        //声音展示的view
        mAudioBgView = mHeadView.findViewById(R.id.data_audio_view);
        mAudioBgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //未同意真实性声明书
                if(!UserStorage.getInstance().isAgreeRealPromise()){
                    ToastUtil.showToast("由于您不同意“真实性承诺书”，本次修改不生效");
                    return;
                }

                //点击后进行相关的逻辑处理
                if (mPresenter.voiceState == MineInfoPresenter.VOICE_STATE_NONE || mPresenter.voiceState == MineInfoPresenter.VOICE_STATE_SUC) {
                    openActivity(MineAudioActivity.class, null, MINE_AUDIO_REQUEST_CODE);
                }
            }
        });
        mAudioTextView = mHeadView.findViewById(R.id.data_audio_state_view);
        mAudioTextView.setVisibility(View.GONE);
        mAudioRightImg = mHeadView.findViewById(R.id.data_audio_image);
        mAudioBtn = mHeadView.findViewById(R.id.data_audio_btn);
        mAudioBtn.setVisibility(View.GONE);
        dataTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickHeadView();
            }
        });
        signTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //未同意真实性声明书
                if(!UserStorage.getInstance().isAgreeRealPromise()){
                    ToastUtil.showToast("由于您不同意“真实性承诺书”，本次修改不生效");
                    return;
                }

                Bundle bundle = new Bundle();
                // callBackToMine can store null here; it becomes empty so SignInfoActivity always
                // receives a non-null string.
                if (positonText == null) {
                    positonText = "";
                }
                bundle.putString("KEY_INTENT_ACTIVITY", positonText);
                openActivity(SignInfoActivity.class, bundle);
            }
        });

    }

    private void clickHeadView() {
        // Blocks a second avatar upload while one is in review; onShowHeadTip clears the flag
        // before reopening the sheet.
        if (!isAudist) {
            mActionSheet.show();
        } else {
            ToastUtil.showToast("审核中,请等待");
        }
    }

    private void startLocation() {
        // Each location path ends by hiding this loading dialog: address refresh or failure, no
        // permission, no GPS, address error, or a null address.
        showDialogLoading("");
        HLocationManager.getInstance().addLocationOberseLisenter(this);
        HLocationManager.getInstance().startLocationService(this);
    }

    //修改基本资料

    /**
     * 刷新基本资料
     */
    @Override
    public void onRefreshInfo(boolean isShowIdentifyToast) {
        //刷新
        mMineDataAdapter.setIdentityVerification(false);
        mMineDataAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新个人偏好
     */
    @Override
    public void onRefreshInfo() {
        // Redraws both lists and the voice row after the presenter reloads profile and preference
        // data.
        mMineDataAdapter.notifyDataSetChanged();
        mConditionAdapter.notifyDataSetChanged();
        refreshVoiceInfo();
    }

    private void refreshVoiceInfo() {
        // Voice state drives three layouts: none shows a record prompt and arrow, audit shows the
        // review text only, and approved shows the play button. Any other value leaves the views
        // unchanged.
        switch (mPresenter.voiceState) {
            case MineInfoPresenter.VOICE_STATE_NONE:
                mAudioTextView.setText("去录制");
                mAudioTextView.setVisibility(View.VISIBLE);
                mAudioRightImg.setVisibility(View.VISIBLE);
                mAudioBtn.setVisibility(View.GONE);
                break;
            case MineInfoPresenter.VOICE_STATE_AUDIT:
                mAudioTextView.setText("审核中");
                mAudioTextView.setVisibility(View.VISIBLE);
                mAudioRightImg.setVisibility(View.GONE);
                mAudioBtn.setVisibility(View.GONE);
                break;
            case MineInfoPresenter.VOICE_STATE_SUC:
                mAudioBtn.setVisibility(View.VISIBLE);
                mAudioRightImg.setVisibility(View.VISIBLE);
                // The button gets the known duration plus a supplier that reads
                // mPresenter.voiceUrl each time it is asked, so it always gets the presenter's
                // current URL.
                mAudioBtn.registerListenerAndAsyncGetDur(mPresenter.voiceDuration, new InfoAudioBtnListener() {
                    @Override
                    public String voiceUrl() {
                        return mPresenter.voiceUrl;
                    }
                });
                break;
        }
    }

    /**
     * 刷新定位信息
     *
     * @param address
     */
    @Override
    public void onRefreshLocation(String address) {
        hideDialogLoading();
        if(provinceView != null){
            provinceView.setText(address);
        }

    }

    @Override
    public void onRefreshChange(String value) {
        // "0" means allowed and "1" not allowed, both in the main color; any other value shows a
        // prompt in the dark color. value must be non-null.
        if(value.equals("0")){
            mDataAgreeValue.setText("允许");
            mDataAgreeValue.setTextColor(getResources().getColor(R.color.main_color));
        }else if(value.equals("1")){
            mDataAgreeValue.setTextColor(getResources().getColor(R.color.main_color));
            mDataAgreeValue.setText("不允许");
        }else{
            mDataAgreeValue.setText("请选择");
            mDataAgreeValue.setTextColor(getResources().getColor(R.color.dynamic_black));
        }

    }

    @Override
    public void onUpdateLocationFail(String msg) {
        hideDialogLoading();
        ToastUtil.showToast(msg);
    }

    @Override
    public void onRefreshJob(String value) {
        showProfationDialog(value);

    }

    /**
     * 刷新省份
     *
     * @param bean
     */
    @Override
    public void onRefreshProvince(HomeCityBean bean) {
        // Cached only when the response has data; otherwise the previous list and current city
        // stay as they were.
        if (bean.getData() != null) {
            province_list = bean.getData().getList();
            current_city = bean.getData().getFrom_city();
            current_province = bean.getData().getFrom_province();
        }
    }

    @Override
    public void onUpdateProvince(String province, String city) {
        // Index 1 of the preference list is treated as the city row, so that list must hold at
        // least two rows.
        mPresenter.getMineConditionBeanList().get(1).setValue(city);
        mConditionAdapter.notifyDataSetChanged();
        current_province = province;
        current_city = city;
        HomeUpdateProvinceEvent provinceEvent = new HomeUpdateProvinceEvent();
        provinceEvent.setProvince(province);
        provinceEvent.setCity(city);
        // Other screens learn of the new province and city through this tagged event.
        EventBusUtil.postEventByEventBus(provinceEvent, "HomeUpdateProvinceEvent");
    }

    /**
     * 职业选择对话框
     */
    private void showProfationDialog(String currentJob) {
        JobBean info = UserStorage.getInstance().getJobBean();
        if (info != null && info.getData() != null && info.getData().getJobinfo() != null) {
            AsyncBaseLogs.makeELog(getClass(), info.getData().getJobinfo().toString());
        }
        int kindIndex = 0;
        int perfationIndex = 0;
        if (info != null) {
            if (info.getData() == null) {
                kindIndex = 0;
                perfationIndex = 0;
            } else {
                if (info.getData().getJobinfo() == null) {
                    kindIndex = 0;
                    perfationIndex = 0;
                } else {
                    if (info.getData().getJobinfo().size() > 0) {
                        // Finds the current job by name across every kind. The break leaves only
                        // the inner loop, so if several kinds contain the name the last such kind
                        // wins; with no match both indices stay 0.
                        for (int i = 0; i < info.getData().getJobinfo().size(); i++) {
                            for (int j = 0; j < info.getData().getJobinfo().get(i).getChilds().size(); j++) {
                                if (info.getData().getJobinfo().get(i).getChilds().get(j).getName().equals(currentJob)) {
                                    kindIndex = i;
                                    perfationIndex = j;
                                    break;
                                }
                            }
                        }
                    } else {
                        kindIndex = 0;
                        perfationIndex = 0;
                    }
                }
            }
        } else {
            kindIndex = 0;
            perfationIndex = 0;
        }
        AppCommon.showPerfationDataDialog(this, UserStorage.getInstance().getJobBean(), kindIndex, perfationIndex, new MineDataDialog.MineDataDialogLisenter() {
            @Override
            public void onShowValue(int value, int index, String value1, String value2) {
            }

            @Override
            public void onShowProfessionValue(String values, String valueIds) {
                // The picker returns names and ids as strings; both go out under job code 6.
                mPresenter.updateBaseInfo(6, values, valueIds);
                }
            });

    }


    //基础资料进入
    private void showMineDataDialog(String dialog_name,final int type,final int style, final int index, final String value) {
        AppCommon.showMineDataDialog(this, dialog_name, type, style, index, value, new MineDataDialog.MineDataDialogLisenter() {
            @Override
            public void onShowValue(int value, int index, String min, String max) {
                // The type captured when the dialog opened picks the field code. Height sends the
                // min string, while the other fields send the selected int value as a string.
                if (type == MineDataDialog.HEIGHT) {//身高
                    mPresenter.updateBaseInfo(3, min, "");
                } else if (type == MineDataDialog.MARRIAGE) {//婚姻状况
                    mPresenter.updateBaseInfo(4, String.valueOf(value), "");
                } else if (type == MineDataDialog.INCOME) {//月收入
                    mPresenter.updateBaseInfo(5, String.valueOf(value), "");
                }else if(type == MineDataDialog.HOUSE){//住房情况
                    mPresenter.updateBaseInfo(7, String.valueOf(value), "");
                }else if(type == MineDataDialog.COHABIT){//婚前同居
                    mPresenter.updateBaseInfo(8, String.valueOf(value), "");
                }else if(type == MineDataDialog.CHANGE){//是否允许红娘编辑
                    mPresenter.updateBaseInfo(9, String.valueOf(value), "");
                }
            }

            @Override
            public void onShowProfessionValue(String values, String valueIds) {
            }
        });
    }

    //昵称
    private void showNickNameDialog() {
        AppCommon.showNickNameDialog(this, "修改昵称", "",
                "请输入昵称", UserStorage.getInstance().getNickName(), new NikeNameDialog.NikeNameDialogLisenter() {
                    @Override
                    public void onNickNameClick(String value) {
                        // "null" is refused before and after trimming, and a blank result is
                        // refused too. Example: "  null " trims to "null" and is rejected, while "
                        // Tom " passes and is sent untrimmed.
                        if (value.equals("null")) {
                            ToastUtil.showToast("昵称不能为null");
                            return;
                        }
                        String ret = value.trim();
                        if (ret.equals("null")) {
                            ToastUtil.showToast("昵称不能为null");
                            return;
                        }

                        if (TextUtils.isEmpty(ret)) {
                            ToastUtil.showToast("昵称不能为空");
                            return;
                        }
                        mPresenter.updateBaseInfo(1, value, "");
                    }
                });
    }

    //年龄
    private void showAgeDialog(String age) {
        String AGE_DIALOG_TAG = AgeDialog.class.getName();
        // A second open of the age dialog within 800 ms under the same tag is suppressed.
        if (!AppCommon.isFastDoubleDialogClick(AGE_DIALOG_TAG, 800)) {
            new AgeDialog.Builder(this).setAge(age).setmAgeDialogLisenter(this).create().show();
        }
    }

    @Override
    public void onAgeValue(int value) {
        // The activity itself is the AgeDialog listener; the chosen age goes out as code 2.
        mPresenter.updateBaseInfo(2, String.valueOf(value), "");
    }


    //用户对象选择
    private void showConditionDataDialog(String dialog_name,final int type,final int style, final int index, final String value, final String min) {
        AppCommon.showMineDataDialog(this, dialog_name, type, style, index, value, min, new MineDataDialog.MineDataDialogLisenter() {
            @Override
            public void onShowValue(int value, int index, String min, String max) {
                // Both this method and showMineDataDialog use MineDataDialog.INCOME; the captured
                // type and the method that opened the dialog decide whether it becomes preference
                // code 14 or basic code 5.
                if (type == MineDataDialog.ACCEPTAREA) {//接受异地
                    mPresenter.updateCondionData(10, value, 0, 0, "", "");
                } else if (type == MineDataDialog.AGE_DOUBLE) {//年龄范围
                    // Sends value as the low end and value as the high end in order. Example: min
                    // "30", max "25" goes to the else branch and sends 11, 30, 25, 30. Equal ends
                    // give the same call from either branch.
                    if (Integer.parseInt(min) < Integer.parseInt(max)) {
                        mPresenter.updateCondionData(11, Integer.parseInt(min), Integer.parseInt(min), Integer.parseInt(max), "", "");
                    } else {
                        mPresenter.updateCondionData(11, Integer.parseInt(min), Integer.parseInt(max), Integer.parseInt(min), "", "");
                    }
                } else if (type == MineDataDialog.HEIGHT_DOUBLE) {//身高范围
                    if (Integer.parseInt(min) < Integer.parseInt(max)) {
                        mPresenter.updateCondionData(12, Integer.parseInt(min), Integer.parseInt(min), Integer.parseInt(max), "", "");
                    } else {
                        mPresenter.updateCondionData(12, Integer.parseInt(min), Integer.parseInt(max), Integer.parseInt(min), "", "");
                    }
                } else if (type == MineDataDialog.EDUCATION) {//最低学历
                    mPresenter.updateCondionData(13, value, 0, 0, "", "");
                } else if (type == MineDataDialog.INCOME) {//最低收入
                    mPresenter.updateCondionData(14, value, 0, 0, "", "");
                }else if(type == MineDataDialog.CHANGE){//是否允许红娘编辑
                    mPresenter.updateCondionData(15, value, 0, 0, "", "");
                }
            }

            @Override
            public void onShowProfessionValue(String values, String valueIds) {

            }
        });
    }

    //展示省份选择
    private void showProvinceDialog(final String currentCity) {
        // With no cached provinces this shows a toast, starts a fresh fetch without a callback and
        // returns; the user has to tap again once the data has loaded.
        if (province_list.size() == 0) {
            ToastUtil.showToast("获取地区数据失败");
            mPresenter.getProvince(null);
            return;
        }
        final String finalCity;
        // An empty row value falls back to the city taken from the last province response or
        // picker choice.
        if (TextUtils.isEmpty(currentCity)) {
            finalCity = current_city;
        } else {
            finalCity = currentCity;
        }
        if (province_list.size() > 0) {
            AsyncBaseLogs.makeELog(getClass(), "currentCity：" + finalCity);
            AppCommon.showCityChoiceDialog(this, province_list, current_province, finalCity, "", new CityChoiceDialog.CityChoiceDialogListener() {
                @Override
                public void onCityClick(String province, String city) {
                    // The choice is only handed to the presenter; the row and cached province
                    // change in onUpdateProvince.
                    mPresenter.setProvice(province, city);
                }
            });
        } else {
            showDialogLoading("加载中...");
            mPresenter.getProvince(new MineInfoPresenter.onProvinceResponseCallBack() {
                @Override
                public void onRefreshProvince() {
                    showProvinceDialog(currentCity);
                }
            });
        }
    }

    @Override
    public void refreshAudistList(DiaryBean bean, List<DiaryBean.DataList> list) {
        // A missing pending head image, or one with no URL, means nothing is under review, so the
        // stored avatar is shown with the camera icon. bean.getData() must be non-null.
        if (bean.getData().getHead_img() == null) {
            isAudist = false;
            headCameraImageView.setVisibility(View.VISIBLE);
            headCameraTextView.setVisibility(View.GONE);
            String headImg = UserStorage.getInstance().getHeaderImg();
            GlideUtils.getInstance().LoadContextBitmap(this, headImg, headImageView, R.mipmap.touxiang, R.mipmap.touxiang);
        } else {
            if (bean.getData().getHead_img().getImg_url() == null) {
                isAudist = false;
                headCameraImageView.setVisibility(View.VISIBLE);
                headCameraTextView.setVisibility(View.GONE);
                String headImg = UserStorage.getInstance().getHeaderImg();
                GlideUtils.getInstance().LoadContextBitmap(this, headImg, headImageView, R.mipmap.touxiang, R.mipmap.touxiang);
            } else {
                // A pending URL means an upload is in review: show the review label and the
                // pending image, or the placeholder if the URL is empty.
                isAudist = true;
                headCameraImageView.setVisibility(View.GONE);
                headCameraTextView.setVisibility(View.VISIBLE);
                String img_url = bean.getData().getHead_img().getImg_url();
                if (StringUtils.isEmpty(img_url)) {
                    headImageView.setImageResource(R.mipmap.touxiang);
                } else {
                    GlideUtils.getInstance().LoadContextBitmap(this, img_url, headImageView, R.mipmap.touxiang, R.mipmap.touxiang);
                }
            }
        }
    }

    @Override
    public void callBackToMine(MineBean bean) {
        if (bean.getData().getInfo() == null) {
            signTextView.setText("");
        } else {
            if (bean.getData().getInfo().length() == 0) {
                signTextView.setText("");
            } else {
                signTextView.setText(bean.getData().getInfo());
            }
        }
        // Kept, even when null, as the text passed to SignInfoActivity and overwritten by
        // SignEvent.
        positonText = bean.getData().getInfo();
        provinceView.setText(bean.getData().getProvince());
    }

    @Override
    public void refreshHeadImage(String filePath) {
        // After an upload the new local file is shown at once in review state; the IM user cache
        // is refreshed and a HeadViewEvent is posted for other screens.
        isAudist = true;
        headCameraImageView.setVisibility(View.GONE);
        headCameraTextView.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(this, filePath, headImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        changeRongyunUserInfo();
        EventBusUtil.postEventByEventBus(new HeadViewEvent(),"HeadViewEvent");
    }

    /**
     * 展示头像提示对话框
     *
     * @param headImgUrl
     */
    @Override
    public void onShowHeadTip(String headImgUrl) {
        isAudist = true;
        headCameraImageView.setVisibility(View.GONE);
        headCameraTextView.setVisibility(View.VISIBLE);
        GlideUtils.getInstance().LoadContextBitmap(this, headImgUrl, headImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        AppCommon.showHeadTipDialog(this, new HeadTipDialog.OnHeadTipListener() {
            @Override
            public void dialogDismiss(boolean isUpLoadHeadImg) {
                // On dismissal the stored avatar comes back. isAudist is cleared before
                // clickHeadView, otherwise the re-upload request would show the review toast.
                isAudist = false;
                headCameraImageView.setVisibility(View.VISIBLE);
                headCameraTextView.setVisibility(View.GONE);
                GlideUtils.getInstance().LoadContextBitmap(MineInfoActivity.this, UserStorage.getInstance().getHeaderImg(), headImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
                if (isUpLoadHeadImg) {
                    clickHeadView();
                }
            }
        });
    }

    /**
     * 更新融云用户信息
     */
    private void changeRongyunUserInfo() {
        // The cache is refreshed only when an IM user id exists, pushing the stored nickname and
        // avatar.
        if (UserStorage.getInstance().getRongYunUserId() != null) {
            IMUserCacheManager.refreshImUserInfoCache(UserStorage.getInstance().getRongYunUserId(), UserStorage.getInstance().getNickName(), UserStorage.getInstance().getHeaderImg());
        }
    }

    @Override
    public void onRefreshUserAlbum(List<UserAlbumBean> list, String targetId, String albumName) {
        // Loading is hidden before the owner check, so a reply for another album still clears the
        // spinner.
        hideDialogLoading();
        if (!albumName.equals(UserStorage.getInstance().getRongYunUserId())) {
            return;
        }
        mPresenter.albumList.clear();

        // Fewer than four photos puts an add tile at the front. Example: 2 photos give 3 items
        // with the add tile first, and 4 or more give photos only.
        if (list.size() < 4) {
            UserAlbumBean addBean = new UserAlbumBean();
            addBean.isAdd = true;
            mPresenter.albumList.add(addBean);
        }
        mPresenter.albumList.addAll(list);
        albumListAdapter.notifyDataSetChanged();
    }

    //--选择图片相关

    /**
     * 拍照
     */
    public void gotoCamera() {
        try {
            // Q and later get a content Uri from CameraPhotoUtils; older versions use a temp file,
            // shared through FileProvider from API 24 on, where file Uris passed to other apps
            // throw. The authority packageName + ".FileProvider" must match the manifest provider.
            if (VersionUtils.isAndroidQ()) {
                tempUri= CameraPhotoUtils.createImageTempUri(this);
            } else {
                tempFile = CameraPhotoUtils.createCameraTempFile();
                if (Build.VERSION.SDK_INT >= 24) {
                    tempUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", tempFile);
                } else {
                    tempUri=Uri.fromFile(tempFile);
                }
            }
            CameraPhotoUtils.startCameraActivity(this, tempUri, Constants.REQUEST_CAPTURE);
        }catch (SecurityException e){
            e.printStackTrace();
            ToastUtil.showToast("请打开相机权限");
        }
    }

    /**
     * 从手机相册中选取
     */
    public void gotoSelectImgActivity() {
        // Result arrives as REQUEST_PICK with the image Uri in data.getData().
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), Constants.REQUEST_PICK);
    }

    //选择单张图片
    public void chooseImageByFile() {
        // Results come back as REQUEST_PICK_IMAGE and are read from the picker singleton's
        // selection rather than from the Intent.
        AndroidImagePicker.getInstance().setSelectMode(0);
        Intent intent = new Intent();
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_select_type", 0);
        intent.setClass(MineInfoActivity.this, ImagesGridActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICK_IMAGE);
    }

    //选择图片(new)
    public void chooseImageByFileNew() {
        Intent intent = new Intent();
        // Limited to one image; the picker returns it as a LocalMedia list under "data" with
        // REQUEST_PICTURE_IMAGE.
        intent.putExtra("image_limit", 1);
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_select_type", 0);
        intent.setClass(MineInfoActivity.this, PictureChooseActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICTURE_IMAGE);
    }

    /**
     * Taking a photo needs both camera and storage; the gallery needs storage only. Codes 1 and 2
     * route the answers in onRequestPermissionsResult.
     */
    private final String[] PERMISSION_CAMERA = {android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final String PERMISSION_STORAGE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_FILE = 2;


    private void requestCameraPermission() {
        PermissionUtils.checkMorePermissions(this, PERMISSION_CAMERA,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        isSendPhoto = true;
                        gotoCamera();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        String deniedNames;
                        // Names what was denied: one storage permission gives the storage text,
                        // one other permission gives the camera text, and two give both.
                        if (permission.length == 1) {
                            if (permission[0].equals(PERMISSION_STORAGE)) {
                                deniedNames = "存储权限。";
                            } else {
                                deniedNames = "摄像头权限。";
                            }
                        } else {
                            deniedNames = "存储权限和摄像头权限。";
                        }
                        PermissionManager.showPermissionContentDialog(MineInfoActivity.this,
                                "为了使用拍照功能，请先同意" + deniedNames,
                                new PermissionContentDialog.OnPermissionClick() {
                                    @Override
                                    public void onPermissionOpenClick() {
                                        PermissionUtils.requestMorePermissions(MineInfoActivity.this,
                                                PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                                    }

                                    @Override
                                    public void onPermissionCancelClick() {
                                    }
                                });
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        String deniedNames;
                        if (permission.length == 1) {
                            if (permission[0].equals(PERMISSION_STORAGE)) {
                                deniedNames = "存储权限。";
                            } else {
                                deniedNames = "摄像头权限。";
                            }
                        } else {
                            deniedNames = "存储权限和摄像头权限。";
                        }
                        PermissionManager.showPermissionContentDialog(MineInfoActivity.this,
                                "为了使用拍照功能，请先同意" + deniedNames,
                                new PermissionContentDialog.OnPermissionClick() {
                                    @Override
                                    public void onPermissionOpenClick() {
                                        // After "don't ask again", requestMorePermissions alone
                                        // may show nothing, so a settings dialog is also opened
                                        // and kept weakly for onResume and the grant handler.
                                        PermissionUtils.requestMorePermissions(MineInfoActivity.this,
                                                PERMISSION_CAMERA, REQUEST_CODE_CAMERA);

                                        try {
                                            //重复含义的权限提示
                                            PermissonDialog permissonDialog = AppCommon.showPermissonDialog(MineInfoActivity.this, 2,
                                                    "需要以下权限，以正常使用拍照功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                                        @Override
                                                        public void click(PermissonDialog dialog, int type) {
                                                            dialog.dismiss();
                                                            if (type == 1) {
                                                                JumpPermissionManagement.GoToSetting(MineInfoActivity.this);
                                                            }
                                                        }
                                                    });
                                            permissonDialog.show();
                                            mPermissionDialog = new WeakReference<>(permissonDialog);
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

    private void requestFilePermission() {
        PermissionUtils.checkPermission(this, PERMISSION_STORAGE,
                new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        isSendPhoto = true;
                        chooseImageByFileNew();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        PermissionManager.showPermissionContentDialog(MineInfoActivity.this,
                                "为了使用相册功能，请先同意存储权限。",
                                new PermissionContentDialog.OnPermissionClick() {
                                    @Override
                                    public void onPermissionOpenClick() {
                                        PermissionUtils.requestPermission(MineInfoActivity.this,
                                                PERMISSION_STORAGE, REQUEST_CODE_FILE);
                                    }

                                    @Override
                                    public void onPermissionCancelClick() {
                                    }
                                });
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        PermissionManager.showPermissionContentDialog(MineInfoActivity.this,
                                "为了使用相册功能，请先同意存储权限。",
                                new PermissionContentDialog.OnPermissionClick() {
                                    @Override
                                    public void onPermissionOpenClick() {
                                        PermissionUtils.requestPermission(MineInfoActivity.this,
                                                PERMISSION_STORAGE, REQUEST_CODE_FILE);

                                        try {
                                            //重复含义的权限提示
                                            PermissonDialog permissonDialog = AppCommon.showPermissonDialog(MineInfoActivity.this, 1,
                                                    "需要以下权限，以正常使用发动态、换头像、发送图片等功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                                        @Override
                                                        public void click(PermissonDialog dialog, int type) {
                                                            dialog.dismiss();
                                                            if (type == 1) {
                                                                JumpPermissionManagement.GoToSetting(MineInfoActivity.this);
                                                            }
                                                        }
                                                    });
                                            permissonDialog.show();
                                            mPermissionDialog = new WeakReference<>(permissonDialog);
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
        // A grant closes any open settings dialog and opens the same screen the original click
        // would have; a denial only shows a toast.
        if (requestCode == REQUEST_CODE_FILE) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
                    mPermissionDialog.get().dismiss();
                }
                isSendPhoto = true;
                chooseImageByFileNew();
            } else {
                ToastUtil.showToast("打开图片管理器失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                if (mPermissionDialog != null && mPermissionDialog.get() != null && mPermissionDialog.get().isShowing()) {
                    mPermissionDialog.get().dismiss();
                }
                isSendPhoto = true;
                gotoCamera();
            } else {
                ToastUtil.showToast("打开相机失败");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == MineInfoActivity.MINE_AUDIO_REQUEST_CODE) {
            //进行对应的状态切换
            if (resultCode == RESULT_OK) {
                // A successful recording is shown as under review right away, without asking the
                // server again.
                mPresenter.voiceState = MineInfoPresenter.VOICE_STATE_AUDIT;
                refreshVoiceInfo();
            }
        } else if (requestCode == Constants.REQUEST_PICTURE_IMAGE) {
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    return;
                }
                List<LocalMedia> images = data.getParcelableArrayListExtra("data");
                AsyncBaseLogs.makeELog(getClass(), "选取图片完成：" + (images == null ? 0 : images.size()));
                if (images == null || images.size() == 0) {
                    return;
                }
                String filePath = images.get(0).getRealPath();
                // HEIC and GIF are refused by file suffix; other files go on to rotation, size
                // check and cropping.
                if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".heic")) {
                    ToastUtil.showToast("暂不支持heic格式图片");
                } else if(!TextUtils.isEmpty(filePath) && filePath.endsWith(".gif")){
                    ToastUtil.showToast("不支持gif图片");
                }else {
                    int res = PhotoBitmapUtils.readPictureDegree(this, images.get(0).getRealPath());
                    // A nonzero EXIF rotation makes amendRotatePhoto write a corrected copy, and
                    // filePath then points to it for the size check and the cropper.
                    if (res != 0) {
                        filePath = PhotoBitmapUtils.amendRotatePhoto(images.get(0).getRealPath(), BaseApplication.getInstance());
                    }

                    try {
                        if (FileUtils.checkImageSize(FileUtils.getFileSizeByPath(this, filePath))) {
                            // Q and later hand the cropper a content Uri for the path; older
                            // versions use a file Uri.
                            if(VersionUtils.isAndroidQ()){
                                gotoClipActivity(FileUtils.getImageContentUri(this,filePath));
                            }else {
                                gotoClipActivity(Uri.fromFile(new File(filePath)));
                            }
                        } else {
                            ToastUtil.showToast("选取图片过大");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == Constants.REQUEST_PICK_IMAGE) {
            if (resultCode == RESULT_OK) {
                List<ImageItem> images = AndroidImagePicker.getInstance().getSelectedImages();
                AsyncBaseLogs.makeELog(getClass(), "选取图片完成：" + images.size());
                // An empty selection from the picker singleton ends here without a toast.
                if (images == null || images.size() == 0) {
                    return;
                }
                String filePath = images.get(0).path;
                if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".heic")) {
                    ToastUtil.showToast("暂不支持heic格式图片");
                }else if(!TextUtils.isEmpty(filePath) && filePath.endsWith(".gif")){
                    ToastUtil.showToast("不支持gif图片");
                } else {
                    int res = PhotoBitmapUtils.readPictureDegree(this, images.get(0).path);
                    if (res != 0) {
                        filePath = PhotoBitmapUtils.amendRotatePhoto(images.get(0).path, BaseApplication.getInstance());
                    }

                    try {
                        if (FileUtils.checkImageSize(FileUtils.getFileSizeByPath(this, filePath))) {
                            if(VersionUtils.isAndroidQ()){
                                gotoClipActivity(FileUtils.getImageContentUri(this,filePath));
                            }else{
                                gotoClipActivity(Uri.fromFile(new File(filePath)));
                            }
                        } else {
                            ToastUtil.showToast("选取图片过大");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == Constants.REQUEST_CAPTURE) {//拍照选择
            AsyncBaseLogs.makeELog(getClass(), "onActivityResult:" + resultCode);
            if (resultCode == RESULT_OK) {
                // Cropping starts only if a permission check set isSendPhoto and gotoCamera
                // created tempUri.
                if (isSendPhoto) {
                    if (tempUri != null) {
                        gotoClipActivity(tempUri);
                    }
                }
            } else if (resultCode == RESULT_CANCELED) {
                // A cancelled capture removes the empty target: through the content resolver on Q
                // and later, or by deleting the file and refreshing the media store before that.
                if(VersionUtils.isAndroidQ()){
                    if (tempUri != null) {
                        getContentResolver().delete(tempUri, null, null);
                    }
                }else {
                    if (tempFile != null) {
                        tempFile.delete();
                        ImagesPikerUtils.refreshMedia(this, tempFile.getAbsolutePath());
                    }
                }
                if (tempUri != null) {
                    tempUri = null;
                }
            }
        } else if (requestCode == Constants.REQUEST_PICK) { //相册选择
            if (resultCode == RESULT_OK) {
                Uri uri = data.getData();
                if (isSendPhoto) {
                    // Only the HEIC suffix of the resolved path is checked here; the original Uri,
                    // not the path, goes to the cropper.
                    String filePath = AppCommon.getRealFilePathFromUri(getApplicationContext(), uri);
                    if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".heic")) {
                        ToastUtil.showToast("暂不支持heic格式图片");
                    } else {
                        gotoClipActivity(uri);
                    }
                }
            }
        } else if (requestCode == Constants.REQUEST_CROP_PHOTO) {//裁剪图片
            // The crop is handled before the camera temp is deleted, and the cleanup runs whatever
            // the crop result was.
            handleCrop(resultCode, data);
            if(VersionUtils.isAndroidQ()){
                if(tempUri != null){
                    getContentResolver().delete(tempUri, null, null);
                }
            }else {
                if (tempFile != null) {
                    tempFile.delete();
                    ImagesPikerUtils.refreshMedia(this, tempFile.getAbsolutePath());
                }
            }
            if (tempUri != null) {
                tempUri = null;
            }
        }


    }

    public void gotoClipActivity(Uri uri) {
        if (uri == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, ClipImageActivity.class);
        intent.setData(uri);
        // All three image sources meet here; the crop result comes back as REQUEST_CROP_PHOTO.
        startActivityForResult(intent, Constants.REQUEST_CROP_PHOTO);
    }

    //裁剪结束发送头像
    private void handleCrop(int resultCode, Intent result) {
        if (resultCode == RESULT_OK) {
            Uri uri = result.getData();
            if (uri == null) {
                return;
            }
            String path = AppCommon.getRealFilePathFromUri(getApplicationContext(), uri);
            // Users of type MARK_USER save through saveGirlAvatar, all others through saveAvatar;
            // both get the resolved file path of the cropped image.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                mPresenter.saveGirlAvatar(path);
            } else {
                mPresenter.saveAvatar(path);
            }
        } else if (resultCode == Crop.RESULT_ERROR) {
            // Crop.getError reads the error from the result Intent.
            ToastUtil.showToast(Crop.getError(result).getMessage());
        }
    }

    //定位回调
    @Override
    public void onLocationChanged(Location location) {
        if (location != null) {
            AsyncBaseLogs.makeELog(getClass(), "onLocationChanged:" + location.toString());
            // A fix only starts reverse geocoding; the address arrives in onLocationAddressSuccess
            // or onLocationAddressError.
            HLocationManager.getInstance().fetchAddress();

        }
    }

    @Override
    public void onLocationPermissionTip() {
        isRequestLocation = true;
    }

    @Override
    public void onLocationPermissionDialogClick(int type) {
    }

    private void showPermissionDialog() {
        AppCommon.showLocationPermissionDialog(this, new LocationPermissionDialog.OnSettingClick() {
            @Override
            public void onSettingClick(LocationPermissionDialog dialog) {
                dialog.dismiss();
                JumpPermissionManagement.GoToSetting(MineInfoActivity.this);
            }
        });
    }


    @Override
    public void onLocationNoPermisson() {
        // Only the loading dialog is hidden; the listener stays registered.
        AsyncBaseLogs.makeELog(getClass(), "onLocationNoPermisson");
        hideDialogLoading();
    }

    @Override
    public void onLocationNoGps() {
        AsyncBaseLogs.makeELog(getClass(), "onLocationNoGps");
        hideDialogLoading();
        // With GPS off, the listener is removed and the service released before the settings
        // prompt, so a later tap on the province starts again from startLocation.
        HLocationManager.getInstance().removeLocationLisenter(this);
        HLocationManager.getInstance().onReleaseLocationService();
        showNoGpsDialog();
    }

    @Override
    public void onLocationAddressError(final int code) {
        // This callback may arrive on any thread. The Handler binds to the main looper, so the
        // posted toast and dialog work run on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AsyncBaseLogs.makeLog(getClass(), "onLocationAddressError:" + code);
                hideDialogLoading();
                ToastUtil.showToast("定位出错,请重新定位");


            }
        });
    }

    @Override
    public void onLocationAddressSuccess(Address address) {
        AsyncBaseLogs.makeELog(getClass(), "onLocationAddressSuccess:" + address);
        if (address != null) {
            AsyncBaseLogs.makeLog(getClass(), "onLocationAddressSuccess:开始上传");
            String city;
            // City is taken from the sub-admin area when present, otherwise from the locality.
            if (TextUtils.isEmpty(address.getSubAdminArea())) {
                city = address.getLocality();
            } else {
                city = address.getSubAdminArea();
            }
            // The listener is removed before the upload so further fixes do not send repeat
            // updates; the loading dialog is hidden by the presenter's refresh or fail callback.
            HLocationManager.getInstance().removeLocationLisenter(this);
            mPresenter.updateLocation(address.getCountryName(), address.getAdminArea(), city,
                    address.getFeatureName(), "", address.getLatitude() + "",
                    address.getLongitude() + "");
        } else {
            hideDialogLoading();
        }
    }

    @Override
    public void onLocationGpsStateChange(int state) {
        AsyncBaseLogs.makeLog(getClass(), "onLocationGpsStateChange:" + state);
    }


    private void showNoGpsDialog() {
        AppCommon.showLocationGpsDialog(this, new LocationGpsDialog.OnSettingClick() {
            @Override
            public void onSettingClick(LocationGpsDialog dialog) {
                dialog.dismiss();
                //跳转到系统定位设置界面
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Opens the system location settings screen with request code 9992.
                startActivityForResult(intent, 9992);
            }
        });
    }

    //事件监听
    @Subscriber(tag = "SignEvent")
    void refreshSignInfo(SignEvent event) {
        // Keeps the shown signature and positonText in step, so reopening SignInfoActivity starts
        // from the latest text.
        signTextView.setText(event.getSignInfo());
        positonText = event.getSignInfo();
    }

    @Subscriber(tag = "HLocationEvent")
    public void LocationResult(HLocationEvent event) {
        // The permission tip is always dismissed; only mode 1 goes on to the dialog that links to
        // app settings.
        HLocationManager.getInstance().dismissPermission();
        if (event.getMode() == 1) {
            showPermissionDialog();
        }
    }

    private void setAgreementText() {

        String messageAgreement = "本人阅读并同意签署《真实性承诺书》，并承诺本人在本软件的个人资料都是真实的";// 协议
        SpannableString spannableString = new SpannableString(messageAgreement);

        // Offsets 9 to 17 cover the bracketed title in the message, both brackets included;
        // changing the text means recounting these offsets.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) { // 点击事件
                Intent intent = new Intent(MineInfoActivity.this, HelpWebActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", ActionManager.getInstance().commitmentUrl());
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Opaque color given as ARGB, with no underline on the link.
                ds.setColor(0xff2D62FD);
                ds.setUnderlineText(false);
            }
        }, 9, 17, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // LinkMovementMethod is required for the ClickableSpan to receive taps.
        mAgreementText.setMovementMethod(LinkMovementMethod.getInstance());
        mAgreementText.setText(spannableString);
        mAgreementText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long presses are consumed, so nothing else handles them.
                return true;
            }
        });
    }

    public void showRealPromiseDialog() {

        new RealPromiseDialog.Builder(this).setOnRechargeAgreeClickListener(new RealPromiseDialog.RealPromiseDialogListener() {
            @Override
            public void onAgreeLinkClick() {
              Intent  intent = new Intent(MineInfoActivity.this, HelpWebActivity.class);
                Bundle  bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", ActionManager.getInstance().commitmentUrl());
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onCancel() {
                // Declining the consent dialog closes the whole screen.
                finish();
            }

            /**
             * 同意并提交
             */
            @Override
            public void onCommitClick() {
                // Agreeing stores consent, ticks the checkbox and calls hiddenRealPromise on
                // storage.
                UserStorage.getInstance().setAgreeRealPromise(true);
                mAgreeCheck.setImageResource(R.mipmap.icon_turn_check);
                UserStorage.getInstance().hiddenRealPromise();
            }
        }).create().show();
    }
}
