/*
 * Gives the shared voice item provider a plain voice message's URI and duration, taken straight
 * from the message.
 */
package com.melrivel.conversation.provider;

import android.net.Uri;

import io.rong.imkit.model.ProviderTag;
import io.rong.message.VoiceMessage;

/**
 * 语音消息
 */
@ProviderTag(messageContent = VoiceMessage.class, showReadState = true)
public class VoiceItemProvider extends BaseVoiceItemProvider<VoiceMessage> {

    @Override
    Uri getVoiceUri(VoiceMessage content) {
        return content.getUri();
    }

    @Override
    int getDuration(VoiceMessage content) {
        return content.getDuration();
    }
}
