/*
 * Callback with a single method that receives a log message string.
 */
package com.velralio.globalhotel.service;

public interface IMAPIWrongLog {
	public void log(String msg);
}
