/*
 * Builds a one-button tip from the location-permission strings and forwards the commit tap to an
 * optional OnSettingClick. Which settings screen opens is decided by the listener, not here.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Asks for the location permission, which was refused; the commit button leads to the app settings.
 */
public class LocationPermissionDialog extends BaseCommonDialog {

    public LocationPermissionDialog(Context context) {
        super(context);
    }

    public interface OnSettingClick {
        void onSettingClick(LocationPermissionDialog dialog);
    }

    public static class Builder {
        private final LocationPermissionDialog dialog;
        private OnSettingClick listener;

        public Builder(Context context) {
            dialog = new LocationPermissionDialog(context);
        }

        public Builder setOnSettingClick(OnSettingClick listener) {
            this.listener = listener;
            return this;
        }

        public LocationPermissionDialog create() {
            View view = dialog.tip(R.string.location_permission_title_common, R.string.location_permission_message_common, 0, R.string.location_permission_commit_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses before calling back, so the listener is handed a dialog already
                    // told to close. With no listener the tap just closes it.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSettingClick(dialog);
                    }
                }
            });
            // Cancelling with the back key reports nothing, so a caller that must know the prompt
            // was declined cannot learn it from this dialog.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
