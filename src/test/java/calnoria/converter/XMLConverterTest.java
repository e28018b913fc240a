/*
 * Drives XMLConverter with a rule file built for each test and a document of books holding
 * chapters at two levels. convertToFile output is read back from the record file into maps keyed
 * by SYS.RECID. convert output is read from the XMLNodeType list it fills. The tests check record
 * links and numbering, merged and extracted sections, the rule's normalization and nodeDeletion
 * switches, the choice of top level, and the error code for each kind of failure.
 */
package calnoria.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import calnoria.client.SectionType;
import calnoria.client.XMLNodeType;

public class XMLConverterTest {

	/**
	 * BOOK1 has two chapters and a title holding an escaped ampersand. BOOK2 has one chapter and
	 * an isbn that the ISBN pattern does not match.
	 */
	static final String BOOK1 = "<book id=\"b1\"><title>Java &amp; XML</title><isbn>ISBN 978-89-1234</isbn>"
			+ "<chapter><head>Intro</head></chapter><chapter><head>DOM</head></chapter></book>";
	static final String BOOK2 = "<book id=\"b2\"><title>Second</title><isbn>none</isbn><chapter><head>Only</head></chapter></book>";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	String file(String name, String text) throws IOException {
		File file = new File(folder.getRoot(), name);
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		return file.getPath();
	}

	/**
	 * ruleAttrs goes on the Rule element and bookAttrs on the level-1 LevelInfo. patternGroupName
	 * picks the group for the ISBN section, so passing a name not defined here exercises the rule
	 * error.
	 */
	String rule(String ruleAttrs, String bookAttrs, String patternGroupName) throws IOException {
		return file("rule.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Rule" + ruleAttrs + ">"
				+ "<PatternGroup name=\"isbn\" defaultValue=\"NOISBN\"><Pattern extractFormat=\"\\1\">ISBN ([0-9-]+)</Pattern></PatternGroup>"
				+ "<PatternGroup name=\"rev\"><Pattern extractFormat=\"\\1\\2\">ISBN ([0-9-]+)( rev[0-9])?</Pattern></PatternGroup>"
				+ "<LevelInfo no=\"1\" path=\"/library/book\"" + bookAttrs + ">"
				+ "<MergeSectionList delimiter=\" | \"><MergeSection path=\"title\"/><MergeSection path=\"isbn\"/></MergeSectionList>"
				+ "<IndexSectionList><IndexSection name=\"TITLE\" path=\"title\"/><IndexSection name=\"ID\" path=\".\" attr=\"id\"/>"
				+ "<IndexSection name=\"ISBN\" path=\"isbn\" patternGroupName=\"" + patternGroupName + "\"/></IndexSectionList></LevelInfo>"
				+ "<LevelInfo no=\"2\" path=\"/library/book/chapter\"><MergeSectionList><MergeSection path=\"head\"/></MergeSectionList>"
				+ "<IndexSectionList><IndexSection name=\"BOOK\" path=\"../title\"/></IndexSectionList></LevelInfo></Rule>");
	}

	static XMLConverter converter(boolean validating) {
		// The date string is written into every record as SYS.DATE, and the progress output goes
		// to a stream that discards it.
		return new XMLConverter(validating, "", "20260101000000", new PrintStream(OutputStream.nullOutputStream()));
	}

	// record file -> records by SYS.RECID, each "#NAME=value" line as NAME -> value
	Map<String, Map<String, String>> convertToFile(String xml, String rule) throws Exception {
		String result = new File(folder.getRoot(), "result.txt").getPath();
		converter(false).convertToFile(file("doc.xml", xml), rule, result);
		Map<String, Map<String, String>> records = new HashMap<>();
		Map<String, String> record = null;
		for (String line : Files.readAllLines(new File(result).toPath(), StandardCharsets.UTF_8)) {
			if (line.equals("@XML_RECORD")) {
				record = new HashMap<>();
			}
			else if (line.startsWith("#")) {
				// Each line is split at its first =, so a value that itself contains = stays
				// whole. The record is registered again under SYS.RECID after every line.
				record.put(line.substring(1, line.indexOf('=')), line.substring(line.indexOf('=') + 1));
				records.put(record.get("SYS.RECID"), record);
			}
		}
		return records;
	}

