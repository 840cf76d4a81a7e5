/*
 * Creates the UI components of a party room, renders them, and exposes each one through a getter.
 * createComponents builds thirteen components that share one LivePartyComponentImp and mode type:
 * nine attach to the main RelativeLayout and four to textureRelative. renderPartOfComponents must
 * come after it, because it renders each of those components with a param built from dataContext.
 * Several of those params take the view ids of partyComponent and navBarComponent, so those two
 * are rendered first.
 */
package com.melrivel.match.livekit.mode.party.impview.viewhelper;

import android.content.Context;
import android.widget.RelativeLayout;

import com.melrivel.calllib.config.CallEnums;
import com.melrivel.match.livekit.common.component.LiveBaseParam;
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
import com.melrivel.match.livekit.common.component.notice.LiveNoticeComponent;
import com.melrivel.match.livekit.common.component.party.LivePartyComponent;
import com.melrivel.match.livekit.common.component.party.LivePartyParam;
import com.melrivel.match.livekit.common.component.recommend.LiveRecommendComponent;
import com.melrivel.match.livekit.common.component.recommend.LiveRecommendParam;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectComponent;
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketComponent;
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketParam;
import com.melrivel.match.livekit.common.component.screen.LiveScreenComponent;
import com.melrivel.match.livekit.common.component.screen.LiveScreenParam;
import com.melrivel.match.livekit.common.component.skin.LiveSkinComponent;
import com.melrivel.match.livekit.common.component.video.LiveVideoComponent;
import com.melrivel.match.livekit.mode.party.context.LivePartyContext;
import com.melrivel.match.livekit.mode.party.impview.componentimp.LivePartyComponentImp;
import com.melrivel.match.livekit.mvp.impview.LiveBaseImpViewHelper;

public class LivePartyImpViewHelper extends LiveBaseImpViewHelper<LivePartyContext> {

    public LiveNavBarComponent navBarComponent(){
        return  navBarComponent;
    }
    public LiveSkinComponent skinComponent(){
        return skinComponent;
    }
    /**
     * createComponents assigns no video component, so this returns whatever the base helper holds.
     */
    public   LiveVideoComponent videoComponent(){
        return  videoComponent;
    }
    public LivePartyComponent partyComponent(){
        return  partyComponent;
    }
    public  LiveScreenComponent  screenComponent(){
        return screenComponent;
    }

    public  LiveInputComponent inputComponent(){
        return  inputComponent;
    }
    public  LiveBannerComponent bannerComponent(){
        return bannerComponent;
    }
    public  LiveRedPacketComponent redPacketComponent(){
        return  redPacketComponent;
    }
    public   LiveRecommendComponent  recommendComponent(){
        return  recommendComponent;
    }
    public   LiveNoticeComponent  noticeComponent(){
        return  noticeComponent;
    }
    public  LiveGiftComponent  giftComponent(){
        return  giftComponent;
    }
    public  LiveEmptyComponent emptyComponent(){
        return emptyComponent;
    }
    public LiveChatComponent chatComponent(){
        return  chatComponent;
    }
    public LiveReconnectComponent  reconnectComponent(){
        return  reconnectComponent;
    }

    /**
     * Only assigns fields; nothing is rendered here. renderPartOfComponents dereferences every
     * field set here, so calling it first would hit unassigned components.
     */
    public  void createComponents(Context context, RelativeLayout  relativeLayout, RelativeLayout textureRelative, LivePartyComponentImp livePartyComponentImp, CallEnums.CallModeType modeType){
        navBarComponent      =  new LiveNavBarComponent(relativeLayout,context,   livePartyComponentImp,modeType);
        skinComponent        =  new LiveSkinComponent(relativeLayout,context,livePartyComponentImp,modeType);
        partyComponent       =  new LivePartyComponent(relativeLayout,context,livePartyComponentImp,modeType);
        screenComponent      =  new LiveScreenComponent(relativeLayout,context,livePartyComponentImp,modeType);
        bannerComponent      =  new LiveBannerComponent(relativeLayout,context,livePartyComponentImp,modeType);
        redPacketComponent   =  new LiveRedPacketComponent(relativeLayout,context,livePartyComponentImp,modeType);
        inputComponent       =  new LiveInputComponent(relativeLayout,context,livePartyComponentImp,modeType);
        recommendComponent   =  new LiveRecommendComponent(relativeLayout,context,livePartyComponentImp,modeType);
        noticeComponent      =  new LiveNoticeComponent(relativeLayout,context,livePartyComponentImp,modeType);

        // From here on, components are attached to textureRelative instead of relativeLayout.
        giftComponent        =  new LiveGiftComponent(textureRelative,context,livePartyComponentImp,modeType);
        emptyComponent       =  new LiveEmptyComponent(textureRelative,context,livePartyComponentImp,modeType);
        chatComponent        =  new LiveChatComponent(textureRelative,context,livePartyComponentImp,modeType);
        reconnectComponent   =  new LiveReconnectComponent(textureRelative,context,livePartyComponentImp,modeType);
    }

    /**
     * Every component is rendered with false as its first argument. The order of calls matters
     * because later params read views or objects from components rendered earlier.
     */
    public void  renderPartOfComponents(){
        // navBarComponent goes first because the banner and recommend params below read its view
        // id.
        navBarComponent.renderComponent(false,new LiveNavBarParam(dataContext.roomName));
        skinComponent.renderComponent(false,new LiveBaseParam());
        // partyComponent is rendered before screen, banner and red packet, whose params take
        // partyComponent.componentView().getId(). Its user state is refreshed only after it has
        // been rendered.
        partyComponent.renderComponent(false,new LivePartyParam(0));
        partyComponent.initRefreshUserState(dataContext.isMaster);

        // The screen param gets the party view id, a literal 0 and whether the local user is
        // master.
        screenComponent.renderComponent(false,new LiveScreenParam(partyComponent.componentView().getId(),0,dataContext.isMaster));
        // The banner param gets two anchors, the party view id and the nav bar view id, so both
        // components must already be rendered.
        bannerComponent.renderComponent(false,new LiveBannerParam(partyComponent.componentView().getId(),navBarComponent.componentView().getId(),dataContext.isMaster));
        // The red packet param combines the party view id, a literal 0, the master flag, the room
        // id and a literal 3.
        redPacketComponent.renderComponent(false,new LiveRedPacketParam(partyComponent.componentView().getId(),0,dataContext.isMaster,dataContext.roomId,3));
        inputComponent.renderComponent(false,new LiveInputParam(dataContext.isMaster));
        // Recommend is tied only to the nav bar view id, not to the party view.
        recommendComponent.renderComponent(false,new LiveRecommendParam(navBarComponent.componentView().getId(),dataContext.isMaster));
        noticeComponent.renderComponent(false,new LiveBaseParam());

        giftComponent.renderComponent(false,new LiveGiftParam());
        emptyComponent.renderComponent(false,new LiveBaseParam());
        // Chat receives the inputComponent object itself, which was created in createComponents
        // and rendered earlier in this method.
        chatComponent.renderComponent(false,new LiveChatParam(dataContext.isMaster,inputComponent));
        // Reconnect is rendered last; like notice and empty, it needs only a plain LiveBaseParam.
        reconnectComponent.renderComponent(false,new LiveBaseParam());
    }
}
