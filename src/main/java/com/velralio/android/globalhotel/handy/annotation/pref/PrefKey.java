/*
 * Field-level runtime marker giving an optional key name and whether the field may be reset to
 * null when loading.
 */
package com.velralio.android.globalhotel.handy.annotation.pref;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface PrefKey {
	/** 名称 **/
	String name() default "";

	boolean nullable() default true;

}
