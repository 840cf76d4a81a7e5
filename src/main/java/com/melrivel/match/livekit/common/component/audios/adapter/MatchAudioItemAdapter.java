/*
 * Binds one cell per user id string in a horizontal list, sizing each cell to a fifth of the
 * screen width after a margin. Each bind hands the room id, the id and a click listener to the
 * cell view and refreshes its fire count. In mic-seat mode (viewType 1) it also applies the mute
 * state and starts the animation for ids in the animation list; in any other mode it hides the
 * voice control. Cell clicks are relayed to one adapter-level listener, and refeshAnimationList
 * can start animations on rows already on screen.
 */
package com.melrivel.match.livekit.common.component.audios.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.audios.ui.MatchAudioItemView;

import java.util.List;

public class MatchAudioItemAdapter extends HBaseQuickAdapter<String, BaseViewHolder> {

    private int viewType = 0; // 0 正常  1 是上麦
    /**
     * Read only when viewType is not 0, so it must be set before rows are bound in that mode.
     */
    private List<String> muteList;

    /**
     * Null until refeshAnimationList is first called; until then convert starts no animation.
     */
    private List<String> animationList;
    private String roomId ;

    private int itemWidth = 0 ;

    public MatchAudioItemAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
        // Integer division drops the fraction; e.g. on a 1080 px screen where the margin converts
        // to 48 px, (1080 - 48) / 5 = 206.
        itemWidth = (ScreenUtils.getScreenWidth(BaseApplication.getInstance()) - ScreenUtils.dip2px(BaseApplication.getInstance(), 16)) / 5 ;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    private MatchAudioItemAdapterClickLisenter iMatchAudioItemAdapterClickLisenter ;

    public void setMatchAudioItemAdapterClickLisenter(MatchAudioItemAdapterClickLisenter iMatchAudioItemAdapterClickLisenter) {
        this.iMatchAudioItemAdapterClickLisenter = iMatchAudioItemAdapterClickLisenter;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public void setMuteList(List<String> muteList){
        this.muteList = muteList;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        LinearLayout rootView = helper.getView(R.id.match_audio_root_item_view);
        // The layout width is overridden on every bind so that five cells fit across the screen.
        rootView.getLayoutParams().width = itemWidth ;
        MatchAudioItemView matchAudioItemView = helper.getView(R.id.match_audio_item_view);
        matchAudioItemView.setRoomId(roomId);
        // A new listener is attached on each bind; the cell's sort-list click is forwarded as
        // onClickGuard, and onReport does nothing.
        matchAudioItemView.setMatchAudioItemViewClickLisenter(new MatchAudioItemView.MatchAudioItemViewClickLisenter() {
            @Override
            public void onClickVoice(String currentAgoraUserId, String userId, String avatar, boolean voiceIsOn) {
                if(iMatchAudioItemAdapterClickLisenter != null){
                    iMatchAudioItemAdapterClickLisenter.onClickVoice(currentAgoraUserId, userId, avatar, voiceIsOn);
                }
            }

            @Override
            public void onClickBg(String currentAgoraUserId, String userId, String avatar, boolean voiceIsOn) {
                if(iMatchAudioItemAdapterClickLisenter != null){
                    iMatchAudioItemAdapterClickLisenter.onClickBg(currentAgoraUserId, userId, avatar, voiceIsOn);
                }
            }

            @Override
            public void onClickSortList(String currentAgoraUserId, String userId, long coinCount) {
                if(iMatchAudioItemAdapterClickLisenter != null){
                    iMatchAudioItemAdapterClickLisenter.onClickGuard(currentAgoraUserId, userId, coinCount);
                }
            }

            @Override
            public void onReport() {

            }
        });
        matchAudioItemView.setAgoraUserId(item);
        matchAudioItemView.refreshFireNum(item);
        if (viewType == 0){
            matchAudioItemView.hiddenVoice();
        } else {
            if (muteList.contains(item)){
                matchAudioItemView.setMute(true);
            } else {
                matchAudioItemView.setMute(false);
            }
            // startAnimation runs on every rebind of a listed id, not only when
            // refeshAnimationList is called.
            if (animationList != null && animationList.contains(item)){
                matchAudioItemView.startAnimation(item);
            }
        }
    }

    public void refeshAnimationList(List<String> animList){
        // Stored first so rows bound later, such as rows scrolled into view, start their animation
        // in convert.
        this.animationList = animList ;
        try {
            for (int i = 0; i < animList.size(); i++) {
                if (getRecyclerView() != null){
                    int viewpos = getViewPositionByData(animList.get(i));
                    if (viewpos != -1){
                        // findViewByPosition returns null for rows that are not laid out; those
                        // rows are left to convert.
                        View cellView = getRecyclerView().getLayoutManager().findViewByPosition(viewpos) ;
                        if (cellView != null){
                            MatchAudioItemView audiosItemView = cellView.findViewById(R.id.match_audio_item_view) ;
                            if (audiosItemView != null){
                                audiosItemView.startAnimation(animList.get(i));
                            }
                        }
                    }
                }
            }
        } catch (Exception e){
            // Any exception is logged and not rethrown, and the ids after the failing one are
            // skipped.
            AsyncBaseLogs.makeELog("refeshAnimationList error:" + e.getMessage());
        }
    }

    /**
     * Linear scan that returns the first index whose id equals reqId, or -1; e.g. for data [a, b,
     * b], "b" gives 1.
     */
    private int getViewPositionByData(String reqId){
        int pos = -1 ;
        for (int i = 0; i <  getData().size() ; i++) {
            if (getData().get(i).equals(reqId)){
                pos = i ;
                break;
            }
        }
        return pos ;
    }

    public interface  MatchAudioItemAdapterClickLisenter{
        void onClickVoice(String currentAgoraUserId , String userId, String avatar, boolean voiceIsOn);
        void onClickBg(String currentAgoraUserId , String userId, String avatar,  boolean voiceIsOn);
        void onClickGuard(String currentAgoraUserId , String userId, long coinCount);
    }
}
