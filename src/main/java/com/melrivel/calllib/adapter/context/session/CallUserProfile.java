/*
 * Participant entry for a call, holding a user ID, media type, call status and channel name, that
 * can be passed between Android components as a Parcelable. Fields are written in a fixed order
 * (user ID, channel name, media value, status value), and the Parcel constructor reads them back
 * in that order. The two enums travel as their int values.
 */
package com.melrivel.calllib.adapter.context.session;

import android.os.Parcel;
import android.os.Parcelable;

import com.melrivel.calllib.config.CallEnums;

import io.rong.common.ParcelUtils;

public class CallUserProfile implements Parcelable {

    private String userId;

    private CallEnums.CallMediaType mediaType;

    private CallEnums.CallStatus callStatus;

    private String channelName;

    public CallUserProfile() {
    }


    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public CallEnums.CallStatus getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(CallEnums.CallStatus callStatus) {
        this.callStatus = callStatus;
    }

    public CallEnums.CallMediaType getMediaType() {
        return mediaType;
    }

    public void setMediaType(CallEnums.CallMediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both enum fields must be set before writing, since getValue is called on them directly.
        ParcelUtils.writeToParcel(dest, userId);
        ParcelUtils.writeToParcel(dest, channelName);
        ParcelUtils.writeToParcel(dest, Integer.valueOf(this.mediaType.getValue()));
        ParcelUtils.writeToParcel(dest, Integer.valueOf(this.callStatus.getValue()));

    }

    public CallUserProfile(Parcel in) {
        userId = ParcelUtils.readFromParcel(in);
        channelName = ParcelUtils.readFromParcel(in);
        // Reads must follow the write order exactly; reordering either side shifts every later
        // field.
        mediaType = CallEnums.CallMediaType.valueOf(ParcelUtils.readIntFromParcel(in));
        callStatus = CallEnums.CallStatus.valueOf(ParcelUtils.readIntFromParcel(in));
    }

    /**
     * Android uses this creator to rebuild instances, and arrays of them, from a Parcel.
     */
    public static final Creator<CallUserProfile> CREATOR = new Creator<CallUserProfile>() {
        public CallUserProfile createFromParcel(Parcel source) {
            return new CallUserProfile(source);
        }

        public CallUserProfile[] newArray(int size) {
            return new CallUserProfile[size];
        }
    };
}
