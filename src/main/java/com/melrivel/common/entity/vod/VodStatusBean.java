package com.melrivel.common.entity.vod;

import com.android.baselibrary.bean.BaseBean;

public class VodStatusBean extends BaseBean {
}
