/*
 * Builds a province and city picker on the shared two-picker layout. Both wheels map integer
 * values to display strings, the province wheel's change listener refills the city wheel through
 * showCities, and commit looks both names up again from the stored list. The builder keeps the
 * city picker as a field because create and the listener both reach it after create returns.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.melrivel.common.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a province on the left and one of its cities on the right. create(province, city)
 * preselects the given ones where the lists hold them (else the first); an empty title keeps the
 * default one. The commit button reports the picked names.
 */
public class CityChoiceDialog extends BaseCommonDialog {

    public CityChoiceDialog(Context context) {
        super(context);
    }

    public interface CityChoiceDialogListener {
        void onCityClick(String province, String city);
    }

    public static class Builder {
        private final CityChoiceDialog dialog;
        /**
         * Starts empty, and setProvinceList ignores null, so the list is never null.
         */
        private List<HomeCityBean.Province> provinceList = new ArrayList<>();
        private String titleText;
        private CityChoiceDialogListener listener;
        private NumberPicker cityPicker;

        public Builder(Context context) {
            dialog = new CityChoiceDialog(context);
        }

        public Builder setProvinceList(List<HomeCityBean.Province> provinceList) {
            if (provinceList != null) {
                this.provinceList = provinceList;
            }
            return this;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setmCityChoiceDialogListener(CityChoiceDialogListener listener) {
            this.listener = listener;
            return this;
        }

        public CityChoiceDialog create(String localProvince, String localCity) {
            View view = dialog.inflate(R.layout.dialog_picker_common);
            BaseCommonDialog.setText(view, R.id.tip_title, TextUtils.isEmpty(titleText)
                    ? dialog.getContext().getText(R.string.city_title_common) : titleText);
            final NumberPicker provincePicker = (NumberPicker) view.findViewById(R.id.picker_left);
            cityPicker = (NumberPicker) view.findViewById(R.id.picker_right);
            // The array has at least one slot, so an empty list still gives the wheel one blank
            // entry; otherwise the names overwrite the blank.
            String[] provinces = new String[Math.max(provinceList.size(), 1)];
            provinces[0] = "";
            for (int i = 0; i < provinceList.size(); i++) {
                provinces[i] = provinceList.get(i).getName();
            }
            provincePicker.setDisplayedValues(provinces);
            provincePicker.setMinValue(0);
            provincePicker.setMaxValue(provinces.length - 1);
            provincePicker.setWrapSelectorWheel(false);
            // A province not in the list (indexOf gives -1) falls back to index 0; for names A, B,
            // C and "B" the index is 1.
            int provinceIndex = Math.max(indexOf(provinces, localProvince), 0);
            provincePicker.setValue(provinceIndex);
            // Must run before the city value is set: showCities sets the city range for this
            // province and resets it to 0, which the next line replaces with the local city's
            // index or 0.
            showCities(provinceIndex);
            cityPicker.setValue(Math.max(indexOf(cities(provinceIndex), localCity), 0));
            provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    // Each province change rebuilds the city wheel and jumps back to its first
                    // city.
                    showCities(newVal);
                }
            });
            view.findViewById(R.id.tip_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tip_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    int province = provincePicker.getValue();
                    // The index check skips the blank entry of an empty list, so nothing is
                    // reported then; a province without cities reports an empty city.
                    if (listener != null && province < provinceList.size()) {
                        listener.onCityClick(provinceList.get(province).getName(), cities(province)[cityPicker.getValue()]);
                    }
                }
            });
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Returns the province's cities, or one blank entry when the index is past the list or the
         * city list is null or empty, so the wheel always has a value.
         */
        private String[] cities(int province) {
            List<String> list = province < provinceList.size() ? provinceList.get(province).getCity() : null;
            if (list == null || list.isEmpty()) {
                return new String[]{""};
            }
            return list.toArray(new String[0]);
        }

        private void showCities(int province) {
            String[] cities = cities(province);
            // The displayed values must never be shorter than the range, so the range shrinks first.
            cityPicker.setDisplayedValues(null);
            // Example: going from 2 cities to 5 and setting the maximum to 4 while the 2-entry
            // array is still shown would leave the range longer than the shown array.
            cityPicker.setMinValue(0);
            cityPicker.setMaxValue(cities.length - 1);
            cityPicker.setDisplayedValues(cities);
            cityPicker.setValue(0);
            cityPicker.setWrapSelectorWheel(false);
        }

        /**
         * Returns the first exact match, or -1; null entries are skipped, and a null value matches
         * nothing.
         */
        private static int indexOf(String[] values, String value) {
            for (int i = 0; i < values.length; i++) {
                if (values[i] != null && values[i].equals(value)) {
                    return i;
                }
            }
            return -1;
        }
    }
}
