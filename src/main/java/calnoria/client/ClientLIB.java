/*
 * Client entry point that sends one request to a server and returns the decoded reply as a
 * ParameterType. Request checks the parameters for some process names, has a new Message assemble
 * the outgoing XML, exchanges it over TcpConnection at the stored address and port, and then
 * parses the reply. Failures at each stage are reported through errcode and errmsg on the returned
 * object rather than by throwing. expandQuery is separate from the server exchange and expands a
 * word locally from a synonym dictionary file.
 */
package calnoria.client;

import java.util.Vector;

public class ClientLIB {

	String m_ipaddr;
	int m_port;
	/**
	 * Replaced on every Request, so status reports the process name of the most recent request.
	 */
	Message m_msg;

	public ClientLIB(String ipaddr, int port)
	{
		m_ipaddr = ipaddr;
		m_port = port;

		m_msg = new Message();
	}

	/**
	 * Leaves an empty address and port 0; setAddress must be called before Request can reach a
	 * server.
	 */
	public ClientLIB()
	{
		m_ipaddr = "";
		m_port = 0;

		m_msg = new Message();
	}

	public void setAddress(String ipaddr, int port)
	{
		m_ipaddr = ipaddr;
		m_port = port;
	}

	// dictionaryPath : synonym dictionary file
	// query          : word to expand
	// levels         : Integer level list; empty means all levels
	public String expandQuery (String dictionaryPath, String query, Vector levels)
	{
		// The dictionary file is re-read on every call; if it cannot be read, the query comes back
		// unchanged.
		Dictionary dictionary = new Dictionary();

		if (dictionary.read(dictionaryPath) < 0)
			return query;

		return (dictionary.expand(query, levels));
	}

	/**
	 * Error codes set here are -1005 for an empty table list, -1011 for client out of memory,
	 * -1007 for no reply, -1009 for protocol mismatch, -1004 for any other parse failure and -1008
	 * when no parameter can be taken from the parsed tree. Process names without a branch below
	 * are sent without any check.
	 */
	public	ParameterType Request(String process, ParameterType parameter)
	{
		//
		// main method of API Client
		//
		ParameterType _parameter = new ParameterType();

		// GET_TABLE_INFO, RETRIEVE, RETRIEVE_SIMILAR_DOCUMENTS and GET_DOCUMENTS_WITH_PRIMARY_KEY
		// all reject an empty table_namelist with -1005 before anything is sent.
		if (process.equals("GET_TABLE_INFO")) {
			if (parameter.table_namelist.size() == 0) {
				_parameter.errcode = -1005;
				_parameter.errmsg = "Invalid Parameter";
				System.out.println("parameter error");
				return (_parameter);
			}
		}
		else if (process.equals("GET_META_INFO_QUERY")) {
		}
		else if (process.equals("RETRIEVE")) {
			if (parameter.table_namelist.size() == 0) {
				_parameter.errcode = -1005;
				_parameter.errmsg = "Invalid Parameter";
				System.out.println("parameter error");
				return (_parameter);
			}
		}
		else if (process.equals("RETRIEVE_GROUPBY")) {
		}
		else if (process.equals("RETRIEVE_SIMILAR_DOCUMENTS")) {
			if (parameter.table_namelist.size() == 0) {
				_parameter.errcode = -1005;
				_parameter.errmsg = "Invalid Parameter";
				return _parameter;
			}
		}
		else if (process.equals("GET_DOCUMENTS_WITH_PRIMARY_KEY")) {
			if (parameter.table_namelist.size() == 0) {
				_parameter.errcode = -1005;
				_parameter.errmsg = "Invalid Parameter";
				return _parameter;
			}
		}

		// A fresh Message per call keeps state from an earlier request from leaking into this one.
		m_msg = new Message();

		m_msg.m_body.m_process = process;

		//
		// make message; if that fails the empty parameter is returned
		//
		if (m_msg.AssembleMessage(parameter) == 0) {
		
			//
			// exchange domain data
			//
			String _xml_stream_in = new String();
			String _xml_stream_out = m_msg.GetOutdata();

			try {
				// A very large reply can exhaust the client heap, so OutOfMemoryError is caught
				// here and turned into -1011.
				_xml_stream_in = TcpConnection.ExchangeMessage(_xml_stream_out, m_ipaddr, m_port);
			} catch (OutOfMemoryError E) {
				System.out.println("Virtual Machine Out of Memory..");
				_parameter.errcode = -1011;
				_parameter.errmsg = "Client Virtual Machine out of Memory";
				return (_parameter);
			}

			if (_xml_stream_in == null) {
				System.out.println("Exchange Message Error..");
				_parameter.errcode = -1007;
				_parameter.errmsg = "Message Exchanging Error (Server maybe down)";
				return (_parameter);
			}

			//
			// decode domain data
			//
			//for bulk data type
			if (process.equals("RETRIEVE_BULK_GROUPBY")) {
				
				// Bulk group-by replies skip Message parsing entirely, and ParseBulk fills
				// _parameter directly.
				ParseBulk _parseBulk = new ParseBulk();
				_parseBulk.Parsing(_xml_stream_in, _parameter);
			} 
			else {		// For Basic Type Domain Data
				int _rcode = m_msg.ParseMessage(_xml_stream_in, "XML_BUFFER");
				if (_rcode != 0) {
					switch (_rcode) {
					// Return code 2 from ParseMessage is the only one mapped to a distinct error;
					// every other non-zero code becomes -1004.
					case 2:		// protocol version mismatch
						_parameter.errcode = -1009;
						_parameter.errmsg = "Protocol Version is not matchable with peer";
						return (_parameter);
					default:
						System.out.println("Message Parsing Error..");
						_parameter.errcode = -1004;
						_parameter.errmsg = "Server Message Error";
						return (_parameter);
					}
				}
				
				// _parameter is overwritten by the assignment, so a null result needs a new object
				// to carry the error.
				if ((_parameter = m_msg.GetParameter()) == null) {
					ParameterType _error = new ParameterType();
					System.out.println("Get Parameter Error..");
					_error.errcode = -1008;
					_error.errmsg = "Unavailable copying from XML Parsing Tree";
		
					return (_error);
				}
			}
		}
		// If assembly failed, this is still the empty ParameterType created at the start, with no
		// error code set here.
		return _parameter;
	}

  public String status ()
    {
        // Before any Request, this returns whatever process value a new Message starts with.
        return( m_msg.m_body.m_process );
    }

	public String getVersion() {
		return CalnoriaHeader.VERSION;
	}

}
