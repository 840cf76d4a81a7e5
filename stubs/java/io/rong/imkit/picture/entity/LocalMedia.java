// Stand-in for the IM kit's picked media item (io.rong.imkit.picture.entity.LocalMedia): a local
// file with its MIME type, size and, for video/audio, duration.
package io.rong.imkit.picture.entity;

public class LocalMedia {
    private String path;
    private final long duration;
    private final int chooseModel;
    private final String mimeType;
    private final int width;
    private final int height;
    private final long size;

    public LocalMedia(String path, long duration, int chooseModel, String mimeType, int width, int height, long size) {
        this.path = path;
        this.duration = duration;
        this.chooseModel = chooseModel;
        this.mimeType = mimeType;
        this.width = width;
        this.height = height;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** The file's path on this device: the same as getPath here. */
    public String getRealPath() {
        return path;
    }

    public long getDuration() {
        return duration;
    }

    public String getMimeType() {
        return mimeType;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public long getSize() {
        return size;
    }
}
