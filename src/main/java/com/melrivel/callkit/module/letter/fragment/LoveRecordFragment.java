/*
 * Shows the user's love-letter history. On view setup it registers as the presenter's view, builds
 * the list with an empty view, then asks the presenter for the history. Results return through
 * onRefreshLetter or onRefreshFail. Tapping a row opens a letter detail dialog through AppCommon.
 */
package com.melrivel.callkit.module.letter.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.util.GetTimeUtil;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.letter.adapter.LoveRecordAdapter;
import com.melrivel.callkit.module.letter.iview.ILoveRecordView;
import com.melrivel.callkit.module.letter.presenter.LoveRecordPresenter;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.conversation.LoveLetterHistory;

import java.util.ArrayList;
import java.util.List;

public class LoveRecordFragment extends BaseFragment<LoveRecordPresenter> implements ILoveRecordView {

    private RecyclerView love_recycle;
    private EmptyDefaultView emptyDefaultView;

    private LoveRecordAdapter adapter;
    private List<LoveLetterHistory> list = new ArrayList<>();

    public static LoveRecordFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putSerializable("tag", tag);
        LoveRecordFragment fragment = new LoveRecordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initToolBar(TitleBuilder builder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_love_record;
    }

    @Override
    public void initUiAndListener(View view) {
        // Registering before getHistoryList gives the result callbacks a target.
        mPresenter.setIView(this);

        love_recycle = view.findViewById(R.id.love_recycle);
        initRecycle();

        mPresenter.getHistoryList();
    }

    private void initRecycle() {
        adapter = new LoveRecordAdapter(R.layout.item_love_record);
        // Starting with an empty list shows the empty view until data arrives.
        adapter.setNewData(list);

        emptyDefaultView = new EmptyDefaultView(getContext());
        // An opaque ARGB color for the empty-state message.
        emptyDefaultView.setEmptyMsgColor(0xff1f1f1f);
        adapter.setEmptyView(emptyDefaultView);
        love_recycle.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        love_recycle.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from list, which onRefreshLetter keeps identical to the adapter's data, so
                // positions match.
                showLetterDialog(list.get(position));
            }
        });
    }

    private void showLetterDialog(LoveLetterHistory info){
        // The creation time is formatted with letterDetailTime, a different format than the list
        // rows use.
        AppCommon.showLetterDialog(getContext(), info.getLetter(),info.getMsg(),info.getFrom().getName(), info.getTo().getName(),  GetTimeUtil.letterDetailTime(info.getCreate_time()));
    }

    @Override
    public void onRefreshLetter(List<LoveLetterHistory> mList) {
        // mList must be non-null because size() is called on it below. Both the field and the
        // adapter now share this one list.
        list = mList;
        adapter.setNewData(list);
        if (list.size() == 0){
            emptyDefaultView.showEmpty(2,"还没有情书");
        }
    }

    @Override
    public void onRefreshFail(String msg) {
        // Only this exact failure message shows the default error state. Any other message is
        // passed to the error view, and msg must be non-null.
        if (msg.equals("网络连接失败,请检查网络")){
            emptyDefaultView.showError(2);
        }else{
            emptyDefaultView.showError(2,msg);
        }
    }
}
