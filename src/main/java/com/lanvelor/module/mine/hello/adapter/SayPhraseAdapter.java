/*
 * Binds saved phrase entries to list rows: name, optional text, image and audio, and a status
 * label that doubles as the send button. Taps are forwarded to a SayPhraseAdapterListener. Play
 * state is kept as a list of audio URLs in recordPaths. The play icon toggles a URL, an item's URL
 * is stopped before it is deleted, and refreshState empties the list on a global stop. Sending is
 * allowed only for approved items, status 1.
 */
package com.lanvelor.module.mine.hello.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.widget.ellipsize.EllipsizeTextView;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.person.SayHelloNewBean;

import java.util.ArrayList;
import java.util.List;

public class SayPhraseAdapter extends HBaseQuickAdapter<SayHelloNewBean.Data, com.chad.library.adapter.base.BaseViewHolder> {
    /**
     * May stay null; the tap handlers check it before calling out.
     */
    private SayPhraseAdapterListener mPhraseAdapterListener;

    /**
     * Audio URLs the adapter has asked to play and not yet stopped. They are compared by string,
     * so items with equal URLs share state.
     */
    private List<String> recordPaths = new ArrayList<>();

    public SayPhraseAdapter(int layoutResId, List<SayHelloNewBean.Data> data) {
        super(layoutResId, data);
    }

    public void setSayPhraseAdapterListener(SayPhraseAdapterListener lisenter) {
        this.mPhraseAdapterListener = lisenter;
    }

    @Override
    protected void convert(BaseViewHolder holder, final SayHelloNewBean.Data item) {
        View viewBottom = holder.getView(R.id.view_bottom);
        TextView tvName = holder.getView(R.id.tv_name);
        RelativeLayout viewPlay = holder.getView(R.id.view_play);
        ImageView iv_voice = holder.getView(R.id.say_r_play);
        TextView tvTime = holder.getView(R.id.say_time);
        EllipsizeTextView tvContent = holder.getView(R.id.say_content_view);
        ImageView ivImg = holder.getView(R.id.say_img_view);
        TextView tvCommit = holder.getView(R.id.say_r_commit_text);
        RelativeLayout btnDelete = holder.getView(R.id.say_delete_btn);

        // Duration label with an S suffix, e.g. 8 becomes "8S".
        tvTime.setText(item.getVideo_duration() + "S");
        tvName.setText(item.getName());
        // The audio area is hidden only when there is neither a duration nor a URL. For example,
        // duration 5 with an empty URL still shows it, and tapping play then shows the
        // no-recording toast.
        if (item.getVideo_duration() == 0 && TextUtils.isEmpty(item.getVideo_url())) {
            viewPlay.setVisibility(View.GONE);
        } else {
            viewPlay.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(item.getContent())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getContent());
        }

        // A non-null, non-empty image URL is loaded through GlideUtils; otherwise the image view
        // is hidden.
        if (item.getImg_url() != null && item.getImg_url().length() > 0) {
            ivImg.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextBitmap(mContext, item.getImg_url(), ivImg, 0, R.drawable.default_img);
        } else {
            ivImg.setVisibility(View.GONE);
        }

        // The label text and background follow review status: 0 (under review) and 2 (rejected)
        // are grey, and 1 (send) uses the main colour.
        switch (item.getStatus()) {
            case 0://未审核
                tvCommit.setText("审核中");
                tvCommit.setBackgroundResource(R.drawable.gray_color_corners_17);
                tvCommit.setVisibility(View.VISIBLE);
                break;
            case 1://通过
                tvCommit.setText("发送");
                tvCommit.setBackgroundResource(R.drawable.main_color_corners_17);
                tvCommit.setVisibility(View.VISIBLE);
                break;
            case 2://未通过
                tvCommit.setText("未通过");
                tvCommit.setBackgroundResource(R.drawable.gray_color_corners_17);
                tvCommit.setVisibility(View.VISIBLE);
                break;
        }
        tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only approved items, status 1, are sent; taps on grey labels do nothing.
                if (item.getStatus() == 1) {
                    if (mPhraseAdapterListener != null) {
                        mPhraseAdapterListener.onSendMsg(item);
                    }
                }
            }
        });

        iv_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getVideo_url() != null && item.getVideo_url().length() > 0) {
                    if (mPhraseAdapterListener != null) {
                        // Toggle: an unlisted URL is played and added with the stop icon, and a
                        // listed one is stopped and removed with the play icon.
                        if (!recordPaths.contains(item.getVideo_url())) {
                            mPhraseAdapterListener.onPlayRecord(item.getVideo_url());
                            recordPaths.add(item.getVideo_url());
                            item.setPlay(true);
                            iv_voice.setImageResource(R.mipmap.icon_stop_new);
                        } else {
                            mPhraseAdapterListener.onListPlayStop(item.getVideo_url());
                            recordPaths.remove(item.getVideo_url());
                            item.setPlay(false);
                            iv_voice.setImageResource(R.mipmap.z_bofang_new);
                        }
                    }
                } else {
                    ToastUtil.showToast("未提交录音");
                }
            }
        });
        // Restores the icon from recordPaths on each bind, since a recycled row may still show
        // another item's state.
        if (recordPaths.contains(item.getVideo_url())) {
            iv_voice.setImageResource(R.mipmap.icon_stop_new);
        } else {
            iv_voice.setImageResource(R.mipmap.z_bofang_new);
        }
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.getImg_url() != null && item.getImg_url().length() > 0) {
                    if (mPhraseAdapterListener != null) {
                        mPhraseAdapterListener.onGotoBigImage(item.getImg_url());
                    }
                } else {
                    ToastUtil.showToast("未提交图片");
                }
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPhraseAdapterListener != null) {
                    // Stops this item's audio before deleting, so onListPlayStop comes before
                    // onSayDel and the URL leaves recordPaths.
                    if (recordPaths.contains(item.getVideo_url())) {
                        mPhraseAdapterListener.onListPlayStop(item.getVideo_url());
                        recordPaths.remove(item.getVideo_url());
                        item.setPlay(false);
                        iv_voice.setImageResource(R.mipmap.z_bofang_new);
                    }
                    mPhraseAdapterListener.onSayDel(item);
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
        // On stop, clears all URLs and rebinds every row so the icons return to play; isPlay true
        // and path change nothing.
        if (!isPlay) {
            recordPaths.clear();
            notifyDataSetChanged();
        }

    }

    /**
     * Row actions; onSendMsg fires only for status 1 items, and the others carry URLs or the item
     * itself.
     */
    public interface SayPhraseAdapterListener {

        void onPlayRecord(String path);

        void onListPlayStop(String path);

        void onGotoBigImage(String iconPath);

        void onSendMsg(SayHelloNewBean.Data data);

        void onSayDel(SayHelloNewBean.Data data);

    }
}
