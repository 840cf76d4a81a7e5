/*
 * Binds the queue of requested songs. Each row shows the song name, requester name, avatar and a
 * mode tag. Row 0 is treated as the song now playing: it hides the cancel button and plays an SVGA
 * animation decoded from assets. Other rows stop that animation and show the cancel button only to
 * the master or to the user who requested the song. A tap on the button goes through a
 * double-click check to listener.cancelMusic. The parser is created in the constructor and
 * released by onDestroy, so onDestroy must come after the last bind because convert uses the
 * parser without a null check.
 */
package com.melrivel.match.livekit.common.popview.ktv.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.lrcview.bean.MusicInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.ktv.iview.IMatchKtvListener;

import java.util.List;

/**
 * -----------------------------------
 * 已点歌曲列表
 * -----------------------------------
 */
public class MatchKtvAlreadyAdapter extends BaseQuickAdapter<MusicInfoBean, BaseViewHolder> {

    /**
     * When true, the cancel button shows on every row except row 0, whoever requested the song.
     */
    private boolean isMaster = false;

    private IMatchKtvListener listener;

    public void setMaster(boolean master) {
        isMaster = master;
    }

    public void setIMatchKtvListener(IMatchKtvListener listener) {
        this.listener = listener;
    }

    /**
     * One parser is shared by all rows and is built with the application instance rather than an
     * activity.
     */
    private SVGAParser parser;

    public MatchKtvAlreadyAdapter(int layoutResId, List<MusicInfoBean> data) {
        super(layoutResId, data);
        parser = new SVGAParser(BaseApplication.getInstance());
    }

    @Override
    protected void convert(BaseViewHolder helper, MusicInfoBean item) {
        TextView ktv_music_name = helper.getView(R.id.ktv_music_name);
        TextView ktv_music_user = helper.getView(R.id.ktv_music_user);
        TextView ktv_music_tag = helper.getView(R.id.ktv_music_tag);
        TextView ktv_music_btn = helper.getView(R.id.ktv_music_btn);
        ImageView ktv_user_head = helper.getView(R.id.ktv_user_head);
        SVGAImageView svgaImageView = helper.getView(R.id.match_svga_view);
        ktv_music_name.setText(item.getName());
        ktv_music_user.setText(item.getUserName());
        GlideUtils.getInstance().LoadContextBitmap(mContext, item.getUserHead(), ktv_user_head, R.mipmap.touxiang2, R.mipmap.touxiang2);
        // Type 2 marks accompaniment-only and type 3 marks original-only. Any other value clears
        // the tag so a recycled view doesn't keep stale text.
        if (item.getType() == 2) {
            ktv_music_tag.setText("仅伴唱");
        } else if (item.getType() == 3) {
            ktv_music_tag.setText("仅原唱");
        } else {
            ktv_music_tag.setText("");
        }
        if (helper.getAdapterPosition() == 0) {//表明是正在播放的
            ktv_music_btn.setVisibility(View.GONE);
            // Decoding is asynchronous, so the view is shown and the animation started only in
            // onComplete. A decode error is ignored and the view stays as it was.
            parser.decodeFromAssets("ktv_playing.svga", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    svgaImageView.setVisibility(View.VISIBLE);
                    svgaImageView.setVideoItem(svgaVideoEntity);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError(Exception e) {
                }
            });
        } else {
            // Stops any animation left on a recycled view that last showed row 0. The true
            // argument is passed on to stopAnimation.
            svgaImageView.stopAnimation(true);
            if (isMaster || item.getUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                ktv_music_btn.setVisibility(View.VISIBLE);
            } else {
                ktv_music_btn.setVisibility(View.GONE);
            }
        }
        // The click handler is set on every row, including row 0 where the button is hidden, and
        // it captures this row's item.
        ktv_music_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button's view id and 500 are passed to AppCommon.isFastDoubleNewClick, and a
                // tap it flags is dropped before reaching the listener.
                if (!AppCommon.isFastDoubleNewClick(view.getId(), 500)) {
                    if (listener != null) {
                        listener.cancelMusic(item);
                    }
                }
            }
        });
    }

    public void onDestroy() {
        if (parser != null) {
            parser = null;
        }
    }
}
