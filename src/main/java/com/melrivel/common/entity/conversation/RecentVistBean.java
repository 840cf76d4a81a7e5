/*
 * Adds no fields or methods to BaseBean, so it carries only BaseBean's own state.
 */
package com.melrivel.common.entity.conversation;

import com.android.baselibrary.bean.BaseBean;

public class RecentVistBean extends BaseBean {
}
