/*
 * Round-trip test for BigIntegerCodec: values from a single digit up to Long.MAX_VALUE must be
 * stored as something other than their plain digits and then decode back exactly.
 */
package com.elremex.bluppy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BigIntegerCodecTest {

	@Test
	public void savedValuesOfOneAndSeveralBlocksComeBackUnchanged() {
		for (String value : new String[] { "3", "2000", "9223372036854775807" }) {
			String stored = BigIntegerCodec.encode(value);
			assertNotEquals(value, stored);
			assertEquals(value, BigIntegerCodec.decode(stored));
		}
	}
}
