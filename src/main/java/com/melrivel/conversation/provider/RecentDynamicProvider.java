/*
 * Renders a "recent dynamic" message as a centered card with a thumbnail, a caption and a time,
 * and opens the related dynamics page when tapped. The message's extra field holds a JSON moment,
 * which both bindView and onItemClick parse with Gson into DynamicRecentBean.Moment. When extra is
 * null, bindView falls back to defaults and a click does nothing. newView caches the card's views
 * in a ViewHolder kept as the view tag for bindView. The conversation target id prefix, together
 * with the stored user type and same-sex setting, decides whether a click navigates and which sex
 * value the route carries.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.garsatix.manager.im.message.RecentDynamicMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.mediator.R;
import com.melrivel.calllib.bussiness.utils.CallCheckUtil;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.dynamic.DynamicRecentBean;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

/******************************
 *
 * @desc 最近动态消息的页面展示
 ******************************/
@ProviderTag(messageContent = RecentDynamicMessage.class, showPortrait = false,
        showReadState = true, centerInHorizontal = true)
public class RecentDynamicProvider extends IContainerItemProvider.MessageProvider<RecentDynamicMessage> {

    private static final String TAG = RecentDynamicProvider.class.getSimpleName();

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recent_dynamic, null);
        ViewHolder viewHolder = new ViewHolder();
        viewHolder.roundedImageView =  (RoundedImageView) view.findViewById(R.id.recent_dynamic_img);
        viewHolder.contentText =  (TextView) view.findViewById(R.id.recent_dynamic_content);
        viewHolder.timeText = view.findViewById(R.id.recent_dynamic_time);
        viewHolder.videoImageView = view.findViewById(R.id.recent_dynamic_video);

        // bindView casts this tag back, so bound views must come from newView.
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public Spannable getContentSummary(RecentDynamicMessage data) {
        if (data == null)
            return null;

        // Every non-null message gets this same fixed label; the extra field is not read.
        String str = "[动态]";
        SpannableString spannableString = new SpannableString(AndroidEmoji.ensure(str));

        return spannableString;
    }

    @Override
    public void onItemClick(View view, int position, RecentDynamicMessage content, UIMessage message) {
        // While CallCheckUtil reports a match in progress, the tap only shows a toast asking the
        // user to leave the live room first.
        if (CallCheckUtil.isMatch()) {
            ToastUtil.showToast("请先退出直播间");
            return;
        }
        if (content.getExtra()!= null){
            // Extra must be JSON that maps to Moment; malformed JSON makes Gson throw
            // JsonSyntaxException.
            DynamicRecentBean.Moment moment = new Gson().fromJson(content.getExtra(),DynamicRecentBean.Moment.class);
            // A "girl_" target id routes with sex=1. Navigation is skipped when the same-sex
            // action flag is off and the current user is MARK_USER.
            if (message.getTargetId().startsWith("girl_")) {
                if (!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                    return;
                }
                // The moment's type id and name are put into the route query as they are.
                String router = "duochat://userInfo/data_dynamic_activity" + "?id=" + moment.getType_id() + "&title=" + moment.getName() + "&sex=" + 1;
                RouterUtil.openActivityByRouter(view.getContext(), router);
            } else {
                // Any other target id routes with sex=0. It is skipped when the flag is off and
                // the current user is NOMAL_USER.
                if (!UserStorage.getInstance().getSameSexAction() && UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                    return;
                }
                String router = "duochat://userInfo/data_dynamic_activity" + "?id=" + moment.getType_id() + "&title=" + moment.getName() + "&sex=" + 0;
                RouterUtil.openActivityByRouter(view.getContext(), router);
            }
        }
    }

    @Override
    public void bindView(View v, int position, final RecentDynamicMessage content, UIMessage message) {
        RecentDynamicProvider.ViewHolder holder = (RecentDynamicProvider.ViewHolder) v.getTag();
        if (content.getExtra() != null){
            DynamicRecentBean.Moment  moment  = new Gson().fromJson(content.getExtra(), DynamicRecentBean.Moment.class);
            // Null or empty info falls back to a default caption.
            if (StringUtils.isNotEmpty(moment.getInfo())){
                holder.contentText.setText(moment.getInfo());
            }else {
                holder.contentText.setText("发布了动态");
            }
            // The moment's create time is turned into a string and formatted by GetTimeUtil. The
            // branch without extra formats the message's sent time instead.
            String time = GetTimeUtil.getDynamicTime(String.valueOf(moment.getCreate_time()));
            holder.timeText.setText(time);
            // Hiding first resets a reused view, so the video marker shows only when the moment
            // has a video cover with a non-empty video URL.
            holder.videoImageView.setVisibility(View.GONE);
            if (moment.getVideo_cover()!=null&&moment.getVideo_cover().getVideo_url()!= null
                    &&moment.getVideo_cover().getVideo_url().length()>0){
                holder.videoImageView.setVisibility(View.VISIBLE);
                AsyncBaseLogs.makeELog("getVideo_cover--->"+moment.getVideo_cover().getVideo_img());
                // When a video is present, its cover image is loaded, with the dynamic icon used
                // as both placeholder and error image.
                GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(v.getContext(),
                        moment.getVideo_cover().getVideo_img(), holder.roundedImageView, R.mipmap.icon_recent_dynamic, R.mipmap.icon_recent_dynamic, 8);
            }else {
                // Without a video, the first image of the list is shown. With no images an empty
                // URL is passed, so the default icon is what appears.
                if (moment.getImgs() != null&&moment.getImgs().size()>0){
                    DynamicBean.ImgData imgData = moment.getImgs().get(0);
                    GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(v.getContext(), imgData.getImg_url(), holder.roundedImageView, R.mipmap.icon_recent_dynamic, R.mipmap.icon_recent_dynamic, 8);
                }else {
                    GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(v.getContext(), "", holder.roundedImageView, R.mipmap.icon_recent_dynamic, R.mipmap.icon_recent_dynamic, 8);
                }
            }
        }else {
            // Without extra there is no moment to read, so the card gets the default caption and
            // icon.
            holder.contentText.setText("发布了动态");
            GlideUtils.getInstance().LoadContextRoundAndCeterCropBitmapDefault(v.getContext(), "", holder.roundedImageView, R.mipmap.icon_recent_dynamic, R.mipmap.icon_recent_dynamic, 8);
            String time = GetTimeUtil.getDynamicTime(String.valueOf(message.getSentTime()));
            holder.timeText.setText(time);
        }


    }

    @Override
    public void onItemLongClick(View view, int position, RecentDynamicMessage content, UIMessage message) {

    }

    /**
     * Holds the card's views found once in newView so each bind reuses them.
     */
    private static class ViewHolder {
        RoundedImageView roundedImageView ;
        TextView contentText;
        TextView timeText;
        ImageView videoImageView ;
    }
}
