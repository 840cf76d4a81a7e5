/*
 * Turns an XML lyric file into LrcData of Type.Migu, with one entry per sentence that holds at
 * least one word. The entry starts at its first word's begin time, its text is the words joined
 * with nothing between them, and it keeps the word list for word-by-word lighting. Any read or XML
 * error returns null instead of the entries parsed so far.
 */
package com.melrivel.lrcview;

import android.util.Xml;

import com.melrivel.lrcview.bean.LrcData;
import com.melrivel.lrcview.bean.LrcEntryData;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads XML lyrics: each &lt;sentence&gt; is a line, each &lt;tone begin=".." end=".."&gt; in it a
 * word (times in seconds) with the text in its &lt;word&gt;.
 */
public class LrcLoadMiguUtils {

    public static LrcData parseLrc(File lrcFile) {
        LrcData data = new LrcData(LrcData.Type.Migu);
        List<LrcEntryData> entrys = new ArrayList<>();
        try (InputStream in = new FileInputStream(lrcFile)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, null);
            // tones is null outside a sentence, so words found there are dropped. begin and end
            // carry the latest tone's times to the next word.
            List<LrcEntryData.Tone> tones = null;
            long begin = 0, end = 0;
            for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
                if (ev == XmlPullParser.START_TAG) {
                    String tag = parser.getName();
                    if ("sentence".equals(tag)) {
                        tones = new ArrayList<>();
                    } else if ("tone".equals(tag)) {
                        // A word takes the times of the last tone seen before it. A tone without a
                        // word adds nothing.
                        begin = seconds(parser.getAttributeValue(null, "begin"));
                        end = seconds(parser.getAttributeValue(null, "end"));
                    } else if ("word".equals(tag) && tones != null) {
                        // nextText reads the word's text and leaves the parser on its end tag.
                        tones.add(new LrcEntryData.Tone(begin, end, parser.nextText()));
                    }
                } else if (ev == XmlPullParser.END_TAG && "sentence".equals(parser.getName()) && tones != null) {
                    // A sentence with no words adds no entry, but tones is still cleared below.
                    if (!tones.isEmpty()) {
                        StringBuilder text = new StringBuilder();
                        for (LrcEntryData.Tone t : tones) {
                            text.append(t.word);
                        }
                        LrcEntryData entry = new LrcEntryData(tones.get(0).begin, text.toString());
                        entry.tones = tones;
                        entrys.add(entry);
                    }
                    tones = null;
                }
            }
        } catch (IOException | XmlPullParserException e) {
            e.printStackTrace();
            return null;
        }
        data.entrys = entrys;
        return data;
    }

    private static long seconds(String value) {
        try {
            // Converts seconds given as text into whole milliseconds, rounded, so '2.5' gives
            // 2500. A missing or unparsable value counts as 0.
            return value == null ? 0 : Math.round(Double.parseDouble(value) * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
