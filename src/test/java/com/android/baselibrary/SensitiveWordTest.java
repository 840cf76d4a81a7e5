/*
 * Checks keyword seeking and the sensitive-word processor. It covers KWSeeker's matches and their
 * positions, the bundled lists that apply until downloaded lists replace them, and how the equal
 * list is matched against the whole text. The processor keeps its singleton and word sets in
 * static fields, so each test first clears them through reflection.
 */
package com.android.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.baselibrary.sensitive.KWSeeker;
import com.android.baselibrary.sensitive.KeyWord;
import com.android.baselibrary.sensitive.SensitiveWordResult;
import com.android.baselibrary.sensitive.SimpleKWSeekerProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileWriter;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The sensitive-word check that chats and posts run before sending. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class SensitiveWordTest {

    /** The processor and its word sets are process-wide: each test starts from none. */
    @Before
    public void freshProcessor() throws Exception {
        // Nulling the instance and clearing the static fWords and shineWords sets makes the next
        // newInstance load its words anew. Without this, a list downloaded in one test would
        // decide the results of the next.
        Field instance = SimpleKWSeekerProcessor.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        for (String name : new String[]{"fWords", "shineWords"}) {
            Field words = SimpleKWSeekerProcessor.class.getDeclaredField(name);
            words.setAccessible(true);
            ((Set<?>) words.get(null)).clear();
        }
    }

    @Test
    public void seekerTakesTheLongestWordAtEachPlaceWithoutCase() {
        KWSeeker seeker = new KWSeeker(new HashSet<>(Arrays.asList(
                new KeyWord("微信"), new KeyWord("微信号"), new KeyWord("QQ"))));
        // Both 微信 and 微信号 start at index 2, and only the longer one is reported. Lowercase qq
        // matches the entry QQ, and the result carries the entry's spelling.
        List<SensitiveWordResult> found = seeker.findWords("加我微信号或qq");
        assertEquals(2, found.size());
        assertEquals("微信号", found.get(0).getWord());
        assertEquals(2, found.get(0).getStart());
        // End is exclusive: start 2 plus the three characters of 微信号 gives 5.
        assertEquals(5, found.get(0).getEnd());
        assertEquals("QQ", found.get(1).getWord());
        assertTrue(seeker.findWords("你好").isEmpty());
    }

    @Test
    public void bundledListsApplyUntilTheServerListsAreDownloadedThenTheyAreReplaced() throws Exception {
        SimpleKWSeekerProcessor.newInstance();
        assertTrue(SimpleKWSeekerProcessor.hasWords("加我微信聊"));
        // the equal list matches the whole text after signs are taken off
        assertTrue(SimpleKWSeekerProcessor.hasWords("卖吗！"));
        // With another character in front, the word no longer equals the whole text, so it passes.
        assertFalse(SimpleKWSeekerProcessor.hasWords("我卖吗"));
        assertTrue(SimpleKWSeekerProcessor.hasShineWord("哈哈"));
        assertFalse(SimpleKWSeekerProcessor.hasWords("今天天气不错"));

        // Each file is a resources document with the word as an item. It is written to the path
        // the processor reads its downloaded contain list or shine list from.
        write(SimpleKWSeekerProcessor.blackContainPath(), "天气");
        write(SimpleKWSeekerProcessor.weshinePath(), "晚安");
        SimpleKWSeekerProcessor.newInstance().updateSensitiveDataSource();
        // The update finishes through the main looper, so the queued work is run before checking.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(SimpleKWSeekerProcessor.hasWords("今天天气不错"));
        // The downloaded contain list replaces the bundled one rather than adding to it.
        assertFalse(SimpleKWSeekerProcessor.hasWords("加我微信聊"));
        assertTrue(SimpleKWSeekerProcessor.hasShineWord("晚安"));
        // no equal file was downloaded: the built-in word stays
        assertTrue(SimpleKWSeekerProcessor.hasWords("卖吗"));
    }

    @Test
    public void lettersAroundABundledEqualWordAreKeptSoTheTextIsNotBlocked() {
        SimpleKWSeekerProcessor.newInstance();
        // Latin letters next to the word are kept, so the text no longer equals it. A space and a
        // sign, by contrast, are stripped.
        assertFalse(SimpleKWSeekerProcessor.hasWords("卖吗a"));
        assertFalse(SimpleKWSeekerProcessor.hasWords("map卖吗"));
        assertTrue(SimpleKWSeekerProcessor.hasWords("卖吗 ！"));
    }

    private static void write(String path, String word) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileWriter writer = new FileWriter(file)) {
            writer.write("<?xml version=\"1.0\" encoding=\"utf-8\"?><resources><item>" + word + "</item><item/></resources>");
        }
    }
}
