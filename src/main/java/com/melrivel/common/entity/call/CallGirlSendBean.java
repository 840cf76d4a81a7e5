/*
 * Declares no members of its own, so it carries only what BaseBean holds.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class CallGirlSendBean extends BaseBean {
}
