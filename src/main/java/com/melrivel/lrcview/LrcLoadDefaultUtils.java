/*
 * Turns a plain LRC file into LrcData of Type.Default. Each line's leading run of time tags
 * becomes one entry per tag, and every entry shares the text after the tags. All entries are then
 * sorted by start time. Any read error makes the whole call return null.
 */
package com.melrivel.lrcview;

import com.melrivel.lrcview.bean.LrcData;
import com.melrivel.lrcview.bean.LrcEntryData;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads plain LRC lyrics: lines such as "[01:02.50]text", one or more time tags a line.
 */
public class LrcLoadDefaultUtils {

    /**
     * Minutes and seconds take one or two digits. The optional fraction after '.' or ':' takes one
     * to three digits, and its length decides its scale.
     */
    private static final Pattern TIME = Pattern.compile("\\[(\\d{1,2}):(\\d{1,2})(?:[.:](\\d{1,3}))?\\]");

    public static LrcData parseLrc(File lrcFile) {
        LrcData data = new LrcData(LrcData.Type.Default);
        List<LrcEntryData> entrys = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(lrcFile), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher m = TIME.matcher(line);
                List<Long> times = new ArrayList<>();
                int end = 0;
                // Only tags that follow each other from the very start of the line count, because
                // m.start() == end stops at the first gap. A line without a leading tag adds
                // nothing. Example: '[00:10.5][01:02.50]Hi' gives 10500 and 62500 ms, both with
                // the text 'Hi'.
                while (m.find() && m.start() == end) {
                    long ms = Long.parseLong(m.group(1)) * 60000 + Long.parseLong(m.group(2)) * 1000;
                    if (m.group(3) != null) {
                        String f = m.group(3);
                        // The digit count sets the unit, so '5', '50' and '500' all mean 500 ms.
                        ms += Long.parseLong(f) * (f.length() == 1 ? 100 : f.length() == 2 ? 10 : 1);
                    }
                    times.add(ms);
                    end = m.end();
                }
                // The text may be empty, which still keeps a blank timed line.
                String text = line.substring(end).trim();
                for (Long t : times) {
                    entrys.add(new LrcEntryData(t, text));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // The sort is needed because a line with several tags adds its entries out of time order.
        // Collections.sort is stable, so equal times keep file order.
        Collections.sort(entrys, new Comparator<LrcEntryData>() {
            @Override
            public int compare(LrcEntryData a, LrcEntryData b) {
                return Long.compare(a.startTime, b.startTime);
            }
        });
        data.entrys = entrys;
        return data;
    }
}
