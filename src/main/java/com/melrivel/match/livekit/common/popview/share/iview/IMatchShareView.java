/*
 * Callbacks from the share presenter: prefetched data, data fetched after a tap that should now be
 * shared, a fetch failure, and the reward message.
 */
package com.melrivel.match.livekit.common.popview.share.iview;

import com.melrivel.common.entity.person.ShareBean;

public interface IMatchShareView {

    /**
     * 数据更新
     * @param bean
     */
    void onRefreshShareData(ShareBean bean);

    /**
     * 点击分享后拉取到数据
     * @param bean
     */
    void onRefreshAgainShareData(ShareBean bean);

    /**
     * 拉取数据失败
     */
    void onShareFaied();


    /**
     * 分享成功
     */
    void onShareSuccess(String msg);
}
