/*
 * Gson deserializer that turns one list-item JSON object into a UserListDataBean, choosing between
 * two layouts by what the "dto" key holds. When "dto" holds an object, the item is bound to
 * VideProChatItemBean, and its flat fields plus the nested dto fields are copied into a new bean.
 * Otherwise the object is bound straight onto UserListDataBean. Both paths build a fresh Gson with
 * no adapters registered, so the nested binding does not re-enter this deserializer.
 */
package com.melrivel.common.jsonadapter;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.melrivel.common.entity.home.UserListDataBean;
import com.melrivel.common.jsonadapter.transfrom.VideProChatItemBean;

import java.lang.reflect.Type;

public class UserListDataAdapter implements JsonDeserializer<UserListDataBean> {
    @Override
    public UserListDataBean deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
        // getAsJsonObject throws IllegalStateException when the element is an array, a primitive
        // or JSON null, so only object items reach the checks below.
        JsonObject jsonObject = json.getAsJsonObject();
        if (jsonObject != null){
            JsonElement jsonElement = jsonObject.get("dto");
            // Example: {"dto":{"name":"a"}} takes the transform path, while {"dto":null},
            // {"dto":5} or a missing dto falls back to direct binding.
            if (jsonElement != null && jsonElement.isJsonObject()){
                JsonObject jsonObject1 = jsonElement.getAsJsonObject();
                if (jsonObject1 != null && jsonObject1.isJsonObject()){
                    return transform(jsonObject);
                }else {
                    return defaultDeserialize(jsonObject);
                }
            }else {
                return defaultDeserialize(jsonObject);
            }
        }
        return null;
    }

    private UserListDataBean defaultDeserialize(JsonObject jsonObject){
        try {
            // An IllegalStateException during binding yields null instead of a bean; other
            // exceptions reach the caller.
            return new Gson().fromJson(jsonObject, UserListDataBean.class);
        } catch (IllegalStateException e) {
            return null;
        }
    }

    private UserListDataBean transform(JsonObject json){
        VideProChatItemBean chatItemBean = new Gson().fromJson(json, VideProChatItemBean.class);
        UserListDataBean bean = new UserListDataBean();
        // Names differ between the layouts: wait_status feeds setWaitVedio, dto typeId becomes the
        // bean id, and dto name becomes the username.
        bean.setWaitChannel(chatItemBean.getWait_channel());
        bean.setWaitVedio(chatItemBean.getWait_status());
        bean.setPrice(chatItemBean.getPrice());
        bean.setVideoPrice(chatItemBean.getVideo_price());
        bean.setVideoStatus(chatItemBean.getVideo_status());
        bean.setIp_location_region(chatItemBean.getIp_location_region());
        bean.setIp_location_city(chatItemBean.getIp_location_city());
        bean.setVideoUrl(chatItemBean.getVideo_url());
        // getDto is non-null here because deserialize calls transform only when "dto" is a JSON
        // object.
        bean.setAge(chatItemBean.getDto().getAge());
        bean.setUsername(chatItemBean.getDto().getName());
        bean.setId(chatItemBean.getDto().getTypeId());
        bean.setInfo(chatItemBean.getDto().getInfo());
        bean.setType(chatItemBean.getDto().getType());
        bean.setModifyTime(chatItemBean.getDto().getModifyTime());
        bean.setHeadImg(chatItemBean.getDto().getHeadImg());
        bean.setProvince(chatItemBean.getDto().getProvince());
        bean.setMaritalStr(chatItemBean.getDto().getMaritalStr());
        bean.setFocusStatus(chatItemBean.getDto().getFocusStatus());
        return bean;

    }
}
