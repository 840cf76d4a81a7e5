/*
 * Gives the shared voice item provider the playback source and length of a high-quality voice
 * message.
 */
package com.melrivel.conversation.provider;

import android.net.Uri;

import java.io.File;

import io.rong.imkit.model.ProviderTag;
import io.rong.message.HQVoiceMessage;

/**
 * 高清语音消息: the local file while there is one, else the uploaded one.
 */
@ProviderTag(messageContent = HQVoiceMessage.class, showReadState = true)
public class HQVoiceItemProvider extends BaseVoiceItemProvider<HQVoiceMessage> {

    @Override
    Uri getVoiceUri(HQVoiceMessage content) {
        Uri local = content.getLocalPath();
        // The local copy wins only if its path resolves to a file still on disk; otherwise the
        // media URL is returned, even if it is null.
        if (local != null && local.getPath() != null && new File(local.getPath()).exists()) {
            return local;
        }
        return content.getMediaUrl();
    }

    @Override
    int getDuration(HQVoiceMessage content) {
        return content.getDuration();
    }
}
