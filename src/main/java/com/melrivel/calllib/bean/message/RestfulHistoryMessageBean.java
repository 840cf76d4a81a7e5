package com.melrivel.calllib.bean.message;

import java.util.List;

/**
 * Answer of the signalling service's history query for a channel: result "success" and the
 * messages, each with its sender (src) and text (payload).
 */
public class RestfulHistoryMessageBean {

    private String result;
    private List<HistoryMessage> messages;

    public boolean isSuccess() {
        return "success".equals(result) && messages != null;
    }

    public List<HistoryMessage> getMessages() {
        return messages;
    }

    public static class HistoryMessage {
        private String src;
        private String payload;

        public String getSrc() {
            return src;
        }

        public String getPayload() {
            return payload;
        }
    }
}
