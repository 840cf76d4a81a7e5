/*
 * Entry activity for a tapped push notification; it decides where to send the user and then
 * finishes itself. When the launch URI is a rong push link, onCreate reads the payload into the
 * objectName, conversationType and targetId fields. It then calls enterActivity, which requires a
 * stored token, and that calls openChat, which routes by those fields. Without a push link,
 * openChat runs directly when the IM client is connected; otherwise the token check runs first.
 */
package com.lanvelor.push.ractivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.util.ActivityHook;
import com.android.baselibrary.util.StringUtils;
import com.lanvelor.module.login.page.LoginActivity;
import com.lanvelor.module.main.MainActivity;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.push.RongPushClient;

import org.json.JSONException;
import org.json.JSONObject;

public class ConversationListActivity extends Activity {
    /**
     * These fields are filled only by the push parsing in onCreate. When parsing is skipped or
     * stops early they stay null, and openChat falls through to MainActivity.
     */
    private String objectName;
    private String conversationType;
    private static final String TAG = ConversationListActivity.class.getSimpleName();
    private String targetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityHook.hookOrientation(this);
        super.onCreate(savedInstanceState);
        Log.e("ConversationList", "----点击push----");

        // Expects the launch intent to carry a data URI. The push branch needs scheme rong and
        // query parameter isFromPush equal to true.
        Intent intent = getIntent();
        //如果isFromPush为true,则此Activity启动并跳转的作用是获取推送消息内容
        if (intent.getData().getScheme().equals("rong") &&
            intent.getData().getQueryParameter("isFromPush") != null &&
            intent.getData().getQueryParameter("isFromPush").equals("true")) {


            String message = getIntent().getStringExtra("options");
            Log.e("ConversationList==", String.valueOf(message));



                if (message != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(message);
                        if (jsonObject.has("rc")) {

                            JSONObject jsonObjectRc =   jsonObject.getJSONObject("rc");
                            // getString throws when a key is missing, so a missing objectName or
                            // tId jumps to the catch and leaves later fields null; only
                            // conversationType is optional. For example, an rc object whose tId is
                            // absent leaves targetId null, and openChat then opens MainActivity.
                            objectName = jsonObjectRc.getString("objectName");
                            if (jsonObjectRc.has("conversationType")){

                                conversationType = jsonObjectRc.getString("conversationType");
                            }
                            targetId = jsonObjectRc.getString("tId");

                            String mId = jsonObjectRc.getString("id");
                            // 融云推送服务器回调，打开了通知
                            if(!TextUtils.isEmpty(mId)){
                                // Reports the notification open to the push service, but only when
                                // the payload carries a non-empty id.
                                RongPushClient.recordNotificationEvent(mId);
                            }
                            if (jsonObjectRc.has("ext")){

                                jsonObjectRc.getJSONObject("ext").toString();
                            }

                        }



                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }


            // Runs even when parsing failed, so a broken payload still reaches the token check and
            // a screen.
            enterActivity();

        }else {
            // On a non-push launch all three fields are null, so openChat ends at MainActivity.
            // The connection status only decides whether the token check comes first.
            if(!RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)){
                // 若不是融云链接状态

                enterActivity();
            }else {
                openChat();
            }
        }
    }
    private void enterActivity() {

        String token = UserStorage.getInstance().getRongYunToken();
        // Only a null token counts as missing; an empty string passes on to openChat.
        if (token == null) {
            startActivity(new Intent(ConversationListActivity.this, LoginActivity.class));
            finish();
            return;
        }else {
            openChat();
        }
    }

    private void openChat() {
        if (objectName != null && objectName.equals("app:VisitMessage")){
            // 来访

            RouterUtil.openActivityByRouter(ConversationListActivity.this, "duochat://main?PUSH_CHAT=2");
            finish();
        }else {

            // Both values must be non-empty. conversationType is compared as text with the decimal
            // form of each enum value, so the payload must give the type as that number string to
            // match.
            if(StringUtils.isNotEmpty(targetId) && StringUtils.isNotEmpty(conversationType)){
                if (conversationType.equals(RongPushClient.ConversationType.GROUP.getValue() + "")) {

                    // 打开群会话聊天窗口
                    RouterUtil.openActivityByRouter(ConversationListActivity.this, "duochat://main?PUSH_GROUP=1&targetId=" + targetId);

                }else if(conversationType.equals(RongPushClient.ConversationType.PRIVATE.getValue() + "")){
                    // 打开单聊聊天窗口
                    RouterUtil.openActivityByRouter(ConversationListActivity.this, "duochat://main?PUSH_CHAT=1&targetId=" + targetId);
                }else {
                    // A known target with any other conversation type also lands on MainActivity;
                    // every branch here finishes the activity.
                    startActivity(new Intent(ConversationListActivity.this, MainActivity.class));
                }
                finish();
            }else {
                // 直接进入首页
                startActivity(new Intent(ConversationListActivity.this, MainActivity.class));
                finish();
            }



        }
    }

}
