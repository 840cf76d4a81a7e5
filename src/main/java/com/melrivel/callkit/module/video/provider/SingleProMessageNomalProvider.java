/*
 * Renders one row of a call screen's chat list: the sender's avatar, an optional animated avatar
 * border, and one line of colored text with inline icons. convert rebinds a row in three steps:
 * refreshContent picks a renderer by message type, refreshHead loads the avatar and sets its click
 * handlers, and refreshBorder shows or hides the border. Every renderer builds a string that
 * starts with the user name, three spaces, an optional "v " marker and ": ", colors ranges of it
 * with ForegroundColorSpan, then lays sex and VIP image spans over fixed spacer characters. The
 * nameView field is reassigned in refreshContent before any renderer writes into it. The attach
 * and detach callbacks start and stop border animations and collect the SVGA views, which
 * onRecycle stops and clears after a 200 ms delay.
 */
package com.melrivel.callkit.module.video.provider;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.video.provider.ui.SingleProScreenBorderView;
import com.melrivel.calllib.bean.CallMsgCmdBean;
import com.melrivel.gifts.message.GiftSendBean;

import java.util.ArrayList;
import java.util.List;
import com.melrivel.calllib.bussiness.cmd.CallBaseMessageCmd;

public class SingleProMessageNomalProvider extends SingleProBaseMessageProvider {
    /**
     * Three spaces follow the user name; the middle one, at index name length + 1, is covered by
     * the sex icon in insertSexImg and insertOtherSexImg.
     */
    private String spaceStr = "   ";
    /**
     * Appended only for VIP senders; its "v" lands at name length + 3, where the VIP icon span is
     * placed, so the text layout and icon offsets must change together.
     */
    private String vipStr = "v ";
    /**
     * Holds the name view of the row currently being bound; refreshContent sets it and each render
     * method writes its text into it.
     */
    private TextView nameView;

    /**
     * The icon spans are built once on first use and reused by every row this provider renders.
     */
    private ImageSpan boyImageSpan;
    private ImageSpan girlImageSpan;
    private ImageSpan vipImageSpan;

    /**
     * Creates the girl icon span on the first call, aligned to the text baseline, and returns the
     * cached instance afterwards.
     */
    private ImageSpan getGirlImageSpan() {
        if(girlImageSpan == null) {
            girlImageSpan = new ImageSpan(getContext(), R.mipmap.nv_d,ImageSpan.ALIGN_BASELINE);
        }
        return  girlImageSpan;
    }

    private ImageSpan getBoyImageSpan() {
        if(boyImageSpan == null) {
            boyImageSpan = new ImageSpan(getContext(), R.mipmap.nan_d,ImageSpan.ALIGN_BASELINE);
        }
        return  boyImageSpan;
    }

    /**
     * Unlike the sex icons, the VIP icon is aligned to the bottom of the line.
     */
    private ImageSpan getVipImageSpan() {
        if(vipImageSpan == null) {
            vipImageSpan = new ImageSpan(getContext(), R.mipmap.ic_match_vip,ImageSpan.ALIGN_BOTTOM);
        }
        return  vipImageSpan;
    }


    /**
     * SVGA views from rows that have been attached to the window, each added once; onRecycle stops
     * every one of them and empties the list.
     */
    private List<SVGAImageView> svgaImageViewList = new ArrayList<>();

    public SingleProMessageNomalProvider(Context context, ISingleProMessageProvider iSingleProMessageProvider) {
        super(context, iSingleProMessageProvider);
    }

    /**
     * The base class binds first, then the text, the avatar and the border are refreshed in turn
     * for the recycled row.
     */
    @Override
    public void convert(BaseViewHolder helper, CallMsgCmdBean item) {
        super.convert(helper, item);
        refreshContent(helper,item);
        refreshHead(helper,item);
        refreshBorder(helper,item);
    }

    /**
     * Keeps at most three characters and adds "..." when the name is longer, so "abcdef" becomes
     * "abc..." while "abc" is returned unchanged; null or empty input gives "".
     */
    private String getShortName(String name) {
        if(TextUtils.isEmpty(name)){
            return "";
        }
        if(name.length() > 3){
            return name.substring(0,3)+"...";
        }else{
            return name;
        }
    }

