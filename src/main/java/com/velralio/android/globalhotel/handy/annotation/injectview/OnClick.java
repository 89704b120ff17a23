/*
 * Runtime-retained method annotation holding an int array, which defaults to the single element
 * -1.
 */
package com.velralio.android.globalhotel.handy.annotation.injectview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnClick {
    int[] value() default {-1};
}
