/*
 * Trampoline activity opened from a push notification or a passthrough message: it decides where
 * to send the user, opens the main screen through the router, and finishes. onCreate drops the
 * request when a match call screen is on top or when the stack manager reports a single activity.
 * Otherwise it registers itself with the stack manager, which onDestroy undoes, and picks a path
 * from the isPush extra. The notification path rebuilds a MatchMessageBean from separate string
 * extras. The passthrough path reads a serialized HMessageBaseBean from the "data" extra. For
 * video messages, both paths report the click through HNotificationPresenter and pass the bean to
 * the router as URL-encoded Gson JSON.
 */
package com.lanvelor.push.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.activity.ActivityStackManager;
import com.android.baselibrary.util.ActivityHook;
import com.android.baselibrary.util.StringUtils;
import com.google.gson.Gson;
import com.lanvelor.R;
import com.lanvelor.push.activity.bean.HMessageBaseBean;
import com.lanvelor.push.activity.bean.HMessageVideoPairBean;
import com.lanvelor.push.activity.presenter.HNotificationPresenter;
import com.garsatix.manager.router.RouterUtil;
import com.melrivel.match.livebean.MatchMessageBean;
import com.melrivel.match.livekit.mode.audio.page.MatchAudioCallActivity;
import com.melrivel.match.livekit.mode.exclusive.page.MatchExclusiveActivity;
import com.melrivel.match.livekit.mode.video.page.MatchCallActivity;

public class HNotificationTransitActivity extends Activity {


    private static final String TAG = "HNotificationTransitActivity";

