package com.velralio.framework.netmid.response;

/**
 * Stand-in for the host's network library: an answer kept as its raw text; toString gives it.
 */
public class StringResponse implements IResponse<String> {

    private static final long serialVersionUID = 1L;

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return content;
    }
}
