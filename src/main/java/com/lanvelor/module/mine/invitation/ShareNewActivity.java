/*
 * Shows an invitation and share screen that loads share data through the presenter, fills reward
 * texts, images, balance and friend count from it, and turns five bottom buttons into share
 * actions. onClick routes each button to shareAction. If no usable data is held yet, shareAction
 * asks the presenter to fetch it with the button's position, and shareGetSuccess replays that
 * action once data arrives. Actions send share info to WeChat through ShareManager, save a
 * user-type-specific image to the gallery after a storage permission check, or copy text to the
 * clipboard. Loading dialogs opened for sharing are closed by the share callback, the
 * WeixinShareEvent subscriber, or onResume through the isShare flag.
 */
package com.lanvelor.module.mine.invitation;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.util.DeviceUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.lanvelor.R;
import com.lanvelor.event.ShareRefreshEvent;
import com.lanvelor.module.mine.invitation.iview.IShareNewView;
import com.lanvelor.module.mine.invitation.presenter.ShareNewPresenter;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.share.ShareManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.AppCommon;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.person.ShareBean;
import com.melrivel.common.event.WeixinShareEvent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

import org.simple.eventbus.Subscriber;

/**
 * Serves as the presenter's view through IShareNewView and as the one click listener for every
 * view wired in initUI.
 */
public class ShareNewActivity extends BaseActivity<ShareNewPresenter> implements IShareNewView, View.OnClickListener {

    /**
     * Its height is set in initUI to the status bar height, since this screen runs fullscreen.
     */
    @BindView(R.id.share_status_tv)
    View mStatusView;//状态栏

    /**
     * Its background, the back icon and the title text colour are switched by the app bar offset
     * listener in initUI.
     */
    @BindView(R.id.rl_title)
    LinearLayout rl_title;
    @BindView(R.id.title_text_view)
    TextView title_text_view;
    @BindView(R.id.left_icon_title)
    ImageView left_icon_title;
    /**
     * Its collapse offset decides whether the title row is drawn transparent or opaque.
     */
    @BindView(R.id.app_bar)
    AppBarLayout appBarLayout;
    @BindView(R.id.toolbar_view)
    Toolbar toolbar_view;



    /**
     * Each of the five bottom buttons maps in onClick to the shareAction position with the same
     * number.
     */
    @BindView(R.id.share_bottom_btn_1)
    LinearLayout bottomView1;//1微信好友
    @BindView(R.id.share_bottom_btn_2)
    LinearLayout bottomView2;//2微信群
    @BindView(R.id.share_bottom_btn_3)
    LinearLayout bottomView3;//3朋友圈
    @BindView(R.id.share_bottom_btn_4)
    LinearLayout bottomView4;//4生成图片、二维码
    @BindView(R.id.share_bottom_btn_5)
    LinearLayout bottomView5; //5复制链接
    @BindView(R.id.share_bottom_view)
    LinearLayout shareBottomView;

    @BindView(R.id.share_wx_img_view)
    ImageView shareImageView1;//1微信好友
    @BindView(R.id.share_wx_qun_img_view)
    ImageView shareImageView2;//2微信群
    @BindView(R.id.share_friend_img_view)
    ImageView shareImageView3;//3朋友圈
    @BindView(R.id.share_erweima_img_view)
    ImageView shareImageView4;//4生成图片、二维码
    @BindView(R.id.share_lianjie_img_view)
    ImageView shareImageView5;//5复制链接

    /**
     * These show HTML-formatted resource strings, first as defaults and then with server values
     * substituted.
     */
    @BindView(R.id.tv_share_detail1)
    TextView shareDetailView1;
    @BindView(R.id.tv_share_detail2)
    TextView shareDetailView2;
    @BindView(R.id.tv_share_detail3)
    TextView shareDetailView3;
    @BindView(R.id.tv_share_detail4)
    TextView shareDetailView4;
    /**
     * These get server images through Glide, with bundled ic_share_detail drawables passed in as
     * fallbacks.
     */
    @BindView(R.id.iv_share_detail1)
    ImageView shareDetailImageView1;
    @BindView(R.id.iv_share_detail2)
    ImageView shareDetailImageView2;
    @BindView(R.id.iv_share_detail3)
    ImageView shareDetailImageView3;
    @BindView(R.id.iv_share_detail4)
    ImageView shareDetailImageView4;

