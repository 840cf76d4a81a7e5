/*
 * Binds the rows of a list that shows either basic profile data or partner-preference conditions,
 * chosen by the type given to the constructor. convert sends each row to makeData when type is 1
 * and to makeCondition for any other type. Both turn the coded value of a row into a label chosen
 * by the row id, and colour the value by whether it is filled. A tap on a row passes the row id,
 * the text currently shown, and the min and max values to the registered listener.
 * identityVerification should be set before binding so the id 2 row shows its arrow correctly.
 */
package com.lanvelor.module.mine.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvelor.R;
import com.lanvelor.module.mine.bean.MineDataOrConditionBean;
import com.garsatix.uikit.adapter.HBaseQuickAdapter;

import java.util.List;

public class MineDataOrConditionAdapter extends HBaseQuickAdapter<MineDataOrConditionBean,BaseViewHolder> {

    /**
     * Optional; taps do nothing while it is null.
     */
    private MineDataOrConditionAdapterLisenter mMineDataOrConditionAdapterLisenter;

    /** 0修改择偶条件 1基本资料 */
    private int type ;

    /**
     * Only read by makeData for the id 2 row. Changing it does not refresh rows that are already
     * bound.
     */
    public boolean identityVerification;

    public void setIdentityVerification(boolean identityVerification) {
        this.identityVerification = identityVerification;
    }

    public void setmMineDataOrConditionAdapterLisenter(MineDataOrConditionAdapterLisenter mMineDataOrConditionAdapterLisenter) {
        this.mMineDataOrConditionAdapterLisenter = mMineDataOrConditionAdapterLisenter;
    }

    /**
     * type is fixed for the life of the adapter. Only 1 selects the profile layout logic, so any
     * other value behaves like the conditions mode.
     */
    public MineDataOrConditionAdapter( int layoutResId,  List<MineDataOrConditionBean> data,int type) {
        super(layoutResId, data);
        this.type = type;
    }


