/*
 * Builds a one-button tip from fixed resources and forwards the commit tap to an optional
 * OnSettingClick. Opening the settings screen is left to the listener, which receives the dialog
 * after dismiss() has been called.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import com.melrivel.common.R;

/**
 * Asks to switch the location service on; the commit button hands over to the system settings.
 */
public class LocationGpsDialog extends BaseCommonDialog {

    public LocationGpsDialog(Context context) {
        super(context);
    }

    public interface OnSettingClick {
        void onSettingClick(LocationGpsDialog dialog);
    }

    public static class Builder {
        private final LocationGpsDialog dialog;
        private OnSettingClick listener;

        public Builder(Context context) {
            dialog = new LocationGpsDialog(context);
        }

        public Builder setOnSettingClick(OnSettingClick listener) {
            this.listener = listener;
            return this;
        }

        public LocationGpsDialog create() {
            // 0 takes the place of a cancel-label resource id, so only the commit button is wired
            // here.
            View view = dialog.tip(R.string.location_gps_title_common, R.string.location_gps_message_common, 0, R.string.location_gps_commit_common);
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onSettingClick(dialog);
                    }
                }
            });
            // The back key closes the dialog without any callback, since only the commit button
            // reports.
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
