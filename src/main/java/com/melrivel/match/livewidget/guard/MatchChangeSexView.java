/*
 * Inflates the match_change_sex_view layout into this RelativeLayout from either constructor, so
 * code and XML construction give the same children; initView runs afterwards but adds nothing.
 */
package com.melrivel.match.livewidget.guard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.melrivel.match.R;

public class MatchChangeSexView extends RelativeLayout{

    public MatchChangeSexView(Context context) {
        super(context);
        // Passing this as the root attaches the inflated views directly as children of this
        // layout.
        LayoutInflater.from(context).inflate(R.layout.match_change_sex_view,this);
        initView();
    }

    public MatchChangeSexView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_change_sex_view,this);
        initView();
    }

    private void initView(){

    }

}
