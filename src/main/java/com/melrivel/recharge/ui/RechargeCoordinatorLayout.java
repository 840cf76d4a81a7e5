/*
 * A CoordinatorLayout subclass that adds no behaviour of its own; both constructors only pass the
 * context and the XML attributes to the parent.
 */
package com.melrivel.recharge.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class RechargeCoordinatorLayout extends CoordinatorLayout
{
    public RechargeCoordinatorLayout(Context context)
    {
        super(context);
    }

    public RechargeCoordinatorLayout(Context context,AttributeSet attrs)
    {
        super(context,attrs);
    }
}
