/*
 * Builds an age picker on the shared two-picker layout and uses only the left picker; create seeds
 * it from the stored age text through initialAge, and the commit button reports the wheel's value.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.melrivel.common.R;

/**
 * Picks an age from MIN_AGE to MAX_AGE. setAge preselects the current one (else DEFAULT_AGE);
 * the commit button closes the dialog and reports the picked age.
 */
public class AgeDialog extends BaseCommonDialog {

    /**
     * These bound both the wheel and the ages initialAge accepts; the fallback lies inside them.
     */
    static final int MIN_AGE = 18;
    static final int MAX_AGE = 70;
    static final int DEFAULT_AGE = 25;

    public AgeDialog(Context context) {
        super(context);
    }

    public interface AgeDialogLisenter {
        void onAgeValue(int age);
    }

    public static class Builder {
        private final AgeDialog dialog;
        private String age;
        private AgeDialogLisenter listener;

        public Builder(Context context) {
            dialog = new AgeDialog(context);
        }

        public Builder setAge(String age) {
            this.age = age;
            return this;
        }

        public Builder setmAgeDialogLisenter(AgeDialogLisenter listener) {
            this.listener = listener;
            return this;
        }

        public AgeDialog create() {
            View view = dialog.inflate(R.layout.dialog_picker_common);
            BaseCommonDialog.setText(view, R.id.tip_title, dialog.getContext().getText(R.string.age_title_common));
            // The layout holds two pickers, and only one is needed here.
            view.findViewById(R.id.picker_right).setVisibility(View.GONE);
            final NumberPicker picker = (NumberPicker) view.findViewById(R.id.picker_left);
            picker.setMinValue(MIN_AGE);
            picker.setMaxValue(MAX_AGE);
            // No wrapping, so the wheel stops at 18 and 70 instead of jumping from one end to the
            // other.
            picker.setWrapSelectorWheel(false);
            // Examples: "30" shows 30, " 40 " shows 40, and "17", "abc" or null show 25.
            picker.setValue(initialAge(age));
            // Cancel closes the dialog without reporting anything.
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the wheel after dismissing; the picker keeps its value, so the
                    // reported age is the one that was shown.
                    dialog.dismiss();
                    if (listener != null) {
                        listener.onAgeValue(picker.getValue());
                    }
                }
            });
            dialog.setCancelable(true);
            return dialog;
        }
    }

    /**
     * The age to preselect: the given one when it is a number within the range, else DEFAULT_AGE.
     */
    static int initialAge(String age) {
        try {
            // Null is mapped to an empty string, so parseInt throws and the default is taken
            // through the same catch.
            int value = Integer.parseInt(age == null ? "" : age.trim());
            if (value >= MIN_AGE && value <= MAX_AGE) {
                return value;
            }
        } catch (NumberFormatException ignored) {
            // not a number: the default is shown
        }
        return DEFAULT_AGE;
    }
}
