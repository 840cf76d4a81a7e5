/*
 * Keeps the app's feature switches, read from a JSON string stored in shared preferences under
 * "app_action_status". The shared instance from getInstance loads that string once in its
 * constructor, and saveActionData then writes new data to storage and memory together. Each getter
 * reads one flag from the loaded object, or returns false (or "" for the URL) when nothing has
 * been loaded. getQuickMsgAction first checks the user type from UserStorage, and getAdVideoAction
 * ignores the data.
 */
package com.garsatix.manager.user;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.melrivel.common.entity.home.AppAction;
import com.melrivel.common.util.AppSPUtils;

/**
 * Description:app的行为状态数据集合<br/>
 */
public class ActionManager {

    /**
     * Stays null until a non-empty cached string is parsed or saveActionData is called, which is
     * why every getter checks it first.
     */
    private AppAction bean;
    private static ActionManager instance;

    /**
     * 获取ActionManager实例<br/>
     *
     * @return 实例
     */
    public static ActionManager getInstance() {
        // The lock is taken on every call, so two threads calling at once still get the same
        // single instance.
        synchronized (ActionManager.class) {
            if (instance == null) {
                instance = new ActionManager();
            }
        }
        return instance;
    }

    public ActionManager() {
        // Only an empty or missing cached value leaves bean null; a stored string is parsed once
        // here and not reread later by this instance.
        String s = (String) AppSPUtils.get("app_action_status", "");
        if (!TextUtils.isEmpty(s)) {
            bean = JSON.parseObject(s, AppAction.class);
        }
    }

    /**
     * 缓存app行为实例对象<br/>
     *
     * @param actionBean app实例对象
     */
    public void saveActionData(AppAction actionBean) {
        // Serializing and storing come before the in-memory assignment, so if serialization
        // throws, the cached bean is left unchanged.
        AppSPUtils.put("app_action_status", JSON.toJSONString(actionBean));
        bean = actionBean;
    }

    /**
     * 获取app行为数据<br/>
     *
     * @return app行为数据实例对象
     */
    public AppAction getActionData() {
        return bean;
    }


    /**
     * 首页主播是否可显示
     *
     * @return true：可显示
     */
    public boolean getHomeMainAction() {
        if (bean != null) {
            return bean.isView_entry();
        }
        return false;
    }


    /**
     * 首页附近是否可显示
     *
     * @return true：可显示
     */
    public boolean getHomeNearByAction() {
        if (bean != null) {
            return bean.isIndex_nearby();
        }
        return false;
    }



    /**
     * 动态签到入口是否显示
     *
     * @return true：显示签到入口
     */
    public boolean getDynamicSignAction() {
        if (bean != null) {
            return bean.isDynamic_sign();
        }
        return false;
    }



    /**
     * 快捷消息
     *
     * @return true：显示快捷消息入口
     */
    public boolean getQuickMsgAction() {
        // MARK_USER users always get quick messages, even when no action data has been loaded.
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
            return true;
        } else {
            if (bean != null) {
                return bean.isQuick_msg();
            }
        }
        return false;
    }

    /**
     * 亲密度展示
     *
     * @return true：展示
     */
    public boolean getIntimacyShowAction() {
        if (bean != null) {
            return bean.isIntimacy_show();
        }
        return false;
    }

    /**
     * 亲密电话入口
     *
     * @return true：显示入口
     */
    public boolean getIntimacyCallAction() {
        if (bean != null) {
            return bean.isIntimacy_call();
        }
        return false;
    }



    /**
     * 首页搭讪是否显示
     *
     * @return true：显示
     */
    public boolean getAccostAction() {
        if (bean != null) {
            return bean.isHome_accost();
        }
        return false;
    }



    /**
     * 私秘视频
     *
     * @return true：显示
     */
    public boolean getAdVideoAction() {
        // Always false, whatever the loaded data says.
        return false;
    }

    /**
     * 聊天室是否显示
     *
     * @return true：显示
     */
    public boolean getChatRoomAction() {
        if (bean != null) {
            return bean.isChat_room();
        }
        return false;
    }

    /**
     * 首页是否置灰
     *
     * @return true：置灰
     */
    public boolean getGrayAction() {
        if (bean != null) {
            return bean.isIndex_gray();
        }
        return false;
    }


    public boolean isLottery() {
        if (bean != null) {
            return bean.isLottery();
        }
        return false;
    }


    public String commitmentUrl(){
        if (bean != null) {
            return bean.getCommitment_url();
        }
        // Gives an empty string rather than null when no data has been loaded.
        return "";
    }

}
