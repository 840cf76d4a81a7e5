/*
 * Runs the feed's user jobs end to end under Robolectric. Each test logs in as one account,
 * prepares posts through NetService calls, and switches account. It then drives the real pages by
 * routes, clicks and finger taps, and checks both what the views show and what the server reports.
 * Helpers open pages from routes, post through the upload call, read a user's newest post back,
 * and find rows and chips once their lists are laid out. Replies come back after the triggering
 * call returns, so most checks wait on a condition, and TapGuards.forget runs before taps that
 * could fall in an earlier tap's repeat window.
 */
package com.app.dynamic;

import static com.app.dynamic.FeedSession.layout;
import static com.app.dynamic.FeedSession.login;
import static com.app.dynamic.FeedSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.baselibrary.util.FileUtils;
import com.app.dynamic.adapter.DynamicAdapter;
import com.app.dynamic.adapter.DynamicCommentAdapter;
import com.app.dynamic.index.DynamicMainFragment;
import com.app.dynamic.manager.DynamicSendManager;
import com.app.dynamic.page.DynamicDetailActivity;
import com.app.dynamic.page.DynamicMainActivity;
import com.app.dynamic.page.DynamicMsgActivity;
import com.app.dynamic.page.DynamicTopicActivity;
import com.app.dynamic.page.DynamicSendActivity;
import com.app.dynamic.page.VideoPlayActivity;
import com.google.gson.Gson;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.router.core.Routers;
import com.luck.picture.lib.PictureChooseActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicSendInfoBean;
import com.melrivel.match.liveapi.LiveService;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The dynamic feed jobs: posting, reading, liking and commenting, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device draws it
public class DynamicJobTest {

