/*
 * Checks ParseBulk through the printed summary of its built-in sample and through an answer that
 * lacks a closing tag.
 */
package calnoria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ParseBulkTest {

	@Test
	public void builtInSampleParses() {
		String out = ClientLIBTest.stdoutOf(() -> new ParseBulk().Test());
		assertTrue(out.contains("Error:0 msg: size:2"));
		assertTrue(out.contains("df:9 edf:9 key:kor"));
		assertTrue(out.contains("did:623 tid:3"));
	}

	@Test
	public void missingTagIsAnError() {
		ParameterType result = new ParameterType();
		// The answer never closes Total_Df, so parsing fails with -1004 and a message naming the
		// missing tag.
		new ParseBulk().Parsing("<Message><Version>3.1.30</Version><Total_Df>3<Estimated_Total_Df>3</Estimated_Total_Df></Message>", result);
		assertEquals(-1004, result.errcode);
		assertEquals("Server message has no </Total_Df> tag", result.errmsg);
	}
}
