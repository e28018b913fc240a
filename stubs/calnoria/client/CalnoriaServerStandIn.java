/*
 * Stand-in for the Calnoria search server, which can't be had here.
 * It is not the server: it lets the client library's own code run against
 * something on 127.0.0.1. It reads requests and writes answers with the
 * client's Message and TcpConnection, one request per connection, and keeps
 * documents and result sets in memory. It serves CHECK_STATUS, APPEND_DOCUMENT,
 * RETRIEVE, GET_DOCUMENTS_FROM_RESULT and RETRIEVE_BULK_GROUPBY; anything else
 * gets an ERROR answer.
 */
package calnoria.client;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

public class CalnoriaServerStandIn implements Runnable {

	public static final int UNSUPPORTED_PROCESS = -2001;
	public static final int SET_NOT_FOUND = -2002;

	public ServerSocket server;

	// stored documents (DocumentType), document_id = index + 1
	Vector documents = new Vector();
	// result sets: the request (ParameterType) with the documents it found, set_id = index + 1
	Vector sets = new Vector();

	// port 0 takes a free port
	public CalnoriaServerStandIn(int port) throws IOException {
		server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
	}

	public void run() {
		while (!server.isClosed()) {
			try (Socket so = server.accept()) {
				String request = TcpConnection.ReceiveMessage(so.getInputStream());
				if (request != null) {
					TcpConnection.SendMessage(answer(request), so.getOutputStream());
				}
			} catch (IOException e) {
				// closed, or the client went away
			}
		}
	}

	String answer(String request) {
		long started = System.currentTimeMillis();
		Message in = new Message();
		if (in.ParseMessage(request, "XML_BUFFER") != 0) {
			return error(UNSUPPORTED_PROCESS, "unreadable request");
		}
		ParameterType p = in.GetParameter();
		String process = in.m_body.m_process;
		ParameterType r = new ParameterType();

		if (process.equals(CalnoriaHeader.CHECK_STATUS)) {
			r.flag = true;
			r.server_type = CalnoriaHeader.CALNORIA_SERVER;
			r.server_version = CalnoriaHeader.VERSION;
		}
		else if (process.equals(CalnoriaHeader.APPEND_DOCUMENT)) {
			for (int i = 0; i < p.documents.size(); i++) {
				DocumentType document = (DocumentType) p.documents.get(i);
				documents.add(document);
				document.document_id = documents.size();
				r.documents.add(document);
			}
		}
		else if (process.equals(CalnoriaHeader.RETRIEVE)) {
			r.set_id = search(p);
			r.total_df = p.documents.size();
			r.estimated_total_df = r.total_df;
		}
		else if (process.equals(CalnoriaHeader.GET_DOCUMENTS_FROM_RESULT)) {
			if (p.set_id < 1 || p.set_id > sets.size()) {
				return error(SET_NOT_FOUND, "no result set " + p.set_id);
			}
			ParameterType set = (ParameterType) sets.get(p.set_id - 1);
			int end = Math.min(p.start_position + p.counter, set.documents.size());
			for (int i = p.start_position; i < end; i++) {
				r.documents.add(highlighted((DocumentType) set.documents.get(i), words(set.query), p.section_namelist));
			}
			r.set_id = p.set_id;
		}
		else if (process.equals(CalnoriaHeader.RETRIEVE_BULK_GROUPBY)) {
			return bulk(search(p), p, System.currentTimeMillis() - started);
		}
		else {
			return error(UNSUPPORTED_PROCESS, "unsupported process " + process);
		}

		r.service_time = System.currentTimeMillis() - started;
		return assemble(process + "_RESPONSE", r);
	}

	String error(int errcode, String errmsg) {
		ParameterType r = new ParameterType();
		r.errcode = errcode;
		r.errmsg = errmsg;
		return assemble("ERROR", r);
	}

	String assemble(String process, ParameterType parameter) {
		Message out = new Message();
		out.m_body.m_process = process;
		out.AssembleMessage(parameter);
		return out.GetOutdata();
	}

	Vector words(String query) {
		Vector words = new Vector();
		StringTokenizer tokens = new StringTokenizer(query, " ");
		while (tokens.hasMoreTokens()) {
			words.add(tokens.nextToken());
		}
		return words;
	}

	// keeps the documents in which the query words occur as a new result set
	int search(ParameterType p) {
		Vector words = words(p.query);
		p.documents = new Vector();
		for (int i = 0; i < documents.size(); i++) {
			DocumentType document = (DocumentType) documents.get(i);
			int found = 0;
			for (int w = 0; w < words.size(); w++) {
				for (int s = 0; s < document.sections.size(); s++) {
					if (((SectionType) document.sections.get(s)).section_value.indexOf((String) words.get(w)) >= 0) {
						found++;
						break;
					}
				}
			}
			if (found > 0 && (p.space_operator == CalnoriaHeader.SPACE_OR || found == words.size())) {
				p.documents.add(document);
			}
		}
		sets.add(p);
		return sets.size();
	}

