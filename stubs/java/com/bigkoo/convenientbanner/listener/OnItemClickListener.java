// Stand-in for com.bigkoo.convenientbanner.listener.OnItemClickListener (ConvenientBanner): a tap
// on the banner page at a data position. Written from the app's callers.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
