/*
 * Binds each greeting entry to a list row, showing its name, text, image, audio duration and a
 * send button that depends on its status. Play, send, image and delete taps are forwarded to a
 * SayHelloAdapterLisenter; the adapter does no playback itself. Play state lives in recordPaths,
 * the audio URLs whose rows show the stop icon. Play taps toggle a URL in and out of it, and a
 * delete tap removes its own item's URL. refreshState(path, false) empties it and rebinds every
 * row.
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

public class SayHelloAdapter extends HBaseQuickAdapter<SayHelloNewBean.Data, BaseViewHolder> {

    /**
     * Each click handler checks this for null, so taps made before setmSayHelloAdapterLisenter do
     * nothing except show the missing-media toasts.
     */
    private SayHelloAdapterLisenter mSayHelloAdapterLisenter;

    /**
     * Audio URLs currently treated as playing. Matching is by URL string, so two items with the
     * same URL share one play state.
     */
    private List<String> recordPaths = new ArrayList<>();

    private boolean showDelete = true;

    public SayHelloAdapter(int layoutResId, List<SayHelloNewBean.Data> data) {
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
        TextView msgContent;
        ImageView imgContent;
        ImageView play;
        TextView tvCommit;
        RelativeLayout btnCommit;
        RelativeLayout btnDelete;
        TextView tvTime;
        View viewPlay, viewTextLine;
        TextView tvName;
        View viewBottom;

        msgContent = holder.getView(R.id.say_content_view);
        imgContent = holder.getView(R.id.say_img_view);
        play = holder.getView(R.id.say_r_play);
        tvCommit = holder.getView(R.id.say_r_commit_text);
        btnCommit = holder.getView(R.id.say_r_commit_btn);
        btnDelete = holder.getView(R.id.say_delete_btn);
        tvTime = holder.getView(R.id.say_time);
        viewPlay = holder.getView(R.id.view_play);
        viewTextLine = holder.getView(R.id.say_text_line);
        tvName = holder.getView(R.id.tv_name);
        viewBottom = holder.getView(R.id.view_bottom);

        // Duration is shown with an S suffix, e.g. 12 becomes "12S".
        tvTime.setText(currentItem.getVideo_duration() + "S");
        // Only the last row shows the bottom spacer: with 5 items, position 4 shows it and
        // positions 0 to 3 hide it. Both branches set visibility because the view may be recycled.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            viewBottom.setVisibility(View.VISIBLE);
        } else {
            viewBottom.setVisibility(View.GONE);
        }
        tvName.setText(currentItem.getName());
        if (showDelete){
            btnDelete.setVisibility(View.VISIBLE);
        }else {
            btnDelete.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(currentItem.getContent())) {
            msgContent.setVisibility(View.GONE);
        } else {
            msgContent.setVisibility(View.VISIBLE);
            msgContent.setText(currentItem.getContent());
        }

        // The image URL must be non-null and non-empty for the picture to show and load; otherwise
        // the image view is hidden.
        if (currentItem.getImg_url() != null && currentItem.getImg_url().length() > 0) {
            imgContent.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mContext, currentItem.getImg_url(), imgContent, 0, R.drawable.default_img);
        } else {
            imgContent.setVisibility(View.GONE);
        }

        // The play controls need a non-empty audio URL, and the divider between text and audio
        // appears only when both are present.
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
        // Status 0 shows an under-review label and 2 a rejected label, both grey. Status 1 shows
        // the send label in the main colour, which matches the send tap check below.
        switch (currentItem.getStatus()) {
            case 0://未审核
                tvCommit.setText("审核中");
                btnCommit.setBackgroundResource(R.drawable.gray_color_corners);
                break;
            case 1://通过
                tvCommit.setText("发送");
                btnCommit.setBackgroundResource(R.drawable.main_color_corners);
                break;
            case 2://未通过
                tvCommit.setText("未通过");
                btnCommit.setBackgroundResource(R.drawable.gray_color_corners);
                break;
        }
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentItem.getVideo_url() != null && currentItem.getVideo_url().length() > 0) {
                    if (mSayHelloAdapterLisenter != null) {
                        // If the URL is not yet listed, the listener is asked to play it, the URL
                        // is recorded, the item is marked and the icon switches to stop. If it is
                        // already listed, each of these steps is reversed. Other rows stay listed,
                        // so several can show stop at once.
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
        // Rows are recycled, so the icon is reset from recordPaths on every bind; without this, a
        // reused row could keep the previous item's stop icon.
        if (recordPaths.contains(currentItem.getVideo_url())) {
            play.setImageResource(R.mipmap.icon_stop_new);
        } else {
            play.setImageResource(R.mipmap.z_bofang_new);
        }
        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on under-review or rejected items are ignored; only status 1 reaches
                // onGotoAudit.
                if (currentItem.getStatus() == 1) {
                    if (mSayHelloAdapterLisenter != null) {
                        mSayHelloAdapterLisenter.onGotoAudit(currentItem);
                    }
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
                    // Playback of this item is stopped before the delete request, so the listener
                    // sees onListPlayStop before onSayDel and the URL does not linger in
                    // recordPaths.
                    if (recordPaths.contains(currentItem.getVideo_url())) {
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
        // Only a stop changes anything: every URL is dropped and all rows are rebound so their
        // icons return to play. A true isPlay and the path argument leave state unchanged.
        if (!isPlay) {
            recordPaths.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * Row actions raised by this adapter; each path is the item's audio or image URL as stored on
     * the item.
     */
    public interface SayHelloAdapterLisenter {

        void onPlayRecord(String path);

        void onListPlayStop(String path);

        void onGotoBigImage(String iconPath);

        void onGotoAudit(SayHelloNewBean.Data bean);

        void onSayDel(SayHelloNewBean.Data data);
    }
}
