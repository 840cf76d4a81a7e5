/*
 * A permission callback whose hooks are all empty by default, so subclasses override only what
 * they need.
 */
package com.melrivel.callkit.permisson;

import com.android.baselibrary.widget.dialog.PermissonDialog;

public abstract class CallPermissonCallBack {

    public void showDialog(PermissonDialog dialog){}

    public void hasNoPermisson(){}

    public void hasPermisson(){}

}
