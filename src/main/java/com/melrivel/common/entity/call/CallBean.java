/*
 * Response wrapper whose Data carries a free-call flag, remaining minutes (last_min) and a
 * balance. These fields are false and 0 until set.
 */
package com.melrivel.common.entity.call;

import com.android.baselibrary.bean.BaseBean;

public class CallBean extends BaseBean {
    private Data data;

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }


   public static class Data {

     private boolean isfree;
     private int last_min;
     private int balance;

       /**
        * Uses the get prefix rather than is, so this boolean is read through getIsfree().
        */
       public boolean getIsfree() {
           return this.isfree;
       }

       public void setIsfree(boolean isfree) {
           this.isfree = isfree;
       }

       public int getLast_min() {
           return this.last_min;
       }

       public void setLast_min(int last_min) {
           this.last_min = last_min;
       }

       public int getBalance() {
           return balance;
       }

       public void setBalance(int balance) {
           this.balance = balance;
       }
   }

}