	// the named sections with the UTF-8 byte offset and length of every query word in them
	DocumentType highlighted(DocumentType stored, Vector words, Vector section_namelist) {
		DocumentType document = new DocumentType();
		document.document_id = stored.document_id;
		document.table_id = stored.table_id;
		document.weight = 1.0f;
		document.primary_key = stored.primary_key;
		for (int s = 0; s < stored.sections.size(); s++) {
			SectionType section = (SectionType) stored.sections.get(s);
			if (!section_namelist.contains(CalnoriaHeader.ALL_SECTIONS) && !section_namelist.contains(section.section_name)) {
				continue;
			}
			SectionType copy = new SectionType(section.section_name, section.section_value);
			TreeMap hits = new TreeMap();
			for (int w = 0; w < words.size(); w++) {
				String word = (String) words.get(w);
				for (int at = section.section_value.indexOf(word); at >= 0; at = section.section_value.indexOf(word, at + word.length())) {
					hits.put(utf8Length(section.section_value.substring(0, at)), utf8Length(word));
				}
			}
			for (Object hit : hits.entrySet()) {
				copy.offset_list.add(((Map.Entry) hit).getKey());
				copy.length_list.add(((Map.Entry) hit).getValue());
			}
			document.sections.add(copy);
		}
		return document;
	}

	Integer utf8Length(String text) {
		return Integer.valueOf(text.getBytes(StandardCharsets.UTF_8).length);
	}

	// groups set_id's documents by the first Integrate section, in the layout ParseBulk reads
	String bulk(int set_id, ParameterType p, long service_time) {
		String key_section = p.integrate.section_namelist.isEmpty() ? "" : (String) p.integrate.section_namelist.get(0);
		Vector groups = new Vector();
		for (int i = 0; i < p.documents.size(); i++) {
			DocumentType document = (DocumentType) p.documents.get(i);
			String key = document.getSectionValue(key_section);
			DocumentGroupType group = null;
			for (int g = 0; g < groups.size() && group == null; g++) {
				if (((DocumentGroupType) groups.get(g)).group_by_key.equals(key)) {
					group = (DocumentGroupType) groups.get(g);
				}
			}
			if (group == null) {
				group = new DocumentGroupType();
				group.group_by_key = key;
				groups.add(group);
			}
			group.documents.add(document);
		}

		StringBuffer out = new StringBuffer();
		out.append("<Message><Header><Version>" + CalnoriaHeader.VERSION + "</Version></Header><Body>");
		out.append("<Process>RETRIEVE_BULK_GROUPBY_RESPONSE</Process><Object>");
		out.append("<Set_ID>" + set_id + "</Set_ID><Total_Df>" + p.documents.size() + "</Total_Df>");
		out.append("<Estimated_Total_Df>" + p.documents.size() + "</Estimated_Total_Df>");
		for (int g = 0; g < groups.size(); g++) {
			DocumentGroupType group = (DocumentGroupType) groups.get(g);
			out.append("<Document_Group><Set_Id>" + set_id + "</Set_Id>");
			out.append("<Df_Per_Group>" + group.documents.size() + "</Df_Per_Group>");
			out.append("<Group_By_Key>" + Base64.encodeBytes(CalnoriaEncoding.UNICODE_UTF8(group.group_by_key)) + "</Group_By_Key>");
			out.append("<Estimated_Df_Per_Group>" + group.documents.size() + "</Estimated_Df_Per_Group>");
			for (int i = 0; i < group.documents.size(); i++) {
				DocumentType document = (DocumentType) group.documents.get(i);
				out.append("<Document><Document_Id>" + document.document_id + "</Document_Id>");
				out.append("<Table_Id>" + document.table_id + "</Table_Id><Server_Id>0</Server_Id><Weight>1.0</Weight>");
				out.append("<Primary_Key>" + Base64.encodeBytes(CalnoriaEncoding.UNICODE_UTF8(document.primary_key)) + "</Primary_Key>");
				for (int s = 0; s < document.sections.size(); s++) {
					SectionType section = (SectionType) document.sections.get(s);
					out.append("<Section><Section_Name>" + section.section_name + "</Section_Name><Section_Value>");
					out.append(Base64.encodeBytes(CalnoriaEncoding.UNICODE_UTF8(section.section_value)) + "</Section_Value></Section>");
				}
				out.append("</Document>");
			}
			out.append("</Document_Group>");
		}
		out.append("<Service_Time>" + service_time + "</Service_Time></Object></Body></Message>");
		return out.toString();
	}

	// starts the stand-in on 127.0.0.1 at the port given (7979 by default)
	public static void main(String[] args) throws IOException {
		CalnoriaServerStandIn standIn = new CalnoriaServerStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 7979);
		System.out.println("Calnoria server stand-in listening on 127.0.0.1:" + standIn.server.getLocalPort());
		standIn.run();
	}
}