    /**
     * Resolves the route with the app's router and asserts the target class before building. A
     * wrong route therefore fails here with both class names, not later as a missing view. setup
     * takes the page through create, start and resume.
     */
    private static <T extends Activity> T open(Class<T> page, String route) {
        Intent intent = Routers.resolve(RuntimeEnvironment.getApplication(), route);
        assertEquals(page.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    private static List<DynamicBean.ListData> topicPosts(String topicId) throws Exception {
        // Only the first page of the topic is read; blockingFirst waits for the first reply.
        return NetService.getInstance().topicDynamicList(topicId, 1).blockingFirst().getData().getMoments().getList();
    }

    /** A post of the logged-in user made through the app's upload call; returns the server's view of it. */
    private static DynamicBean.ListData post(String text, String video) throws Exception {
        // Topic id "0" is what a post without a topic carries, as the banner test also sends.
        return post(text, video, "0");
    }

    /**
     * Uploads with no pictures, and passes a content Uri only when a video path is given. The HTTP
     * status must be 200.
     */
    private static DynamicBean.ListData post(String text, String video, String topicId) throws Exception {
        assertEquals(200, NetService.getInstance().userAdd(RuntimeEnvironment.getApplication(), text, new ArrayList<String>(),
                video, video.isEmpty() ? null : FileUtils.getVideoContentUri(RuntimeEnvironment.getApplication(), video), topicId, null)
                .execute().code());
        // The post just made is taken as index 0 of the account's own first page, which relies on
        // that list being newest first.
        return NetService.getInstance().userListMineMoments(1).blockingFirst().getData().getMoments().getList().get(0);
    }

    private static DynamicBean.ListData postOf(int userId) throws Exception {
        // Reads the newest post of a user id. Callers pass the post's getTypeId and use the result
        // to read like and comment counts back from the server.
        return NetService.getInstance().getUserListMoments(String.valueOf(userId), 1).blockingFirst().getData().getMoments().getList().get(0);
    }

    /** A like and a comment on my post show among my interaction notices. */
    @Test
    public void likesAndCommentsOnMyPostShowAsNotices() throws Exception {
        // The author posts, then another account likes and comments, then the author returns to
        // read the notices.
        login("13800000004");
        DynamicBean.ListData mine = post("今天的晚霞", "");
        login("13800000001");
        // Each blockingFirst waits for its reply, so both actions exist before the notices page
        // loads. The comment comes second, so it is the newest notice.
        NetService.getInstance().likeGirlAdd(String.valueOf(mine.getId())).blockingFirst();
        NetService.getInstance().addComment(String.valueOf(mine.getId()), "", "真好看").blockingFirst();

        login("13800000004");
        // the square's 消息 button, tapped by finger, opens them
        DynamicMainActivity square = Robolectric.buildActivity(DynamicMainActivity.class).setup().get();
        // wordOver reads the word the user sees over the button before it is tapped by finger
        // rather than by performClick.
        View messages = square.findViewById(R.id.dynamic_right_image_view);
        assertEquals("消息", com.lanvelor.module.HomeJobs.wordOver(messages));
        // Clears the remembered last tap, so this first tap isn't dropped as a repeat of one made
        // earlier in the process.
        com.android.baselibrary.widget.TapGuards.forget();
        com.lanvelor.module.HomeJobs.tap(messages);
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records started intents without launching them, so the notices page is built
        // from the intent the square started.
        DynamicMsgActivity page = Robolectric.buildActivity(DynamicMsgActivity.class, shadowOf(square).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.rc_dynamic_msg);
        // At least two notices are needed: the comment and the like.
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        // Lays the list out so that view holders exist for positions 0 and 1.
        layout(list);
        View newest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("小雨", ((TextView) newest.findViewById(R.id.dynamic_name)).getText().toString());
        assertEquals("真好看", ((TextView) newest.findViewById(R.id.dynamic_content)).getText().toString());
        assertEquals("今天的晚霞", ((TextView) newest.findViewById(R.id.tv_dynamic)).getText().toString());
        // the like's notice says 赞 under her name
        View like = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小雨", ((TextView) like.findViewById(R.id.dynamic_name)).getText().toString());
        assertEquals("赞", ((TextView) like.findViewById(R.id.dynamic_content)).getText().toString());
        // Opening the notices is expected to bring the server's unread count to zero, and it is
        // polled until it does.
        waitFor(() -> NetService.getInstance().notifyCount().blockingFirst().getData().getUnread() == 0);
    }

    /** A video post plays from the feed's route; a like and a comment from its panel reach the server. */
    @Test
    public void aVideoIsLikedAndCommentedWhilePlaying() throws Exception {
        login("13800000005");
        // A 1024-byte file of zeros serves as the clip. Only its upload and the returned video URL
        // are checked.
        File clip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "walk.mp4");
        Files.write(clip.toPath(), new byte[1024]);
        DynamicBean.ListData video = post("散步", clip.getPath());
        // The server must return a non-empty video URL for the post.
        assertTrue(video.getVideo_cover().getVideoUrl().length() > 0);

        login("13800000002");
        // the route as DynamicAdapter builds it
        VideoPlayActivity page = open(VideoPlayActivity.class, "duochat://dynamic/dynamic_video_activity?path="
                + video.getVideo_cover().getVideoUrl() + "&dynamicId=" + video.getId() + "&sUserId=" + video.getTypeId()
                + "&userType=" + video.getType() + "&image_path=&viewType=0&json=" + URLEncoder.encode(new Gson().toJson(video)));
        // The like is checked on the server, by polling the author's newest post for a like count
        // of 1.
        page.findViewById(R.id.dynamic_zan_btn).performClick();
        waitFor(() -> postOf(video.getTypeId()).getLikeCount() == 1);

        page.findViewById(R.id.dynamic_comment_btn).performClick();
        // Running the main looper lets the comment panel finish showing before its edit box is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // The panel is searched from the window's decor view, where its views are found.
        View panel = page.getWindow().getDecorView();
        ((EditText) panel.findViewById(R.id.comment_edit_view)).setText("一起走走");
        panel.findViewById(R.id.comment_send_btn).performClick();
        // The comment is confirmed through the server's count, not through the page.
        waitFor(() -> postOf(video.getTypeId()).getCommentsCount() == 1);
    }

    /** A picture with text under a chosen topic is posted and shows in that topic. */
    @Test
    public void aPostWithAPictureAndATopicShowsInTheTopic() throws Exception {
        login("13800000005");
        // Both the storage permissions and the newer media permissions are granted up front, so
        // the picker path is not stopped by a permission check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
        DynamicSendActivity page = open(DynamicSendActivity.class, "duochat://dynamic/dynamic_send_activity?type=1&enter_type=1");
        RecyclerView topics = page.findViewById(R.id.rc_dynamic_topic);
        // Three topic chips must have loaded before one can be chosen.
        waitFor(() -> topics.getAdapter().getItemCount() == 3);
        layout(topics);
        // Position 1 is chosen. The end of the test expects the post under topic id "2" with that
        // topic's name.
        TextView topic = (TextView) topics.findViewHolderForAdapterPosition(1).itemView;
        // the topic's word shows whole on its chip
        assertTrue(topic.getLineHeight() <= topic.getHeight() - topic.getPaddingTop() - topic.getPaddingBottom());
        topic.performClick();
        ((EditText) page.findViewById(R.id.dynamic_new_text)).setText("周末去爬山");

        page.findViewById(R.id.dynamic_more_btn).performClick();
        // The picker is started for a result. getNextStartedActivityForResult returns the intent
        // that the result is delivered against.
        Intent picker = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PictureChooseActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "hill.jpg");
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        // One picked image, pointing at the file just written, is returned under the "data" extra.
        picked.add(new LocalMedia(1, photo.getPath(), photo.getPath(), "hill.jpg", "image/jpeg", 4, 4, 0, 4));
        shadowOf(page).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("data", picked));
        // Runs the queued UI work so the grid reflects the picked picture.
        shadowOf(Looper.getMainLooper()).idle();
        // after the picture, the grid's add tile shows its word 添加图片 through its picture (once loaded)
        android.widget.GridView grid = page.findViewById(R.id.dynamic_grid_view);
        // Lays the grid out on screen so that its children exist and have a size.
        com.lanvelor.module.HomeJobs.onScreen(grid);
        // Child 0 is the picked picture and child 1 the add tile that follows it.
        android.view.ViewGroup tile = (android.view.ViewGroup) grid.getChildAt(1);
        TextView word = (TextView) tile.getChildAt(0);
        assertEquals("添加图片", word.getText().toString());
        // The tile is drawn with its word shown and again with it hidden. Different bitmaps prove
        // the word is actually painted. The word is made visible again on every try, so the page
        // is left as it was, and the check repeats until the tile's picture has loaded.
        waitFor(() -> {
            android.graphics.Bitmap shown = drawn(tile);
            word.setVisibility(View.INVISIBLE);
            android.graphics.Bitmap hidden = drawn(tile);
            word.setVisibility(View.VISIBLE);
            return !shown.sameAs(hidden);
        });

