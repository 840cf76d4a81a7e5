package com.lanvelor.push.manager.rong;

import android.net.Uri;
import android.os.Bundle;

import com.android.baselibrary.util.StringUtils;
import com.lanvelor.splash.WelComeActivity;
import com.garsatix.manager.router.RouterUtil;

import io.rong.imlib.model.Conversation;

import org.json.JSONException;
import org.json.JSONObject;

public class RongOppoJumpManager {
    public static void remotePushJump(Bundle extras, WelComeActivity mActivity) {
        try {
            // Malformed JSON throws JSONException here, and the catch block then falls back to the
            // default route.
            JSONObject jsonObject = new JSONObject(extras.getString("rc"));
            // A missing "conversationType", "objectName" or "targetId" key makes getInt or
            // getString throw JSONException, which also ends in the fallback.
            Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(jsonObject.getInt("conversationType"));
            if (StringUtils.isNotEmpty(jsonObject.getString("objectName"))) {
                if (jsonObject.getString("objectName").equals("app:MatchMsg")) {
                    String pushData = extras.getString("appData");
                    if (pushData != null && pushData.length() > 0) {
                        // Uri.encode keeps the whole payload as one query value, so characters
                        // such as "&" or "=" in the JSON cannot split it into extra parameters.
                        RouterUtil.openActivityByRouter(mActivity, "duochat://main?PUSH_MATCH=1&matchMessageBean=" + Uri.encode(pushData));
                    } else {
                        remoteDefalutPushJump(mActivity);
                    }
                } else if (jsonObject.getString("objectName").equals("app:VisitMessage")) {
                    RouterUtil.openActivityByRouter(mActivity, "duochat://main?PUSH_CHAT=2");
                } else {
                    String targetId = jsonObject.getString("targetId");
                    if (StringUtils.isNotEmpty(targetId)) {
                        // Only GROUP and PRIVATE get a chat route; any other conversation type
                        // with a targetId uses the default route.
                        if (conversationType == Conversation.ConversationType.GROUP) {
                            RouterUtil.openActivityByRouter(mActivity, "duochat://main?PUSH_GROUP=1&targetId=" + targetId);
                        } else if (conversationType == Conversation.ConversationType.PRIVATE) {
                            RouterUtil.openActivityByRouter(mActivity, "duochat://main?PUSH_CHAT=1&targetId=" + targetId);
                        } else {
                            remoteDefalutPushJump(mActivity);
                        }
                    } else {
                        remoteDefalutPushJump(mActivity);
                    }
                }
            } else {
                remoteDefalutPushJump(mActivity);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            remoteDefalutPushJump(mActivity);
        }
    }

    /**
     * The shared fallback for every unmatched or failed case.
     */
    private static void remoteDefalutPushJump(WelComeActivity mActivity) {
        RouterUtil.openActivityByRouter(mActivity, "duochat://main?PUSH_VOIP=0");
    }
}
