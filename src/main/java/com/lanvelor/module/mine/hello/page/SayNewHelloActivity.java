/*
 * Screen for writing and managing greeting messages. A header panel collects text, an optional
 * image and a voice clip of up to 60 s, and a two-tab pager lists the user's own greetings and
 * popular ones. The presenter holds the draft's image path, voice path and duration and does the
 * fetching and submitting; this activity implements its view callbacks and reloads the list
 * fragments after a submit. Recording is driven by touch events from the header: a press starts
 * the recorder and a polling thread that sends volume levels through a main-thread Handler, and a
 * release keeps, discards or cancels the clip according to mRecordState. One UPlayer is shared by
 * header playback and both tabs, with mPlayType naming which one owns it.
 */
package com.lanvelor.module.mine.hello.page;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.android.baselibrary.util.BaseSPUtils;
import com.android.baselibrary.util.CameraPhotoUtils;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.PhotoBitmapUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.common.CrossPagerTitleView;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.common.play.AudioRecoderUtils;
import com.lanvelor.module.mine.hello.fragment.SayHelloHotFragment;
import com.lanvelor.module.mine.hello.fragment.SayHelloMineFragment;
import com.lanvelor.module.mine.hello.iview.ISayNewHelloView;
import com.lanvelor.module.mine.hello.presenter.SayNewHelloPresenter;
import com.lanvelor.module.mine.hello.ui.SayHelloHeadView;
import com.lanvelor.widget.UPlayer;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.garsatix.chatim.chat.adapter.FragAdapter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.imagepicker.AndroidImagePicker;
import com.garsatix.manager.imagepicker.ImagesPikerUtils;
import com.garsatix.manager.imagepicker.activity.ImagesGridActivity;
import com.garsatix.manager.imagepicker.bean.ImageItem;
import com.garsatix.manager.web.HelpWebActivity;
import com.garsatix.uikit.actionsheet.ActionSheet;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.HelloDialog;
import com.melrivel.common.entity.person.SayHelloNewBean;
import com.melrivel.common.event.TaskRedEvent;
import com.melrivel.common.event.UpdatePhraseEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.melrivel.common.config.Constants;

/**
 * Implements the presenter's view interface, the recorder's status listener and the player's stop
 * listener, so recording progress, recording end and playback end all arrive as callbacks on this
 * instance.
 */
public class SayNewHelloActivity extends BaseActivity<SayNewHelloPresenter> implements ISayNewHelloView, AudioRecoderUtils.OnAudioStatusUpdateListener, UPlayer.UPlayerLisenter {

    @BindView(R.id.btn_add)
    LinearLayout addView;

    @BindView(R.id.fl_add_view)
    FrameLayout frameLayout;

    @BindView(R.id.indicator_view)
    MagicIndicator magicIndicator;

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @BindView(R.id.tv_time)
    TextView timeText;

    @BindView(R.id.ll_time)
    LinearLayout timeView;

    private List<SayHelloNewBean.Data> sayBeanList = new ArrayList<>();
    /**
     * Last list response from the presenter. It is null until onRequestListSuccess runs, which is
     * why the help button checks it before reading the help link.
     */
    private SayHelloNewBean sayHelloNewBean;

    /**
     * Entry type passed in by the caller, defaulting to "0". It is parsed with Integer.valueOf for
     * task events and compared to "2" in onDestroy, so it must hold a decimal integer string.
     */
    private String enter_type;

    private InputMethodManager mInputMethodManager;
    private SayHelloHeadView mSayHelloHeadView;
    private AudioRecoderUtils mRecoderUtils;
    private Dialog recordIndicator;
    private UPlayer mPlayer;

    /**
     * Wall-clock time of the press that started the current recording; finishRecord measures the
     * clip length against it.
     */
    private long startTime;
    /**
     * Whole seconds recorded so far: the recorder's millisecond time divided by 1000. It becomes
     * the saved duration when a clip is kept.
     */
    private long maxTime = 0;
    /**
     * Recording state: 0 means idle or clip to be discarded, 1 means recording in progress, 2
     * means clip kept. onStop reads it to decide whether the finished file is deleted or handed to
     * the presenter.
     */
    private int mRecordState = 0;
    /**
     * Owner of the current playback: 1 is the header clip, 2 the mine tab, 3 the hot tab.
     * onPlayStop and playRecordStop use it so that only that owner's play indicator is reset.
     */
    private int mPlayType = 1;

    /**
     * Mirrors the visibility of the compose panel so the add button can toggle it.
     */
    private boolean isShowAddView = false;
    /**
     * Set once anything is added or deleted. Together with enter_type, onDestroy uses it to decide
     * whether an update event is posted.
     */
    private boolean hasDeleteOrAdd = false;

    /**
     * Touch position at the press. On release the distance moved is measured from here; beyond 68
     * dp on either axis the clip is cancelled.
     */
    private float downX = 0;
    private float downY = 0;

    /**
     * Volume handler and current polling thread. thread is null whenever no recording runs,
     * because stopRecording clears it.
     */
    private ShowVolumeHandler volumeHandler;
    private ObtainDecibelThread thread;
    /**
     * Weak reference to the last permission dialog shown, so this field does not keep the dialog
     * reachable. Every use checks both the reference and isShowing before touching it.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;
    /**
     * Set only by the microphone permission callback. While it is false, a press on the record
     * button asks for permission again instead of recording.
     */
    private boolean isHavePermission = false;

