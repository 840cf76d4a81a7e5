/*
 * Reply carrying the sensitive-word lists; data stays null unless the reply fills it, so check it
 * before reading.
 */
package com.android.baselibrary.bean;

/**
 * The sensitive-word lists and their version.
 */
public class SensitiveZipBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    /**
     * Plain values as the server sent them: an int version and three strings, none parsed or
     * checked here.
     */
    public static class Data {

        private int version;
        private String black;
        private String black_equal;
        private String shine;

        public int getVersion() {
            return version;
        }

        public String getBlack() {
            return black;
        }

        public String getBlack_equal() {
            return black_equal;
        }

        public String getShine() {
            return shine;
        }
    }
}
