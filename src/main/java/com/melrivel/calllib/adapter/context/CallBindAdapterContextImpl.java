/*
 * Base for objects that need the shared CallAdapterContext: bindWorkContext stores it for
 * subclasses to read through getAdapterContext, then returns this cast to T so that binding can be
 * chained.
 */
package com.melrivel.calllib.adapter.context;

public class CallBindAdapterContextImpl<T> implements ICallBindAdapterContext<T> {

    private CallAdapterContext mAdapterContext;

    public CallBindAdapterContextImpl() {
    }

    private void setAdapterContext(CallAdapterContext adapterContext){
        this.mAdapterContext=adapterContext;
    }

    protected CallAdapterContext getAdapterContext(){
        return mAdapterContext;
    }

    @Override
    public T bindWorkContext(CallAdapterContext adapterContext) {
        setAdapterContext(adapterContext);
        return (T)this;
    }
}
