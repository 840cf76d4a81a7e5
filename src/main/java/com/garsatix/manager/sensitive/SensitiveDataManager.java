/*
 * Keeps a local set of sensitive-word lists up to date. requestBlackWord asks the server for the
 * latest version and three zip urls. When the server version is newer than the one stored under
 * VERSION_KEY, startDownZipFile downloads the three zips in parallel on a background thread and
 * unpacks each into its own directory from SimpleKWSeekerProcessor. It then waits for all three,
 * reloads the word data, and saves the new version only if all three unpacked. Because a partial
 * update leaves the stored version unchanged, the next request retries it.
 */
package com.garsatix.manager.sensitive;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.baselibrary.bean.SensitiveZipBean;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.melrivel.common.util.AppSPUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Enumeration;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SensitiveDataManager {

    /**
     * Preference key holding the version of the last full update, stored as a decimal string.
     */
    private static final String VERSION_KEY = "sensitive_version";

    /**
     * Nothing stored yields "-1", so any server version of 0 or more counts as newer; the only
     * shown writer stores String.valueOf(int), which parseInt reads back.
     */
    public static int version(){
        String version = (String) AppSPUtils.get(VERSION_KEY, "-1");
        return Integer.parseInt(version);
    }

    /**
     * 接口调用 下载更新黑名单敏感词库
     */
    public static void requestBlackWord(){

        // Anonymous presenter with an empty onDestroy, built only to issue the request.
        BasePresenter basePresenter = new BasePresenter() {
            @Override
            public void onDestroy() {
            }
        };

        try {
            basePresenter.requestDateNoLog(NetService.getInstance().appBlackWord(), new BaseCallBack() {

                @Override
                public void onSuccess(Object o) {
                    // The response body is expected to be a SensitiveZipBean; any other type
                    // throws ClassCastException here.
                    SensitiveZipBean sensitiveZipBean = (SensitiveZipBean) o;
                    // Stops when the local copy is current, e.g. stored 5 and server 5; stored -1
                    // and server 3 goes on.
                    if(version() >= sensitiveZipBean.getData().getVersion()){
                        return;
                    }

                    // All three urls are required; if any is empty nothing is downloaded and the
                    // stored version stays as it was.
                    if (TextUtils.isEmpty(sensitiveZipBean.getData().getBlack()) || TextUtils.isEmpty(sensitiveZipBean.getData().getBlack_equal()) || TextUtils.isEmpty(sensitiveZipBean.getData().getShine())) {
                        return;
                    }

                    startDownZipFile(sensitiveZipBean.getData().getVersion(),sensitiveZipBean.getData().getBlack(),sensitiveZipBean.getData().getBlack_equal(),sensitiveZipBean.getData().getShine());
                }

                // Failures are ignored; the unchanged stored version means a later call tries
                // again.
                @Override
                public void onFaild(Object o) {

                }

                @Override
                public void onNetWorkError(String s) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    private static void startDownZipFile(final int version, final String blackPath, final String blackEqualPath, final String shinePath) {

        // A separate thread, because countDownLatch.await below blocks until all three downloads
        // report.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // One flag per list, set by the download callbacks; the latch's countDown and
                // await make those writes visible to the code that runs after await.
                final boolean[] downSuc = {false,false,false};

                // Count of 3, one per download; each listener method, success or failure, counts
                // down once.
                final CountDownLatch countDownLatch = new CountDownLatch(3);
                new SensitiveDownUtil(SimpleKWSeekerProcessor.SENSITIVE_PARENT_PATH, new SensitiveDownUtil.SensitiveDownUtilListener() {
                    @Override
                    public void finishDownload(File file) {
                        // The old directory is removed first so stale files cannot mix with the
                        // new ones; unZipFile deletes the destination again on an IOException, so
                        // exists() afterwards serves as the success test.
                        deleteDir(new File(SimpleKWSeekerProcessor.blackContainPath()));
                        unZipFile(file,SimpleKWSeekerProcessor.blackContainPath());
                        downSuc[0] = new File(SimpleKWSeekerProcessor.blackContainPath()).exists();
                        countDownLatch.countDown();
                    }

                    @Override
                    public void failedDownload(File file) {
                        countDownLatch.countDown();
                    }
                }).startDownload(blackPath);
                new SensitiveDownUtil(SimpleKWSeekerProcessor.SENSITIVE_PARENT_PATH, new SensitiveDownUtil.SensitiveDownUtilListener() {
                    @Override
                    public void finishDownload(File file) {
                        deleteDir(new File(SimpleKWSeekerProcessor.blackEqualPath()));
                        unZipFile(file,SimpleKWSeekerProcessor.blackEqualPath());
                        downSuc[1] = new File(SimpleKWSeekerProcessor.blackEqualPath()).exists();
                        countDownLatch.countDown();
                    }

                    @Override
                    public void failedDownload(File file) {
                        countDownLatch.countDown();
                    }
                }).startDownload(blackEqualPath);
                new SensitiveDownUtil(SimpleKWSeekerProcessor.SENSITIVE_PARENT_PATH, new SensitiveDownUtil.SensitiveDownUtilListener() {
                    @Override
                    public void finishDownload(File file) {
                        deleteDir(new File(SimpleKWSeekerProcessor.weshinePath()));
                        unZipFile(file,SimpleKWSeekerProcessor.weshinePath());
                        downSuc[2] = new File(SimpleKWSeekerProcessor.weshinePath()).exists();
                        countDownLatch.countDown();
                    }

                    @Override
                    public void failedDownload(File file) {
                        countDownLatch.countDown();
                    }
                }).startDownload(shinePath);

                try {
                    countDownLatch.await();
                    // Reloads the word data even when some downloads failed, before the version is
                    // checked.
                    SimpleKWSeekerProcessor.newInstance().updateSensitiveDataSource();

                    Handler mainHandler = new Handler(Looper.getMainLooper());

                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The version is saved only when all three lists unpacked; otherwise
                            // it stays old, so the next request downloads all three again.
                            if(downSuc[0] && downSuc[1] && downSuc[2]){
                                AsyncBaseLogs.makeELog("save sensitive suc");
                                AppSPUtils.put(VERSION_KEY, String.valueOf(version));
                            }
                        }
                    });

                } catch (InterruptedException e) {
                    // When interrupted, the data is not reloaded and the version is not saved.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 解压文件
     * @param oldFile
     * @param destanationFileDir
     */
    private static void unZipFile(File oldFile,String destanationFileDir) {

        // Extracts each entry of oldFile under destanationFileDir, then deletes oldFile whether
        // extraction succeeded or not.
        ZipFile openedFile = null;
        try {
            openedFile = new ZipFile(oldFile);
            BufferedInputStream bufferedInput;
            byte data[] = new byte[1024];
            Enumeration<? extends ZipEntry> zipEntries = openedFile.entries();
            while (zipEntries.hasMoreElements()) {
                ZipEntry fileOfList = zipEntries.nextElement();
                // Skips entries whose resolved path lies outside the destination, e.g. a name such
                // as "../x"; an IOException from isInsideDir ends the loop through the outer
                // catch.
                if (!isInsideDir(new File(destanationFileDir),
                        new File(destanationFileDir, fileOfList.getName()))) {
                    continue;
                }
                if (fileOfList.isDirectory()) {

                    String zipPath = destanationFileDir + File.separator + fileOfList.getName();
                    //解决中文文件名乱码问题
                    zipPath = new String(zipPath.getBytes("8859_1"), "GB2312");

                    File file = new File(zipPath);
                    if (!isInsideDir(new File(destanationFileDir), file)) {
                        continue;
                    }
                    // mkdir creates only the last level, so a parent directory must already exist.
                    file.mkdir();
                } else {
                    // A name with no "/" resolves to the destination path itself, so a top-level
                    // entry is written as a file at destanationFileDir.
                    File outFile = getRealFileName(destanationFileDir, fileOfList.getName());
                    if (!isInsideDir(new File(destanationFileDir), outFile)) {
                        continue;
                    }
                    // The output stream is opened before the try, and the nested finally closes it
                    // even when opening or closing the input fails.
                    BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(
                            new FileOutputStream(outFile));
                    bufferedInput = null;
                    try {
                        bufferedInput = new BufferedInputStream(openedFile.getInputStream(fileOfList));
                        int length;
                        while ((length = bufferedInput.read(data, 0, 1024)) != -1) {
                            bufferedOutputStream.write(data, 0, length);
                        }
                    } finally {
                        try {
                            if (bufferedInput != null) {
                                bufferedInput.close();
                            }
                        } finally {
                            bufferedOutputStream.close();
                        }
                    }
                }

            }

        } catch (IOException e) {
            e.printStackTrace();
            // Any read or write error removes the whole destination, which the caller then sees as
            // a failure.
            deleteDir(new File(destanationFileDir));

        } finally {
            if (openedFile != null) {
                try {
                    openedFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        deleteDir(oldFile);

    }

    /**
     * Canonical paths resolve ".." and links; adding the separator keeps a sibling such as base
     * "/d/w" from matching "/d/w2", while the base itself is accepted.
     */
    private static boolean isInsideDir(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        return targetPath.equals(basePath) || targetPath.startsWith(basePath + File.separator);
    }

    /**
     * For "a/b/c.txt" it creates baseDir/a/b and returns baseDir/a/b/c.txt, decoding each segment
     * from ISO-8859-1 bytes to GB2312; without "/" it returns baseDir unchanged.
     */
    private static File getRealFileName(String baseDir, String absFileName) {
        String[] dirs = absFileName.split("/");
        File ret = new File(baseDir);
        if (dirs.length > 1) {
            for (int i = 0; i < dirs.length - 1; i++) {
                String toDir = dirs[i];
                //解决中文文件名乱码问题
                try {
                    toDir = new String(toDir.getBytes("8859_1"), "GB2312");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                ret = new File(ret, toDir);
            }
            if(!ret.exists()) {
                ret.mkdirs();
            }
            absFileName = dirs[dirs.length-1];
            //解决中文文件名乱码问题
            try {
                absFileName = new String(absFileName.getBytes("8859_1"), "GB2312");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ret = new File(ret, absFileName);
        }
        return ret;
    }

    /**
     * 递归删除
     * @param dir
     */
    private static void deleteDir(File dir) {
        if (!dir.exists()) {
            return;
        }
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles returns null on an I/O error; in that case, or when the directory is
            // empty, the directory is deleted at once.
            if (files == null || files.length == 0) {
                dir.delete();
                return;
            }
            for (int i = 0; i < files.length; i++) {
                deleteDir(files[i]);
            }
        }

        // Deletes a plain file, or a directory once its children are gone; the results of delete
        // are ignored.
        dir.delete();

    }

}
