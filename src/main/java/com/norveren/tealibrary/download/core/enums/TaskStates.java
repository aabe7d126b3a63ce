/*
 * Plain int codes 0 to 5 for a download task's lifecycle, running from INIT through READY,
 * DOWNLOADING, PAUSED and DOWNLOAD_FINISHED to END.
 */
package com.norveren.tealibrary.download.core.enums;

public class TaskStates {

    public static final int INIT = 0;

    public static final int READY = 1;

    public static final int DOWNLOADING = 2;

    public static final int PAUSED = 3;

    public static final int DOWNLOAD_FINISHED = 4;

    public static final int END = 5;

}
