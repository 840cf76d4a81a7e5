/*
 * Shows one ranking entry: an avatar over a sized background with a name and a score, or a hidden
 * cover when the entry is anonymous. The attribute constructor binds the child views and sizes the
 * avatar background from the image_width attribute. refreshData then fills the views from one
 * DataList bean.
 */
package com.melrivel.match.livekit.common.page.guard.pair.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.common.entity.match.list.MatchGirlSortBean;
import com.melrivel.match.R;

public class MatchRankItemView extends FrameLayout {
    private ImageView imageView;
    private TextView textView;
    private TextView subTextView;
    private FrameLayout bgView;
    private FrameLayout flHidden;
    private TextView tvMe;
    private Context mContext;

    public MatchRankItemView(Context context) {
        super(context);
        this.mContext = context;
        // This constructor only inflates the layout and leaves the child fields unset, so
        // refreshData needs an instance built through the attribute constructor.
        LayoutInflater.from(context).inflate(R.layout.item_rank_layout, this);
    }

    public MatchRankItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_rank_layout, this);
        bgView = (FrameLayout) findViewById(R.id.match_rank_image_bg_view);
        imageView = (ImageView) findViewById(R.id.match_rank_image_view);
        textView = (TextView) findViewById(R.id.match_rank_name_view);
        subTextView = (TextView) findViewById(R.id.match_rank_score_view);
        flHidden = (FrameLayout) findViewById(R.id.fl_hidden);
        tvMe = (TextView) findViewById(R.id.tv_me);
        // 获取属性
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MatchRankItemView);

        // 初始化变量
        int item_image_width = arr.getInt(R.styleable.MatchRankItemView_image_width, 68);
        // The TypedArray is recycled after the width is read; the width defaults to 68 when the
        // attribute is missing.
        arr.recycle();
        makeBgLayoutParams(item_image_width);
    }

    /**
     * Width and height get the same value, so the background is square. The dp value is converted
     * to pixels by ScreenUtils.dip2px and written into the view's existing layout params object.
     */
    private void makeBgLayoutParams( int image_width) {
        FrameLayout.LayoutParams bgParams = (FrameLayout.LayoutParams) bgView
                .getLayoutParams();
        bgParams.width = ScreenUtils.dip2px(BaseApplication.getInstance(),image_width);
        bgParams.height = ScreenUtils.dip2px(BaseApplication.getInstance(),image_width);
    }




    public void refreshData(MatchGirlSortBean.DataList bean) {

        textView.setText(bean.getName());
        // Joining with an empty string turns the score into display text.
        subTextView.setText("" + bean.getSumscore() );
        // The avatar loads even for anonymous entries, and the branch below then hides it.
        GlideUtils.getInstance().LoadContextBitmap(mContext, bean.getHeadImg(), imageView, R.mipmap.icon_gurad_defult, R.mipmap.icon_gurad_defult);
        // Anonymous entries hide the avatar but keep its space, and they show the hidden cover;
        // the "me" badge appears only when the anonymous entry is the current user.
        if (bean.is_anonymous) {
            flHidden.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.INVISIBLE);
            if (bean.is_me) {
                tvMe.setVisibility(View.VISIBLE);
            } else {
                tvMe.setVisibility(View.INVISIBLE);
            }
        } else {
            // Both overlays are cleared, so an item that showed an anonymous entry before displays
            // normally again.
            flHidden.setVisibility(View.INVISIBLE);
            tvMe.setVisibility(View.INVISIBLE);
            imageView.setVisibility(View.VISIBLE);
        }
    }
}
