/*
 * Renders a voice message that was blocked as sensitive. It keeps normal voice playback, and a tip
 * line is driven by JSON in the message's extra field. Taps go to the shared AudioPlayManager,
 * which toggles or starts playback. A VoiceMessagePlayListener bound to the message and its
 * ViewHolder receives the start, stop and completion callbacks. Those callbacks redraw the bubble
 * through setLayout, persist the listened status, pause or resume burn-after-reading countdowns
 * and may post an event asking for the next voice message to play. bindView reattaches the
 * listener when a recycled row shows the clip that is currently playing. The long-press dialog
 * offers only deletion.
 */
package com.garsatix.chatim.chat.message;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.picture.ninepath.NineUtils;
import com.garsatix.chatim.R;
import com.garsatix.manager.im.datamanager.bubble.IMBubbleManager;
import com.garsatix.manager.im.message.SensitiveVoiceMessage;
import com.garsatix.manager.router.RouterUtil;
import com.garsatix.manager.web.HelpWebActivity;
import com.melrivel.common.entity.im.BlockMsgBean;

import io.rong.eventbus.EventBus;
import io.rong.imkit.RongIM;
import io.rong.imkit.destruct.DestructManager;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.AudioRecordManager;
import io.rong.imkit.manager.IAudioPlayListener;
import io.rong.imkit.model.Event;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.utilities.OptionsPopupDialog;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import com.garsatix.manager.im.datamanager.bubble.BubbleType;

/**
 * Registers this provider for SensitiveVoiceMessage content, showing read state and portrait with
 * the item centred horizontally.
 */
@ProviderTag(messageContent = SensitiveVoiceMessage.class, showReadState = true, showPortrait = true, centerInHorizontal = true)
public class SensitiveVoiceMessageItemProvider extends IContainerItemProvider.MessageProvider<SensitiveVoiceMessage> {

    private static final String TAG = SensitiveVoiceMessageItemProvider.class.getSimpleName();

    /**
     * Holds the voice bubble image, the two duration labels and the tip view. This same holder
     * object is passed into play listeners so their callbacks redraw the row.
     */
    private static class ViewHolder {
        ImageView imageView;
        TextView rc_left;
        TextView rc_right;
        TextView sensitiveTip;
    }

    /**
     * Uses msg_txt_01 from the extra JSON when it is non-empty, and otherwise returns the fixed
     * blocked-content notice.
     */
    @Override
    public Spannable getContentSummary(SensitiveVoiceMessage data) {
        if (!TextUtils.isEmpty(data.getExtra())){
            BlockMsgBean blockMsgBean = JSONObject.parseObject(data.getExtra(), BlockMsgBean.class);
            if (blockMsgBean != null && !TextUtils.isEmpty(blockMsgBean.getMsg_txt_01())){
                return new SpannableString(blockMsgBean.getMsg_txt_01());
            }
        }
        return new SpannableString("信息中可能包含违规内容，已被屏蔽");
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        // Inflated with a null parent, and the holder is stored in the tag that both onItemClick
        // and bindView cast back.
        View view = LayoutInflater.from(context).inflate(R.layout.item_sensitive_voice_message, null);

        ViewHolder holder = new ViewHolder();
        holder.imageView = (ImageView) view.findViewById(R.id.rc_img);
        holder.rc_left = (TextView) view.findViewById(R.id.rc_left);
        holder.rc_right = (TextView) view.findViewById(R.id.rc_right);
        holder.sensitiveTip = (TextView) view.findViewById(R.id.tv_sensitive_tip);
        view.setTag(holder);

        return view;
    }

