/*
 * Base type for the row providers: it keeps an optional context and the shared click callback, and
 * its convert() binds nothing, so subclasses override it and may call it first.
 */
package com.melrivel.match.livekit.common.component.screen.provides;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.calllib.bean.CallMsgCmdBean;

public class MatchBaseMessageProvider {
    private Context mContext;
    private IMatchMessageProvider iMatchMessageProvider;

    public Context getContext() {
        return mContext;
    }

    public IMatchMessageProvider getMatchMessageProvider() {
        return iMatchMessageProvider;
    }

    /**
     * Leaves the context null, so getContext() returns null for providers built this way.
     */
    public MatchBaseMessageProvider(IMatchMessageProvider iMatchMessageProvider) {
        this.iMatchMessageProvider = iMatchMessageProvider;
    }

    public MatchBaseMessageProvider(Context context, IMatchMessageProvider iMatchMessageProvider) {
        this.mContext = context;
        this.iMatchMessageProvider = iMatchMessageProvider;
    }

    /**
     * Binds nothing here.
     */
    public  void convert(BaseViewHolder helper, CallMsgCmdBean item) {
    }

}
