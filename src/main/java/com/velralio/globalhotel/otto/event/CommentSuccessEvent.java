/*
 * Bus event with no fields; its type alone tells subscribers what happened.
 */
package com.velralio.globalhotel.otto.event;

public class CommentSuccessEvent{

}
