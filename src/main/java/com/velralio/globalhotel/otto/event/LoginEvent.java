package com.velralio.globalhotel.otto.event;

/**
 * 登录成功之后发送的事件
 * 
 */
public class LoginEvent{

}
