/*
 * Keeps track of the one prop this factory last placed in the FURenderKit prop container and swaps
 * it when a sticker item is chosen. The category picks the type: 3 builds a Sticker and 17 builds
 * a GestureRecognition from the item's file path. The two clear methods split the container by
 * control bundle name "ssd_thread_korheart": the gesture clear removes props with that name, and
 * the sticker clear removes all others.
 */
package com.faceunity.beautycontrolview.factory;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.faceunity.beautycontrolview.core.entity.FUBundleData;
import com.faceunity.beautycontrolview.core.faceunity.FURenderKit;
import com.faceunity.beautycontrolview.core.module.prop.Prop;
import com.faceunity.beautycontrolview.core.module.prop.gesture.GestureRecognition;
import com.faceunity.beautycontrolview.core.module.prop.sticker.Sticker;
import com.faceunity.beautycontrolview.entity.StickerBean;
import com.faceunity.beautycontrolview.factory.base.AbstractPropDataFactory;

import java.util.List;

public class PropDataFactory extends AbstractPropDataFactory {
    private final FURenderKit mFURenderKit;
    /**
     * Public; holds the prop last passed to replaceProp, or null after a blank selection,
     * clearPropItem or clearStickerPropItem.
     */
    public Prop currentProp = null;

    public PropDataFactory() {
        mFURenderKit = FURenderKit.getInstance();
    }

    @Override
    public boolean onItemSelected(StickerBean stickerBean, int category) {
        String name = stickerBean.getFilePath();
        Prop prop = null;
        // A null, empty or whitespace-only path removes every prop in the container, not only
        // currentProp, and reports false.
        if (name == null || name.trim().length() == 0) {
            mFURenderKit.getPropContainer().removeAllProp();
            currentProp = prop;
            return false;
        } else {
            switch (category) {
                case 3:
                    //贴纸
                    prop = new Sticker(new FUBundleData(name));
                    break;
                case 17:
                    //手势
                    prop = new GestureRecognition(new FUBundleData(name));
                    break;
                default:
                    // For any other category prop stays null, so null is passed to replaceProp and
                    // currentProp becomes null.
                    break;
            }
        }
        // The old prop is passed so the container swaps it. For example, choosing sticker A and
        // then sticker B calls replaceProp(A, B), after which currentProp is B.
        boolean result = mFURenderKit.getPropContainer().replaceProp(currentProp, prop);
        currentProp = prop;
        return result;
    }

    @Override
    public void clearPropItem() {
        mFURenderKit.getPropContainer().removeAllProp();
        currentProp = null;
    }

    @Override
    public void clearGesturePropItem() {
        List<Prop> list = mFURenderKit.getPropContainer()
            .getAllProp();
        if (list != null && list.size() > 0) {
            AsyncBaseLogs.makeELog(getClass(), "clearGesturePropItem");
            for (int i = 0; i < list.size(); i++) {
                AsyncBaseLogs.makeELog(getClass(), "clearGesturePropItem:" + list.get(i).getControlBundle().getName());
                if (list.get(i).getControlBundle().getName().equals("ssd_thread_korheart")) {
                    mFURenderKit.getPropContainer()
                            .removeProp(list.get(i));
                }
            }
        }
        // currentProp is reset only when its own bundle has the gesture name; a sticker prop stays
        // current.
        if (currentProp != null && currentProp.getControlBundle()
            .getName()
            .equals("ssd_thread_korheart")) {
            currentProp = null;
        }
    }

    @Override
    public void clearStickerPropItem() {
        List<Prop> list = mFURenderKit.getPropContainer()
            .getAllProp();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i)
                    .getControlBundle()
                    .getName()
                    .equals("ssd_thread_korheart")) {
                    mFURenderKit.getPropContainer()
                        .removeProp(list.get(i));
                }
            }
        }
        // Reset even when currentProp had the gesture name and was therefore left in the
        // container.
        currentProp = null;
    }

    public void bindCurrentRenderer() {
        if (currentProp != null) {
        }
    }
}