    @Override
    protected void convert(BaseViewHolder helper, final MineDataOrConditionBean item) {

        // The whole row is the tap target, not just the value text.
        RelativeLayout rl_item = helper.getView(R.id.data_condition_item);

        if(type == 1){
            makeData(helper,item);
        } else {
            makeCondition(helper,item);
        }

        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mMineDataOrConditionAdapterLisenter != null){
                    // The listener receives the label already displayed, such as the placeholder
                    // or a mapped label, rather than the raw code in item.getValue().
                    TextView value = helper.getView(R.id.data_condition_value_view);
                    mMineDataOrConditionAdapterLisenter.onChangeValue(item.getId(),value.getText().toString(),item.getMinValue(),item.getMaxValue());
                }
            }
        });
    }

    /**
     * Each profile row shows its arrow unless it is a verified id 2 row. A non-empty value is
     * mapped to a label by id, and ids without a mapping show the raw value. An empty or null
     * value shows the placeholder in the secondary colour.
     */
    private void makeData(BaseViewHolder helper, final MineDataOrConditionBean item){
        TextView title_view = helper.getView(R.id.data_condition_title_view);
        final TextView value_view = helper.getView(R.id.data_condition_value_view);

        title_view.setText(item.getTitle());

        ImageView image_view = helper.getView(R.id.data_condition_right_image);
        // The arrow is made visible on every bind, so a recycled view that hid it for a verified
        // row gets it back.
        image_view.setVisibility(View.VISIBLE);

        // Both null and empty string count as unfilled and take the placeholder branch below.
        if(item.getValue() != null && item.getValue().length() > 0){
            // Each id has its own code table, so the same code maps to different labels: "1" is
            // one label under id 4 and another under id 7.
            if (item.getId() == 4){
                if(item.getValue().equals("0")){
                    value_view.setText("未婚");
                } else if(item.getValue().equals("1")){
                    value_view.setText("离异");
                } else if(item.getValue().equals("2")){
                    value_view.setText("丧偶");
                } else if(item.getValue().equals("3")){
                    value_view.setText("不选");
                }
            } else if (item.getId() == 5){
                if(item.getValue().equals("0")){
                    value_view.setText("2000以下");
                } else if(item.getValue().equals("1")){
                    value_view.setText("2000-4000");
                } else if(item.getValue().equals("2")){
                    value_view.setText("4000-6000");
                } else if(item.getValue().equals("3")){
                    value_view.setText("6000-10000");
                } else if(item.getValue().equals("4")){
                    value_view.setText("10000-20000");
                } else if(item.getValue().equals("5")){
                    value_view.setText("20000以上");
                }
            }else if (item.getId() == 6){
                value_view.setText(item.getValue());
            } else if (item.getId() == 9){
                if(item.getValue().equals("0")){
                    value_view.setText("允许");
                } else if (item.getValue().equals("1")){
                    value_view.setText("不允许");
                }
            } else if (item.getId() == 7){
                if(item.getValue().equals("0")){
                    value_view.setText("已购房");
                } else if(item.getValue().equals("1")){
                    value_view.setText("与父母同住");
                } else if(item.getValue().equals("2")){
                    value_view.setText("租房");
                } else if(item.getValue().equals("3")){
                    value_view.setText("其他");
                }
            } else if (item.getId() == 8){
                if(item.getValue().equals("0")){
                    value_view.setText("能");
                } else if(item.getValue().equals("1")){
                    value_view.setText("看情况");
                } else if(item.getValue().equals("2")){
                    value_view.setText("不能");
                }
            } else if(item.getId() == 2){
                // A verified identity hides the arrow on this row. The value is still shown and
                // the row stays tappable.
                if(identityVerification){
                    image_view.setVisibility(View.GONE);
                }
                value_view.setText(item.getValue());
            } else {
                value_view.setText(item.getValue());
            }
            // The filled-value colour is set after whichever branch ran, so every non-empty value
            // uses the main colour.
            value_view.setTextColor(mContext.getResources().getColor(R.color.main_color));

        }else {
            value_view.setText("请选择");
            value_view.setTextColor(mContext.getResources().getColor(R.color.dynamic_black));
        }
    }

    /**
     * Uses the same filled/empty split as makeData but a separate id-to-label table and no arrow
     * handling. Ids 11 and 12 display a range built from min and max instead of the value.
     */
    private void makeCondition(BaseViewHolder helper, final MineDataOrConditionBean item){
        TextView title_view = helper.getView(R.id.data_condition_title_view);
        TextView value_view = helper.getView(R.id.data_condition_value_view);

        title_view.setText(item.getTitle());

        if(item.getValue() != null && item.getValue().length() > 0){
            if (item.getId() == 10){
                if(item.getValue().equals("0")){
                    value_view.setText("接受");
                } else if(item.getValue().equals("1")){
                    value_view.setText("不接受");
                }
            } else if (item.getId() == 11){
                // Shows the range as min-max, for example min "25" and max "30" give "25-30". The
                // value only needs to be non-empty to reach this branch.
                value_view.setText(item.getMinValue() + "-" + item.getMaxValue());
            } else if(item.getId() == 12){
                value_view.setText(item.getMinValue() + "-" + item.getMaxValue());
            } else if (item.getId() == 13){
                if(item.getValue().equals("0")){
                    value_view.setText("不限");
                } else if(item.getValue().equals("1")){
                    value_view.setText("初中及以下");
                } else if(item.getValue().equals("2")){
                    value_view.setText("高中及中专");
                } else if(item.getValue().equals("3")){
                    value_view.setText("大专");
                } else if(item.getValue().equals("4")){
                    value_view.setText("本科");
                } else if(item.getValue().equals("5")){
                    value_view.setText("硕士及以上");
                }
            } else  if (item.getId() == 14){
                if(item.getValue().equals("0")){
                    value_view.setText("2000以下");
                } else if(item.getValue().equals("1")){
                    value_view.setText("2000-4000");
                } else if(item.getValue().equals("2")){
                    value_view.setText("4000-6000");
                } else if(item.getValue().equals("3")){
                    value_view.setText("6000-10000");
                } else if(item.getValue().equals("4")){
                    value_view.setText("10000-20000");
                } else {
                    value_view.setText("20000以上");
                }
            } else if (item.getId() == 15){
                if(item.getValue().equals("0")){
                    value_view.setText("允许");
                } else if(item.getValue().equals("1")){
                    value_view.setText("不允许");
                }
            } else if (item.getId() == 16){
                if(item.getValue().equals("")){
                    value_view.setText("希望TA在哪儿");
                }else {
                    value_view.setText(item.getValue());
                }
            } else {
                value_view.setText(item.getValue());
            }

            value_view.setTextColor(mContext.getResources().getColor(R.color.main_color));


        }else {
            // With an empty value, id 16 gets its own prompt; every other id gets the generic
            // placeholder.
            if (item.getId() == 16){
                value_view.setText("希望TA在哪儿");
            }else {
                value_view.setText("请选择");
            }

            value_view.setTextColor(mContext.getResources().getColor(R.color.dynamic_black));

        }
    }


    /**
     * Callback for row taps. minValue and maxVlue are passed straight from the bean, so rows that
     * do not use a range pass whatever the bean holds.
     */
    public interface MineDataOrConditionAdapterLisenter {
        void onChangeValue(int id,String value,String minValue,String maxVlue);
    }
}
