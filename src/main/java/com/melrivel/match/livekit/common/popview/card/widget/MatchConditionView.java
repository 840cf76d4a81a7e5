/*
 * A composite row list that shows two groups of labeled values, six base-info rows (height,
 * marital state, job, income, housing, cohabit) and five condition rows (area, age, height range,
 * education, income), each a MatchControlItemView. refreshData fills every row from a
 * MatchBaseInfoConditionBean and unlocks a group when its change value is 0, which also shows that
 * group's edit icons. After that, onClick forwards a tap on an unlocked row to the listener and
 * toasts FAILED_MSG for a locked one, as long as the network is up. The update methods let the
 * caller push one new value into a single row without a full refresh.
 */
package com.melrivel.match.livekit.common.popview.card.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.util.NetWorkUtils;
import com.android.baselibrary.widget.toast.ToastUtil;
import com.garsatix.manager.user.UserStorage;
import com.melrivel.common.entity.match.MatchBaseInfoConditionBean;
import com.melrivel.match.R;

public class MatchConditionView extends LinearLayout implements View.OnClickListener {

    /**
     * Toast text shown when a row of a locked group is tapped.
     */
    private static final String FAILED_MSG = "不允许修改";

    /**
     * Gates the six base-info rows in onClick; only refreshData sets these flags, and only to
     * true, so once a group is unlocked it stays unlocked for the life of this view.
     */
    private boolean isChangeBaseInfo = false;
    private boolean isChangeCondition = false;

    /**
     * The first six rows form the base-info group and are governed by isChangeBaseInfo.
     */
    private MatchControlItemView heightItemView;
    private MatchControlItemView marreyItemView;
    private MatchControlItemView profassionItemView;
    private MatchControlItemView incomeItemView;
    private MatchControlItemView houseItemView;
    private MatchControlItemView cohabitItemView;

    /**
     * The five condition rows are governed by isChangeCondition.
     */
    private MatchControlItemView areaItemView;
    private MatchControlItemView ageItemView;
    private MatchControlItemView height2ItemView;
    private MatchControlItemView educationItemView;
    private MatchControlItemView income2ItemView;

    /**
     * Receives one callback per tapped, unlocked row; onClick calls it without a null check, so it
     * has to be set before a group can be unlocked by refreshData.
     */
    private MatchConditionViewLisenter iMatchConditionViewLisenter;

    public void setiMatchConditionViewLisenter(MatchConditionViewLisenter iMatchConditionViewLisenter) {
        this.iMatchConditionViewLisenter = iMatchConditionViewLisenter;
    }

    public MatchConditionView(Context context) {
        super(context);
        // Inflating into this before initViews is required, because findViewById only finds the
        // rows once they are children of this view.
        LayoutInflater.from(context).inflate(R.layout.match_condition_layout, this);
        initViews();
    }

