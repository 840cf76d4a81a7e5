package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;

public class SameSexActionBean extends BaseBean {
}
