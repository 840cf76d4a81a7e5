/*
 * Shows a dismissible prompt bar with a tip line and an action button. Their text and the bar's
 * visibility depend on a numeric status and, for some statuses, on the current user type from
 * UserStorage. Each visibility change made through showFocusView, hidden or the close button is
 * reported through OnFocusStatusListener.onViewShowStatus, so the host can track whether the bar
 * is on screen. The listener is optional, and every callback is skipped when none is set.
 */
package com.melrivel.conversation.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.conversation.R;

public class FocusStatusView extends RelativeLayout implements View.OnClickListener{

    private Context mContext;
    private RelativeLayout main_view;
    private ImageView closeView;
    private TextView tipView;
    private TextView focusBtnView;
    /**
     * Optional; set through setOnFocusStatusListener and may be replaced, or cleared with null, at
     * any time.
     */
    private OnFocusStatusListener listener;

    public void setOnFocusStatusListener(OnFocusStatusListener listener){
        this.listener = listener;
    }
    /**
     * Both constructors inflate the layout into this view before initUI, because initUI looks up
     * the inflated children by id.
     */
    public FocusStatusView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_focus_status_layout, this);
        initUI();
    }

    public FocusStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_focus_status_layout, this);
        initUI();
    }


    /**
     * Caches the child views and sends clicks on the close and action views to onClick; the tip
     * view gets no listener.
     */
    private void initUI(){
        main_view = findViewById(R.id.main_view);
        closeView = findViewById(R.id.focus_close_view);
        tipView = findViewById(R.id.focus_tip);
        focusBtnView = findViewById(R.id.focus_btn);
        closeView.setOnClickListener(this);
        focusBtnView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing hides the bar first, then calls onCloseFocusView and then
        // onViewShowStatus(false); the action button only forwards onFocusClick and leaves
        // visibility unchanged.
        if (v.getId() == R.id.focus_close_view){
            setVisibility(GONE);
            if (listener != null){
                listener.onCloseFocusView();
                listener.onViewShowStatus(false);
            }
        }else if (v.getId() == R.id.focus_btn){
            if (listener != null){
                listener.onFocusClick();
            }
        }
    }

    /**
     * Maps status to a shown or hidden bar: 0 always shows, 10 shows only for UserType.NOMAL_USER,
     * 20 shows only for UserType.MARK_USER, and 40 always hides. Any other value, for example 30,
     * changes nothing and fires no callback, so the previous state stays.
     */
    public void showFocusView(int status){
        if (status == 0){
            tipView.setText("点关注，方便以后联系");
            focusBtnView.setText("关注");
            setVisibility(VISIBLE);
            if (listener != null){
                listener.onViewShowStatus(true);
            }
        }else if (status == 10){
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                tipView.setText("她已关注你，回关方便以后联系");
                focusBtnView.setText("回关");
                setVisibility(VISIBLE);
                if (listener != null){
                    listener.onViewShowStatus(true);
                }
            }else {
                setVisibility(GONE);
                if (listener != null){
                    listener.onViewShowStatus(false);
                }
            }
        }else if (status == 20){
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER){
                tipView.setText("他已关注你，回关方便以后联系");
                focusBtnView.setText("回关");
                setVisibility(VISIBLE);
                if (listener != null){
                    listener.onViewShowStatus(true);
                }
            }else {
                setVisibility(GONE);
                if (listener != null){
                    listener.onViewShowStatus(false);
                }
            }
        }else if (status == 40){
            setVisibility(GONE);
            if (listener != null){
                listener.onViewShowStatus(false);
            }
        }
    }

    /**
     * Hides the bar unconditionally and reports false, even when it was already gone.
     */
    public void hidden(){
        setVisibility(GONE);
        if (listener != null){
            listener.onViewShowStatus(false);
        }
    }

    /**
     * onViewShowStatus can fire with the same value twice in a row, for example when hidden() is
     * called on a bar that is already hidden.
     */
    public interface OnFocusStatusListener {
        void onFocusClick();
        void onCloseFocusView();
        void onViewShowStatus(boolean isShow);
    }


}
