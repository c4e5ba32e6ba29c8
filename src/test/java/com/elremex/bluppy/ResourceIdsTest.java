/*
 * Checks each int field of each nested class of R against the id Resources resolves for that type
 * and name; a name resolving to 0 is not shipped and is skipped, and at least one match is
 * required.
 */
package com.elremex.bluppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceIdsTest {

	/** Every resource that res/ ships has the id that the committed R.java gives it. */
	@Test
	public void shippedResourcesKeepTheIdsOfRJava() throws Exception {
		Resources res = RuntimeEnvironment.getApplication().getResources();
		int shipped = 0;
		for (Class<?> type : R.class.getDeclaredClasses()) {
			for (Field field : type.getFields()) {
				// int[] fields are skipped.
				if (field.getType() != int.class)
					continue;
				int id = res.getIdentifier(field.getName(), type.getSimpleName(), "com.elremex.bluppy");
				if (id != 0) {
					assertEquals(type.getSimpleName() + "/" + field.getName(), field.getInt(null), id);
					shipped++;
				}
			}
		}
		assertTrue(shipped > 0);
	}
}
