package com.melrivel.lrcview.bean;

import java.util.List;

/**
 * One lyric line: when it starts (ms) and its text; Migu lyrics also give each word (tone) with
 * its own start and end, so the line can be lit word by word.
 */
public class LrcEntryData {

    public long startTime;
    public String text;
    public List<Tone> tones;

    public LrcEntryData(long startTime, String text) {
        this.startTime = startTime;
        this.text = text;
    }

    public static class Tone {
        public long begin;
        public long end;
        public String word;

        public Tone(long begin, long end, String word) {
            this.begin = begin;
            this.end = end;
            this.word = word;
        }
    }
}
