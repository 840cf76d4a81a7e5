package com.garsatix.manager.net.body;

import com.garsatix.manager.net.upload.UploadFileProgressListener;

import java.io.IOException;
import java.io.InputStream;

import okio.BufferedSink;

/**
 * Copies an upload part to the request and reports the bytes sent after each chunk.
 */
final class ProgressWriter {

    private static final int CHUNK = 8 * 1024;

    private ProgressWriter() {
    }

    static void copy(InputStream in, BufferedSink sink, int index, long total, UploadFileProgressListener listener) throws IOException {
        byte[] buffer = new byte[CHUNK];
        long sent = 0;
        int read;
        while ((read = in.read(buffer)) != -1) {
            sink.write(buffer, 0, read);
            sent += read;
            if (listener != null) {
                listener.onProgress(index, sent, total);
            }
        }
        sink.flush();
    }
}
