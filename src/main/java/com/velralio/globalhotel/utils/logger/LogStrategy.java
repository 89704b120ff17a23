package com.velralio.globalhotel.utils.logger;

/**
 * <p/>
 * 这是日志处理程序类，它负责打印实际日志消息。
 * <p/>
 */
public interface LogStrategy {

    /**
     * 输出一条日志
     *
     * @param level           日志级别
     * @param tag             日志标签的标签。
     * @param message         日志信息
     */
    void log(int level, String tag, String message);

}
