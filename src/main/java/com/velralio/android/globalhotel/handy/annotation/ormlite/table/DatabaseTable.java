package com.velralio.android.globalhotel.handy.annotation.ormlite.table;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a class that is stored as a database table.
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface DatabaseTable {
	/**
	 * Name of the SQL table.
	 */
	String tableName() default "";

	/**
	 * Class of the DAO object to be used for this table.
	 */
	Class<?> daoClass() default Void.class;
}
