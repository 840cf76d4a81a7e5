/*
 * Builds a centered, full-width picker dialog with one or two scrolling columns. The lists depend
 * on the chosen style: fixed heights, resource string arrays, or job categories and their sub-jobs
 * from a JobBean. The caller sets style, title, starting indexes, lookup text and a listener on
 * Builder, then calls create(), which runs initViews to fill the columns, wire the scroll
 * listeners and attach the confirm handler. Scrolling keeps the Builder's pikerLeftId and
 * pikerRightId current, and in PROFESSION style moving the left column rebuilds the right one.
 * Confirming reports the selection through MineDataDialogLisenter and dismisses the dialog.
 */
package com.melrivel.common.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.android.baselibrary.BaseApplication;
import com.android.baselibrary.R;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.common.CommonPikerView;
import com.melrivel.common.entity.person.JobBean;

import java.util.ArrayList;
import java.util.List;

public class MineDataDialog extends Dialog {
    /**
     * Values for Builder.setStyle; each one chooses the left column's list, and only
     * HEIGHT_DOUBLE, AGE_DOUBLE and PROFESSION also fill the right column, which otherwise stays
     * hidden.
     */
    public static final int HEIGHT = 0; //身高
    public static final int MARRIAGE = 1;//婚姻状态
    public static final int INCOME = 2;//月收入
    public static final int PROFESSION = 3;//职业
    public static final int HEIGHT_DOUBLE = 4;
    public static final int EDUCATION = 5;//学历
    public static final int AGE_DOUBLE = 6;//年龄
    public static final int CHANGE = 7;
    public static final int ACCEPTAREA = 8;
    public static final int HOUSE = 9;//有无房产
    public static final int COHABIT = 10;//同居

    /**
     * Set only by the themed constructor, so a dialog built with the one-argument constructor
     * keeps it null and dismiss() never skips.
     */
    private Activity mActivity;

    public MineDataDialog(Context context) {
        super(context);
    }

    public MineDataDialog(Context context, int theme) {
        super(context, theme);
        // The cast requires the context to be an Activity; any other Context throws
        // ClassCastException here.
        mActivity = (Activity) context;
    }

    /**
     * Receives the confirmed selection; each confirm click calls exactly one of these methods, and
     * none when no listener is set.
     */
    public interface MineDataDialogLisenter {
        /**
         * 返回选中的值
         */
        void onShowValue(int positionLeft, int positionRight, String leftValue, String rightValue);

        /**
         * Called only in PROFESSION style when the right column has items, with the selected
         * sub-job's id and its name taken from the right column.
         */
        void onShowProfessionValue(String id, String leftValue);
    }

    @Override
    public void show() {
        super.show();
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
    }

    @Override
    public void dismiss() {
        // Skips dismissal while the owning Activity is finishing; otherwise dismisses normally.
        if (mActivity != null && mActivity.isFinishing()) {
            return;
        }
        super.dismiss();
    }

    public static class Builder {
        private Context mContext;
        private View layout;
        private MineDataDialog dialog;
        /**
         * Selected index of each column; both start at 1, and a value of -1 asks initViews to find
         * the index by matching userValue (left) or maxValue (right). The scroll listeners keep
         * them updated for the confirm click.
         */
        private int pikerLeftId = 1;
        private int pikerRightId = 1;
        private String title;
        private CommonPikerView leftPikerView;
        private CommonPikerView rightPikerView;
        /**
         * Lists currently shown in the two columns; the confirm handler reads them at click time,
         * so rightData reflects any rebuild done by PROFESSION-style scrolling.
         */
        private String[] leftData = null;
        private String[] rightData = null;
        private int style;
        /**
         * Required for PROFESSION style, whose category names, sub-job names and ids are all read
         * from jobBean.getData().getJobinfo().
         */
        private JobBean jobBean;
        /**
         * Text used to locate the starting index when the matching piker id is -1: userValue for
         * the left column, maxValue for the right.
         */
        private String userValue;
        private String maxValue;
        private MineDataDialogLisenter mMineDataDialogLisenter;

        public Builder setmMineDataDialogLisenter(MineDataDialogLisenter mMineDataDialogLisenter) {
            this.mMineDataDialogLisenter = mMineDataDialogLisenter;
            return this;
        }

