/*
 * Uploads exposure and click reports for dynamic list items, and keeps each pending batch in
 * storage through ReportSPUtils until the server accepts it. traverseUpload builds one batch per
 * kind from the items' flags. It stores each batch's JSON in that kind's disk map under a key
 * taken from the batch's hashCode, remembers the source items in recordMap, and sends the batch.
 * On success the disk entry is dropped and the items' flags reset. On failure only the recordMap
 * entry is released. checkDyReport resends whatever is still on disk. The single shared instance
 * owns recordMap.
 */
package com.garsatix.manager.report.dynamic;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ReportSPUtils;
import com.google.gson.Gson;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.report.bean.ReportDynamicBean;
import com.melrivel.common.entity.dynamic.DynamicBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReporterDynamicManger extends BasePresenter {
    /**
     * Maps a batch key to the item list it was built from, so a callback can reset flags on those
     * items. One traverseUpload call stores the same list under both its exposure key and its
     * click key. Entries are removed on success and on failure. Batches resent by checkDyReport
     * have no entry here.
     */
    private final HashMap<String, List<DynamicBean.ListData>> recordMap = new HashMap<>();
    private static ReporterDynamicManger instance;

    /**
     * Lazily creates the one instance while holding the class lock. Every call takes the lock,
     * even after the instance exists.
     */
    public static ReporterDynamicManger getInstance() {
        synchronized (ReporterDynamicManger.class) {
            if (instance == null) {
                instance = new ReporterDynamicManger();
            }
            return instance;
        }
    }

    /**
     * Resends every batch still in the disk maps: exposure entries as type 0, click entries as
     * type 1. These keys usually have no recordMap list, so success only removes the disk entry
     * and failure changes nothing. The JSON then waits for the next check.
     */
    public void checkDyReport() {
        AsyncBaseLogs.makeELog(getClass(), "dynamic ==> check");
        Map<String, String> visiMap = getJsonMap("key_dy_exposure");
        // getJsonMap returns null when nothing has been stored for the key.
        if (visiMap != null && visiMap.size() > 0) {
            AsyncBaseLogs.makeELog(getClass(), "dynamic ==> check have0");
            Set<Map.Entry<String, String>> sets = visiMap.entrySet();
            for (Map.Entry<String, String> entry : sets) {
                reporterDynamicList(entry.getKey(), entry.getValue(), 0);
                AsyncBaseLogs.makeELog(getClass(), "dynamic ==>  key = " + entry.getKey() + ", value = " + entry.getValue());
            }
        }

        Map<String, String> clickMap = getJsonMap("key_dy_click");
        if (clickMap != null && clickMap.size() > 0) {
            AsyncBaseLogs.makeELog(getClass(), "dynamic ==> check have1");
            Set<Map.Entry<String, String>> sets = clickMap.entrySet();
            for (Map.Entry<String, String> entry : sets) {
                reporterDynamicList(entry.getKey(), entry.getValue(), 1);
                AsyncBaseLogs.makeELog(getClass(), "dynamic ==>  key = " + entry.getKey() + ", value = " + entry.getValue());
            }
        }
    }

    /**
     * A visible item joins the exposure batch, and an item with clickNum > 0 joins the click
     * batch, so one item can be in both. Example: A (visible, 2 clicks) and B (visible, 0 clicks)
     * give exposure [A, B] and click [A]. An empty or all-unflagged list sends nothing.
     */
    public void traverseUpload(List<DynamicBean.ListData> visibleDatas) {
        List<ReportDynamicBean> visiList = new ArrayList<>();
        List<ReportDynamicBean> clickList = new ArrayList<>();
        for (int i = 0; i < visibleDatas.size(); i++) {
            if (visibleDatas.get(i).isVisible()) {
                visiList.add(new ReportDynamicBean(visibleDatas.get(i).getId(), 0, visibleDatas.get(i).getClickNum()));
            }
            if (visibleDatas.get(i).getClickNum() > 0) {
                clickList.add(new ReportDynamicBean(visibleDatas.get(i).getId(), 1, visibleDatas.get(i).getClickNum()));
            }
        }
        // Logs only when both batches are non-empty, although each batch uploads on its own.
        if (visiList.size() > 0 && clickList.size() > 0) {
            AsyncBaseLogs.makeELog(getClass(), "dynamic ==> start upload");
        }
        if (visiList.size() > 0) {
            // The batch key is the list's hashCode as text, and it keys both recordMap and the
            // disk map. A later batch with the same hash replaces the earlier entry in both.
            String code = String.valueOf(visiList.hashCode());
            // The whole input list is stored, not only the visible items, so a successful exposure
            // upload resets visibility on every item passed in.
            recordMap.put(code, visibleDatas);
            String json = JSON.toJSONString(visiList);
            // Written to disk before the request, so the batch stays available to checkDyReport
            // until a success callback removes it.
            putDataInDisk("key_dy_exposure", code, json);
            AsyncBaseLogs.makeELog("dynamic ==> json visi:" + json);
            reporterDynamicList(code, json, 0);
        }
        if (clickList.size() > 0) {
            String code = String.valueOf(clickList.hashCode());
            // The same input list goes under the click key as well, so a successful click upload
            // sets clickNum to 0 on every item passed in.
            recordMap.put(code, visibleDatas);
            String json = JSON.toJSONString(clickList);
            putDataInDisk("key_dy_click", code, json);
            AsyncBaseLogs.makeELog("dynamic ==> json click:" + json);
            reporterDynamicList(code, json, 1);
        }
    }

    /**
     * Type 0 clears the exposure store and any other value clears the click store. On failure or
     * network error the stored JSON stays, and the recorded items have the flags of this type
     * cleared, since the stored batch already carries them. If building the request throws
     * OpensnsException, it is printed and nothing is removed.
     */
    private void reporterDynamicList(final String hashCode, final String json, final int type) {
        AsyncBaseLogs.makeELog(getClass(), "dynamic ==> recordMap == " + String.valueOf(recordMap.size()));
        try {
            requestDateNoLog(
                    NetService.getInstance().dynamicDddEventData(json),
                    new BaseCallBack() {
                        @Override
                        public void onSuccess(Object data) {
                            if (type == 0) {
                                clearDyExposure(hashCode);
                            } else {
                                clearDyClick(hashCode);
                            }
                        }

                        @Override
                        public void onFaild(Object errorData) {
                            releaseRecord(hashCode, type);
                            AsyncBaseLogs.makeELog(getClass(), "dynamic ==> recordMap == " + String.valueOf(recordMap.size()));
                        }

                        @Override
                        public void onNetWorkError(String error) {
                            releaseRecord(hashCode, type);
                            AsyncBaseLogs.makeELog(getClass(), "dynamic ==> recordMap == " + String.valueOf(recordMap.size()));
                        }
                    }
            );
        } catch (OpensnsException e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the recordMap entry for the key and resets this type's flag on each recorded item.
     * The list is null for keys resent by checkDyReport or already released, and then nothing else
     * happens.
     */
    private void releaseRecord(String hashCode, int type) {
        List<DynamicBean.ListData> list = recordMap.remove(hashCode);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (type == 0) {
                    list.get(i).setVisible(false);
                } else {
                    list.get(i).setClickNum(0);
                }
            }
        }
    }

    /**
     * Reads the current exposure map, drops this key and writes the whole map back. It then hides
     * every item recorded for the key and forgets the record.
     */
    private void clearDyExposure(String hashCode) {
        AsyncBaseLogs.makeELog(getClass(), "dynamic ==> 上报动态曝光成功");
        Map<String, String> visiMap = getJsonMap("key_dy_exposure");
        if (visiMap != null && !visiMap.isEmpty()) {
            visiMap.remove(hashCode);
        }
        // Written back even when the stored map was null or empty.
        forceChangeDiskCache("key_dy_exposure", visiMap);
        List<DynamicBean.ListData> visibleList = recordMap.get(hashCode);
        if (visibleList != null && visibleList.size() > 0) {
            for (int i = 0; i < visibleList.size(); i++) {
                visibleList.get(i).setVisible(false);
            }
        }
        recordMap.remove(hashCode);
        AsyncBaseLogs.makeELog(getClass(), "dynamic ==> recordMap == " + String.valueOf(recordMap.size()));
    }

    /**
     * Mirrors clearDyExposure for the click store, setting clickNum to 0 instead of hiding items.
     */
    private void clearDyClick(String hashCode) {
        AsyncBaseLogs.makeELog(getClass(), "dynamic ==> 上报动态点击成功");
        Map<String, String> clickMap = getJsonMap("key_dy_click");
        if (clickMap != null && !clickMap.isEmpty()) {
            clickMap.remove(hashCode);
        }
        forceChangeDiskCache("key_dy_click", clickMap);
        List<DynamicBean.ListData> visibleList = recordMap.get(hashCode);
        if (visibleList != null && visibleList.size() > 0) {
            for (int i = 0; i < visibleList.size(); i++) {
                visibleList.get(i).setClickNum(0);
            }
        }
        recordMap.remove(hashCode);
        AsyncBaseLogs.makeELog(getClass(), "dynamic ==> recordMap == " + String.valueOf(recordMap.size()));
    }

    /**
     * Read-modify-write of the whole map for the key: it adds or replaces the entry for code and
     * writes it back. Example: stored {"1":"[..]"} plus code "2" gives {"1":"[..]","2":"[..]"}.
     * Nothing is written when json is null.
     */
    private void putDataInDisk(String key, String code, String json) {
        Map<String, String> diskMap = getJsonMap(key);
        if (null != json) {
            if (diskMap != null) {
                diskMap.put(code, json);
            } else {
                diskMap = new HashMap<>();
                diskMap.put(code, json);
            }
            forceChangeDiskCache(key, diskMap);
        }
    }

    /**
     * Serialises the whole map with fastjson. "key_dy_exposure" goes to the exposure store, and
     * every other key goes to the click store.
     */
    private void forceChangeDiskCache(String type, Map<String, String> list) {
        String diskDate = JSON.toJSONString(list);
        if (type.equals("key_dy_exposure")) {
            ReportSPUtils.putExposure(type, diskDate);
        } else {
            ReportSPUtils.putClick(type, diskDate);
        }
    }

    /**
     * Reads the stored text, with "" as the default, and returns null when it is empty. Otherwise
     * Gson parses it into a raw Map, whose values come back as the JSON strings that were written.
     */
    private Map<String, String> getJsonMap(String type) {
        String diskMapJson;
        if (type.equals("key_dy_exposure")) {
            diskMapJson = (String) ReportSPUtils.getExposure(type, "");
        } else {
            diskMapJson = (String) ReportSPUtils.getClick(type, "");
        }
        if (TextUtils.isEmpty(diskMapJson)) {
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(diskMapJson, Map.class);
    }

    /**
     * Empty, so recordMap and the singleton keep their state after destroy.
     */
    @Override
    public void onDestroy() {

    }
}
