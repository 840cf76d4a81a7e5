package com.android.baselibrary.sensitive;

/**
 * One word to look for. Two key words are equal when their words are.
 */
public class KeyWord {

    private final String word;

    public KeyWord(String word) {
        this.word = word;
    }

    public String getWord() {
        return word;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof KeyWord && word.equals(((KeyWord) o).word);
    }

    @Override
    public int hashCode() {
        return word.hashCode();
    }
}
