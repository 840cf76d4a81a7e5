/*
 * Keeps nine editable profile rows and keeps them in step with the server. initData fills the list
 * once, getBaseInfo loads the current values into it, and updateBaseInfo sends a single edited
 * field. On success that field is written back into the matching row and the view is asked to
 * redraw. Each request goes to one of two endpoint sets chosen by the stored user type, and the
 * job list is cached in UserStorage so it is fetched only while that cache is empty.
 */
package com.lanvelor.module.mine.Presenter;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.event.NickNameEvent;
import com.lanvelor.module.mine.bean.MineDataOrConditionBean;
import com.lanvelor.module.mine.view.MineDataOrConditionView;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.common.entity.person.JobBean;
import com.melrivel.common.entity.user.BaseInfoBean;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

public class MineBaseDataPresenter extends BasePresenter<MineDataOrConditionView>{
    /**
     * Rows are appended in id order 1 to 9, so a row's index is its id minus one;
     * updataRequestFinishData relies on that.
     */
    private List<MineDataOrConditionBean> mineDataOrConditionBeanList = new ArrayList<MineDataOrConditionBean>();

    /**
     * Appends rather than replaces, so it must run once: a second call adds nine more rows, while
     * the index lookups still hit the first set.
     */
    public void initData(){
        mineDataOrConditionBeanList.add(initNickName());
        mineDataOrConditionBeanList.add(initAge());
        mineDataOrConditionBeanList.add(initHeight());
        mineDataOrConditionBeanList.add(initMarry());
        mineDataOrConditionBeanList.add(initInCome());
        mineDataOrConditionBeanList.add(initPersonal());
        mineDataOrConditionBeanList.add(initHouse());
        mineDataOrConditionBeanList.add(initCohabit());
        mineDataOrConditionBeanList.add(initAgree());
    }

