/*
 * Inflates the recharge prompt and forwards taps on its recharge button and its close area to one
 * listener. A tap that arrives while no listener is set does nothing.
 */
package com.melrivel.callkit.module.video.recharge;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.callkit.R;

public class SingleVideoRechargeView extends RelativeLayout {



    // 充值按钮
    private TextView rechangeViewBt;

    private RelativeLayout rechargeClose;


    /**
     * The click handlers read this field on each tap, so the latest listener receives events, and
     * passing null turns them off.
     */
    public void setSingleVideoRechargeViewLisenter(SingleVideoRechargeViewLisenter iSingleVideoRechargeViewLisenter) {
        this.iSingleVideoRechargeViewLisenter = iSingleVideoRechargeViewLisenter;
    }

    /**
     * 充值事件回调
     */
    private SingleVideoRechargeViewLisenter iSingleVideoRechargeViewLisenter;


    /**
     * This is the only constructor, so the view is built in code; inflating it from XML would need
     * a (Context, AttributeSet) constructor.
     */
    public SingleVideoRechargeView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.recharge_view, this);
        rechangeViewBt = (TextView) findViewById(R.id.rechange_view_bt);
        rechargeClose =(RelativeLayout) findViewById(R.id.recharge_close);

        rechangeViewBt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iSingleVideoRechargeViewLisenter != null) {
                    iSingleVideoRechargeViewLisenter.onGotoRecharege();
                }
            }
        });
        rechargeClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iSingleVideoRechargeViewLisenter != null) {
                    iSingleVideoRechargeViewLisenter.onRechargeClose();
                }
            }
        });
    }

    /**
     * 充值框对外回调
     */
    public interface SingleVideoRechargeViewLisenter{
        /**
         * Fired by the recharge button.
         */
        void onGotoRecharege();

        /**
         * Fired by the close area.
         */
        void onRechargeClose();
    }

}
