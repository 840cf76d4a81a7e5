package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchRoomNameBean extends BaseBean {
}
