package com.android.baselibrary.bean.home;

import com.android.baselibrary.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The provinces with their cities, and where the user is from.
 */
public class HomeCityBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String from_province;
        private String from_city;
        private List<Province> list = new ArrayList<>();

        public String getFrom_province() {
            return from_province;
        }

        public String getFrom_city() {
            return from_city;
        }

        public List<Province> getList() {
            return list;
        }
    }

    /**
     * A province and its cities, as the city picker shows them.
     */
    public static class Province {

        private String name;
        private List<String> city = new ArrayList<>();

        public String getName() {
            return name;
        }

        public List<String> getCity() {
            return city;
        }
    }
}
