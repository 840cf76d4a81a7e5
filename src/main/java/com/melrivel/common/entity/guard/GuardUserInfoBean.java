/*
 * Wraps a Data that pairs one guard user record with a list of guard users.
 */
package com.melrivel.common.entity.guard;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.match.info.MatchNewUserBean;

import java.util.ArrayList;
import java.util.List;

public class GuardUserInfoBean extends BaseBean{
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData( Data data ) {
        this.data = data;
    }
    /**
     * Data is an inner, non-static class, so building one outside this bean needs an existing
     * outer instance, and each Data keeps a reference to it.
     */
    public class Data{
        private MatchNewUserBean guard;
        private List<MatchNewUserBean> guards;

        public Data(){
            // Starting with an empty list lets readers loop without a null check, until setGuards
            // is given null.
            guards = new ArrayList<>();
        }

        public void setGuard( MatchNewUserBean guard ) {
            this.guard = guard;
        }

        public MatchNewUserBean getGuard() {
            return guard;
        }

        public void setGuards( List<MatchNewUserBean> guards ) {
            this.guards = guards;
        }
        public List<MatchNewUserBean> getGuards() {
            return guards;
        }
    }
}
