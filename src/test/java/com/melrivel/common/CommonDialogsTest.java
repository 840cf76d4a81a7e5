/*
 * Shows each dialog through AppCommon or its builder on a plain activity, taps its buttons, and
 * checks what the listener receives and whether the dialog stays open. Robolectric records every
 * shown dialog, so each test reads the latest one right after showing it. Each tap runs the main
 * looper so that posted callbacks and dismissals land before the asserts. The last test checks the
 * price-text trimming and that the pay state reads as an empty string after a reset or a null.
 */
package com.melrivel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrivel.common.dialog.AgeDialog;
import com.melrivel.common.dialog.AlertWindowDialog;
import com.melrivel.common.dialog.CityChoiceDialog;
import com.melrivel.common.dialog.HomeSingleRecommendDialog;
import com.melrivel.common.dialog.LocationPermissionDialog;
import com.melrivel.common.dialog.RemarkNameDialog;
import com.melrivel.common.dialog.RiskAlertDialog;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.pay.PayStateInstance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The common part's dialogs as AppCommon shows them, and the small rules that the pay and price pages rest on. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    /**
     * A fresh activity for every test, so no test shows its dialogs on another test's window.
     */
    private Activity activity;

    @Before
    public void setUp() {
        // Built through setup so it is resumed and has a window that a dialog can attach to.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // AppCommon ignores a second dialog of the same kind within 800 ms; start each test afresh.
        AppCommon.isFastDoubleDialogClick("test", 0);
    }

    /**
     * Gives only the dialog shown most recently, so call it straight after the show that is meant.
     */
    private static Dialog shown() {
        return ShadowDialog.getLatestDialog();
    }

    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        // Runs what the click posted to the main thread, such as a listener call or a dismissal,
        // before the test looks.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cityChoicePreselectsTheUsersCityAndReportsThePickedOne() {
        // Two provinces: 广东 sits at index 1, and its cities are 广州, 深圳 and 珠海.
        List<HomeCityBean.Province> provinces = new Gson().fromJson(
                "[{\"name\":\"北京\",\"city\":[\"北京\"]},{\"name\":\"广东\",\"city\":[\"广州\",\"深圳\",\"珠海\"]}]",
                new TypeToken<List<HomeCityBean.Province>>() { }.getType());
        final String[] picked = new String[2];
        AppCommon.showCityChoiceDialog(activity, provinces, "广东", "深圳", "", new CityChoiceDialog.CityChoiceDialogListener() {
            @Override
            public void onCityClick(String province, String city) {
                picked[0] = province;
                picked[1] = city;
            }
        });
        Dialog dialog = shown();
        NumberPicker province = (NumberPicker) dialog.findViewById(R.id.picker_left);
        NumberPicker city = (NumberPicker) dialog.findViewById(R.id.picker_right);
        // Preselection goes by name. 广东 is the second province, so the left picker reads 1, and
        // the right picker lists 广东's cities with 深圳 chosen.
        assertEquals(1, province.getValue());
        assertEquals("深圳", city.getDisplayedValues()[city.getValue()]);
        assertEquals("选择城市", ((TextView) dialog.findViewById(R.id.tip_title)).getText().toString());

        // Commit hands the names the two pickers show to the listener and closes the dialog.
        click(dialog, R.id.tip_commit);
        assertEquals("广东", picked[0]);
        assertEquals("深圳", picked[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void remarkIsTrimmedLimitedToSixteenCharactersAndMayBeCleared() {
        final List<String> remarks = new ArrayList<>();
        RemarkNameDialog.NikeNameDialogLisenter listener = new RemarkNameDialog.NikeNameDialogLisenter() {
            @Override
            public void onNickNameClick(String nickName) {
                remarks.add(nickName);
            }
        };
        AppCommon.showRemarkNameDialog(activity, "小红", "老同学", listener);
        Dialog dialog = shown();
        EditText edit = (EditText) dialog.findViewById(R.id.remark_edit);
        assertEquals("老同学", edit.getText().toString());
        assertEquals("小红", edit.getHint().toString());

        // Seventeen characters, one past the limit: the commit is refused, the dialog stays open
        // and a toast explains why.
        edit.setText("一二三四五六七八九十一二三四五六七");
        click(dialog, R.id.tip_commit);
        assertTrue(dialog.isShowing());
        assertTrue(remarks.isEmpty());
        assertEquals("最多输入16个字符", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.message)).getText().toString());

        // The spaces around the text are dropped, leaving 同事, which is accepted and closes the
        // dialog.
        edit.setText("  同事  ");
        click(dialog, R.id.tip_commit);
        assertFalse(dialog.isShowing());

        // A second dialog, built through the builder, shows that emptying the field still reports,
        // as an empty name.
        new RemarkNameDialog.Builder(activity).setNickName("小红").setRemarkName("同事")
                .setmNikeNameDialogLisenter(listener).create("小红").show();
        Dialog second = shown();
        ((EditText) second.findViewById(R.id.remark_edit)).setText("");
        click(second, R.id.tip_commit);
        // The over-long text never reached the listener; the trimmed remark and the empty one did.
        assertEquals("[同事, ]", remarks.toString());
    }

    @Test
    public void ageDialogStartsFromAValidAgeElseTheDefaultAndReportsThePick() {
        final int[] age = {-1};
        AgeDialog.AgeDialogLisenter listener = new AgeDialog.AgeDialogLisenter() {
            @Override
            public void onAgeValue(int value) {
                age[0] = value;
            }
        };
        // Each pair is the age passed in and the age the commit reports. A number is used after
        // trimming, while text, null and an age the dialog refuses, such as 12, fall back to 25.
        String[][] cases = {{"30", "30"}, {"abc", "25"}, {"12", "25"}, {null, "25"}, {" 70 ", "70"}};
        for (String[] c : cases) {
            // A new dialog for each case; the commit reports the picker's starting value
            // unchanged.
            new AgeDialog.Builder(activity).setAge(c[0]).setmAgeDialogLisenter(listener).create().show();
            Dialog dialog = shown();
            click(dialog, R.id.tip_commit);
            assertEquals("age " + c[0], Integer.parseInt(c[1]), age[0]);
        }
    }

    @Test
    public void aNewTrackedDialogClosesTheOneBefore() {
        final List<String> clicks = new ArrayList<>();
        AppCommon.showLocationPermissionDialog(activity, new LocationPermissionDialog.OnSettingClick() {
            @Override
            public void onSettingClick(LocationPermissionDialog dialog) {
                clicks.add("setting");
            }
        });
        Dialog first = shown();
        assertTrue(first.isShowing());
        // Showing a second tracked dialog dismisses the location dialog without calling its
        // setting listener.
        AppCommon.showRiskAlertDialog(activity, new RiskAlertDialog.OnRiskClickListener() {
            @Override
            public void clickDissolve(RiskAlertDialog dialog) {
                clicks.add("dissolve");
            }
        });
        Dialog second = shown();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        // Only the risk dialog's listener fires, and its commit closes it.
        click(second, R.id.tip_commit);
        assertEquals("[dissolve]", clicks.toString());
        assertFalse(second.isShowing());
    }

    @Test
    public void permissionDialogReportsOneForOpenAndZeroForCancel() {
        final List<Integer> indexes = new ArrayList<>();
        AlertWindowDialog.PermissonDialogButtonClickLisener listener = new AlertWindowDialog.PermissonDialogButtonClickLisener() {
            @Override
            public void click(AlertWindowDialog dialog, int index) {
                indexes.add(index);
                dialog.dismiss();
            }
        };
        AppCommon.showAlertPermissonDialog(activity, listener);
        Dialog dialog = shown();
        assertEquals("立即开启", ((TextView) dialog.findViewById(R.id.tip_commit)).getText().toString());
        click(dialog, R.id.tip_commit);
        AppCommon.showBackGroundPermissonDialog(activity, listener);
        Dialog background = shown();
        assertEquals("开启后台弹出界面权限", ((TextView) background.findViewById(R.id.tip_title)).getText().toString());
        click(background, R.id.tip_cancel);
        // Open on the overlay dialog reports 1 and cancel on the background dialog reports 0, both
        // through one listener.
        assertEquals("[1, 0]", indexes.toString());
    }

    @Test
    public void singleRecommendReportsWhatWasTappedThenTheDismissal() {
        HomeRecommendBean.RecommendInfo info = new Gson().fromJson(
                "{\"name\":\"小美\",\"region\":\"深圳\",\"room_create_id\":7}", HomeRecommendBean.RecommendInfo.class);
        final List<String> events = new ArrayList<>();
        HomeSingleRecommendDialog.CustomDialogButtonClickLisener listener = new HomeSingleRecommendDialog.CustomDialogButtonClickLisener() {
            @Override
            public void onCommit(HomeSingleRecommendDialog dialog, HomeRecommendBean.RecommendInfo recommendInfo, int index) {
                events.add("commit" + index + ":" + recommendInfo.getRoom_create_id());
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }

            @Override
            public void onBackClick() {
                events.add("back");
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        };
        // Unlike the other show methods, this one returns the dialog, so its first showing is read
        // without ShadowDialog.
        Dialog dialog = AppCommon.showHomeSingleDialog(activity, info, listener);
        assertEquals("小美", ((TextView) dialog.findViewById(R.id.tip_title)).getText().toString());
        assertEquals("深圳", ((TextView) dialog.findViewById(R.id.card_extra)).getText().toString());
        // Commit reports index 0 with the card's room_create_id of 7, and the dismissal follows.
        click(dialog, R.id.tip_commit);
        AppCommon.showHomeSingleDialog(activity, info, listener);
        click(shown(), R.id.tip_cancel);
        AppCommon.showHomeSingleDialog(activity, info, listener);
        // Back goes through the dialog's own handler; idling lets the dismissal it causes be
        // reported.
        shown().onBackPressed();
        ShadowLooper.idleMainLooper();
        // Each of the three showings ends with a dismissal after its own event: commit, cancel and
        // back.
        assertEquals("[commit0:7, dismiss, cancel, dismiss, back, dismiss]", events.toString());
    }

    @Test
    public void priceTextLosesTrailingZerosAndPayStateIsNeverNull() {
        // Trailing zeros go, then any dot left bare: 1.0050 gives 1.005 and 10.0 gives 10, while
        // 100, having no dot, keeps its zeros.
        assertEquals("1.005", AppCommon.subZeroAndDot("1.0050"));
        assertEquals("10", AppCommon.subZeroAndDot("10.0"));
        assertEquals("100", AppCommon.subZeroAndDot("100"));

        PayStateInstance pay = PayStateInstance.getInstance();
        pay.setState("ALI_RECHARGE_EXCLUSIVE");
        assertTrue(pay.getState().equals("ALI_RECHARGE_EXCLUSIVE"));
        // Both a reset and a null state read back as an empty string, so callers may compare the
        // state without a null check.
        pay.resetState();
        assertEquals("", pay.getState());
        pay.setState(null);
        assertEquals("", pay.getState());
    }
}
