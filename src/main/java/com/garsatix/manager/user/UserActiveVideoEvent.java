/*
 * Event carrying one integer status, fixed at construction and read through getStatus.
 */
package com.garsatix.manager.user;

public class UserActiveVideoEvent {
    public static final String TAG = "UserActiveVideoEvent";

    private int status;

    public UserActiveVideoEvent(int status){
        this.status = status;
    }
    public int getStatus(){
        return status;
    }
}
