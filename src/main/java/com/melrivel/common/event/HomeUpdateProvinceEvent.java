/*
 * Event object carrying a city and a province. It has setters only, so whoever handles it must
 * read the fields by other means.
 */
package com.melrivel.common.event;

public class HomeUpdateProvinceEvent {
    private String city;
    private String province;

    public void setCity(String city) {
        this.city = city;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
