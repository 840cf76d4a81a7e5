/*
 * A compound layout for composing a greeting: it inflates say_header_layout into itself, caches
 * its child views, and forwards taps and record-button touches to one
 * SayHelloHeadViewOnClickLisenter set by the host. The host drives the display back through the
 * public methods, which toggle two pairs of mutually exclusive panels: image present or absent
 * (mStateYesView/mStateNoView) and playback or record (mPlayContentView/mRecordContentView). Both
 * constructors inflate before initUI and initAction, because the lookups need the inflated
 * children and the listener wiring needs the lookups to be non-null. Until a listener is set,
 * clicks are ignored and record touches are consumed.
 */
package com.lanvelor.module.mine.hello.ui;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.FileUtils;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.KeyboradUtil;
import com.android.baselibrary.util.VersionUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;

public class SayHelloHeadView extends LinearLayout implements View.OnClickListener{

    private ImageView mImageBtn;
    private ImageView mImageView;
    private ImageView mRecordBtn;
    private ImageView mPlayBtn;
    private EditText mNameView;
    private RelativeLayout mCommitBtn;
    private TextView mRecordTimeView;
    private EditText mSayEditText;
    private RelativeLayout mRecordDeleteBtn;
    private RelativeLayout mImgDeleteBtn;
    private RelativeLayout mPlayContentView;
    private RelativeLayout mRecordContentView;
    private RelativeLayout mStateYesView;
    private RelativeLayout mStateNoView;
    private View mBgView;
    private ImageView mCloseView;
    private LinearLayout view_content;
    private SayHelloHeadViewOnClickLisenter iSayHelloHeadViewOnClickLisenter;

    public void setSayHelloHeadViewOnClickLisenter(SayHelloHeadViewOnClickLisenter iSayHelloHeadViewOnClickLisenter) {
        this.iSayHelloHeadViewOnClickLisenter = iSayHelloHeadViewOnClickLisenter;
    }

