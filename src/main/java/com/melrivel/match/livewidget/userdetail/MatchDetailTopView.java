/*
 * A header bar that inflates a layout holding a status-bar spacer text view, a back-button area
 * and a title text view. Clicks on the back area go to an optional listener. Callers size the
 * spacer with setHeight and fill the title with setTitle.
 */
package com.melrivel.match.livewidget.userdetail;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchDetailTopView extends LinearLayout {

    private TextView statusTv;
    private RelativeLayout backBtn;
    private TextView titleView;


    public MatchDetailTopView(Context context) {
        super(context);
        // Inflating with this view as root attaches the layout's children to this LinearLayout, so
        // initUI must run after it for findViewById to find them.
        LayoutInflater.from(context).inflate(R.layout.match_detail_top_layout, this);
        initUI();
    }

    public MatchDetailTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_detail_top_layout, this);
        initUI();
    }

    private void initUI() {
        statusTv = (TextView) findViewById(R.id.detail_status_tv);
        backBtn = (RelativeLayout) findViewById(R.id.detail_left_layout);
        titleView = (TextView) findViewById(R.id.detail_title_text);

        backBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iDetailTopViewLisenter != null) {
                    iDetailTopViewLisenter.onClickBack();
                }
            }
        });
    }


    /**
     * Only a positive height on API 19 or later is applied. Zero, a negative value or an older
     * device leaves the spacer's layout height as it is.
     */
    public void setHeight(int statusBarHeight) {
        if(statusBarHeight>0) {
            // LayoutParams resolves to LinearLayout.LayoutParams, the nested class this subclass
            // inherits.
            LayoutParams lp = (LayoutParams) statusTv.getLayoutParams();
            if (lp != null&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                lp.height = statusBarHeight;
                statusTv.setLayoutParams(lp);
            }
        }
    }

    public void setTitle(String s) {
        titleView.setText(s);
    }

    public interface DetailTopViewLisenter {
        public void onClickBack();
    }

    /**
     * Stays null until setDetailTopViewLisenter is called. Back clicks are then ignored.
     */
    private DetailTopViewLisenter iDetailTopViewLisenter;

    public void setDetailTopViewLisenter(DetailTopViewLisenter iDetailTopViewLisenter) {
        this.iDetailTopViewLisenter = iDetailTopViewLisenter;
    }
}
