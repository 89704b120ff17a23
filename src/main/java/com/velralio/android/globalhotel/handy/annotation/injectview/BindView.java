/*
 * Runtime-retained field annotation carrying one int value that must always be supplied
 * explicitly.
 */
package com.velralio.android.globalhotel.handy.annotation.injectview;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface BindView {
    int value();
}
