/*
 * Holds base API URL strings as public static constants that other code can share.
 */
package com.norveren.tea.url;

public class HttpUrl {
    public static final String MAIN_URL = "http://www.shop-api.example/api/";
    public static final String OUT_HTTP = "http://192.168.1.212:8888/api/";


    public static final String OtherHHHH="";

}
