/*
 * Callbacks the main profile screen receives from its presenter, most of them prefixed mineTo.
 * They carry user data, the head image, active video, online state and video status changes, voice
 * and video prices, ads, banners and wallet data, plus prompts to certify or bind a phone.
 */
package com.lanvelor.module.mine.view;

import com.garsatix.manager.base.IBaseView;
import com.melrivel.common.entity.match.list.MatchBannerListBean;
import com.melrivel.common.entity.person.AdBean;
import com.melrivel.common.entity.person.CertificationBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.UpdateCallBean;
import com.melrivel.common.entity.person.WalletListBean;

public interface IMineView extends IBaseView {

    void mineToCallBackToMine(MineBean mineBean);

    void mineToRefreshHeadImage(String filePath);

    void mineToRefreshActiveVideo(int activeVideo);

    void mineToRefreshState(String onlineState);

    void mineToShowHeadTip(String tip);

    /**
     * Online state and video status changes both arrive as an UpdateCallBean, so the method called
     * tells which change it was.
     */
    void mineToChangeOnlineState(UpdateCallBean updateCallBean);

    void mineToChangeVideoStatus(UpdateCallBean updateCallBean);

    void mineToRefreshVoicePrice(String voicePrice);

    void mineToRefreshVideoPrice(String videoPrice);

    /**
     * Passes the certification data together with a separate kRiskEssayCert string.
     */
    void mineToJumpCertification(CertificationBean certificationBean, String kRiskEssayCert);

    void mineToBindPhone();

    void onRefreshWalletData(WalletListBean data);

    void mineToRefreshAds(AdBean data);

    void mineToRefreshBanner(MatchBannerListBean data);
}
