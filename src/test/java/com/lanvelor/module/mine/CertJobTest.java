package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.toast;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.core.Routers;
import com.lanvelor.R;
import com.lanvelor.module.HomeJobs;
import com.lanvelor.module.mine.page.AuditActivity;
import com.lanvelor.module.mine.page.DataCertFinishActivity;
import com.lanvelor.module.mine.page.DataCertNewFirstActivity;
import com.lanvelor.module.mine.page.DataCertSecondActivity;
import com.melrivel.common.entity.person.CertificationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The matchmaker application asks for time on the mic first; real-name certification: name and ID
 * number go to the server, which starts a face check. The face SDK's stand-in cannot check a face, so the
 * check ends in its failure and the submission stays unchecked.
 */
@RunWith(RobolectricTestRunner.class)
public class CertJobTest {

    @Test
    public void manSubmitsNameAndIdAndTheFaceCheckCannotPassHere() throws Exception {
        login("13900000331", 0);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DataCertSecondActivity page = open();

        fill(page, "张三", "11010119900307123X");
        waitFor(() -> "检测失败：-1--face check not available".equals(toast()));
        assertFalse(page.isFinishing());
        CertificationBean.Card card = NetService.getInstance().userCertificationView().blockingFirst().getData().getCard();
        assertEquals("0", card.getStatus());
        assertEquals("张三", card.getRealName());
    }

    @Test
    public void aMissingNameOrAMalformedIdNumberIsRefused() throws Exception {
        login("13900000332", 0);
        DataCertSecondActivity page = open();

        fill(page, "", "11010119900307123X");
        waitFor(() -> "请输入您的真实姓名".equals(toast()));
        fill(page, "张三", "");
        waitFor(() -> "请输入您的身份证号码".equals(toast()));
        fill(page, "张三", "12345");
        waitFor(() -> "请填写正确的姓名和身份证号码".equals(toast()));
        assertNull(NetService.getInstance().userCertificationView().blockingFirst().getData().getCard());
    }

    @Test
    public void onlyAPhotoAuditInReviewOrPassedLeadsToItsScreenInsteadOfTheForm() throws Exception {
        login("13900000333", 0);
        // a man who never sent a photo: the state that the my page reads and hands on keeps him on the form
        DataCertSecondActivity form = open(String.valueOf(NetService.getInstance().getAuditstatus().blockingFirst().getData().getStatus()));
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
        DataCertSecondActivity review = open("0");
        assertEquals(AuditActivity.class.getName(), shadowOf(review).getNextStartedActivity().getComponent().getClassName());
        assertTrue(review.isFinishing());
        DataCertSecondActivity passed = open("1");
        assertEquals(DataCertFinishActivity.class.getName(), shadowOf(passed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(passed.isFinishing());
    }

    /** One whose photo passed the audit (state 1, 已认证) is told on its screen that his real-person check is done. */
    @Test
    public void aPassedPhotoAuditIsShownAsDone() throws Exception {
        login("13900000335", 0);
        DataCertFinishActivity done = MineSession.next(open("1"), DataCertFinishActivity.class);
        assertTrue(MineSession.texts(done.findViewById(android.R.id.content)).contains("真人认证已完成"));
    }

    /** A new woman applies to be a matchmaker before she has sat on a blind-date room's mic: the page asks her to first. */
    @Test
    public void aNewWomanMustFirstSitOnTheMicToApplyAsMatchmaker() throws Exception {
        login("13900000334", 1);
        DataCertNewFirstActivity page = Robolectric.buildActivity(DataCertNewFirstActivity.class,
                Routers.resolve(RuntimeEnvironment.getApplication(), "duochat://certification/index_activity")).setup().get();
        waitFor(() -> "相亲10小时".equals(MineSession.text(page, R.id.cert_need_view)));
        assertTrue(MineSession.text(page, R.id.cert_content_2_view).startsWith("你目前上麦时长0分钟，"));

        // a finger on 立即申请
        assertEquals("立即申请", HomeJobs.wordOver(page.findViewById(R.id.cert_first_btn)));
        HomeJobs.tap(page.findViewById(R.id.cert_first_btn));
        waitFor(() -> "请先完成上述任务".equals(toast()));
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    private static DataCertSecondActivity open() {
        return open("-2");
    }

    /** The page as the my page opens it, by its route, with the photo audit's state. */
    private static DataCertSecondActivity open(String auditState) {
        return Robolectric.buildActivity(DataCertSecondActivity.class, Routers.resolve(RuntimeEnvironment.getApplication(),
                "duochat://certification/cert_activity?auditState=" + auditState)).setup().get();
    }

    /** Types the name and ID number and taps the button (which ignores a tap within 2 s of the last one: none is remembered). */
    private static void fill(DataCertSecondActivity page, String name, String no) throws InterruptedException {
        com.android.baselibrary.widget.TapGuards.forget();
        ((EditText) page.findViewById(R.id.s_edit_text_1)).setText(name);
        ((EditText) page.findViewById(R.id.s_edit_text_2)).setText(no);
        page.findViewById(R.id.join_cert_button).performClick();
    }
}
