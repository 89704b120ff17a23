package com.velralio.globalhotel.hybird.web.interaction;

/**
 * 类描述 同js交互的hybird类接口
 * 
 *         
 */

public interface HyBirdJsInteractionInter {
}
