// Stand-in for the push SDK's vendor-token message (com.igexin.assist): a type and a value that
// the app hands to MessageManger, which has nowhere to send them.
package com.igexin.assist;

import android.content.Context;

public class MessageBean {

    public MessageBean(Context context, String messageType, String messageSource) {
    }
}
