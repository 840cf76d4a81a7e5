/*
 * Each result keeps two versions, origin and thumb, each with a gif string and two int values read
 * by getH and getW. Origin and Thumb are separate classes with the same fields, so one cannot
 * stand in for the other without copying.
 */
package com.melrivel.common.entity.im;

public class GifSearchInfo {
    private Origin origin;
    private Thumb thumb;

    public Origin getOrigin() {
        return origin;
    }

    public Thumb getThumb() {
        return thumb;
    }

    public static class Origin {
        private String gif;
        private int h;
        private int w;

        public String getGif() {
            return gif;
        }

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }
    }

    public static class Thumb {
        private String gif;
        private int h;
        private int w;

        public String getGif() {
            return gif;
        }

        public int getH() {
            return h;
        }

        public int getW() {
            return w;
        }

        public static class Gif {
        }
    }
}
