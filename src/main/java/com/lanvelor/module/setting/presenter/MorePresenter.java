/*
 * Presenter for a settings screen that sends toggle changes (pairing, receiving video, reply
 * reminders and automatic greetings) to the server, and gathers local log files from many
 * directories for upload. For the log upload, uploadFiles builds the ordered path list
 * operationFiles, then uploadFileToService uploads one path at a time. Each success callback
 * starts the next upload, using allSize as the index. Renamed copies of the rtm logs are tracked
 * in localFiles, and each copy is deleted as soon as its own upload finishes, whether or not it
 * succeeded. The toggle methods change local state or the view only inside their success
 * callbacks.
 */
package com.lanvelor.module.setting.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.EventBusUtil;
import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.module.setting.iview.IMoreView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.ActionManager;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.tencent.imsdk.TIMManager;
import com.melrivel.calllib.config.CallConfig;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.home.AppAction;
import com.melrivel.common.entity.im.ReplyMsgListBean;
import com.melrivel.common.entity.match.MatchPairBean;
import com.melrivel.common.event.ActionStatusEvent;

import io.rong.imlib.common.SavePathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * Uses iView, requestDateNoLog, requestDateNew and uploadFilesNoLoding from BasePresenter.
 */
public class MorePresenter extends BasePresenter<IMoreView> {
    /**
     * Assigned only in the NOMAL_USER branch of uploadFileToService and replaced by each upload
     * there, so cancelUpload can reach only the latest upload from that branch.
     */
    private Call<ResponseBody> call;
    /**
     * Upload queue. Its order is the order in which uploadFiles adds sources, and it is cleared at
     * the start of each uploadFiles run.
     */
    private List<String> operationFiles = new ArrayList<>();
    /**
     * Paths of the renamed rtm copies created during uploadFiles. deleteLocalCacheFile removes an
     * entry and deletes its file once that path's upload ends. This list is not cleared between
     * runs.
     */
    private List<String> localFiles = new ArrayList<>();
    /**
     * Number of successful uploads in the current run, which is also the index of the next path to
     * upload. It is reset to 0 just before the first upload.
     */
    private int allSize = 0;

    public MorePresenter() {
    }

