package com.android.baselibrary.widget.headimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.baselibrary.R;
import com.android.baselibrary.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Crops a picture (the intent's data) to the square of its middle for an avatar. OK returns the
 * cropped JPEG's file uri as the result's data; cancel returns RESULT_CANCELED; a picture that
 * can't be read or written returns Crop.RESULT_ERROR (404) with the error under "error", as the
 * crop library does.
 */
public class ClipImageActivity extends Activity {

    /** Crop.RESULT_ERROR of com.soundcloud.android.crop. */
    private static final int RESULT_ERROR = 404;
    /** Longest side of the saved avatar. */
    private static final int MAX_SIZE = 640;

    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image_base);
        ImageView imageView = findViewById(R.id.clip_image_view);
        try {
            source = decode(getIntent().getData());
        } catch (Exception e) {
            finishWithError(e);
            return;
        }
        imageView.setImageBitmap(source);
        findViewById(R.id.clip_cancel_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.clip_commit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent data = new Intent();
                    data.setData(Uri.fromFile(saveSquare()));
                    setResult(RESULT_OK, data);
                    finish();
                } catch (Exception e) {
                    finishWithError(e);
                }
            }
        });
    }

    private Bitmap decode(Uri uri) throws Exception {
        if (uri == null) {
            throw new IllegalArgumentException("no picture to crop");
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = in == null ? null : BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IllegalArgumentException("not a picture: " + uri);
            }
            return bitmap;
        }
    }

    /**
     * The middle square of the picture, at most MAX_SIZE on a side, as a JPEG in the cache.
     */
    private File saveSquare() throws Exception {
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        if (side > MAX_SIZE) {
            square = Bitmap.createScaledBitmap(square, MAX_SIZE, MAX_SIZE, true);
        }
        File out = new File(FileUtils.getCachePath(this, "/clip"), "clip_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            square.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        }
        return out;
    }

    private void finishWithError(Exception e) {
        Intent data = new Intent();
        data.putExtra("error", e);
        setResult(RESULT_ERROR, data);
        finish();
    }
}
