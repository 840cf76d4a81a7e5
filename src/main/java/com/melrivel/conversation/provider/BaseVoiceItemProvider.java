/*
 * Subclasses say where a clip lives and how long it is, and this class renders and plays the voice
 * message. newView builds a ViewHolder, and bindView and onItemClick read it back from the view
 * tag. setLayout redraws the bubble from the message and a playing flag, and PlayListener calls it
 * on every playback change, so each row follows the one shared AudioPlayManager player. State
 * shared across rows lives on the UIMessage: continuePlayAudio and the listening flag are written
 * by the listener and read by the next bind or by onComplete.
 */
package com.melrivel.conversation.provider;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.baselibrary.picture.ninepath.NineUtils;
import com.garsatix.manager.im.datamanager.bubble.IMBubbleManager;
import com.melrivel.conversation.R;

import io.rong.eventbus.EventBus;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.manager.IAudioPlayListener;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

/**
 * A voice message row, for the voice and the HQ voice provider: a bubble as wide as the clip is
 * long (70 dp to 204 dp), the seconds beside it; a tap plays it or stops it, a received clip that
 * ends while it was listened on starts the next unlistened one.
 */
abstract class BaseVoiceItemProvider<T extends MessageContent> extends IContainerItemProvider.MessageProvider<T> {

    /**
     * Views found once in newView and reused on every bind. img is the bubble; left and right hold
     * the seconds label, and only one of them is shown, depending on direction.
     */
    private static class ViewHolder {
        ImageView img;
        TextView left;
        TextView right;
    }

    /** The clip to play: a local file or a remote address. */
    abstract Uri getVoiceUri(T content);

    /**
     * Clip length in seconds. setLayout uses it capped at the recorder's maximum for the bubble
     * width, and uncapped for the label.
     */
    abstract int getDuration(T content);

    @Override
    public View newView(Context context, ViewGroup group) {
        // The holder stored as the tag here is what bindView and onItemClick cast back; a view
        // from another inflater would fail that cast.
        View view = LayoutInflater.from(context).inflate(R.layout.item_voice_message, null);
        ViewHolder holder = new ViewHolder();
        holder.img = view.findViewById(R.id.rc_img);
        holder.left = view.findViewById(R.id.rc_left);
        holder.right = view.findViewById(R.id.rc_right);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, T content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        Uri voiceUri = getVoiceUri(content);
        Uri playing = AudioPlayManager.getInstance().getPlayingUri();
        // continuePlayAudio marks a row picked to play next. Drawing it is left to
        // PlayListener.onStart, which redraws the row as playing.
        if (message.continuePlayAudio) {
            // chosen for continuous playback: it starts unless it is already playing
            if (playing == null || !playing.equals(voiceUri)) {
                AudioPlayManager.getInstance().startPlay(v.getContext(), voiceUri, new PlayListener(v.getContext(), message, holder));
            }
        } else if (playing != null && playing.equals(voiceUri)) {
            // This row is being rebound while its clip plays. The animated bubble is drawn, and
            // the player's listener is replaced with one holding this holder, so later stop and
            // complete callbacks update the views now on screen.
            setLayout(v.getContext(), holder, message, true);
            AudioPlayManager.getInstance().setPlayListener(new PlayListener(v.getContext(), message, holder));
        } else {
            // Any other row is drawn still, which also replaces an animation left on a recycled
            // view.
            setLayout(v.getContext(), holder, message, false);
        }
    }

    @Override
    public Spannable getContentSummary(T data) {
        // This overload gives no summary; the Context overload below returns the localized voice
        // label.
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, T data) {
        return new SpannableString(context.getString(R.string.rc_message_content_voice));
    }

    @Override
    public void onItemClick(View view, int position, T content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        Uri voiceUri = getVoiceUri(content);
        // Whatever is playing is stopped first. If that was this clip, the tap only stops it, so
        // tapping a playing bubble turns it off.
        if (AudioPlayManager.getInstance().isPlaying()) {
            Uri playing = AudioPlayManager.getInstance().getPlayingUri();
            AudioPlayManager.getInstance().stopPlay();
            if (playing != null && playing.equals(voiceUri)) {
                return;
            }
        }
        // Playback starts unless the device is both out of normal mode and in VOIP mode; in that
        // case a toast is shown instead.
        if (AudioPlayManager.getInstance().isInNormalMode(view.getContext()) || !AudioPlayManager.getInstance().isInVOIPMode(view.getContext())) {
            AudioPlayManager.getInstance().startPlay(view.getContext(), voiceUri, new PlayListener(view.getContext(), message, holder));
        } else {
            Toast.makeText(view.getContext(), view.getContext().getString(R.string.rc_voip_occupying), Toast.LENGTH_SHORT).show();
        }
    }

