/*
 * Renders text chat messages in a conversation list. newView inflates the row and stores a
 * ViewHolder in the view's tag, and bindView reads it back, picks a bubble background and text
 * color by message direction, then sets the text. When the message's extra JSON carries both link
 * text and a redirect target, that link text is appended to the body as an underlined, colored,
 * clickable span that opens a web page or a router target. Links tapped in the text go to the
 * conversation behavior listener first, and links starting with "http" that it does not consume
 * open a web view intent.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.baselibrary.picture.ninepath.NineUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.garsatix.manager.im.datamanager.bubble.IMBubbleManager;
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

@ProviderTag(
        messageContent = TextMessage.class,
        showReadState = true)
public class TextItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    public TextItemProvider() {
    }

    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
    }

    public View newView(Context context, ViewGroup group) {
        // The holder is stored in the view's tag so each later bindView on this recycled row
        // reuses the found text view instead of searching again.
        View view = LayoutInflater.from(context).inflate(R.layout.rc_item_text_message, (ViewGroup) null);
        TextItemProvider.ViewHolder holder = new TextItemProvider.ViewHolder();
        holder.message = (AutoLinkTextView) view.findViewById(android.R.id.text1);
        view.setTag(holder);
        return view;
    }

    public void bindView(final View view, int position, final TextMessage content, UIMessage message) {
        final TextItemProvider.ViewHolder holder = (TextItemProvider.ViewHolder) view.getTag();
        // Records which message this row currently shows; the delayed runnable below compares
        // against it to drop updates for a row that was rebound in the meantime.
        holder.content = content;

        // 聊天气泡处理
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            // Sent messages start black, and a custom bubble's font color may override this below.
            // The sent side asks for the bubble path with 0, the received side with 1.
            holder.message.setTextColor(Color.BLACK);
            // Resolution order: no bubble id gives the default right bubble; an id with no local
            // file starts a download and shows the default for now; a file that decodes is used
            // along with its optional font color; a file that fails to decode falls back to the
            // default.
            String bubbleId = IMBubbleManager.getInstance().getBubbleId(message);
            if(!TextUtils.isEmpty(bubbleId)){
                String bubbleLocalPath = IMBubbleManager.getInstance().getBubbleLocalPath(bubbleId, 0);
                if(TextUtils.isEmpty(bubbleLocalPath)){
                    // While the file is missing, each bind requests the download again and this
                    // bind keeps the default bubble.
                    IMBubbleManager.getInstance().downBubbleByID(bubbleId);
                    holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                }else {
                    Drawable drawable = NineUtils.getImageFromFile(holder.message.getContext(), bubbleLocalPath);
                    if(drawable != null){
                        holder.message.setBackground(drawable);
                        String bubbleFontColor = UserStorage.getInstance().getBubbleFontColor(bubbleId);
                        // Color.parseColor throws IllegalArgumentException for a string it cannot
                        // parse, so the stored font color must be a form such as "#RRGGBB".
                        if(!TextUtils.isEmpty(bubbleFontColor)) holder.message.setTextColor(Color.parseColor(bubbleFontColor));
                    }else holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
                }
            }else {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            }
        } else {
            // Received messages default to opaque dark gray, with the same bubble resolution as
            // the sent branch but using the left default drawable.
            holder.message.setTextColor(0xff262626);
            String bubbleId = IMBubbleManager.getInstance().getBubbleId(message);
            if(!TextUtils.isEmpty(bubbleId)){
                String bubbleLocalPath = IMBubbleManager.getInstance().getBubbleLocalPath(bubbleId, 1);
                if(TextUtils.isEmpty(bubbleLocalPath)){
                    IMBubbleManager.getInstance().downBubbleByID(bubbleId);
                    holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                }else {
                    Drawable drawable = NineUtils.getImageFromFile(holder.message.getContext(), bubbleLocalPath);
                    if(drawable != null){
                        holder.message.setBackground(drawable);
                        String bubbleFontColor = UserStorage.getInstance().getBubbleFontColor(bubbleId);
                        if(!TextUtils.isEmpty(bubbleFontColor)) holder.message.setTextColor(Color.parseColor(bubbleFontColor));
                    }else holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
                }
            }else {
                holder.message.setBackgroundResource(R.drawable.rc_ic_bubble_left);
            }
        }

        // 聊天链接添加
        final TextMessageExtra extra = isCanAppendLink(content);
        // content.getContent() is checked for null first, so a message with no body keeps whatever
        // text the recycled view showed before.
        final AutoLinkTextView textView = holder.message;
        if (content.getContent() != null) {
            int length = content.getContent().length(); // 长文本延迟50ms后再设置
            // Bodies longer than 500 characters are set 50 ms later, but only when the view is
            // attached and has a handler. For example, 501 characters on an attached row are
            // posted, while 500 characters, or any length with no handler, are set at once.
            if (view.getHandler() != null && length > 500) {
                view.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reference comparison: if the row was rebound to another message before
                        // the delay ran, this stale update is skipped.
                        if (holder.content != content) return;
                        if (null != extra) { // 替文本设置点击事件
                            // With a valid extra, the text shown is the body plus the appended
                            // clickable link text, not the raw body.
                            holder.message.setText(getClickableSpan(view.getContext(), content.getContent(), extra.getUrlTxt(), extra.getUrlType(), extra.getUrlRedirect()));
                        } else {
                            textView.setText(content.getContent());
                        }
                    }
                }, 50);
            } else {
                if (null != extra) { // 替文本设置点击事件
                    holder.message.setText(getClickableSpan(view.getContext(), content.getContent(), extra.getUrlTxt(), extra.getUrlType(), extra.getUrlRedirect()));
                } else {
                    textView.setText(content.getContent());
                }
            }
        }

        // Installs a fresh link handler on every bind, so it always captures the current row's
        // view and context.
        holder.message.setMovementMethod(new LinkTextViewMovementMethod(new ILinkClickListener() {
            public boolean onLinkClick(String link) {
                boolean listenerNotify = false;
                RongIM.ConversationBehaviorListener listener = RongContext.getInstance().getConversationBehaviorListener();
                if (listener != null) {
                    listenerNotify = listener.onMessageLinkClick(view.getContext(), link);
                }

                // Falls back to built-in handling when no listener is set or the listener returned
                // false.
                if (listener == null || !listenerNotify) {
                    if (link != null) {
                        String str = link.toLowerCase();
                        if (str.startsWith("http") || str.startsWith("https")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("KEY_INTENT_ACTIVITY", link);
                            bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                            Intent intent = new Intent("com.garsatix.manager.intent.action.webview");
                            // Restricting the action intent to this app's package means only its
                            // own activities can receive the link.
                            intent.setPackage(view.getContext().getPackageName());
                            intent.putExtras(bundle);
                            view.getContext().startActivity(intent);
                            // Returning true reports the tap as handled, so the movement method
                            // does not process it further.
                            listenerNotify = true;
                        }
                    }
                }
                return listenerNotify;
            }
        }));
    }

    /**
     * 判断IM聊天内容是否包含跳转内容
     */
    private TextMessageExtra isCanAppendLink(TextMessage content) {
        // Returns null for a null message, an empty extra string, JSON that fails to parse, or an
        // extra missing either urlTxt or urlRedirect. Only a fully usable link extra is returned.
        if (null != content && !TextUtils.isEmpty(content.getExtra())) {
            Gson gson = new Gson();
            TextMessageExtra extra;
            try {
                extra = gson.fromJson(content.getExtra(), TextMessageExtra.class);
            } catch (JsonParseException e) {
                return null;
            }
            // Gson returns null for the JSON literal "null", so the result is checked before its
            // fields are read.
            if (null != extra && !TextUtils.isEmpty(extra.getUrlTxt()) && !TextUtils.isEmpty(extra.getUrlRedirect())) {
                return extra;
            }
        }
        return null;
    }

    // 文本添加点击事件
    private SpannableString getClickableSpan(final Context context, String text, final String urlTxt, final int urlType, final String url) {
        // The link text is appended to the end of the body, so the clickable part always comes
        // last.
        if (!TextUtils.isEmpty(urlTxt)) text += urlTxt;
        SpannableString spanableInfo = new SpannableString(text);// 通用格式
        if (!TextUtils.isEmpty(urlTxt) && !TextUtils.isEmpty(url)) {
            // lastIndexOf finds the appended copy because it is a suffix. For example, "Hi" +
            // "Open" = "HiOpen" gives start 2 and end 6. With "xaa" + "aa" = "xaaaa", it gives 3,
            // not an earlier match.
            int start = text.lastIndexOf(urlTxt);
            int end = text.length();
            // 添加下划线
            UnderlineSpan underlineSpan = new UnderlineSpan();
            // All three spans share the same range and exclusive flags, so text inserted at either
            // edge does not inherit the link styling.
            spanableInfo.setSpan(underlineSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置文本点击监听
            ClickableSpan clickSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    // The click reads the captured type and url, not the holder, so it keeps
                    // working after the row is rebound.
                    progressLinkClick(context, urlType, url);
                }
            };
            spanableInfo.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 设置文字颜色为蓝色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF235FFF"));
            spanableInfo.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanableInfo;
    }

    /**
     * 点击进行网页或者Router路由跳转
     */
    private void progressLinkClick(Context context, int type, String url) {
        // Web links from the extra open HelpWebActivity directly with KEY_TYPE_ACTIVITY 1, while
        // plain text links use the action intent with 0.
        if (type == 0) { // 网页
            Bundle bundle = new Bundle();
            bundle.putString("KEY_INTENT_ACTIVITY", url);
            bundle.putInt("KEY_TYPE_ACTIVITY", 1);
            Intent intent = new Intent(context, HelpWebActivity.class);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else {// Router路由
            // If RouterUtil.checkByEvent returns true, the url goes to
            // RouterEvent.routerOperationByEvent; otherwise it is opened as an activity route.
            if (RouterUtil.checkByEvent(url)) RouterEvent.routerOperationByEvent(url);
            else RouterUtil.openActivityByRouter(context, url);
        }
    }


    /**
     * Always returns null; the context overload below produces the summary.
     */
    public Spannable getContentSummary(TextMessage data) {
        return null;
    }

    public Spannable getContentSummary(Context context, TextMessage data) {
        if (data == null) {
            return null;
        } else {
            String content = data.getContent();
            if (content != null) {
                // Summaries are capped at the first 100 characters. For example, a 250-character
                // body yields 100 characters before passing through AndroidEmoji.ensure.
                if (content.length() > 100) {
                    content = content.substring(0, 100);
                }

                return new SpannableString(AndroidEmoji.ensure(content));
            } else {
                return null;
            }
        }
    }

    /**
     * Per-row cache of the text view and the message last bound to it, kept in the row's tag.
     */
    private static class ViewHolder {
        AutoLinkTextView message;
        TextMessage content;

        private ViewHolder() {
        }
    }

    /**
     * Gson target for the message's extra JSON, filled by matching JSON keys to these field names.
     * A missing urlType key leaves it at 0, which selects the web page branch.
     */
    private static class TextMessageExtra {
        private String headimg;
        private String id;
        private String nickname;
        private int urlType; // 0 网页，其他 Router路由跳转
        private String urlRedirect; // 跳转地址
        private String urlTxt; // 客户端展示的链接文字

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getUrlType() {
            return urlType;
        }

        public void setUrlType(int urlType) {
            this.urlType = urlType;
        }

        public String getUrlRedirect() {
            return urlRedirect;
        }

        public void setUrlRedirect(String urlRedirect) {
            this.urlRedirect = urlRedirect;
        }

        public String getUrlTxt() {
            return urlTxt;
        }

        public void setUrlTxt(String urlTxt) {
            this.urlTxt = urlTxt;
        }
    }
}
