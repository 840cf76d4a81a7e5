package com.garsatix.manager.net.http;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * A request's subscriber: the presenters subclass it with their result handling and keep it to
 * dispose of the request when the page goes away.
 */
public abstract class Subscription extends DisposableSubscriber<Object> {
}
