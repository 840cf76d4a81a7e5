/*
 * Four no-argument callbacks for a match dispatch; none carry data.
 */
package com.melrivel.conversation.iview;

public interface IMatchDispatchView {

    void joinFail();

    void hasUser();

    void joinRoom();

    void noEntry();

}