    private void setLayout(Context context, ViewHolder holder, UIMessage message, boolean isPlaying) {
        T content = (T) message.getContent();
        float density = context.getResources().getDisplayMetrics().density;
        // Bounds in pixels, rounded: with density 2, minWidth is 140 and maxWidth is 408.
        int minWidth = (int) (70 * density + 0.5f);
        int maxWidth = (int) (204 * density + 0.5f);
        int maxLength = AudioRecordManager.getInstance().getMaxVoiceDuration();
        // Capping at the recorder's maximum keeps an over-long clip from growing past maxWidth.
        int duration = Math.min(getDuration(content), maxLength);
        // The step (maxWidth - minWidth) / maxLength is integer-divided before multiplying. With a
        // 268 px spread and maxLength 60 the step is 4, so a 30 second clip gets 140 + 120 = 260
        // px.
        holder.img.getLayoutParams().width = minWidth + (maxWidth - minWidth) / maxLength * duration;
        holder.img.requestLayout();

        // Sent messages put the seconds to the left of the bubble and align the icon to its end;
        // received messages mirror that.
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
        TextView time = send ? holder.left : holder.right;
        // The label uses the uncapped duration followed by a double quote, so a 12 second clip
        // shows as 12".
        time.setText(String.format("%s\"", getDuration(content)));
        time.setVisibility(View.VISIBLE);
        (send ? holder.right : holder.left).setVisibility(View.GONE);
        holder.img.setScaleType(send ? ImageView.ScaleType.FIT_END : ImageView.ScaleType.FIT_START);
        if (send) {
            holder.img.setBackgroundResource(R.drawable.rc_ic_bubble_right);
            // Only sent bubbles can take a custom skin. A local file that decodes becomes the
            // background. With no local path a download is requested and the default stays until a
            // later bind. A path that fails to decode also keeps the default.
            String bubbleId = IMBubbleManager.getInstance().getBubbleId(message);
            if (!TextUtils.isEmpty(bubbleId)) {
                String localPath = IMBubbleManager.getInstance().getBubbleLocalPath(bubbleId, 0);
                Drawable drawable = TextUtils.isEmpty(localPath) ? null : NineUtils.getImageFromFile(context, localPath);
                if (drawable != null) {
                    holder.img.setBackground(drawable);
                } else if (TextUtils.isEmpty(localPath)) {
                    IMBubbleManager.getInstance().downBubbleByID(bubbleId);
                }
            }
        } else {
            holder.img.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        if (isPlaying) {
            // A fresh AnimationDrawable is fetched and started on each playing redraw; the still
            // icon replaces it otherwise.
            AnimationDrawable animation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.rc_an_voice_sent);
            holder.img.setImageDrawable(animation);
            animation.start();
        } else {
            holder.img.setImageResource(R.drawable.rc_ic_voice_sent);
        }
    }

    /**
     * Each listener is bound to one message and one holder. bindView and onItemClick create a new
     * one every time, so callbacks reach the views currently showing that message.
     */
    private class PlayListener implements IAudioPlayListener {
        private final Context context;
        private final UIMessage message;
        private final ViewHolder holder;

        PlayListener(Context context, UIMessage message, ViewHolder holder) {
            this.context = context;
            this.message = message;
            this.holder = holder;
        }

        @Override
        public void onStart(Uri uri) {
            // Clearing continuePlayAudio keeps a later rebind from starting the clip again. The
            // listened status is set on the UIMessage and stored through RongIMClient with no
            // callback, and AudioListenedEvent informs the rest of the kit.
            message.continuePlayAudio = false;
            message.setListening(true);
            message.getReceivedStatus().setListened();
            RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
            setLayout(context, holder, message, true);
            EventBus.getDefault().post(new Event.AudioListenedEvent(message.getMessage()));
        }

        @Override
        public void onStop(Uri uri) {
            // Clearing listening means a stopped clip is no longer treated as being listened to.
            message.setListening(false);
            setLayout(context, holder, message, false);
        }

        @Override
        public void onComplete(Uri uri) {
            // The event names this message. continuously is read from the rc_play_audio_continuous
            // resource only for a received clip still marked listening; a missing resource leaves
            // the value obtain gave it. The event is posted only when continuously is true.
            Event.PlayAudioEvent event = Event.PlayAudioEvent.obtain();
            event.messageId = message.getMessageId();
            if (message.isListening() && message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                try {
                    event.continuously = context.getResources().getBoolean(R.bool.rc_play_audio_continuous);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }
            if (event.continuously) {
                EventBus.getDefault().post(event);
            }
            // Reset only after the event is built, because the check above reads isListening.
            message.setListening(false);
            setLayout(context, holder, message, false);
        }
    }
}
