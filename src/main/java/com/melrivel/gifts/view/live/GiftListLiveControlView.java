/*
 * Bottom control strip of the live gift panel: it shows the user's balance, two quantity buttons
 * and a send button, and forwards taps to the one GiftListLiveControlListener set through
 * setControlListener. The two quantity buttons act as a pair: the highlighted one gets the
 * selected drawable and text color, the other the normal ones, and the matching count (1 for the
 * first, 10 for the second) is reported through onGiftSelectedNum. The owning view calls
 * initFirstCount or initOtherCount to reset the pair, and refreshPriceText whenever the balance
 * may have changed. Until a listener is set, taps only restyle the buttons.
 */
package com.melrivel.gifts.view.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garsatix.manager.user.UserStorage;
import com.garsatix.manager.user.UserType;
import com.melrivel.gifts.R;

public class GiftListLiveControlView extends FrameLayout implements View.OnClickListener {

    private TextView balanceView;
    private LinearLayout rechargeView;
    private Button numButton1;
    private Button numButton2;
    private Button commitButton;

    /**
     * Only one listener is held; setting a new one replaces the old, and every callback is skipped
     * while it is null.
     */
    private GiftListLiveControlListener listener;

    public void setControlListener(GiftListLiveControlListener listener) {
        this.listener = listener;
    }

    public GiftListLiveControlView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_gift_live_control, this);
        initUI();
    }

    public GiftListLiveControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_gift_live_control, this);
        initUI();
    }

    /**
     * Both constructors inflate the layout into this view before calling this, so the findViewById
     * lookups find the children; each clickable child routes to onClick below.
     */
    private void initUI() {
        balanceView = (TextView) this.findViewById(R.id.gl_balance_view);
        rechargeView = (LinearLayout) this.findViewById(R.id.gl_recharge_view);
        rechargeView.setOnClickListener(this);
        numButton1 = (Button) this.findViewById(R.id.gl_button1);
        numButton1.setOnClickListener(this);
        numButton2 = (Button) this.findViewById(R.id.gl_button2);
        numButton2.setOnClickListener(this);
        commitButton = (Button) this.findViewById(R.id.gl_commit_btn);
        commitButton.setOnClickListener(this);
        if (UserStorage.getInstance().getUserType() == UserType.MARK_USER) {
        }
    }

    /**
     * Reads the balance from UserStorage on each call rather than caching it. Balances above
     * 100000 show a fixed capped label, so 250000 shows the label while exactly 100000 is still
     * printed as the number.
     */
    public void refreshPriceText() {
        if (UserStorage.getInstance().getBlance() > 100000) {
            balanceView.setText("10万+");
        } else {
            balanceView.setText(String.valueOf(UserStorage.getInstance().getBlance()));
        }
    }

    /**
     * State used for the first gift of the all-gifts tab: the single-gift button is hidden
     * entirely and the ten-gift button is highlighted, so the listener is told 10.
     */
    public void initFirstCount() {
        numButton1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
        numButton1.setTextColor(0xffb3b3b3);
        numButton1.setVisibility(View.GONE);
        numButton2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
        numButton2.setTextColor(0xff3a3a3a);
        if (listener != null) {
            listener.onGiftSelectedNum(10);
        }
    }

    /**
     * State for every other selection: both buttons are visible, the single-gift button is
     * highlighted and the listener is told 1.
     */
    public void initOtherCount() {
        numButton1.setVisibility(View.VISIBLE);
        numButton1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
        numButton1.setTextColor(0xff3a3a3a);
        numButton2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
        numButton2.setTextColor(0xffb3b3b3);
        if (listener != null) {
            listener.onGiftSelectedNum(1);
        }
    }


    @Override
    public void onClick(View view) {
        // Taps are told apart by view id; the quantity branches restyle both buttons before
        // reporting, so the highlight and the reported count agree.
        if (view.getId() == R.id.gl_recharge_view) {
            if (listener != null) {
                listener.onGiftToRechargePage();
            }
        } else if (view.getId() == R.id.gl_button1) {
            numButton1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
            numButton1.setTextColor(0xff3a3a3a);
            numButton2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            numButton2.setTextColor(0xffb3b3b3);
            if (listener != null) {
                listener.onGiftSelectedNum(1);
            }
        } else if (view.getId() == R.id.gl_button2) {
            numButton2.setBackground(getContext().getResources().getDrawable(R.drawable.gift_selected_corners));
            numButton1.setBackground(getContext().getResources().getDrawable(R.drawable.gift_nomal_corners));
            numButton2.setTextColor(0xff3a3a3a);
            numButton1.setTextColor(0xffb3b3b3);
            if (listener != null) {
                listener.onGiftSelectedNum(10);
            }
        } else if (view.getId() == R.id.gl_commit_btn) {
            if (listener != null) {
                listener.onGiftSend();
            }
        }
    }

    /**
     * Callbacks toward the owner: open recharge, quantity changed (1 or 10 from this view), and
     * send pressed.
     */
    public interface GiftListLiveControlListener {
        void onGiftToRechargePage();

        void onGiftSelectedNum(int count);

        void onGiftSend();
    }

}
