package com.velralio.payment.utils;

/**
 * Stand-in for the host app's payment module: where it logs its errors.
 */
public class PaymentLogWriter {

    public interface LogWriterClient {
        void sendCrashLogToServer(Exception ex, int page);

        void logException(String className, String method, Exception e);
    }
}
