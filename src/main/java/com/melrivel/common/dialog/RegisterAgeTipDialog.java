/*
 * Builds a list dialog: two parallel resource arrays are paired into RegisterAgeInfo rows and
 * shown in a vertical RecyclerView through RegisterAgeAdapter. A row tap dismisses the dialog and
 * reports the age stored for that row. The dialog is not cancelable, so a row tap is the only way
 * to close it that the code here provides.
 */
package com.melrivel.common.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.melrivel.common.R;
import com.melrivel.common.adapter.RegisterAgeAdapter;
import com.melrivel.common.entity.login.RegisterAgeInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks a new user for an age range at registration (register_age_titles_common, each standing for
 * the age at the same place in register_age_values_common). Tapping a row closes the dialog and
 * reports that age.
 */
public class RegisterAgeTipDialog extends BaseCommonDialog {

    public RegisterAgeTipDialog(Context context) {
        super(context);
    }

    public interface AgeDialogLisenter {
        void onAgeValue(int age);
    }

    public static class Builder {
        private final RegisterAgeTipDialog dialog;
        private AgeDialogLisenter listener;

        public Builder(Context context) {
            dialog = new RegisterAgeTipDialog(context);
        }

        public Builder setmAgeDialogLisenter(AgeDialogLisenter listener) {
            this.listener = listener;
            return this;
        }

        public RegisterAgeTipDialog create() {
            Context context = dialog.getContext();
            View view = dialog.inflate(R.layout.dialog_register_age_common);
            String[] titles = context.getResources().getStringArray(R.array.register_age_titles_common);
            int[] ages = context.getResources().getIntArray(R.array.register_age_values_common);
            final List<RegisterAgeInfo> list = new ArrayList<>();
            // Loops over titles, so ages must have at least as many entries or ages[i] throws;
            // extra ages are ignored. With three titles, the rows pair titles[0..2] with
            // ages[0..2].
            for (int i = 0; i < titles.length; i++) {
                list.add(new RegisterAgeInfo(titles[i], ages[i]));
            }
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.age_list);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            RegisterAgeAdapter adapter = new RegisterAgeAdapter(R.layout.item_register_age_common, list);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View v, int position) {
                    dialog.dismiss();
                    if (listener != null) {
                        // position indexes list, the same list handed to the adapter, so the
                        // reported age is the one built for that row.
                        listener.onAgeValue(list.get(position).getAge());
                    }
                }
            });
            recyclerView.setAdapter(adapter);
            // Not cancelable, so the back key does not close the list.
            dialog.setCancelable(false);
            return dialog;
        }
    }
}
