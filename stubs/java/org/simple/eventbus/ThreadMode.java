// Stand-in for org.simple.eventbus.ThreadMode (AndroidEventBus): the thread that a
// @Subscriber method is called on. Written from the app's callers.
package org.simple.eventbus;

public enum ThreadMode {
    /** The main (UI) thread: directly when posted there, else through its Looper. */
    MAIN,
    /** The thread that calls post. */
    POST,
    /** A background thread. */
    ASYNC
}
