/*
 * Compound row for one room: both constructors inflate item_match_room into this RelativeLayout
 * and cache its image, text and sex-icon children, and showData fills them from a
 * MatchLeftRoomInfo.
 */
package com.melrivel.match.livekit.common.popview.leave.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.util.GlideUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.melrivel.common.entity.match.info.MatchLeftRoomInfo;
import com.melrivel.match.R;

public class MatchRoomItemView extends RelativeLayout {

    private ImageView sexView;
    private RoundedImageView roomImageView;
    private TextView nameView, roomView;
    private Context mContext;

    public MatchRoomItemView(Context context) {
        super(context);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_match_room, this);

        initViews();
    }

    public MatchRoomItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        LayoutInflater.from(context).inflate(R.layout.item_match_room, this);
        initViews();
    }

    private void initViews() {
        roomImageView = (RoundedImageView) findViewById(R.id.match_other_room_image);
        roomView = (TextView) findViewById(R.id.match_other_room_text);
        nameView = (TextView) findViewById(R.id.match_other_name_text);
        sexView = (ImageView) findViewById(R.id.match_other_sex);
    }

    public void showData(MatchLeftRoomInfo info) {
        // Without ext info both texts keep whatever they showed before. The ext name goes to
        // roomView and the ext info text to nameView.
        if (info.getExt_info() != null) {
            roomView.setText(info.getExt_info().getName());
            nameView.setText(info.getExt_info().getInfo());
        }
        if (info.getExt_info() != null) {
            // Loads the head image through GlideUtils, passing touxiang2 for both fallback
            // resources; with no ext info the image is set to touxiang2 directly.
            GlideUtils.getInstance().LoadContextBitmap(mContext, info.getExt_info().getHeadImg(),
                    roomImageView, R.mipmap.touxiang2, R.mipmap.touxiang2);
        } else {
            roomImageView.setImageResource(R.mipmap.touxiang2);
        }
        // Only a sex value of 0 picks nan_d; any other value, and missing ext info, picks nv_d.
        if (info.getExt_info() != null && info.getExt_info().getSex() == 0)
            sexView.setImageResource(R.mipmap.nan_d);
        else
            sexView.setImageResource(R.mipmap.nv_d);
    }
}
