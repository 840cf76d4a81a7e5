/*
 * Shows the available letters in a horizontal list with single selection and reports the choice to
 * an optional OnSelectedListener. LoveSelectPresenter supplies the data through onRefreshLetter,
 * which replaces the list, preselects the first item and reports it. The list is fetched once in
 * initUiAndListener and once more the first time the fragment becomes visible afterwards;
 * getSelectLetter lets the host read the current choice.
 */
package com.melrivel.callkit.module.letter.fragment.sub;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.title.TitleBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garsatix.manager.base.BaseFragment;
import com.melrivel.callkit.R;
import com.melrivel.callkit.module.letter.adapter.sub.LoveSubSelectAdapter;
import com.melrivel.callkit.module.letter.iview.ILoveSelectView;
import com.melrivel.callkit.module.letter.presenter.LoveSelectPresenter;
import com.melrivel.common.entity.conversation.LoveLetterInfo;

import java.util.ArrayList;
import java.util.List;

public class LoveSubSelectFragment extends BaseFragment<LoveSelectPresenter> implements ILoveSelectView {

    private RecyclerView love_sub_recycle;

    private LoveSubSelectAdapter adapter;

    private List<LoveLetterInfo> list = new ArrayList<>();

    private OnSelectedListener listener;

    /**
     * Set at the end of initUiAndListener so that the first visibility after the views exist
     * triggers one refetch; cleared after that.
     */
    private boolean isFirst = false;

    public void setOnSelectedListener(OnSelectedListener listener){
        this.listener = listener;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_love_sub_select;
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }

    @Override
    public void initUiAndListener(View view) {
        mPresenter.setIView(this);
        love_sub_recycle = view.findViewById(R.id.love_sub_recycle);
        adapter = new LoveSubSelectAdapter(R.layout.item_love_sub_selected,getContext());
        love_sub_recycle.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false));
        love_sub_recycle.setAdapter(adapter);
        initList();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks only the tapped item selected; indexing by position works because
                // onRefreshLetter gives the adapter this same list.
                for(int i = 0;i < list.size();i++){
                    if(i==position){
                        list.get(i).setSelect(true);
                    }else{
                        list.get(i).setSelect(false);
                    }
                }
                adapter.notifyDataSetChanged();
                if(listener!=null){
                    listener.onSelected(list.get(position));
                }
            }
        });
        isFirst = true;
    }

    @Override
    public void onRefreshLetter(List<LoveLetterInfo> letterList) {
        // Takes over the presenter's list; an empty list leaves nothing selected and the listener
        // uncalled.
        list = letterList;
        if(list.size() > 0){
            list.get(0).setSelect(true);
            if(listener!=null){
                listener.onSelected(list.get(0));
            }
        }
        adapter.setNewData(list);
    }

    private void initList(){
        mPresenter.fetchLetterList();
    }

    /**
     * Returns the first item flagged selected, or null when the list is empty or no item is
     * flagged.
     */
    public LoveLetterInfo getSelectLetter(){
        LoveLetterInfo info = null;
        for(int i = 0;i < list.size();i++){
            if(list.get(i).isSelect()){
                info = list.get(i);
                break;
            }
        }
        return info;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before initUiAndListener while isFirst is still false, so the
        // refetch waits until the views and the presenter's view are set.
        if(isVisibleToUser && isFirst){
            initList();
            isFirst = false;
        }
    }

    public interface OnSelectedListener{
        void onSelected(LoveLetterInfo info);
    }

}