    /**
     * Without a head URL the default avatar resource is set directly, so a recycled row never
     * keeps the previous sender's picture.
     */
    private void refreshHead(BaseViewHolder helper, CallMsgCmdBean item) {
        RoundedImageView headImageView = helper.getView(R.id.match_chat_item_image_view);
        if(item.getUserHead() != null) {
            GlideUtils.getInstance().LoadContextBitmap(getContext(),item.getUserHead(), headImageView,R.mipmap.touxiang2,R.mipmap.touxiang2);
        } else {
            headImageView.setImageResource(R.mipmap.touxiang2);
        }

        // Listeners are replaced on every bind and capture this row's item, so a tap always
        // reports the message currently shown.
        headImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(getSingleProessageProvider() != null) {
                    getSingleProessageProvider().onClickUserCardInfo(item);
                }
            }
        });

        headImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(getSingleProessageProvider() != null) {
                    getSingleProessageProvider().onLongClickUserCardInfo(item);
                }
                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
    }

    /**
     * Both fallback branches set GONE, so a recycled row that showed a border loses it when the
     * new item has none.
     */
    private void refreshBorder(BaseViewHolder helper,CallMsgCmdBean item){
        SingleProScreenBorderView screenBorderView = helper.getView(R.id.sp_chat_item_border);
        // The border view is shown only when an avatar border has a non-empty static or SVGA
        // image URL, after showInfo has refreshed it.
        if(item.getGuardBean() != null && item.getGuardBean().getAvatar_border() != null){
            if(!TextUtils.isEmpty(item.getGuardBean().getAvatar_border().getBorder_img()) || !TextUtils.isEmpty(item.getGuardBean().getAvatar_border().getBorder_img_svg())){
                screenBorderView.showInfo(item);
                screenBorderView.setVisibility(View.VISIBLE);
            } else {
                screenBorderView.setVisibility(View.GONE);
            }
        } else {
            screenBorderView.setVisibility(View.GONE);
        }
    }

    /**
     * Called each time a row enters the window; the contains check keeps the list free of
     * duplicates, while the animation is played again on every attach.
     */
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        SingleProScreenBorderView screenBorderView = holder.getView(R.id.sp_chat_item_border);
        if(screenBorderView != null) {
            if(!svgaImageViewList.contains(screenBorderView.getSVGAImageView())) {
                svgaImageViewList.add(screenBorderView.getSVGAImageView());
            }
            screenBorderView.playAnimation();
        }
    }

    /**
     * Only stops the animation; the SVGA view stays in the list until onRecycle clears it.
     */
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        SingleProScreenBorderView screenBorderView = holder.getView(R.id.sp_chat_item_border);
        if(screenBorderView != null) {
            screenBorderView.stopAnimation();
        }
    }

    /**
     * The movement method is cleared before the text is replaced; a type that matches no branch
     * shows fixed "unknown content" text.
     */
    private void refreshContent(BaseViewHolder helper,CallMsgCmdBean item){
        nameView = helper.getView(R.id.match_chat_name_view);
        nameView.setMovementMethod(null);
        if(item.getType() == CallBaseMessageCmd.CALL_MSG_SEND_CMD) {
            renderSendMessage(item);
        } else if(item.getType() == CallBaseMessageCmd.CALL_MSG_ADD_GROUP_CMD) {
            renderAddGroupMessage(item);
        } else if(item.getType() == CallBaseMessageCmd.CALL_MSG_GIFT_CMD) {
            renderGiftMessage(item);
        } else if(item.getType() == CallBaseMessageCmd.CALL_MSG_OTHER_GIFT_CMD){
            renderOtherGiftMessage(item);
        } else if(item.getType() == CallBaseMessageCmd.CALL_MSG_GIRL_ZAN_CMD){
            renderZanMessage(item);
        } else if(item.getType() == CallBaseMessageCmd.CALL_MSG_OTHER_ZAN_CMD){
            renderOtherZanMessage(item);
        } else {
            nameView.setText("未知内容");
        }
    }

    /**
     * The body starts after the name, spaces and optional "v " marker. For a message that replies
     * to the current user, matched by RongYun id, occurrences of the reply user's name in the
     * message are replaced with "我" (me), provided the message and that name are non-empty.
     */
    private void renderSendMessage(CallMsgCmdBean item) {
        String nameStr = "";
        if(checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }

        if(!TextUtils.isEmpty(item.getReplyUserId())) {
            if(item.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())
                    && !TextUtils.isEmpty(item.getMessage()) && !TextUtils.isEmpty(item.getReplyUserName())) {
                nameStr = nameStr + item.getMessage().replace(item.getReplyUserName(),"我");
            } else {
                nameStr = nameStr + item.getMessage();
            }
        } else {
            nameStr = nameStr + item.getMessage();
        }

        SpannableString spannableString = new SpannableString(nameStr);
        // The dim name color covers the name plus one space; for "Ann" that is indices 0 to 4, and
        // the body color starts at 4.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), 0 , item.getUserName().length() + 1 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        if(!TextUtils.isEmpty(item.getReplyUserId())) {
            if(item.getReplyUserId().equals(UserStorage.getInstance().getRongYunUserId())) {
                // A reply to the current user is drawn in gold from after the name to the end; all
                // other messages get white.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFC209")), item.getUserName().length() + 1 , nameStr.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), item.getUserName().length() + 1 , nameStr.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        } else {
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), item.getUserName().length() + 1 , nameStr.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        insertSexImg(item,spannableString);

        nameView.setText(spannableString);
    }

    /**
     * Join notices append the message directly after the prefix and color it light blue.
     */
    private void renderAddGroupMessage(CallMsgCmdBean item) {
        String nameStr = "";
        if(checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": " + item.getMessage();
        } else {
            nameStr = item.getUserName() + spaceStr + ": " + item.getMessage();
        }

        SpannableString spannableString = new SpannableString(nameStr);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), 0 , item.getUserName().length() + 1 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#62BBEE")), item.getUserName().length() + 1 , nameStr.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        insertSexImg(item,spannableString);

        nameView.setText(spannableString);

    }

    /**
     * The gift details come from the item's extra field parsed as JSON. For "Ann" without VIP the
     * prefix "Ann   : " has 8 characters; "送给 " takes 8 to 11 in white, a receiver "Bob " takes 11
     * to 15 dimmed, and "2个Rose" runs from 15 to the end in magenta.
     */
    private void renderGiftMessage(CallMsgCmdBean item) {
        String nameStr = "";
        Gson gson = new Gson();
        GiftSendBean bean = gson.fromJson(item.getExtra(),GiftSendBean.class);
        if(checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }

        String hostName = bean.getReceiverName() + " ";
        String giftName = bean.getGiftCount() + "个" + bean.getGiftName();

        int prefixLength = nameStr.length();
        nameStr = nameStr + "送给 " + hostName + giftName;

        SpannableString spannableString = new SpannableString(nameStr);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), 0 , prefixLength , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The width 3 matches the literal "送给 " (two characters plus a space) appended just above.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), prefixLength , prefixLength + 3 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), prefixLength + 3, prefixLength + 3 + hostName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF19D9")), prefixLength + 3 + hostName.length() , nameStr.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        insertSexImg(item,spannableString);

        nameView.setText(spannableString);
    }

    /**
     * Same layout as renderGiftMessage, but "(跨房)" is appended after the gift. The magenta span
     * ends at the gift text, and the four suffix characters are dimmed.
     */
    private void renderOtherGiftMessage(CallMsgCmdBean item) {
        String nameStr = "";
        Gson gson = new Gson();
        GiftSendBean bean = gson.fromJson(item.getExtra(),GiftSendBean.class);
        if(checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }

        String hostName = bean.getReceiverName() + " ";
        String giftName = bean.getGiftCount() + "个" + bean.getGiftName();

        int prefixLength = nameStr.length();
        nameStr = nameStr + "送给 " + hostName + giftName + "(跨房)";

        SpannableString spannableString = new SpannableString(nameStr);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), 0 , prefixLength , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), prefixLength , prefixLength + 3 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), prefixLength + 3, prefixLength + 3 + hostName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF19D9")), prefixLength + 3 + hostName.length() , prefixLength + 3 + hostName.length() + giftName.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), prefixLength + 3 + hostName.length() + giftName.length() , nameStr.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        insertOtherSexImg(item,spannableString);

        nameView.setText(spannableString);
    }

    /**
     * Here the joining word "给" is one character, hence the +1 offsets, and "点了" is appended to
     * the receiver name. With prefix 8 and receiver "Bob", "给" is 8 to 9, "Bob点了" 9 to 14, and the
     * count and gift name from 14 onward.
     */
    private void renderZanMessage(CallMsgCmdBean item) {
        String nameStr = "";
        Gson gson = new Gson();
        GiftSendBean bean = gson.fromJson(item.getExtra(),GiftSendBean.class);
        if(checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }

        String hostName = bean.getReceiverName() + "点了";
        String giftName = bean.getGiftCount() + "个" + bean.getGiftName();

        int prefixLength = nameStr.length();
        nameStr = nameStr + "给" + hostName + giftName;

        SpannableString spannableString = new SpannableString(nameStr);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), 0 , prefixLength , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), prefixLength , prefixLength + 1 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), prefixLength + 1, prefixLength + 1 + hostName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF19D9")), prefixLength + 1 + hostName.length() , nameStr.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        insertSexImg(item,spannableString);

        nameView.setText(spannableString);
    }

    /**
     * The zan layout again, with the "(跨房)" suffix dimmed after the magenta gift range and icons
     * placed by insertOtherSexImg.
     */
    private void renderOtherZanMessage(CallMsgCmdBean item) {
        String nameStr = "";
        Gson gson = new Gson();
        GiftSendBean bean = gson.fromJson(item.getExtra(),GiftSendBean.class);
        if(checkVip(item)) {
            nameStr = item.getUserName() + spaceStr + vipStr + ": ";
        } else {
            nameStr = item.getUserName() + spaceStr + ": ";
        }

        String hostName = bean.getReceiverName() + "点了";
        String giftName = bean.getGiftCount() + "个" + bean.getGiftName();

        int prefixLength = nameStr.length();
        nameStr = nameStr + "给" + hostName + giftName + "(跨房)";

        SpannableString spannableString = new SpannableString(nameStr);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), 0 , prefixLength , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFFFF")), prefixLength , prefixLength + 1 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), prefixLength + 1, prefixLength + 1 + hostName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFEF19D9")), prefixLength + 1 + hostName.length() , prefixLength + 1 + hostName.length() + giftName.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#B3FFFFFF")), prefixLength + 1 + hostName.length() + giftName.length() , nameStr.length() , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        insertOtherSexImg(item,spannableString);

        nameView.setText(spannableString);
    }

    /**
     * Offsets are taken from the caller's start index instead of the name length; in the girl
     * branch no VIP icon is added.
     */
    private void insertJoinSexImg(int start,CallMsgCmdBean item , SpannableString spannableString) {
        if(getContext() != null){
            // female user ids carry the "girl_" prefix
            if(item.getUserId().contains("girl_")) {
                spannableString.setSpan(getGirlImageSpan(), start + 1 , start + 2 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                if(checkVip(item)) {
                    spannableString.setSpan(getVipImageSpan(), start + 3 , start + 4 , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(getBoyImageSpan(), start + 1 , start + 2 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * Icon positions follow the text layout: for "Ann" the sex icon covers index 4, the middle
     * spacer, and for VIP senders the VIP icon covers index 6, the "v" of the marker. Both
     * branches add the VIP icon, so only the sex icon differs.
     */
    private void insertSexImg(CallMsgCmdBean item , SpannableString spannableString) {
        if(getContext() != null){
            // Sex is read from a "girl_" substring in the user id.
            if(item.getUserId().contains("girl_")) {
                if(checkVip(item)) {
                    spannableString.setSpan(getVipImageSpan(), item.getUserName().length() + 3 , item.getUserName().length() + 4 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(getGirlImageSpan(), item.getUserName().length() + 1 , item.getUserName().length() + 2 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                if(checkVip(item)) {
                    spannableString.setSpan(getVipImageSpan(), item.getUserName().length() + 3 , item.getUserName().length() + 4 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(getBoyImageSpan(), item.getUserName().length() + 1 , item.getUserName().length() + 2 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * The same offsets and branches as insertSexImg, used by the two renderers that append "(跨房)".
     */
    private void insertOtherSexImg(CallMsgCmdBean item , SpannableString spannableString) {
        if(getContext() != null){
            if(item.getUserId().contains("girl_")) {
                if(checkVip(item)) {
                    spannableString.setSpan(getVipImageSpan(), item.getUserName().length() + 3 , item.getUserName().length() + 4 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(getGirlImageSpan(), item.getUserName().length() + 1 , item.getUserName().length() + 2 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } else {
                if(checkVip(item)) {
                    spannableString.setSpan(getVipImageSpan(), item.getUserName().length() + 3 , item.getUserName().length() + 4 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                spannableString.setSpan(getBoyImageSpan(), item.getUserName().length() + 1 , item.getUserName().length() + 2 , Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * True only when a VIP bean is present and its status equals 0; every renderer uses this both
     * to include the "v " marker and, in the icon methods, to place the VIP icon.
     */
    private boolean checkVip(CallMsgCmdBean item) {
        if(item.getVipBean() != null && item.getVipBean().getStatus() == 0) {
            return true;
        }
        return false;
    }

    /**
     * The Handler is bound to the calling thread's looper. After 200 ms each collected SVGA view
     * is stopped, passing true, and the list is emptied so later attaches start a fresh
     * collection.
     */
    public void onRecycle() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(svgaImageViewList != null) {
                    for (SVGAImageView imageView : svgaImageViewList) {
                        imageView.stopAnimation(true);
                    }
                    svgaImageViewList.clear();
                }
            }
        },200);
    }
}
