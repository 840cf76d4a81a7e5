/*
 * Carries what LiveChatComponent reads when it is created: whether the user is master, and the
 * input component whose keyboard listener is removed before a conversation opens.
 */
package com.melrivel.match.livekit.common.component.chat;

import com.melrivel.match.livekit.common.component.LiveBaseParam;
import com.melrivel.match.livekit.common.component.input.LiveInputComponent;

public class LiveChatParam extends LiveBaseParam{

    private LiveInputComponent inputComponent;
    private boolean isMaster;
    public LiveInputComponent getInputComponent(){
        return inputComponent;
    }
    public LiveChatParam(boolean isMaster,LiveInputComponent inputComponent){
        this.inputComponent=inputComponent;
        this.isMaster=isMaster;
    }
    public boolean          isMaster() {
        return isMaster;
    }
}
