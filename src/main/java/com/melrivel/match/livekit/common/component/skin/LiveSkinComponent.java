/*
 * Shows a room skin's two pictures behind the rest of the layer. createComponent inflates the skin
 * layout and inserts it as the root's first child, so it draws beneath every sibling. setSkinData
 * then shows or hides each picture, and it has no effect until createComponent has run.
 * downSkinFiles hands the skin's five addresses to SkinManager to be stored locally under the
 * skin's id. onDestroyComponent clears the image loads but leaves the views attached.
 */
package com.melrivel.match.livekit.common.component.skin;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.baselibrary.util.GlideUtils;
import com.melrivel.calllib.config.CallEnums;
import com.melrivel.common.entity.match.MatchRoomInfoBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.component.LiveBaseComponent;
import com.melrivel.match.livekit.common.component.LiveBaseParam;
import com.melrivel.match.livekit.common.component.skin.uitl.SkinManager;

/**
 * The room skin's pictures: one at the top left and one along the bottom, drawn behind the other
 * components of the layer. Empty pictures hide their view (no skin).
 */
public class LiveSkinComponent extends LiveBaseComponent<LiveBaseParam, LiveSkinComponentListener> {

    private View skinView;
    private ImageView topLeftView;
    private ImageView bottomView;

    public LiveSkinComponent(ViewGroup rootView, Context context, LiveSkinComponentListener listener, CallEnums.CallModeType modeType) {
        super(rootView, context, listener, modeType);
    }

    @Override
    protected void createComponent(boolean landscrape, LiveBaseParam param) {
        // Inflated without attaching, so that it can be inserted at index 0 below rather than
        // appended last.
        skinView = LayoutInflater.from(context).inflate(R.layout.match_skin_layout, rootView, false);
        topLeftView = skinView.findViewById(R.id.match_skin_top_left);
        bottomView = skinView.findViewById(R.id.match_skin_bottom);
        skinView.setId(R.id.match_skin_view);
        // Index 0 is first in drawing order, so components added before or after this one are
        // drawn over the skin.
        rootView.addView(skinView, 0);
    }

    @Override
    public View componentView() {
        return skinView;
    }

    /**
     * Paths or addresses of the two pictures, as {@link SkinManager#checkSkinImage} gives them.
     */
    public void setSkinData(String topLeftImage, String bottomImage) {
        // Before createComponent the image views do not exist; these calls are dropped, not
        // queued, so the host must set the data again once the component is created.
        if (skinView == null) {
            return;
        }
        show(topLeftView, topLeftImage);
        show(bottomView, bottomImage);
    }

    private void show(ImageView view, String image) {
        // Null or empty hides the picture. The view is cleared through GlideUtils and its drawable
        // is dropped, so no earlier skin stays visible in the view.
        if (TextUtils.isEmpty(image)) {
            GlideUtils.getInstance().clear(context, view);
            view.setImageDrawable(null);
            view.setVisibility(View.GONE);
        } else {
            // Made visible again because an earlier empty value may have hidden this view.
            view.setVisibility(View.VISIBLE);
            GlideUtils.getInstance().LoadContextSkin(context, image, view, 0, 0);
        }
    }

    /**
     * Keeps local copies of the skin's five pictures for the next time the skin is shown.
     */
    public void downSkinFiles(MatchRoomInfoBean.RoomSkinBean skinBean) {
        // With a null skin, nothing is downloaded. Each download call also skips an empty address
        // or a file that is already kept, so calling this again for the same skin costs nothing.
        if (skinBean == null) {
            return;
        }
        int id = skinBean.getId();
        SkinManager.download(id, skinBean.getTop_left_img(), SkinManager.TOP_IMAGE);
        SkinManager.download(id, skinBean.getBottom_img(), SkinManager.BOTTOM_IMAGE);
        SkinManager.download(id, skinBean.getMatchmaker_default_img(), SkinManager.MASTER_IMAGE);
        SkinManager.download(id, skinBean.getUser_default_img(), SkinManager.MAN_IMAGE);
        SkinManager.download(id, skinBean.getGirl_default_img(), SkinManager.GIRL_IMAGE);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroyComponent() {
        // A null skinView means createComponent never ran, so both image views are null as well.
        if (skinView != null) {
            GlideUtils.getInstance().clear(context, topLeftView);
            GlideUtils.getInstance().clear(context, bottomView);
        }
    }
}
