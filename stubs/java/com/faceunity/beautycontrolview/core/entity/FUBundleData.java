// Stand-in for the FaceUnity render kit's bundle (effect package) reference: its path, and its
// name (the file name without folder and extension).
package com.faceunity.beautycontrolview.core.entity;

public class FUBundleData {
    private final String path;
    private final String name;

    public FUBundleData(String path) {
        this.path = path;
        String file = path.substring(path.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        this.name = dot > 0 ? file.substring(0, dot) : file;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }
}
