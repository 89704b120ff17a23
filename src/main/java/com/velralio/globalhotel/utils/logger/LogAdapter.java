package com.velralio.globalhotel.utils.logger;

/**
 * <p/>
 * 日志适配器。它公开了日志功能的两种方式。
 * <p/>
 */
public interface LogAdapter {

    /**
     * {@code true}如果一个日志在给定的优先级应该被记录
     */
    boolean isLoggable(int priority, String tag);

    /**
     * 这是将要打印的最终消息。此方法的实现可以自由对记录的语句，比如写入文件，进行任意操作，等等。可以配置执行
     * <p/>
     * @param priority 是整数值来标识的优先级。Ex : 0 ,1 ,2 ,3 ,4 ,5 ....
     * @param tag      是字符串TAG
     * @param message  实际消息，应该记录
     */
    void log(int priority, String tag, String message);

}
