/*
 * Shows the hot list of greeting entries loaded through SayNewHelloPresenter, and lets the user
 * send one, open its image full screen, play or stop its audio, and delete it. Adapter callbacks
 * become presenter calls or calls on the host's OnPlayListener. Presenter results come back
 * through the ISayNewHelloView methods, which replace or trim sayBeanList and then refresh the
 * adapter. The host plays the audio and reports playback back through refreshState, so the rows
 * can show the current state.
 */
package com.lanvelor.module.mine.hello.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.baselibrary.widget.dialog.CustomDialog;
import com.android.baselibrary.widget.empty.EmptyDefaultView;
import com.android.baselibrary.widget.empty.IEmptyDefaultView;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.hello.adapter.SayHelloHotAdapter;
import com.lanvelor.module.mine.hello.iview.ISayNewHelloView;
import com.lanvelor.module.mine.hello.presenter.SayNewHelloPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.person.SayHelloNewBean;

import java.util.ArrayList;
import java.util.List;

public class SayHelloHotFragment extends BaseFragment<SayNewHelloPresenter> implements ISayNewHelloView {


    private RecyclerView recyclerView;
    /**
     * Starts empty so the adapter has a list before the first response arrives;
     * onRequestListSuccess later swaps in the list from the response, which may be null.
     */
    private List<SayHelloNewBean.Data> sayBeanList = new ArrayList<>();
    private SayHelloHotAdapter mSayHelloAdapter;
    private EmptyDefaultView mEmptyView;

    /**
     * Optional host callback; every use checks it for null, so the fragment still runs without
     * one, just with no audio playback or refresh notice.
     */
    private OnPlayListener listener;

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutView() {
        return R.layout.fragment_say_hello;
    }

    @Override
    public void initUiAndListener(View layoutView) {
        recyclerView = layoutView.findViewById(R.id.say_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(manager);
        mSayHelloAdapter = new SayHelloHotAdapter(R.layout.item_say_layout,sayBeanList);
        mSayHelloAdapter.setShowDelete(false);
        mSayHelloAdapter.setmSayHelloAdapterLisenter(new SayHelloHotAdapter.SayHelloAdapterLisenter() {
            @Override
            public void onGotoAudit(SayHelloNewBean.Data data) {
                // The hot entry's id goes in the second argument with the first left empty, the
                // reverse of SayHelloMineFragment; success comes back through onRefreshSayView.
                mPresenter.sayHi("",String.valueOf(data.getId()));
            }

            @Override
            public void onPlayRecord(String url) {
                if (listener != null){
                    listener.playAudio(url);
                }
            }

            @Override
            public void onListPlayStop(String url) {
                if (listener != null){
                    listener.playItemStop();
                }
            }

            @Override
            public void onGotoBigImage(String url) {
                ArrayList<String> bipLIst = new ArrayList<>();
                bipLIst.add(url);
                Intent imageInfoIntent = new Intent(getActivity(), ImageInfoActivity.class);
                imageInfoIntent.putStringArrayListExtra("imgURLList", bipLIst);
                // Position 0 opens the viewer on the only image in the one-item list.
                imageInfoIntent.putExtra("current_position", 0);
                startActivity(imageInfoIntent);
            }

            @Override
            public void onSayDel(SayHelloNewBean.Data data) {
                AppCommon.showNomalAlert(mContext, "提示", "是否要删除招呼？",true, new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog customDialog) {
                        customDialog.dismiss();
                        // Only the request is sent here; the row leaves the list in onDelSuccess
                        // once the presenter confirms the delete.
                        mPresenter.delHi(String.valueOf(data.getId()));
                    }

                    @Override
                    public void onCancel(CustomDialog customDialog) {
                        customDialog.dismiss();
                    }
                });
            }
        });
        initEmptyView();
        recyclerView.setAdapter(mSayHelloAdapter);
        // The fetch comes last so that the adapter and the empty view already exist when the
        // response callbacks use them.
        mPresenter.fetchHotData();
    }

    @Override
    public void initToolBar(TitleBuilder titleBuilder) {
        setToolBarVisible(View.GONE);
    }


    private void initEmptyView(){
        mEmptyView = new EmptyDefaultView(getActivity());
        mSayHelloAdapter.setEmptyView(mEmptyView);
        mEmptyView.setiEmptyDefaultView(new IEmptyDefaultView() {
            @Override
            public void onErrorClickRefresh() {
                // Retrying from the empty view's error state repeats the same hot-list request.
                mPresenter.fetchHotData();
            }
        });
    }


    @Override
    public void onRequestListSuccess(SayHelloNewBean sayHelloBean) {

        // The null check is needed because a previous response may have left sayBeanList null.
        if (sayBeanList != null) sayBeanList.clear();
        sayBeanList = sayHelloBean.getData().getHot_list();

        // A null hot list skips the empty prompt and is handed to the adapter as it is.
        if (sayBeanList != null && sayBeanList.size() == 0){
            mEmptyView.showEmpty(4,"暂无热门招呼");
        }
        mSayHelloAdapter.setNewData(sayBeanList);

    }


    @Override
    public void onCommitSuccess() {

    }

    @Override
    public void onRefreshSayView() {
        ToastUtil.showToast("发送成功");
        // After a successful send, the hot list is reloaded and the host is told, so it can update
        // its own views too.
        mPresenter.fetchHotData();
        if (listener != null){
            listener.onRefreshSayView();
        }
    }

    @Override
    public void onDelSuccess(String id) {
        for (SayHelloNewBean.Data data: sayBeanList) {
            // Integer.parseInt throws NumberFormatException on a non-numeric id. Only the first
            // matching entry is removed, and the break ends the loop before the for-each iterator
            // touches the changed list, which would otherwise throw
            // ConcurrentModificationException.
            if (data.getId() == Integer.parseInt(id)){
                sayBeanList.remove(data);
                break;
            }
        }
        mSayHelloAdapter.notifyDataSetChanged();
        ToastUtil.showLongToast("删除成功");
    }


    public interface OnPlayListener{
        void playAudio(String filePath);
        void playItemStop();

        void onRefreshSayView();
    }

    /**
     * Only valid after initUiAndListener, because the adapter is created there and is null until
     * then.
     */
    public void refreshState(String filePath, boolean isPlay){
        mSayHelloAdapter.refreshState(filePath,isPlay);
    }
}
