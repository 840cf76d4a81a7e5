/*
 * Replaces the stock image plugin's icon and adds a one-time tip in front of the picker. The first
 * click on a device, tracked by the persisted "app_first_image_send" flag, shows a dialog instead
 * of opening anything. Confirming the dialog re-enters onClick, which then checks storage
 * permission and starts PictureChooseActivity for a single image through the host activity. A
 * denied permission is passed to ConversationFragmentEx.clickImagePermission.
 */
package com.melrivel.conversation.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.fragment.app.Fragment;

import com.android.baselibrary.permisson.PermissionManager;
import com.android.baselibrary.permisson.PermissonCallBack;
import com.luck.picture.lib.PictureChooseActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.ChatImageGreenDialog;
import com.melrivel.common.util.AppSPUtils;
import com.melrivel.conversation.R;
import com.melrivel.conversation.fragment.ConversationFragmentEx;

import io.rong.imkit.RongExtension;
import io.rong.imkit.plugin.ImagePlugin;
import com.melrivel.common.config.Constants;

public class MyImagePlugin extends ImagePlugin {

    /**
     * Despite its name, true means the tip has already been shown, either in an earlier session
     * through the stored flag or by showImageGreenTip.
     */
    private boolean isShowingImageTip = false;

    @Override
    public Drawable obtainDrawable(Context context) {
        return context.getResources().getDrawable(R.drawable.rc_ext_plugin_myimage_selector);
    }

    public MyImagePlugin(){
        // Loads the persisted flag, defaulting to false, so a fresh install shows the tip on its
        // first click.
        isShowingImageTip = (boolean) AppSPUtils.get("app_first_image_send",false);
    }

    @Override
    public void onClick(final Fragment currentFragment, final RongExtension extension) {
        if (!AppCommon.isFastDoubleDialogClick("imagePlugin", 800)) {
            if (!isShowingImageTip){
                showImageGreenTip(currentFragment,extension);
                return;
            }
            PermissionManager.checkStorage(currentFragment.getActivity(), false, "为了使用发图片功能，请先同意存储权限。", new PermissonCallBack() {
                @Override
                public void hasPermisson() {
                    Intent intent = new Intent();
                    intent.putExtra("image_limit", 1);
                    intent.putExtra("default_show_camera", false);
                    intent.putExtra("default_select_type", 0);
                    intent.setClass(currentFragment.getActivity(), PictureChooseActivity.class);
                    // The request is started on the activity, not the fragment, so the picker's
                    // result goes to the activity's onActivityResult with
                    // Constants.REQUEST_PICTURE_IMAGE.
                    currentFragment.getActivity().startActivityForResult(intent, Constants.REQUEST_PICTURE_IMAGE);
                }

                @Override
                public void noHasPermissionAndReject() {
                    try {
                        // Only a ConversationFragmentEx host reacts to the denial; with any other
                        // host the cast exception is swallowed.
                        ConversationFragmentEx fragmentEx = (ConversationFragmentEx) currentFragment;
                        fragmentEx.clickImagePermission();
                    }catch (Exception e){

                    }
                }
            });
        }
    }

    private void showImageGreenTip(final Fragment currentFragment, final RongExtension extension){
        // Both flags are set before the dialog opens, so the onClick call from onCommitClick
        // passes the check at the top instead of showing the tip again.
        AppSPUtils.put("app_first_image_send",true);
        isShowingImageTip = true;

        AppCommon.showChatImageGreenDialog(currentFragment.getActivity(), new ChatImageGreenDialog.OnChatCommitListener() {
            @Override
            public void onCommitClick() {
                // Re-runs the full click path, including the 800 ms throttle and the permission
                // check.
                onClick(currentFragment,extension);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
