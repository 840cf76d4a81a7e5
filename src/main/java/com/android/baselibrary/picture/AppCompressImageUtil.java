package com.android.baselibrary.picture;

import java.util.Random;

/**
 * Names of compressed copies.
 */
public class AppCompressImageUtil {

    /**
     * A name not used before: the time and a random number, "1700000000000_1234".
     */
    public static String getRandomFileName() {
        return System.currentTimeMillis() + "_" + new Random().nextInt(10000);
    }
}
