/*
 * Job category response extending BaseBean whose data holds a jobinfo list. Each JobInfo names a
 * group and lists Childs entries, each with an int id and a name. The three nested types sit side
 * by side in JobBean. The path is getData().getJobinfo(), then each item's getChilds().
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class JobBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Childs {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Data {
        private List<JobInfo> jobinfo;

        public List<JobInfo> getJobinfo() {
            return jobinfo;
        }
    }

    public static class JobInfo {
        private List<Childs> childs;
        private String name;

        public List<Childs> getChilds() {
            return childs;
        }

        public String getName() {
            return name;
        }

        public static class array {
        }
    }
}
