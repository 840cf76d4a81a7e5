/*
 * Contract for attaching a CallAdapterContext and returning the bound object as T.
 */
package com.melrivel.calllib.adapter.context;

/**
 * 绑定主体
 */
public interface ICallBindAdapterContext<T> {
    T bindWorkContext(CallAdapterContext adapterContext);
}
