package com.android.baselibrary.bean.lottery;

/**
 * One past draw: who drew (dto) and what they won (history).
 */
public class LotteryHistory {

    private Dto dto;
    private History history;

    public Dto getDto() {
        return dto;
    }

    public History getHistory() {
        return history;
    }

    public static class Dto {

        private String name;

        public String getName() {
            return name;
        }
    }

    public static class History {

        private String remark;

        public String getRemark() {
            return remark;
        }
    }
}
