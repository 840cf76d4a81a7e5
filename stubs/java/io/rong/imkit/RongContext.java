// Stand-in for the IM kit's context (io.rong.imkit.RongContext): what RongIM.init sets up and the
// screens read: the kit's event bus, the app's listeners, the current user and the registered
// message providers (set before or after init). getInstance() is null until RongIM.init.
package io.rong.imkit;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import io.rong.eventbus.EventBus;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.userInfoCache.RongUserInfoManager;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class RongContext {
    private static RongContext instance;

    private final Context context;
    private static final Map<Class<? extends MessageContent>, IContainerItemProvider.MessageProvider> providers = new HashMap<>();
    static RongIM.OnSendMessageListener onSendMessageListener;
    static RongIM.ConversationBehaviorListener conversationBehaviorListener;
    static RongIM.ConversationListBehaviorListener conversationListBehaviorListener;
    static RongIM.ConversationClickListener conversationClickListener;
    static UserInfo currentUserInfo;
    static boolean userInfoAttached;

    private RongContext(Context context) {
        this.context = context;
    }

    static RongContext init(Context context) {
        instance = new RongContext(context.getApplicationContext());
        return instance;
    }

    public static RongContext getInstance() {
        return instance;
    }

    Context getContext() {
        return context;
    }

    public EventBus getEventBus() {
        return EventBus.getDefault();
    }

    public RongIM.OnSendMessageListener getOnSendMessageListener() {
        return onSendMessageListener;
    }

    public RongIM.ConversationBehaviorListener getConversationBehaviorListener() {
        return conversationBehaviorListener;
    }

    public RongIM.ConversationListBehaviorListener getConversationListBehaviorListener() {
        return conversationListBehaviorListener;
    }

    public RongIM.ConversationClickListener getConversationClickListener() {
        return conversationClickListener;
    }

    public UserInfo getCurrentUserInfo() {
        return currentUserInfo;
    }

    /** Whether sent messages carry the current user's info. */
    public boolean getUserInfoAttachedState() {
        return userInfoAttached;
    }

    public UserInfo getUserInfoFromCache(String userId) {
        return RongUserInfoManager.getInstance().getUserInfo(userId);
    }

    static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        if (tag == null) {
            throw new IllegalArgumentException(provider.getClass().getName() + " has no @ProviderTag");
        }
        providers.put(tag.messageContent(), provider);
    }

    /** The provider registered for the content's type, or null. */
    public IContainerItemProvider.MessageProvider getMessageTemplate(Class<? extends MessageContent> type) {
        return providers.get(type);
    }
}
