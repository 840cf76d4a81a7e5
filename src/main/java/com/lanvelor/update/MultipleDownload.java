/*
 * Checks for and installs app updates. requestVersion asks the server, isNewer compares the answer
 * with the running version name, showUpdateDialog offers the update, download fetches the package
 * on a worker thread, and install hands the file to the system installer. The byUser flag, chosen
 * by the two public entry points, decides whether the loading dialog and the messages appear. The
 * downloading flag is read and written only on the main thread and blocks a second download while
 * one runs.
 */
package com.lanvelor.update;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.base.IBaseView;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.entity.home.UpdateBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * App update: asks the server for the latest version (api/app/lastVersion); when it is newer
 * than the running one, a dialog shows its notes (update_type 1: the update cannot be refused).
 * Accepting downloads the package and hands it to the installer.
 */
public class MultipleDownload extends BasePresenter<IBaseView> {

    /**
     * The value of update_type that marks an update the user cannot refuse.
     */
    private static final int UPDATE_FORCE = 1;

    private final Activity activity;
    /**
     * Kept so that isShowDialog can report it and showUpdateDialog does not open a second one.
     */
    private CustomDialog dialog;
    private boolean downloading;

    public MultipleDownload(Activity activity, IBaseView view) {
        this.activity = activity;
        // The callbacks below use iView to show and hide the loading dialog.
        setIView(view);
    }

    /** Quiet check at start: only a newer version says anything. */
    public void checkedVersion() {
        requestVersion(false);
    }

    /** Asked for by the user: a loading dialog, and a word when there is nothing newer. */
    public void updateVersion() {
        iView.showDialogLoading("");
        requestVersion(true);
    }

    public boolean isShowDialog() {
        return dialog != null && dialog.isShowing();
    }

    private void requestVersion(final boolean byUser) {
        try {
            // The user's loading dialog is hidden in every callback and in the catch below, so it
            // never stays open after an error.
            requestDateNoLog(NetService.getInstance().lastVersion(), new BaseCallBack() {
                @Override
                public void onSuccess(Object object) {
                    if (byUser) {
                        iView.hideDialogLoading();
                    }
                    // A missing data block counts as no update: only a user check then shows the
                    // "already latest" toast.
                    UpdateBean.Data data = ((UpdateBean) object).getData();
                    if (data != null && isNewer(data.getVersion(), BaseApplication.getInstance().getAppVersionName())) {
                        showUpdateDialog(data);
                    } else if (byUser) {
                        ToastUtil.showToast("已是最新版本");
                    }
                }

                @Override
                public void onNetWorkError(String msg) {
                    if (byUser) {
                        iView.hideDialogLoading();
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }
                }

                @Override
                public void onFaild(Object object) {
                    if (byUser) {
                        iView.hideDialogLoading();
                        ToastUtil.showToast("检查更新失败");
                    }
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
            // If the request cannot be built, a user check still gets its loading dialog hidden,
            // but no message is shown.
            if (byUser) {
                iView.hideDialogLoading();
            }
        }
    }

    /** Compares dotted versions part by part as numbers: "1.10" is newer than "1.9". */
    static boolean isNewer(String latest, String current) {
        if (TextUtils.isEmpty(latest)) {
            return false;
        }
        String[] l = latest.split("\\.");
        // A null current version becomes an empty string, which splits into one part that toInt
        // reads as 0, so "1.0" counts as newer.
        String[] c = (current == null ? "" : current).split("\\.");
        // Missing parts count as 0: "2.0" against "2" gives equal at every step, so the loop ends
        // and the result is false.
        for (int i = 0; i < Math.max(l.length, c.length); i++) {
            int a = i < l.length ? toInt(l[i]) : 0;
            int b = i < c.length ? toInt(c[i]) : 0;
            if (a != b) {
                return a > b;
            }
        }
        return false;
    }

    /**
     * A part that is not a number, such as "3b", counts as 0 instead of failing the whole
     * comparison.
     */
    private static int toInt(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void showUpdateDialog(final UpdateBean.Data data) {
        // Does nothing when the activity is closing or an update dialog is already up.
        if (activity.isFinishing() || isShowDialog()) {
            return;
        }
        final boolean force = data.getUpdate_type() == UPDATE_FORCE;
        dialog = new CustomDialog.Builder(activity)
                .setTitle("发现新版本 " + data.getVersion())
                .setMessage(data.getUpdate_log())
                .setCommitText("立即更新")
                .setCustomDialogButtonClickLisener(new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog d) {
                        // A forced dialog stays open after commit, so the user cannot go back into
                        // the app; commit starts the download either way.
                        if (!force) {
                            d.dismiss();
                        }
                        download(data);
                    }

                    @Override
                    public void onCancel(CustomDialog d) {
                        d.dismiss();
                    }
                }).create(!force);
        // A forced dialog cannot be cancelled, so the only way out is the update button.
        dialog.setCancelable(!force);
        dialog.show();
    }

    private void download(final UpdateBean.Data data) {
        if (TextUtils.isEmpty(data.getDownload_url())) {
            ToastUtil.showToast("下载地址无效");
            return;
        }
        // Because a forced dialog stays up, repeated taps reach this point and are ignored while a
        // download runs.
        if (downloading) {
            return;
        }
        downloading = true;
        ToastUtil.showToast("正在下载新版本");
        final Handler main = new Handler(Looper.getMainLooper());
        // getExternalFilesDir returns null when shared storage is not available, and the app's
        // internal files directory is used instead.
        final File dir = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // The name comes from the version, so version 2.3.1 saves to update_2.3.1.apk and
        // downloading the same version again overwrites that file.
        final File apk = new File(dir != null ? dir : activity.getFilesDir(), "update_" + data.getVersion() + ".apk");
        // The network work runs off the main thread. The result is posted back to the main looper
        // because the toast, startActivity and the downloading flag are handled there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean ok = save(data.getDownload_url(), apk);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        downloading = false;
                        if (ok) {
                            install(apk);
                        } else {
                            ToastUtil.showToast("下载失败，请稍后再试");
                        }
                    }
                });
            }
        }, "app-update").start();
    }

    /**
     * Returns true only for a 2xx answer whose body was copied in full: a 302 gives 302 / 100 = 3
     * and returns false without writing anything.
     */
    private static boolean save(String url, File target) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Waits at most 15 s to connect and 30 s for each read, so a stalled server ends in
            // the catch.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (connection.getResponseCode() / 100 != 2) {
                return false;
            }
            try (InputStream in = connection.getInputStream(); FileOutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            AsyncBaseLogs.makeELog("update download failed: " + e.getMessage());
            // Deletes a partly written file so that a broken package is never installed.
            target.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android N on, passing a file URI to another app throws, so a content URI comes from
        // the FileProvider. Its authority, package name plus ".FileProvider", must match the
        // provider declared for the app, and the read grant lets the installer open the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".FileProvider", apk);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The new-task flag lets the installer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
    }
}
