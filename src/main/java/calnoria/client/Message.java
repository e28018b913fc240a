/*
 * Converts between XML message text and in-memory parameter objects, in both directions.
 * ParseMessage hands the text to a DOM parser wrapper and walks MESSAGE, HEADER and BODY. The walk
 * goes down through processParameter and the process* helpers, which fill m_header, m_body and the
 * shared parameter field. GetParameter hands that field out only after a full successful parse.
 * AssembleMessage goes the other way: it rebuilds buffer from a given ParameterType, choosing
 * fields by the process name in m_body.m_process, and GetOutdata returns the text. Strings travel
 * as Base64 of their UTF-8 bytes, numbers as decimal text and booleans as TRUE or FALSE.
 */
package calnoria.client;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Each instance keeps its own parser, parsed parameter, header, body and output buffer. Parsing
 * and assembling both read and write these instance fields, and no method here is synchronized.
 * Most methods report success as 0 and failure as a nonzero code rather than throwing.
 */
public class Message
{
	/* buffer for all output */
	protected StringBuffer buffer = new StringBuffer();

	/**
	 * Owns the parsed DOM. ParseMessage calls CallXercesXMLParser on it and then reads the tree
	 * through GetDocument. Every process method inspects nodes through its GetNodeName,
	 * GetNodeType and GetNodeValue helpers rather than through the DOM calls directly.
	 */
	private CalnoriaDomParser dom_parser = new CalnoriaDomParser();

	/**
	 * Filled by processParameter during parsing. It is created once per instance and never
	 * replaced, so a second ParseMessage on the same instance appends to its lists and overwrites
	 * its scalar fields. AssembleMessage does not read this field; it uses the object passed to
	 * it.
	 */
	private ParameterType parameter = new ParameterType();
	/**
	 * False until ParseMessage completes with no error. It is reset to false at the start of every
	 * parse, so a failed parse also hides the results of an earlier successful one from
	 * GetParameter.
	 */
	private boolean is_parameterparsed;
	/**
	 * Nesting depth counter. AssembleMessage resets it to 0, and each print method raises and
	 * lowers it around the tags it writes.
	 */
	private int tabcount;

	/**
	 * Holds the VERSION text read by processHeader; assembly writes the constant
	 * CalnoriaHeader.VERSION instead of this value.
	 */
	public header_t m_header = new header_t();
	/**
	 * Its m_process is written by processBody and read by AssembleMessage and
	 * AssembleObjectRecursion to pick the fields to emit. It must therefore name a known process
	 * before assembly starts.
	 */
	public body_t m_body = new body_t();

