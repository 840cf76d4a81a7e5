/*
 * An unchangeable record of one match; toString prints the word and its half-open range, so "abc"
 * found at 2 reads "abc[2,5)".
 */
package com.android.baselibrary.sensitive;

/**
 * A word found in a text, from start (inclusive) to end (exclusive).
 */
public class SensitiveWordResult {

    private final String word;
    private final int start;
    /**
     * Exclusive, so end minus start is the match length.
     */
    private final int end;

    public SensitiveWordResult(String word, int start, int end) {
        this.word = word;
        this.start = start;
        this.end = end;
    }

    public String getWord() {
        return word;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    @Override
    public String toString() {
        return word + "[" + start + "," + end + ")";
    }
}
