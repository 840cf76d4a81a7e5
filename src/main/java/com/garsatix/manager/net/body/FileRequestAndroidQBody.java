package com.garsatix.manager.net.body;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import com.garsatix.manager.net.upload.UploadFileProgressListener;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Like FileRequestBody, for a content Uri (Android Q scoped storage): read through the content
 * resolver.
 */
public class FileRequestAndroidQBody extends RequestBody {

    private final Context context;
    private final int index;
    private final MediaType contentType;
    private final Uri uri;
    private final UploadFileProgressListener listener;

    public FileRequestAndroidQBody(Context context, int index, MediaType contentType, Uri uri, UploadFileProgressListener listener) {
        this.context = context;
        this.index = index;
        this.contentType = contentType;
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return contentType;
    }

    /**
     * The length that the provider reports, or -1 (sent chunked) when it does not know it.
     */
    @Override
    public long contentLength() {
        try (AssetFileDescriptor fd = context.getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return fd == null ? -1 : fd.getLength();
        } catch (IOException | RuntimeException e) {
            return -1;
        }
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try {
            ProgressWriter.copy(in, sink, index, contentLength(), listener);
        } finally {
            in.close();
        }
    }
}
