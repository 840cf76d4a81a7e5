/*
 * Callback interface through which the party video views report taps and pass guardian ranking
 * data to whoever implements it; every method returns void, so any result flows back only through
 * further calls.
 */
package com.melrivel.match.livekit.common.component.party.listener;

import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.common.entity.match.list.MatchSortListBean;

import java.util.List;

public interface MatchPartyVideoLisenter {
    void matchOnClickApplyWheatWithType(int videoType);
    void matchOnClickAddUsersWithType(int videoType);
    void onMute(String liveUserId, boolean isSkip);
    void onClickHead(String liveUserId, String headUrl,String userName,int videoType);
    /**
     * Carries the already loaded ranking list together with the tapped user's identity and video
     * type, so the implementer can act without fetching again.
     */
    void onClickGudian(List<MatchSortBean> mList, String liveUserId, String headUrl, String userId, String userName, int videoType);
    void onUpdateAngleGuardData(MatchSortListBean mData);
    void onForwardingGuardianData(MatchSortListBean data, int platform);
    void onClickScreen(String liveUserId, String headUrl,String userName,int videoType);


    /**
     * The isOpen flag is passed through unchanged for the implementer to interpret.
     */
    void onFetchVideoUserInfo(String liveUserId, String headUrl,String userName,int videoType,boolean isOpen);

}
