/*
 * Adds no fields or methods to BaseBean, so only BaseBean's own state is carried.
 */
package com.melrivel.common.entity.group;

import com.android.baselibrary.bean.BaseBean;

public class GroupAddStateBean extends BaseBean {
}