    public SayHelloHeadView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.say_header_layout, this);
        initUI();
        initAction();
    }

    public SayHelloHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.say_header_layout, this);
        initUI();
        initAction();
    }

    private void initUI(){
        mSayEditText = (EditText)findViewById(R.id.say_new_text);
        mImageBtn = (ImageView)findViewById(R.id.say_upload_btn);
        mImageView = (ImageView)findViewById(R.id.say_upload_img);
        mRecordBtn = (ImageView)findViewById(R.id.say_luyin_btn);
        mPlayBtn = (ImageView)findViewById(R.id.say_play_btn);
        mNameView = (EditText)findViewById(R.id.say_name);
        mCommitBtn = (RelativeLayout)findViewById(R.id.say_commit_btn);
        mImgDeleteBtn = (RelativeLayout)findViewById(R.id.say_img_delete_view);
        mRecordDeleteBtn = (RelativeLayout)findViewById(R.id.play_delete_btn);
        mRecordTimeView = (TextView)findViewById(R.id.say_time_count_view);
        mPlayContentView = (RelativeLayout)findViewById(R.id.say_play_back_view);
        mRecordContentView = (RelativeLayout)findViewById(R.id.luyin_back);
        mStateYesView = (RelativeLayout)findViewById(R.id.state_yes_view);
        mStateNoView = (RelativeLayout)findViewById(R.id.state_no_view);
        mBgView = findViewById(R.id.view_bg);
        mCloseView = (ImageView)findViewById(R.id.iv_close);
        view_content = findViewById(R.id.view_content);
    }

    private void initAction(){
       mImageBtn.setOnClickListener(this);
       // Recording uses a touch listener rather than a click listener, so the host receives each
       // raw MotionEvent and not just completed taps; the host's boolean decides whether the event
       // counts as handled.
       mRecordBtn.setOnTouchListener(new OnTouchListener() {
           @Override
           public boolean onTouch(View v, MotionEvent event) {
               if (iSayHelloHeadViewOnClickLisenter != null){
                   return iSayHelloHeadViewOnClickLisenter.onRecord(v, event);
               }
               // With no listener yet, the touch is still reported as handled, so it is not passed
               // on to the button's own touch handling.
               return true;
           }
       });
       mPlayBtn.setOnClickListener(this);
       mRecordDeleteBtn.setOnClickListener(this);
       mImgDeleteBtn.setOnClickListener(this);
       mCommitBtn.setOnClickListener(this);
       mBgView.setOnClickListener(this);
       mCloseView.setOnClickListener(this);
       // view_content has no branch in onClick, but giving it a click listener makes it clickable,
       // so taps inside the content area are consumed by it and do nothing.
       view_content.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (iSayHelloHeadViewOnClickLisenter == null){
            return;
        }
        if (v.getId() == R.id.say_upload_btn){
            iSayHelloHeadViewOnClickLisenter.onSelectImage();
        } else if (v.getId() == R.id.say_play_btn) {
            iSayHelloHeadViewOnClickLisenter.onTouchPlay();
        } else if (v.getId() == R.id.play_delete_btn) {
            iSayHelloHeadViewOnClickLisenter.onDeleteRecord();
        } else if (v.getId() == R.id.say_img_delete_view) {
            iSayHelloHeadViewOnClickLisenter.onDeleteImage();
        } else if (v.getId() == R.id.say_commit_btn) {
            // The name is checked after trimming, so a whitespace-only name is rejected with a
            // toast. The greeting text may be empty, and both values are passed to onCommit
            // untrimmed.
            if (TextUtils.isEmpty(mNameView.getText().toString().trim())){
                ToastUtil.showToast("请填写招呼语名称");
                return;
            }
            iSayHelloHeadViewOnClickLisenter.onCommit(mSayEditText.getText().toString(),
                    mNameView.getText().toString());
        } else if(v.getId() == R.id.iv_close) {
            // Both editors are asked to close the keyboard because either may hold focus; the
            // close button and the background tap lead to the same closeView call.
            KeyboradUtil.closeKeybord(mSayEditText);//关闭键盘
            KeyboradUtil.closeKeybord(mNameView);//关闭键盘
            iSayHelloHeadViewOnClickLisenter.closeView();
        } else if (v.getId() == R.id.view_bg) {
            KeyboradUtil.closeKeybord(mSayEditText);//关闭键盘
            KeyboradUtil.closeKeybord(mNameView);//关闭键盘
            iSayHelloHeadViewOnClickLisenter.closeView();
        }
    }

    /**
     * Drops focus from both editors without touching their text.
     */
    public void clearEditFocus(){
        mSayEditText.clearFocus();
        mNameView.clearFocus();
    }

    /**
     * Returns the view to its starting state: the record panel and no-image panel are shown, and
     * the timer text and both editors are emptied. mImageView's picture and mRecordTimeView's
     * visibility are left as they are.
     */
    public void clearEditAll(){
        mRecordTimeView.setText("");
        mPlayContentView.setVisibility(View.GONE);
        mRecordContentView.setVisibility(View.VISIBLE);
        mStateYesView.setVisibility(View.GONE);
        mStateNoView.setVisibility(View.VISIBLE);
        mSayEditText.setText("");
        mNameView.setText("");
    }

    /**
     * Loads the picked image into mImageView through GlideUtils, then switches to the
     * image-present panel.
     */
    public void loadImage(Uri uri){
        GlideUtils.getInstance().LoadContextBitmap(getContext(), uri, mImageView,0, 0);
        mStateYesView.setVisibility(View.VISIBLE);
        mStateNoView.setVisibility(View.GONE);
    }

    public void loadImage(String  uri){
        // When VersionUtils.isAndroidQ() holds, the string is first turned into a content Uri by
        // FileUtils.getImageContentUri before loading. Otherwise the string itself goes to
        // GlideUtils. In both cases the image-present panel is shown afterwards.
        if (VersionUtils.isAndroidQ()) {
            Uri uri2 = FileUtils.getImageContentUri(getContext(), uri);
            GlideUtils.getInstance().LoadContextBitmap(getContext(), uri2, mImageView, 0, 0);
        } else {
            GlideUtils.getInstance().LoadContextBitmap(getContext(), uri, mImageView, 0, 0);
        }
        mStateYesView.setVisibility(View.VISIBLE);
        mStateNoView.setVisibility(View.GONE);
    }

    /**
     * Makes the timer visible on every update, because clearEditAll only empties its text.
     */
    public void refreshRecordTime(String time){
        mRecordTimeView.setVisibility(View.VISIBLE);
        mRecordTimeView.setText(time);
    }

    /**
     * true shows the record panel and hides playback; false does the reverse. After any call,
     * exactly one of the two is visible.
     */
    public void hiddenPlayView(boolean hidden){
        if (hidden){
          mPlayContentView.setVisibility(View.GONE);
          mRecordContentView.setVisibility(View.VISIBLE);
        }else{
            mPlayContentView.setVisibility(View.VISIBLE);
            mRecordContentView.setVisibility(View.GONE);
        }
    }

    /**
     * Switches to the no-image panel without clearing the picture held in mImageView.
     */
    public void hiddenImageContent(){
        mStateYesView.setVisibility(View.GONE);
        mStateNoView.setVisibility(View.VISIBLE);
    }

    /**
     * Takes a drawable resource id for the play button's icon; the view keeps no playback state of
     * its own.
     */
    public void setPlayImage(int idImage){
        mPlayBtn.setImageResource(idImage);
    }

    /**
     * Callbacks implemented by the host. onRecord's return value becomes the touch listener's
     * result, so returning false lets the event go on to the button's own touch handling.
     */
    public interface SayHelloHeadViewOnClickLisenter{
        void onSelectImage();
        void onDeleteImage();
        boolean onRecord(View view, MotionEvent motionEvent);
        void onTouchPlay();
        void onDeleteRecord();
        void onCommit(String say,String name);
        void closeView();
    }
}
