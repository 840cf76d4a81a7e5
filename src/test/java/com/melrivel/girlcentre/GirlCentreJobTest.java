/*
 * Robolectric tests of the girl centre screens: its matchmaker and recommendation switches, its
 * task counter, its help marks, its clip upload and its phone-permission guide. Each test first
 * logs in as a fixture account with FeedSession.login, because the switches, tasks and audit read
 * back are that account's. It then opens a page through its route with open and polls the UI with
 * waitFor until the server's answer shows. A switch counts as kept only when a second, freshly
 * built page shows the new icon, since that page reloads its state from the server.
 */
package com.melrivel.girlcentre;

import static com.app.dynamic.FeedSession.layout;
import static com.app.dynamic.FeedSession.login;
import static com.app.dynamic.FeedSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.manager.router.core.Routers;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.web.HelpWebActivity;
import com.lanvelor.module.HomeJobs;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.melrivel.common.entity.girlcentre.VideoShowIndexBean;
import com.melrivel.gifts.api.GiftService;
import com.melrivel.girlcentre.dialog.GirlAuthTipDialog;
import com.melrivel.girlcentre.ui.PermissionSettingActivity;
import com.melrivel.girlcentre.ui.VideoShowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The girl centre's switches and tasks, and the phone-permission guide. */
@RunWith(RobolectricTestRunner.class)
public class GirlCentreJobTest {

