/*
 * Constants for the app status values (normal or force-killed), the home-action key with its two
 * actions, and a member-info key.
 */
package com.zenlero.gxcx.constant;

/**
 * 应用状态常量
 */

public class AppStatusConstant {

    public static final int STATUS_NORMAL = 2; //正常状态
    public static final int STATUS_FORCE_KILLED = -1; //强杀死状态
    public static final String KEY_HOME_ACTION = "key_home_action";

    public static final int ACTION_BACK_TO_HOME = 0;
    public static final int ACTION_RESTART_APP = 1;
    public static final String MEMBER_INFO = "memberinfo";
}
