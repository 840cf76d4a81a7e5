/*
 * Static converters that copy room and gift fields from several server models into new objects for
 * joining a match room, showing a gift animation, or listing a room. Join data comes either from a
 * followed room or from one side of a history record, chosen by list position. Gift messages take
 * the gift or entrance-animation fields from the model, the sender fields from the current user in
 * UserStorage, and the app version code from BaseApplication. No state is kept between calls, and
 * each call returns a fresh object.
 */
package com.melrivel.match.livekit.utils;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.bean.gifts.item.GiftItemBean;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.dynamic.DynamicBean;
import com.melrivel.common.entity.home.AdRoomBean;
import com.melrivel.common.entity.home.HomeRecommendBean;
import com.melrivel.common.entity.match.info.MatchGuardBean;
import com.melrivel.common.entity.match.info.MatchInviteUser;
import com.melrivel.common.entity.match.info.MatchJoinDataInfo;
import com.melrivel.common.entity.match.list.MatchFocusRoomBean;
import com.melrivel.common.entity.recommend.RecordBean;
import com.melrivel.gifts.message.GiftSendBean;

import java.util.ArrayList;

/**
 * Describe : Match Match_room_data_Utils
 */

public class MatchRoomDataUtils {

    /**
     * Room fields come from getRoom_info(), which must be non-null here; only the host profile
     * (dto) is treated as optional.
     */
    public static MatchJoinDataInfo focusToJoinData(MatchFocusRoomBean focusRoomBean){
        MatchJoinDataInfo joinDataInfo = new MatchJoinDataInfo();
        joinDataInfo.setChannel_name(focusRoomBean.getRoom_info().getChannel_name());
        joinDataInfo.setType(focusRoomBean.getRoom_info().getType());
        joinDataInfo.setRoomType(focusRoomBean.getRoom_info().getRoom_type());
        joinDataInfo.setRoomId(focusRoomBean.getRoom_info().getRoom_id());
        joinDataInfo.setCreateId(focusRoomBean.getRoom_info().getCreate_id());
        if (focusRoomBean.getDto() != null){
            joinDataInfo.setAge(focusRoomBean.getDto().getAge());
            joinDataInfo.setHostName(focusRoomBean.getDto().getName());
            joinDataInfo.setHostHeadImg(focusRoomBean.getDto().getHeadImg());
        }else {
            joinDataInfo.setAge(0);
            joinDataInfo.setHostHeadImg("");
            joinDataInfo.setHostName("");
        }
        return joinDataInfo;
    }

    /**
     * Position 0 reads the guest side of the record, and any other position (including negative
     * ones) reads the pair side.
     */
    public static MatchJoinDataInfo historyToJoinData(RecordBean.RecordInfo recordInfo, int position){
        MatchJoinDataInfo joinDataInfo = new MatchJoinDataInfo();
        if (position == 0){
            joinDataInfo.setChannel_name(recordInfo.getGuest_info().getRoom_info().getChannel_name());
            joinDataInfo.setType(recordInfo.getGuest_info().getRoom_info().getType());
            joinDataInfo.setRoomType(recordInfo.getGuest_info().getRoom_info().getRoom_type());
            joinDataInfo.setRoomId(recordInfo.getGuest_info().getRoom_info().getRoom_id());
            joinDataInfo.setCreateId(recordInfo.getGuest_info().getRoom_info().getCreate_id());
            // The host profile is copied only when the dto's typeId equals the room creator id;
            // for example 1001 and 1001 copies age, name and image, while 1002 against 1001 leaves
            // them unset. Unlike focusToJoinData, getDto() is not null-checked, so it must be
            // present.
            if (recordInfo.getGuest_info().getDto().getTypeId() == recordInfo.getGuest_info().getRoom_info().getCreate_id()){
                joinDataInfo.setAge(recordInfo.getGuest_info().getDto().getAge());
                joinDataInfo.setHostName(recordInfo.getGuest_info().getDto().getName());
                joinDataInfo.setHostHeadImg(recordInfo.getGuest_info().getDto().getHeadImg());
            }
        }else{
            joinDataInfo.setChannel_name(recordInfo.getPair_info().getRoom_info().getChannel_name());
            joinDataInfo.setType(recordInfo.getPair_info().getRoom_info().getType());
            joinDataInfo.setRoomType(recordInfo.getPair_info().getRoom_info().getRoom_type());
            joinDataInfo.setRoomId(recordInfo.getPair_info().getRoom_info().getRoom_id());
            joinDataInfo.setCreateId(recordInfo.getPair_info().getRoom_info().getCreate_id());
            // Same creator-id match as the guest branch, applied to the pair side.
            if (recordInfo.getPair_info().getDto().getTypeId() == recordInfo.getPair_info().getRoom_info().getCreate_id()){
                joinDataInfo.setAge(recordInfo.getPair_info().getDto().getAge());
                joinDataInfo.setHostName(recordInfo.getPair_info().getDto().getName());
                joinDataInfo.setHostHeadImg(recordInfo.getPair_info().getDto().getHeadImg());
            }
        }
        return joinDataInfo;
    }

