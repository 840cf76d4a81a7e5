/*
 * Delivers a message price as an int, or signals failure.
 */
package com.melrivel.conversation.iview;

public interface IChatRealView {

    void userMsgPrice(int p_realPrice);

    void userMsgPriceError();

}
