/*
 * Turns a Rong MessageContent into a short Spannable preview through one static method. Free-text
 * types are cut to 100 characters and passed through AndroidEmoji.ensure, fixed types get a fixed
 * bracketed label, and anything unmatched yields null. The only outside state it reads is the
 * UserStorage singleton, for the current uid and user type.
 */
package com.garsatix.manager.im.content;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.garsatix.manager.im.message.AlertMessage;
import com.garsatix.manager.im.message.BaseInfoRewardMessage;
import com.garsatix.manager.im.message.BlackTipMessage;
import com.garsatix.manager.im.message.BlockReceivedMessage;
import com.garsatix.manager.im.message.FriendMessage;
import com.garsatix.manager.im.message.GiftMessage;
import com.garsatix.manager.im.message.ImgTemplateMessage;
import com.garsatix.manager.im.message.MatchRecommendMessage;
import com.garsatix.manager.im.message.PriceTipMessage;
import com.garsatix.manager.im.message.RealMessage;
import com.garsatix.manager.im.message.SetDataTipMessage;
import com.garsatix.manager.im.message.TemplateMessage;
import com.garsatix.manager.im.message.VideoProMessage;
import com.garsatix.manager.im.message.VideoTipMessage;
import com.garsatix.manager.im.message.VipMessage;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.conversation.ImgTemplateBean;

import io.rong.imkit.emoticon.AndroidEmoji;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

public class ContentSummary {

	/**
	 * Types are tested in one instanceof chain, so the first matching branch decides the result;
	 * null content matches no instanceof test and falls through to the final null.
	 */
	public static Spannable getContentSummary(MessageContent content) {
		if (content instanceof TextMessage) {
			TextMessage textMessage = (TextMessage) content;
			String msg = textMessage.getContent();
			if (msg != null) {
				// Truncation keeps the first 100 chars, e.g. a 150-char message becomes chars
				// 0–99; a null text skips this branch and ends at the final null.
				if (msg.length() > 100) {
					msg = msg.substring(0, 100);
				}
				return new SpannableString(AndroidEmoji.ensure(msg));
			}
		} else if (content instanceof VoiceMessage) {
			return new SpannableString("[语音]");
		} else if (content instanceof ImageMessage) {
			return new SpannableString("[图片]");
		} else if (content instanceof AlertMessage) {
			AlertMessage textMessage = (AlertMessage) content;
			if (content == null) {
				return null;
			}
			// An alert without a sender id gives null, while one with a sender id gives an empty
			// preview rather than null.
			if (textMessage.getUserInfo() == null || textMessage.getUserInfo().getUserId() == null) {
				return null;
			}
			return new SpannableString(AndroidEmoji.ensure(""));
		} else if (content instanceof PriceTipMessage) {
			String msg = ((PriceTipMessage) content).getContent();
			if (msg != null) {
				if (msg.length() > 100) {
					msg = msg.substring(0, 100);
				}
				return new SpannableString(AndroidEmoji.ensure(msg));
			}
		} else if (content instanceof GiftMessage) {
			GiftMessage textMessage = (GiftMessage) content;
			if (textMessage == null) {
				return null;
			}
			String tmp = null;
			String msg = null;
			if (textMessage.getUserInfo() == null || textMessage.getUserInfo().getUserId() == null) {
				return null;
			}
			// Both checks use contains, not a prefix test, and substring(5) always drops the first
			// five characters, which matches the five-letter "user_" and "girl_" prefixes, e.g.
			// "user_123" becomes "123".
			if (textMessage.getUserInfo().getUserId().contains("user_")) {
				tmp = textMessage.getUserInfo().getUserId().substring(5);
			} else if (textMessage.getUserInfo().getUserId().contains("girl_")) {
				tmp = textMessage.getUserInfo().getUserId().substring(5);
			} else {
				tmp = textMessage.getUserInfo().getUserId();
			}
			// The stripped id is compared as a string with the local uid: gifts the current user
			// sent show getContent, received ones show getExtra.
			if (tmp.equals(String.valueOf(UserStorage.getInstance().getUid()))) {
				//自己发送的
				msg = textMessage.getContent();
			} else {
				msg = textMessage.getExtra();
			}
			if (msg != null) {
				if (msg.length() > 100) {
					msg = msg.substring(0, 100);
				}
				return new SpannableString(AndroidEmoji.ensure(msg));
			}
		} else if (content instanceof FriendMessage) {
			FriendMessage message = (FriendMessage) content;
			if (message == null) {
				return null;
			}
			String msg = message.getContent();
			if (msg != null) {
				if (msg.length() > 100) {
					msg = msg.substring(0, 100);
				}
				return new SpannableString(AndroidEmoji.ensure(msg));
			}
		} else if (content instanceof AlertMessage) {
			AlertMessage textMessage = (AlertMessage) content;
			if (textMessage == null) {
				return null;
			}
			String msg = null;
			if (textMessage.getUserInfo() == null || textMessage.getUserInfo().getUserId() == null) {
				return null;
			}
			msg = "";
			return new SpannableString(AndroidEmoji.ensure(msg));
		} else if (content instanceof BlackTipMessage) {
			return new SpannableString("[提示]");
		} else if (content instanceof MatchRecommendMessage) {
			return new SpannableString("你们刚刚相亲过，来主动认识下吧！");
		} else if (content instanceof TemplateMessage) {
			return new SpannableString("[认证通知]");
		} else if (content instanceof ImgTemplateMessage) {
			ImgTemplateBean imgTemplateBean = null;
			// The extra is parsed as JSON into ImgTemplateBean; Gson throws on malformed JSON and
			// nothing here catches it.
			if (null != content && null != ((ImgTemplateMessage) content).getExtra()) {
				imgTemplateBean = new Gson().fromJson(((ImgTemplateMessage) content).getExtra(), ImgTemplateBean.class);
			}

			// A missing bean or empty title falls back to the fixed activity label below.
			if (null != imgTemplateBean && !TextUtils.isEmpty(imgTemplateBean.getTitle())) {
				String title = imgTemplateBean.getTitle();
				if (title.length() > 100) {
					title = title.substring(0, 100);
				}
				return new SpannableString(AndroidEmoji.ensure(title));
			}
			return new SpannableString("[活动通知]");
		} else if (content instanceof VipMessage) {
			return new SpannableString("[VIP通知消息]");
		} else if (content instanceof VideoProMessage) {
			return new SpannableString("[视频聊]");
		} else if (content instanceof RealMessage) {
			return new SpannableString("[认证提示]");
		} else if (content instanceof BaseInfoRewardMessage) {
			String msg = ((BaseInfoRewardMessage) content).getContent();
			if (msg != null) {
				if (msg.length() > 100) {
					msg = msg.substring(0, 100);
				}
				return new SpannableString(AndroidEmoji.ensure(msg));
			}
		} else if (content instanceof VideoTipMessage) {
			// The same message type shows different text depending on whether the current user is
			// MARK_USER.
			if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
				return new SpannableString("邀请对方通话");
			} else {
				return new SpannableString("发起通话更易脱单！");
			}
		} else if (content instanceof SetDataTipMessage) {
			return new SpannableString("[完善信息]");
		} else if (content instanceof BlockReceivedMessage) {
			return new SpannableString("[违规消息]");
		}
		// Reached for null content, unlisted types, and text-bearing types whose text was null.
		return null;
	}

}