    @BindView(R.id.user_friend)
    TextView userFriendNum;
    @BindView(R.id.user_profit)
    TextView profitBalance;
    /**
     * Both buttons open ShareFriendActivity; only the detail button adds extra_type 1.
     */
    @BindView(R.id.btn_withdraw)
    TextView withDrawBtn;
    @BindView(R.id.btn_detail)
    TextView detailBtn;


    /**
     * Set by saveImage on the worker thread and read afterwards to pick the success or failure
     * toast. It is nulled when opening or writing the file fails, and left unchanged when the
     * bitmap is null.
     */
    private File saveFile;
    /**
     * Set just before handing off to WeChat, so that onResume can close the loading dialog when
     * the user comes back and then clear the flag.
     */
    private boolean isShare = false; //是否进入分享sdk页面
    /**
     * Last bean delivered by the presenter, possibly null or with null data; shareAction treats
     * either case as not loaded yet.
     */
    private ShareBean mShareBean;
    /**
     * Weak so this field alone does not keep the dialog reachable; onResume and
     * onRequestPermissionsResult check get() for null before use.
     */
    private WeakReference<PermissonDialog> mPermissonDialog;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton button) {
        // Only LEFT is handled; any other title button does nothing.
        switch (button) {
            case LEFT:
                finish();
                break;
        }
    }

    @Override
    public boolean getIsFullscreen() {
        return true;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_share_new;
    }

    /**
     * The base toolbar is hidden because this layout draws its own title row in rl_title.
     */
    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        initUI();

        // Position -1 fetches without replaying an action, since shareGetSuccess calls shareAction
        // only for positions of 0 or more.
        mPresenter.fetchShareData(-1);
    }

    /**
     * 初始化数据
     */
    private void initUI(){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT){
            int statusH = DeviceUtils.getStatusBarHeight(this);//获取statusBar高度
            // A non-positive height leaves the spacer at its layout-defined size.
            if(statusH>0) {
                // The cast requires the spacer's parent to be a LinearLayout, or it throws
                // ClassCastException.
                LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams) mStatusView.getLayoutParams();
                layoutParams.height=statusH;
                mStatusView.setLayoutParams(layoutParams);
            }
        }

        bottomView1.setOnClickListener(this);
        bottomView2.setOnClickListener(this);
        bottomView3.setOnClickListener(this);
        bottomView4.setOnClickListener(this);
        bottomView5.setOnClickListener(this);

        left_icon_title.setOnClickListener(this);
        rl_title.setOnClickListener(this);


        withDrawBtn.setOnClickListener(this);
        detailBtn.setOnClickListener(this);

        shareImageView1.setImageResource(R.mipmap.weixin_nv);
        shareImageView2.setImageResource(R.mipmap.weixinqun_nv);
        shareImageView3.setImageResource(R.mipmap.pengyouquan_nv);
        shareImageView4.setImageResource(R.mipmap.erweima_nv);
        shareImageView5.setImageResource(R.mipmap.lianjie_nv);


        // The offset i is 0 when the bar is fully expanded and grows negative while scrolling up.
        // With a 600 px bar and a 150 px toolbar, i = -450 is fully collapsed and gives the base
        // colour, a black back icon and black text; every other offset gives transparent with
        // white.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                if(Math.abs(i) == (appBarLayout.getHeight() - toolbar_view.getHeight())) {
                    rl_title.setBackgroundResource(R.color.base_color);
                    left_icon_title.setImageResource(R.mipmap.icon_title_back_black);
                    title_text_view.setTextColor(Color.BLACK);
                } else {
                    rl_title.setBackgroundResource(R.color.transparent);
                    left_icon_title.setImageResource(R.mipmap.icon_title_back_white);
                    title_text_view.setTextColor(Color.WHITE);
                }
            }
        });

        // These defaults stay visible until shareGetSuccess gets a bean with data, or for good if
        // it never does.
        setDefaultText();
    }

    /**
     * 设置默认文本数据
     */
    public void setDefaultText(){
        String detail1  = getString(R.string.share_detail1);
        String detail2  = getString(R.string.share_detail2);
        String detail3  = getString(R.string.share_detail3);
        String detail4  = getString(R.string.share_detail4);

        // The resources hold HTML markup, so they are rendered through Html.fromHtml rather than
        // set as plain text.
        shareDetailView1.setText(Html.fromHtml(detail1));
        shareDetailView2.setText(Html.fromHtml(detail2));
        shareDetailView3.setText(Html.fromHtml(detail3));
        shareDetailView4.setText(Html.fromHtml(detail4));
    }

    /**
     * 通过接口赋值数据
     */
    @Override
    public void shareGetSuccess(ShareBean shareBean, int position) {
        // Stored before the null checks. shareAction refetches while mShareBean or its data is
        // null, so a bean with null data does not count as loaded.
        this.mShareBean = shareBean;

        // Returning here keeps the default texts and images and skips any pending share action.
        if(shareBean == null || shareBean.getData() == null){
            return;
        }


        // String.replace substitutes every occurrence of the literal in the resource text, not
        // just the first, and throws NullPointerException if the getter returns null.
        String showDetail1 = getString(R.string.share_detail1);
        showDetail1 = showDetail1.replace("20%",shareBean.getData().getRecharge_share_view());

        String showDetail2 = getString(R.string.share_detail2);
        showDetail2 = showDetail2.replace("20",shareBean.getData().getAuth_matchmaker());

        String showDetail3 = getString(R.string.share_detail3);
        showDetail3 = showDetail3.replace("0.5",shareBean.getData().getDay1_str());

        String showDetail4 = getString(R.string.share_detail4);
        showDetail4 = showDetail4.replace("2",shareBean.getData().getAuth_share());

        shareDetailView1.setText(Html.fromHtml(showDetail1));
        shareDetailView2.setText(Html.fromHtml(showDetail2));
        shareDetailView3.setText(Html.fromHtml(showDetail3));
        shareDetailView4.setText(Html.fromHtml(showDetail4));

        // The same bundled drawable is passed for both trailing arguments, so one default image
        // shows whether the URL is absent or fails to load.
        GlideUtils.getInstance().LoadContextBitmap(this,shareBean.getData().getRecharge_reward_img(),shareDetailImageView1,R.mipmap.ic_share_detail1,R.mipmap.ic_share_detail1);
        GlideUtils.getInstance().LoadContextBitmap(this,shareBean.getData().getAuth_matchmaker_img(),shareDetailImageView2,R.mipmap.ic_share_detail2,R.mipmap.ic_share_detail2);
        GlideUtils.getInstance().LoadContextBitmap(this,shareBean.getData().getReg_reward_img(),shareDetailImageView3,R.mipmap.ic_share_detail3,R.mipmap.ic_share_detail3);
        GlideUtils.getInstance().LoadContextBitmap(this,shareBean.getData().getAuth_girl_reward_img(),shareDetailImageView4,R.mipmap.ic_share_detail4,R.mipmap.ic_share_detail4);

        // Assumes getAccount is non-null. Appending "" makes a String, so setText never gets an
        // int that it would read as a resource id.
        profitBalance.setText(shareBean.getData().getAccount().getBalance()+"");  //设置余额
        userFriendNum.setText(shareBean.getData().getOnelevel()+"");  //设置下级好友数

        // A non-negative position is the action that shareAction deferred while data was missing;
        // running it here completes the user's original tap.
        if (position >= 0) {
            shareAction(position);
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.left_icon_title) {
            finish();
        } else if (v.getId() == R.id.rl_title) {

        } else if (v.getId() == R.id.share_bottom_btn_1) {
            shareAction(1);
        }else if (v.getId() == R.id.share_bottom_btn_2) {
            shareAction(2);
        }else if (v.getId() == R.id.share_bottom_btn_3) {
            shareAction(3);
        }else if (v.getId() == R.id.share_bottom_btn_4) {
            // An 800 ms guard against double taps applies only to the image save, which starts a
            // download thread on each run.
            if (!AppCommon.isFastDoubleNewClick(v.getId(), 800)) {
                shareAction(4);
            }
        }else if (v.getId() == R.id.share_bottom_btn_5) {
            shareAction(5);
        } else if (v.getId() == R.id.btn_withdraw) {

            openActivity(ShareFriendActivity.class);
        } else if (v.getId() == R.id.btn_detail) {
            Bundle bundle = new Bundle();
            bundle.putInt("extra_type", 1);
            openActivity(ShareFriendActivity.class, bundle);
        }
    }

    /**
     * 分享事件
     * @param position
     */
    public void shareAction(int position) {
        if (mShareBean == null || mShareBean.getData() == null){
            // The position is passed through so that shareGetSuccess can rerun this same action
            // once data arrives.
            mPresenter.fetchShareData(position);
        } else {
            switch (position){
                case 1://微信好友
                    if (mShareBean.getData().getShare_info() != null) {
                        // The dialog opened here is closed by the callback, by the
                        // WeixinShareEvent subscriber, or by onResume once isShare is set.
                        showDialogLoading("分享中...");
                        isShare = true;
                        ShareManager.shareWxToFriend(mShareBean.getData().getShare_info(), new ShareManager.ISendWxCallBack() {
                            @Override
                            public void onSendSucess() {
                                hideDialogLoading();
                            }

                            @Override
                            public void onError(String msg) {
                                hideDialogLoading();
                                ToastUtil.showToast(msg);
                            }
                        });
                    } else {  //判断非空性
                        ToastUtil.showLongToast("获取分享信息失败");
                    }
                    break;
                // Uses the same ShareManager call and share info as case 1.
                case 2://微信群
                    if (mShareBean.getData().getShare_info() != null) {
                        showDialogLoading("分享中...");
                        isShare = true;
                        ShareManager.shareWxToFriend(mShareBean.getData().getShare_info(), new ShareManager.ISendWxCallBack() {
                            @Override
                            public void onSendSucess() {
                                hideDialogLoading();
                            }

                            @Override
                            public void onError(String msg) {
                                hideDialogLoading();
                                ToastUtil.showToast(msg);
                            }
                        });
                    } else {  //判断非空性
                        ToastUtil.showLongToast("获取分享信息失败");
                    }
                    break;
                case 3://朋友圈
                    if (mShareBean.getData().getShare_info() != null) {
                        showDialogLoading("分享中...");
                        isShare = true;
                        // Differs from cases 1 and 2 only in calling shareWxToCircle.
                        ShareManager.shareWxToCircle(mShareBean.getData().getShare_info(), new ShareManager.ISendWxCallBack() {
                            @Override
                            public void onSendSucess() {
                                hideDialogLoading();
                            }

                            @Override
                            public void onError(String msg) {
                                hideDialogLoading();
                                ToastUtil.showToast(msg);
                            }
                        });
                    } else {  //判断非空性
                        ToastUtil.showLongToast("获取分享信息失败");
                    }
                    break;
                case 4://二维码 图片保存本地 申请权限
                        // Exactly one of the three callbacks below runs: granted, denied with
                        // do-not-ask, or denied but still askable.
                        PermissionUtils.checkPermission(ShareNewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionCheckCallBack() {

                        @Override
                        public void onHasPermission() {
                            // MARK_USER users save the user_imgurl image; every other user type
                            // saves girl_imgurl.
                            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                                // Connectivity is checked first so that no loading dialog or
                                // thread is started when offline.
                                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                                    ToastUtil.showToast("网络连接失败,请检查网络");
                                } else {
                                    showDialogLoading("保存中...");
                                    // The download and file write run off the main thread.
                                    // Looper.prepare gives this thread a queue, the posted
                                    // Runnable runs once Looper.loop starts, and quit() inside it
                                    // ends the loop so the thread can finish.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Bitmap bitmap = ShareManager.getPic(mShareBean.getData().getUser_imgurl());
                                            saveImage(bitmap);
                                            Looper.prepare();
                                            new Handler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideDialogLoading();
                                                    // saveFile is non-null only if saveImage wrote the
                                                    // file, so it picks which toast is shown.
                                                    ToastUtil.showLongToast(saveFile != null ? "保存至相册成功" : "保存失败");
                                                    Looper.myLooper().quit();
                                                }
                                            });
                                            Looper.loop();
                                        }
                                    }).start();

                                }
                            } else {
                                if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())) {
                                    ToastUtil.showToast("网络连接失败,请检查网络");
                                } else {
                                    showDialogLoading("保存中...");
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Mirrors the MARK_USER branch except for the image
                                            // URL.
                                            Bitmap bitmap = ShareManager.getPic(mShareBean.getData().getGirl_imgurl());
                                            saveImage(bitmap);
                                            Looper.prepare();
                                            new Handler().post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideDialogLoading();
                                                    ToastUtil.showLongToast(saveFile != null ? "保存至相册成功" : "保存失败");
                                                    Looper.myLooper().quit();
                                                }
                                            });
                                            Looper.loop();
                                        }
                                    }).start();

                                }
                            }

                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(final String... permission) {
                            // Runs when storage was denied with do-not-ask. Pressing open requests
                            // again with code 10 and also shows a PermissonDialog whose button
                            // type 1 opens the app's system settings.
                            PermissionManager.showPermissionContentDialog(ShareNewActivity.this, "为了使用图片保存功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {

                                @Override
                                public void onPermissionOpenClick() {
                                    PermissionUtils.requestPermission(ShareNewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10);
                                    PermissonDialog mPermissonDialog = BaseCommon.showPermissonDialog(ShareNewActivity.this, 1, "需要以下权限，以正常使用保存图片功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                        @Override
                                        public void click(PermissonDialog dialog, int btnType) {
                                            dialog.dismiss();
                                            if (btnType == 1) {
                                                JumpPermissionManagement.GoToSetting(ShareNewActivity.this);
                                            }
                                        }
                                    });

                                    mPermissonDialog.show();
                                    // Held weakly so onResume can hide its content and
                                    // onRequestPermissionsResult can dismiss it once permission is
                                    // granted.
                                    ShareNewActivity.this.mPermissonDialog = new WeakReference<>(mPermissonDialog);
                                }

                                @Override
                                public void onPermissionCancelClick() {

                                }
                            });
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(final String... permission) {
                            // Permission was denied earlier but can still be asked for, so only
                            // the request with code 10 is repeated.
                            PermissionManager.showPermissionContentDialog(ShareNewActivity.this, "为了使用图片保存功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                                @Override
                                public void onPermissionOpenClick() {
                                    PermissionUtils.requestPermission(ShareNewActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10);
                                }

                                @Override
                                public void onPermissionCancelClick() {

                                }
                            });
                        }
                    });
                    break;
                case 5://复制链接
                    // Copies the bean's user_text through the android.content ClipboardManager
                    // setText call and confirms with a toast.
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    cm.setText(mShareBean.getData().getUser_text());
                    ToastUtil.showLongToast("复制成功");
                    break;
            }
        }
    }

    /**
     * 将转换成的bitmap 存储到本地
     * @param bmp
     */
    private void saveImage(Bitmap bmp) {
        // Called on the worker thread from case 4, so the disk write and MediaStore insert stay
        // off the main thread.
        if (bmp != null) {
            // An empty Constants.SYSTEM_IMAGE_CACHE makes checkDirPath return "", giving a File
            // with an empty path.
            File appDir = new File(checkDirPath(Constants.SYSTEM_IMAGE_CACHE));
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // The name is the current time in milliseconds plus .jpg, so two saves within the same
            // millisecond would share one name.
            String fileName = System.currentTimeMillis() + ".jpg";
            saveFile = new File(appDir.getPath(),fileName);
            try {
                FileOutputStream fos = new FileOutputStream(saveFile);
                // JPEG at quality 100. A failed open or write is logged and skips the MediaStore
                // insert and scan below.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                saveFile = null;
                return;
            } catch (IOException e) {
                e.printStackTrace();
                saveFile = null;
                return;
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DATA, saveFile.getAbsolutePath());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveFile)));
        } else {
            // A null bitmap leaves saveFile as it was and reports failure through a Handler on a
            // Looper prepared on the calling thread.
            Looper.prepare();
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    hideDialogLoading();
                    ToastUtil.showLongToast("保存失败,二维码不存在");
                }
            });
            Looper.loop();
        }
    }

    /**
     * 检测路径是否为空
     * @param strDir
     * @return
     */
    private String checkDirPath(String strDir) {
        // Empty or null input returns "" without touching the file system.
        if (TextUtils.isEmpty(strDir))
            return "";

        // Creates the directory on demand and returns the input unchanged whether or not mkdirs
        // succeeds.
        File dir = new File(strDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return strDir;
    }

    /**
     * Posted under the WeixinShareEvent tag once a WeChat share completes; it closes the sharing
     * dialog and confirms with a toast.
     */
    @Subscriber(tag = "WeixinShareEvent")
    private void recWeiXinUserinfo(WeixinShareEvent event) {
        hideDialogLoading();
        ToastUtil.showToast("分享成功");

    }

    /**
     * Refetches with position -1, so no share action is replayed; the presenter null check guards
     * events that arrive when no presenter is set.
     */
    @Subscriber(tag = "ShareRefreshEvent")
    private void refreshData(ShareRefreshEvent event) {
        if(mPresenter!=null) {
            mPresenter.fetchShareData(-1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return, for example from system settings, a permission dialog that is still showing
        // has its content hidden instead of being dismissed.
        if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing()) {
            mPermissonDialog.get().hiddenContent();
        }
        // Returning from WeChat lands here, so the sharing dialog is closed even if no callback or
        // event did it.
        if (isShare) {//分享的话,还需要释放弹框
            hideDialogLoading();
            isShare = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 10 matches both storage requests in shareAction. Only the first result is checked
        // because each request asks for a single permission.
        if (requestCode == 10 && (grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)){//同意权限
            if(mPermissonDialog!=null && mPermissonDialog.get()!=null && mPermissonDialog.get().isShowing()){
                mPermissonDialog.get().dismiss();
            }
        }
    }

}
