/*
 * Callback for a clicked user list item, with its view, bean and position.
 */
package com.lanvelor.module.home.iview;

import android.view.View;

import com.melrivel.common.entity.home.UserListDataBean;

public interface HomeGirlItemLisenter {

	void itemOnClick(View view, UserListDataBean userBean, int position);
}
