/*
 * The Calnoria client's example: converts example/books.xml with example/rule.xml,
 * stores the nodes in the server as documents, and searches them.
 * Arguments: host port of the server (default 127.0.0.1 7979).
 */
import java.util.Vector;

import calnoria.client.CalnoriaHeader;
import calnoria.client.ClientLIB;
import calnoria.client.DocumentGroupType;
import calnoria.client.DocumentType;
import calnoria.client.ParameterType;
import calnoria.client.SectionType;
import calnoria.client.XMLNodeType;
import calnoria.converter.XMLConverter;

public class Example {

	public static void main(String[] args) throws Exception {
		// Host and port fall back to the local defaults when they are not given, and a non-numeric
		// port makes parseInt throw before any work is done.
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 7979;

		// XML -> record file, and XML -> nodes renumbered from level 1 (the library)
		new XMLConverter(false, "", "current_time", System.out).convertToFile("example/books.xml", "example/rule.xml", "target/books.rec");
		// The raw Vector is filled by convert, and each element is later cast to XMLNodeType.
		Vector nodes = new Vector();
		new XMLConverter(false, "", "current_time", System.out).convert("example/books.xml", "FILE", "example/rule.xml", nodes, 1);
		System.out.println("converted records: " + nodes.size() + " (record file: target/books.rec)");

		ClientLIB client = new ClientLIB(host, port);
		// The status check comes first, so that a nonzero errcode stops the run before any
		// document is appended.
		ParameterType status = client.Request(CalnoriaHeader.CHECK_STATUS, new ParameterType());
		if (status.errcode != 0) {
			System.out.println("server error " + status.errcode + ": " + status.errmsg);
			return;
		}
		System.out.println("server version: " + status.server_version);

		ParameterType append = new ParameterType();
		// Each converted node becomes one DocumentType that reuses the node's sections list by
		// reference instead of copying it.
		for (int i = 0; i < nodes.size(); i++) {
			DocumentType document = new DocumentType();
			document.sections = ((XMLNodeType) nodes.get(i)).sections;
			append.documents.add(document);
		}
		client.Request(CalnoriaHeader.APPEND_DOCUMENT, append);

		ParameterType retrieve = new ParameterType();
		retrieve.table_namelist.add("BOOKS");
		retrieve.query = client.expandQuery("example/synonyms.txt", "Java", new Vector());
		retrieve.space_operator = CalnoriaHeader.SPACE_OR;
		ParameterType found = client.Request(CalnoriaHeader.RETRIEVE, retrieve);
		System.out.println("query \"" + retrieve.query + "\" retrieved: " + found.total_df);

		ParameterType get = new ParameterType();
		// The fetch names the result set by the set_id from the retrieval, and counter set to
		// total_df asks for every hit from the first document in one request.
		get.set_id = found.set_id;
		get.start_position = CalnoriaHeader.FIRST_DOCUMENT;
		get.counter = found.total_df;
		get.section_namelist.add("TITLE");
		ParameterType got = client.Request(CalnoriaHeader.GET_DOCUMENTS_FROM_RESULT, get);
		for (int i = 0; i < got.documents.size(); i++) {
			// Only TITLE is requested, so the title is taken as section 0.
			SectionType title = (SectionType) ((DocumentType) got.documents.get(i)).sections.get(0);
			System.out.println("title: " + title.getSectionValue("[", "]"));
		}

		// The same retrieve request, with its table and expanded query, is sent again with
		// grouping on LANG, and the count of each group is printed.
		retrieve.integrate.is_used = true;
		retrieve.integrate.section_namelist.add("LANG");
		ParameterType bulk = client.Request(CalnoriaHeader.RETRIEVE_BULK_GROUPBY, retrieve);
		for (int i = 0; i < bulk.document_groups.size(); i++) {
			DocumentGroupType group = (DocumentGroupType) bulk.document_groups.get(i);
			System.out.println("group " + group.group_by_key + ": " + group.df_per_group);
		}
	}
}
