/*
 * Runtime-retained method annotation indexed by ActivityResultUtils under its required
 * requestCode; an empty resultCodes array accepts every result code.
 */
package com.velralio.android.globalhotel.handy.annotation.onactivityresult;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface OnActivityResult {
    int requestCode();

    int[] resultCodes() default {};
}
