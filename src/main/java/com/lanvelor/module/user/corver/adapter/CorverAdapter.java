/*
 * Binds a list of video entries to full-width RecyclerView pages. Each page shows a thumbnail, a
 * video, a pairing badge, the uploader's avatar, name, sex icon, ID and a one-line profile
 * summary, plus a follow state. Taps on the badge, the avatar, the chat area and the follow area
 * go to one OnCoverListener along with the entry and its position. The list reference passed to
 * the constructor is read on every bind and count, so changes to that list appear after the
 * adapter is notified.
 */
package com.lanvelor.module.user.corver.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.lanvelor.R;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.vod.VodBean;

import java.util.List;

public class CorverAdapter extends RecyclerView.Adapter<CorverAdapter.ViewHolder> {

    private Context mContext;
    /**
     * The caller's list is stored, not copied, and may be null, in which case getItemCount returns
     * 0.
     */
    private List<VodBean.VodInfo> listBeanList;
    private OnCoverListener listener;

    public CorverAdapter(Context mContext, List<VodBean.VodInfo> listBeanList) {
        this.mContext = mContext;
        this.listBeanList = listBeanList;
    }

    public void setOnCoverListener(OnCoverListener listener) {
        this.listener = listener;
    }

    @Override
    public CorverAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_pager, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Guards against a null or empty list. With an item present, position indexes straight
        // into the list, so the count and the list must agree.
        if (listBeanList != null && listBeanList.size() > 0) {

            final VodBean.VodInfo listBean = listBeanList.get(position);

            // The thumbnail is also drawn from the uploader's head image, with the loading image
            // as both fallbacks.
            GlideUtils.getInstance().LoadContextBitmap(mContext, listBean.getDto().getHeadImg(),
                    holder.img_thumb, R.mipmap.loading, R.mipmap.loading);

            // A video URI is set on every bind, so a recycled holder switches to the new entry's
            // video.
            holder.videoView.setVideoURI(Uri.parse(listBean.getVod_url()));

            // Without a pair room the badge is hidden. Otherwise type 1 picks the exclusive icon
            // and text, and every other type picks the in-progress icon and text.
            if (listBean.getPair_room() != null) {

                holder.cover_match_btn.setVisibility(View.VISIBLE);

                if (listBean.getPair_room().getType() == 1) {
                    holder.cover_match_btn.setBackgroundResource(R.mipmap.icon_cover_exclusive);
                    holder.cover_match_text.setText("专属相亲");
                } else {
                    holder.cover_match_btn.setBackgroundResource(R.mipmap.icon_cover_match);
                    holder.cover_match_text.setText("相亲中");
                }
            } else {
                holder.cover_match_btn.setVisibility(View.GONE);
            }

            // An empty avatar URL shows the default avatar directly instead of calling Glide.
            if (StringUtils.isEmpty(listBean.getDto().getHeadImg())) {
                holder.corver_user_img.setImageResource(R.mipmap.touxiang);
            } else {
                GlideUtils.getInstance().LoadContextBitmap(mContext, listBean.getDto().getHeadImg(), holder.corver_user_img, R.mipmap.touxiang, R.mipmap.touxiang);
            }

            holder.corver_name_text.setText(listBean.getDto().getName());

            // Type 0 gets one sex icon; every other value gets the other icon.
            if (listBean.getDto().getType() == 0) {
                holder.cover_sex_img.setImageResource(R.mipmap.nan_d);
            } else {
                holder.cover_sex_img.setImageResource(R.mipmap.nv_d);
            }

            holder.cover_user_id.setText("ID:" + listBean.getDto().getTypeId());

            holder.cover_user_info.setText(getInfoText(listBean));

            // The followed state is shown by changing the label and dimming both the label and its
            // container to 0.7 alpha. Both branches set the values, so recycled holders are fully
            // reset.
            if (hasFocus(listBean)) {
                holder.cover_focus_text.setText("已关注");
                holder.cover_focus_text.setAlpha(0.7f);
                holder.cover_focus_view.setAlpha(0.7f);
            } else {
                holder.cover_focus_text.setText("关注");
                holder.cover_focus_text.setAlpha(1.0f);
                holder.cover_focus_view.setAlpha(1.0f);
            }

            // New click handlers are made on each bind and capture this entry and its bind-time
            // position. The listener itself is read at tap time.
            holder.cover_match_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onMatchClick(listBean,position);
                    }
                }
            });

            holder.corver_user_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onHeadClick(listBean,position);
                    }
                }
            });

            holder.corver_chat_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onChatClick(listBean,position);
                    }
                }
            });

            holder.cover_focus_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onFocusClick(listBean,position);
                    }
                }
            });

        }

    }

    /**
     * Each present field is appended with a leading "|", and a leading "|" is then stripped. For
     * example, age 25, an empty province, marital "X" and height 170 give "25岁|X|170cm". With age
     * 0, "|X|170cm" becomes "X|170cm". If every field is absent, the result is empty.
     */
    public StringBuilder getInfoText(VodBean.VodInfo info) {

        StringBuilder builder = new StringBuilder();

        if (info.getDto().getAge() > 0) {
            builder.append(info.getDto().getAge() + "岁");
        }

        if (!TextUtils.isEmpty(info.getDto().getProvince())) {
            builder.append("|" + info.getDto().getProvince());
        }

        if (!TextUtils.isEmpty(info.getDto().getMaritalStr())) {
            builder.append("|"+info.getDto().getMaritalStr());
        }

        if (info.getDto().getHeight() > 0) {
            builder.append("|" + info.getDto().getHeight() + "cm");
        }

        if (builder.toString().startsWith("|")) {
            builder.deleteCharAt(0);
        }

        return builder;
    }

    /**
     * A focus status of 40 counts as followed for every user type. A status of 20 counts only when
     * the current user is NOMAL_USER, and 10 counts only for any other type. All other values
     * count as not followed.
     */
    public boolean hasFocus(VodBean.VodInfo info) {

        if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
            if (info.getDto().getFocusStatus() == 40 || info.getDto().getFocusStatus() == 20) {
                return true;
            }
        } else {
            if (info.getDto().getFocusStatus() == 40 || info.getDto().getFocusStatus() == 10) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int getItemCount() {
        return listBeanList != null ? listBeanList.size() : 0;
    }

    /**
     * An inner class, so it reads the outer adapter's mContext when sizing its views.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        LinearLayout cover_match_btn;

        TextView cover_match_text, corver_name_text, cover_user_id, cover_user_info, cover_focus_text;

        RelativeLayout rootView, corver_chat_btn, cover_focus_view;

        ImageView img_thumb, img_play, corver_user_img, cover_sex_img;

        VideoView videoView;


        public ViewHolder(View itemView) {
            super(itemView);

            cover_match_btn = (LinearLayout) itemView.findViewById(R.id.cover_match_btn);
            cover_match_text = (TextView) itemView.findViewById(R.id.cover_match_text);

            img_thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            videoView = (VideoView) itemView.findViewById(R.id.video_view);
            rootView = (RelativeLayout) itemView.findViewById(R.id.root_view);
            img_play = (ImageView) itemView.findViewById(R.id.img_play);

            corver_user_img = (ImageView) itemView.findViewById(R.id.corver_user_img);
            corver_name_text = (TextView) itemView.findViewById(R.id.corver_name_text);
            cover_sex_img = (ImageView) itemView.findViewById(R.id.cover_sex_img);
            cover_user_id = (TextView) itemView.findViewById(R.id.cover_user_id);
            cover_user_info = (TextView) itemView.findViewById(R.id.cover_user_info);
            corver_chat_btn = (RelativeLayout) itemView.findViewById(R.id.corver_chat_btn);
            cover_focus_view = (RelativeLayout) itemView.findViewById(R.id.cover_focus_view);
            cover_focus_text = (TextView) itemView.findViewById(R.id.cover_focus_text);

            // The video and thumbnail get the same height, 1.05 times the screen width. For
            // example, a width of 1080 gives (int)1134.0 = 1134 pixels. This assumes both views
            // sit in a RelativeLayout, as the casts require.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
            params.height = (int) (ScreenUtils.getScreenWidth(mContext) * 1.05);
            videoView.setLayoutParams(params);

            RelativeLayout.LayoutParams imgParams = (RelativeLayout.LayoutParams) img_thumb.getLayoutParams();
            imgParams.height = (int) (ScreenUtils.getScreenWidth(mContext) * 1.05);
            img_thumb.setLayoutParams(imgParams);
        }
    }

    /**
     * Each callback receives the bound entry and the position captured when the row was bound.
     */
    public interface OnCoverListener {

        void onMatchClick(VodBean.VodInfo listBean,int pos);

        void onHeadClick(VodBean.VodInfo listBean,int pos);

        void onChatClick(VodBean.VodInfo listBean,int pos);

        void onFocusClick(VodBean.VodInfo listBean,int pos);
    }
}
