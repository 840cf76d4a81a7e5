/*
 * Builds lists of installed applications from the PackageManager, either full beans with icon,
 * label, package and version, or lighter name-and-package pairs. The listing methods walk
 * getInstalledApplications and decide inclusion through filterApp or isShopApp, while getAppName
 * instead resolves a caller's package list one name at a time. filterApp keeps updated system apps
 * and non-system apps unless isShopApp matches the package name against a fixed prefix list. All
 * methods are static, share no state and query the PackageManager afresh on each call.
 */
package com.garsatix.manager.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppInfoManager {

    /**
     * Unlike the other listers this keeps every installed application, and only records the
     * filterApp verdict on each bean; returns null when the context has no PackageManager.
     */
    public static List<AppInfoBean> getAppInfos(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        if (pm == null) return null;
        List<AppInfoBean> userApp = new ArrayList();
        // GET_UNINSTALLED_PACKAGES also returns packages that were uninstalled but kept their
        // data.
        for (ApplicationInfo packageInfo : pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
            AppInfoBean appbean = new AppInfoBean();
            appbean.setApp_icon(packageInfo.loadIcon(pm));
            String label = packageInfo.loadLabel(pm).toString();
            appbean.setApp_name(label);
            appbean.setPackagename(packageInfo.packageName);
            try {
                PackageInfo packageInfo1 = pm.getPackageInfo(packageInfo.packageName, 0);
                appbean.setApp_version(packageInfo1.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            appbean.setUserApp(filterApp(packageInfo, label));
            userApp.add(appbean);
        }
        return userApp;
    }


    /**
     * Returns only apps that pass filterApp, so plain system apps and prefix-matched packages are
     * left out.
     */
    public static List<AppNameAndPkgInfo> getAppNameAndPkgs(Context ctx) {
        PackageManager pm = ctx.getPackageManager();
        if (pm == null) return null;
        List<AppNameAndPkgInfo> userApp = new ArrayList();
        for (ApplicationInfo packageInfo : pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
            AppNameAndPkgInfo appbean = new AppNameAndPkgInfo();
            String label = packageInfo.loadLabel(pm).toString();
            appbean.setApp_name(label);
            appbean.setApp_pkg(packageInfo.packageName);
            if (filterApp(packageInfo, label))
                userApp.add(appbean);
        }
        return userApp;
    }

    /**
     * With isAll false, only installed packages named in pkgList are returned, so listed names
     * that are not installed drop out; with isAll true, every installed package is returned except
     * isShopApp matches, system apps included, since filterApp is not applied. Example: pkgList
     * ["a.b"], installed "a.b" and "c.d", isAll false gives only "a.b". pkgList must be non-null
     * in both modes.
     */
    public static List<AppNameAndPkgInfo> getAppNameAndPkgs(Context ctx, List<String> pkgList, boolean isAll) {
        PackageManager pm = ctx.getPackageManager();
        // Keying the map by package name gives constant-time membership checks; duplicate names in
        // pkgList collapse into one key.
        HashMap hashMap = new HashMap();
        for (int j = 0; j < pkgList.size(); j++) {
            hashMap.put(pkgList.get(j), pkgList.get(j));
        }
        if (pm == null) return null;
        List<AppNameAndPkgInfo> userApp = new ArrayList();
        for (ApplicationInfo packageInfo : pm.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)) {
            AppNameAndPkgInfo appbean = new AppNameAndPkgInfo();
            String label = packageInfo.loadLabel(pm).toString();
            appbean.setApp_name(label);
            String packagename = packageInfo.packageName;
            appbean.setApp_pkg(packagename);
            if(!isAll){
                //只添加选中app
                if (hashMap.containsKey(packagename))
                    userApp.add(appbean);
            }else{
                //添加全集，排除商店app
                if(!isShopApp(packagename, label)){
                    userApp.add(appbean);
                }
            }
        }
        return userApp;
    }

    /**
     * Resolves labels for pkgList in its order, without filtering; null or empty names are
     * skipped, and a package that is not installed throws NameNotFoundException, which the catch
     * turns into a skip. The result can be shorter than pkgList and keeps duplicates.
     */
    public static List<AppNameAndPkgInfo> getAppName(Context ctx, List<String> pkgList) {
        List<AppNameAndPkgInfo> userApp = new ArrayList();
        for (int i = 0; i < pkgList.size(); i++) {
            try {
                if (pkgList.get(i) == null || pkgList.get(i).length() <= 0)
                    continue;
                PackageManager pm = ctx.getPackageManager();
                PackageInfo packageInfo = pm.getPackageInfo(pkgList.get(i), PackageManager.GET_META_DATA);
                if (packageInfo == null)
                    continue;
                AppNameAndPkgInfo appbean = new AppNameAndPkgInfo();
                appbean.setApp_pkg(pkgList.get(i));
                String label = packageInfo.applicationInfo.loadLabel(pm).toString();
                appbean.setApp_name(label);
                userApp.add(appbean);
            } catch (Exception e) {
                continue;
            }

        }
        return userApp;
    }


    /**
     * 过滤非用户app
     *
     * @param packageInfo
     * @param label
     */
    public static boolean filterApp(ApplicationInfo packageInfo, String label) {
        // Updated system apps also carry FLAG_SYSTEM, so this test must come first; otherwise they
        // would fall into the final branch and be rejected.
        if ((packageInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return !isShopApp(packageInfo.packageName, label);
        } else if ((packageInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            return !isShopApp(packageInfo.packageName, label);
        } else {
            // A preinstalled system app that was never updated is never treated as a user app,
            // whatever its package name.
            return false;
        }
    }

    /**
     * 商店app包匹配返回true
     *
     * @param packageName
     * @param label
     */
    public static boolean isShopApp(String packageName, String label) {
        // Each prefix ends with a dot, so "com.android.x" matches but "com.androidx.y" does not;
        // every match is logged at error level, and label is used only in that log text.
        // packageName must be non-null.
        if(packageName.startsWith("com.vivo.")){
            Log.e("filterApp vivo", packageName + "==" + label);
            return true;
        }
        if(packageName.startsWith("com.bbk.")){
            Log.e("filterApp bbk", packageName + "==" + label);
            return true;
        }
        if(packageName.startsWith("com.iqoo.")){
            Log.e("filterApp iqoo", packageName + "==" + label);
            return true;
        }
        if(packageName.startsWith("com.huawei.")){
            Log.e("filterApp huawei", packageName + "==" + label);
            return true;
        }
        if(packageName.startsWith("com.android.")){
            Log.e("filterApp google", packageName + "==" + label);
            return true;
        }
        if(packageName.startsWith("com.coloros.")){
            Log.e("filterApp oppo", packageName + "==" + label);
            return true;
        }
        if(packageName.startsWith("com.heytap.")){
            Log.e("filterApp heytap", packageName + "==" + label);
            return true;
        }
        return false;
    }
}
