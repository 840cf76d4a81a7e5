package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;

public class ChatAdBean extends BaseBean {
    public static class AdInfoBean {
    }
}
