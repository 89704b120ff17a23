package com.velralio.globalhotel.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A reply or like on one of the user's reviews, kept per user (userId) in the app database.
 */
@DatabaseTable(tableName = "comment_message")
public class CommentMessageItemBean {

    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(index = true)
    public String userId;

    @DatabaseField
    public String cardNo;

    @DatabaseField
    public String commentId;

    @DatabaseField
    public String commentContent;

    @DatabaseField
    public String commentUrl;

    @DatabaseField
    public String commentVideoUrl;

    /** 2 is a reply, whose text is replyContent. */
    @DatabaseField
    public int type;

    @DatabaseField
    public String replytId;

    @DatabaseField
    public String replyContent;

    /** The replying user's picture. */
    @DatabaseField
    public String url;

    @DatabaseField
    public String userName;

    /** Milliseconds since the epoch. */
    @DatabaseField
    public long replyTime;
}
