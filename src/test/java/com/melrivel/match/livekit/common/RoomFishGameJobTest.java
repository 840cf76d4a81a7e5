package com.melrivel.match.livekit.common;

import android.app.Activity;

import com.melrivel.match.livekit.common.popview.fishgame.IMatchFishGamePopView;
import com.melrivel.match.livekit.common.popview.fishgame.MatchFishGamePopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;

/**
 * The room's fish game panel: hidden before it was ever shown (as a room closes its panels), it
 * still tells the room that the game is hidden.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomFishGameJobTest {

    @Test
    public void aPanelHiddenBeforeItShowedTellsTheRoom() {
        final List<String> calls = new ArrayList<>();
        Activity room = Robolectric.buildActivity(Activity.class).setup().get();
        MatchFishGamePopView panel = new MatchFishGamePopView(room);
        panel.setIMatchFishGamePopView((IMatchFishGamePopView) Proxy.newProxyInstance(IMatchFishGamePopView.class.getClassLoader(),
                new Class[]{IMatchFishGamePopView.class}, (proxy, method, args) -> calls.add(method.getName())));
        panel.hiddenView();
        assertTrue(calls.toString(), calls.contains("hiddenFishGameView"));
    }
}
