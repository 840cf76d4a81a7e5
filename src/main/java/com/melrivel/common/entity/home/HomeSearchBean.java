/*
 * Holds search results as a bare list under getData(), with no page wrapper; each ListBean can be
 * turned into a UserListDataBean for code that takes home-list rows.
 */
package com.melrivel.common.entity.home;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.home.UserListDataBean;
import java.util.List;

public class HomeSearchBean extends BaseBean {
    private List<ListBean> data;

    public List<ListBean> getData() {
        return data;
    }

    public static class ListBean {
        private String headImg;
        private String headimgurl;
        private int id;
        private String nickname;
        private String username;

        public String getHeadImg() {
            return headImg;
        }

        public String getHeadimgurl() {
            return headimgurl;
        }

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsername() {
            return username;
        }

        /**
         * The search row as a home-list user: the id, the nickname and the head image.
         */
        public UserListDataBean convertToHomeListBean() {
            // A new bean on each call: only id, nickname and headImg are copied; headimgurl and
            // username are left out, so a row with headImg null and headimgurl set gives a bean
            // whose head image is null.
            UserListDataBean bean = new UserListDataBean();
            bean.setId(id);
            bean.setNickname(nickname);
            bean.setHeadImg(headImg);
            return bean;
        }
    }
}
