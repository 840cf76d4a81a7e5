package com.garsatix.manager.net.upload;

import com.android.baselibrary.bean.BaseBean;

/**
 * Reply to an image upload: data is the stored image's URL.
 */
public class UploadImageBean extends BaseBean {

    private String data;

    public String getData() {
        return data;
    }
}
