package com.melrivel.common.pay;

/**
 * Remembers which pay flow the app left for (RECHARGE, ALI_RECHARGE, ALI_RECHARGE_EXCLUSIVE,
 * ALI_GROUP ...), so the page that comes back to the front can tell whether it started the payment.
 * The state is never null: empty when no payment is pending.
 */
public class PayStateInstance {

    private static final PayStateInstance INSTANCE = new PayStateInstance();

    private String state = "";

    private PayStateInstance() {
    }

    public static PayStateInstance getInstance() {
        return INSTANCE;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state == null ? "" : state;
    }

    public void resetState() {
        state = "";
    }
}