	/**
	 * Reads the BODY element's children in document order and stops at the first failure with 1. A
	 * PROCESS element stores its text in m_body.m_process. An OBJECT element is handed to
	 * processParameter, which merges its fields into the shared parameter. Returns 0 when every
	 * child was accepted.
	 */
	int processBody(Node node)
	{
		int i;
		int nLength;
		// Enforces an order rule: an OBJECT met before any PROCESS fails, so PROCESS must come
		// before every OBJECT in the body.
		boolean isPROCESS = false;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		String nodename;
		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);
			int nNodeType = dom_parser.GetNodeType(child);
			if (nNodeType == Node.ELEMENT_NODE)
			{
				if (nodename.equals("PROCESS") == true)
				{
					// Only the first child is read. For <PROCESS>RETRIEVE</PROCESS> that child is
					// the text node RETRIEVE; a first child that is an element or a comment fails
					// the body.
					Node subchild = child.getFirstChild();
					if (dom_parser.GetNodeType(subchild) != Node.TEXT_NODE)
					{
						System.out.println("Invalid Process Node Child");
						return 1;
					}
					String szNodeValue = dom_parser.GetNodeValue(subchild);
					// A later PROCESS element overwrites an earlier one, so the last value wins.
					m_body.m_process = szNodeValue;
					isPROCESS = true;
				}
				else if (nodename.equals("OBJECT") == true)
				{
					if (isPROCESS != true)
					{
						System.out.println("Process is not exist");
						return 1;
					}
					// Several OBJECT elements are allowed. Each one merges its fields into the
					// same parameter, so list fields collect entries from all of them.
					int nRetOBJ = processParameter(child);
					if (nRetOBJ != 0)
					{
						return 1;
					}
				}
				else
				{
					System.out.println("bad element name . " + nodename);
					return 1;
				}
			}
			else if (nNodeType == Node.COMMENT_NODE || nNodeType == Node.TEXT_NODE)
			{
				// Comments and text nodes, such as the whitespace between elements, are skipped
				// here.
				continue;
			}
			else
			{
				// Any other node kind, for example a CDATA section or processing instruction,
				// fails the whole body.
				System.out.println("bad element name . " + nodename);
				return 1;
			}
		}
		return 0;
	}

	/**
	 * Accepts only VERSION elements, plus comments and text nodes. The first child of each VERSION
	 * must be text, which is stored in m_header.m_version; a repeated VERSION keeps the last
	 * value. Any other element or node kind returns 1.
	 */
	int processHeader(Node node)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			int nNodeType = dom_parser.GetNodeType(child);
			if (nNodeType == Node.ELEMENT_NODE)
			{
				if (nodename.equals("VERSION") == true )
				{
					Node subchild = child.getFirstChild();
					if (dom_parser.GetNodeType(subchild) != Node.TEXT_NODE)
					{
						System.out.println("bad element name . " + nodename);
						return 1;
					}
					String szNodeValue = dom_parser.GetNodeValue(subchild);
					m_header.m_version = szNodeValue;
				}
				else
				{
					System.out.println("bad element name . " + nodename);
					return 1;
				}
			}
			else if (nNodeType == Node.COMMENT_NODE || nNodeType == Node.TEXT_NODE)
			{
				continue;
			}
			else
			{
				System.out.println("bad element name . " + nodename);
				return 1;
			}
		}

		return 0;
	}

	/**
	 * Sends each element child of MESSAGE to processHeader or processBody. Neither element is
	 * required, and both may repeat or come in either order; any other element name fails with 1.
	 * A header failure passes its own code up, while a body failure is mapped to 1.
	 */
	int processMessage(Node tempnode)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = tempnode.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			int nNodeType = dom_parser.GetNodeType(child);
			if (nNodeType == Node.ELEMENT_NODE)
			{
				int nRet;
				if (nodename.equals("HEADER"))
				{
					if ((nRet = processHeader(child)) != 0)
					{
						return nRet;
					}
				}
				else if (nodename.equals("BODY"))
				{
					if (processBody(child) != 0)
					{
						return 1;
					}
				}
				else
				{
					System.out.println("bad element name . " + nodename);
					return 1;
				}
			}
			else if (nNodeType == Node.COMMENT_NODE || nNodeType == Node.TEXT_NODE)
			{
				continue;
			}
			else
			{
				System.out.println("bad element name . " + nodename);
				return 1;
			}
		}

		return 0;
	}

	/**
	 * Entry point for incoming text. lpszValidatingType is passed through to the parser wrapper
	 * unchanged. On a parser error, its nonzero code is returned and no tree is walked. Otherwise
	 * each top-level non-comment node must be MESSAGE, and each MESSAGE is walked in order.
	 * Returns 0 only when every step succeeded.
	 */
	int ParseMessage(String szXMLData, String lpszValidatingType)
	{
		// Cleared first, so GetParameter returns null while the walk runs and after any early
		// return below.
		is_parameterparsed = false;

		int nRet;
		if ((nRet = dom_parser.CallXercesXMLParser(szXMLData, lpszValidatingType)) != 0)
		{
			System.out.println("DOM Parser Error!!");
            return nRet;
		}

		Document document = dom_parser.GetDocument();
		NodeList childnodes = document.getChildNodes();

		int nLength = childnodes.getLength();

		String nodename;
		Node child;

		for (int i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);
			int nNodeType = dom_parser.GetNodeType(child);

			// Comments around the root are skipped. Any other top-level node must be named
			// MESSAGE, or the parse returns 1.
			if (nNodeType == Node.COMMENT_NODE)
			{
				continue;
			}

			if (nodename.equals("MESSAGE") == true)
			{
				int nRet1;
				if ((nRet1 = processMessage(child)) != 0 )
				{
					System.out.println("Message Parsing Error");
					return nRet1;
				}
			}
			else
			{
				System.out.println("bad element name . " + nodename);
				return 1;
			}
		}

		// Reached only when no step returned early, so the parameter becomes visible through
		// GetParameter only after a complete parse.
		is_parameterparsed = true;
		return 0;
	}

	/**
	 * Appends szText to buffer exactly as given, adding no newline, indent or escaping. The
	 * assembled message is therefore one continuous string, and markup characters in szText go out
	 * unescaped. Always returns 0.
	 */
	int printTabstring(String szText)
	{
		buffer.append(szText);
		return 0;
	}

	/**
	 * Builds a whole message into a new buffer. The order is Message, then Header holding the
	 * constant CalnoriaHeader.VERSION, then Body with Process from m_body.m_process and Object
	 * filled by AssembleObjectRecursion. The tags here are mixed case, while the parse methods
	 * match upper-case names such as MESSAGE. Returns 0; the text is read with GetOutdata.
	 */
	int AssembleMessage(ParameterType parameter)
	{
		// Resetting depth and buffer makes each call independent: the previous message is dropped,
		// not appended to.
		tabcount = 0;
		buffer = new StringBuffer();

		printTabstring("<Message>");
		tabcount++;
		printTabstring("<Header>");
		tabcount++;
		printTabstring("<Version>");
		tabcount++;
		// The version written is the class constant, not the m_header.m_version that a parse may
		// have stored.
		printTabstring(CalnoriaHeader.VERSION);
		tabcount--;
		printTabstring("</Version>");
		tabcount--;
		printTabstring("</Header>");
		printTabstring("<Body>");
		tabcount++;
		printTabstring("<Process>");
		tabcount++;
		// Process text is written as is, without the Base64 step used for string atoms. The same
		// value also selects which fields go into Object below.
		printTabstring(m_body.m_process);
		tabcount--;
		printTabstring("</Process>");
		printTabstring("<Object>");
		// This is the method argument, which shadows the field of the same name. A caller can
		// therefore assemble any ParameterType, including the one returned by GetParameter.
		AssembleObjectRecursion(parameter);
		printTabstring("</Object>");

		tabcount--;
		printTabstring("</Body>");
		tabcount--;
		printTabstring("</Message>");

		return 0;
	}

	/**
	 * Returns the text built by the latest AssembleMessage; if none has run, it returns an empty
	 * string.
	 */
	String GetOutdata()
	{
		return buffer.toString();
	}

	/**
	 * Writes <szParam>value</szParam>. A null or empty value gives an empty element such as
	 * <Query></Query>. Any other value is turned into UTF-8 bytes and Base64-encoded, the reverse
	 * of processAtom(Node, String). Always returns 0.
	 */
	int printAtom(String szParam, String szValue)
	{
		String szNewValue = null;
		tabcount++;

		printTabstring("<" + szParam + ">");

		if (szValue == null || szValue.length() == 0 )
		{
			szNewValue = "";
		}
		else
		{
			// Encoding keeps markup characters and non-ASCII text out of the raw XML. The reading
			// side must decode the value before use, as processAtom(Node, String) does.
			szNewValue = Base64.encodeBytes(CalnoriaEncoding.UNICODE_UTF8(szValue));
		}

		tabcount++;
		printTabstring(szNewValue);
		tabcount--;
		printTabstring("</" + szParam + ">");

		return 0;
	}

	/**
	 * Writes the decimal form; for example, szParam Counter with nVal 10 gives
	 * <Counter>10</Counter>, and a negative value keeps its minus sign. The matching reader is
	 * processAtom(Node, int).
	 */
	int printAtom(String szParam, int nVal)
	{
		String szTmp;
		szTmp = String.valueOf(nVal);

		tabcount++;
		printTabstring("<" + szParam + ">");

		tabcount++;
		printTabstring(szTmp);
		tabcount--;
		printTabstring("</" + szParam + ">");
		return 0;
	}

	/**
	 * Same layout as the int form, using String.valueOf(long). A value past the int range, such as
	 * 3000000000, is written in full and must be read back with the long reader.
	 */
	int printAtom(String szParam, long lVal)
	{
		String szTmp = String.valueOf(lVal);

		tabcount++;
		printTabstring("<" + szParam + ">");

		tabcount++;
		printTabstring(szTmp);
		tabcount--;
		printTabstring("</" + szParam + ">");
		return 0;
	}

	/**
	 * String.valueOf(float) can give exponent form such as 1.0E10, or NaN and Infinity.
	 * Float.parseFloat in processAtom(Node, float) accepts all of these.
	 */
	int printAtom(String szParam, float fVal)
	{
		String szTmp = String.valueOf(fVal);

		tabcount++;
		printTabstring("<" + szParam + ">");

		tabcount++;
		printTabstring(szTmp);
		tabcount--;
		printTabstring("</" + szParam + ">");
		return 0;
	}

	/**
	 * Writes TRUE or FALSE in capitals. processAtom(Node, boolean) treats only the exact text TRUE
	 * as true.
	 */
	int printAtom(String szParam, boolean bVal)
	{
		String szTmp;
		if (bVal == true)
		{
			szTmp = "TRUE";
		}
		else
		{
			szTmp = "FALSE";
		}

		tabcount++;
		printTabstring("<" + szParam + ">");

		tabcount++;
		printTabstring(szTmp);
		tabcount--;
		printTabstring("</" + szParam + ">");
		return 0;
	}

	/**
	 * Wraps the nine basic-section fields in Basic_Section, in a fixed order. Each printAtom
	 * overload is chosen at compile time from the field's declared type, so changing a field type
	 * in BasicSectionType changes its wire encoding, for example from Base64 text to a plain
	 * number.
	 */
	int printBasicSection(BasicSectionType basicsection)
	{
		tabcount++;
		printTabstring("<" + "Basic_Section" + ">");

		printAtom("Section_Name", basicsection.section_name);
		printAtom("Alias", basicsection.alias);
		printAtom("Data_Type", basicsection.data_type);
		printAtom("Index_Type", basicsection.index_type);
		printAtom("Default_Value", basicsection.default_value);
		printAtom("Stemming", basicsection.stemming);
		printAtom("Hanja", basicsection.hanja);
		printAtom("Stopword", basicsection.stopword);
		printAtom("Bigram", basicsection.bigram);

		tabcount--;
		printTabstring("</" + "Basic_Section" + ">");
		return 0;
	}

	/**
	 * Writes the name and alias, then one Original_Section_NameList element per list entry, then
	 * the flags. A list of three names repeats that tag three times, and an empty list writes
	 * none. Every entry must be a String for the cast to succeed.
	 */
	int printVirtualSection(VirtualSectionType virtual_section)
	{
		tabcount++;
		printTabstring("<" + "Virtual_Section" + ">");

		printAtom("Virtual_Section_Name", virtual_section.virtual_section_name);
		printAtom("Alias", virtual_section.alias);

		int i, nSize;
		nSize = virtual_section.original_section_namelist.size();
		for (i=0; i<nSize; i++)
		{
			printAtom("Original_Section_NameList", (String)virtual_section.original_section_namelist.get(i));
		}

		printAtom("Index_Type", virtual_section.index_type);
		printAtom("Stemming", virtual_section.stemming);
		printAtom("Hanja", virtual_section.hanja);
		printAtom("Stopword", virtual_section.stopword);
		printAtom("Bigram", virtual_section.bigram);

		tabcount--;
		printTabstring("</" + "Virtual_Section" + ">");
		return 0;
	}

	/**
	 * After the name and alias, each entry of section_namelist becomes its own Section_NameList
	 * element, in list order; an empty list writes no such element.
	 */
	int printUnionSection(UnionSectionType union_section)
	{
		tabcount++;
		printTabstring("<" + "Union_Section" + ">");

		printAtom("Union_Section_Name", union_section.union_section_name);
		printAtom("Alias", union_section.alias);

		int i, nSize;
		nSize = union_section.section_namelist.size();
		for (i=0; i<nSize; i++)
		{
			printAtom("Section_NameList", (String)union_section.section_namelist.elementAt(i));
		}

		tabcount--;
		printTabstring("</" + "Union_Section" + ">");
		return 0;
	}

	/**
	 * Only the primary section's name is written, inside Primary_Section.
	 */
	int printPrimarySection(PrimarySectionType primary_section)
	{
		tabcount++;
		printTabstring("<" + "Primary_Section" + ">");

		printAtom("Primary_Section_Name", primary_section.primary_section_name);

		tabcount--;
		printTabstring("</" + "Primary_Section" + ">");
		return 0;
	}

	/**
	 * Writes the five scalar document fields, then each entry of sections through printSection
	 * with the wrapper tag Section, in list order. Every entry must be a SectionType.
	 */
	int printDocument(DocumentType document)
	{
		tabcount++;
		printTabstring("<" + "Document" + ">");

		printAtom("Document_Id", document.document_id);
		printAtom("Table_Id", document.table_id);
		printAtom("Server_Id", document.server_id);
		printAtom("Weight", document.weight);
		printAtom("Primary_Key", document.primary_key);

		int i, nSize;
		nSize = document.sections.size();
		for (i=0; i<nSize; i++)
		{
			printSection((SectionType)document.sections.elementAt(i), "Section");
		}

		tabcount--;
		printTabstring("</" + "Document" + ">");
		return 0;
	}

	/**
	 * Writes the search flag, table id and primary key, then every section, then one
	 * System_Section built from system_section. That last step requires system_section to be
	 * present.
	 */
	int printXMLNode(XMLNodeType xml_node)
	{
		tabcount++;
		printTabstring("<" + "XMLNode" + ">");

		printAtom("Search_Flag", xml_node.search_flag);
		printAtom("Table_Id", xml_node.table_id);
		printAtom("Primary_Key", xml_node.primary_key);

		int i, nSize;
		nSize = xml_node.sections.size();
		for (i=0; i<nSize; i++)
		{
			printSection((SectionType)xml_node.sections.elementAt(i), "Section");
		}

		printXMLSystemSection(xml_node.system_section);

		tabcount--;
		printTabstring("</" + "XMLNode" + ">");
		return 0;
	}

	/**
	 * Same content and order as printXMLNode; only the wrapper tag XML_Pivot_Node differs.
	 */
	int printXMLPivotNode(XMLNodeType xml_pivot_node)
	{
		tabcount++;
		printTabstring("<" + "XML_Pivot_Node" + ">");

		printAtom("Search_Flag", xml_pivot_node.search_flag);
		printAtom("Table_Id", xml_pivot_node.table_id);
		printAtom("Primary_Key", xml_pivot_node.primary_key);

		int i, nSize;
		nSize = xml_pivot_node.sections.size();
		for (i=0; i<nSize; i++)
		{
			printSection((SectionType)xml_pivot_node.sections.elementAt(i), "Section");
		}

		printXMLSystemSection(xml_pivot_node.system_section);

		tabcount--;
		printTabstring("</" + "XML_Pivot_Node" + ">");
		return 0;
	}

	/**
	 * Writes the ten system-section fields in fixed order. The tree links (parent, left, right and
	 * first-child ids) are written as separate atoms.
	 */
	int printXMLSystemSection(XMLSystemSectionType xml_system_section)
	{
		tabcount++;
		printTabstring("<" + "System_Section" + ">");

		printAtom("Node_Id", xml_system_section.node_id);
		printAtom("Title", xml_system_section.title);
		printAtom("Level", xml_system_section.level);
		printAtom("Type", xml_system_section.type);
		printAtom("Parent_Node_Id", xml_system_section.parent_node_id);
		printAtom("Left_Node_Id", xml_system_section.left_node_id);
		printAtom("Right_Node_Id", xml_system_section.right_node_id);
		printAtom("First_Child_Node_Id", xml_system_section.firstchild_node_id);
		printAtom("Order", xml_system_section.order);
		printAtom("Date", xml_system_section.date);

		tabcount--;
		printTabstring("</" + "System_Section" + ">");
		return 0;
	}

	/**
	 * szParam picks the wrapper tag, so one layout serves Section, Stopword and Term. All
	 * Offset_List elements are written before all Length_List elements. The pairing of the n-th
	 * offset with the n-th length is therefore kept only by position within each run.
	 */
	int printSection(SectionType section, String szParam)
	{
		tabcount++;
		printTabstring("<" + szParam + ">");

		printAtom("Section_Name", section.section_name);
		printAtom("Section_Value", section.section_value);

		int i, nSize;
		nSize = section.offset_list.size();
		for (i=0; i<nSize; i++)
		{
			// Entries must be Integer objects; each one is unboxed with intValue and written
			// through the int overload.
			printAtom("Offset_List", ((Integer)section.offset_list.elementAt(i)).intValue());
		}

		nSize = section.length_list.size();
		for (i=0; i<nSize; i++)
		{
			printAtom("Length_List", ((Integer)section.length_list.elementAt(i)).intValue());
		}

		printAtom("Index_Type", section.index_type);
		printAtom("Hanja", section.hanja);

		tabcount--;
		printTabstring("</" + szParam + ">");
		return 0;
	}

	/**
	 * Writes the name, alias, id and document count of one table inside Table_Info.
	 */
	int printTableInfo(TableInfoType tableinfo)
	{
		tabcount++;
		printTabstring("<" + "Table_Info" + ">");

		printAtom("Table_Name", tableinfo.table_name);
		printAtom("Alias", tableinfo.alias);
		printAtom("Table_Id", tableinfo.table_id);
		printAtom("Document_No", tableinfo.document_no);

		tabcount--;
		printTabstring("</" + "Table_Info" + ">");
		return 0;
	}

	/**
	 * Writes the eight scalar display settings first, then one Query_Section_List element per
	 * entry of query_section_list.
	 */
	int printDisplay(DisplayType display)
	{
		tabcount++;
		printTabstring("<" + "Display" + ">");

		printAtom("Section_Name", display.section_name);
		printAtom("Highlight_Method", display.highlight_method);
		printAtom("Start_Tag", display.start_tag);
		printAtom("End_Tag", display.end_tag);
		printAtom("Summary_Method", display.summary_method);
		printAtom("Summary_Length", display.summary_length);
		printAtom("Statement_No", display.statement_no);
		printAtom("Statement_Length", display.statement_length);

		int i, nSize;
		nSize = display.query_section_list.size();
		for (i=0; i<nSize; i++)
		{
			printAtom("Query_Section_List", (String)display.query_section_list.elementAt(i));
		}

		tabcount--;
		printTabstring("</" + "Display" + ">");
		return 0;
	}

	/**
	 * Writes the scalar schema fields first. Then come the tables, basic, virtual, union and
	 * primary sections, each group in list order; the groups are never interleaved.
	 */
	int printSchemaInfo(SchemaInfoType schemaInfo)
	{
		tabcount++;
		printTabstring("<" + "Schema_Info" + ">");

		printAtom("Volume_dir", schemaInfo.volume_dir);
		printAtom("Schema_Name", schemaInfo.schema_name);
		printAtom("Alias", schemaInfo.alias);
		printAtom("Schema_Type", schemaInfo.schema_type);
		printAtom("Aux_Flag", schemaInfo.aux_flag);
		printAtom("Total_Document_No", schemaInfo.total_document_no);

		int i, nSize;
		nSize = schemaInfo.tables.size();
		for (i=0; i<nSize; i++)
		{
			printTableInfo((TableInfoType)schemaInfo.tables.elementAt(i));
		}

		nSize = schemaInfo.basic_sections.size();
		for (i=0; i<nSize; i++)
		{
			printBasicSection((BasicSectionType)schemaInfo.basic_sections.elementAt(i));
		}

		nSize = schemaInfo.virtual_sections.size();
		for (i=0; i<nSize; i++)
		{
			printVirtualSection((VirtualSectionType)schemaInfo.virtual_sections.elementAt(i));
		}

		nSize = schemaInfo.union_sections.size();
		for (i=0; i<nSize; i++)
		{
			printUnionSection((UnionSectionType)schemaInfo.union_sections.elementAt(i));
		}

		nSize = schemaInfo.primary_sections.size();
		for (i=0; i<nSize; i++)
		{
			printPrimarySection((PrimarySectionType)schemaInfo.primary_sections.elementAt(i));
		}

		tabcount--;
		printTabstring("</" + "Schema_Info" + ">");
		return 0;
	}

	/**
	 * Writes the knowledge data and its weight inside Knowledge_Document.
	 */
	int printKnowledgeDocument(KnowledgeDocumentType knowledgeDocument)
	{
		tabcount++;
		printTabstring("<" + "Knowledge_Document" + ">");

		printAtom("Knowledge_Data", knowledgeDocument.knowledge_data);
		printAtom("Weight", knowledgeDocument.weight);

		tabcount--;
		printTabstring("</" + "Knowledge_Document" + ">");
		return 0;
	}

	/**
	 * Writes the flag and sorting key type, then both name lists, then order, group type and
	 * counter. All entries of section_namelist come before all entries of
	 * display_section_namelist.
	 */
	int printIntegrate(IntegrateRetrieveType integrate)
	{
		tabcount++;
		printTabstring("<" + "Integrate" + ">");

		printAtom("Is_Used", integrate.is_used);
		printAtom("Sorting_Key_Type", integrate.sorting_key_type);

		int i, nSize;
		nSize = integrate.section_namelist.size();
		for (i=0; i<nSize; i++)
		{
			printAtom("Section_NameList", (String)integrate.section_namelist.elementAt(i));
		}
		nSize = integrate.display_section_namelist.size();
		for (i=0; i<nSize; i++)
		{ 
			printAtom("DisplaySection_NameList", (String)integrate.display_section_namelist.elementAt(i));
		}

		printAtom("Order", integrate.order);
		printAtom("Group_Type", integrate.group_type);
		printAtom("Counter", integrate.counter);

		tabcount--;
		printTabstring("</" + "Integrate" + ">");
		return 0;
	}

	/**
	 * Writes the group's set id, counts and key, then every document through printDocument, so
	 * each document keeps its full section list.
	 */
	int printDocumentGroup(DocumentGroupType documentGroup)
	{
		tabcount++;
		printTabstring("<" + "Document_Group" + ">");

		printAtom("Set_Id", documentGroup.set_id);
		printAtom("Df_Per_Group", documentGroup.df_per_group);
		printAtom("Estimated_Df_Per_Group", documentGroup.estimated_df_per_group);
		printAtom("Group_By_Key", documentGroup.group_by_key);

		int i, nSize;
		nSize = documentGroup.documents.size();
		for (i=0; i<nSize; i++)
		{
			printDocument((DocumentType)documentGroup.documents.elementAt(i));
		}

		tabcount--;
		printTabstring("</" + "Document_Group" + ">");
		return 0;
	}

	/**
	 * Writes the table name, then each SequenceType from sequences through printSequence.
	 */
	int printSequenceGroup(SequenceGroupType sequenceGroup)
	{
		tabcount++;
		printTabstring("<" + "Sequence_Group" + ">");

		printAtom("Table_Name", sequenceGroup.table_name);

		int i, nSize;
		nSize = sequenceGroup.sequences.size();
		for (i=0; i<nSize; i++)
		{
			printSequence((SequenceType)sequenceGroup.sequences.elementAt(i));
		}

		tabcount--;
		printTabstring("</" + "Sequence_Group" + ">");
		return 0;
	}

	/**
	 * Writes one name and value pair inside Sequence.
	 */
	int printSequence(SequenceType sequence)
	{
		tabcount++;
		printTabstring("<" + "Sequence" + ">");

		printAtom("Sequence_Name", sequence.sequence_name);
		printAtom("Sequence_Value", sequence.sequence_value);

		tabcount--;
		printTabstring("</" + "Sequence" + ">");
		return 0;
	}

	/**
	 * Unlike most print methods, the tags here are upper case with SIMILAR_ prefixes, the same
	 * names processKeywordWeight matches. Each call also writes the section name to standard
	 * output.
	 */
	int printKeywordWeight(KeywordWeightType keywordWeight)
	{
		tabcount++;
		printTabstring("<" + "KEYWORD_WEIGHT" + ">");

		printAtom("SIMILAR_SECTION_NAME", keywordWeight.section_name);
		
		System.out.println("=====> CHECK_POINT : " + keywordWeight.section_name);
		printAtom("SIMILAR_KEYWORD", keywordWeight.keyword);
		printAtom("SIMILAR_WEIGHT", keywordWeight.weight);

		tabcount--;
		printTabstring("</" + "KEYWORD_WEIGHT" + ">");
		return 0;
	}

	/**
	 * Writes the Object content for the process named in m_body.m_process by comparing it against
	 * each known name in turn; the first match decides which fields are written and in what order.
	 * Requests and their _RESPONSE forms have separate branches. A name with no branch prints a
	 * notice and returns 1 with nothing written; otherwise returns 0.
	 */
	int AssembleObjectRecursion(ParameterType parameter)
	{
		int i, nSize;

		// String.equals is case sensitive, so a process name of retrieve would not match RETRIEVE
		// and falls through to the unknown branch.
		if (m_body.m_process.equals("IMQL_RETRIEVE") == true)
		{
			printAtom("Query", parameter.query);
		}
		else if (m_body.m_process.equals("IMQL_GET_DOCUMENTS_FROM_RESULT") == true)
		{
			// This branch mixes plain numbers, the Distinct boolean and Base64 strings. Each one's
			// encoding follows from its field type through overload choice.
			printAtom("Set_ID", parameter.set_id);
			printAtom("Total_Df", parameter.total_df);
			printAtom("Start_Position", parameter.start_position);
			printAtom("Counter", parameter.counter);
			printAtom("Result_Table_Name", parameter.result_table_name);
			printAtom("Query_Type", parameter.query_type);
			printAtom("Distinct", parameter.distinct);
			for (i=0; i<parameter.section_namelist.size(); i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.get(i));
			}
		}		
		else if (m_body.m_process.equals("ERROR") == true)
		{
			printAtom("Errcode", parameter.errcode);
			printAtom("Errmsg", parameter.errmsg);

		}
		else if (m_body.m_process.equals("CHECK_STATUS") == true)
		{
			// CHECK_STATUS carries no fields, so the Object element stays empty.
			;
		}
		else if (m_body.m_process.equals("CHECK_DIRTY_SET") == true)
		{
			printAtom("Set_Id", parameter.set_id);
		}
		else if (m_body.m_process.equals("GET_DB_INFO") == true)
		{
			printAtom("Flag", parameter.flag);
		}
		else if (m_body.m_process.equals("GET_TOPIC_INFO") == true)
		{
			// Table names come first, then the target section and query, then the section names.
			// Each list entry becomes its own repeated element.
			nSize = parameter.table_namelist.size();
			for (i=0; i<nSize; i++)
			{
				printAtom("Table_Name", (String)parameter.table_namelist.elementAt(i));
			}
			printAtom("Target_Section", parameter.target_section);
			printAtom("Query", parameter.query);

			nSize = parameter.section_namelist.size();
			for (i=0; i<nSize; i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("GET_META_INFO_QUERY") == true)
		{
			printAtom("Set_Id", parameter.set_id);
		}
		else if (m_body.m_process.equals("GET_SET_INFO") == true)
		{
			printAtom("Set_Id", parameter.set_id);
		}
		else if (m_body.m_process.equals("RETRIEVE") == true ||
				m_body.m_process.equals("RETRIEVE_BULK_GROUPBY") == true)
		{
			// RETRIEVE and RETRIEVE_BULK_GROUPBY share this layout. It writes table names, search
			// options and thesaurus levels, then the order, the integrate block, the keyword
			// weights and finally the displays.
			nSize = parameter.table_namelist.size();
			for (i=0; i<nSize; i++)
			{
				printAtom("Table_Name", (String)parameter.table_namelist.elementAt(i));
			}

			printAtom("Space_Operator", parameter.space_operator);
			printAtom("Method", parameter.method);
			printAtom("Query", parameter.query);
			printAtom("Term_Expansion", parameter.term_expansion);

			nSize = parameter.thesaurus_levels.size();
			for (i=0; i<nSize; i++)
			{
				printAtom("Thesaurus_Level", ((Integer)parameter.thesaurus_levels.elementAt(i)).intValue());
			}

			printAtom("Remove_Chars_Word", parameter.remove_chars_word);
			printAtom("Order", parameter.order);
			// The integrate block is always written, whatever its Is_Used value, so
			// parameter.integrate must be present for these processes.
			printIntegrate(parameter.integrate);

			nSize = parameter.user_keyword_weight_list.size();
			for (i=0; i<nSize; i++)
			{
				printKeywordWeight((KeywordWeightType)parameter.user_keyword_weight_list.elementAt(i));
			}

			nSize = parameter.displays.size();
			for (i=0; i<nSize; i++)
			{
				printDisplay((DisplayType)parameter.displays.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("RETRIEVE_SIMILAR_DOCUMENTS") == true)
		{
			// Writes the query and method before the tables, then full documents, section names,
			// the similarity value, the set id and the keyword weights.
			printAtom("Query", parameter.query);
			printAtom("Method", parameter.method);

			nSize = parameter.table_namelist.size();
			for (i=0; i<nSize; i++)
			{
				printAtom("Table_Name", (String)parameter.table_namelist.elementAt(i));
			}

			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}

			nSize = parameter.section_namelist.size();

			for (i=0; i<nSize; i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}

			printAtom("Similarity_Value", parameter.similarity_value);
			printAtom("Set_ID", parameter.set_id);

			for (i=0; i<parameter.user_keyword_weight_list.size(); i++)
			{
				printKeywordWeight((KeywordWeightType)parameter.user_keyword_weight_list.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("RETRIEVE_IN_RESULT") == true)
		{
			printAtom("Set_ID", parameter.set_id);
			printAtom("Query", parameter.query);
			printAtom("Method", parameter.method);

			// Only the query fields and the integrate block are written for RETRIEVE_IN_RESULT; no
			// thesaurus levels are emitted.
			nSize = parameter.thesaurus_levels.size();

			printIntegrate(parameter.integrate);
		}
		else if (m_body.m_process.equals("GET_DOCUMENTS_FROM_RESULT") == true ||
				m_body.m_process.equals("GET_BULK_DOCUMENTS_FROM_RESULT") == true)
		{
			// Both names share this layout. Displays are written first, then the set id, flag,
			// start position and counter, then the section names.
			nSize = parameter.displays.size();
			for (i=0; i<nSize; i++)
			{
				printDisplay((DisplayType)parameter.displays.elementAt(i));
			}

			printAtom("Set_ID", parameter.set_id);
			printAtom("Flag", parameter.flag);
			printAtom("Start_Position", parameter.start_position);
			printAtom("Counter", parameter.counter);

			nSize = parameter.section_namelist.size();
			for (i=0; i<nSize; i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("GET_XML_NODES_FROM_RESULT") == true)
		{
			// For XML nodes, the element, attribute and system-section names follow the paging
			// fields. Section names come last.
			nSize = parameter.displays.size();
			for (i=0; i<nSize; i++)
			{
				printDisplay((DisplayType)parameter.displays.elementAt(i));
			}

			printAtom("Set_ID", parameter.set_id);
			printAtom("Start_Position", parameter.start_position);
			printAtom("Counter", parameter.counter);
			printAtom("Flag", parameter.flag);

			printAtom("Element_Name", parameter.element_name);
			printAtom("Attribute_Name", parameter.attribute_name);
			printAtom("System_Section_Name", parameter.system_section_name);

			for (i=0; i<parameter.section_namelist.size(); i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("GET_DOCUMENTS_WITH_IDS") == true)
		{
			// Displays are written first, then set id and flag, then the documents whose ids are
			// requested, then the section names.
			nSize = parameter.displays.size();
			for (i=0; i<nSize; i++)
			{
				printDisplay((DisplayType)parameter.displays.elementAt(i));
			}

			printAtom("Set_ID", parameter.set_id);
			printAtom("Flag", parameter.flag);

			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}

			for (i=0; i<parameter.section_namelist.size(); i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("GET_XML_NODES_WITH_IDS") == true)
		{
			// Like GET_XML_NODES_FROM_RESULT, but the selection is given as full XMLNode entries
			// rather than paging fields.
			nSize = parameter.displays.size();
			for (i=0; i<nSize; i++)
			{
				printDisplay((DisplayType)parameter.displays.elementAt(i));
			}

			printAtom("Set_ID", parameter.set_id);
			printAtom("Flag", parameter.flag);

			printAtom("Element_Name", parameter.element_name);
			printAtom("Attribute_Name", parameter.attribute_name);
			printAtom("System_Section_Name", parameter.system_section_name);
			
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));
			}

			for (i=0; i<parameter.section_namelist.size(); i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("GET_XML_TREE") == true)
		{
			// The tree request sends the three naming fields and the pivot node, so
			// parameter.pivot_node must be present.
			printAtom("Element_Name", parameter.element_name);
			printAtom("Attribute_Name", parameter.attribute_name);
			printAtom("System_Section_Name", parameter.system_section_name);
			printXMLPivotNode(parameter.pivot_node);
		}
		else if (m_body.m_process.equals("GET_DOCUMENTS_WITH_PRIMARY_KEY") == true)
		{
			// Writes direction, primary key and counter, then the table and section name lists.
			printAtom("Direction", parameter.direction);
			printAtom("Primary_Key", parameter.primary_key);
			printAtom("Counter", parameter.counter);

			for (i=0; i<parameter.table_namelist.size(); i++)
			{
				printAtom("Table_Name", (String)parameter.table_namelist.elementAt(i));
			}

			for (i=0; i<parameter.section_namelist.size(); i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("GET_DOCUMENT_ID_WITH_DOCUMENT") == true)
		{
			// Only the first document is written, and at least one document is needed or the
			// elementAt(0) call fails. Extra documents are ignored.
			printDocument((DocumentType)parameter.documents.elementAt(0));

			for (i=0; i<parameter.table_namelist.size(); i++)
			{
				printAtom("Table_Name", (String)parameter.table_namelist.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("SORT_BY_SECTION") == true)
		{
			// Writes the set id and section names, then the sort order and key type.
			printAtom("Set_ID", parameter.set_id);

			for (i=0; i<parameter.section_namelist.size(); i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}

			printAtom("Order", parameter.order);
			printAtom("Sorting_Key_Type", parameter.sorting_key_type);
		}
		else if (m_body.m_process.equals("BROWSE_ALL_DOCUMENTS") == true)
		{
			for (i=0; i<parameter.table_namelist.size(); i++)
			{
				printAtom("Table_Name", (String)parameter.table_namelist.elementAt(i));
			}

			printAtom("Order", parameter.order);
		}
		else if (m_body.m_process.equals("GET_MAX_SECTION_VALUE_LIST") == true)
		{
			// Writes the set id, target section and counter, then the section names, then any
			// documents in full.
			printAtom("Set_ID", parameter.set_id);
			printAtom("Target_Section", parameter.target_section);
			printAtom("Counter", parameter.counter);
			for (i=0; i<parameter.section_namelist.size(); i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}

			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("CALCULATE") == true)
		{
			// Writes the query, then the table names, then the section names.
			printAtom("Query", parameter.query);

			for (i=0; i<parameter.table_namelist.size(); i++)
			{
				printAtom("Table_Name", (String)parameter.table_namelist.elementAt(i));
			}
			for (i=0; i<parameter.section_namelist.size(); i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("APPEND_DOCUMENT") == true)
		{
			// All documents are written in full, sections included.
			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("APPEND_XML_NODE") == true)
		{
			// Writes the nodes to add, then the pivot node they are placed against, then the
			// direction.
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));
			}

			printXMLPivotNode(parameter.pivot_node);

			printAtom("Direction", parameter.direction);
		}
		else if (m_body.m_process.equals("UPDATE_DOCUMENT") == true)
		{
			// Documents are written in full, so every section the caller filled is sent.
			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("UPDATE_XML_NODE") == true)
		{
			// Each node to update is written in full, system section included.
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("DELETE_DOCUMENT") == true)
		{
			// Documents to delete are written in full, like the update case.
			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("DELETE_XML_NODE") == true)
		{
			// Each node to delete is written with all its fields.
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("MOVE_XML_NODE") == true)
		{
			// Writes the nodes to move, then the pivot node and the direction, in the same order
			// as APPEND_XML_NODE.
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));
			}

			printXMLPivotNode(parameter.pivot_node);

			printAtom("Direction", parameter.direction);
		}
		else if (m_body.m_process.equals("REPRODUCE_XML_NODE") == true)
		{
			// After the nodes, the naming fields and the method are written.
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));
			}

			printAtom("Element_Name", parameter.element_name);
			printAtom("Attribute_Name", parameter.attribute_name);
			printAtom("System_Section_Name", parameter.system_section_name);
			printAtom("Method", parameter.method);
		}
		else if (m_body.m_process.equals("GET_XML_NODES_INFO") == true)
		{
			// Writes the displays, set id and direction, then the pivot node, then counter, flag,
			// naming fields and section names.
			for (i=0; i<parameter.displays.size(); i++)
			{
				printDisplay((DisplayType)parameter.displays.get(i));
			}

			printAtom("Set_ID", parameter.set_id);
			printAtom("Direction", parameter.direction);

			printXMLPivotNode(parameter.pivot_node);

			printAtom("Counter", parameter.counter);
			printAtom("Flag", parameter.flag);

			printAtom("Element_Name", parameter.element_name);
			printAtom("Attribute_Name", parameter.attribute_name);
			printAtom("System_Section_Name", parameter.system_section_name);

			for (i=0; i<parameter.section_namelist.size(); i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}	
		}
		else if (m_body.m_process.equals("RETRIEVE_DOCUMENTS_WITH_FOREIGN_KEY") == true)
		{
			// Writes the documents, then section names, then table names, then the target section
			// and order.
			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}

			for (i=0; i<parameter.section_namelist.size(); i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}

			for (i=0; i<parameter.table_namelist.size(); i++)
			{
				printAtom("Table_Name", (String)parameter.table_namelist.elementAt(i));
			}

			printAtom("Target_Section", parameter.target_section);
			printAtom("Order", parameter.order);
		}
		else if (m_body.m_process.equals("GET_CATEGORY") == true)
		{
			// Lists come first, then the query, the document-frequency bounds, the target section,
			// the delimiter and the top document count. The delimiter and the query are written
			// through the same overload rules as every other field.
			nSize = parameter.table_namelist.size();
			for (i=0; i<nSize; i++)
			{
				printAtom("Table_Name", (String)parameter.table_namelist.elementAt(i));
			}

			nSize = parameter.section_namelist.size();
			for (i=0; i<nSize; i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.elementAt(i));
			}

			printAtom("Query", parameter.query);
			printAtom("MinDF", parameter.minDF);
			printAtom("MaxDF", parameter.maxDF);
			printAtom("Target_Section", parameter.target_section); 
			printAtom("delimiter", parameter.delimiter); 
			printAtom("Top_Document_No", parameter.top_document_no); 
		}
		else if (m_body.m_process.equals("PROCESS_DATABASE_SCHEMA") == true)
		{
			// The whole schema text is sent as one Base64 atom when its field is a string.
			printAtom("SCHEMA_TEXT", parameter.schema_text);
		}
		else if (m_body.m_process.equals("MULTIPLE_RETRIEVE") == true)
		{
			// Similar to RETRIEVE, but Group_Count values come after the table names. There is no
			// integrate block, keyword weight list or display list.
			nSize = parameter.table_namelist.size();
			for (i=0; i<nSize; i++)
			{
				printAtom("Table_Name", (String)parameter.table_namelist.elementAt(i));
			}

			nSize = parameter.group_counts.size();
			for (i=0; i<nSize; i++)
			{
				printAtom("Group_Count", ((Integer)parameter.group_counts.elementAt(i)).intValue());
			}

			printAtom("Space_Operator", parameter.space_operator);
			printAtom("Method", parameter.method);
			printAtom("Query", parameter.query);
			printAtom("Term_Expansion", parameter.term_expansion);

			nSize = parameter.thesaurus_levels.size();
			for (i=0; i<nSize; i++)
			{
				printAtom("Thesaurus_Level", ((Integer)parameter.thesaurus_levels.elementAt(i)).intValue());
			}

			printAtom("Remove_Chars_Word", parameter.remove_chars_word);
			printAtom("Order", parameter.order);

		}
		else if (m_body.m_process.equals("MULTIPLE_RETRIEVE_IN_RESULT") == true)
		{
			printAtom("Query", parameter.query);

			// Each entry of set_id_lists must be an Integer. Each one is written as its own
			// Set_ID_Lists element after the query.
			nSize = parameter.set_id_lists.size();
			for (i=0; i<nSize; i++)
			{
			
				printAtom("Set_ID_Lists", ((Integer)parameter.set_id_lists.elementAt(i)).intValue());
			}
		}
		else if (m_body.m_process.equals("SAVE_USER_LOG") == true)
		{
			// Only the user area text is written for SAVE_USER_LOG.
			printAtom("User_Area_Text", parameter.userarea_text);
		}
		else if (m_body.m_process.equals("SAVE_USER_LOG_RESPONSE") == true)
		{
			/* nothing to assemble */
		}
		else if (m_body.m_process.equals("GET_REALTIME_KEYWORD") == true)
		{
			printAtom("Counter", parameter.counter);
		}
		else if (m_body.m_process.equals("GET_TOP_KEYWORD") == true)
		{
			printAtom("Counter", parameter.counter);
		}
		else if (m_body.m_process.equals("DO_SEQUENCE") == true)
		{
			// Writes the sequence type and flag, then each sequence group with its sequences
			// nested inside.
			printAtom("Sequence_Type", parameter.sequence_type);
			printAtom("Flag", parameter.flag);

			nSize = parameter.sequence_groups.size();
			for (i=0; i<nSize; i++)
			{
				printSequenceGroup((SequenceGroupType)parameter.sequence_groups.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("CHECK_STATUS_RESPONSE") == true)
		{
			// Status response fields; each atom's encoding follows its field type.
			printAtom("Flag", parameter.flag);
			printAtom("Server_Type", parameter.server_type);
			printAtom("Server_Version", parameter.server_version);
			printAtom("DB_Description", parameter.db_description);
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("CHECK_DIRTY_SET_RESPONSE") == true)
		{
			printAtom("Flag", parameter.flag);
		}
		else if (m_body.m_process.equals("GET_DB_INFO_RESPONSE") == true)
		{
			// All schemas come first, each with its tables and sections, followed by the server
			// and database fields.
			nSize = parameter.schemas.size();
			for (i=0; i<nSize; i++)
			{
				printSchemaInfo((SchemaInfoType)parameter.schemas.elementAt(i));
			}
			
			printAtom("Server_Type", parameter.server_type);
			printAtom("User_Area_Text", parameter.userarea_text);
			printAtom("DB_Name", parameter.db_name);
			printAtom("DB_Description", parameter.db_description);
			printAtom("Server_Type", parameter.server_type);
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_TOPIC_INFO_RESPONSE") == true)
		{
			// Each knowledge document is written, then the service time.
			for (i=0; i<parameter.knowledge_documents.size(); i++)
			{
				printKnowledgeDocument((KnowledgeDocumentType)parameter.knowledge_documents.elementAt(i));
			}

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_META_INFO_QUERY_RESPONSE") == true)
		{
			printAtom("Query", parameter.query);
			printAtom("Extended_Query", parameter.extended_query);

			for (i=0; i<parameter.stopwords.size(); i++)
			{
				// Stopwords and terms reuse the section layout under the wrapper tags Stopword and
				// Term.
				printSection((SectionType)parameter.stopwords.elementAt(i), "Stopword");
			}

			for (i=0; i<parameter.terms.size(); i++)
			{
				printSection((SectionType)parameter.terms.elementAt(i), "Term");
			}

			for (i=0; i<parameter.table_namelist.size(); i++)
			{
				printAtom("Table_Name", (String)parameter.table_namelist.elementAt(i));
			}

			printAtom("Space_Operator", parameter.space_operator);
			printAtom("Method", parameter.method);

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_SET_INFO_RESPONSE") == true)
		{
			printAtom("Query", parameter.query);
			printAtom("Extended_Query", parameter.extended_query);

			// Same as GET_META_INFO_QUERY_RESPONSE, plus Estimated_Total_Df before the service
			// time.
			for (i=0; i<parameter.stopwords.size(); i++)
			{
				printSection((SectionType)parameter.stopwords.elementAt(i), "Stopword");
			}

			for (i=0; i<parameter.terms.size(); i++)
			{
				printSection((SectionType)parameter.terms.elementAt(i), "Term");
			}

			for (i=0; i<parameter.table_namelist.size(); i++)
			{
				printAtom("Table_Name", (String)parameter.table_namelist.elementAt(i));
			}

			printAtom("Space_Operator", parameter.space_operator);
			printAtom("Method", parameter.method);
			printAtom("Estimated_Total_Df", parameter.estimated_total_df);
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("RETRIEVE_RESPONSE") == true ||
				m_body.m_process.equals("RETRIEVE_BULK_GROUPBY_RESPONSE") == true)
		{
			// Both response names share this layout. The totals come first, then every document
			// group with its documents in full, then the service time.
			printAtom("Set_ID", parameter.set_id);
			printAtom("Total_Df", parameter.total_df);
			printAtom("Estimated_Total_Df", parameter.estimated_total_df);

			nSize = parameter.document_groups.size();
			for (i=0; i<nSize; i++)
			{
				printDocumentGroup((DocumentGroupType)parameter.document_groups.elementAt(i));
			}

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("RETRIEVE_SIMILAR_DOCUMENTS_RESPONSE") == true)
		{
			// Only the totals and service time are written for this response; no documents are
			// included.
			printAtom("Set_ID", parameter.set_id);
			printAtom("Total_Df", parameter.total_df);
			printAtom("Estimated_Total_Df", parameter.estimated_total_df);

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("RETRIEVE_IN_RESULT_RESPONSE") == true)
		{
			printAtom("Set_ID", parameter.set_id);
			printAtom("Total_Df", parameter.total_df);
			printAtom("Estimated_Total_Df", parameter.estimated_total_df);

			nSize = parameter.document_groups.size();
			for (i=0; i<nSize; i++)
			{
				printDocumentGroup((DocumentGroupType)parameter.document_groups.elementAt(i));
			}

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_DOCUMENTS_FROM_RESULT_RESPONSE") == true ||
				m_body.m_process.equals("GET_BULK_DOCUMENTS_FROM_RESULT_RESPONSE") == true)
		{
			// Both response names write the set id, every document in full, then the service time.
			printAtom("Set_ID", parameter.set_id);

			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_DOCUMENTS_WITH_IDS_RESPONSE") == true)
		{
			printAtom("Set_ID", parameter.set_id);

			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_XML_NODES_FROM_RESULT_RESPONSE") == true)
		{
			printAtom("Set_ID", parameter.set_id);
			
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));
			}

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_XML_NODES_WITH_IDS_RESPONSE") == true)
		{
			printAtom("Set_ID", parameter.set_id);
			
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));
			}

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_XML_TREE_RESPONSE") == true)
		{
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));
			}

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_DOCUMENTS_WITH_PRIMARY_KEY_RESPONSE") == true)
		{
			printAtom("Set_ID", parameter.set_id);

			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_DOCUMENT_ID_WITH_DOCUMENT_RESPONSE") == true)
		{
			printAtom("Set_ID", parameter.set_id);
			// As in the request branch, exactly one document is written, and documents must not be
			// empty.
			printDocument((DocumentType)parameter.documents.elementAt(0));
		}
		else if (m_body.m_process.equals("SORT_BY_SECTION_RESPONSE") == true)
		{
			printAtom("Set_ID", parameter.set_id);
			printAtom("Total_Df", parameter.total_df);
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("BROWSE_ALL_DOCUMENTS_RESPONSE") == true)
		{
			printAtom("Set_ID", parameter.set_id);
			printAtom("Total_Df", parameter.total_df);
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_MAX_SECTION_VALUE_RESPONSE") == true)
		{
			// Only the documents are written; this response has no service time field.
			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}

		}
		else if (m_body.m_process.equals("CACULATE_RESPONSE") == true)
		{
			// The service time is written first here, then one Return_Value per entry, each of
			// which must be a String.
			printAtom("Service_Time", parameter.service_time);
			
			for (i=0; i<parameter.return_values.size(); i++)
			{
				printAtom("Return_Value", (String)parameter.return_values.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("APPEND_DOCUMENT_RESPONSE") == true)
		{
			// In the append, update and delete responses, the service time precedes any returned
			// documents or nodes.
			printAtom("Service_Time", parameter.service_time);

			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("APPEND_XML_NODE_RESPONSE") == true)
		{
			printAtom("Service_Time", parameter.service_time);
			
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("UPDATE_DOCUMENT_RESPONSE") == true)
		{
			printAtom("Service_Time", parameter.service_time);

			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("UPDATE_XML_NODE_RESPONSE") == true)
		{
			printAtom("Service_Time", parameter.service_time);
			
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));
			}
		}
		else if (m_body.m_process.equals("DELETE_DOCUMENTS_RESPONSE") == true)
		{
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("DELETE_XML_NODE_RESPONSE") == true)
		{
			// This response also reports Total_Df before the service time.
			printAtom("Total_Df", parameter.total_df);
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("MOVE_XML_NODE_RESPONSE") == true)
		{
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("REPRODUCE_XML_NODE_RESPONSE") == true)
		{
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));	
			}

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_XML_NODES_INFO_RESPONSE") == true)
		{
			for (i=0; i<parameter.nodes.size(); i++)
			{
				printXMLNode((XMLNodeType)parameter.nodes.elementAt(i));
			}

			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_CATEGORY_RESPONSE") == true)
		{
			// Writes the set id and total, then the knowledge documents, then the service time.
			printAtom("Set_ID", parameter.set_id);
			printAtom("Total_Df", parameter.total_df);

			for (i=0; i<parameter.knowledge_documents.size(); i++)
			{
				printKnowledgeDocument((KnowledgeDocumentType)parameter.knowledge_documents.elementAt(i));
			}
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("RETRIEVE_DOCUMENTS_WITH_FOREIGN_KEY_RESPONSE") == true)
		{
			printAtom("Set_ID", parameter.set_id);
			printAtom("Total_Df", parameter.total_df);
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("PROCESS_DATABASE_SCHEMA_RESPONSE") == true)
		{
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("PROCESSMAP_RESPONSE") == true)
		{
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_MAPINFO_RESPONSE") == true)
		{
			// The DKSI text is written before the service time.
			printAtom("DKSI_text", parameter.DKSI_text);
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("MULTIPLE_RETRIEVE_RESPONSE") == true)
		{
			// Totals come first, then every document group, then the service time. There is no set
			// id in this response.
			printAtom("Total_Df", parameter.total_df);
			printAtom("Estimated_Total_Df", parameter.estimated_total_df);

			nSize = parameter.document_groups.size();
			for (i=0; i<nSize; i++)
			{
				printDocumentGroup((DocumentGroupType)parameter.document_groups.elementAt(i));
			}
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("MULTIPLE_RETRIEVE_IN_RESULT_RESPONSE") == true)
		{
			printAtom("Total_Df", parameter.total_df);
			printAtom("Estimated_Total_Df", parameter.estimated_total_df);

			nSize = parameter.document_groups.size();
			for (i=0; i<nSize; i++)
			{
				printDocumentGroup((DocumentGroupType)parameter.document_groups.elementAt(i));
			}
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("IMQL_RETRIEVE_RESPONSE") == true)
		{
			// Writes the set id, totals and service time, then the query type, result table name,
			// distinct flag and section names.
			printAtom("Set_ID", parameter.set_id);
			printAtom("Total_Df", parameter.total_df);
			printAtom("Service_Time", parameter.service_time);
			printAtom("Query_Type", parameter.query_type);
			printAtom("Result_Table_Name", parameter.result_table_name);
			printAtom("Distinct", parameter.distinct);
			for (i=0; i<parameter.section_namelist.size(); i++)
			{
				printAtom("Section_NameList", (String)parameter.section_namelist.get(i));
			}
		}
		else if (m_body.m_process.equals("IMQL_GET_DOCUMENTS_FROM_RESULT_RESPONSE") == true)
		{
			for (i=0; i<parameter.documents.size(); i++)
			{
				printDocument((DocumentType)parameter.documents.get(i));
			}
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_REALTIME_KEYWORD_RESPONSE") == true)
		{
			// Each returned keyword is a String entry written as its own Return_Value element.
			for (i=0; i<parameter.return_values.size(); i++)
			{
				printAtom("Return_Value", (String)parameter.return_values.get(i));
			}
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("GET_TOP_KEYWORD_RESPONSE") == true)
		{
			for (i=0; i<parameter.return_values.size(); i++)
			{
				printAtom("Return_Value", (String)parameter.return_values.get(i));
			}
			printAtom("Service_Time", parameter.service_time);
		}
		else if (m_body.m_process.equals("DO_SEQUENCE_RESPONSE") == true)
		{
			// Sequence groups are written before the service time.
			for (i=0; i<parameter.sequence_groups.size(); i++)
			{
				printSequenceGroup((SequenceGroupType)parameter.sequence_groups.elementAt(i));
			}
			
			printAtom("Service_Time", parameter.service_time);
		}
		else
		{
			// Unknown process name: nothing is written for Object, and the caller gets 1.
			System.out.println("Unknown Process Request");
			return 1;
		}

		return 0;
	}
	
	/**
	 * Fills basicsection from child elements matched by exact upper-case name. The overload of
	 * processAtom is chosen by the target field's type, so the field type decides whether the text
	 * is Base64-decoded or parsed as a number. A child whose name matches nothing, of any node
	 * type, prints a notice and is skipped. Always returns 0.
	 */
	int processBasicSection(Node node, BasicSectionType basicsection)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("SECTION_NAME"))
			{
				// Passing the current field value only selects the matching overload; its value is
				// not read. A repeated element overwrites, so the last one wins.
				basicsection.section_name = processAtom(child, basicsection.section_name);
			}
			else if (nodename.equals("ALIAS"))
			{
				basicsection.alias = processAtom(child, basicsection.alias);
			}
			else if (nodename.equals("DATA_TYPE"))
			{
				basicsection.data_type = processAtom(child, basicsection.data_type);
			}
			else if (nodename.equals("INDEX_TYPE"))
			{
				basicsection.index_type = processAtom(child, basicsection.index_type);
			}
			else if (nodename.equals("DEFAULT_VALUE"))
			{
				basicsection.default_value = processAtom(child, basicsection.default_value);
			}
			else if (nodename.equals("STEMMING"))
			{
				basicsection.stemming = processAtom(child, basicsection.stemming);
			}
			else if (nodename.equals("HANJA"))
			{
				basicsection.hanja = processAtom(child, basicsection.hanja);
			}
			else if (nodename.equals("STOPWORD"))
			{
				basicsection.stopword = processAtom(child, basicsection.stopword);
			}
			else if (nodename.equals("BIGRAM"))
			{
				basicsection.bigram = processAtom(child, basicsection.bigram);
			}
			else
			{
				System.out.println("processBasicSection Error");
			}
		}

		return 0;
	}

	/**
	 * Same matching as processBasicSection. ORIGINAL_SECTION_NAMELIST may repeat, and each
	 * occurrence appends one decoded name in document order.
	 */
	int processVirtualSection(Node node, VirtualSectionType virtual_section)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("VIRTUAL_SECTION_NAME"))
			{
				virtual_section.virtual_section_name = processAtom(child, virtual_section.virtual_section_name);
			}
			else if (nodename.equals("ALIAS"))
			{
				virtual_section.alias = processAtom(child, virtual_section.alias);
			}
			else if (nodename.equals("ORIGINAL_SECTION_NAMELIST"))
			{
				// new String() only selects the String overload; the decoded text returned is what
				// gets appended.
				String szParam = processAtom(child, new String());
				virtual_section.original_section_namelist.add(szParam);
			}
			else if (nodename.equals("INDEX_TYPE"))
			{
				virtual_section.index_type = processAtom(child, virtual_section.index_type);
			}
			else if (nodename.equals("STEMMING"))
			{
				virtual_section.stemming = processAtom(child, virtual_section.stemming);
			}
			else if (nodename.equals("HANJA"))
			{
				virtual_section.hanja = processAtom(child, virtual_section.hanja);
			}
			else if (nodename.equals("STOPWORD"))
			{
				virtual_section.stopword = processAtom(child, virtual_section.stopword);
			}
			else if (nodename.equals("BIGRAM"))
			{
				virtual_section.bigram = processAtom(child, virtual_section.bigram);
			}
			else
			{
				System.out.println("processVirtualSection Error");
			}
		}

		return 0;
	}

	/**
	 * SECTION_NAMELIST may repeat, and each occurrence appends one decoded name. Unmatched
	 * children print a notice, and the method always returns 0.
	 */
	int processUnionSection(Node node, UnionSectionType union_section)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("UNION_SECTION_NAME"))
			{
				union_section.union_section_name = processAtom(child, union_section.union_section_name);
			}
			else if (nodename.equals("ALIAS"))
			{
				union_section.alias = processAtom(child, union_section.alias);
			}
			else if (nodename.equals("SECTION_NAMELIST"))
			{
				String szParam = processAtom(child, new String());
				union_section.section_namelist.add(szParam);
			}
			else
			{
				System.out.println("prcessUnionSectionError");
			}
		}

		return 0;
	}

	/**
	 * Only PRIMARY_SECTION_NAME is recognised; everything else prints a notice and is skipped.
	 */
	int processPrimarySection(Node node, PrimarySectionType primary_section)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("PRIMARY_SECTION_NAME"))
			{
				primary_section.primary_section_name = processAtom(child, primary_section.primary_section_name);
			}
			else
			{
				System.out.println("processPrimarySectionError");
			}
		}

		return 0;
	}

	/**
	 * Scalar fields overwrite. Each nested SECTION becomes a new SectionType appended to
	 * document.sections, so sections keep their XML order. Always returns 0.
	 */
	int processDocument(Node node, DocumentType document)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("DOCUMENT_ID"))
			{
				document.document_id = processAtom(child, document.document_id);
			}
			else if (nodename.equals("TABLE_ID"))
			{
				document.table_id = processAtom(child, document.table_id);
			}
			else if (nodename.equals("SERVER_ID"))
			{
				document.server_id = processAtom(child, document.server_id);
			}
			else if (nodename.equals("WEIGHT"))
			{
				document.weight = processAtom(child, document.weight);
			}
			else if (nodename.equals("PRIMARY_KEY"))
			{
				document.primary_key = processAtom(child, document.primary_key);
			}
			else if (nodename.equals("SECTION"))
			{
				SectionType section = new SectionType();
				processSection(child, section);
				document.sections.add(section);
			}
			else
			{
				System.out.println("processDocumentError");
			}
		}

		return 0;
	}

	/**
	 * SECTION children append new sections. SYSTEM_SECTION fills the system_section object already
	 * held by xml_node, in place; a second SYSTEM_SECTION overwrites only the fields it repeats.
	 */
	int processXMLNode(Node node, XMLNodeType xml_node)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("SEARCH_FLAG"))
			{
				xml_node.search_flag = processAtom(child, xml_node.search_flag);
			}
			else if (nodename.equals("TABLE_ID"))
			{
				xml_node.table_id = processAtom(child, xml_node.table_id);
			}
			else if (nodename.equals("PRIMARY_KEY"))
			{
				xml_node.primary_key = processAtom(child, xml_node.primary_key);
			}
			else if (nodename.equals("SECTION"))
			{
				SectionType section = new SectionType();
				processSection(child, section);
				xml_node.sections.add(section);
			}
			else if (nodename.equals("SYSTEM_SECTION"))
			{
				processXMLSystemSection(child, xml_node.system_section);
			}
			else
			{
				System.out.println("processXMLNodeError");
			}
		}

		return 0;
	}

	/**
	 * OFFSET_LIST and LENGTH_LIST may repeat. Each occurrence appends one int parsed as decimal
	 * text and is not Base64-decoded like the string fields, so offsets and lengths pair up by
	 * position.
	 */
	int processSection(Node node, SectionType section)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("SECTION_NAME"))
			{
				section.section_name = processAtom(child, section.section_name);
			}
			else if (nodename.equals("SECTION_VALUE"))
			{
				section.section_value = processAtom(child, section.section_value);
			}
			else if (nodename.equals("OFFSET_LIST"))
			{
				// The literal 0 only selects the int overload; the parsed value is boxed into an
				// Integer for the list.
				int nValue = processAtom(child, 0);
				section.offset_list.add(new Integer(nValue));
			}
			else if (nodename.equals("LENGTH_LIST"))
			{
				int nValue = processAtom(child, 0);
				section.length_list.add(new Integer(nValue));
			}
			else if (nodename.equals("INDEX_TYPE"))
			{
				section.index_type = processAtom(child, section.index_type);
			}
			else if (nodename.equals("HANJA"))
			{
				section.hanja = processAtom(child, section.hanja);
			}
			else
			{
				System.out.println("processSection");
			}
		}

		return 0;
	}

	/**
	 * Fills the ten system-section fields by name. Unmatched children print a notice, and the
	 * method always returns 0.
	 */
	int processXMLSystemSection(Node node, XMLSystemSectionType xml_system_section)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("NODE_ID"))
			{
				xml_system_section.node_id = processAtom(child, xml_system_section.node_id);
			}
			else if (nodename.equals("TITLE"))
			{
				xml_system_section.title= processAtom(child, xml_system_section.title);
			}
			else if (nodename.equals("LEVEL"))
			{
				xml_system_section.level = processAtom(child, xml_system_section.level);
			}
			else if (nodename.equals("TYPE"))
			{
				xml_system_section.type = processAtom(child, xml_system_section.type);
			}
			else if (nodename.equals("PARENT_NODE_ID"))
			{
				xml_system_section.parent_node_id = processAtom(child, xml_system_section.parent_node_id);
			}
			else if (nodename.equals("LEFT_NODE_ID"))
			{
				xml_system_section.left_node_id = processAtom(child, xml_system_section.left_node_id);
			}
			else if (nodename.equals("RIGHT_NODE_ID"))
			{
				xml_system_section.right_node_id = processAtom(child, xml_system_section.right_node_id);
			}
			else if (nodename.equals("FIRST_CHILD_NODE_ID"))
			{
				xml_system_section.firstchild_node_id = processAtom(child, xml_system_section.firstchild_node_id);
			}
			else if (nodename.equals("ORDER"))
			{
				xml_system_section.order = processAtom(child, xml_system_section.order);
			}
			else if (nodename.equals("DATE"))
			{
				xml_system_section.date = processAtom(child, xml_system_section.date);
			}
			else
			{
				System.out.println("processXMLSystemSection");
			}
		}

		return 0;
	}

	/**
	 * Only element children are matched. An unknown element name fails with 1, while a non-element
	 * child such as whitespace only prints a notice; processSchemaInfo treats these two cases the
	 * other way round.
	 */
	int processTableInfo(Node node, TableInfoType tableInfo)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);

			int nNodeType = dom_parser.GetNodeType(child);
			if (nNodeType == Node.ELEMENT_NODE)
			{
				nodename = dom_parser.GetNodeName(child);
	
				if (nodename.equals("TABLE_NAME"))
				{
					tableInfo.table_name = processAtom(child, tableInfo.table_name);
				}
				else if (nodename.equals("ALIAS"))
				{
					tableInfo.alias = processAtom(child, tableInfo.alias);
				}
				else if (nodename.equals("TABLE_ID"))
				{
					tableInfo.table_id = processAtom(child, tableInfo.table_id);
				}
				else if (nodename.equals("DOCUMENT_NO"))
				{
					tableInfo.document_no = processAtom(child, tableInfo.document_no);
				}
				else
				{
					System.out.println("processTableInfoError");
					return 1;
				}
			}
			else
			{
				System.out.println("processTableInfoError");
			}
		}

		return 0;
	}

	/**
	 * A non-element child, such as whitespace between tags, fails with 1, while an unknown element
	 * name only prints a notice. When a nested item fails, the walk stops before that item is
	 * added, but items already added stay in schemaInfo.
	 */
	int processSchemaInfo(Node node, SchemaInfoType schemaInfo)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);

			int nNodeType = dom_parser.GetNodeType(child);
			if (nNodeType == Node.ELEMENT_NODE)
			{
				nodename = dom_parser.GetNodeName(child);

				if (nodename.equals("VOLUME_DIR"))
				{
					schemaInfo.volume_dir = processAtom(child, schemaInfo.volume_dir);
				}
				else if (nodename.equals("SCHEMA_NAME"))
				{
					schemaInfo.schema_name = processAtom(child, schemaInfo.schema_name);
				}
				else if (nodename.equals("ALIAS"))
				{
					schemaInfo.alias = processAtom(child, schemaInfo.alias);
				}
				else if (nodename.equals("SCHEMA_TYPE"))
				{
					schemaInfo.schema_type= processAtom(child, schemaInfo.schema_type);
				}
				else if (nodename.equals("AUX_FLAG"))
				{
					schemaInfo.aux_flag = processAtom(child, schemaInfo.aux_flag);
				}
				else if (nodename.equals("TOTAL_DOCUMENT_NO"))
				{
					schemaInfo.total_document_no = processAtom(child, schemaInfo.total_document_no);
				}
				else if (nodename.equals("TABLE_INFO"))
				{
					TableInfoType tableinfo = new TableInfoType();
					// A table with an unknown child element stops the whole schema here with 1.
					if (processTableInfo(child, tableinfo) != 0)
					{
						return 1;
					}
					schemaInfo.tables.add(tableinfo);
				}
				else if (nodename.equals("BASIC_SECTION"))
				{
					BasicSectionType basicsection = new BasicSectionType();
					if (processBasicSection(child, basicsection) != 0)
					{
						return 1;
					}
					schemaInfo.basic_sections.add(basicsection);
				}
				else if (nodename.equals("VIRTUAL_SECTION"))
				{
					VirtualSectionType virtual_section = new VirtualSectionType();
					if (processVirtualSection(child, virtual_section) != 0)
					{
						return 1;
					}
					schemaInfo.virtual_sections.add(virtual_section);
				}
				else if (nodename.equals("UNION_SECTION"))
				{
					UnionSectionType union_section = new UnionSectionType();
					if (processUnionSection(child, union_section) != 0)
					{
						return 1;
					}
					schemaInfo.union_sections.add(union_section);
				}
				else if (nodename.equals("PRIMARY_SECTION"))
				{
					PrimarySectionType primary_section = new PrimarySectionType();
					if (processPrimarySection(child, primary_section) != 0)
					{
						return 1;
					}
					schemaInfo.primary_sections.add(primary_section);
				}
				else
				{
					System.out.println("processSchemaInfoError");
				}
			}
			else
			{
				System.out.println("processSchemaInfoError");
				return 1;
			}
		}

		return 0;
	}

	/**
	 * Reads the knowledge data and weight; anything else prints a notice and is skipped.
	 */
	int processKnowledgeDocument(Node node, KnowledgeDocumentType knowledgeDocument)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("KNOWLEDGE_DATA"))
			{
				knowledgeDocument.knowledge_data = processAtom(child, knowledgeDocument.knowledge_data);
			}
			else if (nodename.equals("WEIGHT"))
			{
				knowledgeDocument.weight = processAtom(child, knowledgeDocument.weight);
			}
			else
			{
				System.out.println("processKnowledgeDocumentError");
			}
		}

		return 0;
	}

	/**
	 * As in processSchemaInfo, any non-element child returns 1. DISPLAY content must therefore
	 * have no text, not even whitespace, between its elements. QUERY_SECTION_LIST may repeat, and
	 * each occurrence appends one decoded name.
	 */
	int processDisplay(Node node, DisplayType display)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);

			int nNodeType = dom_parser.GetNodeType(child);
			if (nNodeType == Node.ELEMENT_NODE)
			{
				nodename = dom_parser.GetNodeName(child);

				if (nodename.equals("SECTION_NAME"))
				{
					display.section_name = processAtom(child, display.section_name);
				}
				else if (nodename.equals("HIGHLIGHT_METHOD"))
				{
					display.highlight_method = processAtom(child, display.highlight_method);
				}
				else if (nodename.equals("START_TAG"))
				{
					display.start_tag= processAtom(child, display.start_tag);
				}
				else if (nodename.equals("END_TAG"))
				{
					display.end_tag = processAtom(child, display.end_tag);
				}
				else if (nodename.equals("SUMMARY_METHOD"))
				{
					display.summary_method = processAtom(child, display.summary_method);
				}
				else if (nodename.equals("SUMMARY_LENGTH"))
				{
					display.summary_length = processAtom(child, display.summary_length);
				}
				else if (nodename.equals("QUERY_SECTION_LIST"))
				{
					String str = processAtom(child, new String());
					display.query_section_list.add(str);
				}
				else if (nodename.equals("STATEMENT_NO"))
				{
					display.statement_no = processAtom(child, display.statement_no);
				}
				else if (nodename.equals("STATEMENT_LENGTH"))
				{
					display.statement_length = processAtom(child, display.statement_length);
				}
				else
				{
					System.out.println("processDisplayError");
				}
			}
			else
			{
				System.out.println("processDisplayError");
				return 1;
			}
		}

		return 0;
	}

	/**
	 * Matches the SIMILAR_ tag names that printKeywordWeight writes; other children print a notice
	 * and are skipped.
	 */
	int processKeywordWeight(Node node, KeywordWeightType keywordWeight)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("SIMILAR_SECTION_NAME"))
			{
				keywordWeight.section_name = processAtom(child, keywordWeight.section_name);
			}
			else if (nodename.equals("SIMILAR_KEYWORD"))
			{
				keywordWeight.keyword = processAtom(child, keywordWeight.keyword);
			}
			else if (nodename.equals("SIMILAR_WEIGHT"))
			{
				keywordWeight.weight = processAtom(child, keywordWeight.weight);
			}
			else
			{
				System.out.println("processSimilarError");
			}
		}

		return 0;
	}

	/**
	 * Fills the integrate object already held by the parameter. SECTION_NAMELIST and
	 * DISPLAYSECTION_NAMELIST append one decoded name per occurrence, while the other fields
	 * overwrite.
	 */
	int processIntegrate(Node node, IntegrateRetrieveType integrate)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("IS_USED"))
			{
				integrate.is_used = processAtom(child, integrate.is_used);
			}
			else if (nodename.equals("SORTING_KEY_TYPE"))
			{
				integrate.sorting_key_type = processAtom(child, integrate.sorting_key_type);
			}
			else if (nodename.equals("ORDER"))
			{
				integrate.order = processAtom(child, integrate.order);
			}
			else if (nodename.equals("GROUP_TYPE"))
			{
				integrate.group_type = processAtom(child, integrate.group_type);
			}
			else if (nodename.equals("COUNTER"))
			{
				integrate.counter = processAtom(child, integrate.counter);
			}
			else if (nodename.equals("SECTION_NAMELIST"))
			{
				String nParam = processAtom(child, new String());
				integrate.section_namelist.add(nParam);
			}
			else if (nodename.equals("DISPLAYSECTION_NAMELIST"))
			{
			    String nameptr = processAtom(child, new String());
			    integrate.display_section_namelist.add(nameptr);
			}
			else
			{
				System.out.println("processIntegrateError");
			}
		}

		return 0;
	}

	/**
	 * Scalar group fields overwrite. Each DOCUMENT is parsed into a new DocumentType and appended
	 * only if processDocument returns 0; otherwise the group stops with 1.
	 */
	int processDocumentGroup(Node node, DocumentGroupType documentGroup)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("SET_ID"))
			{
				documentGroup.set_id = processAtom(child, documentGroup.set_id);
			}
			else if (nodename.equals("DF_PER_GROUP"))
			{
				documentGroup.df_per_group = processAtom(child, documentGroup.df_per_group);
			}
			else if (nodename.equals("ESTIMATED_DF_PER_GROUP"))
			{
				documentGroup.estimated_df_per_group = processAtom(child, documentGroup.estimated_df_per_group);
			}
			else if (nodename.equals("GROUP_BY_KEY"))
			{
				documentGroup.group_by_key = processAtom(child, documentGroup.group_by_key);
			}
			else if (nodename.equals("DOCUMENT"))
			{
				DocumentType document = new DocumentType();
				if (processDocument(child, document) != 0)
				{
					return 1;
				}
				documentGroup.documents.add(document);
			}
			else
			{
				System.out.println("processDocumentGroupError");
			}
		}

		return 0;
	}

	/**
	 * Each SEQUENCE is parsed into a new SequenceType and appended only if processSequence returns
	 * 0.
	 */
	int processSequenceGroup(Node node, SequenceGroupType sequenceGroup)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("TABLE_NAME"))
			{
				sequenceGroup.table_name = processAtom(child, sequenceGroup.table_name);
			}
			else if (nodename.equals("SEQUENCE"))
			{
				SequenceType sequence = new SequenceType();
				if (processSequence(child, sequence) != 0)
				{
					return 1;
				}
				sequenceGroup.sequences.add(sequence);
			}
			else
			{
				System.out.println("processSequenceGroupError");
			}
		}

		return 0;
	}

	/**
	 * Reads the sequence name and value by element name. Unmatched children print a notice, and
	 * the method always returns 0.
	 */
	int processSequence(Node node, SequenceType sequence)
	{
		int i;
		int nLength;
		String nodename;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			nodename = dom_parser.GetNodeName(child);

			if (nodename.equals("SEQUENCE_NAME"))
			{
				sequence.sequence_name = processAtom(child, sequence.sequence_name);
			}
			else if (nodename.equals("SEQUENCE_VALUE"))
			{
				sequence.sequence_value = processAtom(child, sequence.sequence_value);
			}
			else
			{
				System.out.println("processSequenceError");
			}
		}

		return 0;

	}

	/**
	 * Reads the first child's value, Base64-decodes it and converts the UTF-8 bytes back to a
	 * String, the reverse of printAtom(String, String). szParam only selects this overload. Only
	 * the first child is read, so a value split across several child nodes is cut short.
	 */
	String processAtom(Node node, String szParam)
	{
		Node subchild = node.getFirstChild();
		String szNodeValue = dom_parser.GetNodeValue(subchild);
		String szRealValue = CalnoriaEncoding.UTF8_UNICODE(Base64.decode(szNodeValue));
		return szRealValue;
	}
	
	/**
	 * Parses the first child as decimal with Integer.parseInt. Text such as 12a, surrounding
	 * spaces, or a value outside the int range throws NumberFormatException. No method here
	 * catches that exception, so it propagates out of ParseMessage.
	 */
	int processAtom(Node node, int nParam)
	{
		Node subchild = node.getFirstChild();
		String szNodeValue = dom_parser.GetNodeValue(subchild);
        int nValue = Integer.parseInt(szNodeValue);
		return nValue;
	}

    /**
     * Same as the int reader, with Long.parseLong, so values up to the long range are accepted;
     * malformed text throws NumberFormatException.
     */
    long processAtom(Node node, long lParam)
    {
        Node subchild = node.getFirstChild();
        String szNodeValue = dom_parser.GetNodeValue(subchild);
        long lValue = Long.parseLong(szNodeValue);
        return lValue;
    }



	/**
	 * Float.parseFloat trims surrounding whitespace and accepts exponent form, NaN and Infinity;
	 * other malformed text throws NumberFormatException.
	 */
	float processAtom(Node node, float fParam)
	{
		Node subchild = node.getFirstChild();
		String szNodeValue = dom_parser.GetNodeValue(subchild);
		float fValue = Float.parseFloat(szNodeValue);
		return fValue;
	}

	/**
	 * Only the exact text TRUE gives true. Any other text, such as true, True or 1, gives false,
	 * so a malformed flag silently reads as false.
	 */
	boolean processAtom(Node node, boolean bParam)
	{
		Node subchild = node.getFirstChild();
		String szNodeValue = dom_parser.GetNodeValue(subchild);
		boolean bValue;
		if (szNodeValue.equals("TRUE") == true)
		{
			bValue = true;
		}
		else
		{
			bValue = false;
		}

		return bValue;
	}

	/**
	 * Walks the OBJECT element's children and merges each recognised element into the shared
	 * parameter. List elements such as TABLE_NAME, DOCUMENT or RETURN_VALUE append a new entry,
	 * scalar elements overwrite, and XML_PIVOT_NODE and INTEGRATE fill objects the parameter
	 * already holds. Unknown names print a notice and are skipped; a non-element child returns 1.
	 */
	int processParameter(Node node)
	{

		int i;
		String nodename;
		int nLength;

		NodeList childnodes = node.getChildNodes();
		nLength = childnodes.getLength();

		Node child;

		for (i=0; i<nLength; i++)
		{
			child = childnodes.item(i);
			int nNodeType = dom_parser.GetNodeType(child);
			if (nNodeType == Node.ELEMENT_NODE)
			{
				nodename = dom_parser.GetNodeName(child);

				if (nodename.equals("SCHEMA_INFO") == true)
				{
					SchemaInfoType schemaInfo = new SchemaInfoType();
					processSchemaInfo(child, schemaInfo);
					parameter.schemas.add(schemaInfo);
				}
				else if (nodename.equals("DOCUMENT") == true)
				{
					DocumentType document = new DocumentType();
					processDocument(child, document);
					parameter.documents.add(document);
				}
				else if (nodename.equals("SECTION") == true)
				{
					SectionType section = new SectionType();
					processSection(child, section);
					parameter.sections.add(section);
				}
				else if (nodename.equals("DISPLAY") == true)
				{
					DisplayType display = new DisplayType();
					processDisplay(child, display);
					parameter.displays.add(display);
				}
				else if (nodename.equals("SECTION_NAMELIST") == true)
				{
					String str = processAtom(child, new String());
					parameter.section_namelist.add(str);
				}
				else if (nodename.equals("XMLNODE") == true)
				{
					XMLNodeType xml_node = new XMLNodeType();
					processXMLNode(child, xml_node);
					parameter.nodes.add(xml_node);
				}
				else if (nodename.equals("KNOWLEDGE_DOCUMENT") == true)
				{
					KnowledgeDocumentType knowledge_document = new KnowledgeDocumentType();
					processKnowledgeDocument(child, knowledge_document);
					parameter.knowledge_documents.add(knowledge_document);
				}
				else if (nodename.equals("KEYWORD_WEIGHT") == true)
				{
					KeywordWeightType keywordWeight = new KeywordWeightType();
					processKeywordWeight(child, keywordWeight);
					parameter.user_keyword_weight_list.add(keywordWeight);
				}
				else if (nodename.equals("START_POSITION") == true)
				{
					// Scalar fields such as start position and counter take the overload of their
					// declared type, so their encoding on the wire must match that type.
					parameter.start_position = processAtom(child, parameter.start_position);
				}
				else if (nodename.equals("COUNTER") == true)
				{
					parameter.counter = processAtom(child, parameter.counter);
				}
				else if (nodename.equals("DIRECTION") == true)
				{
					parameter.direction = processAtom(child, parameter.direction);
				}
				else if (nodename.equals("PRIMARY_KEY") == true)
				{
					parameter.primary_key = processAtom(child, parameter.primary_key);
				}
				else if (nodename.equals("ORDER") == true)
				{
					parameter.order = processAtom(child, parameter.order);
				}
				else if (nodename.equals("SORTING_KEY_TYPE") == true)
				{
					parameter.sorting_key_type = processAtom(child, parameter.sorting_key_type);
				}
				else if (nodename.equals("FLAG") == true)
				{
					parameter.flag = processAtom(child, parameter.flag);
				}
				else if (nodename.equals("XML_PIVOT_NODE") == true)
				{
					// The pivot node is filled in place, so a second XML_PIVOT_NODE overwrites
					// only the fields it repeats.
					processXMLNode(child, parameter.pivot_node);
				}
				else if (nodename.equals("MINDF") == true)
				{
					parameter.minDF = processAtom(child, parameter.minDF);
				}
				else if (nodename.equals("MAXDF") == true)
				{
					parameter.maxDF = processAtom(child, parameter.maxDF);
				}
				else if (nodename.equals("DELIMITER") == true)
				{
					parameter.delimiter = processAtom(child, parameter.delimiter);
				}
				else if (nodename.equals("TARGET_SECTION") == true)
				{
					parameter.target_section = processAtom(child, parameter.target_section);
				}
				else if (nodename.equals("SCHEMA_TEXT") == true)
				{
					parameter.schema_text = processAtom(child, parameter.schema_text);
				}
				else if (nodename.equals("USER_AREA_TEXT") == true)
				{
					parameter.userarea_text = processAtom(child, parameter.userarea_text);
				}
				else if (nodename.equals("RETURN_VALUE") == true)
				{
					String str = processAtom(child, new String());
					parameter.return_values.add(str);
				}
				else if (nodename.equals("TOP_DOCUMENT_NO") == true)
				{
					parameter.top_document_no = processAtom(child, parameter.top_document_no);
				}
				else if (nodename.equals("TABLE_NAME"))
				{
					String str = processAtom(child, new String());
					parameter.table_namelist.add(str);
				}
				else if (nodename.equals("SPACE_OPERATOR"))
				{
					parameter.space_operator = processAtom(child, parameter.space_operator);
				}
				else if (nodename.equals("QUERY"))
				{
					parameter.query = processAtom(child, parameter.query);
				}
				else if (nodename.equals("TERM_EXPANSION"))
				{
					parameter.term_expansion = processAtom(child, parameter.term_expansion);
				}
				else if (nodename.equals("THESAURUS_LEVEL"))
				{
					// Thesaurus levels are stored as boxed Integers, which is the form the print
					// side unboxes with intValue.
					int nParam = processAtom(child, 0);
					parameter.thesaurus_levels.add(new Integer(nParam));
				}
				else if (nodename.equals("REMOVE_CHARS_WORD"))
				{
					parameter.remove_chars_word = processAtom(child, parameter.remove_chars_word);
				}
				else if (nodename.equals("EXTENDED_QUERY"))
				{
					parameter.extended_query = processAtom(child, parameter.extended_query);
				}
				else if (nodename.equals("STOPWORD"))
				{
					// STOPWORD and TERM use the section layout and go to their own lists, matching
					// the Stopword and Term wrappers on the print side.
					SectionType stopword = new SectionType();
					processSection(child, stopword);
					parameter.stopwords.add(stopword);
				}
				else if (nodename.equals("TERM"))
				{
					SectionType term = new SectionType();
					processSection(child, term);
					parameter.terms.add(term);
				}
				else if (nodename.equals("ESTIMATED_TOTAL_DF"))
				{
					parameter.estimated_total_df = processAtom(child, parameter.estimated_total_df);
				}
				else if (nodename.equals("INTEGRATE"))
				{
					// Fills parameter.integrate in place, so its lists also grow across repeated
					// INTEGRATE elements or later parses.
					processIntegrate(child, parameter.integrate);
				}
				else if (nodename.equals("SET_ID"))
				{
					parameter.set_id = processAtom(child, parameter.set_id);
				}
				else if (nodename.equals("SET_ID_LISTS"))
				{
					int nParam = processAtom(child, 0);
					parameter.set_id_lists.add(new Integer(nParam));
				}
				else if (nodename.equals("TOTAL_DF"))
				{
					parameter.total_df = processAtom(child, parameter.total_df);
				}
				else if (nodename.equals("ESTIMATED_TOTAL_DF"))
				{
					parameter.estimated_total_df = processAtom(child, parameter.estimated_total_df);
				}
				else if (nodename.equals("DOCUMENT_GROUP"))
				{
					DocumentGroupType documentGroup = new DocumentGroupType();
					// Each DOCUMENT_GROUP becomes a new DocumentGroupType holding its own
					// documents.
					processDocumentGroup(child, documentGroup);
					parameter.document_groups.add(documentGroup);
				}
				else if (nodename.equals("METHOD"))
				{
					parameter.method = processAtom(child, parameter.method);
				}
				else if (nodename.equals("SIMILARITY_VALUE"))
				{
					parameter.similarity_value = processAtom(child, parameter.similarity_value);
				}
				else if (nodename.equals("SERVICE_TIME"))
				{
					parameter.service_time = processAtom(child, parameter.service_time);
				}
				else if (nodename.equals("SERVER_TYPE"))
				{
					parameter.server_type = processAtom(child, parameter.server_type);
				}
				else if (nodename.equals("SERVER_VERSION"))
				{
					parameter.server_version = processAtom(child, parameter.server_version);
				}
				else if (nodename.equals("DB_DESCRIPTION"))
				{
					parameter.db_description = processAtom(child, parameter.db_description);
				}
				else if (nodename.equals("DB_NAME"))
				{
					parameter.db_name= processAtom(child, parameter.db_name);
				}
				else if (nodename.equals("ELEMENT_NAME"))
				{
					parameter.element_name = processAtom(child, parameter.element_name);
				}
				else if (nodename.equals("ATTRIBUTE_NAME"))
				{
					parameter.attribute_name = processAtom(child, parameter.attribute_name);
				}
				else if (nodename.equals("SYSTEM_SECTION_NAME"))
				{
					parameter.system_section_name = processAtom(child, parameter.system_section_name);
				}
				else if (nodename.equals("ERRCODE"))
				{
					parameter.errcode = processAtom(child, parameter.errcode);
				}
				else if (nodename.equals("ERRMSG"))
				{
					parameter.errmsg = processAtom(child, parameter.errmsg);
				}
				else if (nodename.equals("DKSI_TEXT"))
				{
					parameter.DKSI_text= processAtom(child, parameter.DKSI_text);
				}
				else if (nodename.equals("SELECTION_LIST"))
				{
					String str = processAtom(child, new String());
					parameter.selection_list.add(str);
				}
				else if (nodename.equals("JOIN_CONDITION_LIST"))
				{
					String str = processAtom(child, new String());
					parameter.join_condition_list.add(str);
				}
				else if (nodename.equals("SECTION_NAMELIST2"))
				{
					String str = processAtom(child, new String());
					parameter.section_namelist2.add(str);
				}
				else if (nodename.equals("SECTION_NAMELIST3"))
				{
					String str = processAtom(child, new String());
					parameter.section_namelist3.add(str);
				}
				else if (nodename.equals("GROUPBY_SECTION_NAMELIST"))
				{
					String str = processAtom(child, new String());
					parameter.groupby_section_namelist.add(str);
				}
				else if (nodename.equals("GROUP_COUNT"))
				{
					// Group counts append as boxed Integers read from plain decimal text.
					int nParam = processAtom(child, 0);
					parameter.group_counts.add(new Integer(nParam));
				}
				else if (nodename.equals("QUERY_TYPE"))
				{
					// QUERY_TYPE and SEQUENCE_TYPE are read as plain decimal ints, not Base64
					// text.
					int nParam = processAtom(child, 0);
					parameter.query_type = nParam;
				}
				else if (nodename.equals("RESULT_TABLE_NAME"))
				{
					String str = processAtom(child, new String());
					parameter.result_table_name = str;
				}
				else if (nodename.equals("ORDERBY_SECTION_NAMELIST"))
				{
					String str = processAtom(child, new String());
					parameter.orderby_section_namelist.add(str);
				}
				else if (nodename.equals("ORDERING_TYPELIST"))
				{
					// Appends one boxed Boolean per ORDERING_TYPELIST element. Only the text TRUE
					// counts as true, and any other text reads as false.
					boolean type = processAtom(child, false);
					parameter.ordering_typelist.add(new Boolean(type));
				}
				else if (nodename.equals("DISTINCT"))
				{
					// DISTINCT overwrites a single flag under the same TRUE-only rule.
					boolean type = processAtom(child, false);
					parameter.distinct = type;
				}
				else if (nodename.equals("SEQUENCE_TYPE"))
				{
					int type = processAtom(child, 0);
					parameter.sequence_type = type;
				}
				else if (nodename.equals("SEQUENCE_GROUP"))
				{
					// Each SEQUENCE_GROUP becomes a new SequenceGroupType with its sequences
					// parsed inside.
					SequenceGroupType sequenceGroup = new SequenceGroupType();
					processSequenceGroup(child, sequenceGroup);
					parameter.sequence_groups.add(sequenceGroup);
				}
				else
				{
					System.out.println("processParameterError");
				}
			}
			else
			{
				System.out.println("processParameterError");
				return 1;
			}
	 	}

		return 0;
	}

	/**
	 * Returns the shared parameter only after ParseMessage has succeeded. The same object is
	 * handed out each time, so a later parse on this instance changes what an earlier caller
	 * already holds.
	 */
	ParameterType GetParameter()
	{
		if (is_parameterparsed == true)
		{
			return parameter;
		}
		else
		{
			// Parameter is not ready.
			return null;
		}
	}
}