    /**
     * NOMAL_USER uses getBaseInfo and every other type uses girlGetBaseInfo; both responses are
     * read as BaseInfoBean to fill the rows. Failures are ignored, leaving the rows as they were.
     */
    public void getBaseInfo(){
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER){
                requestDateNew(NetService.getInstance().getBaseInfo(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseInfoBean baseInfoBean = (BaseInfoBean) entity;
                        intUpdataData(baseInfoBean);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            }else {
                requestDateNew(NetService.getInstance().girlGetBaseInfo(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseInfoBean baseInfoBean = (BaseInfoBean) entity;
                        intUpdataData(baseInfoBean);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Prefetches the job list into UserStorage only when no JobBean is cached, without notifying
     * the view.
     */
    public void jobinfoFirstList(){
        if (UserStorage.getInstance().getJobBean() == null){
            try {
                requestDateNew(NetService.getInstance().jobinfoList(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        JobBean jobBean = (JobBean) entity;
                        UserStorage.getInstance().setJobBean(jobBean);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calls onRefreshJob straight away when the job list is cached, otherwise only after fetching
     * and caching it; on failure the view is never notified.
     */
    public void jobinfoList(){
        if (UserStorage.getInstance().getJobBean() != null){
            iView.onRefreshJob();
        }else {
            try {
                requestDateNew(NetService.getInstance().jobinfoList(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        JobBean jobBean = (JobBean) entity;
                        UserStorage.getInstance().setJobBean(jobBean);
                        iView.onRefreshJob();
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * id picks which one of nine fields carries editValue, and all others keep their sentinels:
     * -10 for numbers and an empty name. For example, id 3 with "170" sends height 170 with every
     * other number at -10. jobName is not sent; it is only used to update the row afterwards.
     */
    public void updateBaseInfo(final int id, final String editValue,final String jobName){
        String name = "";
        int age = -10;
        int height = -10;
        int marital = -10;
        int income = -10;
        int job_id = -10;
        int mChange = -10;
        int house = -10;
        int cohabit = -10;
        // An id outside 1 to 9 matches no case, so the request carries only sentinels.
        switch (id){
            case 1:
                name = editValue;
                break;
            case 2:
                // For ids 2 to 9, editValue must be a decimal integer; otherwise Integer.parseInt
                // throws NumberFormatException before any request is made.
                age = Integer.parseInt(editValue);
                break;
            case 3:
                height = Integer.parseInt(editValue);
                break;
            case 4:
                marital = Integer.parseInt(editValue);
                break;
            case 5:
                income = Integer.parseInt(editValue);
                break;
            case 6:
                job_id = Integer.parseInt(editValue);
                break;
            case 7:
                house = Integer.parseInt(editValue);
                break;
            case 8:
                cohabit = Integer.parseInt(editValue);
                break;
            case 9:
                mChange = Integer.parseInt(editValue);
                break;
        }


        try {
            // Same user-type split as getBaseInfo; the toast and the local row update happen only
            // on success.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().updateBaseInfo(name, age, marital,height,income,job_id,mChange,house,cohabit), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseBean baseBean = (BaseBean) entity;
                        ToastUtil.showToast("修改成功");
                        updataRequestFinishData(id,editValue,jobName);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            }else {
                requestDateNew(NetService.getInstance().girlUpdateBaseInfo(name, age, marital,height,income,job_id,mChange,house,cohabit), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object entity) {
                        BaseBean baseBean = (BaseBean) entity;
                        ToastUtil.showToast("修改成功");
                        updataRequestFinishData(id,editValue,jobName);
                    }

                    @Override
                    public void onFaild(Object entity) {

                    }

                    @Override
                    public void onNetWorkError(String message) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public List<MineDataOrConditionBean> getMineDataOrConditionBeanList() {
        return mineDataOrConditionBeanList;
    }

    /**
     * Maps id n to row n-1. For id 1 the nickname is also saved to UserStorage and posted on
     * EventBus under the tag "NickNameEvent". For id 6 the row shows jobName, not the numeric job
     * id that was sent.
     */
    private void updataRequestFinishData(int id,String editValue,String jobName){
        switch (id){
            case 1:
                mineDataOrConditionBeanList.get(0).setValue(editValue);
                UserStorage.getInstance().saveNickName(editValue);
                NickNameEvent nickNameEvent = new NickNameEvent();
                nickNameEvent.setUserName(editValue);
                EventBus.getDefault().post(nickNameEvent, "NickNameEvent");
                break;
            case 2:
                mineDataOrConditionBeanList.get(1).setValue(editValue);
                break;
            case 3:
                mineDataOrConditionBeanList.get(2).setValue(editValue);
                break;
            case 4:
                mineDataOrConditionBeanList.get(3).setValue(editValue);
                break;
            case 5:
                mineDataOrConditionBeanList.get(4).setValue(editValue);

                break;
            case 6:
                mineDataOrConditionBeanList.get(5).setValue(jobName);
                break;
            case 7:
                mineDataOrConditionBeanList.get(6).setValue(editValue);

                break;
            case 8:
                mineDataOrConditionBeanList.get(7).setValue(editValue);

                break;
            case 9:
                mineDataOrConditionBeanList.get(8).setValue(editValue);
                break;
        }
        // Runs for every id, including one that matched no case.
        iView.onRefreshInfo();

    }

    /**
     * Copies server values into rows by id, not by position, and leaves a row unchanged when its
     * value is absent. Age and height need a value above 0, the job needs a positive id and
     * non-null text, and marital status takes only 0 to 3. Income, house, cohabit and mChange map
     * -1 to an empty string, so income 3 gives "3" and income -1 gives "".
     */
    private void intUpdataData(BaseInfoBean baseInfoBean){
        for (MineDataOrConditionBean baseData: mineDataOrConditionBeanList){
            // With no base info every row is skipped, but the view is still refreshed.
            if (baseInfoBean.getData().getBaseInfo() != null)
            switch (baseData.getId()){
                case 1:
                    if (baseInfoBean.getData().getBaseInfo().getName() != null && baseInfoBean.getData().getBaseInfo().getName().length() > 0) {
                        baseData.setValue(baseInfoBean.getData().getBaseInfo().getName());
                    }
                    break;
                case 2:
                    if (baseInfoBean.getData().getBaseInfo().getAge()>0) {
                        baseData.setValue(String.valueOf(baseInfoBean.getData().getBaseInfo().getAge()));
                    }
                    break;
                case 3:
                    if (baseInfoBean.getData().getBaseInfo().getHeight()>0) {
                        baseData.setValue(String.valueOf(baseInfoBean.getData().getBaseInfo().getHeight()));
                    }
                    break;
                case 4:
                    if (baseInfoBean.getData().getBaseInfo().getMarital()==0) {
                        baseData.setValue("0");
                    }else if (baseInfoBean.getData().getBaseInfo().getMarital()==1){
                        baseData.setValue("1");
                    }else if (baseInfoBean.getData().getBaseInfo().getMarital()==2){
                        baseData.setValue("2");
                    }else if (baseInfoBean.getData().getBaseInfo().getMarital()==3){
                        baseData.setValue("3");
                    }
                    break;
                case 5:
                    if (baseInfoBean.getData().getBaseInfo().getIncome()!=-1) {
                        baseData.setValue((String.valueOf(baseInfoBean.getData().getBaseInfo().getIncome())));
                    }else {
                        baseData.setValue("");
                    }
                    break;
                case 6:
                    if (baseInfoBean.getData().getBaseInfo().getJobId()>0&& baseInfoBean.getData().getBaseInfo().getJobStr() != null){
                        baseData.setValue(String.valueOf(baseInfoBean.getData().getBaseInfo().getJobStr()));
                    }
                    break;
                case 7:
                    if (baseInfoBean.getData().getBaseInfo().getHouse()!=-1) {
                        baseData.setValue((String.valueOf(baseInfoBean.getData().getBaseInfo().getHouse())));
                    }else {
                        baseData.setValue("");
                    }
                    break;
                case 8:
                    if (baseInfoBean.getData().getBaseInfo().getCohabit()!=-1) {
                        baseData.setValue((String.valueOf(baseInfoBean.getData().getBaseInfo().getCohabit())));
                    }else {
                        baseData.setValue("");
                    }
                    break;
                case 9:
                    if (baseInfoBean.getData().getBaseInfo().getmChange()!=-1) {
                        baseData.setValue((String.valueOf(baseInfoBean.getData().getBaseInfo().getmChange())));
                    }else {
                        baseData.setValue("");
                    }
                    break;
            }
            // The refresh runs inside the loop, once per row, and only while a view is attached.
            if (iView != null){
                iView.onRefreshInfo();
            }
        }
    }

    /**
     * Only the nickname row is seeded from local storage; the other rows stay unset until
     * getBaseInfo returns.
     */
    private MineDataOrConditionBean initNickName(){
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(1);
        mineDataOrConditionBean.setTitle("昵称");
        mineDataOrConditionBean.setValue(UserStorage.getInstance().getNickName());
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initAge(){
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(2);
        mineDataOrConditionBean.setTitle("年龄");
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initHeight(){
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(3);
        mineDataOrConditionBean.setTitle("身高");
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initMarry(){
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(4);
        mineDataOrConditionBean.setTitle("婚姻状况");
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initInCome(){
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(5);
        mineDataOrConditionBean.setTitle("月收入");
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initPersonal(){
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(6);
        mineDataOrConditionBean.setTitle("职业");
        return mineDataOrConditionBean;
    }
    private MineDataOrConditionBean initHouse(){
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(7);
        mineDataOrConditionBean.setTitle("住房情况");
        return mineDataOrConditionBean;
    }
    private MineDataOrConditionBean initCohabit(){
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(8);
        mineDataOrConditionBean.setTitle("婚前同居");
        return mineDataOrConditionBean;
    }
    /**
     * Unlike rows 2 to 8, this row starts with an explicit empty value.
     */
    private MineDataOrConditionBean initAgree(){
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(9);
        mineDataOrConditionBean.setTitle("允许红娘编辑");
        mineDataOrConditionBean.setValue("");
        return mineDataOrConditionBean;
    }

    @Override
    public void onDestroy() {

    }
}