    /**
     * The endpoint depends on the user type: MARK_USER calls girlUpdatePair and every other type
     * calls userUpdatePair. The value is sent as a string, so pair 1 is sent as "1". Success
     * stores the returned value through setIsPair, tells the view, and shows the on or off toast.
     */
    public void updatePair(final int pair) {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                requestDateNoLog(NetService.getInstance().girlUpdatePair("" + pair), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Assumes the callback delivers a MatchPairBean for this request.
                        MatchPairBean bean = (MatchPairBean) data;
                        UserStorage.getInstance().setIsPair(bean.getData());
                        iView.makeUpdatePair();
                        // Only zero counts as turning pairing off; any other value, such as 2,
                        // gets the "turned on" toast.
                        if (pair == 0) {
                            ToastUtil.showToast("关闭成功");
                        } else {
                            ToastUtil.showToast("开启成功");
                        }
                    }

                    @Override
                    public void onFaild(Object error) {
                        if (pair == 0) {
                            ToastUtil.showToast("关闭失败");
                        } else {
                            ToastUtil.showToast("开启失败");
                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }
                });

            } else {
                // Same flow as above, for user types other than MARK_USER.
                requestDateNoLog(NetService.getInstance().userUpdatePair("" + pair), new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        MatchPairBean bean = (MatchPairBean) data;
                        UserStorage.getInstance().setIsPair(bean.getData());
                        iView.makeUpdatePair();
                        if (pair == 0) {
                            ToastUtil.showToast("关闭成功");
                        } else {
                            ToastUtil.showToast("开启成功");
                        }
                    }

                    @Override
                    public void onFaild(Object error) {
                        if (pair == 0) {
                            ToastUtil.showToast("关闭失败");
                        } else {
                            ToastUtil.showToast("开启失败");
                        }
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        ToastUtil.showToast("网络连接失败,请检查网络");
                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * The status is saved locally only after the server accepts it, so on failure or network error
     * the stored value stays as it was and the same failure toast is shown.
     */
    public void updateReceiveVideo(final int status) {
        try {
            requestDateNoLog(NetService.getInstance().updateReceiveVideo(status), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    UserStorage.getInstance().setReceiveVideo(status);
                    // When iView is null the view refresh is skipped, but the stored status has
                    // already been updated.
                    if (iView != null) {
                        iView.refreshReceiveVideo(status);
                    }
                }

                @Override
                public void onFaild(Object error) {
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String msg) {
                    ToastUtil.showToast("设置失败");
                }
            });

        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns a File only for a non-empty path that exists, otherwise null. It is used both for
     * directories and for the single agorasdk.log file, and it does not check which kind the path
     * is.
     */
    private File fetchOprationLogFiles(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        File file = new File(path);
        if (!file.exists()) {
            return null;
        }

        return file;
    }

    /**
     * Shows the loading dialog, rebuilds the upload queue from each log source in a fixed order,
     * then starts the upload chain at index 0. If nothing was found, the dialog is hidden and a
     * "no files found" toast is shown.
     */
    public void uploadFiles(Context context) {
        iView.showDialogLoading("正在上传...");
        // Clearing prevents a second run from uploading the previous run's paths again.
        operationFiles.clear();
        //登录日志
        addLoginLog();
        //匹配日志
        addMatchLog();
        //语音聊天日志
        addAudioLog();
        //一对一聊天日志
        addOneToneLog();
        //礼物日志
        addGiftLog();
        //信令日志
        addSignalLog();
        //业务日志
        addBusinessLog();
        //faceu贴纸日志
        addFaceuLog();
        //crashlog日志
        addRongLog(context);
        //融云日志
        addRongBusinessLog(context);
        //腾讯IM日志
        addTxImlog(context);
        //腾讯trtc视频
        addTxTrtcLog(context);


        //==================声网日志=====================
        //声网视频日志
        String agoraPath = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH, "agora_log.txt");
        // Added only when the helper returns a non-null path.
        if (agoraPath != null) {
            operationFiles.add(agoraPath);
        }

        //添加agora_log_*****文件
        fetchAgoraHistoryLogPath(context);

        //声网缓存sdk日志
        String sdkLogPath = this.fetchAgoraCacheSdkLogPath(context);
        // The resolved path may be "" when no directory could be found; fetchOprationLogFiles
        // returns null for an empty or missing path, so the file is skipped.
        if (this.fetchOprationLogFiles(sdkLogPath) != null) {
            operationFiles.add(sdkLogPath);
        }

        //======================rtm_log.txt============================
        String rtm_log_path = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH, "rtm_log.txt");
        // The rtm log is passed to copyfile with true, which its comment marks as rename. If
        // copyfile returns true, the local copy is uploaded and also recorded in localFiles so it
        // is deleted later. Otherwise the original path is uploaded. If the copy path is null,
        // neither path is queued.
        if (rtm_log_path != null) {
            String rtm_log_paths = FileUtils.createNewMkdirsAndFiles(CallConfig.DIRPATH, "rtm_local_log.txt");
            if (rtm_log_paths != null) {
                //true为重命名， false为复制
                boolean fileDates = FileUtils.copyfile(new File(rtm_log_path), new File(rtm_log_paths), true);
                if (fileDates) {
                    //重命名
                    localFiles.add(rtm_log_paths);
                    operationFiles.add(rtm_log_paths);
                } else {
                    //添加rtm到上传文件中
                    operationFiles.add(rtm_log_path);
                }
            }
        }

        //======================rtm_log_1.txt============================
        String rtm_log_path1 = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH, "rtm_log_1.txt");
        // Same handling as rtm_log.txt, with a separate copy name so the two copies do not
        // collide.
        if (rtm_log_path1 != null) {
            String rtm_log_paths = FileUtils.createNewMkdirsAndFiles(CallConfig.DIRPATH, "rtm_local_log_1.txt");
            if (rtm_log_paths != null) {
                //true为重命名， false为复制
                boolean fileDates = FileUtils.copyfile(new File(rtm_log_path1), new File(rtm_log_paths), true);
                if (fileDates) {
                    //重命名
                    localFiles.add(rtm_log_paths);
                    operationFiles.add(rtm_log_paths);
                } else {
                    //添加rtm到上传文件中
                    operationFiles.add(rtm_log_path1);
                }
            }
        }

        //第一个文件
        if (operationFiles.size() > 0) {
            // Starts the chain at index 0. Later indexes are reached only from the success
            // callbacks.
            allSize = 0;
            uploadFileToService(operationFiles.get(0));
        } else {
            iView.hideDialogLoading();
            ToastUtil.showToast("未查到文件");
        }

    }

    /**
     * Queues the .txt files in the login directory under the SD card root plus LOCAL_DIRPATH, and
     * does nothing if that directory is missing. The match, audio, one2one, gift, signal, business
     * and faceu methods below follow the same pattern, each with its own subdirectory.
     */
    @Deprecated
    private void addLoginLog() {
        String dir_path = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/login";
        File dataFiles = fetchOprationLogFiles(dir_path);
        if (dataFiles != null) {
            fetchOprationFiles(dataFiles, dir_path);
        }

    }

    @Deprecated
    private void addMatchLog() {
        String dir_path = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/match";
        File dataFiles = fetchOprationLogFiles(dir_path);
        if (dataFiles != null) {
            fetchOprationFiles(dataFiles, dir_path);
        }
    }


    @Deprecated
    private void addAudioLog() {
        String dir_path = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/audio";
        File dataFiles = fetchOprationLogFiles(dir_path);
        if (dataFiles != null) {
            fetchOprationFiles(dataFiles, dir_path);
        }
    }

    @Deprecated
    private void addOneToneLog() {
        String dir_path = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/one2one";
        File dataFiles = fetchOprationLogFiles(dir_path);
        if (dataFiles != null) {
            fetchOprationFiles(dataFiles, dir_path);
        }
    }

    @Deprecated
    private void addGiftLog() {
        String dir_path = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/gift";
        File dataFiles = fetchOprationLogFiles(dir_path);
        if (dataFiles != null) {
            fetchOprationFiles(dataFiles, dir_path);
        }
    }

    @Deprecated
    private void addSignalLog() {
        String dir_path = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/signal";
        File dataFiles = fetchOprationLogFiles(dir_path);
        if (dataFiles != null) {
            fetchOprationFiles(dataFiles, dir_path);
        }
    }

    /**
     * Same pattern for the business directory. Unlike the methods above, this one and addFaceuLog
     * are not marked deprecated.
     */
    private void addBusinessLog() {
        String dir_path = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/business";
        File dataFiles = fetchOprationLogFiles(dir_path);
        if (dataFiles != null) {
            fetchOprationFiles(dataFiles, dir_path);
        }
    }

    private void addFaceuLog() {
        String dir_path = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/faceu";
        File dataFiles = fetchOprationLogFiles(dir_path);
        if (dataFiles != null) {
            fetchOprationFiles(dataFiles, dir_path);
        }
    }

    /**
     * Reads the crashlog directory but queues only .log files, through fetchRongFiles.
     */
    private void addRongLog(Context mContext) {
        String dir_path = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/crashlog";
        File dataFiles = fetchOprationLogFiles(dir_path);
        if (dataFiles != null) {
            fetchRongFiles(dataFiles, dir_path);
        }
    }

    /**
     * Runs only when SavePathUtils.getSavePath() is non-null, then resolves the rong_log directory
     * through fetchRongSdkLogPath and queues its .log files.
     */
    private void addRongBusinessLog(Context mContext) {
        String path = SavePathUtils.getSavePath();
        if (path != null) {
            String businesDirPath = fetchRongSdkLogPath(mContext);
            File dataFiles = fetchOprationLogFiles(businesDirPath);
            if (dataFiles != null) {
                fetchRongFiles(dataFiles, businesDirPath);
            }
        }
    }

    /**
     * The directory comes from the TIM SDK configuration. It is logged first so the path actually
     * used can be checked, then its .xlog and .mmap3 files are queued.
     */
    private void addTxImlog(Context mContext) {
        String path = TIMManager.getInstance().getSdkConfig().getLogPath();
        AsyncBaseLogs.makeELog("addTxImlog--->" + path);
        File dataFiles = fetchOprationLogFiles(path);
        if (dataFiles != null) {
            fetchTxImFiles(dataFiles, path);
        }
    }

    /**
     * The TRTC logs live under the app's internal files directory in log/liteav, and are filtered
     * by the same extensions as the IM logs.
     */
    private void addTxTrtcLog(Context mContext) {
        String path = mContext.getFilesDir() + "/log/liteav";
        AsyncBaseLogs.makeELog("addTxTrtcLog--->" + path);
        File dataFiles = fetchOprationLogFiles(path);
        if (dataFiles != null) {
            fetchTxImFiles(dataFiles, path);
        }
    }

    /**
     * Tries three locations in order: the saved path plus /rong_log; the external files directory
     * named rong_log; then the internal files directory plus /rong_log. It returns "" if none of
     * them resolves, and callers treat "" as missing.
     */
    private String fetchRongSdkLogPath(Context context) {
        String dir_path = "";
        if (!SavePathUtils.isSavePathEmpty()) {
            dir_path = SavePathUtils.getSavePath() + File.separator + "rong_log";
        } else {
            File mDiretory = null;
            try {
                // A caught exception leaves mDiretory null, which moves the lookup on to the
                // internal files directory.
                mDiretory = context.getExternalFilesDir("rong_log");
            } catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
            if (mDiretory != null) {
                dir_path = mDiretory.getAbsolutePath();
            } else {
                try {
                    dir_path = context.getFilesDir().getAbsoluteFile() + File.separator + "rong_log";
                } catch (Exception e) {
                }
            }
        }
        return dir_path;
    }

    /**
     * Creates the directory if it is missing, then queues every existing entry whose name contains
     * "agora_log_". Directories are not filtered out. The name agora_log.txt does not match,
     * because a dot follows "agora_log", so that file is not queued twice.
     */
    private void fetchAgoraHistoryLogPath(Context context) {
        String sd_url = FileUtils.getSDCardRoot() + CallConfig.DIRPATH;
        File file = new File(sd_url);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // listFiles returns null when the path is not a readable directory, and the null check
        // skips that case.
        File[] list = file.listFiles();
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                File mFile = list[i];
                if (mFile.exists() && mFile.getName().contains("agora_log_")) {
                    operationFiles.add(mFile.getAbsolutePath());
                }
            }
        }
    }

    //声网缓存sdk日志
    private String fetchAgoraCacheSdkLogPath(Context context) {
        // Uses the same fallback order as fetchRongSdkLogPath, but resolves a file rather than a
        // directory. The external branch uses the root of the external files directory, so the
        // path looks like <external>/agorasdk.log.
        String dir_path = "";
        if (!SavePathUtils.isSavePathEmpty()) {
            dir_path = SavePathUtils.getSavePath() + File.separator + "agorasdk.log";
        } else {
            File mDiretory = null;
            try {
                mDiretory = context.getExternalFilesDir("");
            } catch (ArrayIndexOutOfBoundsException ex) {
                ex.printStackTrace();
            }
            if (mDiretory != null) {
                dir_path = mDiretory.getAbsolutePath() + "/agorasdk.log";
            } else {
                try {
                    dir_path = context.getFilesDir().getAbsoluteFile() + File.separator + "agorasdk.log";
                } catch (Exception e) {
                }
            }
        }
        return dir_path;
    }

    /**
     * NOMAL_USER uploads through userUploadLog and every other type through girlUpload. Each
     * success increments allSize and uploads the next index until allSize equals the queue size,
     * then hides the dialog and shows the success toast. For example, with 3 queued paths the
     * third success makes allSize 3 and ends the chain. Any failure hides the dialog and stops the
     * chain, so the remaining paths are not uploaded.
     */
    private void uploadFileToService(String path) {
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                call = NetService.getInstance().userUploadLog(path);
                uploadFilesNoLoding(call, new UploadImageListener() {

                    @Override
                    public void uploadImageSuccess(String url) {
                        allSize += 1;
                        if (allSize < operationFiles.size()) {
                            // The next upload starts before the current path's local copy is
                            // deleted. The deletion matches only this path, so the next upload is
                            // unaffected.
                            uploadFileToService(operationFiles.get(allSize));
                        } else {
                            iView.hideDialogLoading();
                            ToastUtil.showToast("上传成功");
                        }

                        // Deletes the file only if this path is a renamed rtm copy. Ordinary log
                        // paths are never in localFiles, so they are left on disk.
                        deleteLocalCacheFile(path);
                    }

                    @Override
                    public void uploadImageFailed(int retCode) {
                        iView.hideDialogLoading();
                        deleteLocalCacheFile(path);
                    }

                    @Override
                    public void uploadImageFailed(int retCode, String msg) {
                        iView.hideDialogLoading();
                        // Only return code -1003 shows the server's message; any other failure
                        // just closes the dialog.
                        if (retCode == -1003) {
                            ToastUtil.showToast(msg);

                        }
                        deleteLocalCacheFile(path);
                    }

                });
            } else {
                // This call is passed directly and not stored in call, so cancelUpload cannot
                // reach it.
                uploadFilesNoLoding(NetService.getInstance().girlUpload(path), new UploadImageListener() {

                    @Override
                    public void uploadImageSuccess(String url) {
                        allSize += 1;
                        if (allSize < operationFiles.size()) {
                            uploadFileToService(operationFiles.get(allSize));
                        } else {
                            iView.hideDialogLoading();
                            ToastUtil.showToast("上传成功");
                        }

                        deleteLocalCacheFile(path);
                    }

                    @Override
                    public void uploadImageFailed(int retCode) {
                        iView.hideDialogLoading();
                        deleteLocalCacheFile(path);
                    }

                    @Override
                    public void uploadImageFailed(int retCode, String msg) {
                        iView.hideDialogLoading();
                        if (retCode == -1003) {
                            ToastUtil.showToast(msg);

                        }
                        deleteLocalCacheFile(path);
                    }

                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Queues non-directory entries ending in .txt. Each path is built as dir_path + "/" + name
     * rather than as an absolute path, so /sd/app/login with a.txt gives /sd/app/login/a.txt,
     * keeping the caller's prefix.
     */
    private void fetchOprationFiles(File data_path, String dir_path) {
        File[] list = data_path.listFiles();
        if (list != null && list.length > 0) {
            for (File file : list) {
                if (!file.isDirectory()) {
                    String filename = file.getName();
                    if (filename.endsWith(".txt")) {
                        String filepath = dir_path + "/" + filename;
                        operationFiles.add(filepath);
                    }
                }
            }

        }
    }

    /**
     * Same as fetchOprationFiles, but accepts .xlog and .mmap3 names.
     */
    private void fetchTxImFiles(File data_path, String dir_path) {
        File[] list = data_path.listFiles();
        if (list != null && list.length > 0) {
            for (File file : list) {
                if (!file.isDirectory()) {
                    String filename = file.getName();
                    if (filename.endsWith(".xlog") || filename.endsWith(".mmap3")) {
                        String filepath = dir_path + "/" + filename;
                        operationFiles.add(filepath);
                    }
                }
            }

        }
    }

    /**
     * Same as fetchOprationFiles, but accepts only names ending in .log.
     */
    private void fetchRongFiles(File data_path, String dir_path) {
        File[] list = data_path.listFiles();
        if (list != null && list.length > 0) {
            for (File file : list) {
                if (!file.isDirectory()) {
                    String filename = file.getName();
                    if (filename.endsWith(".log")) {
                        String filepath = dir_path + "/" + filename;
                        operationFiles.add(filepath);
                    }
                }
            }

        }
    }


    /**
     * Only cancels the stored call. It does not hide the dialog, reset allSize or delete the
     * renamed copies.
     */
    public void cancelUpload() {
        if (call != null) {
            call.cancel();
        }
    }


    /**
     * 回复提醒列表
     */
    public void fetchReplyList() {
        // On success, passes the is_recommended flag to the view when both the bean and its data
        // are present. Failure and network error are ignored, so the view keeps its current state.
        try {
            requestDateNoLog(NetService.getInstance().listReplyMsg(), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    ReplyMsgListBean bean = (ReplyMsgListBean) data;
                    if (bean != null && bean.getData() != null) {
                        iView.refreshReplyMsg(bean.getData().isIs_recommended());
                    }
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改是否开启回复提醒
     */
    public void updateOpenReplyMsg(final boolean open) {
        try {
            // Goes through requestDateNew with the "DIALOG_LOADING" tag, unlike the other requests
            // here. The view is refreshed with the requested value only on success, and failures
            // are silent.
            requestDateNew(NetService.getInstance().updateReplyMsg(open), "DIALOG_LOADING", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    if (iView != null) {
                        iView.refreshReplyMsg(open);
                    }
                }

                @Override
                public void onFaild(Object error) {

                }

                @Override
                public void onNetWorkError(String msg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置自动搭讪语
     */
    public void updateAccost(final boolean open) {
        // Needs the cached AppAction. If it is null, the method shows the failure toast and
        // returns before any request or loading dialog.
        try {
            final AppAction appAction = ActionManager.getInstance().getActionData();
            if (appAction == null) {
                ToastUtil.showToast("设置失败");
                return;
            }
            iView.showDialogLoading("");
            requestDateNoLog(NetService.getInstance().updateAccost(open), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    iView.hideDialogLoading();
                    // The cached object is updated and saved before the event is posted, so
                    // ActionStatusEvent receivers that read ActionManager see the new value.
                    appAction.setHome_accost(open);
                    ActionManager.getInstance().saveActionData(appAction);
                    EventBusUtil.postEventByEventBus(new ActionStatusEvent(), "ActionStatusEvent");

                    if (iView != null) {
                        iView.refreshAccost(open);
                    }
                }

                @Override
                public void onFaild(Object error) {
                    iView.hideDialogLoading();
                    ToastUtil.showToast("设置失败");
                }

                @Override
                public void onNetWorkError(String msg) {
                    iView.hideDialogLoading();
                    ToastUtil.showToast("网络连接失败,请检查网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the whole list, so when a path appears more than once the last match is removed. For
     * example, with list [a, b, a] and path a, index 2 is removed and a's file is deleted. Only
     * one entry is removed per call, and a path not in the list leaves everything as it was.
     */
    private void deleteLocalCacheFile(String path) {
        int rename_id = -1;
        for (int i = 0; i < localFiles.size(); i++) {
            String rtm_path = localFiles.get(i);
            if (rtm_path.equals(path)) {
                rename_id = i;
            }
        }
        if (rename_id != -1) {
            String filepath = localFiles.get(rename_id);
            localFiles.remove(rename_id);
            FileUtils.deleteFile(filepath);
        }
    }

    /**
     * Does nothing, so an upload chain in progress is not cancelled here.
     */
    @Override
    public void onDestroy() {

    }
}
