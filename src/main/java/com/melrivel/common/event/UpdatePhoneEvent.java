/*
 * Event object carrying a phone number string, null until setPhone is called.
 */
package com.melrivel.common.event;

public class UpdatePhoneEvent {
    private String phone;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
