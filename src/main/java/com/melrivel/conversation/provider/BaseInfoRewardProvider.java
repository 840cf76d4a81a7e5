/*
 * Renders BaseInfoRewardMessage items in a RongIM conversation as text bubbles with tappable
 * links. newView inflates the library's text-message layout and caches its AutoLinkTextView in a
 * ViewHolder set as the view's tag. bindView runs on every reuse: it picks the text color and
 * bubble background from the message direction and a per-message bubble id, then sets the text and
 * a link handler. A link tap goes first to any ConversationBehaviorListener registered with
 * RongContext, then falls back to a webview intent for links starting with http. getContentSummary
 * builds the list preview from the message content.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.baselibrary.picture.ninepath.NineUtils;
import com.garsatix.manager.im.content.ContentSummary;
import com.garsatix.manager.im.datamanager.bubble.IMBubbleManager;
import com.garsatix.manager.im.message.BaseInfoRewardMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.router.core.RouterEvent;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.web.HelpWebActivity;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.AutoLinkTextView;
import io.rong.imkit.widget.ILinkClickListener;
import io.rong.imkit.widget.LinkTextViewMovementMethod;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = BaseInfoRewardMessage.class, showReadState = true)
public class BaseInfoRewardProvider extends IContainerItemProvider.MessageProvider<BaseInfoRewardMessage> {
    /**
     * Caches the inflated text view so that bindView can reach it through the view's tag without
     * calling findViewById on every bind.
     */
    private static class ViewHolder {

        AutoLinkTextView message;
    }

    @Override
    public View newView(Context context, ViewGroup group) {
        // Inflating with a null parent means the XML root's layout params are not resolved against
        // a container; the view is returned unattached for the list to place.
        View view = LayoutInflater.from(context).inflate(io.rong.imkit.R.layout.rc_item_text_message, (ViewGroup) null);
        BaseInfoRewardProvider.ViewHolder holder = new BaseInfoRewardProvider.ViewHolder();
        holder.message = (AutoLinkTextView) view.findViewById(android.R.id.text1);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View itemView, int position, BaseInfoRewardMessage model, UIMessage message) {
        // Relies on newView having stored a ViewHolder as the tag of this same view.
        BaseInfoRewardProvider.ViewHolder holder = (BaseInfoRewardProvider.ViewHolder) itemView.getTag();
        // Sent and received messages follow the same steps. They differ only in the default text
        // color, the side index passed to getBubbleLocalPath (0 for sent, 1 for received) and the
        // stock fallback drawable (right for sent, left for received).
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            // Default text color for sent messages, which a custom bubble's font color may replace
            // below. It is set on every bind because a recycled view keeps the last color it was
            // given.
            holder.message.setTextColor(-16777216);
            String bubbleId = IMBubbleManager.getInstance().getBubbleId(message);
            if (!TextUtils.isEmpty(bubbleId)) {
                String path = IMBubbleManager.getInstance().getBubbleLocalPath(bubbleId, 0);
                // When the bubble image is not yet on disk, a download starts and this bind shows
                // the stock bubble. The custom bubble appears only on a later bind, once
                // getBubbleLocalPath returns a path.
                if (TextUtils.isEmpty(path)) {
                    IMBubbleManager.getInstance().downBubbleByID(bubbleId);
                    holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                } else {
                    Drawable drawable = NineUtils.getImageFromFile(holder.message.getContext(), path);
                    // If NineUtils cannot build a drawable from the file, the stock bubble is used
                    // and the text keeps its default color.
                    if (drawable != null) {
                        holder.message.setBackground(drawable);
                        String color = UserStorage.getInstance().getBubbleFontColor(bubbleId);
                        if (!TextUtils.isEmpty(color)) {
                            // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and
                            // throws IllegalArgumentException for strings it cannot parse, so a
                            // stored font color must be in a parseable form.
                            holder.message.setTextColor(Color.parseColor(color));
                        }
                    } else {
                        holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                    }
                }
            } else {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }
        } else {
            // Default text color for received messages, which the bubble's font color can likewise
            // override.
            holder.message.setTextColor(-14277082);
            String bubbleId = IMBubbleManager.getInstance().getBubbleId(message);
            if (!TextUtils.isEmpty(bubbleId)) {
                String path = IMBubbleManager.getInstance().getBubbleLocalPath(bubbleId, 1);
                if (TextUtils.isEmpty(path)) {
                    IMBubbleManager.getInstance().downBubbleByID(bubbleId);
                    holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                } else {
                    Drawable drawable = NineUtils.getImageFromFile(holder.message.getContext(), path);
                    if (drawable != null) {
                        holder.message.setBackground(drawable);
                        String color = UserStorage.getInstance().getBubbleFontColor(bubbleId);
                        if (!TextUtils.isEmpty(color)) {
                            holder.message.setTextColor(Color.parseColor(color));
                        }
                    } else {
                        holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                    }
                }
            } else {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
        }
        // A new LinkTextViewMovementMethod is created on each bind. Its listener returns whether
        // this code handled the clicked link.
        holder.message.setText(model.getContent());
        holder.message.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            @Override
            public boolean onLinkClick(String link) {

                boolean isDealt = false;

                // An app-level ConversationBehaviorListener gets the first chance at the link; if
                // it returns true, nothing below runs.
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                if (listener != null) {
                    isDealt = listener.onMessageLinkClick(itemView.getContext(), link);
                }

                if (!isDealt) {
                    if (link != null) {

                        final String lowerCaseLink = link.toLowerCase();

                        if (lowerCaseLink.startsWith("http") || lowerCaseLink.startsWith("https")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_INTENT_ACTIVITY", link);
                            bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                            // This is an implicit action intent restricted by setPackage to this
                            // app's package, so only an activity of this app that declares the
                            // action can take it. startActivity throws ActivityNotFoundException
                            // if no such activity exists.
                            Intent action = new Intent("com.garsatix.manager.intent.action.webview");
                            action.setPackage(itemView.getContext().getPackageName());
                            action.putExtras(bundle);
                            itemView.getContext().startActivity(action);
                            isDealt = true;
                        }
                    }
                }

                // Returns false for a null link and for any link the listener declined that does
                // not start with "http" in any letter case.
                return isDealt;
            }
        }));
    }

    /**
     * Tapping the item itself does nothing; only links inside the text respond.
     */
    @Override
    public void onItemClick(View view, int position, BaseInfoRewardMessage content, UIMessage message) {

    }

    /**
     * 点击跳转
     *
     * @param context
     * @param linkType
     * @param extra
     */
    private void progressLinkClick(Context context, int linkType, String extra) {
        //跳转处理
        if (linkType == 0) {
            // For linkType 0, HelpWebActivity is opened explicitly, with extra as
            // KEY_INTENT_ACTIVITY and KEY_TYPE_ACTIVITY set to 1, unlike the 0 sent by the link
            // handler in bindView.
            Bundle bundle = new Bundle();
            bundle.putString("KEY_INTENT_ACTIVITY", extra);
            bundle.putInt("KEY_TYPE_ACTIVITY", 1);
            Intent action = new Intent(context, HelpWebActivity.class);
            action.putExtras(bundle);
            context.startActivity(action);
        } else {
            // Any other linkType treats extra as a router string. If RouterUtil.checkByEvent
            // accepts it, it runs as an event; otherwise it is opened as a route.
            if (RouterUtil.checkByEvent(extra)) {
                RouterEvent.routerOperationByEvent(extra);
            } else {
                RouterUtil.openActivityByRouter(context, extra);
            }
        }
    }

    @Override
    public Spannable getContentSummary(Context context, BaseInfoRewardMessage data) {
        // Returns null for a null message or null content. Otherwise the content is cut to its
        // first 100 chars and passed through AndroidEmoji.ensure; for example, a 250-char content
        // yields a 100-char summary.
        if (data == null)
            return null;
        String content = data.getContent();
        if (content != null) {
            if (content.length() > 100) {
                content = content.substring(0, 100);
            }
            return new SpannableString(AndroidEmoji.ensure(content));
        }
        return null;
    }

    @Override
    public Spannable getContentSummary(BaseInfoRewardMessage data) {
        // The context-free overload delegates to ContentSummary instead of truncating here.
        return ContentSummary.getContentSummary(data);
    }

    /**
     * This overload takes a TextMessage and is not an override of the provider's generic method;
     * it returns null.
     */
    public Spannable getContentSummary(TextMessage textMessage) {
        return null;
    }
}
