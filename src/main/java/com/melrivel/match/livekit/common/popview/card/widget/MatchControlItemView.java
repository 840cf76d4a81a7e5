/*
 * One labeled row made of a title, a value text and an edit icon, inflated from its own layout and
 * bound in initViews; the owner sets the title once and updates the value and icon as data
 * arrives.
 */
package com.melrivel.match.livekit.common.popview.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrivel.match.R;

public class MatchControlItemView extends LinearLayout {

    private TextView titleView;
    private TextView valueView;
    private ImageView iconView;

    public MatchControlItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_condition_control_layout, this);
        initViews();
    }

    public MatchControlItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_condition_control_layout, this);
        initViews();
    }

    private void initViews(){
        titleView = (TextView)findViewById(R.id.match_condition_title);
        valueView = (TextView)findViewById(R.id.match_condition_value);
        iconView = (ImageView)findViewById(R.id.match_condition_edit_icon_view);
    }

    /**
     * INVISIBLE rather than GONE keeps the icon's space, so the row's layout does not shift when
     * editing is turned off.
     */
    public void setEdit(boolean isedit){
        if (isedit){
            iconView.setVisibility(VISIBLE);
        }else {
            iconView.setVisibility(INVISIBLE);
        }
    }

    public void setTitle(String title){
        titleView.setText(title);
    }

    /**
     * Null or empty text is replaced by the "未设置" placeholder, so callers can pass missing values
     * unchecked.
     */
    public void setValue(String value){
        if (value != null && value.length() > 0){
            valueView.setText(value);
        }else {
            valueView.setText("未设置");
        }
    }

}
