/*
 * Holds no state or behaviour; its only member is an empty no-argument constructor.
 */
package com.melrivel.recharge;

public class RechargeRouterModule {

    public RechargeRouterModule() {

    }
 }
