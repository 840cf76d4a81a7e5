/*
 * Drives an outer list of two section rows, one for mic-seat users and one for ordinary users,
 * each holding its own horizontal inner list backed by a MatchAudioItemAdapter. The data source
 * supplies the user id lists, the mute list and the animation list. The constructor passes the
 * first three to the inner adapters, and the refresh methods only notify those adapters without
 * handing them new lists. Clicks from either inner adapter reach this class's listener methods and
 * are relayed to one outer listener when it is set.
 */
package com.melrivel.match.livekit.common.component.audios.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.garsatix.uikit.adapter.HBaseMultiItemQuickAdapter;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.audios.bean.MatchAudioTypeListBean;

import java.util.List;

public class MatchAudioModuleAdapter extends HBaseMultiItemQuickAdapter<MatchAudioTypeListBean , BaseViewHolder> implements MatchAudioItemAdapter.MatchAudioItemAdapterClickLisenter{

    private MatchAudioModuleAdapterDataSource iDataSource ;

    private MatchAudioModuleAdapterClickLisenter iMatchAudioModuleAdapterClickLisenter ;

    private int oldVoiceSize = 0 ; // 旧的上麦人数量

    private RecyclerView wheatListView ; // 麦位列表

    private RecyclerView normalListView ; // 普通列表

    private MatchAudioItemAdapter mMatchWheatAdapter ;

    private MatchAudioItemAdapter mMatchNormalAdapter ;
    private String roomId ;

