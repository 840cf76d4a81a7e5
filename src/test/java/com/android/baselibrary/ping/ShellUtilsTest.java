package com.android.baselibrary.ping;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The network check's shell commands, such as its ping, and what they print. */
public class ShellUtilsTest {

    /** A command that prints more than a pipe holds, to its output and its errors, is read to the end. */
    @Test(timeout = 20000)
    public void aCommandThatPrintsMuchIsReadToTheEnd() {
        ShellUtils.CommandResult result = ShellUtils.execCommand(
                "head -c 200000 /dev/zero | tr '\\0' a; head -c 200000 /dev/zero | tr '\\0' b >&2", false);
        assertEquals(0, result.result);
        assertEquals(200000, result.successMsg.length());
        assertEquals(200000, result.errorMsg.length());
    }
}
