/*
 * Binds one chat-screen message row. convert first sets the guard, lover and level badges from the
 * item's guard bean, then loads the avatar and avatar frame, then builds the message text; taps on
 * the badge strip, the avatar and the text spans go to the listener returned by
 * getMatchMessageProvider. refreshContent chooses a render method from the message type. Most
 * render methods build one string: the sender name, a three-space gap, a "v " pair for VIP
 * senders, then the body. Colour spans, clickable spans and icon spans are then placed at offsets
 * counted from that layout. The nameView field is set in refreshContent and read by every render
 * method, and frame animations share borderMap and svgaImageViewList across rows.
 */
package com.melrivel.match.livekit.common.component.screen.provides;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.GlideUtils;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.util.StringUtils;
import com.android.baselibrary.widget.common.WrapContentLinearLayoutManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.common.AppCommon;
import com.melrivel.gifts.message.GiftSendBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.screen.ui.MatchScreenBorderView;
import com.melrivel.match.livekit.common.component.screen.widget.ClickableImageSpan;
import com.melrivel.match.livekit.common.component.screen.widget.ClickableMovementMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;
import com.melrivel.match.livekit.mode.video.cmd.VideoMessageType;
import com.melrivel.match.livekit.mode.audio.cmd.AudioMessageType;

/**
 * Builds on MatchBaseMessageProvider, whose convert runs first and which supplies getContext and
 * getMatchMessageProvider. The fields below hold state for every row this instance binds, not for
 * a single row.
 */
public class MatchMessageNomalProvider extends MatchBaseMessageProvider{
    /**
     * Text view of the row currently being bound. refreshContent overwrites it on each bind, and
     * the render and insert methods read it, so it is only meaningful during the bind that set it.
     */
    private TextView nameView;
    private RecyclerView mRecycle;
    private WrapContentLinearLayoutManager manager;
    /**
     * The gap after the name, or after the name-and-age prefix in join rows. The insert methods
     * draw the gender icon over its middle space at prefix length + 1. With name "Amy", indices 3
     * to 5 are spaces and the icon covers index 4.
     */
    private String spaceStr = "   ";//用来计算sapce占位
    /**
     * Appended right after spaceStr only when checkVip is true. Its "v" sits at prefix length + 3
     * and is covered by the VIP icon; for "Amy" that is index 6, with the space after it at index
     * 7.
     */
    private String vipStr = "v ";//用来计算vip占位
    /**
     * SVGA frame entities handed to MatchScreenBorderView.showInfo and playAnimation for every
     * row. It lives as long as this provider and is emptied only by onRecycle.
     */
    private HashMap<String, SVGAVideoEntity> borderMap = new HashMap<>();
    /**
     * SVGA views registered by onViewAttachedToWindow, with no duplicates, so that onRecycle can
     * stop each of them.
     */
    private List<SVGAImageView> svgaImageViewList = new ArrayList<>();
    private SVGAParser parser;
    /**
     * Passes the context and listener to the base class and builds an SVGAParser from the same
     * context.
     */
    public MatchMessageNomalProvider(Context context,IMatchMessageProvider matchListener) {
        super(context,matchListener);
        parser = new SVGAParser(context);
    }

    /**
     * Stores the list and its layout manager. The cast throws ClassCastException unless the
     * RecyclerView already holds a WrapContentLinearLayoutManager, so call this only after the
     * manager has been set on the list.
     */
    public void setmRecycle(RecyclerView recycle) {
        mRecycle = recycle;
        manager = (WrapContentLinearLayoutManager) mRecycle.getLayoutManager();
    }