        public Builder(Context context) {
            this.mContext = context;
            // The dialog stays non-cancelable until create() switches cancelation back on, after
            // the views are wired.
            dialog = new MineDataDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            layout = inflater.inflate(R.layout.dialog_mine_data_layout, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * 设置左边滚动控件默认选中值
         *
         * @param paramInt
         * @return
         */
        public Builder setPikerLeftId(int paramInt) {
            this.pikerLeftId = paramInt;
            return this;
        }

        /**
         * 设置右边滚动控件默认选中值
         *
         * @param paramInt
         * @return
         */
        public Builder setPikerRightId(int paramInt) {
            this.pikerRightId = paramInt;
            return this;
        }

        public Builder setJobBean(JobBean jobBean) {
            this.jobBean = jobBean;
            return this;
        }

        public Builder setUserValue(String userValue, String maxValue) {
            this.userValue = userValue;
            this.maxValue = maxValue;
            return this;
        }

        /**
         * Must be called after every setter, because it reads the configured fields to fill the
         * columns. The back key can cancel the result, but touching outside it does not.
         */
        public MineDataDialog create() {
            initViews();
            dialog.setContentView(layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }

        /**
         * Fills both columns for the current style, applies the starting indexes, and hooks the
         * scroll listeners and the confirm button. leftData must be assigned by the switch, since
         * only the listed styles set it and its length is read right after.
         */
        private void initViews() {

            Button challengeBtn = (Button) layout.findViewById(R.id.mine_data_btn);

            TextView mineDataTitleView = (TextView) layout.findViewById(R.id.mine_data_title_view);//标题
            mineDataTitleView.setText(title);

            leftPikerView = (CommonPikerView) layout.findViewById(R.id.mine_data_piker_left_view);
            rightPikerView = (CommonPikerView) layout.findViewById(R.id.mine_data_piker_right_view);

            switch (style) {
                case HEIGHT:
                    leftData = initHeightDatas();
                    break;
                case MARRIAGE:
                    leftData = initMarriageDatas();
                    break;
                case INCOME:
                    leftData = initInComeDatas();
                    break;
                case PROFESSION:
                    leftData = initProfessionClassDatas();
                    // The left index is resolved here, before the general lookup below, because
                    // the sub-job list depends on which category is selected.
                    if (pikerLeftId == -1) {
                        pikerLeftId = getLeftValueIndex(userValue);
                    }
                    // initProfessionSubDatasById expects a 1-based id, hence the +1; for example,
                    // left index 2 loads the children of leftData[2].
                    rightData = initProfessionSubDatasById(pikerLeftId + 1);
                    break;
                case HEIGHT_DOUBLE:
                    leftData = initHeightDatas();
                    rightData = initHeightDatas();
                    break;
                case EDUCATION:
                    leftData = initEducationDatas();
                    break;
                case AGE_DOUBLE:
                    leftData = initAgeDatas();
                    rightData = initAgeDatas();
                    break;
                case CHANGE:
                    leftData = initChange();
                    break;
                case ACCEPTAREA:
                    leftData = initAcceptArea();
                    break;
                case HOUSE:
                    leftData = initHouse();
                    break;
                case COHABIT:
                    leftData = initCohabit();
                    break;
                default:
                    break;
            }

            leftPikerView.setDisplayedValues(leftData);
            leftPikerView.setMinValue(0);
            // The range 0 to length-1 makes the picker value an index into leftData; wrapping is
            // off so the ends do not loop.
            leftPikerView.setMaxValue(leftData.length - 1);
            leftPikerView.setWrapSelectorWheel(false);
            // Example: userValue "170" in HEIGHT style matches index 30, since the height list
            // starts at 140; an empty or unmatched value falls back to index 1.
            if (pikerLeftId == -1) {
                pikerLeftId = getLeftValueIndex(userValue);
            }
            leftPikerView.setValue(pikerLeftId);
            // Fires while the wheel is still moving, so the stored index and, in PROFESSION style,
            // the sub-job column follow the scroll before it settles.
            leftPikerView.setOnValueChangeListenerInScrolling(new CommonPikerView.OnValueChangeListenerInScrolling() {
                @Override
                public void onValueChangeInScrolling(CommonPikerView picker, int oldVal, int newVal) {
                    pikerLeftId = picker.getValue();
                    if (style == PROFESSION) {
                        // Any category change resets the sub-job selection to the first entry,
                        // because the old index may not exist in the new list.
                        pikerRightId = 0;
                        rightData = initProfessionSubDatasById(pikerLeftId + 1);
                        rightPikerView.setDisplayedValues(rightData, pikerRightId, true);
                        rightPikerView.setMinValue(0);
                        rightPikerView.setMaxValue(rightData.length - 1);
                    }
                }
            });
            // Fires on the settled value and repeats the same update, so the final position wins
            // even if the scrolling callback saw an intermediate one.
            leftPikerView.setOnValueChangedListener(new CommonPikerView.OnValueChangeListener() {
                @Override
                public void onValueChange(CommonPikerView picker, int oldVal, int newVal) {
                    pikerLeftId = picker.getValue();

                    if (style == PROFESSION) {
                        pikerRightId = 0;
                        rightData = initProfessionSubDatasById(pikerLeftId + 1);
                        rightPikerView.setDisplayedValues(rightData, pikerRightId, true);
                        rightPikerView.setMinValue(0);
                        rightPikerView.setMaxValue(rightData.length - 1);
                    }
                }
            });

            // A null or empty right list covers all single-column styles and a PROFESSION category
            // with no sub-jobs; the column is then removed from layout.
            if (rightData == null || rightData.length <= 0) {
                rightPikerView.setVisibility(View.GONE);
            } else {
                if (pikerRightId == -1) {
                    pikerRightId = getRightValueIndex(maxValue);
                }
                // Out-of-range ids are clamped: too large becomes 1 (or the last index if the list
                // is shorter), negative becomes 0.
                if (pikerRightId >= rightData.length) {
                    pikerRightId = Math.min(1, rightData.length - 1);
                } else if (pikerRightId < 0)
                    pikerRightId = 0;

                rightPikerView.setVisibility(View.VISIBLE);
                rightPikerView.setDisplayedValues(rightData);
                rightPikerView.setMinValue(0);
                rightPikerView.setMaxValue(rightData.length - 1);
                rightPikerView.setWrapSelectorWheel(false);
                rightPikerView.setValue(pikerRightId);

                leftPikerView.setTextAlign(Paint.Align.RIGHT);
                // Offsets the columns toward each other by a quarter of the width left after 32dp
                // on each side, minus 15dp. Example: on a 1080px screen where dip2px gives 96 for
                // 32 and 45 for 15, the result is (1080 - 192) / 2 / 2 - 45 = 177.
                int viewMarginLeft = ((ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dip2px(mContext, 32) * 2) / 2) / 2 - ScreenUtils.dip2px(mContext, 15);
                leftPikerView.setViewMarginLeft(viewMarginLeft);
                // The right column gets the negative of the left offset and the opposite text
                // alignment, so the two values sit mirrored about the center.
                rightPikerView.setViewMarginLeft(-viewMarginLeft);
                rightPikerView.setTextAlign(Paint.Align.LEFT);
                rightPikerView.setOnValueChangeListenerInScrolling(new CommonPikerView.OnValueChangeListenerInScrolling() {
                    @Override
                    public void onValueChangeInScrolling(CommonPikerView picker, int oldVal, int newVal) {
                        pikerRightId = picker.getValue();
                    }
                });
                rightPikerView.setOnValueChangedListener(new CommonPikerView.OnValueChangeListener() {
                    @Override
                    public void onValueChange(CommonPikerView picker, int oldVal, int newVal) {
                        pikerRightId = picker.getValue();
                    }
                });
            }

            //点击确定按钮
            challengeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMineDataDialogLisenter != null) {
                        // With no right items, the right value is reported as an empty string
                        // while the stored right index is still passed.
                        if (rightData != null && rightData.length > 0) {
                            if (style == PROFESSION) {
                                // Ids are built in the same child order as the names in rightData,
                                // so ids[pikerRightId] matches rightData[pikerRightId]; this
                                // method takes the 0-based left index directly.
                                String[] ids = initProfessionSubIdByPid(pikerLeftId);
                                mMineDataDialogLisenter.onShowProfessionValue(ids[pikerRightId],rightData[pikerRightId]);
                            } else {
                                mMineDataDialogLisenter.onShowValue(pikerLeftId, pikerRightId, leftData[pikerLeftId], rightData[pikerRightId]);
                            }
                        } else {
                            mMineDataDialogLisenter.onShowValue(pikerLeftId, pikerRightId, leftData[pikerLeftId], "");
                        }
                    }
                    // Dismisses whether or not a listener was set.
                    dialog.dismiss();
                }
            });

        }