    /**
     * Static so the static ShowVolumeHandler can reach it. It is replaced on each recording start
     * and cleared in onDestroy.
     */
    private static ImageView imgView;
    /**
     * Volume level images indexed by the handler's message code; the polling thread sends codes 0
     * to 7.
     */
    private static int[] res = {R.drawable.rc_ic_volume_0,R.drawable.rc_ic_volume_1,
            R.drawable.rc_ic_volume_2,R.drawable.rc_ic_volume_3,R.drawable.rc_ic_volume_4,
            R.drawable.rc_ic_volume_5,R.drawable.rc_ic_volume_6,R.drawable.rc_ic_volume_7,R.drawable.rc_ic_volume_8};

    /**
     * Suffix shown after the seconds count once a clip is kept; LUING_STR is the suffix shown
     * while recording.
     */
    private String END_STR = "已完成";
    private String LUING_STR = "滑动取消";

    /**
     * Tab titles: entry i names mFragments entry i, and the indicator adapter uses the size of
     * this list as the tab count.
     */
    private List<String> titleList = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    private FragAdapter mFragAdapter;
    private SayHelloMineFragment mineFragment;
    private SayHelloHotFragment hotFragment;

    /**
     * Both permissions are needed before the camera is launched; they are checked and requested
     * together.
     */
    private final String[] PERMISSION_CAMERA = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final String PERMISSION_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
    /**
     * Request codes for the runtime permission prompts. onRequestPermissionsResult matches them to
     * reopen the camera or the picker.
     */
    private final int REQUEST_CODE_CAMERA = 1;
    private final int REQUEST_CODE_FILE = 2;
    /**
     * Camera output target. On Android Q and above only imgTempUri is set; below that, imgTempFile
     * is the backing file and imgTempUri points to it, so cancelling deletes through whichever one
     * applies.
     */
    private Uri imgTempUri;
    private File imgTempFile;
    /**
     * Photo source sheet, built once in initActionSheet and shown from the header's image action.
     */
    private ActionSheet mActionSheet;

    /**
     * Preference key that holds "1" until the intro dialog has been shown once, and "0" after
     * that.
     */
    private static final String SHOW_ALERT_KEY = "hello_alert_key";

