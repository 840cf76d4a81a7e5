/*
 * Holds the context, a typed data context and up to seventeen optional view components of a live
 * room, and passes each lifecycle event on to them. bindDataContext only stores the two
 * references. Nothing here assigns the component fields, so subclasses or package code fill in the
 * ones a screen uses and leave the rest null. onAResume, onAPause, onDestroyAllComponent and
 * onRemoveComponentView each walk the same fixed list in the same order and skip any null field,
 * so a screen with only some components can call all four without its own checks.
 */
package com.melrivel.match.livekit.mvp.impview;

import android.content.Context;

import com.melrivel.match.livekit.common.component.audios.LiveAudioComponent;
import com.melrivel.match.livekit.common.component.banner.LiveBannerComponent;
import com.melrivel.match.livekit.common.component.chat.LiveChatComponent;
import com.melrivel.match.livekit.common.component.empty.LiveEmptyComponent;
import com.melrivel.match.livekit.common.component.gift.LiveGiftComponent;
import com.melrivel.match.livekit.common.component.input.LiveInputComponent;
import com.melrivel.match.livekit.common.component.nabar.LiveNavBarComponent;
import com.melrivel.match.livekit.common.component.notice.LiveNoticeComponent;
import com.melrivel.match.livekit.common.component.pager.LivePagerComponent;
import com.melrivel.match.livekit.common.component.party.LivePartyComponent;
import com.melrivel.match.livekit.common.component.recommend.LiveRecommendComponent;
import com.melrivel.match.livekit.common.component.reconnect.LiveReconnectComponent;
import com.melrivel.match.livekit.common.component.redpacket.LiveRedPacketComponent;
import com.melrivel.match.livekit.common.component.screen.LiveScreenComponent;
import com.melrivel.match.livekit.common.component.skin.LiveSkinComponent;
import com.melrivel.match.livekit.common.component.transform.LiveTransformComponent;
import com.melrivel.match.livekit.common.component.video.LiveVideoComponent;
import com.melrivel.match.livekit.mvp.context.LiveBaseDataContext;

/**
 * T is bound to LiveBaseDataContext, so a subclass can give dataContext its own data context type
 * and use that type's members without casts.
 */
public class LiveBaseImpViewHelper<T extends LiveBaseDataContext> {

    //上下文
    protected Context context;

    //数据中转站
    protected T dataContext;

    /** 视图句柄 */
    //顶部导航栏
    protected LiveNavBarComponent navBarComponent;

    //皮肤池
    protected LiveSkinComponent skinComponent;

    //视频连麦
    protected LiveVideoComponent videoComponent;

    //党员列表
    protected LivePartyComponent partyComponent;

    //翻页组件
    protected LivePagerComponent pagerComponent;

    //音频连麦
    protected LiveAudioComponent audioComponent;

    //小屏组件,和视频组件
    protected LiveScreenComponent screenComponent;

    //输入框组件
    protected LiveInputComponent inputComponent;

    //轮播图
    protected LiveBannerComponent bannerComponent;

    //红包控件
    protected LiveRedPacketComponent redPacketComponent;

    //随聊推荐
    protected LiveRecommendComponent recommendComponent;

    //通知视图
    protected LiveNoticeComponent noticeComponent;

    //聊天面板
    protected LiveChatComponent chatComponent;

    //我的礼物
    protected LiveGiftComponent giftComponent;

    //空页面视图
    protected LiveEmptyComponent emptyComponent;

    //重新连接视图
    protected LiveReconnectComponent reconnectComponent;

    //横竖屏转换视图
    protected LiveTransformComponent transformComponent;

    /**
     * Stores both references as given, with no null check and no effect on the components. Calling
     * it again replaces the earlier values, and no method in this class reads either field.
     */
    public void bindDataContext(T dataContext, Context context){
        this.dataContext = dataContext;
        this.context = context;
    }

    /**
     * Description 视图恢复
     */
    public void onAResume(){
        // The order is fixed: nav bar, skin, video, party, pager, audio, screen, input, banner,
        // red packet, recommend, notice, gift, empty, chat, reconnect, transform. For example,
        // with only navBarComponent and chatComponent set, just those two get onResume, nav bar
        // first.
        if (null != navBarComponent)navBarComponent.onResume();

        if (null != skinComponent)skinComponent.onResume();

        if (null != videoComponent)videoComponent.onResume();

        if (null != partyComponent)partyComponent.onResume();

        if (null != pagerComponent)pagerComponent.onResume();

        if (null != audioComponent)audioComponent.onResume();

        if (null != screenComponent)screenComponent.onResume();

        if (null != inputComponent)inputComponent.onResume();

        if (null != bannerComponent)bannerComponent.onResume();

        if (null != redPacketComponent)redPacketComponent.onResume();

        if (null != recommendComponent)recommendComponent.onResume();

        if (null != noticeComponent)noticeComponent.onResume();

        // Gift runs before empty and chat here even though chatComponent is declared before
        // giftComponent; the pause, destroy and remove walks keep this same order.
        if (null != giftComponent)giftComponent.onResume();

        if (null != emptyComponent)emptyComponent.onResume();

        if (null != chatComponent)chatComponent.onResume();

        if (null != reconnectComponent)reconnectComponent.onResume();
        //横竖屏组件
        if (null != transformComponent)transformComponent.onResume();

    }

