// Stand-in for the IM SDK's @-mention info of a message (io.rong.imlib.model.MentionedInfo).
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MentionedInfo implements Parcelable {
    /** 1: everyone, 2: the users in the list. */
    private int type;
    private List<String> userIdList = new ArrayList<>();
    private String mentionedContent;

    public MentionedInfo(int type, List<String> userIdList, String mentionedContent) {
        this.type = type;
        if (userIdList != null) {
            this.userIdList = userIdList;
        }
        this.mentionedContent = mentionedContent;
    }

    /**
     * Gives a plain int here (1 or 2), whereas the SDK's MentionedInfo gives a MentionedType enum
     * value.
     */
    public int getType() {
        return type;
    }

    public List<String> getMentionedUserIdList() {
        return userIdList;
    }

    public String getMentionedContent() {
        return mentionedContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeStringList(userIdList);
        dest.writeString(mentionedContent);
    }

    public static final Creator<MentionedInfo> CREATOR = new Creator<MentionedInfo>() {
        @Override
        public MentionedInfo createFromParcel(Parcel in) {
            int type = in.readInt();
            List<String> ids = new ArrayList<>();
            in.readStringList(ids);
            return new MentionedInfo(type, ids, in.readString());
        }

        @Override
        public MentionedInfo[] newArray(int size) {
            return new MentionedInfo[size];
        }
    };
}
