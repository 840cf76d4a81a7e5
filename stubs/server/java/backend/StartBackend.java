package backend;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * The tests' run listener (surefire): starts the backend stand-in before the first test, so that
 * every test's app finds its base URL setting pointing at it.
 */
public class StartBackend extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        Backend.start();
    }
}
