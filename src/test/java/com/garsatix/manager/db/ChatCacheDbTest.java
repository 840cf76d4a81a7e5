/*
 * Opens the chat cache database as the data managers do: a MyOpenHelper over a DBContext rooted in
 * a folder, then a DaoMaster session. It checks that remarks are found by both target and owner,
 * that groups are replaced by id, and that the latest dynamic is found by sorting on creation
 * time. It also checks that the database file lands in the given folder. Each test gets its own
 * session from open().
 */
package com.garsatix.manager.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.garsatix.manager.db.bean.GroupModel;
import com.garsatix.manager.db.bean.IMRemarkModel;
import com.garsatix.manager.db.bean.RecentDynamicModel;
import com.garsatix.manager.db.core.DBContext;
import com.garsatix.manager.db.gen.DaoMaster;
import com.garsatix.manager.db.gen.DaoSession;
import com.garsatix.manager.db.gen.GroupModelDao;
import com.garsatix.manager.db.gen.IMRemarkModelDao;
import com.garsatix.manager.db.gen.RecentDynamicModelDao;
import com.garsatix.manager.db.help.MyOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

/** The chat caches as the data managers open and query them (DBOprationManager.initDB's steps). */
@RunWith(RobolectricTestRunner.class)
public class ChatCacheDbTest {
    /**
     * Session opened fresh before each test by open().
     */
    private DaoSession session;
    private File dir;

    @Before
    public void open() {
        Context app = RuntimeEnvironment.getApplication();
        // The database folder is "key" under the app's files directory. The trailing separator
        // passed to DBContext puts "sleep.db" inside that folder, as
        // remarksAreKeptPerUserAndTargetInTheGivenFolder checks.
        dir = new File(app.getFilesDir(), "key");
        session = new DaoMaster(new MyOpenHelper(new DBContext(app, dir.getPath() + File.separator), "sleep.db")
                .getWritableDatabase()).newSession();
    }

    @Test
    public void remarksAreKeptPerUserAndTargetInTheGivenFolder() {
        IMRemarkModelDao dao = session.getIMRemarkModelDao();
        // A null id lets the table assign one. Both remarks share a target but belong to different
        // owners.
        dao.insertOrReplace(new IMRemarkModel(null, "girl_1", "Amy", "user_9", "t1"));
        dao.insertOrReplace(new IMRemarkModel(null, "girl_1", "Bea", "user_8", "t2"));
        // Filtering on both target and owner picks out exactly one of the two remarks.
        List<IMRemarkModel> mine = dao.queryBuilder().where(IMRemarkModelDao.Properties.TargetRId.eq("girl_1"),
                IMRemarkModelDao.Properties.MyRId.eq("user_9")).list();
        assertEquals(1, mine.size());
        assertEquals("Amy", mine.get(0).getRemark());
        assertEquals(true, new File(dir, "sleep.db").exists());
    }

    @Test
    public void groupsReplaceByIdAndLatestDynamicSortsByTime() {
        GroupModelDao groups = session.getGroupModelDao();
        groups.insertOrReplace(new GroupModel(7L, "user_9", "old", "p"));
        // The same id 7 replaces the first row instead of adding a second, so the name reads
        // "new".
        groups.insertOrReplace(new GroupModel(7L, "user_9", "new", "p"));
        // The id is compared as the string "7".
        assertEquals("new", groups.queryBuilder().where(GroupModelDao.Properties.Id.eq("7"),
                GroupModelDao.Properties.MRId.eq("user_9")).unique().getName());

        RecentDynamicModelDao dynamics = session.getRecentDynamicModelDao();
        dynamics.insertOrReplace(new RecentDynamicModel(1000L, "girl_1", "user_9", "d1", "a"));
        dynamics.insertOrReplace(new RecentDynamicModel(3000L, "girl_1", "user_9", "d2", "b"));
        // Sorting by creation time, newest first, with limit 1 picks the row created at 3000 over
        // the one at 1000.
        RecentDynamicModel latest = dynamics.queryBuilder()
                .where(RecentDynamicModelDao.Properties.TargetRId.eq("girl_1"))
                .orderDesc(RecentDynamicModelDao.Properties.CreateTime).limit(1).unique();
        assertEquals("d2", latest.getDynamicId());
        dynamics.deleteAll();
        // After deleteAll, unique() on an empty result returns null.
        assertNull(dynamics.queryBuilder().limit(1).unique());
    }
}
