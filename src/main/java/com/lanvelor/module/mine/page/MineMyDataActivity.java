/*
 * Runs the basic-profile editing screen as a vertical list of fields, where tapping a row opens a
 * dialog that matches that row. Row taps arrive with a field code from 1 to 9, and the same code
 * is the first argument each dialog callback passes to the presenter's updateBaseInfo. The
 * presenter calls back through the view interface: onRefreshInfo redraws the list and onRefreshJob
 * opens the industry picker. The adapter is built over the list the presenter exposes, so the
 * presenter's data must be prepared before the adapter is created.
 */
package com.lanvelor.module.mine.page;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.widget.title.TitleBuilder;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.R;
import com.lanvelor.module.mine.Presenter.MineBaseDataPresenter;
import com.lanvelor.module.mine.adapter.MineDataOrConditionAdapter;
import com.lanvelor.module.mine.view.MineDataOrConditionView;
import com.garsatix.manager.base.activity.BaseActivity;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.AppCommon;
import com.melrivel.common.dialog.AgeDialog;
import com.melrivel.common.dialog.MineDataDialog;
import com.melrivel.common.dialog.NikeNameDialog;

//个人资料--基础资料页
public class MineMyDataActivity extends BaseActivity<MineBaseDataPresenter> implements MineDataOrConditionView,AgeDialog.AgeDialogLisenter {

    /**
     * Filled by MineMyDataActivity_ViewBinding from the view with id m_recycle_view, and set back
     * to null when that binding is unbound.
     */
    @BindView(R.id.m_recycle_view)
    RecyclerView mRecyclerView;
    /**
     * Created in initUiAndListener, and onRefreshInfo relies on it, so the refresh must not come
     * before setup.
     */
    private MineDataOrConditionAdapter mMineDataOrConditionAdapter;

