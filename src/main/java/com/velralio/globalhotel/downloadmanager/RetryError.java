package com.velralio.globalhotel.downloadmanager;

/**
 * Thrown by RetryPolicy.retry when a download may not be tried again.
 */
public class RetryError extends Exception {

    public RetryError() {
        super("Maximum retry exceeded");
    }
}
