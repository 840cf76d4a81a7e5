package com.lanvelor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runner.Runner;
import org.junit.runner.notification.RunNotifier;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): MyApplication from the manifest, then the launcher activity
 * WelComeActivity, with the backend stand-in running; prints the texts that the screen shows and
 * saves a PNG of it to target/screen.png. Run it with: mvn -B -ntp -q test -Dtest=StartApp
 */
@RunWith(StartApp.IfBuilt.class)
public class StartApp {

    static final String APPLICATION = "com.lanvelor.MyApplication";
    static final String LAUNCHER = "com.lanvelor.splash.WelComeActivity";

    /** Runs the screen under Robolectric once both classes of the start are built. */
    public static class IfBuilt extends Runner {
        private final Class<?> testClass;

        public IfBuilt(Class<?> testClass) {
            this.testClass = testClass;
        }

        @Override
        public Description getDescription() {
            return Description.createSuiteDescription(testClass);
        }

        @Override
        public void run(RunNotifier notifier) {
            for (String name : new String[] {APPLICATION, LAUNCHER}) {
                if (StartApp.class.getClassLoader().getResource(name.replace('.', '/') + ".class") == null) {
                    System.out.println("not yet built: " + name);
                    return;
                }
            }
            // the backend stand-in, before the app reads its base URL setting
            System.out.println("backend stand-in: " + backend.Backend.start());
            try {
                new RobolectricTestRunner(Screen.class).run(notifier);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        @SuppressWarnings("unchecked")
        public void start() throws Exception {
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(LAUNCHER);
            Activity activity = Robolectric.buildActivity(launcher).setup().get();
            for (int i = 0; i < 20; i++) {
                ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
            }
            shadowOf(Looper.getMainLooper()).idle();
            // follow the screens that the start opens, as the system would
            Activity shown = activity;
            for (int hop = 0; hop < 5; hop++) {
                android.content.Intent next = shadowOf(shown).getNextStartedActivity();
                if (next == null || next.getComponent() == null) {
                    break;
                }
                shown = Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                        .setup().get();
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = shown.getWindow().getDecorView().getRootView();
            System.out.println("screen: " + shown.getClass().getName());
            List<String> texts = new ArrayList<>();
            android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                collect(windows.getRootView(name), texts);
            }
            for (String text : texts) {
                System.out.println("  " + text);
            }
            int w = Math.max(root.getWidth(), 1);
            int h = Math.max(root.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("saved " + png.getPath());
        }

        private static void collect(View view, List<String> texts) {
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.length() > 0) {
                    texts.add(text.toString());
                }
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), texts);
                }
            }
        }
    }
}
