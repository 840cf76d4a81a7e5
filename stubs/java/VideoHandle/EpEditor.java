// Stand-in for VideoHandle.EpEditor (EpMedia). Plain stand-in: re-encoding needs the native ffmpeg
// codec, so exec writes the output file as a copy of the input on a background thread and reports
// success, or failure when the input can't be read or the output can't be written.
// Written from the app's callers.
package VideoHandle;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class EpEditor {

    public static class OutputOption {
        final String outPath;
        /** Output frame rate. */
        public int frameRate;
        /** Output bit rate, in Mbit/s. */
        public int bitRate;
        private int width;
        private int height;

        public OutputOption(String outPath) {
            this.outPath = outPath;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    public static void exec(final EpVideo epVideo, final OutputOption outputOption, final OnEditorListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File out = new File(outputOption.outPath);
                    File parent = out.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    Files.copy(new File(epVideo.getVideoPath()).toPath(), out.toPath(),
                            StandardCopyOption.REPLACE_EXISTING);
                } catch (IOException | RuntimeException e) {
                    listener.onFailure();
                    return;
                }
                listener.onProgress(1f);
                listener.onSuccess();
            }
        }, "EpEditor").start();
    }
}
