/*
 * Lets the user pick a receiving price from a wheel of integers and hands the pick to a
 * ChatPriceSetDialogListener. The Builder collects the price list, the type and the listener.
 * create(price) then styles the wheel, loads the list, titles and sizes the panel by type, and
 * moves the wheel to the given price. The chosen price lives in the Builder's currentPrice, which
 * starts as the price passed to create() and is replaced on every wheel selection. The commit
 * button reports it without closing the dialog.
 */
package com.melrivel.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.baselibrary.logger.AsyncBaseLogs;
import com.android.baselibrary.util.ScreenUtils;
import com.android.baselibrary.widget.wheel.MyWheelView;
import com.android.baselibrary.widget.wheel.PriceWheelAdapter;
import com.wx.wheelview.widget.WheelView;
import com.melrivel.common.R;

import java.util.ArrayList;
import java.util.List;

public class ChatPriceSetDialog extends Dialog{
    public ChatPriceSetDialog(Context context) {
        super(context);
    }

    public ChatPriceSetDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void show(){
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = -1;
        layoutParams.height = -1;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public static class Builder{
        private Context mContext;
        private ChatPriceSetDialog dialog;
        private View dialogView;
        private MyWheelView wheelView;
        private ChatPriceSetDialogListener mChatPriceSetListener;
        /**
         * Values shown on the wheel. setPriceList replaces this list with the caller's own list
         * rather than copying it.
         */
        private List<Integer> list = new ArrayList<>();
        /**
         * Price reported on commit; it is -1 only until create(price) overwrites it.
         */
        private Integer currentPrice = -1;
        private TextView titleView;
        private View closeView;
        private LinearLayout contentView;

        /**
         * Chooses the title, wheel size, looping and panel height in create(): 0, 10 or any other
         * value.
         */
        private int type = 0;

        public Builder(Context context){
            mContext = context;
            dialog = new ChatPriceSetDialog(context, R.style.MyDialog);
            dialog.setCancelable(false);
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialogView = inflater.inflate(R.layout.dialog_chat_price_set, null);
            dialog.addContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        }

        public Builder setChatPriceSetDialogListener(ChatPriceSetDialogListener listener){
            mChatPriceSetListener = listener;
            return this;
        }

        public Builder setPriceList(List<Integer> list){
            this.list = list;
            return this;
        }

        public Builder setType(int type){
            this.type = type;
            return this;
        }

        public ChatPriceSetDialog create(int price){
            titleView = (TextView) dialogView.findViewById(R.id.dialog_title_view);
            wheelView = (MyWheelView) dialogView.findViewById(R.id.city_wheel_view);
            closeView = dialogView.findViewById(R.id.view_close);
            PriceWheelAdapter adapter = new PriceWheelAdapter(mContext);
            wheelView.setWheelAdapter(adapter);
            MyWheelView.WheelViewStyle style = new MyWheelView.WheelViewStyle();
            // The background and border colours have a zero alpha byte, so they draw transparent;
            // the other values are opaque ARGB colours.
            style.selectedbackgroundColor = 0xfff5f5f5;
            style.backgroundColor = 0x00ffffff;

            style.holoBorderColor = 0x00ffffff;
            style.selectedTextColor = 0xff1f1f1f;
            style.selectedTextSize = 20;
            style.textColor = 0xff9b9b9b;
            style.textSize = 16;
            wheelView.setStyle(style);
            wheelView.setSkin(WheelView.Skin.None);
            wheelView.setWheelData(list);
            // Set before setSelection below, because getProviceIndex() looks for this value in the
            // list.
            currentPrice = price;
            wheelView.setOnWheelItemSelectedListener(new MyWheelView.OnWheelItemSelectedListener(){
                @Override
                public void onItemSelected(int position, Object o) {
                    AsyncBaseLogs.makeELog(getClass(), "onItemSelected:" + position);
                    // Null items are ignored, so currentPrice keeps its last value; non-null items
                    // are cast to Integer.
                    if(o!=null){
                        currentPrice = (Integer) o;
                    }
                }
            });

            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            contentView = (LinearLayout) dialogView.findViewById(R.id.ll_content);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.contentView.getLayoutParams();
            // 0: message price, 10: voice price, otherwise video price
            if(type==0){
                titleView.setText("设置消息接收价格");
                // Only the message type loops the wheel and shows three rows in a 230dp panel. The
                // other types show five rows in a taller 340dp panel.
                wheelView.setWheelSize(3);
                wheelView.setLoop(true);
                layoutParams.height = ScreenUtils.dip2px(dialog.getContext(), 230);
            }else if(type == 10){
                titleView.setText("设置语音接收价格");
                wheelView.setWheelSize(5);
                layoutParams.height = ScreenUtils.dip2px(dialog.getContext(), 340);
            }else{
                titleView.setText("设置视频接收价格");
                wheelView.setWheelSize(5);
                layoutParams.height = ScreenUtils.dip2px(dialog.getContext(), 340);
            }
            // Falls back to the first row when the price is not in the list. currentPrice still
            // holds the passed price until the wheel reports a selection.
            wheelView.setSelection(getProviceIndex());

            dialogView.findViewById(R.id.dialog_city_commit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The dialog is passed along and not dismissed here, so the listener decides
                    // whether to close it.
                    if(mChatPriceSetListener!=null){
                        mChatPriceSetListener.onPriceClick(dialog, currentPrice);
                    }
                }
            });

            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            return dialog;
        }

        /**
         * Linear search with Integer.equals that returns the first match. For the list 10, 20, 30,
         * a price of 20 returns 1, while a price of 25 returns 0, the same as a match at the first
         * row.
         */
        private int getProviceIndex() {
            int index = 0;
            for (int i = 0; i < list.size(); i ++) {
                if (list.get(i).equals(currentPrice)) {
                    index = i;
                    AsyncBaseLogs.makeELog("current_price:" + index+ "---"+ currentPrice);
                    break;
                }
            }
            return index;
        }
    }

    /**
     * Receives the dialog so the caller can dismiss it, along with currentPrice unboxed to int.
     */
    public interface ChatPriceSetDialogListener{
        void onPriceClick(ChatPriceSetDialog dialog, int price);
    }
}