    /**
     * Binds in a fixed order: base binding, then badge visibilities, then the level badge margin,
     * then avatar, frame and text. Every branch below gives each badge an explicit visibility.
     * This matters because RecyclerView reuses row views and would otherwise keep the previous
     * item's badges.
     */
    @Override
    public void convert(BaseViewHolder helper,final CallMsgCmdBean item) {
        super.convert(helper, item);
        LinearLayout tipView = helper.getView(R.id.match_chat_tip_view);
        TextView guardView = helper.getView(R.id.match_chat_guard_view);
        FrameLayout guardBack = helper.getView(R.id.match_chat_guard_back);
        FrameLayout loverBack = helper.getView(R.id.match_chat_lover_back);
        TextView loverView = helper.getView(R.id.match_chat_lover_view);
        TextView levelView = helper.getView(R.id.match_chat_level_view);
        // With a guard bean, ids that start with "user_" take the badge name from getGirl_name and
        // all other ids take it from getUser_name. The two branches are otherwise identical.
        // Without a guard bean, all three badges are hidden in the else branch at the end.
        if (item.getGuardBean() != null) {
            //守护标签
            if (item.getUserId().startsWith("user_")) {
                // The guard badge needs a non-empty name. isHiddenGuard then hides the badge
                // container only, so its text is still written and reappears if a later bind makes
                // the container visible.
                if (item.getGuardBean().getGirl_name() != null && item.getGuardBean().getGirl_name().length() > 0) {
                    if (item.getGuardBean().isHiddenGuard()) {
                        guardBack.setVisibility(View.GONE);
                    } else {
                        guardBack.setVisibility(View.VISIBLE);
                    }
                    // When the lover badge will also be shown, the guard name goes through
                    // getShortName. For example, "Alexandra" becomes "Ale..." while "Bo" stays as
                    // is.
                    if (item.getGuardBean().getLover() != null) {
                        guardView.setText(getShortName(item.getGuardBean().getGirl_name()));
                    } else {
                        guardView.setText(item.getGuardBean().getGirl_name());
                    }
                } else {
                    guardBack.setVisibility(View.GONE);
                }
                //情侣标签
                if (item.getGuardBean().getLover() != null) {
                    loverBack.setVisibility(View.VISIBLE);
                    // The lover name is shortened only when the guard name is non-empty. This
                    // mirrors the guard-side rule, and it applies even when isHiddenGuard has
                    // hidden the guard badge.
                    if (item.getGuardBean().getGirl_name() != null && item.getGuardBean().getGirl_name().length() > 0) {
                        loverView.setText(getShortName(item.getGuardBean().getLover().getName()));
                    } else {
                        loverView.setText(item.getGuardBean().getLover().getName());
                    }
                } else {
                    loverBack.setVisibility(View.GONE);
                }
            } else {
                if (item.getGuardBean().getUser_name() != null && item.getGuardBean().getUser_name().length() > 0) {
                    if (item.getGuardBean().isHiddenGuard()) {
                        guardBack.setVisibility(View.GONE);
                    } else {
                        guardBack.setVisibility(View.VISIBLE);
                    }
                    if (item.getGuardBean().getLover() != null) {
                        guardView.setText(getShortName(item.getGuardBean().getUser_name()));
                    } else {
                        guardView.setText(item.getGuardBean().getUser_name());
                    }
                } else {
                    guardBack.setVisibility(View.GONE);
                }
                //情侣标签
                if (item.getGuardBean().getLover() != null) {
                    loverBack.setVisibility(View.VISIBLE);
                    if (item.getGuardBean().getUser_name() != null && item.getGuardBean().getUser_name().length() > 0) {
                        loverView.setText(getShortName(item.getGuardBean().getLover().getName()));
                    } else {
                        loverView.setText(item.getGuardBean().getLover().getName());
                    }
                } else {
                    loverBack.setVisibility(View.GONE);
                }
            }
            // A level of -1 hides the level badge. Any other value, including 0 or a negative
            // other than -1, is shown as "LV " plus the number; for example, 3 gives "LV 3".
            if (item.getGuardBean().getLevel() != -1) {
                levelView.setText("LV " + item.getGuardBean().getLevel());
                levelView.setVisibility(View.VISIBLE);
            } else {
                levelView.setVisibility(View.GONE);
            }
        } else {
            levelView.setVisibility(View.GONE);
            guardBack.setVisibility(View.GONE);
            loverBack.setVisibility(View.GONE);
        }
        // Read only after all visibilities above are final. When true, refreshContent moves the
        // text below the badge strip instead of keeping it on the same line.
        boolean needTopSpace = guardBack.getVisibility() == View.VISIBLE || loverBack.getVisibility() == View.VISIBLE;
        int paddingTop = 0;
        // The first-line indent is 44dp only when the level badge is the sole visible badge. For
        // example, no guard, no lover and level 2 gives 44dp. Any visible guard or lover badge, or
        // a missing level, gives 0. The value reaches the render methods as firstLeftPadding.
        if (levelView.getVisibility() == View.VISIBLE && !needTopSpace) {
            paddingTop = ScreenUtils.dip2px(getContext(), 44);
        }
        // The cast assumes the level badge sits in a LinearLayout. Its top margin is 6dp when the
        // 44dp indent is in use and 5dp otherwise, set on the existing params object.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) levelView.getLayoutParams();
        if (paddingTop == 0) {
            params.topMargin = ScreenUtils.dip2px(getContext(), 5);
        } else {
            params.topMargin = ScreenUtils.dip2px(getContext(), 6);
        }


        // refreshContent must come last. It consumes needTopSpace and paddingTop, and for
        // connection-state rows it hides the frame that refreshBorder may just have shown.
        refreshHead(helper, item);
        refreshBorder(helper, item);
        refreshContent(helper, item, needTopSpace, paddingTop);

        // A tap on the badge strip opens this item's user card through the listener. The tap is
        // dropped when AppCommon.isFastDoubleNewClick(view id, 500) returns true or no listener is
        // set. A new listener capturing the current item replaces the old one on each bind.
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppCommon.isFastDoubleNewClick(v.getId(), 500)) {
                    return;
                }
                if (getMatchMessageProvider() != null) {
                    getMatchMessageProvider().onClickUserCardInfo(item);
                }
            }
        });
    }

    /**
     * Returns "" for null or empty input. Names of up to three characters are returned unchanged.
     * Longer names keep their first three UTF-16 chars plus "...", so "Alexander" becomes
     * "Ale...".
     */
    private String getShortName(String name) {
        if (TextUtils.isEmpty(name)) return "";
        if (name.length() > 3) {
            name = name.substring(0, 3) + "...";
        }
        return name;
    }

    /**
     * A non-null head URL goes to GlideUtils with the default avatar resource passed for both
     * trailing arguments. A null URL sets that resource directly. An empty string is not caught
     * here and still goes to GlideUtils.
     */
    private void refreshHead(BaseViewHolder helper, final CallMsgCmdBean item) {
        RoundedImageView headView = helper.getView(R.id.match_chat_item_image_view);
        if (item.getUserHead() != null) {
            GlideUtils.getInstance().LoadContextBitmap(getContext(), item.getUserHead(), headView,
                    R.mipmap.touxiang2, R.mipmap.touxiang2);
        } else {
            headView.setImageResource(R.mipmap.touxiang2);
        }
        // A plain tap on the avatar opens the user card. Unlike the badge strip and the spans, it
        // has no repeat-click check.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getMatchMessageProvider() != null) {
                    getMatchMessageProvider().onClickUserCardInfo(item);
                }
            }
        });
        // Returning true consumes the long press, so Android does not also deliver the click
        // handled by the listener above.
        headView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (getMatchMessageProvider() != null) {
                    getMatchMessageProvider().onLongClickUserCardInfo(item);
                }
                return true;
            }
        });
    }

    //刷新头像挂件
    private void refreshBorder(BaseViewHolder helper, CallMsgCmdBean bean) {
        MatchScreenBorderView borderView = helper.getView(R.id.match_chat_item_border);
        // The frame view is shown only when avatar_border has a non-empty still image or SVGA
        // source, after showInfo has refreshed it.
        if (bean.getGuardBean() != null && bean.getGuardBean().getAvatar_border() != null) {
            if (!TextUtils.isEmpty(bean.getGuardBean().getAvatar_border().getBorder_img()) ||
                    !TextUtils.isEmpty(bean.getGuardBean().getAvatar_border().getBorder_img_svg())) {
                // showInfo receives the shared borderMap, so this row's frame view works on the
                // same entity cache as every other row bound by this provider.
                borderView.showInfo(bean, borderMap);
                borderView.setVisibility(View.VISIBLE);
            } else {
                borderView.setVisibility(View.GONE);
            }
        } else {
            borderView.setVisibility(View.GONE);
        }
    }

    /**
     * Adds the row's SVGAImageView to svgaImageViewList if it is not already there, then starts
     * the frame animation from borderMap. This lets a frame stopped on detach play again when the
     * row comes back on screen.
     */
    public void onViewAttachedToWindow(BaseViewHolder helper) {
        MatchScreenBorderView borderView = helper.getView(R.id.match_chat_item_border);
        if (borderView != null) {
            // contains is a linear scan. It keeps a reused row from being listed twice when it is
            // attached again.
            if(!svgaImageViewList.contains(borderView.getSVGAImageView()))
                svgaImageViewList.add(borderView.getSVGAImageView());
            borderView.playAnimation(borderMap);
        }
    }

    /**
     * Stops the frame animation as the row leaves the window. The view stays in svgaImageViewList
     * until onRecycle clears it.
     */
    public void onViewDetachedFromWindow(BaseViewHolder helper) {
        MatchScreenBorderView borderView = helper.getView(R.id.match_chat_item_border);
        if (borderView != null) {
            borderView.stopAnimation();
        }
    }

    /**
     * newLine is needTopSpace and firstLeftPadding is the first-line indent from convert. The
     * BELOW rule is removed explicitly in the else branch because a reused view's params may still
     * carry it from an earlier bind.
     */
    private void refreshContent(BaseViewHolder helper, final CallMsgCmdBean item, boolean newLine, int firstLeftPadding) {
        nameView = helper.getView(R.id.match_chat_name_view);
        // The render methods attach ClickableSpan and ClickableImageSpan handlers (name,
        // red-packet owner, gender, VIP and agree icons). A TextView delivers span clicks only
        // through its movement method, so this is installed before any render runs.
        nameView.setMovementMethod(ClickableMovementMethod.getInstance());
        RelativeLayout.LayoutParams nameParams = (RelativeLayout.LayoutParams) nameView.getLayoutParams();
        //有标签时内容显示在标签下方
        if (newLine) {
            nameParams.addRule(RelativeLayout.BELOW, R.id.match_chat_tip_view);
        } else {
            nameParams.removeRule(RelativeLayout.BELOW);
        }
        // The first test routes types 1 and 131 to the join renderer, and the remaining tests
        // compare against message-type constants. Connection-state rows are the only ones given
        // the holder, because they hide other views. Every renderer writes into the nameView field
        // set above.
        if (item.getType() == 1 ||
                item.getType() == 131) {
            //进入房间信息
            renderJumpMessage(item, firstLeftPadding);
        } else if (item.getType() == AudioMessageType.AUDIO_MSG_APPLAY) {
            //申请上麦
            renderApplyMessage(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_SEND_CMD) {
            //发言
            renderSendMessage(item, firstLeftPadding);
        } else if (item.getType() == VideoMessageType.VIDEO_MSG_WELCOME) {
            //欢迎进入房间
            renderWelMessage(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD) {
            //添加进组队房间
            renderAddGroupMessage(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_GIFT_CMD) {
            //送礼物
            renderGiftMessage(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_OTHER_GIFT_CMD) {
            //跨房送礼物
            renderOtherGiftMessage(item, firstLeftPadding);
        } else if (item.getType() == VideoMessageType.VIDEO_MSG_AUDIENCE_ON_WHEAT) {
            //上麦了
            renderOnWheatMessage(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD) {
            //点赞
            renderZanMessage(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_OTHER_ZAN_CMD) {
            //跨房点赞
            renderOtherZanMessage(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_CONNECTING_RTM_CMD) {
            //直播服务连接状态
            renderRtmState(helper, item);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_ADD_MUSIC) {
            //点歌
            renderAddMusic(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_REMOVE_MUSIC_SELF) {
            //取消自己的歌
            renderRemoveMusicSelf(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_REMOVE_MUSIC_MASTER) {
            //麦主删除
            renderRemoveMusicMaster(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_GROUP_SENIOR) {
            //组队界面内更换段位
            renderGroupSenior(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_SHARE_EARN) {
            //邀请分享赚钱
            renderShareEarnMessage(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_SEND_RED_PACKET) {
            //发送红包
            renderSendRedPacketMessage(item, firstLeftPadding);
        } else if (item.getType() == CallBaseMessageCmd.CALL_MSG_REWARD_RED_PACKET) {
            //领取红包
            renderRewardRedPacketMessage(item, firstLeftPadding);
        } else {
            // Any type not matched above gets this fixed fallback text. Because setText receives a
            // plain string, the spans and indent from a previous bind on this view are dropped.
            nameView.setText("未知内容");
        }
    }

    /**
     * Connection-state rows show a single status line. The avatar, frame and badge strip are
     * hidden, and the colour is set on the whole view instead of through spans.
     */
    private void renderRtmState(BaseViewHolder helper, CallMsgCmdBean item) {
        RoundedImageView headView = helper.getView(R.id.match_chat_item_image_view);
        MatchScreenBorderView borderView = helper.getView(R.id.match_chat_item_border);
        LinearLayout tipView = helper.getView(R.id.match_chat_tip_view);
        headView.setVisibility(View.GONE);
        borderView.setVisibility(View.GONE);
        tipView.setVisibility(View.GONE);
        nameView.setTextColor(Color.parseColor("#B3FFFFFF"));
        // An extra of exactly "0" selects the connecting text; any other value selects the
        // connected text.
        if (item.getExtra().equals("0")) {
            nameView.setText("正在连接直播服务...");
        } else {
            nameView.setText("成功连接直播服务");
        }
    }

    //点歌
    private void renderAddMusic(final CallMsgCmdBean item, final int firstLeftPadding) {
        // Builds "name + gap [+ v ] + 点了一首《song》". For non-VIP "Amy", the name colour and
        // clickable name span cover indices 0 to 3 (the name and the first gap space). The white
        // span runs from 4 to the end, and insertSexImg then draws the gender icon over index 4.
        nameView.setMovementMethod(ClickableMovementMethod.getInstance());
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + "点了一首《" + item.getMusicName() + "》";
        } else {
            nameStr = item.getUserName() + spaceStr + "点了一首《" + item.getMusicName() + "》";
        }
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            // The margin span covers the whole string. It reports firstLeftPadding for the first
            // line of the paragraph and 0 for wrapped lines. drawLeadingMargin paints nothing, so
            // the span only reserves space, and a padding of 0 leaves the text unindented.
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        // Both spans end at name length + 1, one character past the name. getNameSpan also
        // repaints its range in updateDrawState with a fixed colour and no underline.
        spannableString.setSpan(nameSpan, 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        ForegroundColorSpan contentSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(contentSpan, item.getUserName().length() + 1, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //删除自己的歌
    private void renderRemoveMusicSelf(final CallMsgCmdBean item, final int firstLeftPadding) {
        // Same span layout as renderAddMusic, with only the verb text changed. Any change to the
        // prefix must be mirrored in the offsets of both methods and of insertSexImg.
        nameView.setMovementMethod(ClickableMovementMethod.getInstance());
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + "取消点歌《" + item.getMusicName() + "》";
        } else {
            nameStr = item.getUserName() + spaceStr + "取消点歌《" + item.getMusicName() + "》";
        }
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(nameSpan, 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        ForegroundColorSpan contentSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(contentSpan, item.getUserName().length() + 1, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //麦主删除歌
    private void renderRemoveMusicMaster(final CallMsgCmdBean item, final int firstLeftPadding) {
        // The text names the sender and also getMusicUser, whose song is cancelled. Only the
        // sender's name is coloured and clickable; the getMusicUser name falls inside the white
        // content span.
        nameView.setMovementMethod(ClickableMovementMethod.getInstance());
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + "取消" + item.getMusicUser() + "点的《" + item.getMusicName() + "》";
        } else {
            nameStr = item.getUserName() + spaceStr + "取消" + item.getMusicUser() + "点的《" + item.getMusicName() + "》";
        }
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(nameSpan, 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        ForegroundColorSpan contentSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(contentSpan, item.getUserName().length() + 1, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //组队界面内更换段位
    private void renderGroupSenior(final CallMsgCmdBean item, final int firstLeftPadding) {
        // The message follows the gap and optional "v " directly, with no colon. The white content
        // span therefore starts at name length + 1 and also covers the placeholders under the
        // icons.
        nameView.setMovementMethod(ClickableMovementMethod.getInstance());
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + item.getMessage();
        } else {
            nameStr = item.getUserName() + spaceStr + item.getMessage();
        }
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(nameSpan, 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        ForegroundColorSpan contentSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(contentSpan, item.getUserName().length() + 1, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //进入房间
    private void renderJumpMessage(final CallMsgCmdBean item, final int firstLeftPadding) {
        // ageLength is the length of the name-and-age prefix. It sets the colour split and is
        // passed to insertJoinSexImg in place of the bare name length, so the icons land inside
        // the gap that follows the prefix.
        int ageLength;
        String inRoomStr;
        if (item.getItemType() == 131) {//直播间
            inRoomStr = "进入直播间";
        } else {//相亲房间
            inRoomStr = "进入相亲房间";
        }
        String nameStr;
        if (StringUtils.isNotEmpty(item.getSendArea())) {
            if (checkVip(item)) {
                // The +3 counts "(", "|" and ")". For name "Amy", area "SH" and age 25, the prefix
                // "Amy(SH|25)" has length 3 + 2 + 2 + 3 = 10. The gender icon lands on index 11
                // and a VIP icon on index 13.
                nameStr = item.getUserName() + "(" + item.getSendArea() + "|" + item.getSendAge() + ")" + spaceStr + vipStr + inRoomStr;
                ageLength = item.getUserName().length() + String.valueOf(item.getSendAge()).length() + item.getSendArea().length() + 3;
            } else {
                nameStr = item.getUserName() + "(" + item.getSendArea() + "|" + item.getSendAge() + ")" + spaceStr + inRoomStr;
                ageLength = item.getUserName().length() + String.valueOf(item.getSendAge()).length() + item.getSendArea().length() + 3;
            }
        } else {
            if (checkVip(item)) {
                nameStr = item.getUserName() + "(" + item.getSendAge() + ")" + spaceStr + vipStr + inRoomStr;
                // Without an area, the +2 counts only the parentheses. For example, "Amy(25)"
                // gives 3 + 2 + 2 = 7.
                ageLength = item.getUserName().length() + String.valueOf(item.getSendAge()).length() + 2;
            } else {
                nameStr = item.getUserName() + "(" + item.getSendAge() + ")" + spaceStr + inRoomStr;
                ageLength = item.getUserName().length() + String.valueOf(item.getSendAge()).length() + 2;
            }
        }
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        // The name colour covers the whole prefix plus the first gap space, 0 to ageLength + 1.
        // The clickable span stops at name length + 1, so in "Amy(SH|25)" only indices 0 to 3
        // respond to taps.
        spannableString.setSpan(nameSpan, 0, ageLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        ForegroundColorSpan contentSpan = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(contentSpan, ageLength + 1, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertJoinSexImg(ageLength, item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //申请上麦
    private void renderApplyMessage(final CallMsgCmdBean item, final int firstLeftPadding) {
        // The five trailing spaces leave a last character for insertDigressSexImage to cover with
        // the agree icon. For non-VIP "Amy" the text length is 3 + 3 + 4 + 5 = 15, so the icon
        // sits on index 14; a VIP sender shifts it to 16.
        nameView.setMovementMethod(ClickableMovementMethod.getInstance());
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + "申请上麦     ";
        } else {
            nameStr = item.getUserName() + spaceStr + "申请上麦     ";
        }
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(nameSpan, 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        ForegroundColorSpan contentSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(contentSpan, item.getUserName().length() + 1, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertSexImg(item, spannableString);
        //同意
        insertDigressSexImage(spannableString, nameStr.length(), item);
        //显示内容
        nameView.setText(spannableString);
    }

    //发言
    private void renderSendMessage(final CallMsgCmdBean item, int firstLeftPadding) {
        // sendLength marks the end of the prefix: name, gap, optional "v ", then ": ". The prefix
        // takes the name colour and the rest takes message colour. For VIP "Amy", sendLength is 3
        // + 3 + 2 + 2 = 10.
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }
        int sendLength = nameStr.length();
        if(TextUtils.isEmpty(item.getReplyUserId())){
            nameStr = nameStr + item.getMessage();
        }else if (item.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            if (!TextUtils.isEmpty(item.getMessage()) && !TextUtils.isEmpty(item.getReplyUserName())) {
                nameStr = nameStr + item.getMessage().replace(item.getReplyUserName(), "我");
            } else {
                nameStr = nameStr + item.getMessage();
            }
        } else {
            nameStr = nameStr + item.getMessage();
        }
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(nameSpan, 0, sendLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The name colour runs to sendLength, so the gap, "v " and ": " share it. The clickable
        // span stops at name length + 1, so only the name and the first space respond to taps.
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        if (!TextUtils.isEmpty(item.getReplyUserId()) && item.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            //相亲大厅发言艾特染色
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFC209"));
            // Replies addressed to the current user get the highlight colour over the whole
            // message part. Every other message, including one with no reply id, gets white.
            spannableString.setSpan(textSpan, sendLength, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
            spannableString.setSpan(textSpan, sendLength, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //性别图标
        insertSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //分享赚钱
    private void renderShareEarnMessage(final CallMsgCmdBean item, int firstLeftPadding) {
        // Same text and reply handling as renderSendMessage. Only the prefix colour differs
        // (#BFFFFFFF), and getNameSpan still repaints the name range in its own colour.
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }
        int sendLength = nameStr.length();
        if(TextUtils.isEmpty(item.getReplyUserId())){
            nameStr = nameStr + item.getMessage();
        }else if (item.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            if (!TextUtils.isEmpty(item.getMessage()) && !TextUtils.isEmpty(item.getReplyUserName())) {
                nameStr = nameStr + item.getMessage().replace(item.getReplyUserName(),"我");
            } else {
                nameStr = nameStr + item.getMessage();
            }
        } else {
            nameStr = nameStr + item.getMessage();
        }
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#BFFFFFFF"));
        spannableString.setSpan(nameSpan, 0, sendLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        if (!TextUtils.isEmpty(item.getReplyUserId()) && item.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            //相亲大厅发言艾特染色
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFC209"));
            spannableString.setSpan(textSpan, sendLength, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
            spannableString.setSpan(textSpan, sendLength, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //性别图标
        insertSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //发送红包
    private void renderSendRedPacketMessage(final CallMsgCmdBean item, int firstLeftPadding) {
        // The fixed body ends in one placeholder letter, which insertRedPacketImg covers with the
        // red-packet icon. The reply-highlight check still applies to the body here even though
        // the body text does not use the reply fields.
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }
        // For non-VIP "Amy", sendLength is 3 + 3 + 2 = 8. The body adds 8 characters, so the
        // string length is 16 and the icon covers index 15.
        int sendLength = nameStr.length();
        nameStr = nameStr + "发送了一个红包R";
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#BFFFFFFF"));
        spannableString.setSpan(nameSpan, 0, sendLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        if (!TextUtils.isEmpty(item.getReplyUserId()) && item.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            //相亲大厅发言艾特染色
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFC209"));
            spannableString.setSpan(textSpan, sendLength, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
            spannableString.setSpan(textSpan, sendLength, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //性别图标
        insertSexImg(item, spannableString);
        //红包图标，替换末尾的占位字符
        insertRedPacketImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //领取红包
    private void renderRewardRedPacketMessage(final CallMsgCmdBean item, int firstLeftPadding) {
        // Three offsets are taken while the string grows: sendLength after the prefix,
        // redNameLength where the red-packet owner's name starts, and goldLength where the coin
        // amount starts. Each must be read before the next piece is appended.
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }
        int sendLength = nameStr.length();
        nameStr = nameStr + "抢到了 ";
        // For non-VIP "Amy", owner "Bo" and score 50: sendLength is 8. "抢到了 " adds 4, so
        // redNameLength is 12. "Bo 红包中的" adds 7, so goldLength is 19, and "50个金币！" runs from 19 to
        // 25.
        int redNameLength = nameStr.length();
        nameStr = nameStr + item.getRedUserName() + " 红包中的";
        int goldLength = nameStr.length();
        nameStr = nameStr + item.getRedScore() + "个金币！";
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#BFFFFFFF"));
        spannableString.setSpan(nameSpan, 0, sendLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        if (!TextUtils.isEmpty(item.getReplyUserId()) && item.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
            //相亲大厅发言艾特染色
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFC209"));
            spannableString.setSpan(textSpan, sendLength, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
            spannableString.setSpan(textSpan, sendLength, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //红包发送人名字点击
        spannableString.setSpan(getRedNameSpan(item), redNameLength, redNameLength + item.getRedUserName().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        //区间染色
        ForegroundColorSpan goldSpan = new ForegroundColorSpan(Color.parseColor("#FFFFC209"));
        // Recolours the coin part on top of the content colour set just before it. Because it is
        // added after the content span, it must keep its place after that block.
        spannableString.setSpan(goldSpan, goldLength, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //欢迎进入房间
    private void renderWelMessage(final CallMsgCmdBean item, int firstLeftPadding) {
        // Welcome rows colour everything up to and including ": " (welLength) as the name. The
        // free-form message after it is white.
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }
        int welLength = nameStr.length();
        nameStr = nameStr + item.getMessage();
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(nameSpan, 0, welLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFFFF"));
        spannableString.setSpan(textSpan, welLength, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //添加组队房间
    private void renderAddGroupMessage(final CallMsgCmdBean item, int firstLeftPadding) {
        // Same layout as renderWelMessage. The message colour string has no alpha digits, which
        // Color.parseColor reads as fully opaque.
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }
        int addLength = nameStr.length();
        nameStr = nameStr + item.getMessage();
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(nameSpan, 0, addLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        ForegroundColorSpan textSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
        spannableString.setSpan(textSpan, addLength, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //送礼物
    private void renderGiftMessage(final CallMsgCmdBean item, int firstLeftPadding) {
        // extra holds the gift as JSON and is parsed into a GiftSendBean with a fresh Gson on each
        // bind. After the prefix come "送给 " (3 chars, hence the + 3 offsets), the receiver name
        // with a trailing space, the count plus "个" plus the gift name, and then the blind-box
        // source if there is one.
        GiftSendBean giftBean = new Gson().fromJson(item.getExtra(), GiftSendBean.class);
        String nameStr;
        String isBlindStr = "";
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }
        int sendLength = nameStr.length();
        String toUserName = giftBean.getReceiverName() + " ";
        String giftName = giftBean.getGiftCount() + "个" + giftBean.getGiftName();
        //是否是盲盒礼物
        if (giftBean.isBlind()) {
            isBlindStr = " 来自" + giftBean.getBlindName();
        }
        nameStr = nameStr + "送给 " + toUserName + giftName + isBlindStr;
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {

            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(nameSpan, 0, sendLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //送给染色
        ForegroundColorSpan giftTxtSpan = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        // For VIP "Amy" (sendLength 10), receiver "Bo" and 2 "Rose": "送给 " covers 10 to 12, "Bo "
        // covers 13 to 15, "2个Rose" covers 16 to 21, and a blind source would start at 22.
        spannableString.setSpan(giftTxtSpan, sendLength, sendLength + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //送给名字染色
        ForegroundColorSpan giftNameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(giftNameSpan, sendLength + 3, sendLength + 3 + toUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //礼物名称染色,来自部分另外染色
        if (giftBean.isBlind()) {
            ForegroundColorSpan giftUserNameSpan = new ForegroundColorSpan(Color.parseColor("#FFEF19D9"));
            spannableString.setSpan(giftUserNameSpan, sendLength + 3 + toUserName.length(), nameStr.length() - isBlindStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ForegroundColorSpan giftTxtSpan2 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
            spannableString.setSpan(giftTxtSpan2, sendLength + 3 + toUserName.length() + giftName.length(), nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            ForegroundColorSpan giftUserNameSpan = new ForegroundColorSpan(Color.parseColor("#FFEF19D9"));
            spannableString.setSpan(giftUserNameSpan, sendLength + 3 + toUserName.length(), nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        //性别图标
        insertSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //跨房送礼物
    private void renderOtherGiftMessage(final CallMsgCmdBean item, int firstLeftPadding) {
        // Same layout as renderGiftMessage with "(跨房)" appended. Here the gift colour ends at
        // giftName's end whether or not the gift is blind, so the blind source and the suffix both
        // take the muted colour. Icons come from insertOtherSexImg.
        GiftSendBean giftBean = new Gson().fromJson(item.getExtra(), GiftSendBean.class);
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }
        int sendLength = nameStr.length();
        String toUserName = giftBean.getReceiverName() + " ";
        String giftName = giftBean.getGiftCount() + "个" + giftBean.getGiftName();
        String isBlindStr = giftBean.isBlind() ? " 来自" + giftBean.getBlindName() : "";
        String desStr = "(跨房)";
        nameStr = nameStr + "送给 " + toUserName + giftName + isBlindStr + desStr;
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(nameSpan, 0, sendLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //送给染色
        ForegroundColorSpan giftTxtSpan = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(giftTxtSpan, sendLength, sendLength + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //送给名字染色
        ForegroundColorSpan giftNameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(giftNameSpan, sendLength + 3, sendLength + 3 + toUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //礼物名称染色
        ForegroundColorSpan giftTxtSpan2 = new ForegroundColorSpan(Color.parseColor("#FFEF19D9"));
        spannableString.setSpan(giftTxtSpan2, sendLength + 3 + toUserName.length(), sendLength + 3 + toUserName.length() + giftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //剩余部分染色
        ForegroundColorSpan giftNameSpan2 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(giftNameSpan2, sendLength + 3 + toUserName.length() + giftName.length(), nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertOtherSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //点赞
    private void renderZanMessage(final CallMsgCmdBean item, int firstLeftPadding) {
        // Like renderGiftMessage, but the connector is the single character "给", so the offsets
        // use + 1. "点了" is appended to the receiver name and so shares the receiver's colour.
        GiftSendBean giftBean = new Gson().fromJson(item.getExtra(), GiftSendBean.class);
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }
        int sendLength = nameStr.length();
        String toUserName = giftBean.getReceiverName() + "点了";
        String giftName = giftBean.getGiftCount() + "个" + giftBean.getGiftName();
        nameStr = nameStr + "给" + toUserName + giftName;
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(nameSpan, 0, sendLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //送给染色
        ForegroundColorSpan giftTxtSpan = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        // For non-VIP "Amy" and receiver "Bo": sendLength is 8, "给" sits at 8, "Bo点了" covers 9 to
        // 12, and the like count and name start at 13.
        spannableString.setSpan(giftTxtSpan, sendLength, sendLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //送给名字染色
        ForegroundColorSpan giftNameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(giftNameSpan, sendLength + 1, sendLength + 1 + toUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //礼物名称染色
        ForegroundColorSpan giftNameSpan1 = new ForegroundColorSpan(Color.parseColor("#FFEF19D9"));
        spannableString.setSpan(giftNameSpan1, sendLength + 1 + toUserName.length(), nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //跨房点赞
    private void renderOtherZanMessage(final CallMsgCmdBean item, int firstLeftPadding) {
        // Cross-room variant with the same offsets as renderZanMessage. The gift colour ends at
        // giftName's end, so "(跨房)" takes the muted colour. Icons come from insertOtherSexImg.
        GiftSendBean giftBean = new Gson().fromJson(item.getExtra(), GiftSendBean.class);
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }
        int sendLength = nameStr.length();
        String toUserName = giftBean.getReceiverName() + "点了";
        String giftName = giftBean.getGiftCount() + "个" + giftBean.getGiftName();
        String desStr = "(跨房)";
        nameStr = nameStr + "给" + toUserName + giftName + desStr;
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(nameSpan, 0, sendLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //送给染色
        ForegroundColorSpan giftTxtSpan = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(giftTxtSpan, sendLength, sendLength + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //送给名字染色
        ForegroundColorSpan giftNameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(giftNameSpan, sendLength + 1, sendLength + 1 + toUserName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //礼物名称染色
        ForegroundColorSpan giftNameSpan1 = new ForegroundColorSpan(Color.parseColor("#FFEF19D9"));
        spannableString.setSpan(giftNameSpan1, sendLength + 1 + toUserName.length(), sendLength + 1 + toUserName.length() + giftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //剩余部分染色
        ForegroundColorSpan giftNameSpan2 = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(giftNameSpan2, sendLength + 1 + toUserName.length() + giftName.length(), nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertOtherSexImg(item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //上麦了
    private void renderOnWheatMessage(final CallMsgCmdBean item, int firstLeftPadding) {
        // length is the bare name length, so insertJoinSexImg places the icons exactly where
        // insertSexImg would.
        String nameStr;
        if (checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + "上麦了";
        } else {
            nameStr = item.getUserName() + spaceStr + "上麦了";
        }
        int length = item.getUserName().length();
        SpannableString spannableString = new SpannableString(nameStr);
        //首行缩进
        spannableString.setSpan(new LeadingMarginSpan() {
            @Override
            public int getLeadingMargin(boolean first) {
                if (first) {
                    return firstLeftPadding;
                } else {
                    return 0;
                }
            }

            @Override
            public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom, CharSequence text, int start, int end, boolean first, Layout layout) {
            }
        }, 0, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //名字染色
        ForegroundColorSpan nameSpan = new ForegroundColorSpan(Color.parseColor("#FF62BBEE"));
        spannableString.setSpan(nameSpan, 0, length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNameSpan(item), 0, item.getUserName().length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //区间染色
        ForegroundColorSpan contentSpan = new ForegroundColorSpan(Color.parseColor("#B3FFFFFF"));
        spannableString.setSpan(contentSpan, length + 1, nameStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //性别图标
        insertJoinSexImg(length, item, spannableString);
        //显示内容
        nameView.setText(spannableString);
    }

    //加入人性别标签
    private void insertJoinSexImg(int nameLength, CallMsgCmdBean item, SpannableString sp) {
        // nameLength is the length of the text before the gap. The gender icon covers the gap's
        // middle space at nameLength + 1, and a VIP icon covers vipStr's "v" at nameLength + 3.
        // Ids containing "girl_" get the girl icon and all others the boy icon. Nothing is added
        // while getContext() is null.
        if (getContext() != null) {
            if (item.getUserId().contains("girl_")) {//女主播
                if (checkVip(item)) {
                    sp.setSpan(getVipImageSpan(item), nameLength + 3, nameLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ImageSpan span7 = getGirlImageSpan(item);
                // SpannableString text cannot change after creation, so the INCLUSIVE and
                // EXCLUSIVE flags used here do not change which characters the icons cover.
                sp.setSpan(span7, nameLength + 1, nameLength + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {//普通用户
                if (checkVip(item)) {//和男标签一起放入
                    ImageSpan vipNameSapn = getVipImageSpan(item);
                    sp.setSpan(vipNameSapn, nameLength + 3, nameLength + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ImageSpan span2 = getBoyImageSpan(item);
                sp.setSpan(span2, nameLength + 1, nameLength + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    //加入人性别标签
    private void insertSexImg(CallMsgCmdBean item, SpannableString sp) {
        // This uses the same layout as insertJoinSexImg, taking the bare user name length as the
        // prefix length. The VIP icon covers the "v" of vipStr whenever checkVip added it.
        if (getContext() != null) {
            // For example, a VIP user "Amy" with a "girl_" id gets the VIP icon over index 6 and
            // the girl icon over index 4. The gender test uses contains here, while convert uses
            // startsWith with "user_".
            if (item.getUserId().contains("girl_")) {//女主播
                if (checkVip(item)) {
                    sp.setSpan(getVipImageSpan(item), item.getUserName().length() + 3, item.getUserName().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ImageSpan span7 = getGirlImageSpan(item);
                sp.setSpan(span7, item.getUserName().length() + 1, item.getUserName().length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {//普通用户
                ImageSpan span2 = getBoyImageSpan(item);
                if (checkVip(item)) {//和男标签一起放入
                    ImageSpan vipNameSapn = getVipImageSpan(item);
                    sp.setSpan(vipNameSapn, item.getUserName().length() + 3, item.getUserName().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                sp.setSpan(span2, item.getUserName().length() + 1, item.getUserName().length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    //红包图标
    private void insertRedPacketImg(CallMsgCmdBean item, SpannableString sp) {
        // Covers the last character of the finished string. It must run after all text has been
        // appended, and the body must end in a placeholder character.
        if (getContext() != null) {
            ImageSpan span7 = getRedPacketImageSpan(item);
            sp.setSpan(span7, sp.length() - 1, sp.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    /**
     * Used for cross-room rows. The icon choice and positions are the same as in insertSexImg.
     */
    private void insertOtherSexImg(CallMsgCmdBean item, SpannableString sp) {
        if (getContext() != null) {
            if (item.getUserId().contains("girl_")) {
                if (checkVip(item)) {
                    sp.setSpan(getVipImageSpan(item), item.getUserName().length() + 3, item.getUserName().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                ImageSpan span7 = getGirlImageSpan(item);
                sp.setSpan(span7, item.getUserName().length() + 1, item.getUserName().length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                ImageSpan span2 = getBoyImageSpan(item);
                if (checkVip(item)) {//和男标签一起放入
                    ImageSpan vipNameSapn = getVipImageSpan(item);
                    sp.setSpan(vipNameSapn, item.getUserName().length() + 3, item.getUserName().length() + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                sp.setSpan(span2, item.getUserName().length() + 1, item.getUserName().length() + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    //加入同意图片标签
    private void insertDigressSexImage(SpannableString sp, int length, final CallMsgCmdBean videoMsgBean) {
        // Puts a tappable agree icon over character length - 1; the caller passes the full text
        // length, so the icon sits on the last trailing space. A tap marks the shared item agreed
        // through setAgree(true) before calling onClickApply. Both steps are skipped when no
        // listener is set, and there is no repeat-click check.
        if (getContext() != null) {
            ClickableImageSpan clickSpan = new ClickableImageSpan(getContext(), R.mipmap.iocn_dgree, ImageSpan.ALIGN_BOTTOM) {
                @Override
                public void onClick(View widget) {
                    if (getMatchMessageProvider() != null) {
                        videoMsgBean.setAgree(true);//同意
                        getMatchMessageProvider().onClickApply(videoMsgBean);
                    }
                }
            };
            sp.setSpan(clickSpan, length - 1, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }

    //加入图片标签
    private ImageSpan getGirlImageSpan(final CallMsgCmdBean item) {
        // Each call builds a new span, so no span object is shared between strings. A tap opens
        // the sender's card unless AppCommon.isFastDoubleNewClick(widget id, 500) returns true.
        ImageSpan span6 = new ClickableImageSpan(getContext(), R.mipmap.nv_d, ImageSpan.ALIGN_CENTER) {
            @Override
            public void onClick(View widget) {
                if (AppCommon.isFastDoubleNewClick(widget.getId(), 500)) {
                    return;
                }
                if (getMatchMessageProvider() != null) {
                    getMatchMessageProvider().onClickUserCardInfo(item);
                }
            }
        };
        return span6;
    }

    //加入图片标签
    private ImageSpan getBoyImageSpan(final CallMsgCmdBean item) {
        // Same click handling as getGirlImageSpan, using the boy icon resource.
        ImageSpan span5 = new ClickableImageSpan(getContext(), R.mipmap.nan_d, ImageSpan.ALIGN_CENTER) {
            @Override
            public void onClick(View widget) {
                if (AppCommon.isFastDoubleNewClick(widget.getId(), 500)) {
                    return;
                }
                if (getMatchMessageProvider() != null) {
                    getMatchMessageProvider().onClickUserCardInfo(item);
                }
            }
        };
        return span5;
    }

    //加入图片标签
    private ImageSpan getVipImageSpan(final CallMsgCmdBean item) {
        // Same click handling as the gender icons. The icon is drawn over vipStr's "v" character.
        ImageSpan span5 = new ClickableImageSpan(getContext(), R.mipmap.ic_match_vip, ImageSpan.ALIGN_CENTER) {
            @Override
            public void onClick(View widget) {
                if (AppCommon.isFastDoubleNewClick(widget.getId(), 500)) {
                    return;
                }
                if (getMatchMessageProvider() != null) {
                    getMatchMessageProvider().onClickUserCardInfo(item);
                }
            }
        };
        return span5;
    }

    //加入图片标签
    private ImageSpan getRedPacketImageSpan(CallMsgCmdBean item) {
        // Its onClick body is empty, so tapping the red-packet icon does nothing here.
        return new ClickableImageSpan(getContext(), R.mipmap.icon_red_packet_screen, ImageSpan.ALIGN_CENTER) {
            @Override
            public void onClick(View widget) {
            }
        };
    }

    //名字点击设置
    private ClickableSpan getNameSpan(final CallMsgCmdBean item) {
        // A tap on the name opens the sender's card through the listener. updateDrawState forces
        // the name colour and removes the default link underline, so the clickable range looks
        // like the plain coloured name.
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (AppCommon.isFastDoubleNewClick(widget.getId(), 500)) {
                    return;
                }
                if (getMatchMessageProvider() != null) {
                    getMatchMessageProvider().onClickUserCardInfo(item);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xff62bbee);
                ds.setUnderlineText(false);
            }
        };
    }

    //红包名字点击设置
    private ClickableSpan getRedNameSpan(final CallMsgCmdBean item) {
        // Builds a new CallMsgCmdBean that holds only getRedUserId and getRedUserName and passes
        // it to onClickUserCardInfo. The listener therefore receives the red-packet owner, and all
        // other fields of that bean keep their defaults.
        return new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (AppCommon.isFastDoubleNewClick(widget.getId(), 500)) {
                    return;
                }
                if (getMatchMessageProvider() != null) {
                    CallMsgCmdBean bean = new CallMsgCmdBean();
                    bean.setUserId(item.getRedUserId());
                    bean.setUserName(item.getRedUserName());
                    getMatchMessageProvider().onClickUserCardInfo(bean);
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(0xff62bbee);
                ds.setUnderlineText(false);
            }
        };
    }

    /**
     * VIP means a non-null vip bean whose status is 0; any other status, or no bean, is non-VIP.
     * The render methods decide whether to append vipStr and the insert methods decide whether to
     * draw the VIP icon with this same test, which keeps the text and icon offsets in step.
     */
    private boolean checkVip(CallMsgCmdBean item) {
        boolean isVip = item.getVipBean() != null && item.getVipBean().getStatus() == 0;
        return isVip;
    }

    /**
     * Schedules cleanup 200 ms later on a Handler bound to the calling thread's Looper. It must be
     * called from a thread that has one, since new Handler() throws otherwise. The task stops
     * every registered SVGA view with stopAnimation(true) and then empties both the view list and
     * the borderMap cache.
     */
    public void onRecycle() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(svgaImageViewList != null){
                    Iterator it = svgaImageViewList.iterator();
                    while(it.hasNext()){
                        SVGAImageView svgaImageView = (SVGAImageView) it.next();
                        svgaImageView.stopAnimation(true);
                    }
                    // Views are cleared only after each has been stopped. Rows attached later
                    // register again in onViewAttachedToWindow and start from an empty borderMap.
                    svgaImageViewList.clear();
                    borderMap.clear();
                }
            }
        },200);
    }
}
