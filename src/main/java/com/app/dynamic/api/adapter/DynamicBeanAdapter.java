/*
 * Gson deserializer for DynamicBean that detects the hot-list response shape. When "data" is an
 * object holding a "moments" array, the JSON is parsed into the private DynamicHotBean and rebuilt
 * into DynamicBean's nested layout with a shuffled list and page flags. Every other shape goes
 * through plain Gson mapping.
 */
package com.app.dynamic.api.adapter;

import com.android.baselibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.melrivel.common.entity.dynamic.DynamicBean;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DynamicBeanAdapter implements JsonDeserializer<DynamicBean> {


    @Override
    public DynamicBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject != null) {

            // "data" is used only when it is a JSON object; when it is absent or another type the
            // default mapping applies.
            JsonElement dataElement = jsonObject.get("data");
            JsonObject data = dataElement != null && dataElement.isJsonObject() ? dataElement.getAsJsonObject() : null;
            if (data != null) {

                // Only an array-valued "moments" selects the hot-list path; moments as an object,
                // a primitive, or missing falls back to the default mapping.
                JsonElement moments = data.get("moments");
                if (moments != null && moments.isJsonArray()) {
                    //热门列表数据
                    return hotListBean(jsonObject);
                } else {
                    //默认解析
                    return defaultDeserialize(jsonObject);
                }
            } else {
                //默认解析
                return defaultDeserialize(jsonObject);
            }
        }
        return null;
    }

    /**
     * A fresh Gson has no custom adapters registered, so this call does not re-enter this
     * deserializer. An IllegalStateException becomes null; other exceptions propagate to the
     * caller.
     */
    private DynamicBean defaultDeserialize(JsonObject jsonObject) {
        try {
            return new Gson().fromJson(jsonObject, DynamicBean.class);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    private DynamicBean hotListBean(JsonObject jsonObject) {
        DynamicHotBean dynamicHotBean = new Gson().fromJson(jsonObject, DynamicHotBean.class);
        DynamicBean dynamicBean = new DynamicBean();
        dynamicBean.setCode(dynamicHotBean.getCode());
        dynamicBean.setMsg(dynamicHotBean.getMsg());
        dynamicBean.setServerTime(dynamicHotBean.getServerTime());
        DynamicBean.Data data = new DynamicBean.Data();
        DynamicBean.Moments moments = new DynamicBean.Moments();
        // The rebuilt bean is always marked as a first page, whatever its content.
        moments.setFirstPage(true);
        // A null data, null moments or empty list yields a non-null empty list marked as the last
        // page.
        if (dynamicHotBean.getData() == null || dynamicHotBean.getData().moments == null || dynamicHotBean.getData().moments.size() <= 0) {
            moments.setList(new ArrayList<DynamicBean.ListData>());
            moments.setLastPage(true);
        } else {
            List<DynamicBean.ListData> list = dynamicHotBean.getData().moments;
            // shuffle reorders the parsed list in place, so each response shows its items in
            // random order; for example [a, b, c] may become [c, a, b].
            Collections.shuffle(list);
            moments.setList(list);
            // lastPage is the inverse of has_next_page; when the JSON omits that field Gson leaves
            // it false, so lastPage becomes true.
            moments.setLastPage(!dynamicHotBean.getData().isHas_next_page());
        }
        data.setMoments(moments);
        dynamicBean.setData(data);
        return dynamicBean;
    }

    /**
     * Shape of the hot-list JSON; code, msg and server time are read through BaseBean getters when
     * the DynamicBean is rebuilt.
     */
    private static class DynamicHotBean extends BaseBean {
        private Data data;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public static class Data implements Serializable {
            private List<DynamicBean.ListData> moments;
            private boolean has_next_page;

            public List<DynamicBean.ListData> getMoments() {
                return moments;
            }

            public void setMoments(List<DynamicBean.ListData> moments) {
                this.moments = moments;
            }

            public boolean isHas_next_page() {
                return has_next_page;
            }

            public void setHas_next_page(boolean has_next_page) {
                this.has_next_page = has_next_page;
            }
        }
    }
}
