// Stand-in for the IM kit's image loader scale types (io.rong.imageloader.core.assist.ImageScaleType).
package io.rong.imageloader.core.assist;

public enum ImageScaleType {
    NONE, EXACTLY, IN_SAMPLE_POWER_OF_2
}
