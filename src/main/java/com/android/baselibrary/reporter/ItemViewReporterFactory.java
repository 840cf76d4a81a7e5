package com.android.baselibrary.reporter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes the exposure reporter of a list.
 */
public class ItemViewReporterFactory {

    public static ItemViewReporterApi getItemReporter(RecyclerView recyclerView) {
        return new RecyclerViewItemReporter(recyclerView);
    }
}
