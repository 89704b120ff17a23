/*
 * Maps the annotated fields of a subclass onto SharedPreferences entries by reflection. The
 * constructor picks the preferences file and opens one editor that is reused for the object's
 * lifetime. load copies stored values into the fields, and apply and save push the fields into
 * that editor before writing it asynchronously or synchronously.
 */
package com.velralio.android.globalhotel.handy.annotation.pref;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.Map;

public abstract class PrefModel {
	private final PrefInfo prefInfo;

	private SharedPreferences.Editor editor;
	SharedPreferences sp;
	private Context context;

	public PrefModel(Context mContext) {
		this.context = mContext;
		// getClass() is the concrete subclass, so PrefInfo is built from the subclass's own type,
		// not this abstract base.
		this.prefInfo = new PrefInfo(getClass());
		init();
	}

	private void init() {

		String prefName = prefInfo.getPrefName();
		// An empty or null name selects the app's default preferences; any other name opens a
		// private file of that name.
		if (TextUtils.isEmpty(prefName)) {
			sp = PreferenceManager.getDefaultSharedPreferences(context);
		} else {
			sp = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
		}
		editor = this.sp.edit();
	}

	/**
	 * 保存配置文件
	 */
	public void apply() {
		setValuesEditor();
		editor.apply();
	}

	public boolean save() {
		setValuesEditor();
		return editor.commit();
	}

	/**
	 * 
	 * 加载
	 * */
	public void load() {
		Map<String, ?> all = sp.getAll();
		for (Field field : prefInfo.getKeys()) {
			String KeyName = prefInfo.getKeyName(field);
			Class<?> fieldType = field.getType();
			Object value = all.get(KeyName);
			field.setAccessible(true);
			try {
				if (field.isAnnotationPresent(PrefKey.class)) {
					PrefKey key = field.getAnnotation(PrefKey.class);
					boolean isNullable = key.nullable();
					// A stored value replaces the field; a missing key leaves the field as it was,
					// except a nullable String field, which becomes null.
					if (value != null) {

						field.set(this, value);
					} else if (isNullable && fieldType.equals(String.class)) {
						// only nullable string fields are cleared when the key is missing
						field.set(this, value);
					}
				}

			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}

	/** 设置值 **/
	private void setValuesEditor() {
		for (Field field : prefInfo.getKeys()) {
			String keyName = prefInfo.getKeyName(field);
			Class<?> fieldType = field.getType();
			field.setAccessible(true);
			try {
				Object value = field.get(this);
				// Null non-String fields are skipped, leaving the stored entry untouched; a null
				// String is passed to putString, which Android treats as removing the key.
				if (value == null && !fieldType.equals(String.class)) {
					continue;
				}
				// Field types other than these five and their boxed forms fall through and are not
				// written.
				if (fieldType.equals(Integer.class) || fieldType.equals(int.class)) {// 整型
					editor.putInt(keyName, (Integer) value);
				} else if (fieldType.equals(String.class)) {// 字符串
					editor.putString(keyName, (String) value);
				} else if (fieldType.equals(Boolean.class) || fieldType.equals(boolean.class)) {// 布尔
					editor.putBoolean(keyName, (Boolean) value);
				} else if (fieldType.equals(Long.class) || fieldType.equals(long.class)) {// 长整形
					editor.putLong(keyName, (Long) value);
				} else if (fieldType.equals(Float.class) || fieldType.equals(float.class)) {// float
					editor.putFloat(keyName, (Float) value);
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
	}
}
