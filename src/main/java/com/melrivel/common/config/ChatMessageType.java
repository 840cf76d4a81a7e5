/*
 * String tags for chat message kinds: image template, template and vip.
 */
package com.melrivel.common.config;

/*
    消息类型
 */
public class ChatMessageType {

    public static final String IMGTEMPLATE = "imgtemplate";
    public static final String TEMPLATE = "template";


    /*
        vip
     */
    public static final String VIP = "vip";
}
