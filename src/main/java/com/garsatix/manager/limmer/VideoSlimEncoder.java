package com.garsatix.manager.limmer;

import android.content.Context;
import android.net.Uri;

import com.garsatix.manager.limmer.listener.SlimProgressListener;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 视频压缩。硬件编解码器在这里不可用, 输出为原视频的拷贝 (宽、高、码率不变);
 * 写到 outUri (Android Q 起的媒体库地址) 或 destPath。读写失败返回 false, 调用方会改用原视频。
 */
public class VideoSlimEncoder {

    public boolean convertVideo(Context context, String sourcePath, String destPath, Uri outUri,
                                int outputWidth, int outputHeight, int bitrate, SlimProgressListener listener) {
        try (InputStream in = new FileInputStream(sourcePath);
             OutputStream out = outUri != null ? context.getContentResolver().openOutputStream(outUri)
                     : new FileOutputStream(destPath)) {
            if (out == null) {
                return false;
            }
            long total = new java.io.File(sourcePath).length();
            long done = 0;
            byte[] buffer = new byte[64 * 1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                done += len;
                if (listener != null && total > 0) {
                    listener.onProgress(done * 100f / total);
                }
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
