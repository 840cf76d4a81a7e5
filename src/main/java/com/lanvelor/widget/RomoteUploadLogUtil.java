/*
 * Collects log file paths into one ordered list according to a log type read from a message's JSON
 * extra, then uploads them one after another. uploadFiles clears the list, always adds the six
 * older per-feature folders, and then runs one post* method, which appends its own sources and
 * starts the upload at index 0. Each successful upload increments allSize and sends the file at
 * that index, so one failure ends the run. Temporary copies of the RTM logs are recorded in
 * localFiles and deleted once their own upload reports success or failure.
 */
package com.lanvelor.widget;

import android.content.Context;
import android.text.TextUtils;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.FileUtils;
import com.google.gson.Gson;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.im.message.LogMessage;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.tencent.imsdk.TIMManager;
import com.melrivel.calllib.config.CallConfig;
import com.melrivel.common.config.Constants;
import com.melrivel.common.entity.user.LogTypeBean;

import io.rong.imlib.common.SavePathUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * @描述 上传日志文件到服务器
 */
public class RomoteUploadLogUtil extends BasePresenter {

    /**
     * Only the normal-user branch of uploadFileToService stores its request here.
     */
    private Call<ResponseBody> call;
    /**
     * Ordered upload queue shared by the collectors and the upload callbacks; allSize indexes into
     * it.
     */
    private List<String> operationFiles = new ArrayList<>();
    /**
     * Paths of copies this class created. Entries are removed only in deleteLocalCacheFile, and
     * uploadFiles does not clear this list.
     */
    private List<String> localFiles = new ArrayList<>();

    /**
     * Count of successful uploads in the current run, which is also the index of the next file to
     * send.
     */
    private int allSize = 0;



    /**
     * 根据日志类型上传不同的log
     */
    public void uploadFiles(Context context, LogMessage logMessage){
        // Cleared so each message builds its own list. The deprecated collectors below still run
        // for every log type, so their .txt files are queued whatever logtype is.
        operationFiles.clear();

        //登录相关
        addLoginLog();
        //聊天匹配
        addMatchLog();
        //语音
        addAudioLog();
        //1v1
        addOneToneLog();
        //礼物
        addGiftLog();
        //信令
        addSignalLog();

        // Defaults to 0 (upload everything) when the extra is empty or parses to null; malformed
        // JSON makes Gson throw, and nothing here catches it.
        int logtype = 0;
        if(!TextUtils.isEmpty(logMessage.getExtra())){
            LogTypeBean logTypeBean = new Gson().fromJson(logMessage.getExtra(),LogTypeBean.class);
            if(logTypeBean!=null){
                logtype = logTypeBean.getLogtype();
            }
        }
        // Types 0 to 5 each map to one post method; any other value queues the files gathered
        // above but never starts an upload.
        if(logtype==0){
            postAllFiles(context);
        }else if(logtype == 1){
            postBussiness(context);
        }else if(logtype == 2){
            postAgoraLog(context);
        }else if(logtype == 3){
            postTencentLog(context);
        }else if(logtype == 4){
            postRongLog(context);
        }else if(logtype == 5){
            postCrashLog(context);
        }
    }

    /**
     * 上传所有的日志
     */
    private void postAllFiles(Context context) {
        AsyncBaseLogs.makeELog("上传全部日志");
        //业务
        addBusinessLog();
        //美颜
        addFaceuLog();
        //融云
        addRongLog(context);
        // Both Rong sources are included here: the crashlog folder and the SDK rong_log folder.
        addRongBusinessLog(context);
        //腾讯
        addTxImlog(context);
        addTxTrtcLog(context);
        //声网
        String agoraLog = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH,"agora_log.txt");
        if(agoraLog!=null){
            operationFiles.add(agoraLog);
        }
        // Adds every entry whose name contains "agora_log_"; agora_log.txt itself does not match,
        // so it is not queued twice.
        fetchAgoraHistoryLogPath(context);

