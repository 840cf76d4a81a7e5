/*
 * Drives an invite-and-share page. It fetches a share bean through the presenter, fills balance,
 * per-day amounts and tip texts from it, and turns numbered actions from the host into WeChat
 * shares, an image saved to the gallery, or a clipboard copy. mShareBean is the state every action
 * reads: until shareGetSuccess stores it, shareAction only shows a load-failure toast and the
 * earnings button does nothing. The host supplies the pager, a ShareFragmentLisenter, and the type
 * that picks the user or girl image and text. Storage permission flows use request code 10 and a
 * weakly held helper dialog that onResume and onRequestPermissionsResult adjust.
 */
package com.lanvelor.module.mine.invitation.fragment;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.permisson.JumpPermissionManagement;
import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissionUtils;
import com.android.baselibrary.widget.BaseCommon;
import com.android.baselibrary.widget.common.WrapContentHeightViewPager;
import com.android.baselibrary.widget.dialog.PermissionContentDialog;
import com.android.baselibrary.widget.dialog.PermissonDialog;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.invitation.iview.IShareView;
import com.lanvelor.module.mine.invitation.presenter.SharePresenter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.share.ShareManager;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.person.ShareBean;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class ShareFragment extends BaseFragment<SharePresenter> implements IShareView {
    private WrapContentHeightViewPager vp;
    /**
     * Bound in initUiAndListener; until then they are null, which shareGetSuccess checks through
     * recharge_share_text_view.
     */
    private TextView t_money_view, day_top_text_view, day1_view, day2_view, day3_view, recharge_share_text_view, jiqiaoTextView2, jiqiaoTextView3, jiqiaoTextView4;
    private LinearLayout contentView;
    /**
     * Set only by shareGetSuccess; null means no data has loaded yet.
     */
    private ShareBean mShareBean;
    private ShareFragmentLisenter mShareFragmentLisenter;
    /**
     * Written by saveImage on the worker thread and read right after it there; null after a failed
     * write.
     */
    private File saveFile;
    /**
     * 0 selects user_imgurl and user_text; any other value selects girl_imgurl and girl_text.
     * Changed only through invitation.
     */
    private int type = 0;
    /**
     * True from the start of a WeChat share until the next onResume, which then hides the loading
     * dialog.
     */
    private boolean isShare = false;

    /**
     * The pager must be set here, before the view is built, because initUiAndListener registers
     * with it right away.
     */
    public static ShareFragment getInstance(WrapContentHeightViewPager vp) {
        ShareFragment mShareFragment = new ShareFragment();
        mShareFragment.setVp(vp);
        return mShareFragment;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_share;
    }

    public void setVp(WrapContentHeightViewPager vp) {
        this.vp = vp;
    }


    @Override
    public void initUiAndListener(View v) {
        if (vp != null) {
            // Registers the root view with the pager at position 0; DetailFragment uses position 2
            // on the same kind of pager.
            vp.setpositionAndView(0, v);
        }
        t_money_view = v.findViewById(R.id.t_money_view);
        day1_view = v.findViewById(R.id.day1_view);
        day2_view = v.findViewById(R.id.day2_view);
        day3_view = v.findViewById(R.id.day3_view);
        day_top_text_view = v.findViewById(R.id.day_top_text_view);
        recharge_share_text_view = v.findViewById(R.id.recharge_share_text_view);

        RelativeLayout share_ering_btn = v.findViewById(R.id.share_ering_btn);
        share_ering_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing before data has loaded; once it has, navigation needs a balance
                // above zero, otherwise a short toast is shown.
                if (mShareBean != null) {
                    if (mShareBean.getData().getAccount().getBalance() > 0) {
                        mShareFragmentLisenter.gotoEaring();
                    } else {
                        ToastUtil.showToast("余额不足");
                    }
                }
            }
        });

        jiqiaoTextView2 = v.findViewById(R.id.jiqiao_text_view2);
        SpannableString jiqiaoTextView2String2 = new SpannableString("分享到3个以上微信/QQ群，成功邀请几率提升200%。");
        // Colors indices length-5 up to length-1 exclusive, which covers the four characters
        // before the final full stop.
        jiqiaoTextView2String2.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF53C27")), jiqiaoTextView2String2.length() - 5, jiqiaoTextView2String2.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jiqiaoTextView2.setText(jiqiaoTextView2String2);

        jiqiaoTextView3 = v.findViewById(R.id.jiqiao_text_view3);
        SpannableString jiqiaoTextView3String3 = new SpannableString("可以告诉男生：这里的异性最主动、颜值高，来了就能脱单!");
        // Colors indices 10 to 14 of this fixed sentence; the span end 15 is exclusive.
        jiqiaoTextView3String3.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF53C27")), 10, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jiqiaoTextView3.setText(jiqiaoTextView3String3);

        jiqiaoTextView4 = v.findViewById(R.id.jiqiao_text_view4);
        SpannableString jiqiaoTextView4String4 = new SpannableString("可以告诉女生：这里绿色交友，还能赚零花钱，1元可提现，提现秒到！");
        // Colors indices 21 to 30, ending just before the closing exclamation mark at index 31.
        jiqiaoTextView4String4.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF53C27")), 21, 31, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jiqiaoTextView4.setText(jiqiaoTextView4String4);
        contentView = v.findViewById(R.id.share_content_view);
        // Kept invisible, still taking up layout space, until shareGetSuccess has real values to
        // show.
        contentView.setVisibility(View.INVISIBLE);
        mPresenter.fetchShareData();
    }

    /**
     * Callable from the host before the base class has set mPresenter; a presenter created here is
     * given this view, so the result still comes back to shareGetSuccess.
     */
    public void fetchShareData() {
        if (mPresenter == null) {
            mPresenter = new SharePresenter();
            mPresenter.setIView(this);
        }
        mPresenter.fetchShareData();
    }

    public void setmShareFragmentLisenter(ShareFragmentLisenter lisenter) {
        mShareFragmentLisenter = lisenter;
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        builder.mTitleView.setVisibility(View.GONE);
        setToolBarVisible(View.GONE);
    }

    @Override
    public void shareGetSuccess(ShareBean shareBean) {
        this.mShareBean = shareBean;
        // The listener is optional here, unlike in the earnings button click, which calls it
        // without a check.
        if (mShareFragmentLisenter != null) {
            mShareFragmentLisenter.refreshTopImg(mShareBean.getData().getTop_img());
        }
        // If the views are not bound yet, only the bean is stored and the listener notified; the
        // texts stay empty until another fetch arrives.
        if (recharge_share_text_view != null) {
            contentView.setVisibility(View.VISIBLE);
            recharge_share_text_view.setText("徒弟充值，师父赚" + shareBean.getData().getRecharge_share_view());
            // Example: a balance of 12.5 shows as ¥12.5.
            t_money_view.setText("¥" + shareBean.getData().getAccount().getBalance());
            day1_view.setText(shareBean.getData().getDay1_str() + "元");
            day2_view.setText(shareBean.getData().getDay2_str() + "元");
            day3_view.setText(shareBean.getData().getDay3_str() + "元");
            day_top_text_view.setText("每邀请一位徒弟，" + shareBean.getData().getDay_sum_str() + "元怎么提？");
        }
    }

    /**
     * Implemented by the host: refreshTopImg receives the top image URL from each loaded bean, and
     * gotoEaring is called from the earnings button.
     */
    public interface ShareFragmentLisenter {
        void refreshTopImg(String url);

        void gotoEaring();
    }

    /**
     * Runs on the worker thread started in shareAction case 4. The file is named after the current
     * millis, as "<millis>.jpg". On a write failure saveFile is set to null and the gallery insert
     * and scan are skipped.
     */
    private void saveImage(Bitmap bmp) {
        if (bmp != null) {
            // checkDirPath already creates the folder, so this mkdirs runs only if that failed or
            // the path was empty.
            File appDir = new File(checkDirPath(Constants.SYSTEM_IMAGE_CACHE));
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            saveFile = new File(appDir.getPath(), fileName);
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(saveFile);
                // JPEG at quality 100, the highest setting; the stream is closed inside the try,
                // so a failed write leaves it open and returns early.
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

            // 其次把文件插入到系统图库
            try {
                // A FileNotFoundException here is only logged; the scan broadcast below is still
                // sent for the local file.
                MediaStore.Images.Media.insertImage(getContext().getContentResolver(),
                        saveFile.getAbsolutePath(), fileName, null);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // 最后通知图库更新
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + saveFile)));
        } else {
            ToastUtil.showToast("保存失败,二维码不存在");
        }
    }

    /**
     * Returns dirPath unchanged after making sure the folder exists; null or empty input gives an
     * empty string and creates nothing.
     */
    private String checkDirPath(String dirPath) {
        if (TextUtils.isEmpty(dirPath))
            return "";
        File fileDir = new File(dirPath);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }
        return dirPath;
    }

    /**
     * Index 1 and 2 share to a WeChat friend, 3 goes through shareWxToCircle, 4 saves the
     * type-selected image, and 5 copies the type-selected text. Any other index does nothing once
     * data has loaded.
     */
    public void shareAction(int index) {
        if (mShareBean != null) {
            switch (index) {
                case 1:
                    // Without share info no dialog is shown and isShare stays false; only a long
                    // toast appears.
                    if (mShareBean.getData().getShare_info() != null) {
                        showDialogLoading("分享中...");
                        // Set so that onResume clears the loading dialog even if neither callback
                        // has run by then.
                        isShare = true;
                        ShareManager.shareWxToFriend(mShareBean.getData().getShare_info(), new ShareManager.ISendWxCallBack() {
                            @Override
                            public void onSendSucess() {
                                hideDialogLoading();
                            }

                            @Override
                            public void onError(String str) {
                                hideDialogLoading();
                                ToastUtil.showToast(str);
                            }
                        });
                    } else {
                        ToastUtil.showLongToast("获取分享信息失败");
                    }
                    break;
                case 2:
                    if (mShareBean.getData().getShare_info() != null) {
                        showDialogLoading("分享中...");
                        isShare = true;
                        ShareManager.shareWxToFriend(mShareBean.getData().getShare_info(), new ShareManager.ISendWxCallBack() {
                            @Override
                            public void onSendSucess() {
                                hideDialogLoading();
                            }

                            @Override
                            public void onError(String str) {
                                hideDialogLoading();
                                ToastUtil.showToast(str);
                            }
                        });
                    } else {
                        ToastUtil.showLongToast("获取分享信息失败");
                    }
                    break;
                case 3:
                    if (mShareBean.getData().getShare_info() != null) {
                        showDialogLoading("分享中...");
                        isShare = true;
                        ShareManager.shareWxToCircle(mShareBean.getData().getShare_info(), new ShareManager.ISendWxCallBack() {
                            @Override
                            public void onSendSucess() {
                                hideDialogLoading();
                            }

                            @Override
                            public void onError(String str) {
                                hideDialogLoading();
                                ToastUtil.showToast(str);
                            }
                        });
                    } else {
                        ToastUtil.showLongToast("获取分享信息失败");
                    }
                    break;
                case 4:

                    // The save runs only when the storage permission is already held. The other
                    // two callbacks show explanation dialogs and never resume the save themselves.
                    PermissionUtils.checkPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                            if (type == 0) {
                                showDialogLoading("保存中...");
                                // getPic and the file write run off the main thread; the loading
                                // dialog opened above is closed by the runnable posted below.
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        final Bitmap pic = ShareManager.getPic(mShareBean.getData().getUser_imgurl());
                                        saveImage(pic);
                                        // True only when both the download and the write
                                        // succeeded, since saveImage nulls saveFile on a write
                                        // error.
                                        final boolean saved = pic != null && saveFile != null;
                                        // Gives this worker thread its own Looper; the Handler
                                        // below binds to it, so the posted runnable runs here and
                                        // not on the main thread.
                                        Looper.prepare();
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideDialogLoading();
                                                if (saved) {
                                                    ToastUtil.showLongToast("保存至相册成功");
                                                } else if (pic != null) {
                                                    ToastUtil.showLongToast("保存失败");
                                                }
                                                // Ends the loop started below, so Looper.loop
                                                // returns and the thread can finish.
                                                Looper.myLooper().quit();
                                            }
                                        });
                                        // Blocks until the posted runnable has run and quit the
                                        // Looper.
                                        Looper.loop();
                                    }
                                }).start();
                            } else {
                                showDialogLoading("保存中...");
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Same flow as the type 0 branch, only with the girl image
                                        // URL.
                                        final Bitmap pic = ShareManager.getPic(mShareBean.getData().getGirl_imgurl());
                                        saveImage(pic);
                                        final boolean saved = pic != null && saveFile != null;
                                        Looper.prepare();
                                        new Handler().post(new Runnable() {
                                            @Override
                                            public void run() {
                                                hideDialogLoading();
                                                if (saved) {
                                                    ToastUtil.showLongToast("保存至相册成功");
                                                } else if (pic != null) {
                                                    ToastUtil.showLongToast("保存失败");
                                                }
                                                Looper.myLooper().quit();
                                            }
                                        });
                                        Looper.loop();
                                    }
                                }).start();
                            }

                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            PermissionManager.showPermissionContentDialog(mContext, "为了使用图片保存功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                                @Override
                                public void onPermissionOpenClick() {
                                    PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10);
                                }

                                @Override
                                public void onPermissionCancelClick() {

                                }
                            });
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                            PermissionManager.showPermissionContentDialog(mContext, "为了使用图片保存功能，请先同意存储权限。", new PermissionContentDialog.OnPermissionClick() {
                                @Override
                                public void onPermissionOpenClick() {
                                    PermissionUtils.requestPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE, 10);
                                    PermissonDialog permissionDialog = BaseCommon.showPermissonDialog(mContext, 1, "需要以下权限，以正常使用保存图片功能", new PermissonDialog.PermissonDialogButtonClickLisener() {
                                        @Override
                                        public void click(PermissonDialog dialog, int index) {
                                            dialog.dismiss();
                                            if (index == 1) {
                                                JumpPermissionManagement.GoToSetting(mContext);
                                            }
                                        }
                                    });
                                    permissionDialog.show();
                                    // Held weakly so onResume and onRequestPermissionsResult can
                                    // reach the dialog without keeping it alive.
                                    mPermissonDialog = new WeakReference<>(permissionDialog);
                                }

                                @Override
                                public void onPermissionCancelClick() {

                                }
                            });
                        }
                    });
                    break;
                case 5:
                    // Copies the text picked by type and always toasts success.
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    if (type == 0) {
                        cm.setText(mShareBean.getData().getUser_text());
                    } else {
                        cm.setText(mShareBean.getData().getGirl_text());
                    }
                    ToastUtil.showLongToast("复制成功");
                    break;
            }
        } else {
            // Every action, including the permission flow, is refused until shareGetSuccess has
            // stored a bean.
            ToastUtil.showLongToast("数据加载失败");
        }
    }

    private WeakReference<PermissonDialog> mPermissonDialog;

    /**
     * Only sets type; the choice takes effect on the next save or copy.
     */
    public void invitation(int invitation) {
        type = invitation;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calls hiddenContent on the settings dialog if it is still showing when the fragment
        // comes back to the foreground.
        if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
            mPermissonDialog.get().hiddenContent();
        }
        // Clears the share loading dialog opened in cases 1 to 3, whichever callback did or did
        // not fire.
        if (isShare) {
            hideDialogLoading();
            isShare = false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 10 matches the code used by both permission requests. Only the first result is checked,
        // and on a grant the settings dialog is dismissed if still shown.
        if (requestCode == 10) {
            //如果有帮助弹窗，则隐藏掉
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mPermissonDialog != null && mPermissonDialog.get() != null && mPermissonDialog.get().isShowing()) {
                    mPermissonDialog.get().dismiss();
                }
            }
        }
    }
}
