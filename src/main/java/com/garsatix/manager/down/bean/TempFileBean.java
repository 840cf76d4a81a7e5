package com.garsatix.manager.down.bean;

import java.io.File;

/**
 * 一个要下载到本地的文件: 任务号、地址、保存的文件名, 下载后 localFile 为本地文件
 */
public class TempFileBean {
    private String taskId;
    private String url;
    private String fileName;
    private File localFile;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public File getLocalFile() {
        return localFile;
    }

    public void setLocalFile(File localFile) {
        this.localFile = localFile;
    }
}
