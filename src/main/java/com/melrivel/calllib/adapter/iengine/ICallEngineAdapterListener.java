package com.melrivel.calllib.adapter.iengine;

/**
 * Adds cross-room link callbacks. The disconnect callback carries a user name but no room id.
 */
public interface ICallEngineAdapterListener extends ICallEngineBaseAdapterListener {
    /**
     * 连麦
     *
     * @param result
     * @param rid
     * @param userName
     */
    void onConnectOtherRoom(int result, int rid, String userName);

    /**
     * 断开连麦
     *
     * @param result
     * @param userName
     */
    void onDisConnectOtherRoom(int result, String userName);
}