    /**
     * Created in onCreate before any routing; the null checks before each use only matter if that
     * order changes.
     */
    private HNotificationPresenter mHNotificationPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        ActivityHook.hookOrientation(this);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hnotification_transit);

        mHNotificationPresenter=new HNotificationPresenter();

        // If a video, audio or exclusive match call screen is on top, the tap is dropped without
        // routing and that screen stays in front.
        if(ActivityStackManager.getAppManager().currentActivity() instanceof MatchCallActivity ||
                ActivityStackManager.getAppManager().currentActivity() instanceof MatchAudioCallActivity ||
                ActivityStackManager.getAppManager().currentActivity() instanceof MatchExclusiveActivity){

            finish();
        }else {
            // When the stack manager reports a single activity, this finishes without routing and
            // without registering itself.
            if(ActivityStackManager.getAppManager().hasSingleActivity()){
                finish();
            }else {
                // Registered only on this branch; onDestroy removes it on every branch, including
                // the early finishes above.
                ActivityStackManager.getAppManager().addActivity(this);

                if (getIntent()!=null){

                    // With isPush empty and taskId "abc", the request goes to passthrough; with
                    // isPush "1", it goes to jumpByPush.
                    String isPush=getIntent().getStringExtra("isPush");  //空或0是透传，其他是通知
                    String taskId=getIntent().getStringExtra("taskId");


                    // Nothing to route when both extras are missing or empty, so the activity just
                    // closes.
                    if (TextUtils.isEmpty(isPush)&&TextUtils.isEmpty(taskId)){
                        finish();


                    }else {
                        // isEmpty is checked first, so equals is never reached with a null isPush.
                        if (TextUtils.isEmpty(isPush)||isPush.equals("0")){
                            jumpByPassthrough(taskId);
                        }else {
                            jumpByPush(taskId);
                        }
                    }

                }
            }
        }


    }


    private void jumpByPush(String taskId){

        // "0".equals tolerates a missing msgType; any other value, including null, takes the voice
        // branch.
        if ("0".equals(getIntent().getStringExtra("msgType"))){   //视频


            // Only non-empty extras are copied, so absent fields keep whatever default
            // MatchMessageBean has.
            MatchMessageBean matchMessageBean=new MatchMessageBean();

            String hostId=getIntent().getStringExtra("hostId");
            if(StringUtils.isNotEmpty(hostId)){
                matchMessageBean.setHostId(hostId);
            }

            String hostName=getIntent().getStringExtra("hostName");
            if(StringUtils.isNotEmpty(hostName)){
                matchMessageBean.setHostName(hostName);
            }

            String hostHead=getIntent().getStringExtra("hostHead");
            if(StringUtils.isNotEmpty(hostHead)){
                matchMessageBean.setHostHead(hostHead);
            }

            String channelName=getIntent().getStringExtra("channelName");
            if(StringUtils.isNotEmpty(channelName)){
                matchMessageBean.setChannelName(channelName);
            }

            String roomId=getIntent().getStringExtra("roomId");
            if(StringUtils.isNotEmpty(roomId)){
                matchMessageBean.setRoomId(roomId);
            }

            String roomName=getIntent().getStringExtra("roomName");
            if(StringUtils.isNotEmpty(roomName)){
                matchMessageBean.setRoomName(roomName);
            }

            String sendTime=getIntent().getStringExtra("sendTime");
            if(StringUtils.isNotEmpty(sendTime)){
                matchMessageBean.setSendTime(sendTime);
            }

            String girlHead=getIntent().getStringExtra("girlHead");
            if(StringUtils.isNotEmpty(girlHead)){
                matchMessageBean.setGirlHead(girlHead);
            }

            String girlName=getIntent().getStringExtra("girlName");
            if(StringUtils.isNotEmpty(girlName)){
                matchMessageBean.setGirlName(girlName);
            }

            String girlId=getIntent().getStringExtra("girlId");
            if(StringUtils.isNotEmpty(girlId)){
                matchMessageBean.setGirlId(girlId);
            }

            Gson gson=new Gson();
            String json=gson.toJson(matchMessageBean);

            // Unlike jump, this reports even when taskId, girlId or roomId is null.
            if (mHNotificationPresenter!=null){
                mHNotificationPresenter.uploadUserPairPush(taskId,girlId,roomId);
            }

            // Uri.encode escapes the JSON, so characters such as & or = inside it cannot split the
            // query string.
            RouterUtil.openActivityByRouter(this,"duochat://main?PUSH_MATCH=1&matchMessageBean="+Uri.encode(json));

            finish();

        }else {       //语音
            // The voice route carries no bean and sends no click report.
            RouterUtil.openActivityByRouter(this,"duochat://main?PUSH_VOIP=0");
            finish();
        }


    }


    /**
     * Only used when isPush is empty or "0"; the payload must arrive as a Serializable
     * HMessageBaseBean under "data".
     */
    private void jumpByPassthrough(String taskId){

        if (getIntent()!=null&&getIntent().getExtras()!=null){
            HMessageBaseBean bean=(HMessageBaseBean) getIntent().getExtras().getSerializable("data");

            if(bean!=null){
                jump(bean,taskId);
            }else {
                finish();
            }

        }else {
            finish();
        }

    }

    private void jump(HMessageBaseBean bean,String taskId){

        // Only video pairing payloads are routed; any other HMessageBaseBean subclass just closes
        // the activity.
        if (bean instanceof HMessageVideoPairBean){

            HMessageVideoPairBean videoPairBean=(HMessageVideoPairBean) bean;
            MatchMessageBean matchMessageBean=videoPairBean.getExtra();
            Gson gson=new Gson();
            String json=gson.toJson(matchMessageBean);

            // The click is reported only when taskId is non-null; the ids come from the bean's
            // extra rather than from intent extras.
            if (mHNotificationPresenter!=null&&taskId!=null){
                mHNotificationPresenter.uploadUserPairPush(taskId,matchMessageBean.getGirlId(),matchMessageBean.getRoomId());
            }

            RouterUtil.openActivityByRouter(this,"duochat://main?PUSH_MATCH=1&matchMessageBean="+Uri.encode(json));

            finish();


        }else {
            finish();
        }


    }

    /**
     * Builds an explicit intent to this activity with the extras jumpByPush reads: msgType "0",
     * isPush "1", and the literal "string" in every other field. It logs the intent and starts
     * nothing.
     */
    public static void test(){
        String action="android.intent.action.oppopush";
        String packageName= BaseApplication.getInstance().getPackageName();
        Intent intent=new Intent();
        intent.setPackage(packageName);
        ComponentName cn = new ComponentName(packageName,"com.lanvelor.push.activity.HNotificationTransitActivity");
        intent.setComponent(cn);
        intent.setAction(action);

        intent.putExtra("msgType","0");
        intent.putExtra("isPush","1");
        intent.putExtra("hostId", "string");
        intent.putExtra("hostName","string");
        intent.putExtra("hostHead", "string");
        intent.putExtra("channelName", "string");
        intent.putExtra("roomId", "string");
        intent.putExtra("roomName", "string");
        intent.putExtra("sendTime","string");
        intent.putExtra("girlHead","string");
        intent.putExtra("girlName","string");
        intent.putExtra("girlId","string");
        intent.putExtra("taskId","string");
        // toUri(1) uses Intent.URI_INTENT_SCHEME, producing an "intent:" URI that carries the
        // component, action and extras.
        Log.e("dddd====",intent.toUri(1));

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs for every instance, including ones that finished before addActivity was called.
        ActivityStackManager.getAppManager().removeActivity(this);
    }
}
