/*
 * Selects a gesture prop through a PropDataFactory and can clear it again. create sets up a fresh
 * render queue and factory and re-applies the last prop that finished loading. setGuestProp loads
 * a prop on a ThreadHelper worker and reports 1 or 0 to the callback, and clearProp removes the
 * gesture item.
 */
package com.faceunity.beautycontrolview.module;

import android.content.Context;

import com.faceunity.beautycontrolview.core.utils.ThreadHelper;
import com.faceunity.beautycontrolview.entity.StickerBean;
import com.faceunity.beautycontrolview.factory.PropDataFactory;
import com.faceunity.beautycontrolview.utils.LogUtils;

/**
 * 手势贴纸的控制逻辑
 */
public class GestureModule extends AbstractEffectModule implements IGestureModule {
    private static final String TAG = "GuestModule";

    private StickerBean mProp;
    private PropDataFactory factory;
    private Context mContext;
    private ModuleCallback mModuleCallback;

    public void create(Context context, ModuleCallback callback) {
        mRenderEventQueue = new RenderEventQueue();

        this.mContext = context;
        this.mModuleCallback = callback;
        factory = new PropDataFactory();

        // mProp is set only inside the worker task, so this re-applies a prop that finished
        // loading before an earlier create.
        if (mProp != null) {
            setGuestProp(mProp);
        }
    }

    @Override
    public void setGuestProp(final StickerBean sticker) {
        if (sticker == null) {
            return;
        }

        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug(TAG, "selectSticker %s", sticker.toString());
                mProp = sticker;

                // factory is assigned only in create, so create has to run before this task
                // executes.
                boolean sucess = (factory.onItemSelected(mProp, 17));
                if (!sucess) {
                    LogUtils.warn(TAG, "create item failed");
                }
                if (mModuleCallback != null) {
                    mModuleCallback.onCreateFinish(sucess ? 1 : 0);
                }
            }
        });
    }


    public void clearProp(){
        if(factory != null){
            factory.clearGesturePropItem();
        }
    }


}
