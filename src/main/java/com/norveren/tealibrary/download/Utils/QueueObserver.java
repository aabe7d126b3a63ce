/*
 * A callback contract: implementers are woken with an integer notification type.
 */
package com.norveren.tealibrary.download.Utils;

public interface QueueObserver {
    void wakeUp(int notificationType);
}