    @Override
    public void onItemClick(View view, int position, SensitiveVoiceMessage content, final UIMessage uiMessage) {
        // A null content makes the tap do nothing.
        if (content != null) {
            AsyncBaseLogs.makeELog(getClass(),"onItemClick voice:" + content.getUri());
            ViewHolder holder = (ViewHolder) view.getTag();

            // Any clip that is already playing is stopped first. If it was this message's clip,
            // the tap only stops it, which acts as a play/stop toggle.
            if (AudioPlayManager.getInstance().isPlaying()) {
                Uri uri = AudioPlayManager.getInstance().getPlayingUri();
                AudioPlayManager.getInstance().stopPlay();

                if (uri.equals(content.getUri())) {
                    return;
                }
            }

            // Playback proceeds in normal audio mode or whenever no VoIP call holds the audio.
            // Otherwise a toast reports that the audio is occupied.
            if (AudioPlayManager.getInstance().isInNormalMode(view.getContext()) || !AudioPlayManager.getInstance().isInVOIPMode(view.getContext())) {
                boolean listened = uiMessage.getMessage().getReceivedStatus().isListened();
                // The listened flag is read before playback so it can be passed along, even though
                // onStart then marks the message listened.
                AudioPlayManager.getInstance().startPlay(view.getContext(), content.getUri(), new VoiceMessagePlayListener(view.getContext(), uiMessage, holder, listened));
            } else {
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.rc_voip_occupying), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position, final SensitiveVoiceMessage content, final UIMessage message) {
        // The dialog has one item, so index 0 is the only choice that deletes.
        String[] items = new String[]{view.getContext().getResources().getString(com.melrivel.callkit.R.string.rc_dialog_item_message_delete)};

        OptionsPopupDialog dialog = OptionsPopupDialog.newInstance(view.getContext(), items);
        dialog.setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    // Deletes only this message by id, and passes no callback.
                    RongIM.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                }
            }
        }).show();
    }

    @Override
    public void bindView(View v, int position, SensitiveVoiceMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();

        // continuePlayAudio marks a message queued for continuous playback. It starts here unless
        // its clip is already the playing one, and the listener's onStart then clears the flag and
        // draws the playing state.
        if (message.continuePlayAudio == true) {
            Uri uri = AudioPlayManager.getInstance().getPlayingUri();

            if (uri == null || !uri.equals(content.getUri())) {
                boolean listened = message.getMessage().getReceivedStatus().isListened();
                AudioPlayManager.getInstance().startPlay(v.getContext(), content.getUri(), new VoiceMessagePlayListener(v.getContext(), message, holder, listened));
            }
        } else {
            Uri uri = AudioPlayManager.getInstance().getPlayingUri();
            // The row is showing the clip that is playing now, so it draws the animated state. It
            // also replaces the play listener so later callbacks update this recycled holder
            // rather than the one bound earlier.
            if (uri != null && uri.equals(content.getUri())) {
                setLayout(v.getContext(), holder, message, true);
                boolean listened = message.getMessage().getReceivedStatus().isListened();
                AudioPlayManager.getInstance().setPlayListener(new VoiceMessagePlayListener(v.getContext(), message, holder, listened));
            } else {
                // Not playing, so the static icon is drawn.
                setLayout(v.getContext(), holder, message, false);
            }
        }

        AsyncBaseLogs.makeELog(getClass(),"setBlockMsg1:"+content.getExtra());
        // Resets the tip on every bind, so a recycled row without a usable extra does not keep the
        // previous message's tip.
        holder.sensitiveTip.setText(R.string.im_item_block_message_1);
        if (!TextUtils.isEmpty(content.getExtra())){
            BlockMsgBean blockMsgBean = JSONObject.parseObject(content.getExtra(), BlockMsgBean.class);
            if (blockMsgBean != null && !TextUtils.isEmpty(blockMsgBean.getMsg_txt_01())){
                String msg_text_01 = blockMsgBean.getMsg_txt_01();
                String result_are = "";

                // The clickable suffix is added only when a redirect URL exists and type equals 1.
                if (!TextUtils.isEmpty(blockMsgBean.getUrl_redirect()) && blockMsgBean.getType() == 1){
                    result_are = "点击解除风险";
                }

                // Example: a 12-character msg_txt_01 plus the 6-character suffix gives 18
                // characters, and the span set below covers indices 12 to 18, which is the suffix
                // only.
                SpannableString spannableString = new SpannableString(msg_text_01+result_are);
                AsyncBaseLogs.makeELog(getClass(),"setBlockMsg2:"+spannableString.toString());
                if (!TextUtils.isEmpty(result_are)){
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            // url_type "0" opens HelpWebActivity with the URL in the bundle, and
                            // any other value routes through RouterUtil.
                            if (blockMsgBean.getUrl_type().equals("0")) {
                                Intent intent = new Intent(v.getContext(), HelpWebActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("KEY_INTENT_ACTIVITY", blockMsgBean.getUrl_redirect());
                                bundle.putInt("KEY_TYPE_ACTIVITY", 0);
                                intent.putExtras(bundle);
                                v.getContext().startActivity(intent);
                            } else {
                                RouterUtil.openActivityByRouter(v.getContext(), blockMsgBean.getUrl_redirect());
                            }

                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            ds.setColor(0xff2D62FD);
                            ds.setUnderlineText(false);    //去除超链接的下划线
                        }
                    }, msg_text_01.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // Without LinkMovementMethod the ClickableSpan would not respond to taps.
                holder.sensitiveTip.setMovementMethod(LinkMovementMethod.getInstance());
                holder.sensitiveTip.setText(spannableString);
                // Returning true marks long presses on the tip as handled by the tip view.
                holder.sensitiveTip.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }
        }
    }

    /**
     * Sets the bubble width from the clip duration for every direction. The duration label, the
     * background and the voice icon are set only for messages in the SEND direction.
     */
    private void setLayout(Context context, ViewHolder holder, UIMessage message, boolean isPlaying) {

        SensitiveVoiceMessage voiceMessage = (SensitiveVoiceMessage) message.getContent();

        //最小宽度70dp
        //最大宽度204dp，按语音时长线性增加
        float mDensity = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds the dp-to-pixel result to the nearest pixel.
        int bubbleMinWidth = (int) (70 * mDensity + 0.5f/*四舍五入*/);
        int bubbleMaxWidth = (int) (204 * mDensity + 0.5f/*四舍五入*/);
        int maxLength = AudioRecordManager.getInstance().getMaxVoiceDuration();

        // The per-second step is integer-divided before multiplying. With density 2 the limits are
        // 140 and 408 px. If maxLength were 60, the step would be 268/60 = 4, so a 10-second clip
        // gets 140 + 4 × 10 = 180 px.
        holder.imageView.getLayoutParams().width = bubbleMinWidth + ((bubbleMaxWidth - bubbleMinWidth) / maxLength) * voiceMessage.getDuration();

        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            // Shows the duration followed by a double-quote mark as the seconds sign, in the left
            // label only.
            holder.rc_left.setText(String.format("%s\"", voiceMessage.getDuration()));
            holder.rc_left.setVisibility(View.VISIBLE);
            holder.rc_right.setVisibility(View.GONE);

            holder.imageView.setScaleType(ImageView.ScaleType.FIT_END);
            String bubbleId = IMBubbleManager.getInstance().getBubbleId(message);
            if (!TextUtils.isEmpty(bubbleId)) {
                String localPath = IMBubbleManager.getInstance().getBubbleLocalPath(bubbleId, BubbleType.RIGHT_BUBBLE);
                // No local bubble file yet, so a download is started and the default right bubble
                // is shown until a later bind finds the file.
                if (TextUtils.isEmpty(localPath)) {
                    IMBubbleManager.getInstance().downBubbleByID(bubbleId);
                    holder.imageView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
                } else {
                    Drawable drawable = NineUtils.getImageFromFile(holder.imageView.getContext(), localPath);
                    if (drawable != null) {
                        holder.imageView.setBackground(drawable);
                    } else {
                        holder.imageView.setBackgroundResource(io.rong.imkit.R.drawable.rc_ic_bubble_right);
                    }
                }
            } else {
                holder.imageView.setBackgroundResource(com.melrivel.conversation.R.drawable.rc_ic_bubble_right);
            }

            // A fresh AnimationDrawable is loaded on each call. It is started when playing; when
            // stopped, the static icon is shown instead.
            AnimationDrawable voiceAnimation = (AnimationDrawable) context.getResources().getDrawable(R.drawable.rc_an_voice_sent);

            if (isPlaying) {
                holder.imageView.setImageDrawable(voiceAnimation);
                if (voiceAnimation != null) {
                    voiceAnimation.start();
                }
            } else {
                holder.imageView.setImageDrawable(holder.imageView.getResources().getDrawable(R.drawable.rc_ic_voice_sent));
                if (voiceAnimation != null) {
                    voiceAnimation.stop();
                }
            }
        }
    }

    /**
     * Ties one playback to one UIMessage and ViewHolder, so AudioPlayManager's callbacks redraw
     * that row and update that message's state.
     */
    private class VoiceMessagePlayListener implements IAudioPlayListener {

        private Context context;
        private UIMessage message;
        private ViewHolder holder;
        private boolean listened;

        public VoiceMessagePlayListener(Context context, UIMessage message, ViewHolder holder, boolean listened) {
            this.context = context;
            this.message = message;
            this.holder = holder;
            this.listened = listened;
        }

        @Override
        public void onStart(Uri uri) {
            // Clears the continuous-play flag so a later bindView does not start this clip again.
            message.continuePlayAudio = false;
            message.setListening(true);
            // Marks the message listened in memory and persists the status through RongIMClient,
            // with no callback.
            message.getReceivedStatus().setListened();
            RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);

            setLayout(context, holder, message, true);
            // Announces that this message has been listened to, through the EventBus.
            EventBus.getDefault().post(new Event.AudioListenedEvent(message.getMessage()));

            // For a received burn-after-reading message, the destruct countdown is halted while it
            // plays.
            if (message.getContent().isDestruct() && message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                DestructManager.getInstance().stopDestruct(message.getMessage());
            }
        }

        @Override
        public void onStop(Uri uri) {
            // Acts only while the message content is still a SensitiveVoiceMessage. It resets
            // listening, redraws the static icon and restarts the countdown for received destruct
            // messages.
            if (message.getContent() instanceof SensitiveVoiceMessage) {
                message.setListening(false);
                setLayout(context, holder, message, false);

                if (message.getContent().isDestruct() && message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                    DestructManager.getInstance().startDestruct(message.getMessage());
                }
            }
        }

        @Override
        public void onComplete(Uri uri) {
            // The event carries this message's id, and continuously stays at its default unless
            // the branch below sets it.
            Event.PlayAudioEvent event = Event.PlayAudioEvent.obtain();
            event.messageId = message.getMessageId();

            // Continuous play is considered only for received messages that were being listened
            // to, and is then read from the rc_play_audio_continuous boolean resource. A missing
            // resource just prints the stack trace.
            if (message.isListening() && message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                try {
                    event.continuously = context.getResources().getBoolean(R.bool.rc_play_audio_continuous);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                }
            }

            // The continue-playing event is posted only for messages that are not destruct
            // messages.
            if (event.continuously && !message.getContent().isDestruct()) {
                EventBus.getDefault().post(event);
            }

            // Playback is over, so the message leaves the listening state and the row returns to
            // the static icon.
            message.setListening(false);
            setLayout(context, holder, message, false);

            // Once a received destruct message finishes playing, its countdown restarts.
            if (message.getContent().isDestruct() && message.getMessageDirection().equals(Message.MessageDirection.RECEIVE)) {
                DestructManager.getInstance().startDestruct(message.getMessage());
            }
        }
    }

}