	@Test
	public void convertToFileWritesLinkedRecords() throws Exception {
		// Records are numbered in document order: BOOK1 is 1, its chapters are 2 and 3, BOOK2 is 4
		// and its chapter is 5. So book 1 has first child 2 and next sibling 4, and chapter 3 has
		// previous sibling 2.
		Map<String, Map<String, String>> records = convertToFile("<library name=\"city &amp; co\">" + BOOK1 + BOOK2 + "</library>", rule("", "", "isbn"));
		assertEquals(5, records.size());

		Map<String, String> book = records.get("1");
		assertEquals("L", book.get("SYS.TYPE"));
		assertEquals("1", book.get("SYS.LEVEL"));
		assertEquals("0", book.get("SYS.PARENT"));
		assertEquals("4", book.get("SYS.NEXT"));
		assertEquals("2", book.get("SYS.FIRSTCHILD"));
		assertEquals("20260101000000", book.get("SYS.DATE"));
		// The merge keeps the entity escaped and joins title and isbn with the rule's delimiter.
		assertEquals("Java &amp; XML | ISBN 978-89-1234", book.get("SYS.MERGE"));
		assertEquals("b1", book.get("ID"));
		// Only the pattern's first group is kept. BOOK2's isbn does not match, so it takes the
		// group's defaultValue, NOISBN.
		assertEquals("978-89-1234", book.get("ISBN"));
		// DOCUMENT holds the book inside its library ancestor, attributes included. The chapter
		// elements, which became records of their own, are left out.
		assertEquals("<library name=\"city &amp; co\"><book id=\"b1\"><title>Java &amp; XML</title><isbn>ISBN 978-89-1234</isbn></book></library>",
				book.get("DOCUMENT"));
		assertEquals("NOISBN", records.get("4").get("ISBN"));
		assertEquals("2", records.get("4").get("SYS.ORDER"));

		Map<String, String> chapter = records.get("3");
		assertEquals("T", chapter.get("SYS.TYPE"));
		assertEquals("2", chapter.get("SYS.LEVEL"));
		assertEquals("1", chapter.get("SYS.PARENT"));
		assertEquals("2", chapter.get("SYS.PREVIOUS"));
		assertEquals("2", chapter.get("SYS.ORDER"));
		assertEquals("DOM", chapter.get("SYS.MERGE"));
		// BOOK is read through ../title, which is the parent book's title as seen from the
		// chapter.
		assertEquals("Java &amp; XML", chapter.get("BOOK"));

		// an optional pattern group that takes no part in the match gives nothing
		assertEquals("978-89-1234", convertToFile("<library>" + BOOK1 + "</library>", rule("", "", "rev")).get("1").get("ISBN"));
	}

	@Test
	public void normalizationNoWritesEntitiesBack() throws Exception {
		// normalization set to no on Rule writes the entity back as a literal ampersand, in the
		// indexed value and in the merged value alike.
		Map<String, String> book = convertToFile("<library>" + BOOK1 + "</library>", rule(" normalization=\"no\"", "", "isbn")).get("1");
		assertEquals("Java & XML", book.get("TITLE"));
		assertTrue(book.get("SYS.MERGE").startsWith("Java & XML"));
	}

	@Test
	public void nodeDeletionNoKeepsOneRecordPerElement() throws Exception {
		Map<String, Map<String, String>> records = convertToFile("<library>" + BOOK1 + BOOK2 + "</library>", rule("", " nodeDeletion=\"NO\"", "isbn"));
		assertEquals(5, records.size());
		assertEquals("b2", records.get("4").get("ID"));
		assertEquals("4", records.get("5").get("SYS.PARENT"));
	}

