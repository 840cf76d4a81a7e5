/*
 * Shows a full-screen dialog that explains why a permission is needed before it is requested. The
 * Builder picks the message from a type code, checking which of the camera, audio and storage
 * permissions are already granted for types 2 and 4. It reports the user's choice through
 * OnPermissionClick: the confirm button calls onPermissionOpenClick, and any other dismissal calls
 * onPermissionCancelClick from the dismiss listener. The dialog cannot be cancelled by back press
 * or outside touch, and it skips dismissing while its activity is finishing.
 */
package com.android.baselibrary.widget.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.android.baselibrary.R;
import com.android.baselibrary.permisson.PermissionUtils;

public class PermissionContentDialog extends Dialog {

    /**
     * Taken from the constructor's context, which must be an Activity or the cast throws
     * ClassCastException.
     */
    private Activity activity;
    public PermissionContentDialog(Context context) {
        super(context);
        activity = (Activity) context;
    }

    public PermissionContentDialog(Context context, int themeResId) {
        super(context, themeResId);
        activity = (Activity) context;
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        attributes.gravity = Gravity.CENTER;
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void dismiss() {
        //Activity正在结束时不再关闭弹框
        if (activity!= null&&activity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder{
        private PermissionContentDialog dialog;
        private View layout;
        private TextView commitBtn;
        private TextView cancelBtn;
        private TextView contentView;
        private OnPermissionClick listener;
        private int type = 0;//类型 0存储 1位置 2视频 3自定义 4语音
        private String content="";//自定义内容
        /**
         * Set when the confirm button is clicked so the dismiss listener can tell a confirm from a
         * cancel; it is never reset.
         */
        private boolean isCommit = false;

        public Builder(Context context) {
            dialog = new PermissionContentDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_permission_content_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        public Builder setOnPermissionClick(OnPermissionClick listener){
            this.listener = listener;
            return this;
        }

        public Builder setType(int type){
            this.type = type;
            return this;
        }

        public Builder setContent(String content){
            this.content = content;
            return this;
        }

        public PermissionContentDialog create() {
            commitBtn = layout.findViewById(R.id.btn_commit);
            cancelBtn = layout.findViewById(R.id.btn_cancel);
            contentView = layout.findViewById(R.id.tv_content);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            commitBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCommit = true;
                    if (listener != null){
                        listener.onPermissionOpenClick();
                    }
                    dialog.dismiss();
                }
            });

            // Types outside 0 to 4 leave the layout's default text.
            if (type == 0){
                contentView.setText("为了存储基本的日志等信息及保存文件至手机，请先同意存储权限。");
            }else if (type == 1){
                contentView.setText("为了使用同城功能，请先同意位置权限。");
            }else if (type == 2){
                boolean cameraPermission = PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.CAMERA);
                boolean recordPermission = PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.RECORD_AUDIO);
                boolean writePermission = PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Storage is named first when it is missing, and it gets a trailing separator
                // unless camera and audio are both granted. Example: camera granted, audio and
                // storage missing gives storage, the separator, then audio. With all three granted
                // both parts are empty, and the message names no permission.
                String title = "";
                if (writePermission){
                    title = "";
                }else {
                    if (cameraPermission && recordPermission){
                        title = "存储权限";
                    }else {
                        title = "存储权限、";
                    }
                }
                String permisson = "";
                if (!cameraPermission && !recordPermission){
                    permisson = "相机权限和录音权限";
                }else if (!cameraPermission && recordPermission){
                    permisson = "相机权限";
                }else if (cameraPermission && !recordPermission){
                    permisson = "录音权限";
                }
                contentView.setText("为了使用视频通话或连麦功能，请先同意"+title+permisson+"。");
            }else if (type == 3){
                // Empty content keeps the layout's default text.
                if (!TextUtils.isEmpty(content)){
                    contentView.setText(content);
                }
            }else if (type == 4){
                //语音权限
                boolean recordPermission = PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.RECORD_AUDIO);
                boolean writePermission = PermissionUtils.checkPermission(dialog.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                // Each choice here carries its own closing full stop, so when both permissions are
                // granted the message ends with no permission and no full stop.
                String permisson = "";
                if (!recordPermission && !writePermission){
                    permisson = "录音权限和存储权限。";
                }else if (!recordPermission && writePermission){
                    permisson = "录音权限。";
                }else if (recordPermission && !writePermission){
                    permisson = "存储权限。";
                }
                contentView.setText("为了使用语音通话或连麦功能，请先同意"+permisson);
            }
            // Runs on every dismissal, including the one after confirm, so isCommit keeps a
            // confirm from also counting as a cancel.
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!isCommit && listener != null){
                        listener.onPermissionCancelClick();
                    }
                }
            });
            dialog.setContentView(layout);
            // Cancelling stays off, so the dialog closes only through its two buttons or a direct
            // dismiss call.
            dialog.setCancelable(false);
            return dialog;
        }
    }

    public interface OnPermissionClick{
        //开启权限
        void onPermissionOpenClick();
        //权限取消
        void onPermissionCancelClick();
    }
}
