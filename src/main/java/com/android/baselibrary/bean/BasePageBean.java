package com.android.baselibrary.bean;

import com.google.gson.annotations.SerializedName;

/**
 * One page of a paged list: whether it is the last page.
 */
public class BasePageBean {

    @SerializedName("is_last_page")
    private boolean lastPage;

    public boolean isLastPage() {
        return lastPage;
    }
}
