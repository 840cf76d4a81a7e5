package com.garsatix.manager.net.http;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * A request's subscriber: the presenters subclass it with their result handling and keep it to
 * dispose of the request when the page goes away. A plain instance ignores what it receives.
 */
public class Subscription extends DisposableSubscriber<Object> {
    @Override
    public void onNext(Object o) {
    }

    @Override
    public void onError(Throwable t) {
    }

    @Override
    public void onComplete() {
    }
}
