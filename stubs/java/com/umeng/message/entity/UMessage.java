// Stand-in for the UMeng push SDK (com.umeng.message, not served by any registry here): one push message. A message
// whose display_type is DISPLAY_TYPE_CUSTOM carries its payload in custom; any other is shown as a notification.
package com.umeng.message.entity;

public class UMessage {

    public static final String DISPLAY_TYPE_NOTIFICATION = "notification";
    public static final String DISPLAY_TYPE_CUSTOM = "custom";

    public String display_type = DISPLAY_TYPE_NOTIFICATION;
    public String title;
    public String text;
    public String custom;
}
