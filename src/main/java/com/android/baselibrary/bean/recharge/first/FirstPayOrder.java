/*
 * Serializable payment option: a pay type string plus a flag saying whether it is selected.
 */
package com.android.baselibrary.bean.recharge.first;

import java.io.Serializable;

public class FirstPayOrder implements Serializable {
    private String pay_type;
    /**
     * Starts false; setSelect is the only way to change it.
     */
    private boolean select = false;

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
