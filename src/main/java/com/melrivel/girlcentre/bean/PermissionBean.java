package com.melrivel.girlcentre.bean;

/**
 * One row of the permission guide: its key (notify_permission, store_permission ...), the name and
 * hint shown, and whether the permission is granted.
 */
public class PermissionBean {

    private String type;
    private String name;
    private String tip;
    private boolean open;

    public PermissionBean(String type, String name, String tip, boolean open) {
        this.type = type;
        this.name = name;
        this.tip = tip;
        this.open = open;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTip() {
        return tip;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
