/*
 * Sizes and loads a GIF into the image view that newView stores as the tag. The list summary comes
 * only from the Context overload, since the plain overload returns null.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melrivel.conversation.R;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AsyncImageView;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.message.GIFMessage;

/**
 * GIF动图消息: the animation at its own aspect, at most 120 dp on its longer side, without a
 * bubble.
 */
@ProviderTag(messageContent = GIFMessage.class, showReadState = true, showProgress = false)
public class MyGIFMessageItemProvider extends IContainerItemProvider.MessageProvider<GIFMessage> {

    private static final int MAX_DP = 120;

    @Override
    public View newView(Context context, ViewGroup group) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_gif_message, null);
        view.setTag(view.findViewById(R.id.rc_img));
        return view;
    }

    @Override
    public void bindView(View v, int position, GIFMessage content, UIMessage message) {
        AsyncImageView img = (AsyncImageView) v.getTag();
        // The 120 dp cap in pixels: at density 3 it is 360 px.
        int max = (int) (MAX_DP * v.getResources().getDisplayMetrics().density);
        int w = content.getWidth();
        int h = content.getHeight();
        ViewGroup.LayoutParams params = img.getLayoutParams();
        if (w > 0 && h > 0) {
            // The longer side gets the cap and the other is scaled with integer math, multiplying
            // first: 200×100 at max 360 gives width 360 and height 360*100/200 = 180.
            params.width = w >= h ? max : max * w / h;
            params.height = h >= w ? max : max * h / w;
        } else {
            // Unknown or zero dimensions fall back to a max-sized square.
            params.width = max;
            params.height = max;
        }
        img.setLayoutParams(params);
        // The local file is shown when it has a path; otherwise the remote URI is used.
        img.setResource(content.getLocalPath() != null ? content.getLocalPath() : content.getRemoteUri());
    }

    @Override
    public Spannable getContentSummary(GIFMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, GIFMessage data) {
        return new SpannableString(context.getString(R.string.rc_message_content_image));
    }

    /**
     * Taps on a GIF do nothing.
     */
    @Override
    public void onItemClick(View view, int position, GIFMessage content, UIMessage message) {
    }
}
