/*
 * Turns an error code from a call engine into a warning log entry and a short toast. showError
 * picks a table by platform flag: PLATFORM_AGORA goes to one table, and every other flag goes to
 * the other. The chosen method walks a fixed if-else chain of codes. The first equal branch logs
 * through LiveLog.W and shows a toast whose text ends with the platform tag and the code in
 * parentheses. A code that no branch matches is dropped silently, with neither a log nor a toast.
 * The only state is the two tag strings, so calls do not depend on each other.
 */
package com.melrivel.match.livelog;

import com.android.baselibrary.widget.toast.ToastUtil;
import com.melrivel.calllib.adapter.CallSdkPlatform;
import com.melrivel.calllib.adapter.iengine.tencent.TRTCEngineEventHandler;

public class LiveErrorToast {
    /**
     * Prefix placed before the code inside every toast from the PLATFORM_AGORA table; for example,
     * code 17 appears as "(agora:17)".
     */
    private static String AGORA_TAG = "agora:";
    /**
     * Same role for the other table; a code of -3308 appears in its toast as "(tencent:-3308)".
     */
    private static String TENCENT_TAG = "tencent:";

    /**
     * flag is compared only with PLATFORM_AGORA, so every other value, unknown platforms included,
     * is routed to the Tencent table. Example: flag PLATFORM_AGORA with code 1001 writes a warning
     * and toasts a message ending in "(agora:1001)".
     */
    public static void showError(int flag, int code){
        if(flag==CallSdkPlatform.PLATFORM_AGORA){
            showAgoraError(code);
        }else {
            showTencentError(code);
        }
    }


    /**
     * Positive codes, tested top to bottom; only the first matching branch runs. A code outside
     * the listed set, such as 0, produces neither a log nor a toast.
     */
    private static void showAgoraError(int code){
        if(code==17){
            // The log text and the toast text carry the same description, so changing one without
            // the other makes the logs disagree with what the user saw.
            LiveLog.W(LiveErrorToast.class,"AgoraError:加入频道被拒绝=="+code);
            ToastUtil.showToast("加入频道被拒绝("+AGORA_TAG+code+")");
        }else if(code==123){
            LiveLog.W(LiveErrorToast.class,"AgoraError:被服务器禁止=="+code);
            ToastUtil.showToast("被服务器禁止("+AGORA_TAG+code+")");
        }else if(code==1001){
            LiveLog.W(LiveErrorToast.class,"AgoraError:媒体引擎加载失败=="+code);
            ToastUtil.showToast("媒体引擎加载失败("+AGORA_TAG+code+")");
        }else if(code==2){
            LiveLog.W(LiveErrorToast.class,"AgoraError:没有权限启动摄像头=="+code);
            ToastUtil.showToast("没有权限启动摄像头("+AGORA_TAG+code+")");
        }else if(code==4){
            LiveLog.W(LiveErrorToast.class,"AgoraError:本地视频采集失败=="+code);
            ToastUtil.showToast("本地视频采集失败("+AGORA_TAG+code+")");
        }else if(code==5){
            LiveLog.W(LiveErrorToast.class,"AgoraError:本地视频编码失败=="+code);
            ToastUtil.showToast("本地视频编码失败("+AGORA_TAG+code+")");
        }else if(code==1004){
            LiveLog.W(LiveErrorToast.class,"AgoraError:启动视频渲染模块失败=="+code);
            ToastUtil.showToast("启动视频渲染模块失败("+AGORA_TAG+code+")");
        }else if(code==1005){
            LiveLog.W(LiveErrorToast.class,"AgoraError:音频设备出现错误=="+code);
            ToastUtil.showToast("音频设备出现错误("+AGORA_TAG+code+")");
        }else if(code==1007){
            LiveLog.W(LiveErrorToast.class,"AgoraError:音频采样频率错误=="+code);
            ToastUtil.showToast("音频采样频率错误("+AGORA_TAG+code+")");
        }else if(code==1004){
            LiveLog.W(LiveErrorToast.class,"AgoraError:启动视频渲染模块失败=="+code);
            ToastUtil.showToast("启动视频渲染模块失败("+AGORA_TAG+code+")");
        }else if(code==1008){
            LiveLog.W(LiveErrorToast.class,"AgoraError:初始化播放设备出现错误=="+code);
            ToastUtil.showToast("初始化播放设备出现错误("+AGORA_TAG+code+")");
        }else if(code==1011){
            LiveLog.W(LiveErrorToast.class,"AgoraError:初始化采集设备时出现错误=="+code);
            ToastUtil.showToast("初始化采集设备时出现错误("+AGORA_TAG+code+")");
        }else if(code==1018){
            LiveLog.W(LiveErrorToast.class,"AgoraError:音频设备采集失败=="+code);
            ToastUtil.showToast("音频设备采集失败("+AGORA_TAG+code+")");
        }else if(code==1359){
            LiveLog.W(LiveErrorToast.class,"AgoraError:无音频采集设备=="+code);
            ToastUtil.showToast("无音频采集设备("+AGORA_TAG+code+")");
        }

    }

