package com.android.baselibrary.widget.wheel;

import android.content.Context;

/**
 * The text of a price in the price wheel: "N金币".
 */
public class PriceWheelAdapter {

    public PriceWheelAdapter(Context context) {
    }

    public String getText(Object item) {
        return item + "金币";
    }
}