        // Publishing is complete once the topic lists one post and the send manager's status reads
        // -1.
        page.findViewById(R.id.title_right_text).performClick();
        waitFor(() -> topicPosts("2").size() == 1 && com.app.dynamic.manager.DynamicSendManager.getInstance().getSendStatus() == -1);
        DynamicBean.ListData post = topicPosts("2").get(0);
        assertEquals("周末去爬山", post.getInfo());
        assertEquals("周末去哪儿", post.getTopic());
        assertEquals(1, post.getImgs().size());
    }

    /**
     * Draws the view's current look into an ARGB_8888 bitmap. The view must already be laid out,
     * since createBitmap throws IllegalArgumentException for a zero width or height.
     */
    private static android.graphics.Bitmap drawn(View view) {
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shot));
        return shot;
    }

    /** A post sent after the square was closed no longer reaches the closed square's send banner. */
    @Test
    public void aPostSentAfterTheSquareClosedLeavesItsBannerAlone() throws Exception {
        login("13800000004");
        // The square is built to resumed. Its banner view is kept before the page is paused,
        // stopped and destroyed.
        ActivityController<DynamicMainActivity> square = Robolectric.buildActivity(DynamicMainActivity.class).setup();
        TextView tip = square.get().findViewById(R.id.tv_send_tip);
        square.pause().stop().destroy();
        DynamicSendInfoBean info = new DynamicSendInfoBean();
        info.setContent("晚安");
        info.setTopic_id("0");
        info.setmSelectPath(new ArrayList<String>());
        // Sends straight through the manager, with a topic id of "0" and an empty picture list,
        // without any send page.
        DynamicSendManager.getInstance().sendDynamic(RuntimeEnvironment.getApplication(), info);
        waitFor(() -> DynamicSendManager.getInstance().getSendStatus() == -1);
        // After the send finishes, the destroyed square's banner still shows no text.
        assertEquals("", tip.getText().toString());
    }

    /** The first post row of a feed list (after its header) once the list shows the post. */
    private static View rowOf(RecyclerView list, DynamicBean.ListData post) throws Exception {
        // Waits until the adapter is a DynamicAdapter holding more than one item (its header plus
        // posts) and the first post is the expected one.
        waitFor(() -> list.getAdapter().getItemCount() > 1 && list.getAdapter() instanceof DynamicAdapter
                && !((DynamicAdapter) list.getAdapter()).getData().isEmpty()
                && ((DynamicAdapter) list.getAdapter()).getData().get(0).getId() == post.getId());
        layout(list);
        // Header rows come before the data in adapter positions, so the first post sits at the
        // header count.
        return list.findViewHolderForAdapterPosition(((DynamicAdapter) list.getAdapter()).getHeaderLayoutCount()).itemView;
    }

    /** The square's newest page, turned to as its tab does. */
    private static RecyclerView latest(DynamicMainActivity page) {
        ((ViewPager) page.findViewById(R.id.dynamic_pager)).setCurrentItem(1);
        // The child whose class is exactly DynamicFragment is taken, so subclasses don't match and
        // the last match wins. If none is found, latest stays null and the next line throws.
        DynamicMainFragment main = (DynamicMainFragment) page.getSupportFragmentManager().findFragmentByTag("DynamicMainFragment");
        Fragment latest = null;
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f.getClass() == DynamicFragment.class) {
                latest = f;
            }
        }
        return latest.getView().findViewById(R.id.dynamic_recycler_view);
    }

    /**
     * The square's newest page lists a new post first; its row likes it and opens its detail. With the home's
     * switches (its sign-in on) the square first offers the day's sign-in, whose button signs in.
     */
    @Test
    public void theSquareShowsANewPostThatCanBeLikedAndOpened() throws Exception {
        login("13800000003");
        DynamicBean.ListData mine = post("湖边的风", "");
        login("13800000002");
        // Loads the home switches with the square's sign-in on, so the square offers the sign-in
        // dialog before anything else.
        com.lanvelor.module.HomeJobs.homeSwitches();
        DynamicMainActivity page = Robolectric.buildActivity(DynamicMainActivity.class).setup().get();
        // The dialog counts only when it is showing and holds the sign button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sign_btn) != null);
        com.lanvelor.module.HomeJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sign_btn));
        // The sign-in is confirmed by the server's flag for today.
        waitFor(() -> NetService.getInstance().fetchTaskSignList().blockingFirst().getData().isToday_sign());
        // The post is looked up on the newest page, whose first post must be the one just made.
        View row = rowOf(latest(page), mine);
        assertEquals("湖边的风", ((TextView) row.findViewById(R.id.dynamic_content_text)).getText().toString());
        assertEquals("木子", ((TextView) row.findViewById(R.id.dynamic_name)).getText().toString());

        row.findViewById(R.id.dynamic_zan_btn).performClick();
        waitFor(() -> postOf(mine.getTypeId()).getLikeCount() == 1);
        row.performClick();
        // getNextStartedActivity consumes the intent, so the check after 发布 sees only the send
        // page.
        assertEquals(DynamicDetailActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // 发布, by finger, opens the send page; 返回 leaves the square
        View publish = page.findViewById(R.id.ll_publish);
        assertEquals("发布", com.lanvelor.module.HomeJobs.wordOver(publish));
        com.android.baselibrary.widget.TapGuards.forget();
        com.lanvelor.module.HomeJobs.tap(publish);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DynamicSendActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        View back = page.findViewById(R.id.iv_back);
        assertEquals("返回", com.lanvelor.module.HomeJobs.wordOver(back));
        com.lanvelor.module.HomeJobs.tap(back);
        shadowOf(Looper.getMainLooper()).idle();
        // Tapping back finishes the square.
        assertTrue(page.isFinishing());
    }

    /**
     * From the app's start: the home loads its switches (the square's sign-in on); his finger on the home's 广场 tab
     * shows the square, which offers the day's sign-in, and his finger on its button signs him in.
     */
    @Test
    public void theHomesSquareTabOffersTheDaysSignIn() throws Exception {
        login("13800000005");
        // Starts from the app's main page, as at launch.
        com.lanvelor.module.main.MainActivity main = Robolectric.buildActivity(com.lanvelor.module.main.MainActivity.class).setup().get();
        // Waits until the home switches report the square's sign-in as on.
        waitFor(() -> com.garsatix.manager.user.ActionManager.getInstance().getDynamicSignAction());
        TextView square = (TextView) ((net.lucode.hackware.magicindicator.MagicIndicator) main.findViewById(R.id.home_mark_tab_layout))
                .getNavigator().getPagerTitleView(0);
        // Tab 0 of the home's tab strip must read 广场 before it is tapped.
        assertEquals("广场", square.getText().toString());
        com.lanvelor.module.HomeJobs.tap(square);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sign_btn) != null);
        com.lanvelor.module.HomeJobs.tap(ShadowDialog.getLatestDialog().findViewById(R.id.sign_btn));
        waitFor(() -> NetService.getInstance().fetchTaskSignList().blockingFirst().getData().isToday_sign());
    }

    /** A post's detail opened from a notice loads it from the server and sends a comment that shows below. */
    @Test
    public void aCommentSentFromTheDetailShowsUnderThePost() throws Exception {
        login("13800000006");
        DynamicBean.ListData mine = post("新买的相机", "");
        login("13800000001");
        // type=0 is the value the detail route carries when opened from a notice or the square.
        DynamicDetailActivity page = open(DynamicDetailActivity.class, "duochat://dynamic/dynamic_detail_activity?dynamic_id=" + mine.getId() + "&type=0");
        TextView content = page.findViewById(R.id.dynamic_content_text);
        // The post is loaded from the server, so the page is ready once its text appears.
        waitFor(() -> "新买的相机".equals(content.getText().toString()));
        // 表情 beside the box opens the emoji panel under it
        android.view.ViewGroup emote = page.findViewById(R.id.comment_emote_btn);
        // Child 1 of the emote button holds its label.
        assertEquals("表情", ((TextView) emote.getChildAt(1)).getText().toString());
        com.lanvelor.module.HomeJobs.tap(emote);
        // Advances the main looper by one simulated second, so delayed work that shows the emoji
        // panel runs.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(page.findViewById(R.id.emotion_view).isShown());

        ((EditText) page.findViewById(R.id.comment_edit_view)).setText("拍得真清楚");
        page.findViewById(R.id.comment_send_btn).performClick();
        // The comment is first confirmed on the server.
        waitFor(() -> postOf(mine.getTypeId()).getCommentsCount() == 1);
        RecyclerView comments = page.findViewById(R.id.rc_comment);
        // an empty list holds one placeholder row (item_type 1)
        waitFor(() -> ((DynamicCommentAdapter) comments.getAdapter()).getData().get(0).getItem_type() == 0);
        layout(comments);
        // The comment is read at the header count, the first data position.
        View row = comments.findViewHolderForAdapterPosition(((DynamicCommentAdapter) comments.getAdapter()).getHeaderLayoutCount()).itemView;
        assertEquals("拍得真清楚", ((TextView) row.findViewById(R.id.comment_content)).getText().toString());

        // the post's author reads her comment too
        login("13800000006");
        // The author reopens the same route on a fresh page.
        DynamicDetailActivity his = open(DynamicDetailActivity.class, "duochat://dynamic/dynamic_detail_activity?dynamic_id=" + mine.getId() + "&type=0");
        RecyclerView under = his.findViewById(R.id.rc_comment);
        // Waits for a real comment row, not the placeholder row an empty list holds.
        waitFor(() -> !((DynamicCommentAdapter) under.getAdapter()).getData().isEmpty()
                && ((DynamicCommentAdapter) under.getAdapter()).getData().get(0).getItem_type() == 0);
        layout(under);
        View hers = under.findViewHolderForAdapterPosition(((DynamicCommentAdapter) under.getAdapter()).getHeaderLayoutCount()).itemView;
        assertEquals("拍得真清楚", ((TextView) hers.findViewById(R.id.comment_content)).getText().toString());
    }

    /**
     * A host's post opened from the square by a finger shows her exclusive blind-date room on its badge; its
     * 评论 starts a comment.
     */
    @Test
    public void aPostsDetailShowsItsHostsExclusiveRoomAndItsCommentButton() throws Exception {
        login("13800000003");
        DynamicBean.ListData hers = post("今天的晚霞", "");
        // The host opens a room, so her post can show the exclusive badge. The room id is kept so
        // that it can be left afterwards.
        String room = String.valueOf(LiveService.getInstance().girlCreateRoom("木子的专属", 1, 0).blockingFirst().getData().getRoom().getId());
        // The finally block logs the host back in and leaves the room even when an assertion
        // fails, so no open room is left for later tests.
        try {
            login("13800000004");
            DynamicMainActivity page = Robolectric.buildActivity(DynamicMainActivity.class).setup().get();
            RecyclerView list = latest(page);
            // her post first in the list laid out in its window, as the phone shows it
            final View[] row = new View[1];
            // The lambda can't assign a local variable, so the found row is passed out through a
            // one-element array. findViewByPosition returns null until the row is laid out, which
            // keeps the wait going.
            waitFor(() -> list.getAdapter() instanceof DynamicAdapter && !((DynamicAdapter) list.getAdapter()).getData().isEmpty()
                    && ((DynamicAdapter) list.getAdapter()).getData().get(0).getId() == hers.getId()
                    && com.lanvelor.module.HomeJobs.onScreen(list)
                    && (row[0] = list.getLayoutManager().findViewByPosition(((DynamicAdapter) list.getAdapter()).getHeaderLayoutCount())) != null);
            com.lanvelor.module.HomeJobs.tap(row[0]);
            shadowOf(Looper.getMainLooper()).idle();
            Intent opened = shadowOf(page).getNextStartedActivity();
            assertEquals(DynamicDetailActivity.class.getName(), opened.getComponent().getClassName());
            DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, opened).setup().get();
            TextView badge = detail.findViewById(R.id.tv_mark_exclusive);
            // The badge is shown once the detail has loaded the host's room.
            waitFor(badge::isShown);
            assertEquals("专属相亲", badge.getText().toString());
            // A non-null background shows that the badge is drawn with its backing.
            assertTrue(badge.getBackground() != null);
            // 赞 on the like, by finger, likes her post
            View like = detail.findViewById(R.id.dynamic_zan_btn);
            // The like's word is read over its image.
            assertEquals("赞", com.lanvelor.module.HomeJobs.wordOver(like.findViewById(R.id.dynamic_zan_img)));
            com.lanvelor.module.HomeJobs.tap(like);
            waitFor(() -> postOf(hers.getTypeId()).getLikeCount() == 1);

            View comment = detail.findViewById(R.id.dynamic_ping_btn);
            assertEquals("评论", ((TextView) comment.findViewById(R.id.dynamic_ping_word)).getText().toString());
            com.lanvelor.module.HomeJobs.tap(comment);
            shadowOf(Looper.getMainLooper()).idle();
            // Tapping the comment button moves focus into the comment box.
            assertTrue(detail.findViewById(R.id.comment_edit_view).isFocused());
        } finally {
            login("13800000003");
            LiveService.getInstance().leftRoom(room).blockingFirst();
        }
    }

    /** The chip of the topic in the topics heading the feed, its strip swiped until it shows whole; or null. */
    private static View chip(RecyclerView feed, String topic) {
        // Lays the feed out so that its header holds the topic strip.
        com.lanvelor.module.HomeJobs.onScreen(feed);
        RecyclerView topics = feed.findViewById(R.id.rc_dynamic_topic);
        // Only the strip's attached children are searched. The result is null if the strip is
        // missing or the chip is not among them.
        for (int i = 0; topics != null && i < topics.getChildCount(); i++) {
            // contentEquals compares the chip's CharSequence text with the topic name.
            if (topic.contentEquals(((TextView) topics.getChildAt(i).findViewById(R.id.tv_topic)).getText())) {
                int at = topics.getChildAdapterPosition(topics.getChildAt(i));
                // Scrolling to the chip and laying out again makes sure it shows whole before its
                // view is returned.
                topics.scrollToPosition(at);
                com.lanvelor.module.HomeJobs.onScreen(feed);
                return topics.findViewHolderForAdapterPosition(at).itemView;
            }
        }
        return null;
    }

    /** The square's topics head its newest page; a topic's chip opens its page, which lists the posts made under it. */
    @Test
    public void aTopicPageListsItsPosts() throws Exception {
        login("13800000006");
        // The post is made under topic id "3".
        DynamicBean.ListData pet = post("我家的猫", "", "3");
        login("13800000002");
        DynamicMainActivity square = Robolectric.buildActivity(DynamicMainActivity.class).setup().get();
        RecyclerView feed = latest(square);
        waitFor(() -> chip(feed, "#我的宠物") != null);
        com.android.baselibrary.widget.TapGuards.forget();
        // chip is called again, since the view found while waiting may have been replaced by a
        // later layout.
        com.lanvelor.module.HomeJobs.tap(chip(feed, "#我的宠物"));
        shadowOf(Looper.getMainLooper()).idle();
        Intent chosen = shadowOf(square).getNextStartedActivity();
        assertEquals(DynamicTopicActivity.class.getName(), chosen.getComponent().getClassName());
        DynamicTopicActivity page = Robolectric.buildActivity(DynamicTopicActivity.class, chosen).setup().get();
        // The topic page's list must show the pet post as its first row.
        View row = rowOf(page.findViewById(R.id.rc_dynamic), pet);
        assertEquals("我家的猫", ((TextView) row.findViewById(R.id.dynamic_content_text)).getText().toString());
        assertEquals("#我的宠物", ((TextView) page.findViewById(R.id.tv_topic)).getText().toString());
        // 加入话题, by finger, opens the send page under this topic
        View join = page.findViewById(R.id.topic_join_btn);
        // The join button must carry the word 加入话题.
        assertEquals("加入话题", com.lanvelor.module.HomeJobs.wordOver(join));
        com.android.baselibrary.widget.TapGuards.forget();
        com.lanvelor.module.HomeJobs.tap(join);
        shadowOf(Looper.getMainLooper()).idle();
        Intent send = shadowOf(page).getNextStartedActivity();
        assertEquals(DynamicSendActivity.class.getName(), send.getComponent().getClassName());
        // Compared as text, so the check holds whether the extra was stored as a number or a
        // string.
        assertEquals("3", String.valueOf(send.getExtras().get("topic_id")));
    }

    /** Only the author's own detail offers delete; deleting asks once, removes the post on the server and closes the page. */
    @Test
    public void onlyTheAuthorDeletesAPostFromItsDetail() throws Exception {
        login("13800000002");
        DynamicBean.ListData mine = post("旧照片", "");
        String route = "duochat://dynamic/dynamic_detail_activity?dynamic_id=" + mine.getId() + "&type=0";

        login("13800000001");
        DynamicDetailActivity other = open(DynamicDetailActivity.class, route);
        TextView shown = other.findViewById(R.id.dynamic_content_text);
        waitFor(() -> "旧照片".equals(shown.getText().toString()));
        // Another account's detail hides the delete button.
        assertEquals(View.GONE, other.findViewById(R.id.dynamic_list_delete_btn).getVisibility());

        login("13800000002");
        DynamicDetailActivity page = open(DynamicDetailActivity.class, route);
        TextView content = page.findViewById(R.id.dynamic_content_text);
        waitFor(() -> "旧照片".equals(content.getText().toString()));
        // The author's detail shows the delete button.
        assertEquals(View.VISIBLE, page.findViewById(R.id.dynamic_list_delete_btn).getVisibility());
        // the app takes a second tap within 0.5 s for a double tap: no tap before this one is remembered
        com.android.baselibrary.widget.TapGuards.forget();
        page.findViewById(R.id.dynamic_list_delete_btn).performClick();
        // The confirm dialog is the latest one shown, and its commit button confirms the delete.
        ShadowDialog.getLatestDialog().findViewById(R.id.custom_commit_btn).performClick();
        // The page closes after the delete.
        waitFor(page::isFinishing);
        // No post with this id is left in the author's own list.
        assertTrue(NetService.getInstance().userListMineMoments(1).blockingFirst().getData().getMoments().getList().stream()
                .noneMatch(p -> p.getId() == mine.getId()));
    }

    /**
     * Five posts a day: the send page opened before the fifth, which another page posted, publishes no sixth (the
     * server refuses it as the app reads it); opened after the fifth, it says so and publishes nothing more.
     */
    @Test
    public void aSixthPostOfTheDayIsRefused() throws Exception {
        login("13800000001");
        // Four posts first, so the send page below opens while the daily limit is not yet reached.
        for (int i = 1; i <= 4; i++) {
            post("第" + i + "条", "");
        }
        String route = "duochat://dynamic/dynamic_send_activity?type=0&enter_type=1";
        DynamicSendActivity early = open(DynamicSendActivity.class, route);
        RecyclerView topics = early.findViewById(R.id.rc_dynamic_topic);
        // Three loaded topics show the early page is ready before the fifth post is made
        // elsewhere.
        waitFor(() -> topics.getAdapter().getItemCount() == 3);
        // The fifth post, made outside the page that is already open, reaches the daily limit.
        post("第5条", "");
        ((EditText) early.findViewById(R.id.dynamic_new_text)).setText("第6条");
        // the app takes a tap within 0.8 s of the last for a double tap: no tap before this one is remembered
        com.android.baselibrary.widget.TapGuards.forget();
        com.lanvelor.module.HomeJobs.tap(early.findViewById(R.id.title_right_text));
        // The server refuses the sixth post, and the app shows the refusal as a toast.
        waitFor(() -> FeedSession.toasted("发布失败：每天最多只能发5条动态"));
        // The count stays at five.
        assertEquals(5, NetService.getInstance().userListMineMoments(1).blockingFirst().getData().getMoments().getList().size());

        DynamicSendActivity page = open(DynamicSendActivity.class, route);
        EditText text = page.findViewById(R.id.dynamic_new_text);
        // A page opened after the limit shows it as the box's hint.
        waitFor(() -> "每天最多发5条动态，明天再来吧~".equals(String.valueOf(text.getHint())));
        // The box is made not focusable, so no text can be typed.
        assertEquals(false, text.isFocusable());
        com.android.baselibrary.widget.TapGuards.forget();
        com.lanvelor.module.HomeJobs.tap(page.findViewById(R.id.title_right_text));
        // Publishing from this page only repeats the limit in a toast.
        waitFor(() -> FeedSession.toasted("每天最多发5条动态，明天再来吧~"));
        // The count stays at five.
        assertEquals(5, NetService.getInstance().userListMineMoments(1).blockingFirst().getData().getMoments().getList().size());
    }
}
