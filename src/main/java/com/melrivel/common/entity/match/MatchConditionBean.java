/*
 * Empty subtype of BaseBean that adds no fields or methods of its own.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchConditionBean extends BaseBean{
}
