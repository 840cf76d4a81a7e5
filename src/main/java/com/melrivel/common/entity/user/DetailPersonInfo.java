/*
 * Response model for a person's detail view. The top-level bean wraps a Data object that combines
 * a BaseInfoBean.BaseInfo profile, one DynamicBean.ListData moment, a condition string and a
 * GroupInfoBean, each reached through plain accessors.
 */
package com.melrivel.common.entity.user;

import com.android.baselibrary.bean.BaseBean;
import com.melrivel.common.entity.dynamic.DynamicBean;

public class DetailPersonInfo extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so outside code that creates one directly needs an outer
     * instance, as in info.new Data(). All four fields are null until assigned.
     */
    public class Data{
        private BaseInfoBean.BaseInfo baseInfo;
        private DynamicBean.ListData moment;
        private String condition;
        private GroupInfoBean group;

        public BaseInfoBean.BaseInfo getBaseInfo() {
            return baseInfo;
        }

        public void setBaseInfo(BaseInfoBean.BaseInfo baseInfo) {
            this.baseInfo = baseInfo;
        }

        public DynamicBean.ListData getMoment() {
            return moment;
        }

        public void setMoment(DynamicBean.ListData moment) {
            this.moment = moment;
        }

        public String getCondition() {
            return condition;
        }

        public void setCondition(String condition) {
            this.condition = condition;
        }

        public GroupInfoBean getGroup() {
            return group;
        }

        public void setGroup(GroupInfoBean group) {
            this.group = group;
        }
    }
}
