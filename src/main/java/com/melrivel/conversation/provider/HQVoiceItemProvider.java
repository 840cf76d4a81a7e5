package com.melrivel.conversation.provider;

import android.net.Uri;

import io.rong.imkit.model.ProviderTag;
import io.rong.message.HQVoiceMessage;

/**
 * 高清语音消息: the local file while there is one, else the uploaded one.
 */
@ProviderTag(messageContent = HQVoiceMessage.class, showReadState = true)
public class HQVoiceItemProvider extends BaseVoiceItemProvider<HQVoiceMessage> {

    @Override
    Uri getVoiceUri(HQVoiceMessage content) {
        return content.getLocalPath() != null ? content.getLocalPath() : content.getMediaUrl();
    }

    @Override
    int getDuration(HQVoiceMessage content) {
        return content.getDuration();
    }
}
