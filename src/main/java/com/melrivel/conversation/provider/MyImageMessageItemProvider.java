/*
 * Shows an image message in a bubble whose tail side follows the message direction, opens the
 * picture full-size on tap and offers a single delete option on long press. newView caches both
 * views in a ViewHolder tag that bindView relies on. Display and tap choose the picture source
 * separately, so a message with only a thumbnail is shown but does not open.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.melrivel.conversation.R;

import java.util.ArrayList;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.RCMessageFrameLayout;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;

/**
 * 图片消息: the picture in a bubble on the sender's side; a tap opens it big, a long press offers
 * to delete it.
 */
@ProviderTag(messageContent = ImageMessage.class, showReadState = true, showProgress = false)
public class MyImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {

    /**
     * Holds the image and its bubble frame so that bindView skips findViewById.
     */
    private static class ViewHolder {
        AsyncImageView img;
        RCMessageFrameLayout back;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_message, null);
        ViewHolder holder = new ViewHolder();
        holder.img = view.findViewById(R.id.rc_img);
        holder.back = view.findViewById(R.id.image_back);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, ImageMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        // Sent messages get the right-hand bubble; every other direction gets the left-hand one.
        holder.back.setBackgroundResource(message.getMessageDirection() == Message.MessageDirection.SEND
                ? R.drawable.rc_ic_bubble_no_right : R.drawable.rc_ic_bubble_no_left);
        holder.img.setResource(imageUri(content));
    }

    /** The uploaded picture once there is one, else the thumbnail or the local file. */
    private static Uri imageUri(ImageMessage content) {
        // The order of preference is remote URI, then thumbnail, then local file; the result is
        // null if none is set.
        if (content.getRemoteUri() != null) {
            return content.getRemoteUri();
        }
        return content.getThumUri() != null ? content.getThumUri() : content.getLocalUri();
    }

    @Override
    public Spannable getContentSummary(ImageMessage data) {
        // The summary comes only from the Context overload, which uses the image string resource.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, ImageMessage data) {
        return new SpannableString(context.getString(R.string.rc_message_content_image));
    }

    @Override
    public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
        Uri uri = content.getRemoteUri() != null ? content.getRemoteUri() : content.getLocalUri();
        // With neither a remote nor a local URI, the tap is ignored.
        if (uri == null) {
            return;
        }
        // The viewer gets a one-item list and starts at index 0.
        ArrayList<String> imgURLList = new ArrayList<>();
        imgURLList.add(uri.toString());
        Intent intent = new Intent(view.getContext(), ImageInfoActivity.class);
        intent.putStringArrayListExtra("imgURLList", imgURLList);
        intent.putExtra("current_position", 0);
        view.getContext().startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position, ImageMessage content, final UIMessage message) {
        // Only one option exists, so index 0 is delete.
        String[] items = new String[]{view.getContext().getString(R.string.rc_dialog_item_message_delete)};
        OptionsPopupDialog.newInstance(view.getContext(), items)
                .setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                    @Override
                    public void onOptionsItemClicked(int which) {
                        if (which == 0) {
                            // Deletes by message id with no callback, so success or failure is not
                            // seen here.
                            RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                        }
                    }
                }).show();
    }
}
