/*
 * Declares no members of its own; it has only what BaseBean gives it.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;

public class BannerBean extends BaseBean {
}
