/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.velralio.android.globalhotel.handy.annotation;

public class HandyAnnotation {
}
