/*
 * Holds a list of Path entries with a tag id string and an int audit status.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

public class Images implements Serializable {
    private static final long serialVersionUID = 1L;

    public List<Path> Path;

    /**
     * 图标ID
     */
    public String TagId;
    /**
     * 图标审核状态
     */
    public int AuditStatus;
}
