/*
 * Tests the list of the user's own posts. Posts are made straight through NetService before the
 * page starts, and list rows are then found by the text they show. Liking, unliking and deleting
 * go through a row's buttons and the confirm dialog. Each result is checked both on the list and
 * in the server list that mine() returns. Further cases cover a post deleted on the server first,
 * a post deleted from the data page, a host's post made through girlAdd, and a video post's cover
 * area.
 */
package com.lanvelor.module.mine;

import static com.lanvelor.module.mine.MineSession.login;
import static com.lanvelor.module.mine.MineSession.start;
import static com.lanvelor.module.mine.MineSession.texts;
import static com.lanvelor.module.mine.MineSession.toast;
import static com.lanvelor.module.mine.MineSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.FileUtils;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.user.UserStorage;
import com.lanvelor.R;
import com.lanvelor.module.mine.page.MineDataActivity;
import com.lanvelor.module.mine.page.MineDynamicActivity;
import com.melrivel.common.entity.dynamic.DynamicBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** My dynamics: my posts are listed (a host's too), one is liked and one deleted. */
@RunWith(RobolectricTestRunner.class)
public class MineDynamicJobTest {

    private static List<DynamicBean.ListData> mine() throws Exception {
        // Fetches page 1 of the user's posts from the server. The tests read index 0 as the post
        // made last, which the first test relies on when it likes the second post.
        return NetService.getInstance().userListMineMoments(1).blockingFirst().getData().getMoments().getList();
    }

    private static void post(String text) throws Exception {
        // Sends a text-only post: an empty image list, an empty video path and a null uri.
        // execute() runs the call on the test thread, and the test stops unless the response code
        // is 200.
        assertEquals(200, NetService.getInstance().userAdd(RuntimeEnvironment.getApplication(), text, new ArrayList<String>(),
                "", null, "0", null).execute().code());
    }

    /** The list row that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Searches only the rows currently attached as children, so a row scrolled out of view
        // counts as absent and the method returns null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void myPostsAreListedLikedAndDeleted() throws Exception {
        login("13900000291", 0);
        // Both posts exist before the page starts, so its first load lists them.
        post("周末去爬山");
        post("今天学做饭");
        MineDynamicActivity page = start(MineDynamicActivity.class);
        final RecyclerView list = page.findViewById(R.id.dynamic_recycler_view);
        waitFor(() -> row(list, "周末去爬山") != null && row(list, "今天学做饭") != null);

        row(list, "今天学做饭").findViewById(R.id.dynamic_zan_btn).performClick();
        // The liked post is the last one made, index 0 on the server, and its like count must
        // reach exactly 1.
        waitFor(() -> mine().get(0).isLike() && mine().get(0).getLikeCount() == 1);

        row(list, "周末去爬山").findViewById(R.id.dynamic_list_delete_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirm dialog's message is checked before it is confirmed.
        assertEquals("确定要删除此动态吗？", ((TextView) confirm.findViewById(R.id.custom_message)).getText().toString());
        confirm.findViewById(R.id.custom_commit_btn).performClick();
        // Waits for both the toast and the row leaving the list. Afterwards the server must hold
        // only the other post.
        waitFor(() -> "删除成功".equals(toast()) && row(list, "周末去爬山") == null);
        assertEquals(1, mine().size());
        assertEquals("今天学做饭", mine().get(0).getInfo());
    }

    /** A second tap takes the like back; a post already deleted elsewhere gets the server's refusal and stays listed. */
    @Test
    public void aLikeIsTakenBackAndAPostGoneElsewhereIsRefused() throws Exception {
        login("13900000292", 0);
        post("雨天的咖啡");
        MineDynamicActivity page = start(MineDynamicActivity.class);
        final RecyclerView list = page.findViewById(R.id.dynamic_recycler_view);
        waitFor(() -> row(list, "雨天的咖啡") != null);
        // The post's server id, as a string, is the key for the local like record that isZan
        // checks.
        final String id = String.valueOf(mine().get(0).getId());
        row(list, "雨天的咖啡").findViewById(R.id.dynamic_zan_btn).performClick();
        // The like is confirmed both on the server and in local storage.
        waitFor(() -> mine().get(0).isLike() && UserStorage.getInstance().isZan(id));
        row(list, "雨天的咖啡").findViewById(R.id.dynamic_zan_btn).performClick();
        // A second tap on the same button takes the like back, and the server's count returns to
        // 0.
        waitFor(() -> !mine().get(0).isLike() && mine().get(0).getLikeCount() == 0);

        // Deleting through the server first means the page's delete then targets a post that no
        // longer exists there.
        assertEquals(200, NetService.getInstance().momentUserDel(id).blockingFirst().getCode());
        row(list, "雨天的咖啡").findViewById(R.id.dynamic_list_delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_commit_btn).performClick();
        waitFor(() -> "不能删除这条动态".equals(toast()));
        // After the refusal toast, the row is still in the list.
        assertTrue(row(list, "雨天的咖啡") != null);
    }

    /** My only post, deleted on my data page, leaves this list too: it reloads from the top, empty, and says so. */
    @Test
    public void myLastPostDeletedOnMyDataPageEmptiesTheList() throws Exception {
        login("13900000295", 0);
        post("海边的日落");
        MineDynamicActivity page = start(MineDynamicActivity.class);
        final RecyclerView list = page.findViewById(R.id.dynamic_recycler_view);
        waitFor(() -> row(list, "海边的日落") != null);

        // A second activity is started while the list page stays alive, so the list has to refresh
        // without being reopened.
        MineDataActivity data = start(MineDataActivity.class);
        final RecyclerView dataList = data.findViewById(R.id.data_recycler_view);
        waitFor(() -> row(dataList, "海边的日落") != null);
        row(dataList, "海边的日落").findViewById(R.id.dynamic_list_delete_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_commit_btn).performClick();
        // mine().isEmpty() confirms the server lost the post before the first page is checked.
        waitFor(() -> "删除成功".equals(toast()) && mine().isEmpty());

        // The empty-state prompt shown as a row means the list reloaded with no posts.
        waitFor(() -> row(list, "发点什么展示自己！") != null);
        assertNull(row(list, "海边的日落"));
    }

    @Test
    public void aHostsOwnPostsAreListed() throws Exception {
        login("13900000293", 1);
        // A host posts through girlAdd instead of userAdd, with the same kind of arguments.
        assertEquals(200, NetService.getInstance().girlAdd(RuntimeEnvironment.getApplication(), "今天的晚霞", new ArrayList<String>(),
                "", null, "0", null).execute().code());
        MineDynamicActivity page = start(MineDynamicActivity.class);
        final RecyclerView list = page.findViewById(R.id.dynamic_recycler_view);
        waitFor(() -> row(list, "今天的晚霞") != null);
    }

    @Test
    public void myVideoPostOffersToSetItAsMyCover() throws Exception {
        login("13900000294", 0);
        // Writes 1024 zero bytes to walk.mp4 in the app cache dir. Its path and the content uri
        // from FileUtils are passed as the post's video.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.mp4");
        Files.write(clip.toPath(), new byte[1024]);
        assertEquals(200, NetService.getInstance().userAdd(RuntimeEnvironment.getApplication(), "傍晚散步", new ArrayList<String>(),
                clip.getPath(), FileUtils.getVideoContentUri(RuntimeEnvironment.getApplication(), clip.getPath()), "0", null).execute().code());
        MineDynamicActivity page = start(MineDynamicActivity.class);
        final RecyclerView list = page.findViewById(R.id.dynamic_recycler_view);
        waitFor(() -> row(list, "傍晚散步") != null);
        View cover = row(list, "傍晚散步").findViewById(R.id.dynamic_cover_back);
        // On the video post's row the cover area is visible and shows the set-as-cover caption.
        assertEquals(View.VISIBLE, cover.getVisibility());
        assertEquals("设为封面", ((TextView) cover.findViewById(R.id.dynamic_cover_text)).getText().toString());
    }
}
