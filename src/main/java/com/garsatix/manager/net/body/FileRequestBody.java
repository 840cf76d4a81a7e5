package com.garsatix.manager.net.body;

import com.garsatix.manager.net.upload.UploadFileProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file part of an upload that reports its progress while it is written: the listener gets the
 * part's index (given by the caller), the bytes sent so far and the file's length.
 */
public class FileRequestBody extends RequestBody {

    private final int index;
    private final MediaType contentType;
    private final File file;
    private final UploadFileProgressListener listener;

    public FileRequestBody(int index, MediaType contentType, File file, UploadFileProgressListener listener) {
        this.index = index;
        this.contentType = contentType;
        this.file = file;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ProgressWriter.copy(in, sink, index, contentLength(), listener);
        }
    }
}
