/*
 * Plain data holder for a group record: a Long id that may be null and six string fields. All are
 * set through constructors or setters with no checks. The shorter constructors leave the fields
 * they do not take as null, so callers must expect null names, roles and counts.
 */
package com.garsatix.manager.db.bean;

public class GroupModel {
    private Long id;
    private String mRId;
    private String name;
    private String portraitUri;
    private String role;
    private String displayName;
    /**
     * The member count is kept as text, so numeric use needs parsing.
     */
    private String memberCount;

    /**
     * Sets every field, with arguments in field order.
     */
    public GroupModel(Long id, String mRId, String name, String portraitUri, String role, String displayName, String memberCount) {
        this.id = id;
        this.mRId = mRId;
        this.name = name;
        this.portraitUri = portraitUri;
        this.role = role;
        this.displayName = displayName;
        this.memberCount = memberCount;
    }

    /**
     * Sets only the id and mRId. Every other field stays null.
     */
    public GroupModel(Long id, String mRId) {
        this.id = id;
        this.mRId = mRId;
    }

    public GroupModel(Long id, String mRId, String name, String portraitUri) {
        this.id = id;
        this.mRId = mRId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    /**
     * Leaves all fields null for code that fills the object through setters.
     */
    public GroupModel() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMRId() {
        return this.mRId;
    }

    public void setMRId(String mRId) {
        this.mRId = mRId;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return this.portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getRole() {
        return this.role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getMemberCount() {
        return this.memberCount;
    }

    public void setMemberCount(String memberCount) {
        this.memberCount = memberCount;
    }
}
