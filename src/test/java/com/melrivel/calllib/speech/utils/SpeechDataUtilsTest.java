package com.melrivel.calllib.speech.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The call's microphone audio as the speech check receives it: 16-bit mono at 16000 Hz. */
public class SpeechDataUtilsTest {

    /** One second of 44100 Hz stereo becomes one second at 16000 Hz, 2 bytes a frame. */
    @Test
    public void aSecondRecordedAt44100HzBecomesASecondAt16000Hz() {
        byte[] second = new byte[44100 * 4];
        assertEquals(16000 * 2, SpeechDataUtils.recorder2recognizer(second, 44100, 2, 2).length);
    }
}
