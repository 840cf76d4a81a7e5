/*
 * One no-argument callback; the call itself is the signal.
 */
package com.melrivel.conversation.iview;

public interface IMatchDispatchErrorImp {

    void hasCallSession();

}
