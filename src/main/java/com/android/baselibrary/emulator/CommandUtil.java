/*
 * Process-wide helper for probing the device. getProperty reads a system property by reflection
 * and gives null when it cannot. exec feeds one command to a fresh sh process and returns what it
 * prints to standard output. It returns null if anything fails. Both methods swallow their errors.
 */
package com.android.baselibrary.emulator;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;

public class CommandUtil {

    private CommandUtil() {
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when the holder class is first used, on the first
     * getSingleInstance call, and class setup makes that happen once across threads.
     */
    private static class SingletonHolder {
        private static final CommandUtil INSTANCE = new CommandUtil();
    }

    public static final CommandUtil getSingleInstance() {
        return SingletonHolder.INSTANCE;
    }

    public String getProperty(String property) {
        String ret = null;
        try {
            // Loaded by name and reflection, so an absent class or method, or any other failure,
            // falls into the catch below. The method then returns null.
            Class<?> SystemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = SystemPropertiesClass.getMethod("get", String.class);
            // The receiver is null because the method is static. A null result leaves ret as null.
            Object obj = getMethod.invoke(null, property);
            if (obj != null) {
                ret = (String) obj;
            }
        } catch (Throwable t) {
            //忽略异常
        }
        return ret;
    }

    /**
     * 执行脚本命令。
     */
    public String exec(String cmd) {
        Process process = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;

        try {
            // Starts a bare shell and sends the command on its standard input, not as program
            // arguments.
            process = Runtime.getRuntime().exec("sh");

            out = new BufferedOutputStream(process.getOutputStream());
            in = new BufferedInputStream(process.getInputStream());

            out.write(cmd.getBytes());
            out.write('\n');

            out.flush();
            // Closing stdin sends end of input, so sh exits after running the command. Without it
            // the read loop below would wait forever for EOF.
            out.close();

            // Output is read to EOF before waitFor, so the process is not left blocked writing to
            // a full pipe.
            String ret = getStrFromBufferInputSteam(in);
            process.waitFor();
            return ret;
        } catch (Exception e) {
            //忽略异常
        } finally {
            // out was already closed in the try block. This second close covers the paths that
            // throw before that point.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                process.destroy();
            }
        }

        // Reached only after an exception, so a null result means the command could not be run or
        // read. "" means it ran but printed nothing.
        return null;
    }

    /**
     * 读取输入流中字符串。
     */
    private static String getStrFromBufferInputSteam(BufferedInputStream in) {
        // A null stream gives "" rather than null, unlike exec's failure result.
        if (null == in) {
            return "";
        }
        int BUFFER_SIZE = 512;
        byte[] buffer = new byte[BUFFER_SIZE];
        StringBuilder result = new StringBuilder();
        try {
            while (true) {
                int read = in.read(buffer);
                if (read > 0) {
                    // Each chunk is decoded on its own with the platform default charset.
                    String readStr = new String(buffer, 0, read);
                    result.append(readStr);
                }

                // read gives -1 only at end of stream, which ends the loop. With a 512-byte buffer
                // it never returns 0 here.
                if (read < 0) {
                    break;
                }
            }
        } catch (Exception e) {
            // On a read error the text gathered so far is still returned.
            e.printStackTrace();
        }
        return result.toString();
    }
}
