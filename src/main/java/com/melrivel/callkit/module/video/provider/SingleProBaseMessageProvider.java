/*
 * Holds the context and click callback shared by the message row providers; subclasses override
 * convert to fill a row's views from a command bean and read these fields through the getters.
 */
package com.melrivel.callkit.module.video.provider;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.calllib.bean.CallMsgCmdBean;

public class SingleProBaseMessageProvider {

    private Context mContext;
    private ISingleProMessageProvider iSingleProMessageProvider;

    public Context getContext() {
        return mContext;
    }

    public ISingleProMessageProvider getSingleProessageProvider() {
        return iSingleProMessageProvider;
    }

    /**
     * Leaves the context null, so getContext returns null for providers built this way.
     */
    public SingleProBaseMessageProvider(ISingleProMessageProvider iSingleProMessageProvider) {
        this.iSingleProMessageProvider = iSingleProMessageProvider;
    }

    public SingleProBaseMessageProvider(Context context, ISingleProMessageProvider iSingleProMessageProvider) {
        this.mContext = context;
        this.iSingleProMessageProvider = iSingleProMessageProvider;
    }

    public void convert(BaseViewHolder helper, CallMsgCmdBean callMsgCmdBean) {
    }


}
