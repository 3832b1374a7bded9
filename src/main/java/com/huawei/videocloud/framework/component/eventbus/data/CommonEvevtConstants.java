/*
 * Declares string constants used as event keys, covering history and favourite changes, content
 * display, network and maintenance states, launch retry, and login, logout, account-binding and
 * product-info results. The class holds no state or logic.
 */
package com.huawei.videocloud.framework.component.eventbus.data;

public class CommonEvevtConstants {
    
    /**
     * 删除历史记录关键字
     */
    public static final String DELETE_HISTORY = "delete_hidtory";
    
    /**
     * 添加片单内容
     */
    public static final String ADD_FAVORITE = "add_favorite";
    
    /**
     * 从片单删除内容
     */
    public static final String DELETE_FAVORITE = "delete_favorite";
    
    /**
     * 展示内容
     */
    public static final String SHOW_CONTENT = "show_content";
    /**
     * Each value is a plain lowercase string, so a new constant needs a value no other constant
     * uses, or anything comparing strings cannot tell them apart.
     */
    public static final String NET_WIFI = "net_wifi";
    public static final String APP_MAINTENANCE = "app_maintenance";
    public static final String NETCHANGE_EXIT = "netchange_exit";
    public static final String RETRY_LAUNCHACTIVITY = "retry_launchactivity";
    
    /**
     * The login, bind, logout and product-info keys below come in success and failed pairs, each
     * with its own value.
     */
    public static final String EVENT_LOGIN_FAILED = "event_login_failed";
    
    public static final String EVENT_LOGIN_SUCCESS = "event_login_success";
    
    public static final String EVENT_BINDACCOUNT_SUCCESS = "event_bindaccount_success";
    
    public static final String EVENT_ALREADY_LOGIN_SUCCESS = "event_already_login_success";
 
    public static final String EVENT_LOGOUT_SUCCESS = "event_logout_success";
    
    public static final String EVENT_GET_PRODUCT_INFO_FAILED = "event_get_product_info_failed";
    
    public static final String EVENT_GET_PRODUCT_INFO_SUCCESS = "event_get_product_info_success";
    
    /**
     * The value carries the same digits as the constant name, unchanged.
     */
    public static final String EVENT_ERROR_CODE_85983527 = "event_error_code_85983527";
    
}
