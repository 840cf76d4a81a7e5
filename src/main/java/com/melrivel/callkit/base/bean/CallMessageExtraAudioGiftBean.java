package com.melrivel.callkit.base.bean;

/**
 * Extra of a voice-gift reply line: who sent it to whom, or a plain text when neither name is set.
 */
public class CallMessageExtraAudioGiftBean {
    private String from_name;
    private String to_name;
    private String content;

    public String getFrom_name() {
        return from_name;
    }

    public String getTo_name() {
        return to_name;
    }

    public String getContent() {
        return content;
    }
}