	static String section(XMLNodeType node, String name) {
		for (int i = 0; i < node.sections.size(); i++) {
			SectionType section = (SectionType) node.sections.get(i);
			if (section.section_name.equals(name)) {
				return section.section_value;
			}
		}
		return null;
	}

	@Test
	public void convertGivesNodesNumberedFromTheTopLevel() throws Exception {
		Vector nodes = new Vector();
		// At top level 1 the book and its two chapters become three nodes. The last of them is the
		// DOM chapter, whose parent is record 1.
		converter(false).convert("<library>" + BOOK1 + "</library>", "BUFFER", rule("", "", "isbn"), nodes, 1);
		assertEquals(3, nodes.size());
		XMLNodeType book = (XMLNodeType) nodes.get(0);
		assertEquals(1, book.system_section.node_id);
		assertEquals("L", section(book, "SYS.TYPE"));
		assertEquals("978-89-1234", section(book, "ISBN"));
		assertEquals("1", section((XMLNodeType) nodes.get(2), "SYS.PARENT"));

		// one chapter at top level 2: renumbered from 1, without its parent
		nodes.clear();
		// At top level 2 the chapter becomes the outermost record, so numbering restarts at 1 and
		// its parent is given as 0.
		converter(false).convert("<library>" + BOOK2 + "</library>", "BUFFER", rule("", "", "isbn"), nodes, 2);
		assertEquals(1, nodes.size());
		assertEquals("1", section((XMLNodeType) nodes.get(0), "SYS.RECID"));
		assertEquals("0", section((XMLNodeType) nodes.get(0), "SYS.PARENT"));

		// a buffer is read as text, whatever encoding it declares
		nodes.clear();
		converter(false).convert("<?xml version=\"1.0\" encoding=\"EUC-KR\"?><library>" + BOOK1.replace("Java", "자바") + "</library>", "BUFFER",
				rule("", "", "isbn"), nodes, 1);
		assertEquals("자바 &amp; XML", section((XMLNodeType) nodes.get(0), "TITLE"));
	}

	/**
	 * fail throws an AssertionError, not a ConverterException, so a convert that succeeds escapes
	 * the catch and fails the test. An empty inMessage matches any message.
	 */
	void assertFails(String code, String inMessage, boolean validating, String xml, String xmlType, String rule) {
		try {
			converter(validating).convert(xml, xmlType, rule, new Vector(), 1);
			fail("no " + code);
		} catch (ConverterException e) {
			assertEquals(code, e.getErrorCode());
			assertTrue(e.getErrorMessage(), e.getErrorMessage().contains(inMessage));
		}
	}

	@Test
	public void errorsEndInConverterException() throws Exception {
		String rule = rule("", "", "isbn");
		String two = "<library>" + BOOK1 + BOOK2 + "</library>";
		// convert rejects two level-1 books under one library, even though convertToFile wrote the
		// same input as records.
		assertFails("PLURAL_TOPNODE_ERROR", "", false, two, "BUFFER", rule);
		// A pattern group that the rule does not define is reported with its name in the message.
		assertFails("INCORRECT_RULE_ERROR", "nogroup", false, two, "BUFFER", rule("", "", "nogroup"));
		// With validating set, a source that parses without validation is reported as a parse
		// error.
		assertFails("SOURCE_PARSING_ERROR", "", true, two, "BUFFER", rule);
		// xmlType STRING is not read like BUFFER, and the parse error names the type in
		// parentheses.
		assertFails("SOURCE_PARSING_ERROR", "(STRING)", false, two, "STRING", rule);

		// a record file that can't be written (the device is full)
		try {
			// On Linux every write to /dev/full fails, so the error comes from writing the records
			// rather than from reading the source or the rule.
			converter(false).convertToFile(file("doc.xml", "<library>" + BOOK1 + "</library>"), rule("", "", "isbn"), "/dev/full");
			fail("no IO_ERROR");
		} catch (ConverterException e) {
			assertEquals("IO_ERROR", e.getErrorCode());
		}
	}
}
