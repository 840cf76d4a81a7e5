/*
 * Keeps two ordered lists of live Android activities, a main stack and a separate single-call
 * stack, so any screen can find the top one, the one below it or the entry screen, and can finish
 * groups of them. Both lists are created on the first add and stay null until then, so every
 * reader checks for null before using them. The last element of each list is treated as the
 * current top. The entry screen is matched by comparing each activity's full class name with the
 * app meta value for "ACT_MAIN".
 */
package com.android.baselibrary.activity;

import android.app.Activity;
import android.content.Intent;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;

import java.util.concurrent.CopyOnWriteArrayList;

public class ActivityStackManager {
    /**
     * Read once when the class loads. finishNotMainActivity and getMainActivity ignore it and read
     * the meta value again on each call.
     */
    public static String MAIN_ACTIVITY_NAME = BaseApplication.getAppMeta("ACT_MAIN");
    /**
     * Made on the first getAppManager call and returned from then on.
     */
    private static ActivityStackManager instance;
    private CopyOnWriteArrayList<Activity> activityStack;
    private CopyOnWriteArrayList<Activity> singleCallStack;//单次调用页面栈

    public static ActivityStackManager getAppManager() {
        if (instance == null) {
            instance = new ActivityStackManager();
        }
        return instance;
    }

    /**
     * Returns the live list, not a copy, and returns null if addActivity has never been called.
     */
    public CopyOnWriteArrayList<Activity> getActivityStack() {
        return activityStack;
    }

    //添加Activity
    public void addActivity(Activity activity) {
        AsyncBaseLogs.makeELog("newContent-->add:" + activity.getClass());
        if (activityStack == null) {
            activityStack = new CopyOnWriteArrayList<Activity>();
        }
        // The same activity is not checked for, so it can be added twice. A later remove drops
        // only its first occurrence.
        activityStack.add(activity);
    }

    //添加单次调用Activity
    public void addSingleCallActivity(Activity activity) {
        if (singleCallStack == null) {
            singleCallStack = new CopyOnWriteArrayList<Activity>();
        }
        singleCallStack.add(activity);
    }

    //获取当前单次调用Activity
    public Activity currentSingleActivity() {
        Activity activity = null;
        if (singleCallStack != null && singleCallStack.size() > 0) {
            // With three entries, index 2, the most recently added one, is returned.
            activity = singleCallStack.get(singleCallStack.size() - 1);
        }
        return activity;
    }

    //获取当前Activity
    public Activity currentActivity() {
        Activity activity = null;
        if (activityStack != null && activityStack.size() > 0) {
            activity = activityStack.get(activityStack.size() - 1);
        }
        return activity;
    }

    //获取上一个Activity
    public Activity beforeActivity() {
        Activity activity = null;
        if (activityStack != null && activityStack.size() > 1) {
            // Needs at least two entries. With three, index 1 is returned, the one just under the
            // top.
            activity = activityStack.get(activityStack.size() - 2);
        }
        return activity;
    }

    //结束Activity,并移除
    public void finishActivity(Activity activity) {
        if (activity != null) {
            if (activityStack != null && activityStack.size() > 0) {
                if (activityStack.contains(activity)) {
                    // CopyOnWriteArrayList.remove drops only the first matching entry.
                    activityStack.remove(activity);
                }
            }
            // finish runs even when the activity was never in the stack or the stack is null.
            activity.finish();
        }
    }



    //移除Activity
    public void removeActivity(Activity activity) {
        // Unlike finishActivity, this only drops the entry and leaves the activity running.
        if (activity != null) {
            if (activityStack != null && activityStack.size() > 0) {
                if (activityStack.contains(activity)) {
                    activityStack.remove(activity);
                }
            }
        }
    }


    //移除单次调用Activity
    public void removeSingleActivity(Activity activity) {
        if (activity != null) {
            if (singleCallStack != null && singleCallStack.size() > 0) {
                if (singleCallStack.contains(activity)) {
                    singleCallStack.remove(activity);
                }
            }
        }
    }


    public boolean hasSingleActivity() {
        if (singleCallStack != null && singleCallStack.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    //结束所有Activity
    public void finishAllActivity() {
        if (activityStack != null && activityStack.size() > 0) {
            // Walks from the bottom entry to the top, finishing each non-null one, then empties
            // the list.
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (activityStack.get(i) != null) {
                    activityStack.get(i).finish();
                }
            }
            activityStack.clear();
        }
    }

    //结束其他Activity
    public void finishNotMainActivity() {
        // This local name hides the static field, so a changed meta value is picked up here.
        String MAIN_ACTIVITY_NAME = BaseApplication.getAppMeta("ACT_MAIN");
        if (activityStack != null && activityStack.size() > 0) {
            Activity lastActivity = null;
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (activityStack.get(i) != null) {
                    if (activityStack.get(i).getClass().getName().equals(MAIN_ACTIVITY_NAME)) {
                        // If several entries match, the one nearest the top is kept, because each
                        // later match overwrites this.
                        lastActivity = activityStack.get(i);
                    } else {
                        activityStack.get(i).finish();
                    }
                }
            }
            // When nothing matches, every entry was finished but the list keeps all of them.
            if (lastActivity != null) {
                activityStack.clear();
                activityStack.add(lastActivity);
            }
        }
    }

    //结束所有单次调用Activity
    public void finishSingleAllActivity() {
        if (singleCallStack != null && singleCallStack.size() > 0) {
            for (int i = 0, size = singleCallStack.size(); i < size; i++) {
                if (singleCallStack.get(i) != null) {
                    singleCallStack.get(i).finish();
                }
            }
            singleCallStack.clear();
        }
    }


    //获取应用入口
    public Activity getMainActivity() {
        String MAIN_ACTIVITY_NAME = BaseApplication.getAppMeta("ACT_MAIN");
        if (activityStack != null && activityStack.size() > 0) {
            for (int i = 0, size = activityStack.size(); i < size; i++) {
                if (activityStack.get(i) != null) {
                    if (activityStack.get(i).getClass().getName().equals(MAIN_ACTIVITY_NAME)) {
                        // Returns the match nearest the bottom, while finishNotMainActivity keeps
                        // the one nearest the top.
                        return activityStack.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * 打开手机Home界面
     */
    public void startHomeClick(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // ACTION_MAIN with CATEGORY_HOME opens the device launcher. The given activity only starts
        // it and is not finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        activity.startActivity(intent);
    }


}
