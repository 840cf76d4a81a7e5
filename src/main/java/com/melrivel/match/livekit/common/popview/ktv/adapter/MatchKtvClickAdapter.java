/*
 * Binds the list of songs that can be requested, showing each song's name, singer and mode tag. A
 * row's button passes that row's item to listener.addMusic after a double-click check, and nothing
 * happens if no listener has been set.
 */
package com.melrivel.match.livekit.common.popview.ktv.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.melrivel.common.AppCommon;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvListener;

import java.util.List;

/**
 * -----------------------------------
 * 歌曲点歌列表
 * -----------------------------------
 */
public class MatchKtvClickAdapter extends BaseQuickAdapter<MusicInfoBean, BaseViewHolder> {

    private IMatchKtvListener listener;

    public void setIMatchKtvListener(IMatchKtvListener listener) {
        this.listener = listener;
    }

    public MatchKtvClickAdapter(int layoutResId, List<MusicInfoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicInfoBean item) {
        TextView ktv_music_name = helper.getView(R.id.ktv_music_name);
        TextView ktv_music_author = helper.getView(R.id.ktv_music_author);
        TextView ktv_music_tag = helper.getView(R.id.ktv_music_tag);
        TextView ktv_music_btn = helper.getView(R.id.ktv_music_btn);
        ktv_music_name.setText(item.getName());
        ktv_music_author.setText(item.getSinger());
        // Uses the same codes as the queue list: 2 means accompaniment only, 3 means original
        // only, and other values clear the tag so recycled views show no stale text.
        if (item.getType() == 2) {
            ktv_music_tag.setText("仅伴唱");
        } else if (item.getType() == 3) {
            ktv_music_tag.setText("仅原唱");
        } else {
            ktv_music_tag.setText("");
        }
        // A new handler is set on each bind so the captured item always matches the row the view
        // now shows.
        ktv_music_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view id and a 500 window go to AppCommon.isFastDoubleNewClick, and a tap it
                // flags never reaches addMusic.
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 500)) {
                    if (listener != null) {
                        listener.addMusic(item);
                    }
                }
            }
        });
    }
}
