/*
 * Builds and holds the UI components for the video room screen, then renders them in a fixed
 * order. createComponents creates fourteen components, attaching eleven to the main layout and
 * three (gift, empty, reconnect) to the container. createChatComponents adds the chat component
 * once. renderPartOfComponents then renders every one of these except the pager, giving each a
 * parameter object built from the shared dataContext (room name, room id, isMaster) and from the
 * view ids of components rendered earlier. Both create methods must run before
 * renderPartOfComponents, which dereferences every component.
 */
package com.melrivel.match.livekit.mode.video.impview.viewhelper;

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
import com.melrivel.match.livekit.common.component.pager.LivePagerComponent;
import com.melrivel.match.livekit.common.component.recommend.LiveRecommendComponent;
import com.melrivel.match.livekit.common.component.recommend.LiveRecommendParam;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectComponent;
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketComponent;
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketParam;
import com.melrivel.match.livekit.common.component.screen.LiveScreenComponent;
import com.melrivel.match.livekit.common.component.screen.LiveScreenParam;
import com.melrivel.match.livekit.common.component.skin.LiveSkinComponent;
import com.melrivel.match.livekit.common.component.transform.LiveTransformComponent;
import com.melrivel.match.livekit.common.component.video.LiveVideoComponent;
import com.melrivel.match.livekit.common.component.video.LiveVideoParam;
import com.melrivel.match.livekit.mode.video.context.LiveVideoContext;
import com.melrivel.match.livekit.mode.video.impview.componentimp.LiveVideoComponentImp;
import com.melrivel.match.livekit.mvp.impview.LiveBaseImpViewHelper;

public class LiveVideoImpViewHelper extends LiveBaseImpViewHelper<LiveVideoContext> {

    /**
     * Each accessor returns whatever instance was last stored in its field. A new createComponents
     * call replaces these instances rather than reusing them.
     */
    public LiveNavBarComponent navBarComponent() {
        return navBarComponent;
    }

    public LiveSkinComponent skinComponent() {
        return skinComponent;
    }

    public LiveVideoComponent videoComponent() {
        return videoComponent;
    }

    public LivePagerComponent pagerComponent() {
        return pagerComponent;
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

    public LiveRecommendComponent recommendComponent() {
        return recommendComponent;
    }

    public LiveNoticeComponent noticeComponent() {
        return noticeComponent;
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

    public LiveTransformComponent transformComponent() {
        return transformComponent;
    }


    /**
     * Creates a fresh instance of every component except chat, passing each the same context,
     * impView and callMode. Calling it again discards the earlier instances, and chat must still
     * be created through createChatComponents.
     */
    public void createComponents(Context context, RelativeLayout relativeLayout, RelativeLayout container, LiveVideoComponentImp impView, CallEnums.CallModeType callMode) {
        navBarComponent = new LiveNavBarComponent(relativeLayout, context, impView, callMode);
        skinComponent = new LiveSkinComponent(relativeLayout, context, impView, callMode);
        videoComponent = new LiveVideoComponent(relativeLayout, context, impView, callMode);
        pagerComponent = new LivePagerComponent(relativeLayout, context, impView, callMode);
        screenComponent = new LiveScreenComponent(relativeLayout, context, impView, callMode);
        inputComponent = new LiveInputComponent(relativeLayout, context, impView, callMode);
        bannerComponent = new LiveBannerComponent(relativeLayout, context, impView, callMode);
        redPacketComponent = new LiveRedPacketComponent(relativeLayout, context, impView, callMode);
        recommendComponent = new LiveRecommendComponent(relativeLayout, context, impView, callMode);
        noticeComponent = new LiveNoticeComponent(relativeLayout, context, impView, callMode);
        transformComponent = new LiveTransformComponent(relativeLayout, context, impView, callMode);
        // Gift, empty and reconnect attach to container instead of relativeLayout, so they sit
        // under a different parent from the eleven components above.
        giftComponent = new LiveGiftComponent(container, context, impView, callMode);
        emptyComponent = new LiveEmptyComponent(container, context, impView, callMode);
        reconnectComponent = new LiveReconnectComponent(container, context, impView, callMode);

    }


    /**
     * Builds the chat component only if none exists, so repeated calls keep the first instance.
     * Like gift, empty and reconnect, it is attached to container.
     */
    public void createChatComponents(Context context, RelativeLayout relativeLayout, RelativeLayout container, LiveVideoComponentImp impView, CallEnums.CallModeType callMode) {
        if (chatComponent == null) {
            chatComponent = new LiveChatComponent(container, context, impView, callMode);
        }
    }


    /**
     * Renders components in dependency order. navBarComponent comes first because the video,
     * banner and recommend params read its view id, and videoComponent comes before screen and
     * redPacket, which read the video view's id. pagerComponent is the only created component that
     * is not rendered here.
     */
    public void renderPartOfComponents() {
        navBarComponent.renderComponent(false, new LiveNavBarParam(dataContext.roomName));
        skinComponent.renderComponent(false, new LiveBaseParam());
        videoComponent.renderComponent(false, new LiveVideoParam(navBarComponent.componentView().getId()));
        // Runs right after the video component renders and initialises its user-state refresh with
        // the isMaster flag from dataContext.
        videoComponent.initRefreshUserState(dataContext.isMaster);
        screenComponent.renderComponent(false, new LiveScreenParam(videoComponent.componentView().getId(), 0,dataContext.isMaster));
        inputComponent.renderComponent(false, new LiveInputParam(dataContext.isMaster));
        bannerComponent.renderComponent(false, new LiveBannerParam(navBarComponent.componentView().getId(), 0,dataContext.isMaster));
        // The red packet params take the video view's id, the master flag and the room id from
        // dataContext.
        redPacketComponent.renderComponent(false, new LiveRedPacketParam(videoComponent.componentView().getId(), 0,dataContext.isMaster,dataContext.roomId,1));
        recommendComponent.renderComponent(false, new LiveRecommendParam(navBarComponent.componentView().getId(), dataContext.isMaster));

        noticeComponent.renderComponent(false, new LiveBaseParam());
        giftComponent.renderComponent(false, new LiveGiftParam());
        emptyComponent.renderComponent(false, new LiveBaseParam());

        // The chat params carry the input component itself, so inputComponent must already exist.
        // If chatComponent is still null at this point, this line throws a NullPointerException.
        chatComponent.renderComponent(false, new LiveChatParam(dataContext.isMaster, inputComponent));
        reconnectComponent.renderComponent(false, new LiveBaseParam());
        transformComponent.renderComponent(false, new LiveBaseParam());
    }
}
