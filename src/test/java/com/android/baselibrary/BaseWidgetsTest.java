/*
 * Runs the base widgets on Robolectric with BaseApplication as the app. Each test builds real
 * activities or views and drives them through taps, lifecycle steps, main-looper time or simulated
 * web-page callbacks. It then checks either what is shown or the order of the callbacks it
 * recorded. Several tests go through process-wide singletons: the foreground observer, the
 * preferences helper and the grey manager.
 */
package com.android.baselibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.bean.turntable.TurnResultBean;
import com.android.baselibrary.gray.GrayManager;
import com.android.baselibrary.observe.ForeAndbackObserve;
import com.android.baselibrary.util.BaseSPUtils;
import com.android.baselibrary.widget.headimage.ClipImageActivity;
import com.android.baselibrary.widget.jsbridge.BridgeWebView;
import com.android.baselibrary.widget.jsbridge.CallBackFunction;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.android.baselibrary.widget.turntable.RotateListener;
import com.android.baselibrary.widget.turntable.WheelSurfView;

import com.soundcloud.android.crop.Crop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The base pieces that every screen uses: title bar, toast, app state, preferences, web bridge, prize wheel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class BaseWidgetsTest {

    @Test
    public void titleBarShowsWhatThePageSetsAndReportsWhichPartWasTapped() {
        // setup() runs create, start and resume, which gives a themed activity to inflate the bar
        // with.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View bar = LayoutInflater.from(activity).inflate(R.layout.title_bar_base, null);
        final List<TitleBuilder.TitleButton> taps = new ArrayList<>();
        // The listener records each reported button, so the test can check both the buttons and
        // their order.
        TitleBuilder builder = new TitleBuilder(activity).initBar(bar).setTitleBuilderListener(new TitleBuilder.TitleBuilderListener() {
            @Override
            public void onTitleButtonClicked(TitleBuilder.TitleButton titleButton) {
                taps.add(titleButton);
            }
        });
        builder.setMiddleTitleText("设置").setLeftDrawable(R.drawable.ic_title_vip_base).setRightText("发布");
        assertEquals("设置", builder.getTitleMiddleTextView().getText().toString());
        assertEquals(View.VISIBLE, builder.getTitleRightTextView().getVisibility());
        // Tapping the left text reports LEFT. The right image is then set and tapped, which
        // reports RIGHT. The right text is set but never tapped, so it adds no entry.
        builder.getmTitleLeftTextView().performClick();
        builder.setRightImageRes(R.drawable.ic_title_report_base).getRightImageView().performClick();
        assertEquals(Arrays.asList(TitleBuilder.TitleButton.LEFT, TitleBuilder.TitleButton.RIGHT), taps);
        // A resource id of 0 hides the right image view.
        builder.setRightImageRes(0);
        assertEquals(View.GONE, builder.getRightImageView().getVisibility());
    }

    @Test
    public void toastShowsTheMessageAndEmptyOnesAreDropped() {
        // An empty message produces no toast at all.
        ToastUtil.showToast("");
        assertNull(ShadowToast.getLatestToast());
        ToastUtil.showToast("网络连接失败", "请检查网络");
        // The toast uses its own layout, and the two-argument form joins its messages with a
        // newline.
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.message);
        assertEquals("网络连接失败\n请检查网络", message.getText().toString());
    }

    @Test
    public void appGoesToTheBackgroundWhenItsLastPageStopsAndComesBackWhenOneStarts() {
        final List<String> events = new ArrayList<>();
        // The listener is registered before any activity starts, so the first activity's start is
        // heard as "fore".
        ForeAndbackObserve.get().addListener(new ForeAndbackObserve.Listener() {
            @Override
            public void onBecameForeground() {
                events.add("fore");
            }

            @Override
            public void onWillBecameBackground() {
                events.add("will");
            }

            @Override
            public void onBecameBackground() {
                events.add("back");
            }
        });
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        assertFalse(ForeAndbackObserve.get().isBackground());
        // a second page opening over the first keeps the app in front
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        // The first page stops while the second is still started, so the app stays in front and no
        // event is reported.
        first.pause().stop();
        assertFalse(ForeAndbackObserve.get().isBackground());
        // Stopping the last started page reports "will" and then "back", in that order.
        second.pause().stop();
        assertTrue(ForeAndbackObserve.get().isBackground());
        second.start();
        // Exactly four events: opening the second page over the first did not report another
        // "fore".
        assertEquals(Arrays.asList("fore", "will", "back", "fore"), events);
    }

    @Test
    public void preferencesKeepTypesAndObjects() {
        BaseSPUtils.put("count", 3);
        // Asked with an int default, the stored int comes back.
        assertEquals(3, BaseSPUtils.get("count", 0));
        // asked as another type: the default
        assertEquals("none", BaseSPUtils.get("count", "none"));
        Map<String, String> alerts = new HashMap<>();
        alerts.put("vip", "msg-1");
        // The map is stored as an object and read back by getMap; a key that was never stored
        // gives null from getObject.
        BaseSPUtils.putObject("alerts", alerts);
        assertEquals("msg-1", BaseSPUtils.getMap("alerts").get("vip"));
        assertNull(BaseSPUtils.getObject("missing", TurnResultBean.class));
        // After removal, the default comes back.
        BaseSPUtils.remove("count");
        assertEquals(0, BaseSPUtils.get("count", 0));
    }

    @Test
    public void bridgeCallsWaitForThePageAndAnswersReachTheirCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView web = new BridgeWebView(activity);
        final List<String> answers = new ArrayList<>();
        // Called before any page has loaded, so the message waits in the startup queue (size 1)
        // instead of being sent.
        web.callHandler("getUserToken", "token-1", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answers.add(data);
            }
        });
        assertEquals(1, web.getStartupMessage().size());
        // Finishing the page load flushes the startup queue as a javascript: URL that carries the
        // handler name and a callback id generated by the bridge.
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://page.example/");
        String sent = shadowOf(web).getLastLoadedUrl();
        assertTrue(sent, sent.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative('"));
        assertTrue(sent, sent.contains("\"handlerName\":\"getUserToken\""));
        // Pulls the callback id out of that sent JSON, so the page's reply can refer to it.
        String callbackId = sent.replaceAll(".*\"callbackId\":\"([^\"]+)\".*", "$1");

        // the page signals waiting messages, the app fetches them, the page answers
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "iszjs://__QUEUE_MESSAGE__/");
        assertEquals("javascript:WebViewJavascriptBridge._fetchQueue();", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "iszjs://return/_fetchQueue/[{\"responseId\":\"" + callbackId + "\",\"responseData\":\"ok\"}]");
        assertEquals(Collections.singletonList("ok"), answers);
    }

    @Test
    public void wheelLandsOnTheSlotItWasToldAndReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WheelSurfView wheel = new WheelSurfView(activity);
        // Six slots, as the check below relies on; the other two builder values are taken as they
        // stand.
        wheel.setConfig(new WheelSurfView.Builder().setmTypeNum(6).setmMinTimes(2).setmVarTime(10).build());
        final List<Integer> ends = new ArrayList<>();
        wheel.setRotateListener(new RotateListener() {
            @Override
            public void rotating(ValueAnimator valueAnimator) {
            }

            @Override
            public void rotateBefore(ImageView imageView) {
            }

            @Override
            public void rotateEnd(int label, TurnResultBean resultBean) {
                ends.add(label);
            }
        });
        // Asks the wheel to stop at the position for index 2; the rotateEnd callback then reports
        // label 3.
        wheel.stopRotate(wheel.getWheelPosition(2), null);
        // Two seconds of main-looper time let the rotation animation run to its end, so rotateEnd
        // fires exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Collections.singletonList(3), ends);
        // slot 3 of 6 sits under the top pointer: the wheel turned back 2 * 60 degrees
        assertEquals(240f, wheel.getChildAt(0).getRotation() % 360, 0.5f);
    }

    @Test
    public void avatarCropReturnsTheMiddleSquareOrTheCropError() throws Exception {
        File picture = new File(BaseApplication.getInstance().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 120 by 80 picture, so a square crop can only be 80 on each side.
            Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().setData(Uri.fromFile(picture));
        ClipImageActivity crop = Robolectric.buildActivity(ClipImageActivity.class, intent).setup().get();
        // Committing returns RESULT_OK and an intent whose data is the cropped file; the checks
        // below expect the 80 by 80 square.
        crop.findViewById(R.id.clip_commit_btn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(shadowOf(crop).getResultIntent().getData().getPath());
        assertEquals(80, cropped.getWidth());
        assertEquals(80, cropped.getHeight());

        // A file that does not exist ends the crop screen at once with result 404 and an intent
        // that carries the crop error.
        ClipImageActivity broken = Robolectric.buildActivity(ClipImageActivity.class,
                new Intent().setData(Uri.fromFile(new File("/no/such.png")))).setup().get();
        assertEquals(404, shadowOf(broken).getResultCode());
        assertTrue(Crop.getError(shadowOf(broken).getResultIntent()) != null);
    }

    @Test
    public void pageTurnsGreyAgainWhenTheGreyHomeComesBackAfterItsColoursWereRestored() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View page = activity.getWindow().getDecorView();
        // Greying and then clearing must restore the identity matrix (a new ColorMatrix is the
        // identity); the test compares with zero tolerance.
        GrayManager.getInstance().setLayerGrayType(page, true);
        GrayManager.getInstance().clearLayerGrayType(page, true);
        ColorMatrix colours = new ColorMatrix();
        assertArrayEquals(colours.getArray(), layerMatrix(page).getArray(), 0f);

        // Greying again after the clear must work, giving a hardware layer and a zero-saturation
        // matrix.
        GrayManager.getInstance().setLayerGrayType(page, true);
        assertTrue(GrayManager.getInstance().isGray());
        assertEquals(View.LAYER_TYPE_HARDWARE, page.getLayerType());
        ColorMatrix grey = new ColorMatrix();
        grey.setSaturation(0f);
        assertArrayEquals(grey.getArray(), layerMatrix(page).getArray(), 0f);
    }

    /** The colour matrix that the view's layer draws it through. */
    private static ColorMatrix layerMatrix(View view) {
        // The view's layer paint is read through reflection from its mLayerPaint field.
        Paint paint = ReflectionHelpers.getField(view, "mLayerPaint");
        ColorMatrix matrix = new ColorMatrix();
        ((ColorMatrixColorFilter) paint.getColorFilter()).getColorMatrix(matrix);
        return matrix;
    }
}
