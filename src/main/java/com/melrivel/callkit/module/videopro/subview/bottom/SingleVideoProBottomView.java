/*
 * Bottom bar with a change button and a call button. initUI binds both after the layout is
 * inflated, and each click writes an error-level log line and then calls the matching listener
 * method if a listener is set.
 */
package com.melrivel.callkit.module.videopro.subview.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.melrivel.callkit.R;

public class SingleVideoProBottomView extends FrameLayout {


    // 换一个按钮
    private ImageView changeBtn;

    // 拨打电话
    private ImageView callBtn;


    /**
     * Can be set or replaced at any time; each click reads the field at that moment.
     */
    public void setSingleVideoProBottomViewLisenter(SingleVideoProBottomViewLisenter iSingleVideoProBottomViewListener) {
        this.iSingleVideoProBottomViewListener = iSingleVideoProBottomViewListener;
    }

    /**
     * bottom事件回调
     */
    private SingleVideoProBottomViewLisenter iSingleVideoProBottomViewListener;


    public SingleVideoProBottomView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.video_pro_bottom_view, this);
        initUI();
    }


    public SingleVideoProBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.video_pro_bottom_view, this);
        initUI();
    }

    /**
     * findViewById only finds these buttons after the layout has been inflated into this view, so
     * both constructors inflate first and then call initUI.
     */
    private void initUI(){
        changeBtn = (ImageView) findViewById(R.id.video_pro_change_btn);
        callBtn =(ImageView) findViewById(R.id.video_pro_call_btn);

        changeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
              // 换一个按钮
                AsyncBaseLogs.makeELog("changeBtn--->");
                // Without a listener the tap is still logged but goes nowhere.
                if (iSingleVideoProBottomViewListener != null) {
                    iSingleVideoProBottomViewListener.onSingleVideoProBottomChange();
                }
            }
        });

        callBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 发起通话按钮
                AsyncBaseLogs.makeELog("changeBtn--->2");
                // Same null check as the change button, so a tap made before a listener is set is
                // dropped.
                if (iSingleVideoProBottomViewListener != null) {
                    iSingleVideoProBottomViewListener.onSingleVideoProBottomCall();
                }
            }
        });
    }




    /**
     * 底部按钮对外回调
     */
    public interface SingleVideoProBottomViewLisenter{
        /**
         * Called for changeBtn.
         */
        void onSingleVideoProBottomChange();

        /**
         * Called for callBtn.
         */
        void onSingleVideoProBottomCall();
    }
}
