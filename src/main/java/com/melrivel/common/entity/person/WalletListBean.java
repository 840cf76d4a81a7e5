/*
 * Wallet response extending BaseBean. Its data carries payout account strings, two double
 * balances, an info text, a withdrawal agreement text and a paged history of CoreHistoryBean
 * entries. History is read through getData().getHistroy_page().getList(), with a lastPage flag and
 * page size beside the list.
 */
package com.melrivel.common.entity.person;

import com.android.baselibrary.bean.BaseBean;
import java.util.List;

public class WalletListBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String ali_account;
        private String ali_name;
        /**
         * at_balance and balance are two separate doubles with no link between them in this class;
         * both are 0.0 when unset.
         */
        private double at_balance;
        private double balance;
        private Data.HistroyPage histroy_page;
        private String info;
        private String withdrawal_agreement;

        public String getAli_account() {
            return ali_account;
        }

        public String getAli_name() {
            return ali_name;
        }

        public double getAt_balance() {
            return at_balance;
        }

        public double getBalance() {
            return balance;
        }

        public Data.HistroyPage getHistroy_page() {
            return histroy_page;
        }

        public String getInfo() {
            return info;
        }

        public String getWithdrawal_agreement() {
            return withdrawal_agreement;
        }

        /**
         * The list, flag and page size come together from one page object; lastPage is false when
         * never filled.
         */
        public static class HistroyPage {
            private boolean lastPage;
            private List<CoreHistoryBean> list;
            private int pageSize;

            public boolean isLastPage() {
                return lastPage;
            }

            public List<CoreHistoryBean> getList() {
                return list;
            }

            public int getPageSize() {
                return pageSize;
            }
        }
    }
}
