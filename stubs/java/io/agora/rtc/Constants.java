// Stand-in for the Agora RTC SDK (3.x) constants that the app uses. The values follow the app's
// own literals where it passes them directly (channel profile 0/1, client role 1/2, render mode 1).
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    public static final int CHANNEL_PROFILE_LIVE_BROADCASTING = 1;

    public static final int CLIENT_ROLE_BROADCASTER = 1;

    public static final int RENDER_MODE_HIDDEN = 1;
    public static final int RENDER_MODE_FIT = 2;

    public static final int LOG_FILTER_OFF = 0;
    public static final int LOG_FILTER_DEBUG = 1;
    public static final int LOG_FILTER_INFO = 2;
    public static final int LOG_FILTER_WARNING = 3;
    public static final int LOG_FILTER_ERROR = 4;
    public static final int LOG_FILTER_CRITICAL = 5;

    public static final int AUDIO_MIXING_STATE_PLAYING = 1;
    public static final int AUDIO_MIXING_STATE_STOPPED = 2;
    public static final int AUDIO_MIXING_REASON_ALL_LOOPS_COMPLETED = 1;

    public enum AudioScenario {
        GAME_STREAMING(3);

        private final int value;

        AudioScenario(int value) {
            this.value = value;
        }

        public static int getValue(AudioScenario scenario) {
            return scenario.value;
        }
    }
}
