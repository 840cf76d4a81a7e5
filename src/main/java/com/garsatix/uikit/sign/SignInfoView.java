/*
 * Shows one day's tile of a sign-in week, with a day-number image, a picture, a caption, a
 * finished marker and a background. Every constructor calls init, which inflates sign_info_view
 * once and keeps references to its children. Those children therefore exist before any setSignInfo
 * call, which refills them from a SignDataBean.
 */
package com.garsatix.uikit.sign;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.garsatix.uikit.R;
import com.garsatix.uikit.sign.bean.SignDataBean;

public class SignInfoView extends FrameLayout {
    private TextView textView;
    private RelativeLayout finishView;
    private RelativeLayout rootView;
    private ImageView numView;
    private ImageView imageView;
    /**
     * Day images are indexed by tile position: index 0 gives ic_sign_num1 and index 6 gives
     * ic_sign_num7. A num outside 0..6 makes setSignInfo throw ArrayIndexOutOfBoundsException.
     */
    private int[] numImageRes = {
            R.mipmap.ic_sign_num1,
            R.mipmap.ic_sign_num2,
            R.mipmap.ic_sign_num3,
            R.mipmap.ic_sign_num4,
            R.mipmap.ic_sign_num5,
            R.mipmap.ic_sign_num6,
            R.mipmap.ic_sign_num7
    };

    public SignInfoView(Context context) {
        super(context);
        init(context);
    }

    public SignInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SignInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SignInfoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated with a null parent, so its root gets layout params only when
        // addView attaches it. The cast requires the layout root to be a RelativeLayout.
        rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.sign_info_view, null);
        numView = rootView.findViewById(R.id.sign_num);
        imageView = rootView.findViewById(R.id.sign_image);
        textView = rootView.findViewById(R.id.sign_text);
        finishView = rootView.findViewById(R.id.sign_finish);
        addView(rootView);
    }

    /**
     * The finished overlay depends on hasSign alone. The selected background needs isSigning true
     * and hasSign false, so signing=true with hasSign=true still gets the plain background.
     */
    public void setSignInfo(int num, SignDataBean dataBean) {
        numView.setImageResource(numImageRes[num]);
        GlideUtils.getInstance().LoadContextBitmap(getContext(), dataBean.getImageUrl(), imageView, 0, 0);
        textView.setText(dataBean.getText());
        if (dataBean.isHasSign()) {
            finishView.setVisibility(View.VISIBLE);
        } else {
            finishView.setVisibility(View.GONE);
        }
        if (dataBean.isSigning() && !dataBean.isHasSign()) {
            rootView.setBackgroundResource(R.drawable.bg_sign_week_selected);
        } else {
            rootView.setBackgroundResource(R.drawable.bg_sign_week_info);
        }
    }

}
