// Stand-in for the IM kit's message list (io.rong.imkit.widget.AutoRefreshListView): a ListView
// that keeps the newest item at the bottom in view.
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class AutoRefreshListView extends ListView {
    public AutoRefreshListView(Context context) {
        this(context, null);
    }

    public AutoRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTranscriptMode(TRANSCRIPT_MODE_NORMAL);
        setStackFromBottom(false);
    }
}
