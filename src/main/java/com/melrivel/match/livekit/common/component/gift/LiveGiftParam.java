/*
 * Parameter type for the gift component, adding no fields of its own.
 */
package com.melrivel.match.livekit.common.component.gift;

import com.melrivel.match.livekit.common.component.LiveBaseParam;

public class LiveGiftParam extends LiveBaseParam {
}
