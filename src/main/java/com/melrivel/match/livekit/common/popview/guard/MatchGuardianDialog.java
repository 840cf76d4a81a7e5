/*
 * Shows a room's guardian ranking as a full-screen dialog. onCreateView reads the arguments,
 * shortens and labels the title, and hands the ranking list to MatchGuardianAdapter. It reuses the
 * party layout with the total-score view hidden. Both the back arrow and the back key dismiss the
 * dialog. Without arguments, the title view keeps its layout text and the list stays empty.
 */
package com.melrivel.match.livekit.common.popview.guard;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melrivel.common.entity.match.info.MatchSortBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.guard.adapter.MatchGuardianAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The guardian ranking of a video or exclusive room: the arguments "title" (本场贡献榜 or the
 * host's name) and "data" (the ranking) come from the room. Same layout as the party dialog, without the
 * total.
 */
public class MatchGuardianDialog extends DialogFragment {

    /**
     * Starts empty, so the adapter always gets a list even when there are no arguments or no
     * "data".
     */
    private List<MatchSortBean> matchSortBeanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here, before the dialog is built.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_match_party_guardian, container);
        TextView guardianTitleView = view.findViewById(R.id.match_guardian_title_view);
        // The shared party layout has a total-score view that this dialog does not use.
        view.findViewById(R.id.match_all_score).setVisibility(View.GONE);
        Bundle bundle = getArguments();
        if (null != bundle) {
            String title = bundle.getString("title");
            if (TextUtils.isEmpty(title)) {
                title = "";
            }
            // Keeps the first 6 characters and adds "..."; for example, an 8-character name shows
            // as its first 6 characters plus "...". 本场贡献榜 has 5 characters, so it reaches the
            // check below intact.
            if (title.length() > 6) {
                title = title.substring(0, 6) + "...";
            }
            // The room's own ranking comes titled 本场贡献榜 and reads so; a host's name gets the suffix.
            if (title.equals("本场贡献榜")) {
                guardianTitleView.setText(title);
            } else {
                guardianTitleView.setText(title + "的本场守护榜");
            }
            // The ranking is stored as a Serializable list; a null keeps the empty default.
            List<MatchSortBean> data = (List<MatchSortBean>) bundle.getSerializable("data");
            if (data != null) {
                matchSortBeanList = data;
            }
        }
        RecyclerView recyclerView = view.findViewById(R.id.match_guardian_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The list taken from the arguments goes straight to the adapter.
        recyclerView.setAdapter(new MatchGuardianAdapter(R.layout.item_match_guardian, matchSortBeanList));
        view.findViewById(R.id.match_guardian_back_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Fires on every event of the back key, down and up alike. Returning false leaves the
        // dialog's own back handling in place.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });
        return view;
    }
}
