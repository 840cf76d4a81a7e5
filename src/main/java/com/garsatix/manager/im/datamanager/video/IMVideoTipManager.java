/*
 * Records per user which chat targets have already had a video tip, in a database table with a
 * HashMap in front of it. saveVideoTip writes both stores, and checkVideoTip consults the map
 * first before falling back to a query on the current user and target. The class also holds a
 * video price in memory, with -1 before setCacheVideoPrice and after releaseData. It inserts a
 * VideoTipMessage into a private conversation and compares the current user type with a target id
 * prefix.
 */
package com.garsatix.manager.im.datamanager.video;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.garsatix.manager.base.BaseDBManager;
import com.garsatix.manager.db.bean.VideoTipModel;
import com.garsatix.manager.db.core.DBOprationManager;
import com.garsatix.manager.db.gen.VideoTipModelDao;
import com.garsatix.manager.im.message.VideoTipMessage;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

import java.util.HashMap;
import java.util.List;

public class IMVideoTipManager extends BaseDBManager<VideoTipModelDao> {

    public static IMVideoTipManager instance;
    /**
     * -1 means no price is cached, and releaseData resets it to this value.
     */
    private int cacheVideoPrice = -1;
    /**
     * Maps target id to the user id that saved the tip. An entry left by another login therefore
     * fails the current-user comparison in checkVideoTip; releaseData does not clear this map.
     */
    private HashMap<String, String> cacheMap = new HashMap<>();

    public static IMVideoTipManager getInstance() {
        synchronized (IMVideoTipManager.class) {
            if (instance == null) {
                instance = new IMVideoTipManager();
            }
        }
        return instance;
    }

    @Override
    public void initData() {

    }

    @Override
    public VideoTipModelDao getDbDao() {
        return DBOprationManager.getInstance().getSession().getVideoTipModelDao();
    }

    @Override
    public void releaseData() {
        cacheVideoPrice = -1;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 保存视频提示数据
     */
    public void saveVideoTip(String targetRId) {
        // The map is updated only when a DAO was available for the write, while the log line runs
        // either way.
        VideoTipModel model = new VideoTipModel(null, targetRId, UserStorage.getInstance().getRongYunUserId(), GetTimeUtil.long2String(System.currentTimeMillis()));
        if (getDbDao() != null) {
            getDbDao().insertOrReplace(model);
            cacheMap.put(targetRId, UserStorage.getInstance().getRongYunUserId());
        }
        AsyncBaseLogs.makeELog(getClass(),"saveSaiHelloMsg true");
    }

    /**
     * 检查是否有视频提示
     */
    public boolean checkVideoTip(String targetRId) {
        // A memory hit for this user returns true without querying; otherwise a row for this user
        // and target must exist.
        String myRId = UserStorage.getInstance().getRongYunUserId();
        if (myRId != null && myRId.equals(cacheMap.get(targetRId))) {
            return true;
        }
        if (getDbDao() != null) {
            List<VideoTipModel> list = getDbDao().queryBuilder()
                    .where(VideoTipModelDao.Properties.MyRId.eq(UserStorage.getInstance().getRongYunUserId())
                            , VideoTipModelDao.Properties.TargetRId.eq(targetRId))
                    .list();
            if (list != null && list.size() > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * 设置缓存的视频价格
     */
    public void setCacheVideoPrice(int price) {
        cacheVideoPrice = price;
    }

    /**
     * 获取缓存的视频价格
     */
    public int getCacheVideoPrice() {
        return cacheVideoPrice;
    }

    /**
     * 插入一条视频提示消息
     */
    public void insertVideoTipMessage(String targetId, int videoPrice, int msgType, long sentTime, RongIMClient.ResultCallback<Message> callback) {
        // The message is inserted through RongIM as an outgoing message already marked SENT in the
        // private conversation with targetId, with the given sentTime. The outcome arrives through
        // callback.
        VideoTipMessage tipMessage = new VideoTipMessage();
        tipMessage.setMsgType(msgType);
        tipMessage.setVideoPrice(videoPrice);
        RongIM.getInstance().insertOutgoingMessage(Conversation.ConversationType.PRIVATE, targetId, Message.SentStatus.SENT, tipMessage, sentTime, callback);
    }

    /**
     * 判断一下当前用户的性别是否和targetRId的性别一样
     */
    public boolean checkSameSex(String targetId) {
        // True only for a NOMAL_USER with a "user_" id or a MARK_USER with a "girl_" id. For
        // example, NOMAL_USER with "user_42" gives true and with "girl_42" gives false, and any
        // other user type gives false. For those two types, a null targetId throws
        // NullPointerException.
        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER && targetId.startsWith("user_")) {
            return true;
        } else if (UserStorage.getInstance().getUserType() == UserType.MARK_USER && targetId.startsWith("girl_")) {
            return true;
        }
        return false;
    }
}
