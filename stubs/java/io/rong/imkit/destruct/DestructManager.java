// Stand-in for the IM kit's burn-after-reading timer (io.rong.imkit.destruct.DestructManager).
// No self-destructing message is sent here (MessageContent.isDestruct is false), so no timer runs.
package io.rong.imkit.destruct;

import io.rong.imlib.model.Message;

public class DestructManager {
    private static final DestructManager INSTANCE = new DestructManager();

    public static DestructManager getInstance() {
        return INSTANCE;
    }

    public void startDestruct(Message message) {
    }

    public void stopDestruct(Message message) {
    }
}
