/*
 * A frame layout that inflates a login background layout into itself and then puts a fixed image
 * into that layout's background image view. The one-argument constructor inflates
 * login_duochat_animation_layout and the two-argument one inflates login_animation_layout, so
 * initUI needs de_img_backgroud in whichever layout was inflated.
 */
package com.lanvelor.module.login.ui;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvelor.R;

public class LoginDuochatView extends FrameLayout {
    private Handler mHandler;
    private ImageView mImageView;
    private Context mContext;

    public LoginDuochatView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.login_duochat_animation_layout, this);
        mContext = context;
        initUI();
    }

    public LoginDuochatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.login_animation_layout, this);
        mContext = context;
        initUI();
    }

    /**
     * Returns one handler, created on the first call and reused after. The no-argument Handler
     * constructor binds to the calling thread's looper, so the first call must come from a thread
     * that has one.
     */
    @Override
    public Handler getHandler() {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        return mHandler;
    }

    private void initUI() {
        mImageView = (ImageView) findViewById(R.id.de_img_backgroud);
        mImageView.setImageResource(R.mipmap.duochat_login_bg);
    }
}
