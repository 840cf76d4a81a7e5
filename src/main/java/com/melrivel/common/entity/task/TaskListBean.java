/*
 * Carries a list of tasks. The outer bean holds Data, Data holds task_list, and each TaskInfo
 * stores a type, a status and a view flag. Both nested classes are inner rather than static, so
 * creating one in code needs an enclosing TaskListBean instance.
 */
package com.melrivel.common.entity.task;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class TaskListBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        /**
         * Initialized to an empty list, so getTask_list() on a new Data returns an empty list
         * rather than null unless null is set.
         */
        private List<TaskInfo> task_list = new ArrayList<>();

        public List<TaskInfo> getTask_list() {
            return task_list;
        }

        public void setTask_list(List<TaskInfo> task_list) {
            this.task_list = task_list;
        }

    }

    public class TaskInfo {
        private int task_type;
        private int task_status;
        private boolean isview;

        public int getTask_status() {
            return task_status;
        }

        public void setTask_status(int task_status) {
            this.task_status = task_status;
        }

        /**
         * The boolean "is" getter prefix is applied to a field that already starts with is, which
         * gives the name isIsview.
         */
        public boolean isIsview() {
            return isview;
        }

        public void setIsview(boolean isview) {
            this.isview = isview;
        }

        public int getTask_type() {
            return task_type;
        }

        public void setTask_type(int task_type) {
            this.task_type = task_type;
        }
    }
}
