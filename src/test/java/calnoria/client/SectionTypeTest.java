/*
 * Binary section values, including bytes that are not valid UTF-8, must come back unchanged, and
 * an empty value reads as null.
 */
package calnoria.client;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class SectionTypeTest {

	@Test
	public void binaryValueRoundTrip() {
		byte data[] = { 0, 1, (byte) 0xff, 'x', (byte) 0x80 };
		assertArrayEquals(data, new SectionType("IMAGE", data).trans_binvalue());
		assertNull(new SectionType("IMAGE", new byte[0]).trans_binvalue());
	}
}
