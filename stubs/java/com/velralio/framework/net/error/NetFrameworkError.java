package com.velralio.framework.net.error;

/**
 * Stand-in for the host's network library: why a request failed.
 */
public class NetFrameworkError extends Exception {

    private static final long serialVersionUID = 1L;

    /** The server could not be reached. */
    public static final int CODE_NETWORK_ERROR = 101;
    /** The answer could not be read or parsed. */
    public static final int CODE_PARSE_ERROR = 102;

    private final int errorCode;

    /** errorCode is one of the codes above or the HTTP status of a failed answer. */
    public NetFrameworkError(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
