/*
 * Interaction-module hooks: create the interaction, then close every open pop-up view.
 */
package com.melrivel.match.livekit.mvp.protocol.lifecycle;

/**
 *
 * 互动模块生命周期
 */
public interface LiveInteractionLifeCycleProtocol {
    void onCreateInteraction();


    void onDestroyAllPopView();
}
