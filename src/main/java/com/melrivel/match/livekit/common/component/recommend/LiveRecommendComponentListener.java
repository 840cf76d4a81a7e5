/*
 * Callback the recommend component invokes when its image is tapped.
 */
package com.melrivel.match.livekit.common.component.recommend;

public interface LiveRecommendComponentListener {
    void onRecommendComponentClick();

}
