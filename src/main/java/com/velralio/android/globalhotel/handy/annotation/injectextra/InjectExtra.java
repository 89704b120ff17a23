/*
 * Runtime-retained field annotation telling InjectExtraUtils which Bundle key fills the field.
 */
package com.velralio.android.globalhotel.handy.annotation.injectextra;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * <额外注入>
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface InjectExtra {
    /**
     * 注意：下面两点必须配合使用，不然很多情况下是会出问题的。特别提醒：不建议使用默认的nullable = true的配置
     * 同时需要判断null的情况。
     *
     * 1.指定Bundle中取值的名字
     * 2.使用nullable配置，设置该字段是否可以为null
     */
    String key() default "";
    // When false, a missing or null value leaves the field's current value untouched.
    boolean nullable() default true;
}
