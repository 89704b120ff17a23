/*
 * Serializable pair of an issue text and its id.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;

public class AppChatIssue implements Serializable {
    public static final long serialVersionUID = 1L;

    public String issue;
    public String issueId;
}
