/*
 * Event carrying an int updateFlag, which reads 0 unless setUpdateFlag is called.
 */
package com.lanvelor.event;

public class UpdateAppEvent {

    public static final String TAG = "UpdateAppEvent";
    private int updateFlag = 0;

    public int getUpdateFlag() {
        return updateFlag;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }
}
