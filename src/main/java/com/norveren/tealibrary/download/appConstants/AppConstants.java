/*
 * String keys used by the download code for a token, a progress percent and a downloaded length.
 */
package com.norveren.tealibrary.download.appConstants;

public class AppConstants {

    public static final String TOKEN = "token";

    public static final String PERCENT = "PERCENT";

    public static final String DOWNLOAD_LENGHT = "downloadLength";

}
