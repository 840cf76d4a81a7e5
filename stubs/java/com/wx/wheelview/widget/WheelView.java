// Stand-in for com.wx.wheelview.widget.WheelView (WheelView): the app uses only its Skin names, which
// pick how a wheel picker is decorated (None: no frame or divider). Written from the app's callers.
package com.wx.wheelview.widget;

public class WheelView {
    public enum Skin {
        None
    }
}