        /**
         * 通过名称获取左侧下标
         *
         * @param userValue
         * @return
         */
        private int getLeftValueIndex(String userValue) {
            // Linear scan for an exact, case-sensitive match in leftData; returns 1, not 0 or -1,
            // when the text is empty, the list is empty or nothing matches.
            if (!TextUtils.isEmpty(userValue) && leftData != null && leftData.length > 0) {
                for (int i = 0; i < leftData.length; i++) {
                    if (leftData[i].equals(userValue)) {
                        return i;
                    }
                }
            }
            return 1;
        }

        /**
         * 通过名称获取右侧下标
         *
         * @param userValue
         * @return
         */
        private int getRightValueIndex(String userValue) {
            // Same lookup over rightData with the same fallback to index 1; used with maxValue for
            // the right column.
            if (!TextUtils.isEmpty(userValue) && rightData != null && rightData.length > 0) {
                for (int i = 0; i < rightData.length; i++) {
                    if (rightData[i].equals(userValue)) {
                        return i;
                    }
                }
            }
            return 1;
        }

        private String[] initAgeDatas() {
            // Resource lists are read through the BaseApplication singleton's resources rather
            // than the Builder's context.
            return BaseApplication.getInstance().getResources().getStringArray(R.array.age_list);
        }

        private String[] initHeightDatas() {
            // Produces 60 entries, "140" through "199"; index i shows the value 140 + i.
            List<String> dataList = new ArrayList<>();
            int pagerSize = 60;
            for (int i = 0; i < pagerSize; i++) {
                dataList.add(String.valueOf(i + 140));
            }
            return dataList.toArray(new String[dataList.size()]);
        }

