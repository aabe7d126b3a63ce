/*
 * Checked exception that signals a queue download is already running.
 */
package com.norveren.tealibrary.download.report.exceptions;

public class QueueDownloadInProgressException extends IllegalAccessException {
    public QueueDownloadInProgressException() {
        super("queue download is already in progress");
    }
}
