/*
 * Response listing ResourceContent entries with error fields. It implements Serializable directly
 * rather than extending BaseResponse.
 */
package com.velralio.globalhotel.entity.response;

import com.velralio.globalhotel.entity.ResourceContent;

import java.io.Serializable;
import java.util.List;

public class ContentResourceResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    public List<ResourceContent> contentList;
    
    public String ErrorCode;
    
    public String ErrorMessage;
    
    public boolean IsError;
    
}
