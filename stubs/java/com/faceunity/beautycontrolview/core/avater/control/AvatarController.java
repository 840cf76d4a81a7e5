// Stand-in for the FaceUnity render kit's avatar controller, which the app's avatar actions (the
// Kotlin files of this package) drive. There is no native avatar renderer: bundles get handles and
// reference counts, animation data is listed, and an action for an avatar runs at once with the
// avatar's id as its instance handle.
package com.faceunity.beautycontrolview.core.avater.control;

import com.faceunity.beautycontrolview.core.entity.FUAnimationData;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AvatarController {

    public static class BundleManager {
        private final HashMap<String, Integer> handles = new HashMap<>();

        public synchronized int getBundleHandle(String path) {
            Integer handle = handles.get(path);
            return handle != null ? handle : 0;
        }

        synchronized void create(String path) {
            if (!handles.containsKey(path)) {
                handles.put(path, handles.size() + 1);
            }
        }
    }

    public final BundleManager mBundleManager = new BundleManager();
    public final HashMap<String, Integer> handleReferenceCountMap = new HashMap<>();
    private final HashMap<Long, ArrayList<Object>> avatarAnimations = new HashMap<>();
    private final ArrayList<Object> cameraAnimations = new ArrayList<>();

    public synchronized void addReferenceCount(HashMap<String, Integer> map, String path) {
        Integer count = map.get(path);
        map.put(path, count == null ? 1 : count + 1);
    }

    public void createBundle(String path) {
        mBundleManager.create(path);
    }

    public void analyzeAnimationData(FUAnimationData data, ArrayList<Object> propList, ArrayList<Object> animationList) {
        animationList.add(data);
    }

    public void doCreateAnimationBundle(ArrayList<Object> propList, ArrayList<Object> animationList) {
        for (Object item : propList) {
            if (item instanceof String) {
                createBundle((String) item);
            }
        }
    }

    public void doAvatarActionGL(long avatarId, Function1<? super Integer, Unit> action) {
        action.invoke((int) avatarId);
    }

    public synchronized void doAddAvatarAnimation(int instanceId, ArrayList<Object> propList,
                                                  ArrayList<Object> animationList, Boolean isLoop) {
        ArrayList<Object> list = avatarAnimations.get((long) instanceId);
        if (list == null) {
            list = new ArrayList<>();
            avatarAnimations.put((long) instanceId, list);
        }
        list.addAll(animationList);
    }

    public synchronized void doAddCameraAnimation(int instanceId, ArrayList<Object> propList,
                                                  ArrayList<Object> animationList, boolean isLoop) {
        cameraAnimations.addAll(animationList);
    }
}
