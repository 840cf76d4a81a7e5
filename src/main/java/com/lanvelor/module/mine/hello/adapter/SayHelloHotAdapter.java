/*
 * Binds greeting entries to list rows in the same way as SayHelloAdapter, except that the send
 * button is always active. Every row shows the send label in the main colour, and any tap on it
 * calls onGotoAudit whatever the item's status. Audio state is tracked by URL in recordPaths,
 * toggled by play taps, and cleared as a whole when refreshState reports a stop. A delete tap
 * first stops playback when the item's own play flag is set, then calls onSayDel.
 */
package com.lanvelor.module.mine.hello.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.SayHelloNewBean;

import java.util.ArrayList;
import java.util.List;

public class SayHelloHotAdapter extends HBaseQuickAdapter<SayHelloNewBean.Data, BaseViewHolder> {

    /**
     * Null until setmSayHelloAdapterLisenter is called; row taps that need it are ignored until
     * then.
     */
    private SayHelloAdapterLisenter mSayHelloAdapterLisenter;

    /**
     * URLs of items the adapter has asked the listener to play and not yet stopped; this list
     * drives the play or stop icon on each bind.
     */
    private List<String> recordPaths = new ArrayList<>();

    /**
     * Read at bind time only, so changing it needs a rebind to affect rows already on screen.
     */
    private boolean showDelete = true;

    public SayHelloHotAdapter(int layoutResId, List<SayHelloNewBean.Data> data) {
        super(layoutResId, data);
    }

    public void setmSayHelloAdapterLisenter(SayHelloAdapterLisenter lisenter) {
        this.mSayHelloAdapterLisenter = lisenter;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SayHelloNewBean.Data currentItem) {

        TextView msgContent = holder.getView(R.id.say_content_view);
        ImageView imgContent = holder.getView(R.id.say_img_view);
        ImageView play = holder.getView(R.id.say_r_play);
        TextView tvCommit = holder.getView(R.id.say_r_commit_text);
        RelativeLayout btnCommit = holder.getView(R.id.say_r_commit_btn);
        RelativeLayout btnDelete = holder.getView(R.id.say_delete_btn);
        View viewPlay = holder.getView(R.id.view_play);
        TextView tvTime = holder.getView(R.id.say_time);
        // Duration gets an S suffix, e.g. 30 shows as "30S".
        tvTime.setText(currentItem.getVideo_duration() + "S");
        View viewTextLine = holder.getView(R.id.say_text_line);
        TextView tvName = holder.getView(R.id.tv_name);
        View viewBottom = holder.getView(R.id.view_bottom);
        // The bottom spacer appears only under the last row, e.g. at position 2 of 3 items.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            viewBottom.setVisibility(View.VISIBLE);
        } else {
            viewBottom.setVisibility(View.GONE);
        }

        tvName.setText(currentItem.getName());
        if (showDelete) {
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnDelete.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(currentItem.getContent())) {
            msgContent.setVisibility(View.GONE);
        } else {
            msgContent.setVisibility(View.VISIBLE);
            msgContent.setText(currentItem.getContent());
        }

        if (currentItem.getImg_url() != null && currentItem.getImg_url().length() > 0) {
            imgContent.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mContext, currentItem.getImg_url(), imgContent, 0, R.drawable.default_img);
        } else {
            imgContent.setVisibility(View.GONE);
        }

        // Audio controls need a non-empty URL. The text divider needs both audio and text, so a
        // text-only or audio-only row hides it.
        if (currentItem.getVideo_url() != null && currentItem.getVideo_url().length() > 0) {
            play.setVisibility(View.VISIBLE);
            viewPlay.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(currentItem.getContent())) {
                viewTextLine.setVisibility(View.GONE);
            } else {
                viewTextLine.setVisibility(View.VISIBLE);
            }
        } else {
            viewTextLine.setVisibility(View.GONE);
            play.setVisibility(View.GONE);
            viewPlay.setVisibility(View.GONE);
        }
        // Unlike the status switch in the other adapters, the send button is set up the same way
        // for every item.
        tvCommit.setText("发送");
        btnCommit.setBackgroundResource(R.drawable.main_color_corners);

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem.getVideo_url() != null && currentItem.getVideo_url().length() > 0) {
                    if (mSayHelloAdapterLisenter != null) {
                        // The first tap plays the item and records its URL; a second tap on the
                        // same URL stops it and removes the URL. Starting one item leaves the
                        // others listed.
                        if (!recordPaths.contains(currentItem.getVideo_url())) {
                            mSayHelloAdapterLisenter.onPlayRecord(currentItem.getVideo_url());
                            recordPaths.add(currentItem.getVideo_url());
                            currentItem.setPlay(true);
                            play.setImageResource(R.mipmap.icon_stop_new);
                        } else {
                            mSayHelloAdapterLisenter.onListPlayStop(currentItem.getVideo_url());
                            recordPaths.remove(currentItem.getVideo_url());
                            currentItem.setPlay(false);
                            play.setImageResource(R.mipmap.z_bofang_new);
                        }
                    }
                } else {
                    ToastUtil.showToast("未提交录音");
                }
            }
        });
        // Recycled rows must have their icon reset here, or they could show the previous item's
        // stop state.
        if (recordPaths.contains(currentItem.getVideo_url())) {
            play.setImageResource(R.mipmap.icon_stop_new);
        } else {
            play.setImageResource(R.mipmap.z_bofang_new);
        }
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no status check, so any item, including one under review, reaches
                // onGotoAudit.
                if (mSayHelloAdapterLisenter != null) {
                    mSayHelloAdapterLisenter.onGotoAudit(currentItem);
                }

            }
        });
        imgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem.getImg_url() != null && currentItem.getImg_url().length() > 0) {
                    if (mSayHelloAdapterLisenter != null) {
                        mSayHelloAdapterLisenter.onGotoBigImage(currentItem.getImg_url());
                    }
                } else {
                    ToastUtil.showToast("未提交图片");
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mSayHelloAdapterLisenter != null) {
                    // Uses the item's own flag, set and cleared by the play taps above, to decide
                    // whether to stop playback before the delete call.
                    if (currentItem.isPlay()) {
                        mSayHelloAdapterLisenter.onListPlayStop(currentItem.getVideo_url());
                        recordPaths.remove(currentItem.getVideo_url());
                        currentItem.setPlay(false);
                        play.setImageResource(R.mipmap.z_bofang_new);
                    }
                    mSayHelloAdapterLisenter.onSayDel(currentItem);
                }
            }
        });
    }

    /**
     * 是否开启全局播放，停止的时候，所有的路径全部删除
     *
     * @param path
     * @param isPlay
     */
    public void refreshState(String path, boolean isPlay) {
        // A stop empties recordPaths and rebinds every row so all icons show play again; isPlay
        // true and the path are not used here.
        if (!isPlay) {
            recordPaths.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * Callbacks for row actions; the audio URL is passed as the path for play and stop.
     */
    public interface SayHelloAdapterLisenter {

        void onPlayRecord(String path);

        void onListPlayStop(String path);

        void onGotoBigImage(String iconPath);

        void onGotoAudit(SayHelloNewBean.Data bena);

        void onSayDel(SayHelloNewBean.Data data);
    }
}
