/*
 * Declares only a TAG string constant, with no fields or methods that carry data.
 */
package com.lanvelor.event;

/**
 * 用于更新用户余额
 */

public class UpdateUserBalanceEvent {

    public static final String TAG = "UpdateUserBalanceEvent";
}
