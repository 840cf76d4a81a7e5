/*
 * Adds nothing to BaseBean; it names a BaseBean-shaped response with no data field.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;

public class SayHelloBean extends BaseBean {
}
