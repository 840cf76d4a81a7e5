/*
 * Builds and lays out the eleven UI components of an audio live room and exposes each one through
 * a getter. createComponents must run first: it constructs every component, all sharing one
 * context, component callback and call mode. The nav bar, skin, audio, screen, input, banner and
 * red packet components go into the background layout. The gift, empty, chat and reconnect
 * components go into the main layout. renderPartOfComponents then renders each one, with
 * parameters drawn from the inherited dataContext and from the views of components already
 * rendered.
 */
package com.melrivel.match.livekit.mode.audio.impview.viewhelper;

import android.content.Context;
import android.widget.RelativeLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.ScreenUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livekit.common.component.LiveBaseParam;
import com.melrivel.match.livekit.common.component.audios.LiveAudioComponent;
import com.melrivel.match.livekit.common.component.audios.LiveAudioParam;
import com.melrivel.match.livekit.common.component.banner.LiveBannerComponent;
import com.melrivel.match.livekit.common.component.banner.LiveBannerParam;
import com.melrivel.match.livekit.common.component.chat.LiveChatComponent;
import com.melrivel.match.livekit.common.component.chat.LiveChatParam;
import com.melrivel.match.livekit.common.component.empty.LiveEmptyComponent;
import com.melrivel.match.livekit.common.component.gift.LiveGiftComponent;
import com.melrivel.match.livekit.common.component.gift.LiveGiftParam;
import com.melrivel.match.livekit.common.component.input.LiveInputComponent;
import com.melrivel.match.livekit.common.component.input.LiveInputParam;
import com.melrivel.match.livekit.common.component.nabar.LiveNavBarComponent;
import com.melrivel.match.livekit.common.component.nabar.LiveNavBarParam;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectComponent;
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketComponent;
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketParam;
import com.melrivel.match.livekit.common.component.screen.LiveScreenComponent;
import com.melrivel.match.livekit.common.component.screen.LiveScreenParam;
import com.melrivel.match.livekit.common.component.skin.LiveSkinComponent;
import com.melrivel.match.livekit.mode.audio.context.LiveAudioContext;
import com.melrivel.match.livekit.mode.audio.impview.componentimp.LiveAudioComponentImp;
import com.melrivel.match.livekit.mvp.impview.LiveBaseImpViewHelper;

/**
 * The component fields and dataContext are not declared here; they come from
 * LiveBaseImpViewHelper, typed to LiveAudioContext by the generic parameter.
 */
public class LiveAudioImpViewHelper extends LiveBaseImpViewHelper<LiveAudioContext>{

    /**
     * Each getter returns whatever createComponents last assigned, so a read made before it runs
     * sees the field's prior value.
     */
    public LiveNavBarComponent navBarComponent() {
        return navBarComponent;
    }
    public LiveSkinComponent skinComponent() {
        return skinComponent;
    }
    public LiveAudioComponent audioComponent() {
        return audioComponent;
    }
    public LiveScreenComponent screenComponent() {
        return screenComponent;
    }
    public LiveInputComponent inputComponent() {
        return inputComponent;
    }
    public LiveBannerComponent bannerComponent() {
        return bannerComponent;
    }
    public LiveRedPacketComponent redPacketComponent() {
        return redPacketComponent;
    }

    public LiveGiftComponent giftComponent() {
        return giftComponent;
    }
    public LiveEmptyComponent emptyComponent() {
        return emptyComponent;
    }
    public LiveChatComponent chatComponent() {
        return chatComponent;
    }
    public LiveReconnectComponent reconnectComponent() {
        return reconnectComponent;
    }

    /**
     * Each call assigns all eleven fields new instances. componentImp is the one callback object
     * that every component receives, and callModeType is passed through unchanged.
     */
    public void createComponents(Context mContext,RelativeLayout mainUIBgLayout,RelativeLayout mainUILayout,
                                 LiveAudioComponentImp componentImp, CallEnums.CallModeType callModeType) {
        navBarComponent = new LiveNavBarComponent(mainUIBgLayout,mContext,componentImp,callModeType);
        skinComponent  = new LiveSkinComponent(mainUIBgLayout,mContext,componentImp,callModeType);

        audioComponent = new LiveAudioComponent(mainUIBgLayout,mContext,componentImp,callModeType);
        screenComponent = new LiveScreenComponent(mainUIBgLayout,mContext,componentImp,callModeType);
        inputComponent = new LiveInputComponent(mainUIBgLayout,mContext,componentImp,callModeType);
        bannerComponent = new LiveBannerComponent(mainUIBgLayout,mContext,componentImp,callModeType);
        redPacketComponent = new LiveRedPacketComponent(mainUIBgLayout,mContext,componentImp,callModeType);

        giftComponent = new LiveGiftComponent(mainUILayout,mContext,componentImp,callModeType);
        emptyComponent = new LiveEmptyComponent(mainUILayout,mContext,componentImp,callModeType);
        chatComponent = new LiveChatComponent(mainUILayout,mContext,componentImp,callModeType);
        reconnectComponent = new LiveReconnectComponent(mainUILayout,mContext,componentImp,callModeType);
    }


    /**
     * This dereferences every component field, so createComponents must have run first. Order
     * matters inside the method: the nav bar is rendered before the audio, banner and red packet
     * params read its view id. The audio component is rendered before the screen param reads its
     * view id. setRoomId is called right after the audio component renders.
     */
    public void renderPartOfComponents() {

        navBarComponent.renderComponent(false,new LiveNavBarParam(dataContext.roomName));
        skinComponent.renderComponent(false,new LiveBaseParam());

        audioComponent.renderComponent(false,new LiveAudioParam(navBarComponent.componentView().getId()));
        audioComponent.setRoomId(dataContext.roomId,dataContext.isMaster);

        // The screen param takes the audio view's id, a pixel value from ScreenUtils.dip2px for 6
        // dp on the application context, and the master flag.
        screenComponent.renderComponent(false,new LiveScreenParam(audioComponent.componentView().getId(), ScreenUtils.dip2px(BaseApplication.getInstance(),6f),dataContext.isMaster));
        inputComponent.renderComponent(false,new LiveInputParam(dataContext.isMaster));

        bannerComponent.renderComponent(false,new LiveBannerParam(navBarComponent.componentView().getId(),0,dataContext.isMaster));
        // The red packet param gets the same nav bar id and 0 as the banner, plus the room id and
        // the constant 2.
        redPacketComponent.renderComponent(false,new LiveRedPacketParam(navBarComponent.componentView().getId(),0,dataContext.isMaster,dataContext.roomId,2));
        giftComponent.renderComponent(false,new LiveGiftParam());
        emptyComponent.renderComponent(false,new LiveBaseParam());
        // Chat receives the input component instance itself, not its view id, so both work on the
        // same input object built in createComponents.
        chatComponent.renderComponent(false,new LiveChatParam(dataContext.isMaster,inputComponent));
        reconnectComponent.renderComponent(false,new LiveBaseParam());
    }
}
