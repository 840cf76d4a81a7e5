/*
 * Full-screen dialog that shows a contribution ranking for a voice room and fetches the ranking
 * itself. onCreateView reads the title, master flag, room id and live user id from the arguments,
 * builds the list over an empty list, then asks a presenter for the ranking. The presenter answers
 * through onRefreshSortList, which swaps the list data and shows the total score. The arguments
 * must be read before the request, because the request uses roomId and liveUserId.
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
import com.melrivel.common.entity.match.list.MatchSortListBean;
import com.melrivel.match.R;
import com.melrivel.match.livekit.common.popview.guard.adapter.MatchGuardianAdapter;
import com.melrivel.match.livekit.common.popview.guard.iview.IMatchAudioGuardView;
import com.melrivel.match.livekit.common.popview.guard.presenter.MatchAudioGuardPresenter;

import java.util.ArrayList;
import java.util.List;

public class MatchAudioGuardianDialog extends DialogFragment implements IMatchAudioGuardView {
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";

    private View backView;
    private RecyclerView mRecyclerView;

    private TextView guardianTitleView;
    private TextView guardAllScoreView;

    /**
     * Starts empty so the adapter has a list before any data arrives. onRefreshSortList replaces
     * it.
     */
    private List<MatchSortBean> matchSortBeanList = new ArrayList<>();
    private MatchGuardianAdapter mMatchGuardianAdapter;

    private String liveUserId;
    private String roomId;
    /**
     * Set from the arguments and defaults to false. It picks which form of request is sent.
     */
    private boolean isMaster;

    private MatchAudioGuardPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is built, so the full-screen theme takes
        // effect.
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
            // A missing or empty title becomes "" so the length and equals checks below cannot
            // fail on null.
            if (TextUtils.isEmpty(title))
                title = "";

            // A 9-character title keeps its first 6 characters plus "...", while a title of 6
            // characters or fewer is unchanged.
            if (title.length() > 6) {
                title = title.substring(0, 6) + "...";
            }

            // The fixed label is 5 characters long, so truncation never alters it. It is shown
            // as-is, and any other title gets the suffix appended.
            if (title.equals("本场贡献榜")) {
                guardianTitleView.setText(title);
            } else {
                guardianTitleView.setText(title + "的本场守护榜");
            }

            isMaster = bundle.getBoolean("isMaster", false);
            roomId = bundle.getString("roomId");
            liveUserId = bundle.getString("liveUserId");
        }

        mRecyclerView = view.findViewById(R.id.match_guardian_recycler);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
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
        // Back dismisses the dialog. Returning false still lets the key event reach default
        // handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                }
                return false;
            }
        });

        // The view is registered before the request so the result can reach onRefreshSortList.
        presenter = new MatchAudioGuardPresenter();
        presenter.setIMatchAudioGuardView(this);

        // The master asks with empty sex and user-id arguments, and everyone else filters by the
        // live user.
        if (isMaster) {
            presenter.voiceRoomGiftSort(roomId, "", "");
        } else {
            // the live user id starts with a 5-character prefix ("girl_" marks a girl); the rest is the raw id
            int sex = liveUserId.contains("girl_") ? 1 : 0;
            presenter.voiceRoomGiftSort(roomId, sex + "", liveUserId.substring(5));
        }

        return view;
    }

    @Override
    public void onRefreshSortList(final MatchSortListBean bean) {
        // The field takes the response list and the adapter is given the same list, keeping the
        // two in step.
        matchSortBeanList = bean.getData().getSort_list();
        guardAllScoreView.setText("本场总贡献值" + bean.getData().getSum_score());
        mMatchGuardianAdapter.setNewData(matchSortBeanList);
    }
}
