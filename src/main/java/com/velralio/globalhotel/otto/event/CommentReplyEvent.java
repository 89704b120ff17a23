/*
 * Bus event that carries one comment item in a public field.
 */
package com.velralio.globalhotel.otto.event;

import com.velralio.globalhotel.entity.response.IHotelCommentNewItem;

public class CommentReplyEvent{
	public IHotelCommentNewItem resultItem;
}
