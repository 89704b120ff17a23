package com.velralio.globalhotel.utils.logger;

/**
 * <p/>
 * 这是Logger框架公开接口
 * <p/>
 * 您可以使用它来控制日志输出的格式
 */
public interface FormatStrategy {

    /**
     *
     * 输出一条日志
     *
     * @param level           日志级别
     * @param tag             日志标签的标签。
     * @param message         是您的实际日志消息
     */
    public void log(int level, String tag, String message);

}
