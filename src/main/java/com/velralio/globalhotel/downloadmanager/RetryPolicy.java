/*
 * Retry contract: current count, back-off multiplier, timeout, and retry(), which may throw
 * RetryError.
 */
package com.velralio.globalhotel.downloadmanager;

public interface RetryPolicy {
	public int getCurrentRetryCount();

	public float getBackOffMultiplier();

	public int getCurrentTimeout();

	public void retry() throws RetryError;
}
