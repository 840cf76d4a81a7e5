/*
 * Groups media items that share one parent folder: path and name identify the group, cover is its
 * preview item and imageItems holds its members.
 */
package com.garsatix.manager.imagepicker.bean;

import java.io.Serializable;
import java.util.List;

public class ImageSet implements Serializable {

    private String name;
    public  String path;
    public ImageItem cover;
    public List<ImageItem> imageItems;


    public String   getName() {
        if (name != null) return name;
        return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Two sets match when both paths are non-null and path and name are equal ignoring case; a
     * non-ImageSet argument falls back to identity.
     */
    @Override
    public boolean equals(Object o) {
        try {
            ImageSet other = (ImageSet) o;
            return this.path != null && other.path != null &&       this.path.equalsIgnoreCase(other.path) && name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

}
