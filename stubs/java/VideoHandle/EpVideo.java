// Stand-in for VideoHandle.EpVideo (EpMedia): the input video of an edit. Written from the app's callers.
package VideoHandle;

public class EpVideo {
    private final String videoPath;

    public EpVideo(String videoPath) {
        this.videoPath = videoPath;
    }

    String getVideoPath() {
        return videoPath;
    }
}
