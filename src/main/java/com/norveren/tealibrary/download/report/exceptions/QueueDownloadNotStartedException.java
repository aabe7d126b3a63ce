/*
 * Unchecked exception for an operation that needs a queue download that has not started.
 */
package com.norveren.tealibrary.download.report.exceptions;

public class QueueDownloadNotStartedException extends IllegalStateException {
    public QueueDownloadNotStartedException() {
        super("Queue Download not started yet");
    }
}