    /**
     * Description 视图暂停
     */
    public void onAPause(){
        // Runs in the same order as onAResume, not reversed, so the nav bar pauses first and the
        // transform component last; a null field is skipped as before.
        if (null != navBarComponent)navBarComponent.onPause();

        if (null != skinComponent)skinComponent.onPause();

        if (null != videoComponent)videoComponent.onPause();

        if (null != partyComponent)partyComponent.onPause();

        if (null != pagerComponent)pagerComponent.onPause();

        if (null != audioComponent)audioComponent.onPause();

        if (null != screenComponent)screenComponent.onPause();

        if (null != inputComponent)inputComponent.onPause();

        if (null != bannerComponent)bannerComponent.onPause();

        if (null != redPacketComponent)redPacketComponent.onPause();

        if (null != recommendComponent)recommendComponent.onPause();

        if (null != noticeComponent)noticeComponent.onPause();

        if (null != giftComponent)giftComponent.onPause();

        if (null != emptyComponent)emptyComponent.onPause();

        if (null != chatComponent)chatComponent.onPause();

        if (null != reconnectComponent)reconnectComponent.onPause();
        //横竖屏组件
        if (null != transformComponent)transformComponent.onPause();
    }

    /**
     * Description 销毁所有视图
     */
    public void onDestroyAllComponent(){
        // Calls onDestroyComponent on each non-null component but does not clear any field, so a
        // later onAResume or onRemoveComponentView still reaches the same objects.
        if (null != navBarComponent)navBarComponent.onDestroyComponent();

        if (null != skinComponent)skinComponent.onDestroyComponent();

        if (null != videoComponent)videoComponent.onDestroyComponent();

        if (null != partyComponent)partyComponent.onDestroyComponent();

        if (null != pagerComponent)pagerComponent.onDestroyComponent();

        if (null != audioComponent)audioComponent.onDestroyComponent();

        if (null != screenComponent)screenComponent.onDestroyComponent();

        if (null != inputComponent)inputComponent.onDestroyComponent();

        if (null != bannerComponent)bannerComponent.onDestroyComponent();

        if (null != redPacketComponent)redPacketComponent.onDestroyComponent();

        if (null != recommendComponent)recommendComponent.onDestroyComponent();

        if (null != noticeComponent)noticeComponent.onDestroyComponent();

        if (null != giftComponent)giftComponent.onDestroyComponent();

        if (null != emptyComponent)emptyComponent.onDestroyComponent();

        if (null != chatComponent)chatComponent.onDestroyComponent();

        if (null != reconnectComponent)reconnectComponent.onDestroyComponent();

        // Transform is destroyed last, matching its last place in the resume and pause walks.
        if (null != transformComponent)transformComponent.onDestroyComponent();

    }

    /**
     * Description 将所有视图移除
     */
    public void onRemoveComponentView(){
        // Detaches views through removeComponentView and is separate from onDestroyAllComponent.
        // Neither method calls the other, so a caller that wants both must invoke each one.
        if (null != navBarComponent)navBarComponent.removeComponentView();

        if (null != skinComponent)skinComponent.removeComponentView();

        if (null != videoComponent)videoComponent.removeComponentView();

        if (null != partyComponent)partyComponent.removeComponentView();

        if (null != pagerComponent)pagerComponent.removeComponentView();

        if (null != audioComponent)audioComponent.removeComponentView();

        if (null != screenComponent)screenComponent.removeComponentView();

        if (null != inputComponent)inputComponent.removeComponentView();

        if (null != bannerComponent)bannerComponent.removeComponentView();

        if (null != redPacketComponent)redPacketComponent.removeComponentView();

        if (null != recommendComponent)recommendComponent.removeComponentView();

        if (null != noticeComponent)noticeComponent.removeComponentView();

        if (null != giftComponent)giftComponent.removeComponentView();

        if (null != emptyComponent)emptyComponent.removeComponentView();

        if (null != chatComponent)chatComponent.removeComponentView();

        if (null != reconnectComponent)reconnectComponent.removeComponentView();

        // As in every walk, a null transformComponent is skipped, so calling this before any
        // component is assigned does nothing.
        if (null != transformComponent)transformComponent.removeComponentView();

    }
}
