/*
 * Drives group "1" through GroupDetailActivity and ConversationActivity under different logged-in
 * accounts. The owner first loads the group list into GroupManager, then renames the group through
 * the page's dialog, and the new name is checked both on screen and from the server. Another
 * account sees the join button instead of the manage one. A live room is created as the owner
 * before a third account opens the group chat. Both tests change shared server state, so finally
 * blocks log the owner back in to leave the room and put the original name back.
 */
package com.garsatix.chatim;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garsatix.chatim.group.GroupDetailActivity;
import com.garsatix.manager.im.datamanager.group.GroupManager;
import com.garsatix.manager.net.NetService;
import com.melrivel.conversation.page.ConversationActivity;
import com.melrivel.match.liveapi.LiveService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A group's page: its owner manages and renames it, anyone else is offered to join; its chat shows the owner live in her room. */
@RunWith(RobolectricTestRunner.class)
public class GroupJobTest {

    /**
     * Builds the page with the group id in the "id" extra and drives it through setup, which runs
     * create, start and resume.
     */
    private static GroupDetailActivity open(String groupId) {
        // as the route duochat://chat/group_detail_activity?id=..
        Intent intent = new Intent().putExtra("id", groupId);
        return Robolectric.buildActivity(GroupDetailActivity.class, intent).setup().get();
    }

    /**
     * Casts the found view to TextView, so the id given must belong to a TextView.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void theOwnerRenamesHerGroupAndAStrangerIsOfferedToJoin() throws Exception {
        ImSession.login("13800000001");
        // the groups come down as the group list does it
        GroupManager.getInstance().fetchGroupList();
        ImSession.waitFor(() -> GroupManager.getInstance().getGroupByID("1") != null);

        final GroupDetailActivity mine = open("1");
        // The member count arrives with the detail request, so the button and name are checked
        // only after this text has appeared.
        ImSession.waitFor(() -> text(mine.getWindow().getDecorView(), R.id.group_count_view).equals("活跃群成员(共2位)"));
        assertEquals("管理群组", text(mine.getWindow().getDecorView(), R.id.group_bottom_btn));
        assertEquals("杭州交友群", text(mine.getWindow().getDecorView(), R.id.group_new_name_view));

        // The click opens the rename dialog; its commit sends the text typed into the dialog's
        // field.
        mine.findViewById(R.id.group_new_name_bg).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.dialog_nick_name_view)).setText("西湖边的朋友");
        rename.findViewById(R.id.dialog_nick_name_commit).performClick();
        ImSession.waitFor(() -> text(mine.getWindow().getDecorView(), R.id.group_detail_name_view).equals("西湖边的朋友"));
        // Reading the group back from the server shows the rename was stored there, not only shown
        // in the view.
        assertEquals("西湖边的朋友", NetService.getInstance().groupDetail("1").blockingFirst().getData().getGroup().getGroupName());

        // The same group opened by a non-owner offers joining in place of managing.
        ImSession.login("13800000002");
        final GroupDetailActivity other = open("1");
        ImSession.waitFor(() -> text(other.getWindow().getDecorView(), R.id.group_bottom_btn).equals("加入群聊"));
        assertEquals(View.VISIBLE, other.findViewById(R.id.group_bottom_btn).getVisibility());

        // while the owner hosts a blind-date room, the group's chat shows her live with a way in
        ImSession.login("13800000001");
        // The room must be created while the owner is logged in, before switching to the viewer;
        // leftRoom in the finally block runs as the owner again for the same reason.
        String room = String.valueOf(LiveService.getInstance().girlCreateRoom("群里来相亲", 0, 0).blockingFirst().getData().getRoom().getId());
        try {
            ImSession.login("13800000004");
            // The title is Uri-encoded because it holds non-ASCII characters.
            Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("rong://" + RuntimeEnvironment.getApplication().getPackageName()
                    + "/conversation/group?targetId=1&title=" + Uri.encode("西湖边的朋友")));
            ConversationActivity group = Robolectric.buildActivity(ConversationActivity.class, chat).setup().get();
            ImSession.waitFor(() -> group.findViewById(R.id.group_in_match_view).getVisibility() == View.VISIBLE);
            assertEquals("正在相亲", text(group.findViewById(R.id.group_in_match_view), R.id.tv_match_tip));
            assertEquals("小雨", text(group.findViewById(R.id.group_in_match_view), R.id.group_master_name_view));
        } finally {
            ImSession.login("13800000001");
            LiveService.getInstance().leftRoom(room).blockingFirst();
        }
    }

    @Test
    public void aGroupRenamedElsewhereIsKeptUnderItsNewNameOnceItsPageShowsIt() throws Exception {
        ImSession.login("13800000001");
        GroupManager.getInstance().fetchGroupList();
        ImSession.waitFor(() -> GroupManager.getInstance().getGroupByID("1") != null);
        // she renames it from her other phone; this one learns it when the group's page loads
        NetService.getInstance().updateGroupName("1", "断桥夜话").blockingFirst();
        try {
            final GroupDetailActivity page = open("1");
            ImSession.waitFor(() -> text(page.getWindow().getDecorView(), R.id.group_detail_name_view).equals("断桥夜话"));
            // the stored group, read afresh from the database
            ImSession.waitFor(() -> {
                // Detaching every cached entity makes the next getGroupByID read the row from the
                // database instead of returning an object already held in memory.
                GroupManager.getInstance().getDbDao().detachAll();
                return "断桥夜话".equals(GroupManager.getInstance().getGroupByID("1").getName());
            });
        } finally {
            // Restores the name that the other test expects to find on the owner's page.
            NetService.getInstance().updateGroupName("1", "杭州交友群").blockingFirst();
        }
    }
}