    @Override
    protected void onTitleClickListen(TitleBuilder.TitleButton titleButton) {
        // Only the left (back) title button does anything, and it closes the page.
        switch (titleButton){
            case LEFT:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void initToolBar(TitleBuilder mTitleBuilder) {
        mTitleBuilder.setMiddleTitleText("基本资料")
                .setMiddleTitleTextSize(1,18)
                .setLeftDrawable(R.mipmap.icon_title_back_black);
    }

    @Override
    public void initUiAndListener(Bundle savedInstanceState) {
        // Called before the adapter below is built from the presenter's list.
        mPresenter.initData();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // The adapter is given the presenter's own list, and row taps come back through the
        // listener set a few lines below.
        mMineDataOrConditionAdapter = new MineDataOrConditionAdapter(R.layout.item_data_condition, mPresenter.getMineDataOrConditionBeanList(), 1);
        mRecyclerView.setAdapter(mMineDataOrConditionAdapter);
        // Requested only after the adapter is attached, so a later onRefreshInfo has an adapter to
        // redraw.
        mPresenter.getBaseInfo();
        mMineDataOrConditionAdapter.setmMineDataOrConditionAdapterLisenter(new MineDataOrConditionAdapter.MineDataOrConditionAdapterLisenter() {
            @Override
            public void onChangeValue(int value, String v, String minValue, String maxValue) {
                // The value is the field code, and the dialog for that code sends its result back
                // under the same code. For example, a tap with value 3 opens the height dialog,
                // and the chosen height goes out as updateBaseInfo(3, s, ""). Codes outside 1 to 9
                // are ignored, and v, minValue and maxValue are not used here.
                switch (value){
                    case 1://昵称
                        //修改昵称弹框
                        showNickNameDialog();
                        break;
                    case 2://年龄
                        showAgeDialog();
                        break;
                    case 3://身高
                        showMineDataDialog("修改身高",MineDataDialog.HEIGHT,30,0);
                        break;
                    case 4://婚姻状况
                        showMineDataDialog("修改婚姻状况",MineDataDialog.MARRIAGE,0,0);
                        break;
                    case 5://月收入
                        showMineDataDialog("修改月收入",MineDataDialog.INCOME,0,0);
                        break;
                    case 6://行业
                        // The industry row opens no dialog here; the picker is opened from
                        // onRefreshJob.
                        mPresenter.jobinfoList();
                        break;
                    case 7://住房情况
                        showMineDataDialog("修改住房情况",MineDataDialog.HOUSE,0,0);
                        break;
                    case 8://婚前同居
                        showMineDataDialog("修改婚前同居",MineDataDialog.COHABIT,0,0);
                        break;
                    case 9://是否允许红娘修改资料
                        showMineDataDialog("是否允许红娘修改",MineDataDialog.CHANGE,0,0);
                        break;
                    default:
                        break;
                }
            }
        });
        mPresenter.jobinfoFirstList();
    }
    /**
     * These province callbacks from the shared view interface have nothing to do on this page.
     */
    @Override
    public void onRefreshProvince(HomeCityBean homeCityBean) {}
    @Override
    public void onUpdateProvince(String province, String city) { }
    @Override
    public void onRefreshInfo(){
        // Redraws every row from the adapter's current list; no new list is passed in.
        mMineDataOrConditionAdapter.notifyDataSetChanged();
    }
    @Override
    public void onRefreshJob() {
        showProfationDialog();
    }
    //行业
    private void showProfationDialog(){
        // The dialog's choices come from the job data held in UserStorage. The chosen name and id
        // are sent as field code 6, with the id as the third argument, and onShowValue is left
        // empty.
        AppCommon.showPerfationDataDialog(this, UserStorage.getInstance().getJobBean(), 0, 0, new MineDataDialog.MineDataDialogLisenter() {
            @Override
            public void onShowValue(int i, int i1, String s, String s1) { }

            @Override
            public void onShowProfessionValue(String professionName, String professionId) {
                mPresenter.updateBaseInfo(6,professionName,professionId);
            }
        });
    }
    //选择数据
    private void showMineDataDialog(String dialogTitle,int style,int perLabel,int seletHeight){
        // One listener serves every list-style dialog, and the captured style picks the field
        // code. Height sends the text s, while every other style sends the index i as a string:
        // picking i = 2 in the marriage dialog sends updateBaseInfo(4, "2", ""). A style missing
        // from the chain sends nothing.
        AppCommon.showMineDataDialog(this, dialogTitle, style, perLabel, seletHeight, new MineDataDialog.MineDataDialogLisenter() {
            @Override
            public void onShowValue(int i, int i1, String s, String s1) {
                if(style == MineDataDialog.HEIGHT){//身高
                    mPresenter.updateBaseInfo(3,s,"");
                }else if(style ==MineDataDialog.MARRIAGE){//婚姻状况
                    mPresenter.updateBaseInfo(4,String.valueOf(i),"");
                }else if(style == MineDataDialog.INCOME){//月收入
                    mPresenter.updateBaseInfo(5,String.valueOf(i),"");
                }else if(style == MineDataDialog.HOUSE){//住房情况
                    mPresenter.updateBaseInfo(7,String.valueOf(i),"");
                }else if(style == MineDataDialog.COHABIT){//婚前同居
                    mPresenter.updateBaseInfo(8,String.valueOf(i),"");
                }else if(style == MineDataDialog.CHANGE){//是否允许红娘修改
                    mPresenter.updateBaseInfo(9,String.valueOf(i),"");
                }
            }
            @Override
            public void onShowProfessionValue(String professionName, String professionId) {}
        });
    }
    //昵称填写弹框
    private void showNickNameDialog(){
        // The input is prefilled with the nickname stored in UserStorage.
        AppCommon.showNickNameDialog(this, "修改昵称", "", "请输入昵称", UserStorage.getInstance().getNickName(), new NikeNameDialog.NikeNameDialogLisenter() {
            @Override
            public void onNickNameClick(String nickName) {
                // The literal text "null" is refused both as typed and after trimming, so "  null
                // " is caught by the second check. Blank input is also refused. The value sent is
                // nickName as typed, not the trimmed copy.
                if(nickName.equals("null")){
                    ToastUtil.showToast("昵称不能为null");
                    return;
                }
                String trim = nickName.trim();
                if(trim.equals("null")){
                    ToastUtil.showToast("昵称不能为null");
                    return;
                }
                if(TextUtils.isEmpty(trim)){
                    ToastUtil.showToast("昵称不能为空");
                    return;
                }
                mPresenter.updateBaseInfo(1,nickName,"");
            }
        });
    }
    //年龄弹框
    private void showAgeDialog(){
        // Taps on this dialog key that come within 800 ms of the last one are ignored, so quick
        // double taps open only one dialog.
        if(!AppCommon.isFastDoubleDialogClick(AgeDialog.class.getName(),800)){
            // The activity itself is the listener, so the chosen age arrives in onAgeValue.
            new AgeDialog.Builder(this).setmAgeDialogLisenter(this).create().show();
        }
    }
    //年龄回调
    @Override
    public void onAgeValue(int age) {
        mPresenter.updateBaseInfo(2,String.valueOf(age),"");
    }

    @Override
    protected int getLayoutView() {
        // This layout must contain m_recycle_view, because the binding fails if that view is
        // absent.
        return R.layout.activity_mine_my_data;
    }
}