    /**
     * 进房代入礼物
     * @param enterAnimation 入场动画模型
     * @return 对应消息模型
     */
    public static GiftSendBean enterToGiftData(MatchGuardBean.EnterAnimation enterAnimation, String channel, String femaleId ,String femaleImage ,String femaleName){
        // Builds a single-count gift message for a room entrance: gift and display fields come
        // from the animation, sender uid, avatar and nickname from UserStorage, and receiver
        // fields from the arguments.
        GiftSendBean sendBean = new GiftSendBean();
        // The numeric id is turned into a string by concatenation, e.g. 12 becomes "12".
        sendBean.setGiftId("" + enterAnimation.getId());
        sendBean.setGiftName(enterAnimation.getName());
        sendBean.setGiftCount("1");
        sendBean.setGiftImage(enterAnimation.getImg_url());
        sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
        sendBean.setReceiverUid(femaleId);
        sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
        sendBean.setSendName(UserStorage.getInstance().getNickName());
        sendBean.setReceiverName(femaleName);
        sendBean.setReceiverImage(femaleImage);
        // The app version code travels as a string in the message code field.
        sendBean.setCode("" + BaseApplication.getInstance().getAppVersionCode());
        sendBean.setAnimationUrl(enterAnimation.getAnimation_url());
        sendBean.setSendRoomId(channel);
        sendBean.setUserHeadFrame(enterAnimation.getFrom_head_frame());
        sendBean.setUserNameTxt(enterAnimation.getFrom_name_txt());
        sendBean.setUserNameSize(enterAnimation.getFrom_name_size());
        sendBean.setUserNameColor(enterAnimation.getFrom_name_color());
        sendBean.setGirlHeadFrame(enterAnimation.getTo_head_frame());
        sendBean.setGirlNameTxt(enterAnimation.getTo_name_txt());
        sendBean.setGirlNameSize(enterAnimation.getTo_name_size());
        sendBean.setGirlNameColor(enterAnimation.getTo_name_color());
        sendBean.setViewType(enterAnimation.getView_type());
        // Show count, show type and circle flag are fixed here, whereas groupToGiftData takes the
        // show type from the gift item.
        sendBean.setShowCount(1);
        sendBean.setShowType(1);
        sendBean.setCircle(true);
        return sendBean;
    }

    /**
     * Same message shape as enterToGiftData but built from a gift item; name size and colour and
     * the receiver-side frame and name fields are not set, and a price is added.
     */
    public static GiftSendBean groupToGiftData(GiftItemBean giftItemBean, double price, String channel, String femaleId ,String femaleImage ,String femaleName){
        GiftSendBean sendBean = new GiftSendBean();
        sendBean.setGiftId("" + giftItemBean.getGiftId());
        sendBean.setGiftName(giftItemBean.getName());
        sendBean.setGiftCount("1");
        sendBean.setGiftImage(giftItemBean.getImgUrl());
        sendBean.setSendUid(String.valueOf(UserStorage.getInstance().getUid()));
        sendBean.setReceiverUid(femaleId);
        sendBean.setSendImage(UserStorage.getInstance().getHeaderImg());
        sendBean.setSendName(UserStorage.getInstance().getNickName());
        sendBean.setReceiverName(femaleName);
        sendBean.setReceiverImage(femaleImage);
        sendBean.setCode("" + BaseApplication.getInstance().getAppVersionCode());
        sendBean.setAnimationUrl(giftItemBean.getAnimationUrl());
        sendBean.setSendRoomId(channel);
        sendBean.setUserHeadFrame(giftItemBean.getUserHeadFrame());
        sendBean.setUserNameTxt(giftItemBean.getUserNameTxt());
        sendBean.setViewType(giftItemBean.getViewType());
        sendBean.setShowCount(1);
        sendBean.setShowType(giftItemBean.getShowType());
        sendBean.setCircle(true);
        // The price is formatted by string concatenation, so 5 becomes "5.0" and 9.9 becomes
        // "9.9".
        sendBean.setGiftPrice("" + price);
        return sendBean;
    }

    /**
     * 下播代入
     * @param liveRoomInfo
     * @return
     */
    public static DynamicBean.ListData leftRoomToListData(HomeRecommendBean.RecommendInfo liveRoomInfo){
        // Builds a list entry for a room whose host has left, using the room creator id both as
        // the entry's typeId and as the room's create_id.
        DynamicBean.ListData data = new DynamicBean.ListData();
        data.setTypeId(liveRoomInfo.getRoom_create_id());
        DynamicBean dynamicBean = new DynamicBean();
        // RoomInfo is an inner class, so it needs an enclosing DynamicBean instance; that instance
        // is used for nothing else.
        DynamicBean.RoomInfo roomInfo = dynamicBean.new RoomInfo();
        // Room type and type are always 0 for these entries, whatever the source room was.
        roomInfo.setRoom_type(0);
        roomInfo.setType(0);
        roomInfo.setChannel_name(liveRoomInfo.getChannel_name());
        roomInfo.setCreate_id(liveRoomInfo.getRoom_create_id());
        roomInfo.setRoom_id(liveRoomInfo.getRoom_id());
        data.setRoomInfo(roomInfo);
        return data;
    }

    /**
     * 底部广告下播推荐
     * @param adRoomBean
     * @return
     */
    public static DynamicBean.ListData adRoomToListData(AdRoomBean adRoomBean){
        // The ad's room info object is handed straight to the list entry, and its creator id
        // becomes the entry's typeId.
        DynamicBean.ListData data = new DynamicBean.ListData();
        data.setTypeId(adRoomBean.getData().getRoom_info().getCreate_id());
        data.setRoomInfo(adRoomBean.getData().getRoom_info());
        return data;
    }

    /**
     * Joins user ids with the separator and drops the last character, e.g. ids 7 and 9 with ","
     * give "7,9,", then "7,9". Because only one character is removed, the separator is expected to
     * be a single character. A null or empty list returns "".
     */
    public static String getUserIdsByInvite(ArrayList<MatchInviteUser> userList , String split){
        String ids = "";
        if (userList != null && userList.size() > 0) {
            for (MatchInviteUser item : userList) {
                ids += item.getUserId() + split;
            }
            ids = ids.substring(0, ids.length() - 1);
        }
        return ids;
    }
}