    public MatchConditionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.match_condition_layout, this);
        initViews();
    }

    /**
     * Looks up all eleven rows, gives each its label and registers this view as the click listener
     * of every row, so onClick can dispatch by view id.
     */
    private void initViews(){
        heightItemView = (MatchControlItemView)findViewById(R.id.match_condition_height_view);
        marreyItemView = (MatchControlItemView)findViewById(R.id.match_condition_marrey_view);
        profassionItemView = (MatchControlItemView)findViewById(R.id.match_condition_profassion_view);
        incomeItemView = (MatchControlItemView)findViewById(R.id.match_condition_income_view);
        houseItemView = (MatchControlItemView)findViewById(R.id.match_condition_house_view);
        cohabitItemView = (MatchControlItemView)findViewById(R.id.match_condition_cohabit_view);
        //是否隐藏职业与婚前同居
        if (UserStorage.getInstance().isHiddenJobAndMarry){
            // The hide flag is read once, at construction; the two rows still get titles,
            // listeners and values, but a GONE view takes no space and receives no taps.
            cohabitItemView.setVisibility(GONE);
            profassionItemView.setVisibility(GONE);
        }
        areaItemView = (MatchControlItemView)findViewById(R.id.match_condition_area_view);
        ageItemView = (MatchControlItemView)findViewById(R.id.match_condition_age_view);
        height2ItemView = (MatchControlItemView)findViewById(R.id.match_condition_height_2_view);
        educationItemView = (MatchControlItemView)findViewById(R.id.match_condition_education_view);
        income2ItemView = (MatchControlItemView)findViewById(R.id.match_condition_income_2_view);

        // Both height rows get the same label; which group a row belongs to is told apart only by
        // its id.
        heightItemView.setTitle("身高：");
        marreyItemView.setTitle("婚姻：");
        profassionItemView.setTitle("职业：");
        incomeItemView.setTitle("收入：");
        houseItemView.setTitle("住房：");
        cohabitItemView.setTitle("婚前同居：");

        areaItemView.setTitle("异地：");
        ageItemView.setTitle("年龄：");
        height2ItemView.setTitle("身高：");
        income2ItemView.setTitle("收入：");
        educationItemView.setTitle("学历：");


        houseItemView.setOnClickListener(this);
        cohabitItemView.setOnClickListener(this);

        heightItemView.setOnClickListener(this);
        marreyItemView.setOnClickListener(this);
        profassionItemView.setOnClickListener(this);
        incomeItemView.setOnClickListener(this);


        areaItemView.setOnClickListener(this);
        ageItemView.setOnClickListener(this);
        height2ItemView.setOnClickListener(this);
        educationItemView.setOnClickListener(this);
        income2ItemView.setOnClickListener(this);

    }

    /**
     * Dispatches on the tapped row's id; an id not in this chain is ignored.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The network check runs before the lock check, so an offline tap on a locked row shows
        // the network toast rather than FAILED_MSG.
        if (!NetWorkUtils.isNetworkConnected(BaseApplication.getInstance())){
            ToastUtil.showToast("网络异常");
            return;
        }
        if (id == R.id.match_condition_height_view){
            // Each of the six base-info branches repeats this pattern: callback when unlocked,
            // FAILED_MSG otherwise.
            if (isChangeBaseInfo){
                iMatchConditionViewLisenter.onUpdateBaseInfoHeight();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if (id == R.id.match_condition_marrey_view){
            if (isChangeBaseInfo){
                iMatchConditionViewLisenter.onUpdateBaseInfoMarrey();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if (id == R.id.match_condition_profassion_view){
            if (isChangeBaseInfo){
                iMatchConditionViewLisenter.onUpdateBaseInfoProfassion();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }

        }else if (id == R.id.match_condition_income_view){
            if (isChangeBaseInfo){
                iMatchConditionViewLisenter.onUpdateBaseInfoInCome();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if (id == R.id.match_condition_house_view){
            if (isChangeBaseInfo){
                iMatchConditionViewLisenter.onUpdateBaseInfoHouse();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if (id == R.id.match_condition_cohabit_view){
            if (isChangeBaseInfo){
                iMatchConditionViewLisenter.onUpdateBaseInfoCohabit();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if (id == R.id.match_condition_area_view){
            // From here the condition rows use isChangeCondition instead, so the two groups can be
            // locked independently.
            if (isChangeCondition){
                iMatchConditionViewLisenter.onUpdateConditionArea();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if (id == R.id.match_condition_age_view){
            if (isChangeCondition){
                iMatchConditionViewLisenter.onUpdateConditionAge();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if (id == R.id.match_condition_height_2_view){
            if (isChangeCondition){
                iMatchConditionViewLisenter.onUpdateConditionHeight();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }

        }else if (id == R.id.match_condition_education_view){
            if (isChangeCondition){
                iMatchConditionViewLisenter.onUpdateConditionEducation();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }else if (id == R.id.match_condition_income_2_view){
            if (isChangeCondition){
                iMatchConditionViewLisenter.onUpdateConditionInCome();
            }else {
                ToastUtil.showToast(FAILED_MSG);
            }
        }
    }



    /**
     * Appends "cm" to the given text, so "170" shows as "170cm"; an empty string shows as "cm"
     * rather than the "未设置" placeholder, because the suffix makes it non-empty.
     */
    public void updateHeight(String value){
        heightItemView.setValue(value+"cm");
    }
    /**
     * This and the other update methods below pass the text through unchanged; setValue replaces
     * null or empty text with "未设置".
     */
    public void updateMarrey(String value){
        marreyItemView.setValue(value);
    }
    public void updateProfassion(String value){
        profassionItemView.setValue(value);
    }
    public void updateInCome(String value){
        incomeItemView.setValue(value);
    }
    public void updateHouse(String value){
        houseItemView.setValue(value);
    }
    public void updateCohabit(String value){
        cohabitItemView.setValue(value);
    }
    public void updateArea(String value){
        areaItemView.setValue(value);
    }
    public void updateAge(String value){
        ageItemView.setValue(value);
    }
    /**
     * Adds no unit, whereas refreshData formats this row as "min-maxcm", so a caller who wants the
     * same look passes the full text, e.g. "160-175cm".
     */
    public void updateHeight2(String value){
        height2ItemView.setValue(value);
    }
    public void updateEducation(String value){
        educationItemView.setValue(value);
    }
    public void updateIncome2(String value){
        income2ItemView.setValue(value);
    }


    /**
     * bean and bean.getData() are dereferenced directly and must be non-null; a null base-info or
     * condition block instead leaves that group locked and every row in it showing "未设置".
     */
    public void refreshData(MatchBaseInfoConditionBean bean){
        MatchBaseInfoConditionBean.BaseInfo baseInfo = bean.getData().getBase_info();
        MatchBaseInfoConditionBean.Condition condition = bean.getData().getCondition();

        // Only a change value of exactly 0 unlocks the group; any other value leaves the flag and
        // icons as they were, so a refresh never re-locks a group.
        if (baseInfo !=null && baseInfo.getmChange() == 0){
            isChangeBaseInfo = true;
            heightItemView.setEdit(true);
            marreyItemView.setEdit(true);
            profassionItemView.setEdit(true);
            incomeItemView.setEdit(true);
            houseItemView.setEdit(true);
            cohabitItemView.setEdit(true);
        }

        // The check below runs right after this one and overwrites its result, so in the end a
        // height of 0 shows "未设置" and only a positive height, e.g. 170, shows as "170cm".
        if (baseInfo !=null && baseInfo.getHeight()> -1){
            heightItemView.setValue(baseInfo.getHeight()+"cm");
        }else {
            heightItemView.setValue("未设置");
        }

        if (baseInfo !=null && baseInfo.getHeight()> 0){
            heightItemView.setValue(baseInfo.getHeight()+"cm");
        }else {
            heightItemView.setValue("未设置");
        }


        // For these coded fields any value above -1 counts as set, so 0 is a valid code and shows
        // the bean's string form; -1 or lower shows "未设置".
        if (baseInfo !=null && baseInfo.getMarital()> -1){
            marreyItemView.setValue(baseInfo.getMaritalStr());
        }else {
            marreyItemView.setValue("未设置");
        }

        if (baseInfo !=null && baseInfo.getJobId()> -1){
            profassionItemView.setValue(baseInfo.getJobStr());
        }else {
            profassionItemView.setValue("未设置");
        }

        if (baseInfo !=null && baseInfo.getIncome()> -1){
            incomeItemView.setValue(baseInfo.getIncomeStr());
        }else {
            incomeItemView.setValue("未设置");
        }

        if (baseInfo !=null && baseInfo.getHouse()> -1){
            houseItemView.setValue(baseInfo.getHouseStr());
        }else {
            houseItemView.setValue("未设置");
        }

        if (baseInfo !=null && baseInfo.getCohabit()> -1){
            cohabitItemView.setValue(baseInfo.getCohabitStr());
        }else {
            cohabitItemView.setValue("未设置");
        }


        // Same rule as for base info: condition change value 0 unlocks the condition rows and
        // shows their edit icons.
        if (condition !=null && condition.getmChange() == 0){
            isChangeCondition = true;
            areaItemView.setEdit(true);
            ageItemView.setEdit(true);
            height2ItemView.setEdit(true);
            educationItemView.setEdit(true);
            income2ItemView.setEdit(true);
        }

        if (condition !=null && condition.getOffsite()> -1){
            areaItemView.setValue(condition.getOffsiteStr());
        }else {
            areaItemView.setValue("未设置");
        }

        // Both bounds must be positive, e.g. min 22 and max 30 show "22-30"; if either is 0 or
        // less the row shows "未设置".
        if (condition !=null && condition.getMinAge()> 0 && condition.getMaxAge() > 0){
            ageItemView.setValue(condition.getMinAge()+"-"+condition.getMaxAge());
        }else {
            ageItemView.setValue("未设置");
        }

        // Same rule as age, with the unit added once after the range, e.g. 160 and 175 show
        // "160-175cm".
        if (condition !=null && condition.getMinHeight()> 0 && condition.getMaxHeight() > 0){
            height2ItemView.setValue(condition.getMinHeight()+"-"+condition.getMaxHeight()+"cm");
        }else {
            height2ItemView.setValue("未设置");
        }

        if (condition !=null && condition.getIncome()> -1){
            income2ItemView.setValue(condition.getIncomeStr());
        }else {
            income2ItemView.setValue("未设置");
        }

        // Whether education counts as set is decided by the minimum education code, but the text
        // shown comes from getEduStr.
        if (condition !=null && condition.getMinEdu()> -1){
            educationItemView.setValue(condition.getEduStr());
        }else {
            educationItemView.setValue("未设置");
        }

    }


    /**
     * One callback per row, invoked only when the network is connected and that row's group is
     * unlocked; the callbacks carry no value, and the view's update methods are the shown way to
     * display a new one.
     */
    public interface MatchConditionViewLisenter{
        void onUpdateBaseInfoHeight();
        void onUpdateBaseInfoMarrey();
        void onUpdateBaseInfoProfassion();
        void onUpdateBaseInfoInCome();
        void onUpdateBaseInfoHouse();
        void onUpdateBaseInfoCohabit();
        void onUpdateConditionArea();
        void onUpdateConditionAge();
        void onUpdateConditionHeight();
        void onUpdateConditionEducation();
        void onUpdateConditionInCome();
    }

}