    @Override
    protected int getLayoutView() {
        return R.layout.activity_say_new_hello_v2;
    }

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        // LEFT hides the soft keyboard before finishing. RIGHT opens the help web page, whose
        // address comes from the last list response.
        switch (titleButton) {
            case LEFT:
                hiddenKeyBoard();
                finish();
                break;
            case RIGHT:
                // Before the first list response arrives there is no help link, so a toast is
                // shown instead of opening the page.
                if (sayHelloNewBean == null) {
                    ToastUtil.showToast("数据访问失败，请重新打开页面");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("KEY_INTENT_ACTIVITY", sayHelloNewBean.getData().getHi_url());
                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                openActivity(HelpWebActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A permission dialog still showing when the user comes back from system settings gets
        // hiddenContent called on it; the header's edit field also loses focus.
        if(mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()){
            mPermissonDialog.get().hiddenContent();
        }
        mSayHelloHeadView.clearEditFocus();
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.setMiddleTitleText("打招呼")
                .setLeftDrawable(R.mipmap.icon_title_back_black)
                .setRightText("帮助");
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // The order below matters. The handler is created on the main thread before any recording
        // can start. The header view must exist before addHeaderAction attaches its listener.
        // initFragment fills titleList and mFragments before the pager and the indicator read
        // them.
        enter_type = getParamsFromActivity("enter_type","0");

        // Handler() binds to the looper of the calling thread, here the main thread, so volume
        // updates sent from the polling thread run where views may be changed.
        volumeHandler = new ShowVolumeHandler();

        // Asks for the microphone permission up front; the result only sets isHavePermission.
        requestPermission();
        initActionSheet();
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        initHeaderView();
        addHeaderAction();
        initFragment();
        initViewPager();
        initMagicIndicator();
        // Loads the list response whose button message drives timeView; the result arrives in
        // onRequestListSuccess.
        mPresenter.fetchListData();

        mRecoderUtils = new AudioRecoderUtils();
        mRecoderUtils.setOnAudioStatusUpdateListener(this);

        // Toggles the compose panel. Hiding it also stops header playback.
        addView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isShowAddView) {
                    showAddView();
                } else {
                    hiddenAddView();
                }
            }
        });

        // isFirstShowAlert clears the flag while reading it, so the intro dialog appears only on
        // the first visit.
        if (isFirstShowAlert()) {
            HelloDialog.Builder mBuilder = new HelloDialog.Builder(this);
            mBuilder.create().show();
        }
    }

    /**
     * The listeners of both tabs send playback into this activity's single player with owner codes
     * 2 and 3, so starting audio in one tab stops whatever else is playing.
     */
    private void initFragment(){
        titleList.add("我的招呼");
        titleList.add("热门招呼");
        mineFragment = new SayHelloMineFragment();
        mineFragment.setOnPlayListener(new SayHelloMineFragment.OnPlayListener() {
            @Override
            public void playAudio(String url) {
                SayNewHelloActivity.this.playAudio(url, 2);
            }

            @Override
            public void playItemStop() {
                SayNewHelloActivity.this.playItemStop();
            }

            @Override
            public void onRefreshSayView() {
                // After a list change this fetches the status again and posts a task event of type
                // 7 whose action is the numeric enter_type.
                mPresenter.fetchListData();
                TaskRedEvent taskRedEvent = new TaskRedEvent();
                taskRedEvent.setType(7);
                taskRedEvent.setAction(Integer.valueOf(enter_type));
                EventBusUtil.postEventByEventBus(taskRedEvent,"TaskRedEvent");
            }

            @Override
            public void onUpdateData() {
                // Only the mine tab reports edits, marking the session as changed for onDestroy.
                hasDeleteOrAdd = true;
            }
        });
        hotFragment = new SayHelloHotFragment();
        hotFragment.setOnPlayListener(new SayHelloHotFragment.OnPlayListener() {
            @Override
            public void playAudio(String url) {
                SayNewHelloActivity.this.playAudio(url, 3);
            }

            @Override
            public void playItemStop() {
                SayNewHelloActivity.this.playItemStop();
            }

            @Override
            public void onRefreshSayView() {
                mPresenter.fetchListData();
                TaskRedEvent taskRedEvent = new TaskRedEvent();
                taskRedEvent.setType(7);
                taskRedEvent.setAction(Integer.valueOf(enter_type));
                EventBusUtil.postEventByEventBus(taskRedEvent,"TaskRedEvent");
            }
        });
        mFragments.add(mineFragment);
        mFragments.add(hotFragment);
    }

    /**
     * Passes every pager callback to the indicator so the tab underline follows swipes; title
     * clicks in the indicator move the pager the other way.
     */
    private void initViewPager(){
        mFragAdapter = new FragAdapter(getSupportFragmentManager(),mFragments);
        viewPager.setAdapter(mFragAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void initMagicIndicator(){
        magicIndicator.setBackgroundColor(Color.parseColor("#F4F4F4"));
        CommonNavigator navigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the available width.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title grows from 16 to 18 when selected. The normal and selected colours
                // are the same, so size is the only visible change. Clicking a title selects the
                // matching page.
                CrossPagerTitleView clipPagerTitleView = new CrossPagerTitleView(context);
                clipPagerTitleView.setText(titleList.get(index));
                clipPagerTitleView.setNormalColor(Color.parseColor("#202020"));
                clipPagerTitleView.setSelectedColor(Color.parseColor("#202020"));
                clipPagerTitleView.setmNormalSize(16);
                clipPagerTitleView.setmSelectedSize(18);
                clipPagerTitleView.setTextSize(16);
                clipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return clipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A line of fixed width, 7 dp, offset by 4 dp on the Y axis, in the same colour as
                // the titles.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(ScreenUtils.dip2px(SayNewHelloActivity.this,7));
                indicator.setYOffset(UIUtil.dip2px(context,4));
                indicator.setColors(Color.parseColor("#202020"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(navigator);
    }

    /**
     * Puts the compose header into the container. removeAllViews keeps the container to a single
     * child if this is called again.
     */
    private void initHeaderView(){
        mSayHelloHeadView = new SayHelloHeadView(this);
        frameLayout.removeAllViews();
        frameLayout.addView(mSayHelloHeadView);
    }

    /**
     * Two-item sheet: index 0 takes a photo and index 1 picks from the gallery. Each path checks
     * its own permissions before launching anything.
     */
    private void initActionSheet() {
        mActionSheet = new ActionSheet(this);
        List<ActionSheetBean> addData = new ArrayList<>();
        ActionSheetBean takePhotoBean = new ActionSheetBean(0, "拍照");
        ActionSheetBean selectPhotoBean = new ActionSheetBean(1, "从手机相册中选取");
        addData.add(takePhotoBean);
        addData.add(selectPhotoBean);
        mActionSheet.addItems(addData);
        mActionSheet.setiActionSheetOnClickLisenter(new ActionSheet.ActionSheetOnClickLisenter() {
            @Override
            public void onActionSheetItem(ActionSheetBean actionSheetBean) {
                mActionSheet.dismiss();
                if (actionSheetBean.getIndex() == 0) {
                    // While CallCheckUtil.isOpenSinglePro is true, a toast is shown instead of
                    // opening the camera.
                    if(CallCheckUtil.isOpenSinglePro()){
                        ToastUtil.showToast("视频聊期间无法拍照");
                    }else {
                        requestCameraPermission();
                    }
                } else if (actionSheetBean.getIndex() == 1) {
                    requestFilePermission();
                }
            }
        });
    }

    private void addHeaderAction() {
        mSayHelloHeadView.setSayHelloHeadViewOnClickLisenter(new SayHelloHeadView.SayHelloHeadViewOnClickLisenter() {
            @Override
            public void onSelectImage() {
                hiddenKeyBoard();
                mActionSheet.show();
            }

            @Override
            public boolean onRecord(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(CallCheckUtil.isOpenSinglePro()){
                            ToastUtil.showToast("视频聊期间无法录音");
                        }else {
                            // Without microphone permission the press triggers the request again
                            // and returns false, reporting the event as not handled.
                            if(!isHavePermission){
                                requestPermission();
                                return false;
                            }
                            // Stops any list or header playback before recording begins.
                            playItemStop();
                            // A kept clip must be removed through onDeleteRecord before a new one
                            // can be recorded.
                            if (mRecordState == 2) {
                                ToastUtil.showToast("录音已完成，可以删除重新录制");
                                return false;
                            }
                            mRecordState = 0;
                            downX = event.getX();
                            downY = event.getY();
                            initDialogAndStartRecord();
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        // A clip already kept at the 60 s limit is left as it is.
                        if (mRecordState == 2) {
                            break;
                        }
                        if(!CallCheckUtil.isOpenSinglePro()){
                            // Example: if dip2px gives 204 px for 68 dp, a release 250 px from the
                            // press point cancels the clip, while a release 100 px away keeps it,
                            // as long as the minimum length is met.
                            float offsetX = Math.abs(event.getX() - downX);
                            float offsetY = Math.abs(event.getY() - downY);
                            if (offsetX > ScreenUtils.dip2px(SayNewHelloActivity.this,68) || offsetY > ScreenUtils.dip2px(SayNewHelloActivity.this,68)) {
                                mRecordState = 0;
                                cancelRecord();
                            } else {
                                // State 2 is set before finishRecord so the following onStop keeps
                                // the file; finishRecord sets it back to 0 when the press was too
                                // short.
                                mRecordState = 2;
                                finishRecord();
                            }
                        }
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // A gesture taken over by the system discards the clip, unless a video
                        // call blocks recording.
                        if(!CallCheckUtil.isOpenSinglePro()){
                            mRecordState = 0;
                            cancelRecord();
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }

            @Override
            public void onTouchPlay() {
                // Plays the drafted clip after a storage check. It is refused while recording
                // (state 1) or when the presenter has no voice path; null and empty are both
                // treated as no recording.
                PermissionManager.checkStorage(SayNewHelloActivity.this, false, "为了使用打招呼功能，请先同意存储权限。", new PermissonCallBack() {
                    @Override
                    public void hasPermisson() {
                        if (mRecordState == 1) {
                            ToastUtil.showToast("正在录音中");
                        } else {
                            if (mPresenter.getVoicePath() == null) {
                                ToastUtil.showToast("还没有录音");
                                return;
                            }
                            if (mPresenter.getVoicePath().length() == 0) {
                                ToastUtil.showToast("还没有录音");
                                return;
                            }
                            playAudio(mPresenter.getVoicePath(), 1);
                        }
                    }

                    @Override
                    public void noHasPermissionAndReject() {
                        try {
                            // On refusal a settings dialog is shown, and button 1 opens the app's
                            // permission settings. Any exception while building it falls back to a
                            // toast.
                            PermissonDialog dialog = BaseCommon.showPermissonDialog(SayNewHelloActivity.this, 1, "需要以下权限，以正常使用打招呼功能", new
                                    PermissonDialog.PermissonDialogButtonClickLisener() {
                                        @Override
                                        public void click(PermissonDialog dialog, int which) {
                                            dialog.dismiss();
                                            if (which == 1) {
                                                JumpPermissionManagement.GoToSetting(SayNewHelloActivity.this);
                                            }
                                        }
                                    });
                            dialog.show();
                            mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                        } catch (Exception e) {
                            AsyncBaseLogs.makeELog(getClass(), "checkMicPhone:" + e.getMessage());
                            ToastUtil.showToast("请打开存储权限");
                        }
                    }
                });
            }

            @Override
            public void onDeleteRecord() {
                // Resets the draft voice: state 0 allows a new recording, the presenter's path and
                // duration are cleared, the play control is hidden and header playback is stopped.
                mRecordState = 0;
                mSayHelloHeadView.refreshRecordTime("");
                mSayHelloHeadView.hiddenPlayView(true);
                mPresenter.setVoicePath("");
                mPresenter.setVoiceDuration(0);
                playRecordStop();
            }

            @Override
            public void onDeleteImage() {
                // Clears only the image; the text and voice in the draft stay.
                mSayHelloHeadView.hiddenImageContent();
                mPresenter.setImagePath("");
            }

            @Override
            public void onCommit(String content,String isVoicePath) {
                // Submitting is blocked while recording so the presenter is not asked to send an
                // unfinished clip.
                if (mRecordState == 1) {
                    ToastUtil.showToast("正在录音中...");
                } else {
                    hiddenKeyBoard();
                    mPresenter.auditSay(content,isVoicePath);
                }
            }

            @Override
            public void closeView() {
                hiddenAddView();
            }
        });
    }

    /**
     * Only flips the flag and the container's visibility; the draft inside the header is kept.
     */
    private void showAddView(){
        isShowAddView = true;
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding the panel also stops header playback, so no audio keeps playing from a hidden
     * control.
     */
    private void hiddenAddView(){
        isShowAddView = false;
        frameLayout.setVisibility(View.GONE);
        playRecordStop();
    }

    @Override
    public void onRequestListSuccess(SayHelloNewBean sayHelloNewBean) {
        // Stores the response for the help button and shows its button message in timeView.
        // timeView is hidden when that message equals one fixed string and shown otherwise.
        this.sayHelloNewBean = sayHelloNewBean;
        if(sayHelloNewBean.getData().getBtn_msg().equals("可发送")){
            timeView.setVisibility(View.GONE);
        }else {
            timeView.setVisibility(View.VISIBLE);
        }
        timeText.setText(sayHelloNewBean.getData().getBtn_msg());
    }

    @Override
    public void onRefreshSayView() {
        // Called after a send through the presenter: shows a toast, fetches the status again and
        // reloads the mine tab.
        ToastUtil.showToast("发送成功");
        mPresenter.fetchListData();
        if(mineFragment != null){
            mineFragment.refreshList();
        }
    }

    @Override
    public void onCommitSuccess() {
        // Clears the whole draft after a successful submit: text, image, voice path and duration,
        // any playback and the record state. It then refreshes the data, reloads the mine tab and
        // closes the panel.
        hasDeleteOrAdd = true;
        mRecordState = 0;
        mSayHelloHeadView.clearEditAll();
        mPresenter.setVoicePath("");
        mPresenter.setVoiceDuration(0);
        playItemStop();
        playRecordStop();
        mPresenter.setImagePath("");
        mPresenter.fetchListData();
        if(mineFragment != null){
            mineFragment.refreshList();
        }

        hiddenAddView();
    }

    @Override
    public void onDelSuccess(String id) {
        // Removes the first entry whose id equals the parsed id, so id must parse as an int. The
        // break right after remove ends the loop before the iterator is used again on the changed
        // list.
        for (SayHelloNewBean.Data saydata : sayBeanList) {
            if (saydata.getId() == Integer.parseInt(id)) {
                sayBeanList.remove(saydata);
                break;
            }
        }
        ToastUtil.showLongToast("删除成功");
    }

    public void gotoCamera() {
        // Chooses the camera output target by platform. Android Q and above get a content Uri from
        // CameraPhotoUtils; older versions create a temp file first.
        if (VersionUtils.isAndroidQ()) {
            imgTempUri = CameraPhotoUtils.createImageTempUri(this);
        } else {
            imgTempFile = CameraPhotoUtils.createCameraTempFile();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                imgTempUri = FileProvider.getUriForFile(this, getPackageName() + ".FileProvider", imgTempFile);
            } else {
                imgTempUri = Uri.fromFile(imgTempFile);
            }
        }
        // The result comes back under REQUEST_CAPTURE, where imgTempUri or imgTempFile tells
        // onActivityResult what to keep or delete.
        CameraPhotoUtils.startCameraActivity(this, imgTempUri, Constants.REQUEST_CAPTURE);
    }

    public void gotoSelectImgActivity() {
        // System gallery picker; its result arrives under REQUEST_PICK as a content Uri in the
        // returned Intent.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        startActivityForResult(Intent.createChooser(intent, "请选择图片"), Constants.REQUEST_PICK);
    }

    public void chooseImageByFile(){
        // Single-select picker from the image picker library. The chosen items are read back from
        // the AndroidImagePicker singleton under REQUEST_PICK_IMAGE rather than from the result
        // Intent.
        AndroidImagePicker.getInstance().setSelectMode(0);
        Intent it = new Intent();
        it.putExtra("default_show_camera", false);
        it.putExtra("default_select_type", 0);
        it.setClass(this, ImagesGridActivity.class);
        startActivityForResult(it, Constants.REQUEST_PICK_IMAGE);
    }

    public void chooseImageByFileNew(){
        // Picker used by the gallery action: limited to one image, with the camera tile off. The
        // result list comes back in the Intent under "data".
        Intent intent = new Intent();
        intent.putExtra("image_limit", 1);
        intent.putExtra("default_show_camera", false);
        intent.putExtra("default_select_type", 0);
        intent.setClass(this, PictureChooseActivity.class);
        startActivityForResult(intent, Constants.REQUEST_PICTURE_IMAGE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String filePath;
        Uri imageUri;
        // Each image source is checked the same way before it reaches the draft: size limit, no
        // .gif or .heic by file extension, and an integrity check. Only then does the presenter
        // get the path and the header show the image.
        switch (requestCode) {
            case Constants.REQUEST_PICTURE_IMAGE:
                if (resultCode == RESULT_OK) {
                    if (data == null) {
                        return;
                    }
                    List<LocalMedia> selectList = data.getParcelableArrayListExtra("data");
                    AsyncBaseLogs.makeELog(getClass(), "选取图片完成：" + (selectList == null ? 0 : selectList.size()));
                    if (selectList == null || selectList.size() == 0) {
                        return;
                    }
                    // A photo with a non-zero rotation is rewritten by amendRotatePhoto first, and
                    // the returned path replaces the original for every later check.
                    int degree = PhotoBitmapUtils.readPictureDegree(this, selectList.get(0).getRealPath());
                    String path;
                    if (degree != 0) {
                        path = PhotoBitmapUtils.amendRotatePhoto(selectList.get(0).getRealPath(), BaseApplication.getInstance());
                    } else {
                        path = selectList.get(0).getRealPath();
                    }
                    // Exceptions while reading the file are only printed; the draft is left
                    // unchanged.
                    try {
                        // Here the size check wraps the other checks in an else branch, while the
                        // later branches return early; any failed check ends with a toast and no
                        // path is stored.
                        if (!FileUtils.checkImageSize(FileUtils.getFileSizeByPath(this, path))) {
                            ToastUtil.showToast("选取图片过大");
                        } else {
                            if (!TextUtils.isEmpty(path) && path.endsWith(".gif")) {
                                ToastUtil.showToast("不支持gif图片");
                                return;
                            }
                            if (!TextUtils.isEmpty(path) && path.endsWith(".heic")) {
                                ToastUtil.showToast("暂不支持heic格式图片");
                                return;
                            }
                            if (!ImagesPikerUtils.imageBroken(this, path, 0)) {
                                mPresenter.setImagePath(path);
                                mSayHelloHeadView.loadImage(path);
                            } else {
                                ToastUtil.showToast("图片已损坏");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case Constants.REQUEST_PICK_IMAGE:
                if (resultCode == RESULT_OK) {
                    // The selection comes from the picker singleton, not from data, so this branch
                    // does not need the result Intent.
                    List<ImageItem> list = AndroidImagePicker.getInstance().getSelectedImages();
                    AsyncBaseLogs.makeELog(getClass(), "选取图片完成：" + (list == null ? 0 : list.size()));
                    if (list == null || list.size() == 0) {
                        return;
                    }
                    int degree = PhotoBitmapUtils.readPictureDegree(this, list.get(0).path);
                    String path = list.get(0).path;
                    if (degree != 0) {
                        path = PhotoBitmapUtils.amendRotatePhoto(list.get(0).path, this);
                    }
                    try {
                        if (!FileUtils.checkImageSize(FileUtils.getFileSizeByPath(this, path))) {
                            ToastUtil.showToast("选取图片过大");
                            return;
                        }
                        if (!TextUtils.isEmpty(path) && path.endsWith(".gif")) {
                            ToastUtil.showToast("不支持gif图片");
                            return;
                        }
                        if (!TextUtils.isEmpty(path) && path.endsWith(".heic")) {
                            ToastUtil.showToast("暂不支持heic格式图片");
                            return;
                        }
                        if (!ImagesPikerUtils.imageBroken(this, path, 0)) {
                            mPresenter.setImagePath(path);
                            mSayHelloHeadView.loadImage(path);
                        } else {
                            ToastUtil.showToast("图片已损坏");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case Constants.REQUEST_CAPTURE:
                switch (resultCode) {
                    // Keeps the photo: the presenter gets a file path resolved from the Uri, while
                    // the header loads the Uri directly.
                    case RESULT_OK:
                        if (imgTempUri != null) {
                            filePath = AppCommon.getRealFilePathFromUri(getApplicationContext(), imgTempUri);
                            mPresenter.setImagePath(filePath);
                            mSayHelloHeadView.loadImage(imgTempUri);
                        }
                        break;
                    // On cancel the empty placeholder is removed, through the content resolver on
                    // Q and above or by deleting the file and rescanning its path below Q, and
                    // then imgTempUri is cleared.
                    case RESULT_CANCELED:
                        if (VersionUtils.isAndroidQ()) {
                            if (imgTempUri != null) {
                                getContentResolver().delete(imgTempUri, null, null);
                            }
                        } else {
                            if (imgTempFile != null) {
                                imgTempFile.delete();
                                ImagesPikerUtils.refreshMedia(this, imgTempFile.getAbsolutePath());
                            }
                        }
                        if (imgTempUri != null) {
                            imgTempUri = null;
                        }
                        break;
                }
                break;
            case Constants.REQUEST_PICK:
                if (resultCode == RESULT_OK) {
                    // The gallery returns a content Uri, which is resolved to a file path before
                    // the same checks. Unlike the other branches, the size here is read from the
                    // File directly.
                    imageUri = data.getData();
                    filePath = AppCommon.getRealFilePathFromUri(getApplicationContext(), imageUri);
                    try {
                        if (!FileUtils.checkImageSize(FileUtils.getFileSize(new File(filePath)))) {
                            ToastUtil.showToast("选取图片过大");
                            return;
                        }
                        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".gif")) {
                            ToastUtil.showToast("不支持gif图片");
                            return;
                        }
                        if (!TextUtils.isEmpty(filePath) && filePath.endsWith(".heic")) {
                            ToastUtil.showToast("暂不支持heic格式图片");
                            return;
                        }
                        if (!ImagesPikerUtils.imageBroken(this, filePath, 0)) {
                            mPresenter.setImagePath(filePath);
                            mSayHelloHeadView.loadImage(filePath);
                        } else {
                            ToastUtil.showToast("图片已损坏");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts url for owner type 1, 2 or 3. Only one UPlayer exists, so any existing player is
     * stopped and every indicator reset first; then a new player is created with this activity
     * listening for its stop, and the owner's indicator is switched on. Example: tapping a hot
     * item while the header clip plays stops it, restores the header play icon and marks the hot
     * item as playing.
     */
    private void playAudio(String url, int type) {
        if (mPlayer != null) {
            mPlayer.stop();
            mSayHelloHeadView.setPlayImage(R.mipmap.z_bofang_new);
            if(mineFragment != null){
                mineFragment.refreshState(url,false);
            }
            if(hotFragment != null){
                hotFragment.refreshState(url,false);
            }
        }
        AsyncBaseLogs.makeELog("playAudio--->");
        mPlayer = new UPlayer(url);
        mPlayer.setOnUPlayerLisenter(this);
        mPlayer.start();
        mPlayType = type;
        if (mPlayType == 1) {
            mSayHelloHeadView.setPlayImage(R.mipmap.icon_stop_new);
        } else if (mPlayType == 2) {
            mineFragment.refreshState(url,true);
        } else {
            hotFragment.refreshState(url,true);
        }
    }

    /**
     * Stops the player only when the header owns it, so list playback goes on; the header icon is
     * reset either way.
     */
    private void playRecordStop() {
        if (mPlayType == 1) {
            if (mPlayer != null) {
                mPlayer.stop();
            }
        }
        mSayHelloHeadView.setPlayImage(R.mipmap.z_bofang_new);
    }

    /**
     * Stops whatever is playing and clears the playing mark in both tabs; the header icon is not
     * changed.
     */
    private void playItemStop(){
        if (mPlayer != null) {
            mPlayer.stop();
        }
        if(mineFragment != null){
            mineFragment.refreshState("",false);
        }
        if(hotFragment != null){
            hotFragment.refreshState("",false);
        }
    }

    @Override
    public void onPlayStop() {
        if (mPlayType == 1) {
            mSayHelloHeadView.setPlayImage(R.mipmap.z_bofang_new);
        } else if (mPlayType == 2) {
            mineFragment.refreshState("",false);
        } else {
            hotFragment.refreshState("",false);
        }
    }

    private void initDialogAndStartRecord() {
        // startTime is taken before anything else so the minimum-length check measures from the
        // press. The indicator dialog starts at volume level 0, and recording starts before it is
        // shown.
        startTime = System.currentTimeMillis();
        recordIndicator = new Dialog(this, R.style.like_toast_dialog_style);
        imgView = new ImageView(this);
        imgView.setPadding(ScreenUtils.dip2px(this,12),0,0,0);
        imgView.setImageResource(R.drawable.rc_ic_volume_0);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        recordIndicator.setContentView(imgView, layoutParams);
        recordIndicator.setOnDismissListener(onDismiss);
        WindowManager.LayoutParams lp = recordIndicator.getWindow()
                .getAttributes();
        lp.gravity = Gravity.CENTER;
        startRecording();
        recordIndicator.show();
    }

    @Override
    public void onUpdate(double db, long time) {
        long mdbNum = (time / 1000);
        maxTime = mdbNum;
        mRecordState = 1;
        mSayHelloHeadView.refreshRecordTime(String.valueOf(maxTime) + "s" + "  " + LUING_STR);
        if (mdbNum >= 60) {
            mRecordState = 2;
            stopRecording();
            ToastUtil.showToast("最长录音60s");
        }
    }

    @Override
    public void onStop(String filePath) {
        if (mRecordState == 0) {
            File savefile = new File(FileUtils.checkDirPath(filePath));
            savefile.delete();
            mPresenter.setVoicePath("");
            mPresenter.setVoiceDuration(0);
            mSayHelloHeadView.refreshRecordTime("");
            mSayHelloHeadView.hiddenPlayView(true);
        } else {
            mPresenter.setVoicePath(filePath);
            mPresenter.setVoiceDuration((int) maxTime);
            mSayHelloHeadView.refreshRecordTime(String.valueOf(maxTime) + "s" + "  " + END_STR);
            mSayHelloHeadView.hiddenPlayView(false);
            // State 2 also comes from the 60 s limit in onUpdate, where no release gesture
            // dismisses the indicator, so it is dismissed here.
            if (mRecordState == 2) {
                recordIndicator.dismiss();
            }
        }
    }

    private void startRecording() {
        // The recorder starts before the polling thread so the thread has a recorder to sample.
        mRecoderUtils.startRecord();
        thread = new ObtainDecibelThread();
        thread.start();
    }

    private void stopRecording() {
        // Ends the polling loop and drops the thread reference, then stops the recorder. Both null
        // checks let this run when nothing was started.
        if (thread != null) {
            thread.exit();
            thread = null;
        }
        if (mRecoderUtils != null) {
            mRecoderUtils.stopRecord();
        }
    }

    private void finishRecord() {
        // Release within the distance limit: the indicator is dismissed, then the clip is kept
        // only if it lasted at least MIN_INTERVAL_TIME. Example: a 1200 ms press sets state 0 so
        // the short file is discarded; a 2000 ms press sets state 2 so it is kept.
        recordIndicator.dismiss();
        long intervalTime = System.currentTimeMillis() - startTime;
        if (intervalTime < MIN_INTERVAL_TIME) {
            ToastUtil.showToast("时间太短！");
            mRecordState = 0;
            stopRecording();
            return;
        } else {
            mRecordState = 2;
            stopRecording();
        }
    }

    private void cancelRecord() {
        // State is set to 0 before stopping, so the file handled by onStop is deleted.
        mRecordState = 0;
        stopRecording();
        recordIndicator.dismiss();
        ToastUtil.showToast("取消录音！");
    }

    private void hiddenKeyBoard() {
        // Hides the soft keyboard only when some view holds focus and is attached to a window.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void requestPermission() {
        // Microphone check. A grant sets isHavePermission; a refusal shows a type 4 settings
        // dialog whose button 1 opens app settings, with a toast if the dialog cannot be built.
        PermissionManager.checkMicPhone(SayNewHelloActivity.this,"为了使用打招呼功能，请先同意", new PermissonCallBack() {
            @Override
            public void hasPermisson() {
                isHavePermission = true;
            }

            @Override
            public void noHasPermissionAndReject() {
                try {
                    PermissonDialog dialog = BaseCommon.showPermissonDialog(SayNewHelloActivity.this, 4, "需要以下权限，以正常使用打招呼功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                        @Override
                        public void click(PermissonDialog dialog, int which) {
                            dialog.dismiss();
                            if (which == 1) {
                                JumpPermissionManagement.GoToSetting(SayNewHelloActivity.this);
                            }
                        }
                    });
                    dialog.show();
                    mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                } catch (Exception e) {
                    AsyncBaseLogs.makeELog(getClass(), "checkMicPhone:" + e.getMessage());
                    ToastUtil.showToast("请打开录音和存储权限");
                }
            }
        });
    }

    private void requestFilePermission() {
        // Storage check before the picker. If it is already granted, the picker opens. After an
        // earlier refusal the user gets an explanation and is asked again with REQUEST_CODE_FILE.
        // After a permanent refusal the app also asks again and shows the settings dialog. A later
        // grant is handled in onRequestPermissionsResult, which opens the picker.
        PermissionUtils.checkPermission(this, PERMISSION_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                chooseImageByFileNew();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                PermissionManager.showPermissionContentDialog(SayNewHelloActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestPermission(SayNewHelloActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                    }

                    @Override
                    public void onPermissionCancelClick() {
                        return;
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                PermissionManager.showPermissionContentDialog(SayNewHelloActivity.this, "为了使用相册功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestPermission(SayNewHelloActivity.this, PERMISSION_STORAGE, REQUEST_CODE_FILE);
                        try {
                            PermissonDialog dialog = AppCommon.showPermissonDialog(SayNewHelloActivity.this, 1, "需要以下权限，以正常使用打招呼功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dialog, int which) {
                                    dialog.dismiss();
                                    if (which == 1) {
                                        JumpPermissionManagement.GoToSetting(SayNewHelloActivity.this);
                                    }
                                }
                            });
                            dialog.show();
                            mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                        } catch (Exception e) {
                            return;
                        }
                    }

                    @Override
                    public void onPermissionCancelClick() {
                        return;
                    }
                });
            }
        });
    }

    private void requestCameraPermission() {
        // Same flow as the storage check but for both camera permissions, with REQUEST_CODE_CAMERA
        // and gotoCamera as the granted action.
        PermissionUtils.checkMorePermissions(this, PERMISSION_CAMERA, new PermissionUtils.PermissionCheckCallBack() {
            @Override
            public void onHasPermission() {
                gotoCamera();
            }

            @Override
            public void onUserHasAlreadyTurnedDown(String... permission) {
                String hasAuth = "存储权限和摄像头权限。";
                // If exactly one permission is missing, the prompt names only that one; for
                // example, when storage was already granted it names only the camera.
                if (permission.length == 1) {
                    hasAuth = permission[0].equals(PERMISSION_STORAGE) ? "存储权限。" : "摄像头权限。";
                }
                PermissionManager.showPermissionContentDialog(SayNewHelloActivity.this, "为了使用拍照功能，请先同意" + hasAuth, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestMorePermissions(SayNewHelloActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                    }

                    @Override
                    public void onPermissionCancelClick() {
                        return;
                    }
                });
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                String hasAuth = "存储权限和摄像头权限。";
                if (permission.length == 1) {
                    hasAuth = permission[0].equals(PERMISSION_STORAGE) ? "存储权限。" : "摄像头权限。";
                }
                PermissionManager.showPermissionContentDialog(SayNewHelloActivity.this, "为了使用拍照功能，请先同意" + hasAuth, new PermissionContentDialog.OnPermissionClick() {
                    @Override
                    public void onPermissionOpenClick() {
                        PermissionUtils.requestMorePermissions(SayNewHelloActivity.this, PERMISSION_CAMERA, REQUEST_CODE_CAMERA);
                        try {
                            PermissonDialog dialog = AppCommon.showPermissonDialog(SayNewHelloActivity.this, 2, "需要以下权限，以正常使用打招呼功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                @Override
                                public void click(PermissonDialog dialog, int which) {
                                    dialog.dismiss();
                                    if (which == 1) {
                                        JumpPermissionManagement.GoToSetting(SayNewHelloActivity.this);
                                    }
                                }
                            });
                            dialog.show();
                            mPermissonDialog = new WeakReference<PermissonDialog>(dialog);
                        } catch (Exception e) {
                            return;
                        }
                    }

                    @Override
                    public void onPermissionCancelClick() {
                        return;
                    }
                });
            }
        });
    }

    /**
     * Shortest clip kept, in milliseconds, measured from press to release.
     */
    private static final int MIN_INTERVAL_TIME = 1500;

    /**
     * Samples the recorder every 200 ms while recording and sends a volume level from 0 to 7 to
     * the main-thread handler. exit ends the loop at its next check.
     */
    private class ObtainDecibelThread extends Thread {
        /**
         * volatile so that exit, called on the main thread, is seen by this thread without
         * locking.
         */
        private volatile boolean running = true;

        public void exit() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    // An interrupt only cuts the sleep short; the loop keeps going until running
                    // is false.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked again after sleeping, because exit may have been called in the meantime.
                if (mRecoderUtils == null || !running) {
                    break;
                }
                int amplitude;
                try {
                    amplitude = mRecoderUtils.getmMediaRecorder().getMaxAmplitude();
                } catch (Exception e) {
                    // The recorder was stopped or released after the check above.
                    break;
                }
                Log.e(">>>>>>>录音<<<<<<",amplitude+"");
                // An amplitude of 0 sends nothing, since log of 0 is negative infinity; the image
                // keeps its last level.
                if (amplitude != 0){
                    // Converts amplitude to decibels as 10 times log10(amplitude); each 4 dB band
                    // from 20 up to 44 maps to one level. Example: 1000 gives 30, which is below
                    // 32, so level 3; 32767 gives about 45, so level 7.
                    double db = 10 * Math.log(amplitude)/Math.log(10);
                    int volume = (int)db;
                    if (volume < 20){  //范围在0---7
                        volumeHandler.sendEmptyMessage(0);
                        continue;
                    }
                    if (volume < 24){
                        volumeHandler.sendEmptyMessage(1);
                        continue;
                    }
                    if (volume < 28){
                        volumeHandler.sendEmptyMessage(2);
                        continue;
                    }
                    if (volume < 32){
                        volumeHandler.sendEmptyMessage(3);
                        continue;
                    }
                    if (volume < 36){
                        volumeHandler.sendEmptyMessage(4);
                        continue;
                    }
                    if (volume < 40){
                        volumeHandler.sendEmptyMessage(5);
                        continue;
                    }
                    if (volume < 44){
                        volumeHandler.sendEmptyMessage(6);
                        continue;
                    }
                    volumeHandler.sendEmptyMessage(7);
                }
            }
        }
    }

    private DialogInterface.OnDismissListener onDismiss = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {

        }
    };

    /**
     * A static nested class holds no reference to the activity. It reaches the current indicator
     * image through the static imgView and skips updates once that is cleared.
     */
    private static class ShowVolumeHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (imgView != null) {
                imgView.setImageResource(res[msg.what]);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts a phrase update only if something changed and the screen was entered with type
        // "2".
        if(hasDeleteOrAdd && enter_type.equals("2")){
            EventBusUtil.postEventByEventBus(new UpdatePhraseEvent(), "UpdatePhraseEvent");
        }
        // Clearing the static image makes any late handler message do nothing. A recording still
        // in progress is stopped along with its indicator, and playback is stopped.
        imgView = null;
        if (mRecordState == 1) {
            stopRecording();
            recordIndicator.dismiss();
        }
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 11, every permission must be granted before the open permission dialog
        // is closed.
        if (requestCode == 11) {
            boolean allGranted = true;
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                }
            }
            if (allGranted) {
                if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                    mPermissonDialog.get().dismiss();
                }
            }
        } else if (requestCode == REQUEST_CODE_FILE) {
            // After a grant, the settings dialog is closed if it is still showing and the picker
            // or camera is opened; a denial only shows a toast.
            if (PermissionUtils.isPermissionRequestSuccess(grantResults)) {
                if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                    mPermissonDialog.get().dismiss();
                }
                chooseImageByFileNew();
            } else {
                ToastUtil.showToast("打开图片管理器失败");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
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
     * Returns true only on the first call for this preference. The stored value defaults to "1"
     * and is set to "0" on every call before the result is returned.
     */
    public boolean isFirstShowAlert() {
        String showValue = (String) BaseSPUtils.get(SHOW_ALERT_KEY, "1");
        BaseSPUtils.put(SHOW_ALERT_KEY, "0");
        return "1".equals(showValue);
    }
}
