/*
 * Backs the profile editing screen. It keeps two lists of display rows, one for the user's own
 * basic details and one for partner requirements. It fills them from server replies, rewrites a
 * single row after a save succeeds, then asks the view to redraw. initBaseData and initCondition
 * must run first, because every later fill or update walks or indexes these lists. Most requests
 * pick their endpoint by UserStorage's user type, and every write first checks that the user
 * agreed to the real-information promise; the voice-signature fields are also derived from the
 * basic-info reply.
 */
package com.lanvelor.module.mine.Presenter;

import android.os.Handler;
import android.text.TextUtils;

import com.android.baselibrary.bean.BaseBean;
import com.android.baselibrary.bean.home.HomeCityBean;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.lanvelor.event.NickNameEvent;
import com.lanvelor.module.mine.bean.MineDataOrConditionBean;
import com.lanvelor.module.mine.view.IMineInfoView;
import com.orhanobut.logger.Logger;
import com.garsatix.manager.base.BaseCallBack;
import com.garsatix.manager.base.BasePresenter;
import com.garsatix.manager.net.NetService;
import com.garsatix.manager.net.sign.OpensnsException;
import com.garsatix.manager.net.upload.UploadImageListener;
import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.garsatix.manager.user.album.bean.UserAlbumBean;
import com.melrivel.common.entity.person.DiaryBean;
import com.melrivel.common.entity.person.JobBean;
import com.melrivel.common.entity.person.MatchConidtionBean;
import com.melrivel.common.entity.person.MineBean;
import com.melrivel.common.entity.person.MineLocationBean;
import com.melrivel.common.entity.user.BaseInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * 个人信息
 */

public class MineInfoPresenter extends BasePresenter<IMineInfoView> {


    /**
     * Rows of the user's own details, in display order. Their positions depend on the
     * isHiddenJobAndMarry flag when initBaseData ran, so code must find a row through
     * mineDataOrConditionIndex or by its id, not by a fixed position.
     */
    private final List<MineDataOrConditionBean> mineDataOrConditionBeanList = new ArrayList<>();

    /**
     * Maps a row id (1 to 8) to its position in mineDataOrConditionBeanList. Only ids whose rows
     * were added have an entry. With the job row hidden, id 7 maps to 5 and id 6 has no entry.
     */
    private final HashMap<Integer, Integer> mineDataOrConditionIndex = new HashMap<>();

    /**
     * Partner-requirement rows. initCondition fixes their order as ids 10, 16, 11, 12, 13, 14 at
     * positions 0 to 5, and updataRequestData writes to those positions directly.
     */
    private final List<MineDataOrConditionBean> mineConditionBeanList = new ArrayList<>();

    public final List<UserAlbumBean> albumList = new ArrayList<>();
    /**
     * 语音签名未上传
     */
    public static final int VOICE_STATE_NONE = 0;
    /**
     * 语音签名正在审核
     */
    public static final int VOICE_STATE_AUDIT = 1;
    /**
     * 语音签名已展示
     */
    public static final int VOICE_STATE_SUC = 2;

    /**
     * Derived by intUpdataData from the basic-info reply. It stays VOICE_STATE_NONE until a reply
     * with baseInfo carries either a voice audit record or a non-empty voice URL.
     */
    public int voiceState = VOICE_STATE_NONE;

    /**
     * Latest voice URL. An audit record's non-empty URL wins over the profile's, and an empty
     * value in a reply leaves the previous URL in place.
     */
    public String voiceUrl;

    /**
     * Taken from the profile on every reply that has baseInfo, and replaced by the audit record's
     * duration only when that record has non-empty extra JSON.
     */
    public int voiceDuration;

    /**
     * Builds the basic-detail rows and their id-to-position map. Calling it twice appends a second
     * copy of the rows, while the map, whose positions are fixed numbers, keeps pointing at the
     * first copy, so call it once per presenter.
     */
    public void initBaseData() {
        mineDataOrConditionBeanList.add(initNickName());
        // Each put records where the row just added sits, so updataRequestFinishData can find that
        // row by id.
        mineDataOrConditionIndex.put(1, 0);
        mineDataOrConditionBeanList.add(initAge());
        mineDataOrConditionIndex.put(2, 1);
        mineDataOrConditionBeanList.add(initHeight());
        mineDataOrConditionIndex.put(3, 2);
        mineDataOrConditionBeanList.add(initMarry());
        mineDataOrConditionIndex.put(4, 3);
        mineDataOrConditionBeanList.add(initInCome());
        mineDataOrConditionIndex.put(5, 4);
        // When job and marriage details are hidden, the job row (id 6) is skipped and the house
        // row moves up one place, as the else branch records.
        if (!UserStorage.getInstance().isHiddenJobAndMarry) {
            mineDataOrConditionBeanList.add(initPersonal());
            mineDataOrConditionIndex.put(6, 5);
            mineDataOrConditionBeanList.add(initHouse());
            mineDataOrConditionIndex.put(7, 6);
            if (!UserStorage.getInstance().isHiddenJobAndMarry) {
                mineDataOrConditionBeanList.add(initCohabit());
                mineDataOrConditionIndex.put(8, 7);
            }
        } else {
            // Same house row as above, but at position 5 because no job row comes before it.
            mineDataOrConditionBeanList.add(initHouse());
            mineDataOrConditionIndex.put(7, 5);
            if (!UserStorage.getInstance().isHiddenJobAndMarry) {
                mineDataOrConditionBeanList.add(initCohabit());
                mineDataOrConditionIndex.put(8, 6);
            }
        }
    }

