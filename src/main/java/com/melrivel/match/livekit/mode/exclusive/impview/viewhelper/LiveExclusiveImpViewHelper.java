/*
 * Builds and lays out the UI components of the exclusive match screen, storing them in fields
 * inherited from LiveBaseImpViewHelper and reading room data from its LiveExclusiveContext
 * dataContext. createComponents instantiates each component against one of two root layouts and
 * the shared component callback. renderPartOfComponents then renders them in a fixed order,
 * because several components position themselves relative to another component's view id.
 * createComponents must therefore run before renderPartOfComponents, and the accessor methods
 * expose the same instances to other code.
 */
package com.melrivel.match.livekit.mode.exclusive.impview.viewhelper;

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
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketComponent;
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketParam;
import com.melrivel.match.livekit.common.component.screen.LiveScreenComponent;
import com.melrivel.match.livekit.common.component.screen.LiveScreenParam;
import com.melrivel.match.livekit.common.component.skin.LiveSkinComponent;
import com.melrivel.match.livekit.common.component.video.LiveVideoComponent;
import com.melrivel.match.livekit.common.component.video.LiveVideoParam;
import com.melrivel.match.livekit.mode.exclusive.context.LiveExclusiveContext;
import com.melrivel.match.livekit.mode.exclusive.impview.componentimp.LiveExclusiveComponentImp;
import com.melrivel.match.livekit.mvp.impview.LiveBaseImpViewHelper;

public class LiveExclusiveImpViewHelper extends LiveBaseImpViewHelper<LiveExclusiveContext> {

    /**
     * Every accessor returns the inherited field as createComponents last set it, with no null
     * check or lazy creation, so calls made before createComponents see whatever the base class
     * holds.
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

    /**
     * Each of the eleven constructors receives the same context, callback implementation and call
     * mode; only the parent layout differs. Calling this again replaces every stored component
     * with a new instance.
     */
    public void createComponents(Context context, RelativeLayout mRlRootLayout, RelativeLayout mRlRootBottom,
                                 LiveExclusiveComponentImp liveBaseComponentImp, CallEnums.CallModeType callModeType) {
        // The first eight components, from nav bar through notice, are created on mRlRootLayout.
        navBarComponent = new LiveNavBarComponent(mRlRootLayout, context, liveBaseComponentImp, callModeType);
        skinComponent = new LiveSkinComponent(mRlRootLayout, context, liveBaseComponentImp, callModeType);
        videoComponent = new LiveVideoComponent(mRlRootLayout, context, liveBaseComponentImp, callModeType);
        screenComponent = new LiveScreenComponent(mRlRootLayout, context, liveBaseComponentImp, callModeType);
        inputComponent = new LiveInputComponent(mRlRootLayout, context, liveBaseComponentImp, callModeType);
        bannerComponent = new LiveBannerComponent(mRlRootLayout, context, liveBaseComponentImp, callModeType);
        redPacketComponent = new LiveRedPacketComponent(mRlRootLayout, context, liveBaseComponentImp, callModeType);
        noticeComponent = new LiveNoticeComponent(mRlRootLayout, context, liveBaseComponentImp, callModeType);
        // Gift, empty and chat components are created on mRlRootBottom instead, so they sit in a
        // separate container from the eight above.
        giftComponent = new LiveGiftComponent(mRlRootBottom, context, liveBaseComponentImp, callModeType);
        emptyComponent = new LiveEmptyComponent(mRlRootBottom, context, liveBaseComponentImp, callModeType);
        chatComponent = new LiveChatComponent(mRlRootBottom, context, liveBaseComponentImp, callModeType);
    }

    /**
     * Every render call passes false as its first argument. The order matters because later params
     * read getId() from views rendered earlier: nav before video and banner, video before screen
     * and red packet, input before chat.
     */
    public void renderPartOfComponents() {
        navBarComponent.renderComponent(false, new LiveNavBarParam(dataContext.roomName));
        skinComponent.renderComponent(false, new LiveBaseParam());
        // The video component is anchored by the nav bar's view id, so the nav bar must be
        // rendered first.
        videoComponent.renderComponent(false, new LiveVideoParam(navBarComponent.componentView().getId()));
        // Exclusive-mode setup and the initial user state, which depends on whether the local user
        // is the master, are applied right after the video view is rendered and before the
        // components anchored to it.
        videoComponent.showExclusive();
        videoComponent.initRefreshUserState(dataContext.isMaster);
        screenComponent.renderComponent(false, new LiveScreenParam(videoComponent.componentView().getId(), 0, dataContext.isMaster));
        inputComponent.renderComponent(false, new LiveInputParam(dataContext.isMaster));
        bannerComponent.renderComponent(false, new LiveBannerParam(navBarComponent.componentView().getId(), 0, dataContext.isMaster));
        // Besides the video anchor and master flag, the red packet component also receives the
        // room id from dataContext.
        redPacketComponent.renderComponent(false, new LiveRedPacketParam(videoComponent.componentView().getId(), 0, dataContext.isMaster, dataContext.roomId, 1));
        noticeComponent.renderComponent(false, new LiveBaseParam());
        giftComponent.renderComponent(false, new LiveGiftParam());
        emptyComponent.renderComponent(false, new LiveBaseParam());
        // Chat receives the input component instance itself rather than a view id, so
        // inputComponent must already be created and rendered; chat is rendered last.
        chatComponent.renderComponent(false, new LiveChatParam(dataContext.isMaster, inputComponent));
    }
}
