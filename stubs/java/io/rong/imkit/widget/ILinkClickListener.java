// Stand-in for the IM kit's link click callback (io.rong.imkit.widget.ILinkClickListener).
package io.rong.imkit.widget;

public interface ILinkClickListener {
    /** Returns true when the click was handled; otherwise the link opens as usual. */
    boolean onLinkClick(String link);
}
