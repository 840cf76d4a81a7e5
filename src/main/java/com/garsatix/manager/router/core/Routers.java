package com.garsatix.manager.router.core;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由表: "scheme://模块/页面?参数" 打开对应的 Activity, 参数作为 String extra 传入
 * (页面用 getParamsFromActivity 读取)。页面类按类名在打开时才加载。
 * 应用实现 RouterCallbackProvider 时, 用它的回调做登录检查、未匹配和异常处理。
 */
public class Routers {

    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("main", "com.lanvelor.module.main.MainActivity");
        ROUTES.put("first_load", "com.lanvelor.splash.WelComeActivity");
        ROUTES.put("userInfo/girl_detail_activity", "com.lanvelor.module.user.detail.GirlDetailActivity");
        ROUTES.put("userInfo/user_detail_activity", "com.lanvelor.module.user.detail.UserDetailActivity");
        ROUTES.put("userInfo/data_dynamic_activity", "com.lanvelor.module.user.detail.UserOrGirlDynamicActivity");
        ROUTES.put("userInfo/user_match_video_activity", "com.lanvelor.module.user.corver.GirlCoverActivity");
        ROUTES.put("userInfo/reply_msg_activity", "com.lanvelor.module.chat.ChatReplyActivity");
        ROUTES.put("userInfo/mine_info_activity", "com.lanvelor.module.mine.page.MineInfoActivity");
        ROUTES.put("userInfo/user_album_activity", "com.lanvelor.module.mine.page.UserAlbumActivity");
        ROUTES.put("userInfo/say_hello_activity", "com.lanvelor.module.mine.hello.page.SayNewHelloActivity");
        ROUTES.put("userInfo/say_hello_phrase_activity", "com.lanvelor.module.mine.hello.page.SayHelloAudioActivity");
        ROUTES.put("userInfo/mine_level_activity", "com.lanvelor.module.mine.level.MineLevelActivity");
        ROUTES.put("userInfo/mine_decorate_center_activity", "com.lanvelor.module.mine.decorate.DecorateCenterActivity");
        ROUTES.put("userInfo/mine_guard_activity", "com.lanvelor.module.mine.guard.MineGuardActivity");
        ROUTES.put("userInfo/phone_bind_activity", "com.lanvelor.module.mine.page.BindPhoneActivity");
        ROUTES.put("userInfo/phone_change_activity", "com.lanvelor.module.mine.page.ChangePhoneActivity");
        ROUTES.put("userInfo/phone_sex_change_activity", "com.lanvelor.module.mine.page.SexPhoneEditActivity");
        ROUTES.put("userInfo/sex_change_activity", "com.lanvelor.module.mine.page.SexEditActivity");
        ROUTES.put("userInfo/user_adolescent_activity", "com.lanvelor.module.setting.page.AdolescentActivity");
        ROUTES.put("userInfo/un_replay_activity", "com.garsatix.chatim.unreply.UnReplySeventyTwoActivity");
        ROUTES.put("userInfo/user_detail_match_activity", "com.melrivel.match.livekit.common.page.user.MatchUserDetailActivity");
        ROUTES.put("comment/index_activity", "com.lanvelor.module.comment.page.CommontActivity");
        ROUTES.put("mine/vip_activity", "com.lanvelor.module.mine.page.VipActivity");
        ROUTES.put("mine/daily_task_activity", "com.lanvelor.module.mine.page.DailyTaskActivity");
        ROUTES.put("mine/privacy_set_activity", "com.lanvelor.module.setting.page.PrivacySetActivity");
        ROUTES.put("invitation/index_activity", "com.lanvelor.module.mine.invitation.ShareActivity");
        ROUTES.put("certification/index_activity", "com.lanvelor.module.mine.page.DataCertNewFirstActivity");
        ROUTES.put("certification/cert_activity", "com.lanvelor.module.mine.page.DataCertSecondActivity");
        ROUTES.put("certification/cert_third_activity", "com.lanvelor.module.mine.page.DataCertThirdActivity");
        ROUTES.put("certification/cert_fail_activity", "com.lanvelor.module.mine.page.DataCertFailActivity");
        ROUTES.put("certification/audit_activity", "com.lanvelor.module.mine.page.AuditActivity");
        ROUTES.put("certification/risk", "com.lanvelor.module.mine.page.RiskCertActivity");
        ROUTES.put("chat/group_detail_activity", "com.garsatix.chatim.group.GroupDetailActivity");
        ROUTES.put("chat/group_member_activity", "com.garsatix.chatim.group.GroupMemberActivity");
        ROUTES.put("chat/group_member_list_activity", "com.garsatix.chatim.group.GroupMemberListActivity");
        ROUTES.put("chat/group_member_delete_activity", "com.garsatix.chatim.group.GroupMemberDeleteActivity");
        ROUTES.put("chat/group_member_manager_activity", "com.garsatix.chatim.group.GroupManagerActivity");
        ROUTES.put("chat/recent_visitor_list_activity", "com.garsatix.chatim.recent.RecentVisitorActivity");
        ROUTES.put("chat/maker_setting_activity", "com.garsatix.chatim.maker.MakerSettingActivity");
        ROUTES.put("match/match_search_activity", "com.melrivel.match.livelist.video.page.MatchSearchActivity");
        ROUTES.put("dynamic/dynamic_detail_activity", "com.app.dynamic.page.DynamicDetailActivity");
        ROUTES.put("dynamic/dynamic_send_activity", "com.app.dynamic.page.DynamicSendActivity");
        ROUTES.put("dynamic/dynamic_topic_activity", "com.app.dynamic.page.DynamicTopicActivity");
        ROUTES.put("dynamic/dynamic_video_activity", "com.app.dynamic.page.VideoPlayActivity");
        ROUTES.put("recharge/index_activity", "com.melrivel.recharge.page.RechargeActivityV2");
        ROUTES.put("girl/girl_centre_activity", "com.melrivel.girlcentre.GirlCentreActivity");
        ROUTES.put("girl/girl_video_show_activity", "com.melrivel.girlcentre.ui.VideoShowActivity");
        ROUTES.put("girl/girl_permission_activity", "com.melrivel.girlcentre.ui.PermissionSettingActivity");
    }

    public static boolean open(Context context, String url) {
        return open(context, url, -1);
    }

    public static boolean openForResult(Activity activity, String url, int requestCode) {
        return open(activity, url, requestCode);
    }

    private static boolean open(Context context, String url, int requestCode) {
        Uri uri = Uri.parse(url);
        RouterCallback callback = getCallback(context);
        try {
            if (callback != null && callback.beforeOpen(context, uri)) {
                return false;
            }
            Intent intent = resolve(context, url);
            if (intent == null) {
                if (callback != null) {
                    callback.notFound(context, uri);
                }
                return false;
            }
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            if (callback != null) {
                callback.afterOpen(context, uri);
            }
            return true;
        } catch (Throwable e) {
            if (callback != null) {
                callback.error(context, uri, e);
            }
            return false;
        }
    }

    /**
     * 路由对应的 Intent; 路由表里没有或页面类不存在时返回 null
     */
    public static Intent resolve(Context context, String url) {
        int start = url.indexOf("://");
        String path = start < 0 ? url : url.substring(start + 3);
        int end = path.indexOf('?');
        if (end >= 0) {
            path = path.substring(0, end);
        }
        int hash = path.indexOf('#');
        if (hash >= 0) {
            path = path.substring(0, hash);
        }
        while (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String className = ROUTES.get(path);
        if (className == null) {
            return null;
        }
        Class<?> cls;
        try {
            cls = Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
        Intent intent = new Intent(context, cls);
        Uri uri = Uri.parse(url);
        if (uri.isHierarchical()) {
            for (String key : uri.getQueryParameterNames()) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
        }
        return intent;
    }

    private static RouterCallback getCallback(Context context) {
        Context app = context.getApplicationContext();
        if (app instanceof RouterCallbackProvider) {
            return ((RouterCallbackProvider) app).provideRouterCallback();
        }
        return null;
    }
}
