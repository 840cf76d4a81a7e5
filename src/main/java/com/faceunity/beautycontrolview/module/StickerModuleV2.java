/*
 * Loads sticker props through a PropDataFactory and relays item parameters through a render event
 * queue. create builds the queue and factory and replays the last loaded sticker as a new
 * StickerBean. selectSticker loads on a ThreadHelper worker and reports 1 or 0 to the callback.
 * setItemParam queues a parameter change for mItemHandle, and clearSticker removes the item.
 */
package com.faceunity.beautycontrolview.module;

import android.content.Context;

import com.faceunity.beautycontrolview.core.utils.ThreadHelper;
import com.faceunity.beautycontrolview.entity.StickerBean;
import com.faceunity.beautycontrolview.factory.PropDataFactory;
import com.faceunity.beautycontrolview.utils.LogUtils;

/**
 * 贴纸的控制逻辑
 */
public class StickerModuleV2 extends AbstractEffectModule implements IStickerModule {
    private static final String TAG = "StickerModule";

    private StickerBean mSticker;
    private PropDataFactory factory;
    private Context mContext;
    private ModuleCallback mModuleCallback;

    public void create(Context context, ModuleCallback callback) {
        mRenderEventQueue = new RenderEventQueue();

        this.mContext = context;
        this.mModuleCallback = callback;
        factory = new PropDataFactory();


        if (mSticker != null) {
            selectSticker(new StickerBean(mSticker));
        }
    }

    @Override
    public void setRotationMode(int rotationMode) {
        super.setRotationMode(rotationMode);
    }

    @Override
    public void selectSticker(final StickerBean sticker) {
        if (sticker == null) {
            return;
        }

        ThreadHelper.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                LogUtils.debug(TAG, "selectSticker %s", sticker.toString());
                mSticker = sticker;

                // This follows the same flow as GestureModule.setGuestProp but passes 3 as the
                // second argument, and it likewise needs create to have set factory first.
                boolean sucess = (factory.onItemSelected(mSticker, 3));
                if (!sucess) {
                    LogUtils.warn(TAG, "create item failed");
                }
                if (mModuleCallback != null) {
                    mModuleCallback.onCreateFinish(sucess ? 1 : 0);
                }
            }
        });
    }

    @Override
    public void setItemParam(String  key, Object object) {
        // Before create there is no queue, so the parameter is dropped.
        if (mRenderEventQueue != null) {
            mRenderEventQueue.addItemSetParamEvent(mItemHandle, key, object);
        }
    }

    public void clearSticker() {
        // Before create this does nothing, because factory is still unset.
        if (factory != null) {
            factory.clearStickerPropItem();
        }
    }
}
