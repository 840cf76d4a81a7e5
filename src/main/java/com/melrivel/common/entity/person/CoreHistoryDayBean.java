/*
 * Read-only pair of a day and a money amount, both kept as strings.
 */
package com.melrivel.common.entity.person;

public class CoreHistoryDayBean {
    private String day;
    private String money;

    public String getDay() {
        return day;
    }

    public String getMoney() {
        return money;
    }
}
