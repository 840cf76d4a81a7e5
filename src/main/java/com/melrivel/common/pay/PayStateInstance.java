package com.melrivel.common.pay;

public class PayStateInstance {
    private Instance instance;

    public Instance getInstance() {
        return instance;
    }

    public static class Instance {
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
