package com.velralio.android.globalhotel.handy.annotation.ormlite.table;

import java.lang.reflect.Constructor;
import java.sql.SQLException;

/**
 * Creates objects of a data class.
 * 
 */
public interface ObjectFactory<T> {

	/**
	 * Create a new instance of a class.
	 */
	public T createObject(Constructor<T> noArgConstructor, Class<T> dataClass) throws SQLException;
}
