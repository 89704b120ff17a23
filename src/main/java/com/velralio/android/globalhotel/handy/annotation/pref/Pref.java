/*
 * Class-level runtime marker for a preferences model, carrying an optional name string that can be
 * read by reflection.
 */
package com.velralio.android.globalhotel.handy.annotation.pref;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface Pref {
	String name() default "";
}
