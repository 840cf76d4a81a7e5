/*
 * Shows a pop-up list of ActionSheetBean items with a cancel button, built on PopActionSheet.
 * initChildView inflates the layout, sets up a vertical RecyclerView with its adapter, and routes
 * item taps to the registered ActionSheetOnClickLisenter. show fills the list before calling the
 * parent show, and the cancel button dismisses the sheet.
 */
package com.garsatix.uikit.actionsheet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garsatix.uikit.R;
import com.garsatix.uikit.actionsheet.adapter.ActionSheetAdapter;
import com.garsatix.uikit.actionsheet.bean.ActionSheetBean;
import com.garsatix.uikit.actionsheet.pop.PopActionSheet;
import com.melrivel.common.AppCommon;

import java.util.ArrayList;
import java.util.List;

public class ActionSheet  extends PopActionSheet implements View.OnClickListener {

    private RecyclerView mRecyclerView;
    private List<ActionSheetBean> mListInfoItem;
    private ActionSheetAdapter mActionSheetAdapter;
    private Button cancelBtn;
    private ActionSheetOnClickLisenter iActionSheetOnClickLisenter;
    /**
     * Stays -1 until the three-argument show stores a caller-supplied value; the one-argument show
     * leaves it untouched.
     */
    private int position = -1;

    public  ActionSheet(Context context) {
        super(context);
    }

    public void setiActionSheetOnClickLisenter(ActionSheetOnClickLisenter iActionSheetOnClickLisenter) {
        this.iActionSheetOnClickLisenter = iActionSheetOnClickLisenter;
    }

    public int getPosition() {return position;}

    /**
     * Creates mListInfoItem and mActionSheetAdapter, which show and addItems use, so this must
     * have run before either is called.
     */
    @Override
    protected void initChildView(Context context, ViewGroup rootView) {
        View rootV = LayoutInflater.from(context).inflate(R.layout.layout_action_sheet, rootView);
        mRecyclerView = (RecyclerView) rootV.findViewById(R.id.action_sheet_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mListInfoItem = new ArrayList<>();
        mActionSheetAdapter = new ActionSheetAdapter(R.layout.item_action_sheet, mListInfoItem);
        mRecyclerView.setAdapter(mActionSheetAdapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        // 点击取消关闭当前view
        cancelBtn = (Button) rootV.findViewById(R.id.action_cancel_btn);
        cancelBtn.setOnClickListener(this);
        // 点击选中框
        mActionSheetAdapter.setiActionSheetAdapterLisenter(new ActionSheetAdapter.ActionSheetAdapterLisenter() {
            @Override
            public void onClickItem(ActionSheetBean actionSheetBean) {
                // Taps reach the listener only when AppCommon.isFastDoubleDialogClick returns
                // false for a key built from the item index with a 500 ms interval; this handler
                // does not dismiss the sheet.
                if (!AppCommon.isFastDoubleDialogClick("ActionSheet" + actionSheetBean.getIndex() , 500L)) {
                    if (iActionSheetOnClickLisenter != null) {
                        iActionSheetOnClickLisenter.onActionSheetItem(actionSheetBean);
                    }
                }
            }
        });
    }

    public void show(List<ActionSheetBean> list){
        // Empties the list passed to the adapter at creation, then adds the new items through the
        // adapter before showing.
        mListInfoItem.clear();
        mActionSheetAdapter.addData(list);
        super.show();
    }

    public void show(List<ActionSheetBean> list, int color, int position) {
        this.position = position;
        mListInfoItem.clear();
        mActionSheetAdapter.setColor(color);
        mActionSheetAdapter.addData(list);
        super.show();
    }

    /**
     * Appends without clearing, unlike show.
     */
    public void addItems(List<ActionSheetBean> list) {
        mActionSheetAdapter.addData(list);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.action_cancel_btn) {
            dismiss();
        }
    }

    public interface ActionSheetOnClickLisenter {
        void onActionSheetItem(ActionSheetBean actionSheetBean);
    }

}
