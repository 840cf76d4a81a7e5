/*
 * Read-only user card with age, head image, name and two integer codes. It shares headImg, name,
 * type and typeId with MatchApplyInfoBean.Dto but has an integer age in place of appVersion.
 */
package com.melrivel.common.entity.match.info;

public class MatchNewUserBean {
    private int age;
    private String headImg;
    private String name;
    private int type;
    private int typeId;

    public int getAge() {
        return age;
    }

    public String getHeadImg() {
        return headImg;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }
}
