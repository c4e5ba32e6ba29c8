package com.doodlemobile.gamecenter;

import java.lang.reflect.Field;

public final class ResourceHelper {
	// Looks up a field of the generated R class by reflection; 0 when it cannot be found.
	public static int getResourceId(String packageName, String classKind, String resourceName) {
		try {
			// The class name is built as "<package>.R$<kind>", so "layout" resolves to the nested
			// R.layout class of that package.
			Class<?> localClass = Class.forName(packageName + ".R$" + classKind);
			Field localField = localClass.getField(resourceName);
			int id = localField.getInt(localClass);
			return id;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Callers pass this 0 straight to setContentView or findViewById, so a missing name
		// surfaces there rather than here.
		return 0;
	}
}
