/*
 * One row of the scrolling banner: two circular user avatars, a scrolling text line, an optional
 * button icon with button text, and two decoration images. showInfo fills the views from a
 * HomeScrollAdItemBean and keeps that bean. The click handler on the ad area hands the kept bean
 * to the listener.
 */
package com.lanvelor.module.home.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.lanvelor.R;
import com.melrivel.common.entity.home.HomeScrollAdBean;

public class HomeScrollAdItem extends FrameLayout{

    private ImageView ivUserLeft;
    private ImageView ivUserRight;
    private ImageView ivWings;
    private ImageView ivTt;
    private TextView tvContent;
    private ImageView ivIcon;
    private TextView tvAdText;
    private HomeScrollAdBean.HomeScrollAdItemBean item;
    private HomeScrollAdItemListener listener;
    private LinearLayout ivAd;

    public void setListener(HomeScrollAdItemListener listener) {
        this.listener = listener;
    }

    public HomeScrollAdItem(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_home_scroll_ad,this);
        initUI();
    }
    public HomeScrollAdItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_home_scroll_ad,this);
        initUI();
    }

    private void initUI(){
        ivWings = findViewById(R.id.iv_wings);
        ivUserLeft = findViewById(R.id.iv_user_left);
        ivUserRight = findViewById(R.id.iv_user_right);
        ivTt = findViewById(R.id.iv_tt);
        tvContent = findViewById(R.id.tv_content);
        ivIcon = findViewById(R.id.iv_scroll_icon);
        tvAdText = findViewById(R.id.tv_scroll_btn);
        ivAd = findViewById(R.id.iv_ad);
        // The bean is read when the click happens, so this reports the bean showInfo set last, or
        // null if showInfo has not run.
        ivAd.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onClickItem(item);
                }
            }
        });
    }

    public void showInfo(HomeScrollAdBean.HomeScrollAdItemBean item){
        this.item = item;
        // The avatars come from the bean's from_dto and to_dto. Each uses the same default image
        // as placeholder and on error.
        GlideUtils.getInstance().LoadContextCircleBitmapNoCache(getContext(),
                item.getFrom_dto().headImg,ivUserLeft,R.mipmap.touxiang2,R.mipmap.touxiang2);
        GlideUtils.getInstance().LoadContextCircleBitmapNoCache(getContext(),
                item.getTo_dto().headImg,ivUserRight,R.mipmap.touxiang2,R.mipmap.touxiang2);
        // A TextView runs a marquee only while selected, so selecting it lets the text scroll when
        // marquee ellipsizing is set.
        tvContent.setSelected(true);
        tvContent.setText(item.getInfo().scrollingText);
        tvAdText.setText(item.getInfo().buttonContent);
        // The icon appears only when the icon URL is non-empty. GONE frees its space for the
        // button text.
        if(!TextUtils.isEmpty(item.getInfo().buttonIcon)){
            ivIcon.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(ivIcon.getContext(),item.getInfo().buttonIcon,ivIcon,0,0);
        }else{
            ivIcon.setVisibility(View.GONE);
        }

        // Type 0 hides the wings and tt images but keeps their space through INVISIBLE, and type 1
        // shows them. Any other value leaves their visibility as it was.
        if(item.getInfo().headViewType == 0){
            ivWings.setVisibility(INVISIBLE);
            ivTt.setVisibility(INVISIBLE);
        }else if(item.getInfo().headViewType == 1){
            ivWings.setVisibility(VISIBLE);
            ivTt.setVisibility(VISIBLE);
        }
    }

    public interface HomeScrollAdItemListener{
        void onClickItem(HomeScrollAdBean.HomeScrollAdItemBean item);
    }

}
