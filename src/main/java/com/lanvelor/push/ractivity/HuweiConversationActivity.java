/*
 * Handles a tap on a push notification by parsing the payload and routing to a match room, a
 * visitor screen, a chat, the home screen or login, then finishing itself. When the launch URI is
 * a rong push link, onCreate reads the options extra and picks a branch from the rc object's
 * objectName and conversationType. Each parse failure or missing field falls back to
 * directlyMainHome. For ordinary chats, jumpToConversatioin first connects the IM service with the
 * stored token, then routes with 1 in the route after a successful connect and 0 otherwise. Every
 * path finishes the activity, some only once an asynchronous callback fires.
 */
package com.lanvelor.push.ractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ActivityHook;
import com.lanvelor.R;
import com.lanvelor.module.login.page.LoginActivity;
import com.lanvelor.push.manager.rong.RongPushDispatchManager;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.im.servicemanager.IMServiceConnectListener;
import com.garsatix.manager.im.servicemanager.IMServiceManager;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;

import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no fields; payload values travel as locals captured by the anonymous callbacks.
 */
public class HuweiConversationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
        // The full-screen welcome layout stays visible while routing waits on the match
        // dispatcher, the IM connect or the 500 ms delay.
        setContentView(R.layout.activity_welcome);
        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Expects a data URI on the launch intent. Only scheme rong with isFromPush=true is
        // handled as a push; everything else goes home with log -9.
        Intent intent = getIntent();
        //如果isFromPush为true,则此Activity启动并跳转的作用是获取推送消息内容
        if (intent.getData().getScheme().equals("rong") &&
            intent.getData().getQueryParameter("isFromPush") != null &&
            intent.getData().getQueryParameter("isFromPush").equals("true")) {


            String message = getIntent().getStringExtra("options");


            // A push link without the options extra goes home without writing a log entry.
            if (message != null) {

                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.has("rc")){

                        // getString returns a nested object as its JSON text, so re-parsing
                        // accepts rc either as an object or as a string holding JSON.
                        String rcMessage = jsonObject.getString("rc");
                        JSONObject rcobjectmessage  = new JSONObject(rcMessage);
                        // Unlike ConversationListActivity, the target comes from key targetId.
                        // targetId, objectName and id are all required; a missing one throws into
                        // the catch, which goes home with log -8.
                        String targetId = rcobjectmessage.getString("targetId");
                        String objectName = rcobjectmessage.getString("objectName");
                        String mId = rcobjectmessage.getString("id");
                        // 融云推送服务器回调，打开了通知
                        if(!TextUtils.isEmpty(mId)){
                            // Reports the notification open to the push service, only for a
                            // non-empty id.
                            RongPushClient.recordNotificationEvent(mId);
                        }

                        // Without a conversationType, every message kind, match and visit messages
                        // included, goes home with log -6.
                        if (rcobjectmessage.has("conversationType") && targetId != null){
                            String conversationType = null;

                            // Match messages read appData from the top level of the payload. If
                            // the key is absent, getString throws into the catch and the user goes
                            // home; if the value is empty, the else branch sends the user home.
                            if (objectName != null && objectName.equals("app:MatchMsg")){

                                // 华为点击推送进入，匹配房间界面
                                String mAppData = jsonObject.getString("appData");

                                if (mAppData !=null && mAppData.length()>0){

                                    AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-1");


                                    // The activity stays open until the dispatcher reports back;
                                    // both callbacks finish it.
                                    RongPushDispatchManager.pushMatchRoom(HuweiConversationActivity.this, mAppData, new RongPushDispatchManager.RongPushDispatchManagerCallBack() {
                                        @Override
                                        public void onPushed() {
                                            finish();
                                        }

                                        @Override
                                        public void onError() {
                                            finish();
                                        }
                                    });


                                }else {
                                    // 直接进入首页
                                    AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-2:"+ message);
                                    directlyMainHome();

                                }



                            }else if (objectName != null && objectName.equals("app:VisitMessage")){
                                // 来访
                                AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-3");
                                // Visitor messages are routed without a token check or IM connect.
                                RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_CHAT=2");
                                finish();

                            }else {


                                // appData is optional here. isSaveCall is true only when it
                                // contains the text 通话, and it decides whether routing is delayed
                                // after a successful connect.
                                boolean isSaveCall = false;
                                String mAppData = "";
                                if(jsonObject.has("appData")){
                                    mAppData = jsonObject.getString("appData");
                                    isSaveCall = mAppData.contains("通话");
                                    Log.e("huawei","========appData="+mAppData);
                                }


                                String token = UserStorage.getInstance().getRongYunToken();
                                // Only a null token sends the user to login; the token is read
                                // again below for the connect call.
                                if (token == null) {
                                    AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-4");
                                    startActivity(new Intent(HuweiConversationActivity.this, LoginActivity.class));
                                    finish();
                                    return;
                                } else {

                                    AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-5");

                                    // Cannot throw here, since the key's presence was checked
                                    // before entering this branch.
                                    conversationType = rcobjectmessage.getString("conversationType");
                                    jumpToConversatioin(UserStorage.getInstance().getRongYunToken(), targetId, conversationType, isSaveCall, mAppData);
                                }

                            }




                        }else {
                            // 直接进入首页
                            AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-6:"+ message);
                            directlyMainHome();

                        }



                    }else {

                        // 直接进入首页
                        AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-7:"+ message);
                        directlyMainHome();
                    }


                } catch (JSONException e) {
                    e.printStackTrace();

                    // 直接进入首页
                    AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-8:"+ message);
                    directlyMainHome();

                }

            } else {
                directlyMainHome();
            }

        } else {
            // 直接进入首页
            AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-9");
            directlyMainHome();

        }

    }

    /**
     * The home route used by every fallback. It passes PUSH_VOIP=0 as its only parameter and
     * finishes right after starting the route.
     */
    private void directlyMainHome() {
        RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_VOIP=0");

        finish();
    }

    /**
     * 跳转对应聊天界面
     * @param token 融云token
     * @param targetId 跳转到的用户id
     * @param conversationType  融云会话类型
     * @param isSaveCall        推送内容是否为通话
     * @param dataAppText          推送的appData
     */
    private void jumpToConversatioin(String token, String targetId, String conversationType, boolean isSaveCall, String dataAppText) {

        // All five connection outcomes end by finishing the activity. Only onSuccess opens the
        // database and routes with PUSH_GROUP=1 or PUSH_CHAT=1; the other four route with 0. A
        // conversationType that is neither group nor private opens nothing and simply finishes.
        IMServiceManager.getInstance().imServerAutoConnect(token, new IMServiceConnectListener() {
           @Override
           public void onTokenIncorrect() {
               AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-5,incorrect");

               // The type string is compared with the decimal text of each enum value. For
               // example, if it equals PRIVATE's value as text, the chat route with PUSH_CHAT=0
               // opens.
               if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue() + "")) {
                   // 打开群会话聊天窗口
                   RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_GROUP=0&targetId="+targetId);

               }else if(conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue() + "")){
                   // 打开单聊聊天窗口
                   RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_CHAT=0&targetId="+targetId);
               }
               finish();
           }

           @Override
           public void onSuccess() {
               AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-5,Success");
               // The database is opened before any route starts, and only on this outcome.
               DBOprationManager.getInstance().openDB();
               if(isSaveCall){

                   AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-5,Success 2");

                   // For call pushes, the route opens 500 ms later through a Handler created in
                   // this callback. The welcome screen stays up until that delayed run finishes
                   // the activity.
                   new Handler().postDelayed(new Runnable() {
                       @Override
                       public void run() {
                           if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue() + "")) {

                               AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-5,Success 3");

                               // 打开群会话聊天窗口
                               RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_GROUP=1&targetId=" + targetId);

                           } else if (conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue() + "")) {

                               AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-5,Success 4");
                               // 打开单聊聊天窗口
                               RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_CHAT=1&targetId=" + targetId);
                           }
                           finish();
                       }
                   }, 500);


               }else {

                   AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-5,Success 5");
                   if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue() + "")) {

                       AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-5,Success 6");

                       // 打开群会话聊天窗口
                       RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_GROUP=1&targetId=" + targetId);

                   } else if (conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue() + "")) {

                       AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-5,Success 7");
                       // 打开单聊聊天窗口
                       AsyncBaseLogs.makeELog("conversationType---3>" + conversationType + "----" + RongPushClient.ConversationType.PRIVATE.getValue());
                       RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_CHAT=1&targetId=" + targetId);

                   }
                   finish();


               }

           }

           @Override
           public void onError(RongIMClient.ConnectionErrorCode e) {

               AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-5,error");
               // A connection error still opens the target, with the 0 flag, instead of falling
               // back home.
               if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue() + "")) {
                   // 打开群会话聊天窗口
                   RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_GROUP=0&targetId="+targetId);

               }else if(conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue() + "")){
                   // 打开单聊聊天窗口
                   RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_CHAT=0&targetId="+targetId);
               }
               finish();

           }

           // Routes exactly as onTokenIncorrect and onError do; the four non-success outcomes
           // differ only in their log text.
           @Override
           public void onNoHasToken() {
               AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-5,没有token");
               if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue() + "")) {
                   // 打开群会话聊天窗口
                   RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_GROUP=0&targetId="+targetId);

               }else if(conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue() + "")){
                   // 打开单聊聊天窗口
                   RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_CHAT=0&targetId="+targetId);
               }
               finish();
           }

           @Override
           public void noCanConnect() {

               AsyncBaseLogs.makeLog(getClass(), "华为点击通知栏进入-5,不需要connect");

               if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue() + "")) {
                   // 打开群会话聊天窗口
                   RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_GROUP=0&targetId="+targetId);

               }else if(conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue() + "")){
                   // 打开单聊聊天窗口
                   RouterUtil.openActivityByRouter(HuweiConversationActivity.this, "duochat://main?PUSH_CHAT=0&targetId="+targetId);
               }
               finish();

           }
       });



    }
}
