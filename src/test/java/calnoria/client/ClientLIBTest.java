/*
 * Runs the client library end to end against an in-process server on a free loopback port, started
 * before each test and closed after it. Tests append, search, fetch and group documents through
 * ClientLIB.Request and check the returned error codes. They also cover message reading over split
 * reads, the DOM parser's attribute lookup, a message round trip and dictionary query expansion.
 */
package calnoria.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ClientLIBTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	CalnoriaServerStandIn standIn;
	ClientLIB client;

	@Before
	public void startStandIn() throws IOException {
		// Port 0 lets the socket pick a free port, which the client reads back from getLocalPort,
		// so tests never depend on a fixed port.
		standIn = new CalnoriaServerStandIn(0);
		// The server loop blocks in accept, so it runs on its own thread while the test drives the
		// client.
		new Thread(standIn).start();
		client = new ClientLIB("127.0.0.1", standIn.server.getLocalPort());
	}

	@After
	public void stopStandIn() throws IOException {
		// Closing the socket makes the blocked accept throw, and the loop then ends because
		// isClosed is true.
		standIn.server.close();
	}

	static DocumentType document(String title, String lang) {
		DocumentType document = new DocumentType();
		document.sections.add(new SectionType("TITLE", title));
		document.sections.add(new SectionType("LANG", lang));
		return document;
	}

	/**
	 * Every appended document must be echoed back. The server numbers documents from 1 in the
	 * order they are appended, which later tests rely on for document_id.
	 */
	void append(DocumentType... documents) {
		ParameterType append = new ParameterType();
		append.documents.addAll(Arrays.asList(documents));
		assertEquals(documents.length, client.Request(CalnoriaHeader.APPEND_DOCUMENT, append).documents.size());
	}

	static ParameterType retrieve(String query) {
		ParameterType retrieve = new ParameterType();
		retrieve.table_namelist.add("BOOKS");
		retrieve.query = query;
		return retrieve;
	}

	/**
	 * System.out is restored in finally, so a run that throws does not leave later tests printing
	 * into this buffer.
	 */
	static String stdoutOf(Runnable run) {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			run.run();
		} finally {
			System.setOut(stdout);
		}
		return out.toString();
	}

	@Test
	public void mainPrintsTheClientVersion() {
		assertEquals("calnoria version " + client.getVersion(), stdoutOf(() -> CalnoriaHeader.main(new String[0])).trim());
		assertEquals("3.1.30", client.getVersion());
	}

	@Test
	public void checkStatusReadsTheAnswer() {
		ParameterType status = client.Request(CalnoriaHeader.CHECK_STATUS, new ParameterType());
		assertEquals(0, status.errcode);
		assertTrue(status.flag);
		assertEquals(CalnoriaHeader.VERSION, status.server_version);
		assertEquals("CHECK_STATUS_RESPONSE", client.status());
	}

	@Test
	public void retrievedKoreanWordIsHighlightedByUtf8Offsets() {
		// Only the first document contains 자바, so the result set holds exactly one document.
		append(document("새로운 자바 책", "ko"), document("English only", "en"));
		ParameterType found = client.Request(CalnoriaHeader.RETRIEVE, retrieve("자바"));
		assertEquals(1, found.total_df);

		ParameterType get = new ParameterType();
		get.set_id = found.set_id;
		get.start_position = CalnoriaHeader.FIRST_DOCUMENT;
		get.counter = 10;
		get.section_namelist.add("TITLE");
		ParameterType got = client.Request(CalnoriaHeader.GET_DOCUMENTS_FROM_RESULT, get);
		assertEquals(1, got.documents.size());
		DocumentType document = (DocumentType) got.documents.get(0);
		assertEquals(1, document.document_id);
		SectionType title = (SectionType) document.sections.get(0);
		// The server sends offset 10 and length 6 in UTF-8 bytes. 새로운 is three 3-byte syllables
		// plus a 1-byte space, and 자바 is two 3-byte syllables. getSectionValue must turn these
		// byte counts back into character positions to wrap the word in the tags.
		assertEquals("새로운 <b>자바</b> 책", title.getSectionValue("<b>", "</b>"));
	}

	@Test
	public void bulkGroupByReadsGroupsKeysAndDocuments() {
		// Groups appear in the order their key is first seen. So en (documents 1 and 3) comes
		// before ko (document 2), and en's second document has id 3.
		append(document("java one", "en"), document("java 둘", "ko"), document("java three", "en"));
		ParameterType retrieve = retrieve("java");
		retrieve.integrate.section_namelist.add("LANG");
		ParameterType bulk = client.Request(CalnoriaHeader.RETRIEVE_BULK_GROUPBY, retrieve);
		assertEquals(0, bulk.errcode);
		assertEquals(3, bulk.total_df);
		assertEquals(2, bulk.document_groups.size());
		DocumentGroupType en = (DocumentGroupType) bulk.document_groups.get(0);
		DocumentGroupType ko = (DocumentGroupType) bulk.document_groups.get(1);
		assertEquals("en", en.group_by_key);
		assertEquals(2, en.df_per_group);
		assertEquals(3, ((DocumentType) en.documents.get(1)).document_id);
		assertEquals("ko", ko.group_by_key);
		// Section values travel as Base64-encoded UTF-8, so this checks that the Hangul title
		// decodes back intact.
		assertEquals("java 둘", ((DocumentType) ko.documents.get(0)).getSectionValue("TITLE"));
	}

	@Test
	public void errorsAnsweredWithTheirCodes() throws IOException {
		// checked before sending
		assertEquals(-1005, client.Request(CalnoriaHeader.RETRIEVE, new ParameterType()).errcode);

		// the server's ERROR answer
		ParameterType error = client.Request(CalnoriaHeader.DELETE_DOCUMENT, new ParameterType());
		// The server answers the unsupported DELETE_DOCUMENT with an ERROR message whose text
		// names the process.
		assertEquals(CalnoriaServerStandIn.UNSUPPORTED_PROCESS, error.errcode);
		assertTrue(error.errmsg.contains("DELETE_DOCUMENT"));

		// nothing listening
		ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// Binding a socket and then closing it yields a loopback port with nothing listening, so
		// the connect fails and the client reports -1007.
		closed.close();
		assertEquals(-1007, new ClientLIB("127.0.0.1", closed.getLocalPort()).Request(CalnoriaHeader.CHECK_STATUS, new ParameterType()).errcode);

		// an answer that is not XML
		ServerSocket notXml = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try (Socket so = notXml.accept()) {
				// The request is read first so that the client's send completes before the non-XML
				// reply arrives; the client reports that reply as -1004.
				TcpConnection.ReceiveMessage(so.getInputStream());
				TcpConnection.SendMessage("not xml", so.getOutputStream());
			} catch (IOException e) {
			}
		}).start();
		assertEquals(-1004, new ClientLIB("127.0.0.1", notXml.getLocalPort()).Request(CalnoriaHeader.CHECK_STATUS, new ParameterType()).errcode);
		notXml.close();
	}

	@Test
	public void receiveReadsAHeaderThatArrivesInPieces() {
		ByteArrayOutputStream sent = new ByteArrayOutputStream();
		TcpConnection.SendMessage("<Message/>", sent);
		// at most 7 bytes a read, as from a slow network
		FilterInputStream pieces = new FilterInputStream(new ByteArrayInputStream(sent.toByteArray())) {
			public int read(byte b[], int off, int len) throws IOException {
				// Capping each read at 7 bytes forces ReceiveMessage to keep reading until the
				// header and body are complete, instead of relying on one read.
				return super.read(b, off, Math.min(len, 7));
			}
		};
		assertEquals("<Message/>", TcpConnection.ReceiveMessage(pieces));
	}

	@Test
	public void domParserReadsABufferInItsDeclaredEncodingAndAttributesByName() {
		CalnoriaDomParser parser = new CalnoriaDomParser();
		// The buffer is already a Java string, yet it declares EUC-KR; the Hangul text must still
		// come through unchanged.
		assertEquals(0, parser.CallXercesXMLParser("<?xml version=\"1.0\" encoding=\"EUC-KR\"?><a used=\"yes\" title=\" 자바 \">책</a>", "XML_BUFFER"));
		assertEquals("책", parser.GetDocument().getDocumentElement().getTextContent());

		DUAttribute attrs = new DUAttribute();
		parser.GetAttributes(parser.GetDocument().getDocumentElement(), attrs);
		// Attribute names written in lower case are found under upper-case names. getIValue
		// returns title without its surrounding spaces, and used reads as YES and as true.
		assertTrue(attrs.exist("TITLE"));
		assertEquals("자바", attrs.getIValue("TITLE"));
		assertEquals("YES", attrs.getValue("USED"));
		assertTrue(attrs.getValueBoolean("USED"));
	}

	@Test
	public void messageReadsBackIntegrateAndKeywordWeight() {
		ParameterType parameter = retrieve("java");
		parameter.integrate.is_used = true;
		KeywordWeightType weight = new KeywordWeightType();
		weight.section_name = "TITLE";
		weight.keyword = "자바";
		weight.weight = 0.5f;
		parameter.user_keyword_weight_list.add(weight);

		Message out = new Message();
		out.m_body.m_process = CalnoriaHeader.RETRIEVE;
		// A second Message parses the assembled XML, so the test covers both writing and reading
		// of the integrate flag and the keyword weight.
		out.AssembleMessage(parameter);
		Message in = new Message();
		assertEquals(0, in.ParseMessage(out.GetOutdata(), "XML_BUFFER"));
		ParameterType read = in.GetParameter();
		assertTrue(read.integrate.is_used);
		assertEquals(1, read.user_keyword_weight_list.size());
		KeywordWeightType readWeight = (KeywordWeightType) read.user_keyword_weight_list.get(0);
		assertEquals("자바", readWeight.keyword);
		// A delta of 0 requires the float to survive the text round trip exactly; 0.5 is exact in
		// binary.
		assertEquals(0.5f, readWeight.weight, 0.0f);
	}

	@Test
	public void expandQueryFromDictionary() throws IOException {
		File dictionary = folder.newFile("synonyms.txt");
		// The first line gives the entry count, and each entry is a word, a group number and one
		// synonym.
		Files.write(dictionary.toPath(), "4\nJava 1 자바\nJava 1 JDK\nJava 2 JVM\nXML 1 SGML\n".getBytes(StandardCharsets.UTF_8));
		String path = dictionary.getPath();

		assertEquals("Java 자바 JDK JVM", client.expandQuery(path, "Java", new Vector()));
		// Listing group 1 leaves out JVM, which is in group 2, whereas an empty vector expands
		// with entries from both groups.
		assertEquals("Java 자바 JDK", client.expandQuery(path, "Java", new Vector(Arrays.asList(1))));
		assertEquals("Python", client.expandQuery(path, "Python", new Vector()));
		// A dictionary path that does not exist leaves the word as given.
		assertEquals("Java", client.expandQuery(new File(folder.getRoot(), "none.txt").getPath(), "Java", new Vector()));

		// an entry line that can't be read (here a blank one) leaves the word unchanged too
		Files.write(dictionary.toPath(), "1\nJava 1 자바\n\n".getBytes(StandardCharsets.UTF_8));
		assertEquals("Java", client.expandQuery(path, "Java", new Vector()));
	}
}
