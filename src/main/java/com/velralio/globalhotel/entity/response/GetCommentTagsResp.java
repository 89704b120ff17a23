/*
 * Comment tags grouped by type. Each CommentTagInfo names a tag type and lists its CommentTagItem
 * entries, and each item also carries its own typeId string. Error fields sit beside the list.
 */
package com.velralio.globalhotel.entity.response;

import java.io.Serializable;
import java.util.List;

public class GetCommentTagsResp implements Serializable {
    private static final long serialVersionUID = 1L;


    public boolean IsError;
    public String ErrorCode;
    public String ErrorMessage;

    public List<CommentTagInfo> commentTagList;

    public static class CommentTagInfo implements Serializable {
        public String tagTypeName;
        public List<CommentTagItem> tagList;
    }

    public static class CommentTagItem implements Serializable {
        public String tagId;
        public String tagName;
        public String typeId;
    }

}
