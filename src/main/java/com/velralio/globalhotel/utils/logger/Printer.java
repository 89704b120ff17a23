package com.velralio.globalhotel.utils.logger;

/**
 * <p/>
 * 这是公共打印机网关。
 * 让您可以轻松调用各种级别的日志函数
 * <p/>
 * 实现可以添加额外的功能，比如记录日志到日志文件中....
 * <p/>
 */
public interface Printer {

    /**
     * VERBOSE级别的日志消息。
     * <p/>
     * @param message to be logged
     * @param args    arguments for the message
     */
    void v(String message, Object... args);

    /**
     * DEBUG级别的日志消息。
     * <p/>
     * @param message to be logged
     * @param args    arguments for the message
     */
    void d(String message, Object... args);

    /**
     * INFO级别的日志消息。
     * <p/>
     * @param message to be logged
     * @param args    arguments for the message
     */
    void i(String message, Object... args);

    /**
     * WARN级别的日志消息。
     * <p/>
     * @param message to be logged
     * @param args    arguments for the message
     */
    void w(String message, Object... args);

    /**
     * ERROR级别的日志消息。
     * <p/>
     * @param message to be logged
     * @param args    arguments for the message
     */
    void e(String message, Object... args);

    /**
     * "What a Terrible Failure"日志消息。
     * <p/>
     * @param message to be logged
     * @param args    arguments for the message
     */
    void wtf(String message, Object... args);

    /**
     * 以JSON格式打印日志
     * <p/>
     * @param json 是json形式的字符串
     */
    void json(String json);


    /**
     * 以xml格式打印日志
     * <p/>
     * @param xml 是xml形式的字符串
     */
    void xml(String xml);

    /**
     * 以给定的级别和自定义的{@code tag}记录日志
     *
     *
     * @param priority 日志的优先级
     * @param tag      您的自定义标签
     * @param message  是日志的消息
     * @param throwable     异常
     */
    void log(int priority, String tag, String message, Throwable throwable);

    /**
     * 记录任意对象
     * @param object java中的任何对象
     */
    void d(Object object);

    /**
     *
     * @param throwable 异常
     * @param message to be logged
     * @param args    arguments for the message
     */
    void e(Throwable throwable, String message, Object... args);
    
   
    /**
     * Returns a Printer, so a custom tag can be chained with a logging call, e.g.
     * t(tag).d(message).
     */
    Printer t(String tag);


    /**
     * Each added adapter decides through isLoggable whether it takes a message at a given
     * priority.
     */
    void addAdapter(LogAdapter adapter);

    /**
     * Removes every adapter added through addAdapter.
     */
    void clearLogAdapters();
}
