/*
 * Response wrapper whose payload is a SpeechToken under federation_token. The nested
 * FederationToken class is not that field's type, so readers receive a SpeechToken.
 */
package com.melrivel.common.entity.match;

import com.android.baselibrary.bean.BaseBean;

public class MatchSpeechTokenBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private SpeechToken federation_token;

        public SpeechToken getFederation_token() {
            return federation_token;
        }

        public static class FederationToken {
        }
    }
}
