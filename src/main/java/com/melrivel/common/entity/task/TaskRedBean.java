/*
 * Holds one task reward result. The outer bean carries Data, which stores a reward flag, a score,
 * the task type and a reward score, all primitives kept exactly as given. Data is an inner class,
 * so it needs an enclosing TaskRedBean instance.
 */
package com.melrivel.common.entity.task;

import com.android.baselibrary.bean.BaseBean;

public class TaskRedBean extends BaseBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public class Data {
        private boolean reward;
        /**
         * score and reward_score are separate fields, and neither is computed from the other.
         * Missing values read as 0.
         */
        private int score;
        private int task_type;
        private int reward_score;

        public boolean isReward() {
            return reward;
        }

        public void setReward(boolean reward) {
            this.reward = reward;
        }

        public int getTask_type() {
            return task_type;
        }

        public void setTask_type(int task_type) {
            this.task_type = task_type;
        }

        public int getReward_score() {
            return reward_score;
        }

        public void setReward_score(int reward_score) {
            this.reward_score = reward_score;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }
    }
}
