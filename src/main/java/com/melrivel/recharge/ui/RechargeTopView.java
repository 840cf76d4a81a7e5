/*
 * A RelativeLayout that inflates recharge_top_view into itself and keeps a reference to its money
 * TextView, so callers set the shown amount through setMoney.
 */
package com.melrivel.recharge.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrivel.sleep.recharge.R;

public class RechargeTopView extends RelativeLayout
{
    private TextView moneyView;

    public RechargeTopView(Context context)
    {
        super(context);

        // Inflating with this view as root attaches the layout's children directly, which lets
        // findViewById below find the text view.
        LayoutInflater.from(context).inflate(R.layout.recharge_top_view,this);
        moneyView = findViewById(R.id.recharge_money_view);
    }

    public RechargeTopView(Context context,AttributeSet attrs)
    {
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.recharge_top_view,this);
        moneyView = findViewById(R.id.recharge_money_view);
    }

    /**
     * The string is shown as given, so callers must format the amount themselves.
     */
    public void setMoney(String money)
    {
        moneyView.setText(money);
    }
}
