/*
 * Builds a picker dialog from dialog_picker_common, showing only its left NumberPicker filled with
 * the price strings. The picker's index range is tied to the array, and the commit handler turns
 * the chosen index back into its string. Cancel and commit each dismiss first and then report.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.melrivel.common.R;

/**
 * Picks a host's price per minute (coins) from price_values_common. The commit button reports the
 * picked price as text, cancel reports onCancel; both close the dialog.
 */
public class PriceDialog extends BaseCommonDialog {

    public PriceDialog(Context context) {
        super(context);
    }

    public interface PriceDialogLisenter {
        void onCommit(String price);

        void onCancel();
    }

    public static class Builder {
        private final PriceDialog dialog;
        private PriceDialogLisenter listener;

        public Builder(Context context) {
            dialog = new PriceDialog(context);
        }

        public Builder setPriceDialogLisenter(PriceDialogLisenter listener) {
            this.listener = listener;
            return this;
        }

        public PriceDialog create() {
            View view = dialog.inflate(R.layout.dialog_picker_common);
            BaseCommonDialog.setText(view, R.id.tip_title, dialog.getContext().getText(R.string.price_title_common));
            // The layout holds a second picker that prices do not need, so it is hidden with GONE
            // and takes no space.
            view.findViewById(R.id.picker_right).setVisibility(View.GONE);
            final String[] prices = dialog.getContext().getResources().getStringArray(R.array.price_values_common);
            final NumberPicker picker = (NumberPicker) view.findViewById(R.id.picker_left);
            // Displayed values are set before the range. Min 0 and max length-1 map picker values
            // one to one onto array indices, so three prices give the range 0..2. An empty array
            // would give a max of -1, which NumberPicker rejects, so the array needs at least one
            // entry.
            picker.setDisplayedValues(prices);
            picker.setMinValue(0);
            picker.setMaxValue(prices.length - 1);
            // Stops the wheel from wrapping from the last price back to the first.
            picker.setWrapSelectorWheel(false);
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (listener != null) {
                        // getValue() is an index into prices, so picking the third entry reports
                        // prices[2] as text; a caller that needs a number must parse it.
                        listener.onCommit(prices[picker.getValue()]);
                    }
                }
            });
            dialog.setCancelable(true);
            return dialog;
        }
    }
}
