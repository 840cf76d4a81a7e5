package com.android.baselibrary.ping;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;

/**
 * Runs a shell command and collects what it prints.
 */
public class ShellUtils {

    /**
     * The exit code (-1 where the command could not run), its output and its error output.
     */
    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }

    public static CommandResult execCommand(String command, boolean isRoot) {
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write(command.getBytes());
            os.writeBytes("\nexit\n");
            os.flush();
            // The error output is read on its own thread while the output is read here, so a
            // command that fills either pipe is never left waiting on it.
            final BufferedReader errorReader = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            final String[] error = {""};
            Thread errorThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        error[0] = read(errorReader);
                    } catch (java.io.IOException ignored) {
                    }
                }
            });
            errorThread.start();
            String success = read(new BufferedReader(new InputStreamReader(process.getInputStream())));
            errorThread.join();
            int result = process.waitFor();
            return new CommandResult(result, success, error[0]);
        } catch (Exception e) {
            return new CommandResult(-1, null, e.toString());
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }

    private static String read(BufferedReader reader) throws java.io.IOException {
        StringBuilder builder = new StringBuilder();
        String line;
        while ((line = reader.readLine()) != null) {
            if (builder.length() > 0) {
                builder.append('\n');
            }
            builder.append(line);
        }
        reader.close();
        return builder.toString();
    }
}