    /**
     * Forwards the id to both inner adapters, which pass it to each cell on its next bind.
     */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        if (mMatchWheatAdapter != null)
            mMatchWheatAdapter.setRoomId(roomId);
        if (mMatchNormalAdapter != null)
            mMatchNormalAdapter.setRoomId(roomId);
    }

    /**
     * iDataSource is dereferenced right away, so it must be non-null and must already return its
     * lists.
     */
    public MatchAudioModuleAdapter(List<MatchAudioTypeListBean> data, MatchAudioModuleAdapterDataSource iDataSource) {
        super(data);
        this.iDataSource = iDataSource ;
        // 1000 麦位列表  1001 普通列表
        addItemType(1000, R.layout.item_audio_wheat);
        addItemType(1001, R.layout.item_audio_narmal);
        mMatchWheatAdapter = new MatchAudioItemAdapter(R.layout.item_match_audio_user, iDataSource.getVoiceUserList());
        // The mic-seat adapter runs in mode 1 and gets the mute list; the ordinary adapter runs in
        // mode 0, which never reads a mute list, so none is set.
        mMatchWheatAdapter.setViewType(1);
        mMatchWheatAdapter.setMuteList(iDataSource.getMuteUserList());
        mMatchWheatAdapter.setMatchAudioItemAdapterClickLisenter(this);
        mMatchNormalAdapter = new MatchAudioItemAdapter(R.layout.item_match_audio_user, iDataSource.getNormalUserList());
        mMatchNormalAdapter.setViewType(0);
        mMatchNormalAdapter.setMatchAudioItemAdapterClickLisenter(this);
        if (roomId != null){
            mMatchWheatAdapter.setRoomId(roomId);
            mMatchNormalAdapter.setRoomId(roomId);
        }
    }

    public void setMatchAudioModuleAdapterClickLisenter(MatchAudioModuleAdapterClickLisenter iMatchAudioModuleAdapterClickLisenter) {
        this.iMatchAudioModuleAdapterClickLisenter = iMatchAudioModuleAdapterClickLisenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, MatchAudioTypeListBean item) {
        if (item.getItemType() == 1000){
            wheatListView = (RecyclerView) helper.getView(R.id.match_wheat_recycler);
            View centerLineView = helper.getView(R.id.match_audio_center_line);
            // The inner adapter is attached only once per RecyclerView, so a rebind just updates
            // the center line; bindToRecyclerView lets refeshAnimationList find the inner
            // RecyclerView later.
            if (wheatListView.getAdapter() == null){
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                wheatListView.setLayoutManager(linearLayoutManager);
                mMatchWheatAdapter.bindToRecyclerView(wheatListView);
                wheatListView.setAdapter(mMatchWheatAdapter);
            }
            // The divider shows only while at least one user holds a mic seat.
            if (iDataSource.getVoiceUserList().size() > 0){
                centerLineView.setVisibility(View.VISIBLE);
            } else {
                centerLineView.setVisibility(View.GONE);
            }
        } else {
            // Any item type other than 1000 is bound as the ordinary section.
            normalListView = (RecyclerView) helper.getView(R.id.match_normal_recycler);
            // Unlike the mic-seat list, this one is not passed to bindToRecyclerView; only the
            // mic-seat adapter is asked to animate visible rows.
            if (normalListView.getAdapter() == null){
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                normalListView.setLayoutManager(linearLayoutManager);
                normalListView.setAdapter(mMatchNormalAdapter);
            }
        }
    }

    /**
     * The outer list is rebound only when the mic-seat count goes from 0 to any count or from any count to
     * 0, so the center line is redrawn. E.g. 1 → 2 only refreshes the inner row.
     */
    public void refreshVoiceListView(){
        if (oldVoiceSize == 0 &&  iDataSource.getVoiceUserList().size() > 0){
            notifyDataSetChanged();
        }
        if (oldVoiceSize > 0 &&  iDataSource.getVoiceUserList().size() == 0){
            notifyDataSetChanged();
        }
        // The inner row is refreshed on every call, whether or not the outer list was rebound.
        mMatchWheatAdapter.notifyDataSetChanged();
        // Recorded last so the next call compares against this count; it starts at 0, so the first
        // call with any seats rebinds the outer list.
        oldVoiceSize = iDataSource.getVoiceUserList().size();
    }

    public void refreshNomalListView(){
        mMatchNormalAdapter.notifyDataSetChanged();
    }

    /**
     * Mute state is read in convert, so rebinding the mic-seat rows reapplies it.
     */
    public void refreshMuteListView(){
        mMatchWheatAdapter.notifyDataSetChanged();
    }

    public void refreshAnimationListView(){
        // Only the mic-seat adapter animates, and the list is fetched again from the data source
        // on each call.
        mMatchWheatAdapter.refeshAnimationList(iDataSource.getAnmitaionUserList());
    }

    @Override
    public void onClickVoice(String currentAgoraUserId, String userId, String avatar, boolean voiceIsOn) {
        if(iMatchAudioModuleAdapterClickLisenter != null){
            iMatchAudioModuleAdapterClickLisenter.onClickVoice(currentAgoraUserId, userId, avatar, voiceIsOn);
        }
    }

    @Override
    public void onClickBg(String currentAgoraUserId, String userId, String avatar, boolean voiceIsOn) {
        if(iMatchAudioModuleAdapterClickLisenter != null){
            iMatchAudioModuleAdapterClickLisenter.onClickBg(currentAgoraUserId, userId, avatar, voiceIsOn);
        }
    }

    @Override
    public void onClickGuard(String currentAgoraUserId, String userId, long coinCount) {
        if(iMatchAudioModuleAdapterClickLisenter != null){
            iMatchAudioModuleAdapterClickLisenter.onClickGuard(currentAgoraUserId, userId, coinCount);
        }
    }

    /**
     * Supplies the lists both sections read; getVoiceUserList is also read for the center line and
     * for the seat-count comparison.
     */
    public interface MatchAudioModuleAdapterDataSource{
        List<String> getVoiceUserList();
        List<String> getNormalUserList();
        List<String> getMuteUserList();
        List<String> getAnmitaionUserList();
    }

    public interface  MatchAudioModuleAdapterClickLisenter{
        void onClickVoice(String currentAgoraUserId, String userId, String avatar, boolean voiceIsOn);
        void onClickBg(String currentAgoraUserId, String userId, String avatar, boolean voiceIsOn);
        void onClickGuard(String currentAgoraUserId, String userId, long coinCount);
    }
}
