/*
 * Event object carrying a province and a city as strings. Each has its own getter and setter, and
 * either one may be left null.
 */
package com.melrivel.common.event;

public class HomeProvinceEvent {
    private String city;
    private String province;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
