/*
 * Renders a profile-card chat message. bindView parses the message's extra JSON into a
 * VideoProMsgBean, then shows the name, age and marital status as one line and loads the avatar
 * through GlideUtils. Long-pressing offers a single delete option that removes the message by id.
 * The class also holds a lazily created main-thread Handler, plus a helper that resizes a
 * VPVideoView surface from a reported size and a fixed 154dp default width, using two-decimal
 * rounding.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.google.gson.Gson;
import com.garsatix.chatim.R;
import com.garsatix.chatim.chat.view.VPVideoView;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.message.VideoProMessage;
import com.melrivel.common.entity.conversation.VideoProMsgBean;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;

import java.math.BigDecimal;

@ProviderTag(messageContent = VideoProMessage.class, showPortrait = true, showReadState = true)
public class VideoProMessageItemProvider extends IContainerItemProvider.MessageProvider<VideoProMessage> {
    private static final String TAG = "VideoProMessageItemProvider";
    /**
     * Null until getMainHandler() is first called, then created once and reused.
     */
    private Handler mainHandler;

    public Handler getMainHandler() {
        if (mainHandler == null) {
            // Bound to the main looper, so anything posted through it runs on the UI thread
            // whatever thread posts it.
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_videopro_message, null);
        ViewHolder holder = new ViewHolder();
        holder.vp_content = view.findViewById(R.id.vp_content);
        holder.vp_image_view = view.findViewById(R.id.vp_image_view);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, int i, final VideoProMessage videoProMessage, final UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) view.getTag();
        // Parsing and binding happen only when the extra JSON string is present.
        if (videoProMessage.getExtra() != null) {
            VideoProMsgBean bean = new Gson().fromJson(videoProMessage.getExtra(), VideoProMsgBean.class);
            // The parts are joined with full-width commas, with 岁 after the age; for example name
            // A, age 30 and marital X give "A，30岁，X".
            holder.vp_content.setText(bean.getName()+"，"+bean.getAge()+"岁，"+bean.getMarital());
            // The same touxiang drawable is passed for both trailing image arguments.
            GlideUtils.getInstance().LoadContextBitmap(view.getContext(),
                    bean.getHead_img(),
                    holder.vp_image_view,
                    R.mipmap.touxiang,
                    R.mipmap.touxiang);
        }
    }

    @Override
    public Spannable getContentSummary(VideoProMessage videoProMessage) {
        return ContentSummary.getContentSummary(videoProMessage);
    }

    @Override
    public void onItemClick(View view, int i, VideoProMessage videoProMessage, UIMessage uiMessage) {
    }

    @Override
    public void onItemLongClick(View v, int position, VideoProMessage content, UIMessage message) {
        // There is a single option, so index 0 below is the delete entry.
        String[] items = {v.getContext().getResources().getString(
                com.melrivel.callkit.R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog
                .newInstance(v.getContext(), items)
                .setOptionsPopupDialogListener(
                        new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(
                                    final int which) {
                                if (which == 0) {// 删除
                                    // Deletes by local message id with a null callback, so the
                                    // result is not reported.
                                    RongIM
                                            .getInstance()
                                            .deleteMessages(
                                                    new int[]{message
                                                            .getMessageId()},
                                                    null);
                                }
                            }
                        }).show();
    }

    private static class ViewHolder {
        ImageView vp_image_view;
        TextView vp_content;
    }

    // Resizes the video surface relative to a default width of 154dp, keeping the video's proportions
    private void refreshPortraitScreen(VPVideoView surface, int height, int width, int videoWidth) {
        // Does nothing unless both videoWidth and width are positive. The inner check below
        // repeats the same test, so the surface is resized only on this path.
        if (videoWidth > 0 && width > 0) {
            // The 154dp default is converted to pixels for the screen density; the examples below
            // assume a density of 1, so defWidth is 154.
            int defWidth = ScreenUtils.dip2px(surface.getContext(), 154.0F);
            if (videoWidth > 0 && width > 0) {
                if (width > defWidth) {
                    // Wide and not landscape. For example, width 200, videoWidth 100 and height
                    // 200 give 200 + (1 - 0.5) * 200 = 300, and height stays 200.
                    if (videoWidth <= height) {
                        width = (int) (width + (1.0 - videoWidth * 1.0d / height) * width);
                    } else {
                        // Both scales are rounded to two places before they are compared. For
                        // example, width 308 gives 308 / 154 = 2.00.
                        double newDstWidthScale = twoDecimal(width * 1.0d / defWidth);
                        if (newDstWidthScale < twoDecimal(videoWidth * 1.0d / height)) {
                            // With scale 2.00 and videoWidth 600, this gives 600 - 1.0 * 600 = 0.
                            // That is below height, so height keeps its value.
                            int dstHeight = (int) (videoWidth - (newDstWidthScale - 1.0) * videoWidth);
                            if (dstHeight >= height) {
                                height = dstHeight;
                            }
                        } else {
                            // A negative or small result leaves defWidth at 154, because it is
                            // replaced only when the result is at least as large.
                            int dstWidth = (int) (width - (newDstWidthScale - 1.0) * width);
                            if (dstWidth >= defWidth) {
                                defWidth = dstWidth;
                            }
                        }
                        // On both sub-branches the final width is defWidth, or the larger dstWidth
                        // if one was accepted.
                        width = defWidth;
                    }
                } else if (videoWidth > height) {
                    // For example, width 100, videoWidth 200 and height 100 give 200 + (1 - 100 /
                    // 154) * 200 = 270 (truncated), with width 154.
                    height = (int) (videoWidth + (1.0 - width * 1.0d / defWidth) * videoWidth);
                    width = defWidth;
                } else {
                    // Because width ≤ defWidth here, the factor is at least 1, so dstHeight ≥
                    // videoWidth > 0 and the division below cannot be by zero. For example, width
                    // 77 and videoWidth 100 give dstHeight 200.
                    int dstHeight = (int) (videoWidth + (defWidth * 1.0d / width - 1.0) * videoWidth);
                    if (dstHeight < height) {
                        // Continuing that example with height 300: width = 154 + (300 / 200 - 1) *
                        // 154 = 231, and height stays 300.
                        width = (int) (defWidth + (height * 1.0d / dstHeight - 1.0) * defWidth);
                    } else {
                        height = dstHeight;
                        width = defWidth;
                    }
                }
            } else {
                height = videoWidth;
            }
            // The same size goes to the surface buffer and to the view's setMeasure. requestLayout
            // then asks for a new measure and layout pass.
            surface.getHolder().setFixedSize(width, height);
            surface.setMeasure(width, height);
            surface.requestLayout();
        }
    }

    private double twoDecimal(double scale) {
        // BigDecimal(double) takes the exact binary value, and HALF_UP rounds that to two
        // decimals; for example, 2.0 / 3 becomes 0.67.
        BigDecimal b = new BigDecimal(scale);
        scale = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return scale;
    }

}