        //声网sdk
        String agoraSdkLogPath = fetchAgoraCacheSdkLogPath(context);
        if(agoraSdkLogPath !=null){
            operationFiles.add(agoraSdkLogPath);
        }


        String rtmLog = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH,"rtm_log.txt");
        if(rtmLog!=null){
            String localTxtPath = FileUtils.createNewMkdirsAndFiles(CallConfig.DIRPATH,"rtm_local_log.txt");
            if(localTxtPath!=null){
                // On success the copy is queued and remembered for deletion after upload; on
                // failure the original is queued instead. If no copy path can be made, neither
                // file is queued.
                boolean success = FileUtils.copyfile(new File(rtmLog),new File(localTxtPath),true);
                if(success){
                    localFiles.add(localTxtPath);
                    operationFiles.add(localTxtPath);
                }else{
                    operationFiles.add(rtmLog);
                }
            }
        }


        String rtmLogTest = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH,"rtm_log_1.txt");
        if(rtmLogTest!=null){
            String localTxtPath = FileUtils.createNewMkdirsAndFiles(CallConfig.DIRPATH,"rtm_local_log_1.txt");
            if(localTxtPath!=null){
                boolean success = FileUtils.copyfile(new File(rtmLogTest),new File(localTxtPath),true);
                if(success){
                    localFiles.add(localTxtPath);
                    operationFiles.add(localTxtPath);
                }else{
                    operationFiles.add(rtmLogTest);
                }
            }
        }


        // Resetting allSize before the first call keeps the callbacks indexing from the start of
        // this run's list.
        if(operationFiles.size()>0){
            allSize = 0;
            uploadFileToService(operationFiles.get(0));
        }
    }

    /********************业务类****************************/
    private void postBussiness(Context context) {
        AsyncBaseLogs.makeELog("上传业务日志");
        //业务
        addBusinessLog();
        //美颜
        addFaceuLog();

        // Also sends any deprecated-folder files queued by uploadFiles, since the list is not
        // cleared between collection steps.
        if(operationFiles.size()>0){
            allSize = 0;
            uploadFileToService(operationFiles.get(0));
        }
    }

    /********************声网类****************************/
    private void postAgoraLog(Context context) {
        AsyncBaseLogs.makeELog("上传声网日志");
        //声网
        String agoraLog = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH,"agora_log.txt");
        if(agoraLog!=null){
            operationFiles.add(agoraLog);
        }
        fetchAgoraHistoryLogPath(context);


        //声网sdk
        String agoraSdkLogPath = fetchAgoraCacheSdkLogPath(context);
        if(agoraSdkLogPath !=null){
            operationFiles.add(agoraSdkLogPath);
        }


        // Same copy-then-queue handling as in postAllFiles, so the copies are removed after their
        // uploads.
        String rtmLog = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH,"rtm_log.txt");
        if(rtmLog!=null){
            String localTxtPath = FileUtils.createNewMkdirsAndFiles(CallConfig.DIRPATH,"rtm_local_log.txt");
            if(localTxtPath!=null){
                boolean success = FileUtils.copyfile(new File(rtmLog),new File(localTxtPath),true);
                if(success){
                    localFiles.add(localTxtPath);
                    operationFiles.add(localTxtPath);
                }else{
                    operationFiles.add(rtmLog);
                }
            }
        }

        String rtmLogTest = FileUtils.createMkdirsAndFiles(CallConfig.DIRPATH,"rtm_log_1.txt");
        if(rtmLogTest!=null){
            String localTxtPath = FileUtils.createNewMkdirsAndFiles(CallConfig.DIRPATH,"rtm_local_log_1.txt");
            if(localTxtPath!=null){
                boolean success = FileUtils.copyfile(new File(rtmLogTest),new File(localTxtPath),true);
                if(success){
                    localFiles.add(localTxtPath);
                    operationFiles.add(localTxtPath);
                }else{
                    operationFiles.add(rtmLogTest);
                }
            }
        }


        if(operationFiles.size()>0){
            allSize = 0;
            uploadFileToService(operationFiles.get(0));
        }
    }

    /********************腾讯类****************************/
    private void postTencentLog(Context context) {
        AsyncBaseLogs.makeELog("上传腾讯日志");
        //腾讯
        addTxImlog(context);
        addTxTrtcLog(context);

        if(operationFiles.size()>0){
            allSize = 0;
            uploadFileToService(operationFiles.get(0));
        }
    }

    /********************融云类****************************/
    private void postRongLog(Context context) {
        AsyncBaseLogs.makeELog("上传融云日志");
        //融云
        addRongBusinessLog(context);

        if(operationFiles.size()>0){
            allSize = 0;
            uploadFileToService(operationFiles.get(0));
        }
    }

    /********************异常崩溃类****************************/
    private void postCrashLog(Context context) {
        // Reads the crashlog folder through addRongLog, which keeps only .log files.
        AsyncBaseLogs.makeELog("上传崩溃日志");
        //融云
        addRongLog(context);

        if(operationFiles.size()>0){
            allSize = 0;
            uploadFileToService(operationFiles.get(0));
        }
    }





    /**
     * Returns the folder only when the path is non-empty and exists; callers treat null as "skip
     * this source".
     */
    private File fetchOprationLogFiles(String dirPath){
        if(TextUtils.isEmpty(dirPath))return null;
        File path = new File(dirPath);
        if(!path.exists())return null;
        return path;
    }

    /*********************登录类日志文件****************************/
    @Deprecated
    private void addLoginLog() {
        // Each folder collector builds a subfolder of the SD card root plus LOCAL_DIRPATH and
        // queues only the top-level .txt files in it.
        String dirPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/login";
        File path = fetchOprationLogFiles(dirPath);
        if(path==null)return;
        fetchOprationFiles(path,dirPath);
    }

    /*********************聊天匹配筛选类日志文件****************************/
    @Deprecated
    private void addMatchLog() {
        String dirPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/match";
        File path = fetchOprationLogFiles(dirPath);
        if(path==null)return;
        fetchOprationFiles(path,dirPath);
    }

    /*********************语音类日志文件***************************/
    @Deprecated
    private void addAudioLog() {
        String dirPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/audio";
        File path = fetchOprationLogFiles(dirPath);
        if(path==null)return;
        fetchOprationFiles(path,dirPath);
    }

    /******************一对一类日志文件************************/
    @Deprecated
    private void addOneToneLog() {
        String dirPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/one2one";
        File path = fetchOprationLogFiles(dirPath);
        if(path==null)return;
        fetchOprationFiles(path,dirPath);
    }


    /*******************礼物打赏类日志文件*************************/
    @Deprecated
    private void addGiftLog() {
        String dirPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/gift";
        File path = fetchOprationLogFiles(dirPath);
        if(path==null)return;
        fetchOprationFiles(path,dirPath);
    }


    /**********************信令类日志文件**********************/
    @Deprecated
    private void addSignalLog() {
        String dirPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/signal";
        File path = fetchOprationLogFiles(dirPath);
        if(path==null)return;
        fetchOprationFiles(path,dirPath);
    }


    /**********************业务类日志文件**********************/
    private void addBusinessLog() {
        String dirPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/business";
        File path = fetchOprationLogFiles(dirPath);
        if(path==null)return;
        fetchOprationFiles(path,dirPath);
    }

    /**********************美颜类日志文件**********************/
    private void addFaceuLog() {
        String dirPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/faceu";
        File path = fetchOprationLogFiles(dirPath);
        if(path==null)return;
        fetchOprationFiles(path,dirPath);
    }

    /**********************融云异常日志文件**********************/
    private void addRongLog(Context context) {
        String dirPath = FileUtils.getSDCardRoot() + Constants.LOCAL_DIRPATH + "/crashlog";
        File path = fetchOprationLogFiles(dirPath);
        if(path==null)return;
        fetchRongFiles(path,dirPath);
    }

    /**********************融云日志文件**********************/
    private void addRongBusinessLog(Context context) {
        // A null save path stops collection here before fetchRongSdkLogPath and its fallbacks run.
        String savePath = SavePathUtils.getSavePath();
        if(savePath == null)return;
        String logPath = fetchRongSdkLogPath(context);
        File path = fetchOprationLogFiles(logPath);
        if(path==null)return;
        fetchRongFiles(path,logPath);
    }

    /**********************腾讯日志文件**********************/
    private void addTxImlog(Context context) {
        // The IM SDK's configured log folder; only .xlog and .mmap3 files from it are queued.
        String txImLog = TIMManager.getInstance().getSdkConfig().getLogPath();
        AsyncBaseLogs.makeELog("addTxImlog--->" + txImLog);
        File path = fetchOprationLogFiles(txImLog);
        if(path==null)return;
        fetchTxImFiles(path,txImLog);
    }

    private void addTxTrtcLog(Context context) {
        // Internal files folder "log/liteav", filtered with the same .xlog/.mmap3 rule as the IM
        // logs.
        String txim = context.getFilesDir() + "/log/liteav";
        AsyncBaseLogs.makeELog("addTxTrtcLog--->" + txim);
        File path = fetchOprationLogFiles(txim);
        if(path==null)return;
        fetchTxImFiles(path,txim);
    }


    /**
     * Not recursive: subfolders are skipped. The queued path is dirPath + "/" + name, and
     * listFiles gives no guaranteed order, so upload order can vary.
     */
    private void fetchOprationFiles(File path,String dirPath){
        File[] files = path.listFiles();
        if(files!=null && files.length>0){
            for(File file:files){
                if(file.isDirectory())continue;
                String name = file.getName();
                if(name.endsWith(".txt")){
                    String localPath = dirPath + "/" + name;
                    operationFiles.add(localPath);
                }
            }
        }
    }

    /**
     * 获取腾讯日志文件
     */
    private void fetchTxImFiles(File path,String dirPath){
        // Keeps files ending in .xlog or .mmap3 and skips folders.
        File[] files = path.listFiles();
        if(files!=null && files.length>0){
            for(File file:files){
                if(file.isDirectory())continue;
                String name = file.getName();
                if(name.endsWith(".xlog")||name.endsWith(".mmap3")){
                    String localPath = dirPath + "/" + name;
                    operationFiles.add(localPath);
                }
            }
        }
    }

    /**
     * Keeps only files ending in .log and skips folders.
     */
    private void fetchRongFiles(File path,String dirPath){
        File[] files = path.listFiles();
        if(files!=null && files.length>0){
            for(File file:files){
                if(file.isDirectory())continue;
                String name = file.getName();
                if(name.endsWith(".log")){
                    String localPath = dirPath + "/" + name;
                    operationFiles.add(localPath);
                }
            }
        }
    }

    /**
     * 获取融云的日志文件夹
     */
    private String fetchRongSdkLogPath(Context context){
        // Tries the Rong save path plus "rong_log", then the external files folder "rong_log",
        // then the internal files folder; "" is returned only if every lookup fails, and
        // fetchOprationLogFiles then returns null.
        String rongPath = "";
        if(!SavePathUtils.isSavePathEmpty()){
            rongPath = SavePathUtils.getSavePath() + File.separator + "rong_log";
        }else{
            File logDir = null;
            // getExternalFilesDir failures of this type are logged and treated like a missing
            // external folder.
            try {
                logDir = context.getExternalFilesDir("rong_log");
            }catch (ArrayIndexOutOfBoundsException e){
                e.printStackTrace();
            }
            if(logDir!=null){
                rongPath = logDir.getAbsolutePath();
            }else {
                try {
                    File externalDir = context.getFilesDir();
                    File sdkexternalDir = externalDir.getAbsoluteFile();
                    rongPath = sdkexternalDir + File.separator + "rong_log";
                }catch (Exception e){

                }
            }
        }
        return rongPath;
    }

    /**
     * 收集声网历史日志文件
     */
    private void fetchAgoraHistoryLogPath(Context context){
        // Creates the folder if it is missing, then queues the absolute path of each entry whose
        // name contains "agora_log_"; entries are not checked for being folders.
        String agolaPath = FileUtils.getSDCardRoot() + CallConfig.DIRPATH;
        File path = new File(agolaPath);
        if(!path.exists()){
            try {
                path.mkdirs();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        File[] files = path.listFiles();
        if(files!=null && files.length>0){
            for(int i = 0; i<files.length;i++){
                File file = files[i];
                if(file.exists() && file.getName().contains("agora_log_") ){
                    operationFiles.add(file.getAbsolutePath());
                }
            }
        }
    }


    /**
     * 获取声网sdk日志文件路径
     */
    private String fetchAgoraCacheSdkLogPath(Context context){
        // Same fallback order as fetchRongSdkLogPath but names the single file agorasdk.log;
        // whether that file exists is not checked.
        String agoraPath = "";
        if(!SavePathUtils.isSavePathEmpty()){
            agoraPath = SavePathUtils.getSavePath() + File.separator + "agorasdk.log";
        }else{
            File logDir = null;
            try {
                logDir = context.getExternalFilesDir("");
            }catch (ArrayIndexOutOfBoundsException e){
                e.printStackTrace();
            }
            if(logDir!=null){
                agoraPath = logDir.getAbsolutePath() + "/agorasdk.log";
            }else {
                try {
                    File externalDir = context.getFilesDir();
                    File sdkexternalDir = externalDir.getAbsoluteFile();
                    agoraPath = sdkexternalDir + File.separator + "agorasdk.log";
                }catch (Exception e){

                }
            }
        }
        return agoraPath;
    }


    /**
     * Picks the endpoint by user type. Example with three files: index 0 succeeds, so allSize 1
     * sends index 1, then allSize 2 sends index 2, and allSize 3 is not below 3, so the run stops.
     */
    private void uploadFileToService(final String path){
        try {
            if(UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                call = NetService.getInstance().userUploadLog(path);
                uploadFilesNoLoding(call, new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String result) {
                        allSize++;
                        if(allSize<operationFiles.size()){
                            // The next upload is started before this file's copy is deleted.
                            uploadFileToService(operationFiles.get(allSize));
                        }
                        deleteLocalCacheFile(path);
                    }

                    @Override
                    public void uploadImageFailed(int errorCode) {
                        // A failure deletes this file's copy but does not advance allSize, so
                        // files after it are not sent in this run.
                        deleteLocalCacheFile(path);
                    }

                    @Override
                    public void uploadImageFailed(int errorCode, String msg) {
                        deleteLocalCacheFile(path);
                    }
                });
            }else{
                uploadFilesNoLoding(NetService.getInstance().girlUpload(path), new UploadImageListener() {
                    @Override
                    public void uploadImageSuccess(String result) {
                        allSize++;
                        if(allSize<operationFiles.size()){
                            uploadFileToService(operationFiles.get(allSize));
                        }
                        deleteLocalCacheFile(path);
                    }

                    @Override
                    public void uploadImageFailed(int errorCode) {
                        deleteLocalCacheFile(path);
                    }

                    @Override
                    public void uploadImageFailed(int errorCode, String msg) {
                        deleteLocalCacheFile(path);
                    }
                });
            }
        }catch (OpensnsException e1){
            e1.printStackTrace();
        }
    }


    /**
     * Matches by exact string, so only copies listed in localFiles are deleted and original log
     * files are left alone. If the same path appears twice, the last match is removed.
     */
    private void deleteLocalCacheFile(String upLoadPath){
        int selectIndex = -1;
        for(int i = 0;i<localFiles.size();i++){
            if(localFiles.get(i).equals(upLoadPath)){
                selectIndex = i;
            }
        }
        if(selectIndex!=-1){
            String localPath = localFiles.get(selectIndex);
            localFiles.remove(selectIndex);
            FileUtils.deleteFile(localPath);
        }
    }




    /**
     * Empty override: the stored call and both lists are left untouched when the presenter is
     * destroyed.
     */
    @Override
    public void onDestroy() {

    }
}
