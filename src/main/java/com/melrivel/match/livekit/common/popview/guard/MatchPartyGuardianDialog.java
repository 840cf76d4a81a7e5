/*
 * Full-screen dialog that shows a contribution ranking passed in entirely through its arguments,
 * with no request made. onCreateView shortens and labels the title, shows the total score, and
 * binds the serialized list to the adapter. It uses the same layout and title rules as the
 * voice-room version, but nothing updates after the view is built.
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

public class MatchPartyGuardianDialog extends DialogFragment {
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";

    private View backView;
    private RecyclerView mRecyclerView;

    private TextView guardianTitleView;
    private TextView guardAllScoreView;

    /**
     * This empty default is kept when no arguments are given.
     */
    private List<MatchSortBean> matchSortBeanList = new ArrayList<>();
    private MatchGuardianAdapter mMatchGuardianAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogFullScreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_match_party_guardian, container);
        backView = view.findViewById(R.id.match_guardian_back_view);
        guardianTitleView = view.findViewById(R.id.match_guardian_title_view);
        guardAllScoreView = view.findViewById(R.id.match_all_score);
        Bundle bundle = getArguments();
        if (null != bundle) {
            String title = bundle.getString("title");
            // A null or empty title becomes "" so the later length and equals calls work.
            if (TextUtils.isEmpty(title))
                title = "";

            // Titles longer than 6 characters are cut to 6 plus "...". For example, 8 characters
            // become 6 plus the dots.
            if (title.length() > 6) {
                title = title.substring(0, 6) + "...";
            }

            // The fixed 5-character label is shown alone, and any other title gets the suffix.
            if (title.equals("本场贡献榜")) {
                guardianTitleView.setText(title);
            } else {
                guardianTitleView.setText(title + "的本场守护榜");
            }

            // A missing or empty score shows as 0 rather than an empty value.
            String score = bundle.getString("score");
            if (TextUtils.isEmpty(score))
                guardAllScoreView.setText("本场总贡献值" + 0);
            else
                guardAllScoreView.setText("本场总贡献值" + score);

            // The list is whatever was stored under "data", cast without a check. Callers must
            // store a list of MatchSortBean there.
            matchSortBeanList = (List<MatchSortBean>) bundle.getSerializable("data");
        }

        mRecyclerView = view.findViewById(R.id.match_guardian_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is built only after the arguments are read, so it receives the passed list
        // instead of the empty default.
        mMatchGuardianAdapter = new MatchGuardianAdapter(R.layout.item_match_guardian, matchSortBeanList);
        mRecyclerView.setAdapter(mMatchGuardianAdapter);
        guardianTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Back dismisses the dialog, and returning false leaves the event to default handling as
        // well.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    dismiss();
                }
                return false;
            }
        });
        return view;
    }
}
