/*
 * Runtime-retained method annotation that ElongNetTaskUtils.injectElongNetTaskError matches
 * against the request husky's enum constant name.
 */
package com.velralio.android.globalhotel.handy.annotation.elongnet;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnElongNetTaskError {
    String value() default "";
}
