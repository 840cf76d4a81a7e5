/*
 * Fills one call-record row from a RecordBean.RecordInfo. Each row has three parts: a call-type
 * label with a time, a guest half built from guest_info and a pair half built from pair_info. Each
 * half shows a dto's avatar, name, sex icon and age, plus a room badge chosen from room_type and
 * type. The pair half is hidden when pair_info is missing or matches the guest by type and typeId.
 * Taps on either half go to the OnRecordClickListener: with no room_info the tap opens a detail
 * page chosen by dto type, and with a room it opens a single-pro or room target. The side is
 * passed as 0 for the guest and 1 for the pair.
 */
package com.lanvelor.module.recommend.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.util.GlideUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;
import com.melrivel.common.entity.recommend.RecordBean;

import java.util.List;

public class RecommendRecordAdapter extends HBaseQuickAdapter<RecordBean.RecordInfo, BaseViewHolder> {

    public RecommendRecordAdapter(int layoutResId, List<RecordBean.RecordInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final RecordBean.RecordInfo item) {

        // Views of the guest half, filled from guest_info.
        RelativeLayout rl_user = helper.getView(R.id.rl_user);
        ImageView iv_user_head = helper.getView(R.id.iv_user_head);
        TextView tv_user_mark_status = helper.getView(R.id.tv_user_mark_status);
        TextView tv_user_mark_exclusive = helper.getView(R.id.tv_user_mark_exclusive);
        TextView tv_user_name = helper.getView(R.id.tv_user_name);
        ImageView iv_user_sex = helper.getView(R.id.iv_user_sex);
        TextView tv_user_age = helper.getView(R.id.tv_user_age);

        // Views of the pair half, filled from pair_info and hidden as a whole through rl_match.
        RelativeLayout rl_match = helper.getView(R.id.rl_match);
        ImageView iv_match_head = helper.getView(R.id.iv_match_head);
        TextView tv_match_mark_status = helper.getView(R.id.tv_match_mark_status);
        TextView tv_match_mark_exclusive = helper.getView(R.id.tv_match_mark_exclusive);
        TextView tv_match_name = helper.getView(R.id.tv_match_name);
        ImageView iv_match_sex = helper.getView(R.id.iv_match_sex);
        TextView tv_match_age = helper.getView(R.id.tv_match_age);

        TextView tv_time = helper.getView(R.id.tv_time);
        TextView tv_type = helper.getView(R.id.tv_type);

        // object_type 0 and 3 share the voice-call label, 1 and 4 share the video-call label, and
        // 5 and 6 each have their own; any other value sets no text, so tv_type keeps what it
        // showed before.
        if (item.getObject_type() == 0 || item.getObject_type() == 3) {
            tv_type.setText("语音通话");
        } else if (item.getObject_type() == 1 || item.getObject_type() == 4) {
            tv_type.setText("视频通话");
        } else if (item.getObject_type() == 5) {
            tv_type.setText("视频聊");
        } else if (item.getObject_type() == 6) {
            tv_type.setText("视频相亲");
        }

        // Turning create_time into display text is left to GetTimeUtil.getRecommendTime.
        tv_time.setText(GetTimeUtil.getRecommendTime(item.getCreate_time()));
        /******************* User *****************************/
        if (item.getGuest_info() != null && item.getGuest_info().getDto() != null) {
            // The guest half is filled only when both guest_info and its dto exist; otherwise the
            // else branch clears it.
            GlideUtils.getInstance().LoadContextBitmap(mContext,
                    item.getGuest_info().getDto().getHeadImg(),
                    iv_user_head, R.mipmap.touxiang, R.mipmap.touxiang);
            tv_user_name.setText(item.getGuest_info().getDto().getName());
            // dto type 1 selects the nv_d icon and any other value selects nan_d; the same rule is
            // used for the pair half and for picking the detail callback on click.
            if (item.getGuest_info().getDto().getType() == 1) {
                iv_user_sex.setImageResource(R.mipmap.nv_d);
            } else {
                iv_user_sex.setImageResource(R.mipmap.nan_d);
            }
            // String.valueOf turns the age into text, since an int passed straight to setText
            // would be read as a string resource id.
            tv_user_age.setText(String.valueOf(item.getGuest_info().getDto().getAge()));

            // A null room_info hides both badges, so a reused row drops the badges of the item
            // bound before it.
            if (item.getGuest_info().getRoom_info() == null) {
                tv_user_mark_status.setVisibility(View.GONE);
                tv_user_mark_exclusive.setVisibility(View.GONE);
            } else {
                // Default for a present room: the status badge is shown and the exclusive badge
                // hidden; the room_type branches below then switch badges where needed.
                tv_user_mark_status.setVisibility(View.VISIBLE);
                tv_user_mark_exclusive.setVisibility(View.GONE);

                // Here any nonzero type inside room_type 0 counts as exclusive, unlike
                // RecommendLoveAdapter, which tests for type 1 only; e.g. type 2 shows the
                // exclusive badge in this adapter but the default branch there.
                if (item.getGuest_info().getRoom_info().getRoom_type() == 0) {
                    if (item.getGuest_info().getRoom_info().getType() == 0) {
                        tv_user_mark_status.setText("相亲中");
                        tv_user_mark_status.setBackgroundResource(R.drawable.bg_mark_match);
                    } else {
                        tv_user_mark_exclusive.setVisibility(View.VISIBLE);
                        tv_user_mark_exclusive.setText("专属相亲");
                        tv_user_mark_exclusive.setBackgroundResource(R.drawable.bg_mark_exclusive);
                        tv_user_mark_status.setVisibility(View.GONE);
                    }
                } else if (item.getGuest_info().getRoom_info().getRoom_type() == 1) {
                    tv_user_mark_exclusive.setVisibility(View.VISIBLE);
                    tv_user_mark_exclusive.setText("语音交友");
                    tv_user_mark_exclusive.setBackgroundResource(R.drawable.bg_mark_audio);
                    tv_user_mark_status.setVisibility(View.GONE);
                } else if (item.getGuest_info().getRoom_info().getRoom_type() == 2) {
                    tv_user_mark_status.setText("视频聊");
                    tv_user_mark_status.setBackgroundResource(R.drawable.bg_mark_single_pro);
                } else if (item.getGuest_info().getRoom_info().getRoom_type() == 3) {
                    tv_user_mark_exclusive.setVisibility(View.VISIBLE);
                    tv_user_mark_exclusive.setText("视频交友");
                    tv_user_mark_exclusive.setBackgroundResource(R.drawable.bg_mark_party);
                    tv_user_mark_status.setVisibility(View.GONE);
                }

            }

        } else {
            // Every guest view is cleared so that a reused row cannot show the previous record's
            // guest.
            GlideUtils.getInstance().LoadContextBitmap(mContext, null,
                    iv_user_head, R.mipmap.touxiang, R.mipmap.touxiang);
            tv_user_name.setText("");
            iv_user_sex.setImageDrawable(null);
            tv_user_age.setText("");
            tv_user_mark_status.setVisibility(View.GONE);
            tv_user_mark_exclusive.setVisibility(View.GONE);
        }
         /******************* Match *****************************/
        if (item.getPair_info() != null && item.getPair_info().getDto() != null) {
            // 算是处理一下显示
            if (item.getGuest_info() != null && item.getGuest_info().getDto() != null &&
                    item.getGuest_info().getDto().getType() == item.getPair_info().getDto().getType() &&
                    item.getGuest_info().getDto().getTypeId() == item.getPair_info().getDto().getTypeId()) {
                // When the pair dto has the same type and typeId as the guest dto, e.g. both type
                // 1 with typeId 42, the pair half is hidden; typeId 43 would show it.
                rl_match.setVisibility(View.GONE);
            } else {
                // The pair half repeats the guest half's binding rules, with pair_info as the
                // source.
                rl_match.setVisibility(View.VISIBLE);
                if (item.getPair_info().getDto() != null) {
                    GlideUtils.getInstance().LoadContextBitmap(mContext,
                            item.getPair_info().getDto().getHeadImg(),
                            iv_match_head, R.mipmap.touxiang, R.mipmap.touxiang);
                    tv_match_name.setText(item.getPair_info().getDto().getName());
                    tv_match_age.setText(String.valueOf(item.getPair_info().getDto().getAge()));
                    if (item.getPair_info().getDto().getType() == 1) {
                        iv_match_sex.setImageResource(R.mipmap.nv_d);
                    } else {
                        iv_match_sex.setImageResource(R.mipmap.nan_d);
                    }
                }

                // As with the guest, a null room_info hides both pair badges.
                if (item.getPair_info().getRoom_info() == null) {
                    tv_match_mark_status.setVisibility(View.GONE);
                    tv_match_mark_exclusive.setVisibility(View.GONE);
                } else {
                    tv_match_mark_status.setVisibility(View.VISIBLE);
                    tv_match_mark_exclusive.setVisibility(View.GONE);

                    // Same rules as the guest badges: room_type 0 splits on type 0 against
                    // nonzero, 1 and 3 use the exclusive badge, and 2 uses the status badge.
                    if (item.getPair_info().getRoom_info().getRoom_type() == 0) {
                        if (item.getPair_info().getRoom_info().getType() == 0) {
                            tv_match_mark_status.setText("相亲中");
                            tv_match_mark_status.setBackgroundResource(R.drawable.bg_mark_match);
                        } else {
                            tv_match_mark_exclusive.setVisibility(View.VISIBLE);
                            tv_match_mark_exclusive.setText("专属相亲");
                            tv_match_mark_exclusive.setBackgroundResource(R.drawable.bg_mark_exclusive);
                            tv_match_mark_status.setVisibility(View.GONE);
                        }
                    } else if (item.getPair_info().getRoom_info().getRoom_type() == 1) {
                        tv_match_mark_exclusive.setVisibility(View.VISIBLE);
                        tv_match_mark_exclusive.setText("语音交友");
                        tv_match_mark_exclusive.setBackgroundResource(R.drawable.bg_mark_audio);
                        tv_match_mark_status.setVisibility(View.GONE);
                    } else if (item.getPair_info().getRoom_info().getRoom_type() == 2) {
                        tv_match_mark_status.setText("视频聊");
                        tv_match_mark_status.setBackgroundResource(R.drawable.bg_mark_single_pro);
                    } else if (item.getPair_info().getRoom_info().getRoom_type() == 3) {
                        tv_match_mark_exclusive.setVisibility(View.VISIBLE);
                        tv_match_mark_exclusive.setText("视频交友");
                        tv_match_mark_exclusive.setBackgroundResource(R.drawable.bg_mark_party);
                        tv_match_mark_status.setVisibility(View.GONE);
                    }

                }
            }
        } else { // 空的话不显示
            rl_match.setVisibility(View.GONE);
        }

        // A new listener is set on every bind, so a click always acts on the item that is
        // currently bound, not on one from an earlier use of the row.
        rl_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 没有用户信息时不处理点击
                if (listener != null && item.getGuest_info() != null && item.getGuest_info().getDto() != null) {
                    // With no room, the detail callback is chosen by dto type, and the id is
                    // typeId turned into a string, e.g. 42 becomes "42".
                    if (item.getGuest_info().getRoom_info() == null) {
                        if (item.getGuest_info().getDto().getType() == 1) {
                            listener.gotoGirlDetail("" + item.getGuest_info().getDto().getTypeId());
                        } else {
                            listener.gotoUserDetail("" + item.getGuest_info().getDto().getTypeId());
                        }
                    } else {
                        // 走到这里就是房间了
                        if (item.getGuest_info().getRoom_info().getRoom_type() == 2) {
                            // Only room_type 2 goes to gotoSinglePro; 0, 1, 3 and any other value
                            // go to gotoRoom. The 0 marks the guest side.
                            listener.gotoSinglePro(item, 0);
                        } else {
                            listener.gotoRoom(item, 0);
                        }
                    }
                }
            }
        });

        // rl_match is visible only when pair_info and its dto are non-null, and a GONE view takes
        // no clicks, so this path reads them without checking for null.
        rl_match.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Uses the same routing as the guest click, with 1 passed as the side.
                    if (item.getPair_info().getRoom_info() == null) {
                        if (item.getPair_info().getDto().getType() == 1) {
                            listener.gotoGirlDetail("" + item.getPair_info().getDto().getTypeId());
                        } else {
                            listener.gotoUserDetail("" + item.getPair_info().getDto().getTypeId());
                        }
                    } else {
                        // room_type 2 goes to gotoSinglePro and every other room type goes to
                        // gotoRoom.
                        if (item.getPair_info().getRoom_info().getRoom_type() == 2) {
                            listener.gotoSinglePro(item, 1);
                        } else {
                            listener.gotoRoom(item, 1);
                        }
                    }
                }
            }
        });

    }

    /**
     * Stays null until setOnRecordClickListener is called; while it is null, taps on either half
     * do nothing.
     */
    private OnRecordClickListener listener;

    /**
     * The click handlers read this field when a tap happens, so a listener set after rows are
     * bound still receives their clicks.
     */
    public void setOnRecordClickListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    /**
     * The id arguments are dto typeIds turned into strings, and the int argument of the room
     * callbacks is 0 for the guest half and 1 for the pair half.
     */
    public interface OnRecordClickListener {
        void gotoUserDetail(String id);

        void gotoGirlDetail(String id);

        void gotoRoom(RecordBean.RecordInfo info, int type);

        void gotoSinglePro(RecordBean.RecordInfo info, int type);

    }
}
