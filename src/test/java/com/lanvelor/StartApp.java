package com.lanvelor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * WelComeActivity, with the backend stand-in running. The splash's signature check stays in force:
 * signed with this build's own certificate, the app shows the notice that it is not the official
 * version and stops there. Past that check, on a first start it goes on as a user
 * would: consent in the privacy dialog, the SMS-code login of a seeded account with the code that
 * the stand-in sent, the main screen. It prints the texts that each screen shows and saves a PNG
 * of the screen where it stops (the security notice included) to target/screen.png. Run it with: mvn -B -ntp -q test -Dtest=StartApp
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
        /** A seeded account of the backend stand-in (a user who has chosen a sex). */
        static final String PHONE = "13800000004";

        private Activity shown;

        /**
         * First start: the privacy dialog over the splash; consent, then the login page; the SMS
         * code login with the code the stand-in sent; the main screen with its tabs.
         */
        @Test
        @SuppressWarnings("unchecked")
        public void start() throws Exception {
            signed();
            shown = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(LAUNCHER)).setup().get();
            settle();
            print("first start");

            View agree = find(R.id.login_privacy_commit_btn);
            if (agree == null) {
                save();
                return;
            }
            agree.performClick();
            settle();
            follow();
            print("after consent");

            click(R.id.iv_agreement);
            click(R.id.code_button);
            follow();
            print("SMS code login");

            EditText phone = (EditText) find(R.id.phone_edit_view);
            if (phone == null) {
                save();
                return;
            }
            phone.setText(PHONE);
            click(R.id.code_text_view);
            String code = null;
            for (int i = 0; i < 50 && code == null; i++) {
                settle();
                code = backend.Backend.smsCode(PHONE);
            }
            ((EditText) find(R.id.code_edit_view)).setText(code);
            click(R.id.code_login_btn);
            for (int i = 0; i < 20 && !follow(); i++) {
                settle();
            }
            settle();
            print("logged in");
            save();
        }

        /**
         * An installed package is signed: this build with its own (debug) certificate, which is
         * not the official one that the splash checks for.
         */
        static void signed() throws Exception {
            android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
            byte[] der = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(
                    StartApp.class.getResource("debug-signing.der").toURI()));
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    new android.content.pm.Signature[] {new android.content.pm.Signature(der)};
        }

        /** Runs the main looper while requests on other threads answer. */
        private static void settle() throws InterruptedException {
            for (int i = 0; i < 10; i++) {
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
                Thread.sleep(20);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        /** Opens the screens that the shown one started, as the system would; true if it moved on. */
        @SuppressWarnings("unchecked")
        private boolean follow() throws Exception {
            boolean moved = false;
            for (int hop = 0; hop < 5; hop++) {
                android.content.Intent next = shadowOf(shown).getNextStartedActivity();
                if (next == null || next.getComponent() == null) {
                    break;
                }
                shown = Robolectric.buildActivity(
                        (Class<? extends Activity>) Class.forName(next.getComponent().getClassName()), next)
                        .setup().get();
                settle();
                moved = true;
            }
            return moved;
        }

        private void click(int id) throws InterruptedException {
            View view = find(id);
            if (view != null) {
                view.performClick();
                settle();
            }
        }

        /** A view of any window on screen (dialogs included), the newest window first. */
        private static View find(int id) {
            android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
            String[] names = windows.getViewRootNames();
            for (int i = names.length - 1; i >= 0; i--) {
                View view = windows.getRootView(names[i]).findViewById(id);
                if (view != null && view.isShown()) {
                    return view;
                }
            }
            return null;
        }

        private void print(String step) {
            System.out.println("== " + step + ": " + shown.getClass().getName());
            List<String> texts = new ArrayList<>();
            android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
            for (String name : windows.getViewRootNames()) {
                collect(windows.getRootView(name), texts);
            }
            for (String text : texts) {
                System.out.println("  " + text);
            }
        }

        /**
         * The screen where the start stopped: the page's window and the windows over it (dialogs,
         * by window type), each placed by its gravity.
         */
        private void save() throws Exception {
            View page = shown.getWindow().getDecorView().getRootView();
            int w = Math.max(page.getWidth(), 1);
            int h = Math.max(page.getHeight(), 1);
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
            android.view.WindowManagerGlobal windows = android.view.WindowManagerGlobal.getInstance();
            List<View> roots = new ArrayList<>();
            for (String name : windows.getViewRootNames()) {
                View root = windows.getRootView(name);
                if (root.isShown() && root.getLayoutParams() instanceof android.view.WindowManager.LayoutParams) {
                    roots.add(root);
                }
            }
            roots.sort(java.util.Comparator.comparingInt(r -> ((android.view.WindowManager.LayoutParams) r.getLayoutParams()).type));
            for (View root : roots) {
                android.view.WindowManager.LayoutParams window = (android.view.WindowManager.LayoutParams) root.getLayoutParams();
                if ((window.flags & android.view.WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                    canvas.drawColor(android.graphics.Color.argb((int) (window.dimAmount * 255), 0, 0, 0));
                }
                android.graphics.Rect at = new android.graphics.Rect();
                android.view.Gravity.apply(window.gravity, root.getWidth(), root.getHeight(), new android.graphics.Rect(0, 0, w, h),
                        window.x, window.y, at);
                canvas.save();
                canvas.translate(at.left, at.top);
                root.draw(canvas);
                canvas.restore();
            }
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
