// Stand-in for the second ad SDK's KsScene (com.kwad.sdk.api): the ad request that the app
// builds; the stand-in SDK fills none.
package com.kwad.sdk.api;

import java.util.Map;

public class KsScene {

    private KsScene() {
    }

    public static class Builder {
        public Builder(long posId) {
        }

        public Builder rewardCallbackExtraData(Map<String, String> extraData) {
            return this;
        }

        public KsScene build() {
            return new KsScene();
        }
    }
}
