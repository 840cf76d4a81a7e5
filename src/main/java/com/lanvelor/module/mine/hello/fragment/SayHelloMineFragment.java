/*
 * Shows the user's own greeting entries, loaded through SayNewHelloPresenter, with the same send,
 * image, audio and delete actions as the hot list. Adapter callbacks become presenter calls or
 * calls on the host's OnPlayListener. Presenter results arrive through the ISayNewHelloView
 * methods, which rebuild or trim sayBeanList. Unlike the hot list, this fragment tells the host
 * through onUpdateData after a commit or a delete, exposes refreshList so the host can reload it,
 * and always replaces a missing response list with an empty one.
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
import com.lanvelor.module.mine.hello.adapter.SayHelloAdapter;
import com.lanvelor.module.mine.hello.iview.ISayNewHelloView;
import com.lanvelor.module.mine.hello.presenter.SayNewHelloPresenter;
import com.garsatix.manager.base.BaseFragment;
import com.garsatix.manager.bigimage.ImageInfoActivity;
import com.melrivel.common.AppCommon;
import com.melrivel.common.entity.person.SayHelloNewBean;

import java.util.ArrayList;
import java.util.List;

public class SayHelloMineFragment extends BaseFragment<SayNewHelloPresenter> implements ISayNewHelloView {


    private RecyclerView recyclerView;
    /**
     * Holds the rows the adapter shows; after each response it is either the list from the
     * response or a fresh empty list, so it is never null.
     */
    private List<SayHelloNewBean.Data> sayBeanList = new ArrayList<>();
    private SayHelloAdapter mSayHelloAdapter;
    private EmptyDefaultView mEmptyView;

    /**
     * Optional host callback; every use checks it for null first.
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
        mSayHelloAdapter = new SayHelloAdapter(R.layout.item_say_layout,sayBeanList);
        mSayHelloAdapter.setmSayHelloAdapterLisenter(new SayHelloAdapter.SayHelloAdapterLisenter() {
            @Override
            public void onGotoAudit(SayHelloNewBean.Data data) {
                // Here the entry's id is the first argument and the second is empty, the reverse
                // of the hot list; success comes back through onRefreshSayView.
                mPresenter.sayHi(String.valueOf(data.getId()),"");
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
                imageInfoIntent.putExtra("current_position", 0);
                startActivity(imageInfoIntent);

            }

            @Override
            public void onSayDel(SayHelloNewBean.Data data) {
                AppCommon.showNomalAlert(mContext, "提示", "是否要删除招呼？",true, new CustomDialog.CustomDialogButtonClickLisener() {
                    @Override
                    public void onCommit(CustomDialog customDialog) {
                        customDialog.dismiss();
                        // Only the request is sent here; the row is removed in onDelSuccess after
                        // the presenter confirms.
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
        // Fetched last so that the adapter and the empty view exist before any response callback
        // uses them.
        mPresenter.fetchListData();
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
                mPresenter.fetchListData();
            }
        });
    }

    /**
     * Lets the host reload the list from outside; the result arrives through onRequestListSuccess
     * like the first load.
     */
    public void refreshList(){
        mPresenter.fetchListData();
    }

    @Override
    public void onRequestListSuccess(SayHelloNewBean sayHelloBean) {

        // Clearing first empties the list the adapter still holds from the previous load, before
        // the reference is swapped for the response's list.
        sayBeanList.clear();
       sayBeanList = sayHelloBean.getData().getHi_infos();
        if (sayBeanList == null){
            sayBeanList = new ArrayList<>();
        }

        // A missing list is replaced by an empty one, so it shows the empty prompt too.
        if (sayBeanList != null && sayBeanList.size() == 0){
            mEmptyView.showEmpty(4,"来添加你的招呼语吧！\n纯录音招呼可以显示在快捷招呼语中哦");
        }
        mSayHelloAdapter.setNewData(sayBeanList);
    }


    /**
     * Tells the host the data changed after a commit; the list itself is not reloaded here.
     */
    @Override
    public void onCommitSuccess() {
        if (listener != null){
            listener.onUpdateData();
        }
    }

    @Override
    public void onRefreshSayView() {
        ToastUtil.showToast("发送成功");
        // A successful send reloads the list and passes the notice on to the host.
        mPresenter.fetchListData();
        if (listener != null){
            listener.onRefreshSayView();
        }

    }

    @Override
    public void onDelSuccess(String id) {
        // A non-numeric id makes Integer.parseInt throw NumberFormatException. Only the first
        // match is removed, and breaking right after the remove keeps the for-each iterator from
        // throwing ConcurrentModificationException.
        for (SayHelloNewBean.Data data: sayBeanList) {
            if (data.getId() == Integer.parseInt(id)){
                sayBeanList.remove(data);
                break;
            }
        }

        mSayHelloAdapter.notifyDataSetChanged();
        ToastUtil.showLongToast("删除成功");
        // Deleting the last row brings back the same empty prompt that an empty load shows.
        if (sayBeanList.size() == 0){

            if (sayBeanList != null && sayBeanList.size() == 0){
                mEmptyView.showEmpty(4,"来添加你的招呼语吧！\n纯录音招呼可以显示在快捷招呼语中哦");
            }
        }
        // The host hears of every confirmed delete, whether or not a row matched the id.
        if (listener != null){
            listener.onUpdateData();
        }

    }

    public interface OnPlayListener{
        void onUpdateData();
        void playAudio(String filePath);
        void playItemStop();
        void onRefreshSayView();
    }

    /**
     * Needs initUiAndListener to have run first, because mSayHelloAdapter is null until then.
     */
    public void refreshState(String filePath, boolean isPlay){
        mSayHelloAdapter.refreshState(filePath,isPlay);
    }
}