    /**
     * The order here matters. updataRequestData writes positions 0, 2, 3, 4 and 5, which must stay
     * the accept-area, age, height, education and income rows; the location row sits at position
     * 1.
     */
    public void initCondition() {
        mineConditionBeanList.add(initAcceptArea());
        mineConditionBeanList.add(initProvince());
        mineConditionBeanList.add(initConditionAge());
        mineConditionBeanList.add(initConditionHeight());
        mineConditionBeanList.add(initEucation());
        mineConditionBeanList.add(initConditionInCome());
    }

    @Override
    public void onDestroy() {

    }

    /**
     * 获取基本资料
     */
    public void getBaseInfo() {
        // Ordinary users read their profile from one endpoint and every other type from another.
        // Both replies go to intUpdataData, and failures and network errors are ignored, so the
        // rows keep their previous values.
        try {
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().getBaseInfo(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseInfoBean baseInfoBean = (BaseInfoBean) data;
                        intUpdataData(baseInfoBean);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } else {
                // Same handling as the ordinary-user branch, against the girl endpoint.
                requestDateNew(NetService.getInstance().girlGetBaseInfo(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseInfoBean baseInfoBean = (BaseInfoBean) data;
                        intUpdataData(baseInfoBean);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            // A request that cannot be built is only printed. No view callback runs, so the screen
            // keeps whatever it already showed.
            e.printStackTrace();
        }
    }

    public void fetchAuditPicDatas() {
        try {
            // The check here is for MARK_USER, so every other type, ordinary users included, uses
            // the user audit list.
            if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
                requestDateNew(NetService.getInstance().girlAuditList(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Builds the list the view shows: the server's diary list, or an empty one
                        // when it is null, with a placeholder entry marked isAdd inserted at the
                        // front. With three entries from the server, the view gets four, the
                        // placeholder first.
                        DiaryBean diaryBean = (DiaryBean) data;
                        List<DiaryBean.DataList> diaryBeanList = new ArrayList<>();
                        if (diaryBean.getData().getDiry_list() != null) {
                            // No copy is made here, so the placeholder goes into whatever list
                            // object getDiry_list returned.
                            diaryBeanList = diaryBean.getData().getDiry_list();
                        }
                        DiaryBean.DataList dataList = new DiaryBean.DataList();
                        dataList.setIsAdd(true);
                        diaryBeanList.add(0, dataList);
                        iView.refreshAudistList(diaryBean, diaryBeanList);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } else {
                requestDateNew(NetService.getInstance().userAuditList(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        // Same list building as the MARK_USER branch, with the placeholder at
                        // index 0.
                        DiaryBean diaryBean = (DiaryBean) data;
                        List<DiaryBean.DataList> diaryBeanList = new ArrayList<>();
                        if (diaryBean.getData().getDiry_list() != null) {
                            diaryBeanList = diaryBean.getData().getDiry_list();
                        }
                        DiaryBean.DataList dataList = new DiaryBean.DataList();
                        dataList.setIsAdd(true);
                        diaryBeanList.add(0, dataList);
                        iView.refreshAudistList(diaryBean, diaryBeanList);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    public void fetchMyUserData() {
        try {
            // Passes an empty string where the other requests pass DIALOG_LOADING. The reply goes
            // to the view unchanged, and failures are ignored.
            requestDateNew(NetService.getInstance().getUserMydata(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MineBean mineBean = (MineBean) data;
                    iView.callBackToMine(mineBean);
                }

                @Override
                public void onFaild(Object errordata) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Avatar uploads need the real-information promise. Without it the user is told the change
     * does not take effect, and nothing is sent.
     */
    public void saveAvatar(String imageString) {
        if (!UserStorage.getInstance().isAgreeRealPromise()) {
            ToastUtil.showToast("由于您不同意“真实性承诺书”，本次修改不生效");
            return;
        }
        // The upload is posted with zero delay to a Handler bound to the calling thread's Looper,
        // so it starts only after the current message finishes. The calling thread must have a
        // Looper, or the Handler constructor throws.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadSingleImage(NetService.getInstance().userAddImgAudit(imageString, 0), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String avatarID) {
                            // The returned id is shown at once and stored as the avatar under
                            // audit.
                            iView.refreshHeadImage(avatarID);
                            UserStorage.getInstance().saveAuditAvatar(avatarID);
                        }

                        @Override
                        public void uploadImageFailed(int code) {
                            // Code 20300 hands the original image back to the view for a
                            // head-image tip, and -1004 gets the network message. Any other code
                            // is shown with the generic failure text.
                            if (code == 20300) {
                                iView.onShowHeadTip(imageString);
                            } else if (code == -1004) {
                                ToastUtil.showToast("网络连接失败,请检查网络");
                            } else {
                                ToastUtil.showToast("头像上传失败" + code);
                            }
                        }

                        @Override
                        public void uploadImageFailed(int code, String message) {
                            // This overload has no -1004 case: any code other than 20300 shows the
                            // server's message.
                            if (code == 20300) {
                                iView.onShowHeadTip(imageString);
                            } else {
                                ToastUtil.showToast("头像上传失败：" + message);

                            }
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Same flow as saveAvatar, against the girl endpoint. Its code-only failure handler has no
     * separate network branch, and a successful upload also logs the id.
     */
    public void saveGirlAvatar(String imageString) {
        if (!UserStorage.getInstance().isAgreeRealPromise()) {
            ToastUtil.showToast("由于您不同意“真实性承诺书”，本次修改不生效");
            return;
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    uploadSingleImage(NetService.getInstance().girlAddImgAudit(imageString, 0), new UploadImageListener() {
                        @Override
                        public void uploadImageSuccess(String avatarID) {
                            iView.refreshHeadImage(avatarID);
                            UserStorage.getInstance().saveAuditAvatar(avatarID);
                            Logger.e("*******upload image ID=" + avatarID);
                        }

                        @Override
                        public void uploadImageFailed(int code) {
                            if (code == 20300) {
                                iView.onShowHeadTip(imageString);
                            } else {
                                ToastUtil.showToast("头像上传失败" + code);

                            }
                        }

                        @Override
                        public void uploadImageFailed(int code, String message) {
                            if (code == 20300) {
                                iView.onShowHeadTip(imageString);
                            } else {
                                ToastUtil.showToast("头像上传失败：" + message);

                            }
                        }
                    });
                } catch (OpensnsException e) {
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    /**
     * Fills the job list cache in UserStorage when it is empty. It makes no view callback, so a
     * later jobinfoList call can answer without a request.
     */
    public void jobinfoFirstList() {
        if (UserStorage.getInstance().getJobBean() == null) {
            try {
                requestDateNew(NetService.getInstance().jobinfoList(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        JobBean jobBean = (JobBean) data;
                        UserStorage.getInstance().setJobBean(jobBean);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * 职业选项
     */
    public void jobinfoList(final String valueString) {
        // A cached job list answers at once. Otherwise the list is fetched, cached, and only then
        // is the view told, so onRefreshJob always runs with the cache filled. A failed fetch
        // never calls the view.
        if (UserStorage.getInstance().getJobBean() != null) {
            iView.onRefreshJob(valueString);
        } else {
            try {
                requestDateNew(NetService.getInstance().jobinfoList(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        JobBean jobBean = (JobBean) data;
                        UserStorage.getInstance().setJobBean(jobBean);
                        iView.onRefreshJob(valueString);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } catch (OpensnsException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取择偶资料
     */
    public void getMarriageCondition() {
        try {
            // The endpoint is chosen by user type as in getBaseInfo, and both replies go to
            // updateData.
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().userGetMarriageCondition(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        MatchConidtionBean matchConidtionBean = (MatchConidtionBean) data;
                        updateData(matchConidtionBean);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } else {
                requestDateNew(NetService.getInstance().girlGetMarriageCondition(), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        MatchConidtionBean matchConidtionBean = (MatchConidtionBean) data;
                        updateData(matchConidtionBean);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the server's partner requirements into the condition rows by id, then reports the
     * matchmaker-edit flag and asks the view to redraw. A null condition leaves every row as it
     * was and skips onRefreshChange, but onRefreshInfo still runs.
     */
    private void updateData(MatchConidtionBean matchConidtionBean) {


        for (MineDataOrConditionBean bean : mineConditionBeanList) {
            switch (bean.getId()) {
                // Offsite, education and income use -1 as unset, so only values from 0 up are
                // copied. A -1 leaves the row's earlier value in place.
                case 10://offsite 接受异地
                    if (matchConidtionBean.getData().getCondition() != null && matchConidtionBean.getData().getCondition().getOffsite() > -1)
                        bean.setValue(String.valueOf(matchConidtionBean.getData().getCondition().getOffsite()));
                    break;
                case 11://min_age 最小年龄
                    // Age and height use 0 as unset. A range of 22 to 30 sets the value and the
                    // minimum to 22 and the maximum to 30; the maximum is copied without a check
                    // of its own.
                    if (matchConidtionBean.getData().getCondition() != null && matchConidtionBean.getData().getCondition().getMin_age() > 0) {
                        bean.setValue(String.valueOf(matchConidtionBean.getData().getCondition().getMin_age()));
                        bean.setMinValue(String.valueOf(matchConidtionBean.getData().getCondition().getMin_age()));
                        bean.setMaxValue(String.valueOf(matchConidtionBean.getData().getCondition().getMax_age()));
                    }
                    break;
                case 12://min_height 最小身高
                    if (matchConidtionBean.getData().getCondition() != null && matchConidtionBean.getData().getCondition().getMin_height() > 0) {
                        bean.setValue(String.valueOf(matchConidtionBean.getData().getCondition().getMin_height()));
                        bean.setMinValue(String.valueOf(matchConidtionBean.getData().getCondition().getMin_height()));
                        bean.setMaxValue(String.valueOf(matchConidtionBean.getData().getCondition().getMax_height()));
                    }
                    break;
                case 13://min_edu 最低学历
                    if (matchConidtionBean.getData().getCondition() != null && matchConidtionBean.getData().getCondition().getMin_edu() > -1)
                        bean.setValue(String.valueOf(matchConidtionBean.getData().getCondition().getMin_edu()));
                    break;
                case 14://income 最低收入
                    if (matchConidtionBean.getData().getCondition() != null && matchConidtionBean.getData().getCondition().getIncome() > -1)
                        bean.setValue(String.valueOf(matchConidtionBean.getData().getCondition().getIncome()));
                    break;
                case 15://m_change 允许红娘编辑，-1为未选择
                    // Here -1 means not chosen, and it clears the row to empty text instead of
                    // keeping the old value.
                    if (matchConidtionBean.getData().getCondition() != null && matchConidtionBean.getData().getCondition().getM_change() == -1)
                        bean.setValue("");
                    else if (matchConidtionBean.getData().getCondition() != null)
                        bean.setValue(String.valueOf(matchConidtionBean.getData().getCondition().getM_change()));
                    break;
                case 16://所在地
                    // Location shows the city when present, else the province, and empty text when
                    // both are empty. Province P with no city gives P; with city C it gives C.
                    if (matchConidtionBean.getData().getCondition() != null && TextUtils.isEmpty(matchConidtionBean.getData().getCondition().getFrom_province()) && TextUtils.isEmpty(matchConidtionBean.getData().getCondition().getFrom_city())) {
                        bean.setValue("");
                    } else if (matchConidtionBean.getData().getCondition() != null) {
                        if (TextUtils.isEmpty(matchConidtionBean.getData().getCondition().getFrom_city()))
                            bean.setValue(matchConidtionBean.getData().getCondition().getFrom_province());
                        else
                            bean.setValue(matchConidtionBean.getData().getCondition().getFrom_city());
                    }


            }
        }

        // The edit flag goes to the view separately from the rows, again with -1 mapped to empty
        // text.
        if (iView != null) {
            if (matchConidtionBean.getData().getCondition() != null && matchConidtionBean.getData().getCondition().getM_change() == -1) {
                iView.onRefreshChange("");
            } else if (matchConidtionBean.getData().getCondition() != null) {
                iView.onRefreshChange(String.valueOf(matchConidtionBean.getData().getCondition().getM_change()));
            }
            iView.onRefreshInfo();
        }
    }

    /**
     * Saves one partner requirement chosen by type (10 to 15). Types 11 and 12 send minValue and
     * maxValue, the others send value, and every number not chosen stays -10. For type 11 with 22
     * and 30, the request carries min_age 22, max_age 30 and -10 everywhere else. Province and
     * city are sent as given for every type.
     */
    public void updateCondionData(final int type, final int value, final int minValue, final int maxValue, String province, String city) {
        try {
            int offsite = -10, min_age = -10, max_age = -10, min_height = -10, max_height = -10, min_edu = -10, income = -10, m_change = -10;
            switch (type) {
                case 10:
                    offsite = value;
                    break;
                case 11:
                    min_age = minValue;
                    max_age = maxValue;
                    break;
                case 12:
                    min_height = minValue;
                    max_height = maxValue;
                    break;
                case 13:
                    min_edu = value;
                    break;
                case 14:
                    income = value;
                    break;
                case 15:
                    m_change = value;
                    break;
            }
            // The promise check comes after the switch but before any request, so a refused change
            // sends nothing and leaves the rows untouched.
            if (!UserStorage.getInstance().isAgreeRealPromise()) {
                ToastUtil.showToast("由于您不同意“真实性承诺书”，本次修改不生效");
                return;
            }
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().userUpdateMarriageCondition(offsite, min_age, max_age, min_height, max_height, min_edu, income, m_change, province, city), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean baseBean = (BaseBean) data;
                        // Type 15 with value 0 gets its own message about the matchmaker editing
                        // in the live room; every other success shows the generic saved message.
                        if (type == 15 && value == 0)
                            ToastUtil.showToast("保存成功，在直播间红娘可修改您的资料");
                        else
                            ToastUtil.showToast("修改成功");
                        // Rows change only after the server accepts, so a failed save leaves the
                        // old values on screen.
                        updataRequestData(type, value, minValue, maxValue);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } else {
                // Same request and success handling as above, against the girl endpoint.
                requestDateNew(NetService.getInstance().girlUpdateMarriageCondition(offsite, min_age, max_age, min_height, max_height, min_edu, income, m_change, province, city), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean baseBean = (BaseBean) data;
                        if (type == 15 && value == 0)
                            ToastUtil.showToast("保存成功，在直播间红娘可修改您的资料");
                        else
                            ToastUtil.showToast("修改成功");
                        updataRequestData(type, value, minValue, maxValue);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the saved value into the condition row at the fixed position initCondition gave it,
     * then redraws. For age and height the row's value is the caller's value argument, not
     * minValue, while min and max go to their own fields. Type 15 goes to onRefreshChange instead
     * of a row, and any other type only redraws.
     */
    private void updataRequestData(int type, int value, int minVaue, int maxValue) {
        switch (type) {
            case 10:
                mineConditionBeanList.get(0).setValue(String.valueOf(value));
                break;
            case 11:
                MineDataOrConditionBean ageBean = mineConditionBeanList.get(2);
                ageBean.setValue(String.valueOf(value));
                ageBean.setMinValue(String.valueOf(minVaue));
                ageBean.setMaxValue(String.valueOf(maxValue));
                break;
            case 12:
                MineDataOrConditionBean heightBean = mineConditionBeanList.get(3);
                heightBean.setValue(String.valueOf(value));
                heightBean.setMinValue(String.valueOf(minVaue));
                heightBean.setMaxValue(String.valueOf(maxValue));

                break;
            case 13:
                mineConditionBeanList.get(4).setValue(String.valueOf(value));
                break;
            case 14:
                mineConditionBeanList.get(5).setValue(String.valueOf(value));
                break;
            case 15:
                iView.onRefreshChange(String.valueOf(value));
                break;
        }
        iView.onRefreshInfo();
    }

    /**
     * Loads provinces and cities for the picker. The view gets the data first and the optional
     * callback runs second, so the callback can rely on the view already holding it. A failure
     * calls neither.
     */
    public void getProvince(final onProvinceResponseCallBack onProvinceResponseCallBack) {
        try {
            requestDateNew(NetService.getInstance().getProvinceAndCityList(), "", new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    HomeCityBean homeCityBean = (HomeCityBean) data;
                    iView.onRefreshProvince(homeCityBean);
                    if (onProvinceResponseCallBack != null)
                        onProvinceResponseCallBack.onRefreshProvince();
                }

                @Override
                public void onFaild(Object errordata) {

                }

                @Override
                public void onNetWorkError(String errorMsg) {

                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves only the location. All eight numbers are -10 so the server keeps them, and just
     * province and city are sent. On success the view is told directly; the location row in
     * mineConditionBeanList is not rewritten here.
     */
    public void setProvice(final String province, final String city) {
        try {
            if (!UserStorage.getInstance().isAgreeRealPromise()) {
                ToastUtil.showToast("由于您不同意“真实性承诺书”，本次修改不生效");
                return;
            }
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                requestDateNew(NetService.getInstance().userUpdateMarriageCondition(-10, -10, -10, -10, -10, -10, -10, -10, province, city), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean baseBean = (BaseBean) data;
                        ToastUtil.showToast("修改成功");
                        iView.onUpdateProvince(province, city);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } else {
                // Same location-only request for non-ordinary users, with the same success
                // handling.
                requestDateNew(NetService.getInstance().girlUpdateMarriageCondition(-10, -10, -10, -10, -10, -10, -10, -10, province, city), "", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean baseBean = (BaseBean) data;
                        ToastUtil.showToast("修改成功");
                        iView.onUpdateProvince(province, city);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * The id selects the field: 1 name, 2 age, 3 height, 4 marital status, 5 income, 6 job id, 7
     * house, 8 cohabiting, 9 matchmaker edit. For ids 2 to 9 the value must parse as an integer.
     * parseInt runs outside the try, so a non-numeric value throws NumberFormatException to the
     * caller and nothing is sent.
     */
    public void updateBaseInfo(final int id, final String value, final String jobName) {
        // 只提交本次修改的字段，其余数值字段传 -10
        String name = "";
        int age = -10;
        int marital = -10;
        int height = -10;
        int income = -10;
        int job_id = -10;
        int house_status = -10;
        int coliving = -10;
        int m_change = -10;
        // An id outside 1 to 9 matches no case, so every field keeps its default and the request
        // still goes out.
        switch (id) {
            case 1:
                name = value;
                break;
            case 2:
                age = Integer.parseInt(value);
                break;
            case 3:
                height = Integer.parseInt(value);
                break;
            case 4:
                marital = Integer.parseInt(value);
                break;
            case 5:
                income = Integer.parseInt(value);
                break;
            case 6:
                job_id = Integer.parseInt(value);
                break;
            case 7:
                house_status = Integer.parseInt(value);
                break;
            case 8:
                coliving = Integer.parseInt(value);
                break;
            case 9:
                m_change = Integer.parseInt(value);
                break;
        }
        try {
            if (!UserStorage.getInstance().isAgreeRealPromise()) {
                ToastUtil.showToast("由于您不同意“真实性承诺书”，本次修改不生效");
                return;
            }
            if (UserStorage.getInstance().getUserType() == UserType.NOMAL_USER) {
                // The arguments follow the service's order, with m_change before house_status and
                // coliving, which differs from the order the locals are declared in.
                requestDateNew(NetService.getInstance().updateBaseInfo(name, age, marital, height, income, job_id, m_change, house_status, coliving), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean baseBean = (BaseBean) data;
                        ToastUtil.showToast("修改成功");
                        // On success the row is updated from the caller's value and jobName, not
                        // from the reply.
                        updataRequestFinishData(id, value, jobName);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            } else {
                // Same request for non-ordinary users, with identical argument order and success
                // handling.
                requestDateNew(NetService.getInstance().girlUpdateBaseInfo(name, age, marital, height, income, job_id, m_change, house_status, coliving), "DIALOG_LOADING", new BaseCallBack() {
                    @Override
                    public void onSuccess(Object data) {
                        BaseBean baseBean = (BaseBean) data;
                        ToastUtil.showToast("修改成功");
                        updataRequestFinishData(id, value, jobName);
                    }

                    @Override
                    public void onFaild(Object errordata) {

                    }

                    @Override
                    public void onNetWorkError(String errorMsg) {

                    }
                });
            }
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the current position through requestDateNoLog, with no loading string. Unlike the
     * other requests, its failures reach the view: a server failure is read as BaseBean and its
     * message appended, and a network error gets a fixed message.
     */
    public void updateLocation(final String province, final String city, String district, String address, String latitude, String longitude, String adCode) {
        try {
            if (!UserStorage.getInstance().isAgreeRealPromise()) {
                ToastUtil.showToast("由于您不同意“真实性承诺书”，本次修改不生效");
                return;
            }
            requestDateNoLog(NetService.getInstance().updateLocation(province, city, district, address, latitude, longitude, adCode), new BaseCallBack() {
                @Override
                public void onSuccess(Object data) {
                    MineLocationBean mineLocationBean = (MineLocationBean) data;
                    iView.onRefreshLocation(mineLocationBean.getData().getLocation());
                }

                @Override
                public void onFaild(Object errordata) {
                    BaseBean baseBean = (BaseBean) errordata;
                    iView.onUpdateLocationFail("上传位置失败：" + baseBean.getMsg());
                }

                @Override
                public void onNetWorkError(String errorMsg) {
                    iView.onUpdateLocationFail("上传位置失败：网络连接失败，请检查您的网络");
                }
            });
        } catch (OpensnsException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the live list, not a copy, so a view built on it sees each setValue made here once
     * onRefreshInfo is called.
     */
    public List<MineDataOrConditionBean> getMineDataOrConditionBeanList() {
        return mineDataOrConditionBeanList;
    }

    /**
     * Also the live list, whose positions updataRequestData relies on, so callers must not reorder
     * or insert into it.
     */
    public List<MineDataOrConditionBean> getMineConditionBeanList() {
        return mineConditionBeanList;
    }

    /**
     * Finds the row through mineDataOrConditionIndex and sets the saved text. The job row gets
     * jobName because value holds the numeric job id: id 6, value 12 and jobName J shows J. Id 9
     * has no case and only triggers the redraw.
     */
    private void updataRequestFinishData(int id, String value, String jobName) {
        switch (id) {
            case 1:
                mineDataOrConditionBeanList.get(mineDataOrConditionIndex.get(1)).setValue(value);
                // A new nickname is also stored and posted on the default EventBus under the tag
                // NickNameEvent, so subscribers elsewhere can show it without reloading.
                UserStorage.getInstance().saveNickName(value);
                NickNameEvent nickNameEvent = new NickNameEvent();
                nickNameEvent.setUserName(value);
                EventBus.getDefault().post(nickNameEvent, "NickNameEvent");
                break;
            case 2:
                mineDataOrConditionBeanList.get(mineDataOrConditionIndex.get(2)).setValue(value);
                break;
            case 3:
                mineDataOrConditionBeanList.get(mineDataOrConditionIndex.get(3)).setValue(value);
                break;
            case 4:
                mineDataOrConditionBeanList.get(mineDataOrConditionIndex.get(4)).setValue(value);
                break;
            case 5:
                mineDataOrConditionBeanList.get(mineDataOrConditionIndex.get(5)).setValue(value);
                break;
            case 6:
                mineDataOrConditionBeanList.get(mineDataOrConditionIndex.get(6)).setValue(jobName);
                break;
            case 7:
                mineDataOrConditionBeanList.get(mineDataOrConditionIndex.get(7)).setValue(value);
                break;
            case 8:
                mineDataOrConditionBeanList.get(mineDataOrConditionIndex.get(8)).setValue(value);
                break;
        }
        iView.onRefreshInfo();
    }

    /**
     * Fills the voice fields and the basic-detail rows from the profile reply. Rows are matched by
     * id, and a missing baseInfo leaves them untouched. If initBaseData was never called, the row
     * list is empty and the loop body, including the view refresh, never runs.
     */
    private void intUpdataData(BaseInfoBean baseInfoBean) {
        if (baseInfoBean.getData().getBaseInfo() != null) {
            if (!TextUtils.isEmpty(baseInfoBean.getData().getBaseInfo().getVoiceUrl())) {
                this.voiceUrl = baseInfoBean.getData().getBaseInfo().getVoiceUrl();
            }
            // Duration is overwritten from the profile even when the URL above was empty and kept
            // its earlier value.
            this.voiceDuration = baseInfoBean.getData().getBaseInfo().getVoiceDuration();
            // An audit record sets the state: status 0 means under audit, and any other status
            // means shown. Without a record, a known URL means shown; with neither, voiceState
            // keeps its previous value.
            if (baseInfoBean.getData().getVoice_audit() != null) {
                if (!TextUtils.isEmpty(baseInfoBean.getData().getVoice_audit().getInfo())) {
                    this.voiceUrl = baseInfoBean.getData().getVoice_audit().getInfo();
                }
                // Duration comes from the audit record only when its extra JSON is non-empty;
                // otherwise the profile's duration stays.
                if (!TextUtils.isEmpty(baseInfoBean.getData().getVoice_audit().getExtraJson())) {
                    this.voiceDuration = baseInfoBean.getData().getVoice_audit().getVoice_duration();
                }
                if(baseInfoBean.getData().getVoice_audit().getStatus()==0)
                    this.voiceState = VOICE_STATE_AUDIT;
                else
                    this.voiceState = VOICE_STATE_SUC;
            } else if (!TextUtils.isEmpty(this.voiceUrl)) {
                this.voiceState = VOICE_STATE_SUC;
            }

        }
        for (MineDataOrConditionBean bean : mineDataOrConditionBeanList) {
            // The baseInfo check guards only the switch; the view refresh below runs either way.
            if (baseInfoBean.getData().getBaseInfo() != null)
            switch (bean.getId()) {
                case 1:
                    // A null or empty name keeps the nickname that initNickName took from
                    // UserStorage.
                    if (baseInfoBean.getData().getBaseInfo().getName() != null && baseInfoBean.getData().getBaseInfo().getName().length() > 0)
                        bean.setValue(baseInfoBean.getData().getBaseInfo().getName());
                    break;
                case 2:
                    // An age or height of 0 or less leaves the row as it was.
                    if (baseInfoBean.getData().getBaseInfo().getAge() > 0) {
                        bean.setValue(String.valueOf(baseInfoBean.getData().getBaseInfo().getAge()));
                    }
                    break;
                case 3:
                    if (baseInfoBean.getData().getBaseInfo().getHeight() > 0)
                        bean.setValue(String.valueOf(baseInfoBean.getData().getBaseInfo().getHeight()));
                    break;
                case 4:
                    // Only marital codes 0 to 3 are copied; any other code leaves the row
                    // unchanged.
                    if (baseInfoBean.getData().getBaseInfo().getMarital() == 0)
                        bean.setValue("0");
                    else if (baseInfoBean.getData().getBaseInfo().getMarital() == 1)
                        bean.setValue("1");
                    else if (baseInfoBean.getData().getBaseInfo().getMarital() == 2)
                        bean.setValue("2");
                    else if (baseInfoBean.getData().getBaseInfo().getMarital() == 3)
                        bean.setValue("3");
                    break;
                case 5:
                    // Income, house and matchmaker edit use -1 for unset and clear the row,
                    // whereas cohabiting at -1 keeps its previous value.
                    if (baseInfoBean.getData().getBaseInfo().getIncome() == -1)
                        bean.setValue("");
                    else
                        bean.setValue(String.valueOf(baseInfoBean.getData().getBaseInfo().getIncome()));
                    break;
                case 6:
                    // Job text is shown only when there is both a positive job id and a job
                    // string.
                    if (baseInfoBean.getData().getBaseInfo().getJobId() > 0 && baseInfoBean.getData().getBaseInfo().getJobStr() != null)
                        bean.setValue(String.valueOf(baseInfoBean.getData().getBaseInfo().getJobStr()));
                    break;
                case 7:
                    if (baseInfoBean.getData().getBaseInfo().getHouse() == -1)
                        bean.setValue("");
                    else
                        bean.setValue(String.valueOf(baseInfoBean.getData().getBaseInfo().getHouse()));
                    break;
                case 8:
                    if (baseInfoBean.getData().getBaseInfo().getCohabit() != -1)
                        bean.setValue(String.valueOf(baseInfoBean.getData().getBaseInfo().getCohabit()));
                    break;
                case 9:
                    if (baseInfoBean.getData().getBaseInfo().getmChange() == -1)
                        bean.setValue("");
                    else
                        bean.setValue(String.valueOf(baseInfoBean.getData().getBaseInfo().getmChange()));
                    break;
            }
            // This sits inside the loop, so the view refreshes once per row: with eight rows, each
            // of the two methods is called eight times with the same data.
            if (iView != null) {
                iView.onRefreshInfo(baseInfoBean.getData().isIdentity_verification());
                iView.onRefreshLocation(baseInfoBean.getData().getLocation());
            }

        }

    }

    /**
     * The nickname row starts from the stored nickname so it shows something before the reply
     * arrives; the other basic rows start empty.
     */
    private MineDataOrConditionBean initNickName() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(1);
        mineDataOrConditionBean.setTitle("昵称");
        mineDataOrConditionBean.setValue(UserStorage.getInstance().getNickName());
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initAge() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(2);
        mineDataOrConditionBean.setTitle("年龄");
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initHeight() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(3);
        mineDataOrConditionBean.setTitle("身高");
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initMarry() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(4);
        mineDataOrConditionBean.setTitle("婚姻状况");
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initInCome() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(5);
        mineDataOrConditionBean.setTitle("月收入");
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initPersonal() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(6);
        mineDataOrConditionBean.setTitle("职业");
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initHouse() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(7);
        mineDataOrConditionBean.setTitle("住房情况");
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initCohabit() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(8);
        mineDataOrConditionBean.setTitle("婚前同居");
        return mineDataOrConditionBean;
    }

    /**
     * Row id 9 matches the matchmaker-edit case in updateBaseInfo and intUpdataData; its value
     * starts as empty text.
     */
    private MineDataOrConditionBean initAgree() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setId(9);
        mineDataOrConditionBean.setTitle("允许红娘编辑");
        mineDataOrConditionBean.setValue("");
        return mineDataOrConditionBean;
    }

    /**
     * 是否接受外地
     */
    private MineDataOrConditionBean initAcceptArea() {
        // Condition rows use ids 10 to 14 and 16. updateData switches on these ids, and
        // updateCondionData takes 10 to 14 as its type.
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setTitle("接受异地");
        mineDataOrConditionBean.setId(10);
        return mineDataOrConditionBean;
    }

    /**
     * Age range row. updateData fills its min and max from the server, and updataRequestData finds
     * it at position 2.
     */
    private MineDataOrConditionBean initConditionAge() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setTitle("年龄");
        mineDataOrConditionBean.setId(11);
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initConditionHeight() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setTitle("身高");
        mineDataOrConditionBean.setId(12);
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initEucation() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setTitle("最低学历");
        mineDataOrConditionBean.setId(13);
        return mineDataOrConditionBean;
    }

    private MineDataOrConditionBean initConditionInCome() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setTitle("最低收入");
        mineDataOrConditionBean.setId(14);
        return mineDataOrConditionBean;
    }


    /**
     * The location row (id 16) is filled by updateData from province and city; updataRequestData
     * has no case for it.
     */
    private MineDataOrConditionBean initProvince() {
        MineDataOrConditionBean mineDataOrConditionBean = new MineDataOrConditionBean();
        mineDataOrConditionBean.setTitle("所在地");
        mineDataOrConditionBean.setId(16);
        return mineDataOrConditionBean;
    }


    /**
     * Lets the caller of getProvince learn that the list has reached the view. It is called only
     * on success, after onRefreshProvince on the view.
     */
    public interface onProvinceResponseCallBack {
        void onRefreshProvince();
    }
}