        private String[] initMarriageDatas() {
            return BaseApplication.getInstance().getResources().getStringArray(R.array.mine_marriage);
        }

        private String[] initInComeDatas() {

            return BaseApplication.getInstance().getResources().getStringArray(R.array.mine_money);
        }

        private String[] initProfessionClassDatas() {
            // One entry per JobInfo in list order, so a left index maps to the category name at
            // that position.
            List<String> classData = new ArrayList<>();
            List<JobBean.JobInfo> mJobInfos = jobBean.getData().getJobinfo();
            for (JobBean.JobInfo jobInfo : mJobInfos) {
                classData.add(jobInfo.getName());
            }
            return classData.toArray(new String[classData.size()]);
        }
        private String[] initEducationDatas(){
            return BaseApplication.getInstance().getResources().getStringArray(R.array.mine_education);
        }
        private String[] initChange(){
            return BaseApplication.getInstance().getResources().getStringArray(R.array.mine_change);
        }
        private String[] initAcceptArea(){
            return BaseApplication.getInstance().getResources().getStringArray(R.array.mine_accept_area);
        }
        private String[] initHouse(){
            return BaseApplication.getInstance().getResources().getStringArray(R.array.mine_house);
        }
        private String[] initCohabit(){
            return BaseApplication.getInstance().getResources().getStringArray(R.array.mine_cohabit);
        }

        private String[] initProfessionSubDatasById(int parentId) {
            // parentId is 1-based and converted back to an index into leftData. The sub-job names
            // come from the first JobInfo whose name equals that entry, and the result is an empty
            // array if none matches or its child list is empty.
            String parentName = leftData[parentId - 1];
            List<String> subData = new ArrayList<>();
            List<JobBean.JobInfo> mJobInfos = jobBean.getData().getJobinfo();
            for (JobBean.JobInfo jobInfo : mJobInfos) {
                if (parentName.equals(jobInfo.getName())) {
                    for (JobBean.Childs childs : jobInfo.getChilds()) {
                        subData.add(childs.getName());
                    }
                    break;
                }
            }
            return subData.toArray(new String[subData.size()]);
        }

        private String[] initProfessionSubIdByPid(int pid) {
            // Same search as initProfessionSubDatasById, but it takes a 0-based index and turns
            // child ids into strings, giving an array parallel to the sub-job names.
            String parentName = leftData[pid];
            List<String> subData = new ArrayList<>();
            List<JobBean.JobInfo> mJobInfos = jobBean.getData().getJobinfo();
            for (JobBean.JobInfo jobInfo : mJobInfos) {
                if (parentName.equals(jobInfo.getName())) {
                    for (JobBean.Childs childs : jobInfo.getChilds()) {
                        subData.add(String.valueOf(childs.getId()));
                    }
                    break;
                }
            }
            return subData.toArray(new String[subData.size()]);
        }
    }
}