    /**
     * Negative codes, some written as literals and some taken from TRTCEngineEventHandler
     * constants; the checks run in order and stop at the first equal value. Unlisted codes are
     * ignored without a log.
     */
    private static void showTencentError(int code){
        if(code==-3308){
            LiveLog.W(LiveErrorToast.class,"TencentError:请求进房超时=="+code);
            // Only this toast adds an extra hint to check the network; its log line keeps the bare
            // description.
            ToastUtil.showToast("请求进房超时，请检查网络("+TENCENT_TAG+code+")");
        }else if(code==TRTCEngineEventHandler.ERR_ROOM_ENTER_FAIL){
            LiveLog.W(LiveErrorToast.class,"TencentError:进入房间失败=="+code);
            ToastUtil.showToast("进入房间失败("+TENCENT_TAG+code+")");
        }else if(code==TRTCEngineEventHandler.ERR_CAMERA_START_FAIL){
            LiveLog.W(LiveErrorToast.class,"TencentError:打开摄像头失败=="+code);
            ToastUtil.showToast("打开摄像头失败("+TENCENT_TAG+code+")");
        }else if(code==TRTCEngineEventHandler.ERR_CAMERA_NOT_AUTHORIZED){
            LiveLog.W(LiveErrorToast.class,"TencentError:没有权限启动摄像头=="+code);
            ToastUtil.showToast("没有权限启动摄像头("+TENCENT_TAG+code+")");
        }else if(code==-1315){
            LiveLog.W(LiveErrorToast.class,"TencentError:摄像头参数设置出错=="+code);
            ToastUtil.showToast("摄像头参数设置出错("+TENCENT_TAG+code+")");
        }else if(code==-1316){
            LiveLog.W(LiveErrorToast.class,"TencentError:摄像头被占用=="+code);
            ToastUtil.showToast("摄像头被占用("+TENCENT_TAG+code+")");
        }else if(code==-1303){
            LiveLog.W(LiveErrorToast.class,"TencentError:视频帧编码失败=="+code);
            ToastUtil.showToast("视频帧编码失败("+TENCENT_TAG+code+")");
        }else if(code==TRTCEngineEventHandler.ERR_MIC_START_FAIL){
            LiveLog.W(LiveErrorToast.class,"TencentError:打开麦克风失败=="+code);
            ToastUtil.showToast("打开麦克风失败("+TENCENT_TAG+code+")");
        }else if(code==-1317){
            LiveLog.W(LiveErrorToast.class,"TencentError:没有权限启动麦克风=="+code);
            ToastUtil.showToast("没有权限启动麦克风("+TENCENT_TAG+code+")");
        }else if(code==-1318){
            LiveLog.W(LiveErrorToast.class,"TencentError:麦克风参数设置出错=="+code);
            ToastUtil.showToast("麦克风参数设置出错("+TENCENT_TAG+code+")");
        }else if(code==-1319){
            LiveLog.W(LiveErrorToast.class,"TencentError:麦克风被占用=="+code);
            ToastUtil.showToast("麦克风被占用("+TENCENT_TAG+code+")");
        }else if(code==-1304){
            LiveLog.W(LiveErrorToast.class,"TencentError:音频帧编码失败=="+code);
            ToastUtil.showToast("音频帧编码失败("+TENCENT_TAG+code+")");
        }else if(code==-1305){
            LiveLog.W(LiveErrorToast.class,"TencentError:视频分辨率错误=="+code);
            ToastUtil.showToast("视频分辨率错误("+TENCENT_TAG+code+")");
        }else if(code==-1306){
            LiveLog.W(LiveErrorToast.class,"TencentError:音频采样频率错误=="+code);
            ToastUtil.showToast("音频采样频率错误("+TENCENT_TAG+code+")");
        }
    }

}
