/*
 * Serializable pair of letter content and its URL.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class ConfirmationLetter implements Serializable {
    private static final long serialVersionUID = 1L;
    public String content;
    public String url;
}