    /**
     * Resolves the route to an Intent and asserts that it names the expected class, so a route
     * mapped to the wrong page fails here and not at a later view lookup. It then builds the
     * activity and runs it through setup. The controller is returned so that callers can drive
     * later lifecycle steps, as the permission test does with pause and resume.
     */
    private static <T extends android.app.Activity> ActivityController<T> open(Class<T> page, String route) {
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), route);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup();
    }

    /**
     * Switches are compared by the resource id their drawable was created from (ic_gc_sw_open or
     * ic_gc_sw_close), not by pixels. The view must be an ImageView that already holds a drawable.
     */
    private static int icon(GirlCentreActivity page, int id) {
        return shadowOf(((ImageView) page.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theMatchmakerSwitchIsKeptByTheServerAndTasksAreCounted() throws Exception {
        login("13800000002");
        final GirlCentreActivity page = open(GirlCentreActivity.class, "duochat://girl/girl_centre_activity").get();
        final TextView tasks = page.findViewById(R.id.tv_task);
        // The task header appears only after the centre's index has loaded, so the switch icon
        // read next reflects the server's value.
        waitFor(() -> tasks.getText().toString().startsWith("完成3个任务匹配更多人"));
        final int before = icon(page, R.id.sw_maker);

        page.findViewById(R.id.sw_maker).performClick();
        // The expected state is the opposite of the one found: open becomes close, anything else
        // becomes open. The test therefore holds whichever state an earlier run left on the
        // server.
        final int after = before == R.mipmap.ic_gc_sw_open ? R.mipmap.ic_gc_sw_close : R.mipmap.ic_gc_sw_open;
        waitFor(() -> icon(page, R.id.sw_maker) == after);

        // A new instance shows the toggled icon only if the server stored the click.
        final GirlCentreActivity again = open(GirlCentreActivity.class, "duochat://girl/girl_centre_activity").get();
        waitFor(() -> ((TextView) again.findViewById(R.id.tv_task)).length() > 0);
        assertEquals(after, icon(again, R.id.sw_maker));
    }

    @Test
    public void todaysRecommendationSwitchIsKeptByTheServer() throws Exception {
        login("13800000001");
        final GirlCentreActivity page = open(GirlCentreActivity.class, "duochat://girl/girl_centre_activity").get();
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_task)).length() > 0);
        // This assertion relies on the fixture account's recommendation switch starting off.
        assertEquals(R.mipmap.ic_gc_sw_close, icon(page, R.id.sw_day)); // off until she turns it on

        page.findViewById(R.id.sw_day).performClick();
        waitFor(() -> icon(page, R.id.sw_day) == R.mipmap.ic_gc_sw_open);
        final GirlCentreActivity again = open(GirlCentreActivity.class, "duochat://girl/girl_centre_activity").get();
        waitFor(() -> ((TextView) again.findViewById(R.id.tv_task)).length() > 0);
        assertEquals(R.mipmap.ic_gc_sw_open, icon(again, R.id.sw_day));
    }

    /** Her lines and her day's tasks come from what she did: a gift received today finishes the gift task. */
    @Test
    public void aGiftReceivedTodayFinishesHerGiftTask() throws Exception {
        // Logging in as the receiver gives her girl id, which the gift below is sent to.
        String xiaoyu = String.valueOf(login("13800000001").getData().getGirl().getId());
        login("13800000006");
        // The gift is sent from a second account, so today's received-gift count for the first
        // account becomes 1.
        assertEquals(200, GiftService.getInstance().sendSingleGift(1, 1, xiaoyu, 1, "", "", "", "", "").blockingFirst().getCode());
        login("13800000001");
        final GirlCentreActivity page = open(GirlCentreActivity.class, "duochat://girl/girl_centre_activity").get();
        final TextView tasks = page.findViewById(R.id.tv_task);
        // no post, no greeting or reply sent, no call today: the gift is her one task done
        waitFor(() -> tasks.getText().toString().equals("完成3个任务匹配更多人(1/5)"));
        // Only the gift task's done mark is shown; the call task stays hidden because no call was
        // made.
        assertEquals(View.VISIBLE, page.findViewById(R.id.gift_finish).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.video_finish).getVisibility());
        assertEquals("还没有设置招呼", ((TextView) page.findViewById(R.id.hello_text)).getText().toString());
        assertEquals("未开启视频邀请", ((TextView) page.findViewById(R.id.invite_text)).getText().toString());
    }

    /** A switch's help mark opens its page: the AI matchmaker's loads the address that her centre's index names. */
    @Test
    public void aHelpMarkOpensItsPage() throws Exception {
        login("13800000001");
        final GirlCentreActivity page = open(GirlCentreActivity.class, "duochat://girl/girl_centre_activity").get();
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_task)).length() > 0);
        HomeJobs.tap(page.findViewById(R.id.maker_help));
        shadowOf(Looper.getMainLooper()).idle(); // the tap's click is posted
        // The shadow records the activity the help mark started, so the intent can be checked
        // without running the click target.
        Intent help = shadowOf(page).getNextStartedActivity();
        assertEquals(HelpWebActivity.class.getName(), help.getComponent().getClassName());
        HelpWebActivity web = Robolectric.buildActivity(HelpWebActivity.class, help).setup().get();
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.b_webView)).getLastLoadedUrl();
        // The loaded URL must start with the backend base plus "h5/", which shows the address came
        // from the centre index served by that backend.
        assertTrue(url, url.startsWith(Backend.start() + "h5/"));
    }

    /** 木子, a host approved before (offline now), opens her centre: no certification tip, her tasks load. */
    @Test
    public void anApprovedHostWhoIsOfflineOpensHerCentre() throws Exception {
        login("13800000003");
        final GirlCentreActivity page = open(GirlCentreActivity.class, "duochat://girl/girl_centre_activity").get();
        waitFor(() -> ((TextView) page.findViewById(R.id.tv_task)).length() > 0);
        // Only dialogs shown so far are checked, so the tip must have been skipped during setup
        // and the task load.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof GirlAuthTipDialog));
    }

    @Test
    public void aPickedClipIsUploadedAndWaitsForReview() throws Exception {
        login("13800000003");
        // none sent yet: no audit, the page offers the upload
        assertNull(NetService.getInstance().getVideoShowIndex().blockingFirst().getData().getAudit());
        // Both the older storage permissions and the newer media permissions are granted before
        // the page is built.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES);
        VideoShowActivity page = open(VideoShowActivity.class, "duochat://girl/girl_video_show_activity").get();
        page.findViewById(R.id.ll_upload).performClick();
        // The upload row starts the picker for a result; the test answers that request itself
        // below.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PictureChooseActivity.class.getName(), picker.getComponent().getClassName());

        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "show.mp4");
        // The clip is 2048 zero bytes. Only a real file at the path is needed, not playable video.
        Files.write(clip.toPath(), new byte[2048]);
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(1, clip.getPath(), clip.getPath(), "show.mp4", "video/mp4", 540, 960, 5000, 2048));
        // The picked list goes back under the "data" extra with RESULT_OK, through the same intent
        // the page started the picker with.
        shadowOf(page).receiveResult(picker, android.app.Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", picked));

        // the button takes a tap once the screen has settled
        shadowOf(Looper.getMainLooper()).idle();
        page.findViewById(R.id.btn_commit).performClick();
        // the clip sent waits in review (status 0), under its URL
        waitFor(() -> NetService.getInstance().getVideoShowIndex().blockingFirst().getData().getAudit() != null);
        VideoShowIndexBean.VideoShowStatus audit = NetService.getInstance().getVideoShowIndex().blockingFirst().getData().getAudit();
        assertEquals(0, audit.getStatus());
        // The audit info holds the stored clip's URL, recognised here by its "/files/" path
        // segment.
        assertTrue(audit.getInfo().contains("/files/"));
    }

    @Test
    public void aPermissionGrantedInTheSystemShowsAsSetOnReturn() throws Exception {
        login("13800000003"); // a host opens the guide from her centre: a page with no one logged in goes to the login
        ActivityController<PermissionSettingActivity> controller =
                open(PermissionSettingActivity.class, "duochat://girl/girl_permission_activity");
        PermissionSettingActivity page = controller.get();
        RecyclerView list = page.findViewById(R.id.p_recycler);
        // Layout makes the RecyclerView bind its view holders; without it,
        // findViewHolderForAdapterPosition returns null.
        layout(list);
        assertEquals(9, list.getAdapter().getItemCount());
        // the camera row (third) is not granted yet
        TextView camera = list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.p_btn);
        assertEquals("相机权限", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.p_title)).getText().toString());
        assertEquals("快速设置", camera.getText().toString());

        camera.performClick();
        // Either outcome of the quick-set tap is accepted: an activity started, or a runtime
        // permission request.
        assertTrue(shadowOf(page).getNextStartedActivity() != null || shadowOf(page).getLastRequestedPermission() != null);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Pausing and resuming imitates a return from the system settings; the row must show the
        // new grant after this cycle.
        controller.pause().resume();
        // The list is laid out again so that the rebound row is read, not the stale one.
        layout(list);
        assertEquals("已设置", ((TextView) list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.p_btn)).getText().toString());
    }
}
