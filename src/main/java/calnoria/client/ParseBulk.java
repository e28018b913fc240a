/*
 * Turns a bulk group-by response, which is a tag-delimited text message, into a ParameterType.
 * Parsing reads the top-level counts and then each Document_Group, handing the group's inner text
 * to ParsingGroupDocument; that method hands each Document to ParsingDocument, which hands each
 * Section to ParsingSection. Every level builds a fresh Boyer over its own substring and takes the
 * text between an open tag's end and its close tag's start. Each search starts where the previous
 * close tag was found, so fields must arrive in the order the code reads them. A child that fails
 * to parse is dropped, and its siblings are still read.
 */
package calnoria.client;

public class ParseBulk {
	
	/**
	 * Returns 0 on every path. A missing top-level tag is reported only through result.errcode
	 * -1004 and result.errmsg, and the success path leaves both untouched. A non-numeric count
	 * makes Integer.parseInt throw NumberFormatException out of this method.
	 */
	public int Parsing(String server_msg, ParameterType result){
		Boyer b = null;
		
		int sp = 0;
		int ep = 0;
		int idx = 0;

		String keystring = new String();

		String skey1 = new String("<Document_Group>");
		String ekey1 = new String("</Document_Group>");


		// The searcher returns positions inside server_msg itself, which is why the slices below
		// are taken from server_msg.
		b = new Boyer(server_msg);

		// 1. Parsing Version check
		sp = b.indexOf("<Version>", idx);
		// Only the presence of the Version tags is checked; the version text isn't stored.
		if (sp == -1) {
			result.errcode = -1004;
			result.errmsg = "Server message has no <Version> tag";
			return 0;
		}
		ep = b.indexOf("</Version>", sp);
		if (ep == -1) {
			result.errcode = -1004;
			result.errmsg = "Server message has no </Version> tag";
			return 0;
		}

		// 2. Parsing Total_Df
		sp = b.indexOf("<Total_Df>", ep);
		if (sp == -1) {
			result.errcode = -1004;
			result.errmsg = "Server message has no <Total_Df> tag";
			return 0;
		}
		ep = b.indexOf("</Total_Df>", sp);
		if (ep == -1) {
			result.errcode = -1004;
			result.errmsg = "Server message has no </Total_Df> tag";
			return 0;
		}
		// Each offset added to sp is the length of its open tag: here 10 for <Total_Df>. For
		// <Total_Df>16</Total_Df> the slice runs from the 1 up to the close tag's < and gives 16.
		result.total_df = Integer.parseInt(server_msg.substring(sp+10, ep));

		// 3. Parsing esimated_Total_Df
		sp = b.indexOf("<Estimated_Total_Df>", ep);
		if (sp == -1) {
			result.errcode = -1004;
			result.errmsg = "Server message has no <Esimated_Total_Df> tag";
			return 0;
		}
		ep = b.indexOf("</Estimated_Total_Df>", sp);
		if (ep == -1) {
			result.errcode = -1004;
			result.errmsg = "Server message has no </Esimated_Total_Df> tag";
			return 0;
		}
		// the estimated value overwrites total_df
		result.total_df = Integer.parseInt(server_msg.substring(sp+20, ep));

		// Cleared before groups are added, so a reused result doesn't keep groups from an earlier
		// message.
		result.document_groups.clear();
		// 4. Parsing Document_Group
		while(true) {
			// Each pass resumes at the previous close tag, so groups are read in order. The loop
			// ends when no further open tag is found or when an open tag has no close tag after
			// it.
			sp = b.indexOf(skey1, ep);
			if (sp != -1) {
				ep = b.indexOf(ekey1, sp);
				if (ep == -1) break;
				
				// The inner text runs up to the first </Document_Group> after the open tag.
				keystring = server_msg.substring(sp+skey1.length(), ep);
				if (keystring.length() > 0) {
					DocumentGroupType document_group = new DocumentGroupType();

					int err = ParsingGroupDocument(keystring, document_group);
					// A group for which ParsingGroupDocument returns -1 is skipped, and the loop
					// goes on to the next one.
					if (err == 0) {
						result.document_groups.addElement(document_group);
					}
				} else {
					// An empty group body ends the whole loop, so any groups after it are not
					// read.
					System.out.println("no group document...");
					break;
				}
			} else {
				break;
			}
		}
		
		return 0;
	}

	/**
	 * Fills group from one group's inner text and returns 0. If any of its three fields is
	 * missing, it prints a message and returns -1; fields already written stay in group, but
	 * Parsing then doesn't add it.
	 */
	private int ParsingGroupDocument(String msg, DocumentGroupType group) {
		
		Boyer b = null;

		int sp = 0;
		int ep = 0;
		int sp2 = 0;

		String keystring;
		

		b = new Boyer(msg);
		
		// 1. Parsing Df_Per_Group
		sp = b.indexOf("<Df_Per_Group>", sp2);
		if (sp == -1) {
			System.out.println("Server message has no <Df_Per_Group> tag");
			return -1;
		}
		ep = b.indexOf("</Df_Per_Group>", sp);
		if (ep == -1) {
			System.out.println("Server message has no </Df_Per_Group> tag");
			return -1;
		}
		// 14 is the length of <Df_Per_Group>, and also of <Group_By_Key> below.
		group.df_per_group = Integer.parseInt(msg.substring(sp+14, ep));

		// 2. Parsing Group_By_Key
		sp = b.indexOf("<Group_By_Key>", ep);
		if (sp == -1) {
			System.out.println("Server message has no <Group_By_Key> tag");
			return -1;
		}
		ep = b.indexOf("</Group_By_Key>", sp);
		if (ep == -1) {
			System.out.println("Server message has no </Group_By_Key> tag");
			return -1;
		}
		// The key is base64-decoded and passed through CalnoriaEncoding.UTF8_UNICODE before it is
		// stored.
		group.group_by_key = CalnoriaEncoding.UTF8_UNICODE(Base64.decode(msg.substring(sp+14, ep)));

		// 3. Parsing Estimated_Df_Per_Group
		sp = b.indexOf("<Estimated_Df_Per_Group>", ep);
		if (sp == -1) {
			System.out.println("Server message has no <Estimated_Df_Per_Group> tag");
			return -1;
		}
		ep = b.indexOf("</Estimated_Df_Per_Group>", sp);
		if (ep == -1) {
			System.out.println("Server message has no </Estimated_Df_Per_Group> tag");
			return -1;
		}
		// 24 is the length of <Estimated_Df_Per_Group>.
		group.estimated_df_per_group = Integer.parseInt(msg.substring(sp+24, ep));

		// 4. Parsing Document Message
		while(true) {
			// Documents are collected the same way as groups in Parsing: a failed document is
			// skipped, and an empty body or a missing tag ends the loop.
			sp = b.indexOf("<Document>", ep);
			if (sp != -1) {
				ep = b.indexOf("</Document>", sp);
				if (ep == -1) break;

				keystring = msg.substring(sp+10, ep);
				if (keystring.length() > 0) {
					DocumentType document = new DocumentType();

					int err = ParsingDocument(keystring, document);
					if (err == 0) {
						group.documents.addElement(document);
					}
				} else {
					break;
				}
			} else {
				break;
			}
		}
		
		return 0;
	}

	/**
	 * Reads five fields in order: document id, table id, server id, the weight as a float, and the
	 * base64 Primary_Key decoded to a string. It then reads the sections, and returns -1 at the
	 * first missing tag.
	 */
	private int ParsingDocument(String msg, DocumentType document) {

		Boyer b = null;

		int sp = 0;
		int ep = 0;
		int sp2 = 0;

		String keystring;
		

		b = new Boyer(msg);

		// 1. Parsing Document_Id
		sp = b.indexOf("<Document_Id>", sp2);
		if (sp == -1) {
			System.out.println("Server message has no </Document_Id> tag");
			return -1;
		}
		ep = b.indexOf("</Document_Id>", sp);
		if (ep == -1) {
			System.out.println("Server message has no </Document_Id> tag");
			return -1;
		}
		// Integer.parseInt on an empty or non-numeric id throws NumberFormatException, which ends
		// the whole Parsing call rather than skipping this document.
		document.document_id = Integer.parseInt(msg.substring(sp+13, ep));

		// 2. Parsing Table_Id
		sp = b.indexOf("<Table_Id>", ep);
		if (sp == -1) {
			System.out.println("Server message has no </Table_Id> tag");
			return -1;
		}
		ep = b.indexOf("</Table_Id>", sp);
		if (ep == -1) {
			System.out.println("Server message has no </Table_Id> tag");
			return -1;
		}
		document.table_id = Integer.parseInt(msg.substring(sp+10, ep));

		// 3. Parsing Server_Id
		sp = b.indexOf("<Server_Id>", ep);
		if (sp == -1) {
			System.out.println("Server message has no </Server_Id> tag");
			return -1;
		}
		ep = b.indexOf("</Server_Id>", sp);
		if (ep == -1) {
			System.out.println("Server message has no </Server_Id> tag");
			return -1;
		}
		document.server_id = Integer.parseInt(msg.substring(sp+11, ep));

		// 4. Parsing Weight
		sp = b.indexOf("<Weight>", ep);
		if (sp == -1) {
			System.out.println("Server message has no </Weight> tag");
			return -1;
		}
		ep = b.indexOf("</Weight>", sp);
		if (ep == -1) {
			System.out.println("Server message has no </Weight> tag");
			return -1;
		}
		document.weight = Float.parseFloat(msg.substring(sp+8, ep));

		// 5. Parsing Primary_Key
		sp = b.indexOf("<Primary_Key>", ep);
		if (sp == -1) {
			System.out.println("Server message has no </Primary_Key> tag");
			return -1;
		}
		ep = b.indexOf("</Primary_Key>", sp);
		if (ep == -1) {
			System.out.println("Server message has no </Primary_Key> tag");
			return -1;
		}
		document.primary_key = Base64.decodeToString(msg.substring(sp+13, ep));

		// 6. Parsing Section Message
		while(true) {
			sp = b.indexOf("<Section>", ep);
			if (sp != -1) {
				ep = b.indexOf("</Section>", sp);
				if (ep == -1) break;

				keystring = msg.substring(sp+9, ep);
				if (keystring.length() > 0) {
					SectionType section = new SectionType();
					int err = ParsingSection(keystring, section);
					if (err == 0) {
						// Sections are kept in the order they appear; a section that
						// ParsingSection rejects is left out.
						document.sections.addElement(section);
					}
				} else {
					break;
				}
			} else {
				break;
			}
		}

		return 0;
		
	}

	/**
	 * Public, so a single section's text can be parsed on its own. Returns -1 without printing
	 * when a tag is missing. section_name is stored as raw text, while section_value is
	 * base64-decoded and passed through CalnoriaEncoding.UTF8_UNICODE.
	 */
	public int ParsingSection(String msg, SectionType section) {

		int sp = 0;
		int ep = 0;
		
		Boyer b = new Boyer(msg);

		// 1. Parsing Section_Name
		sp = b.indexOf("<Section_Name>", sp);
		if (sp == -1) {
			return -1;
		}
		ep = b.indexOf("</Section_Name>", sp);
		if (ep == -1) {
			return -1;
		}
		section.section_name = msg.substring(sp+14, ep);
		
		// 2. Parsing Section_Value
		sp = b.indexOf("<Section_Value>", ep);
		if (sp == -1) {
			return -1;
		}
		ep = b.indexOf("</Section_Value>", sp);
		if (ep == -1) {
			return -1;
		}
		section.section_value = CalnoriaEncoding.UTF8_UNICODE(Base64.decode(msg.substring(sp+15, ep)));

		return 0;
	
	}

	/* Test */
	public void Test() {
		// A sample message with two groups of one document each. Set_Id, Extended_Query and
		// Service_Time are present, but the parser never searches for them.
		String s = new String("<Message><Header><Version>3.1.28</Version></Header><Body><Process>RETRIEVE_BULK_GROUPBY_RESPONSE</Process><Object><Set_ID>0</Set_ID><Total_Df>16</Total_Df><Estimated_Total_Df>16</Estimated_Total_Df><Extended_Query>VElUTEU67ZWc6rWt</Extended_Query><Document_Group><Set_Id>0</Set_Id><Df_Per_Group>9</Df_Per_Group><Group_By_Key>a29y</Group_By_Key><Estimated_Df_Per_Group>9</Estimated_Df_Per_Group><Document><Document_Id>78</Document_Id><Table_Id>3</Table_Id><Server_Id>0</Server_Id><Weight>1.00000000</Weight><Primary_Key></Primary_Key></Document></Document_Group><Document_Group><Set_Id>0</Set_Id><Df_Per_Group>7</Df_Per_Group><Group_By_Key>ZW5n</Group_By_Key><Estimated_Df_Per_Group>7</Estimated_Df_Per_Group><Document><Document_Id>623</Document_Id><Table_Id>3</Table_Id><Server_Id>0</Server_Id><Weight>1.00000000</Weight><Primary_Key></Primary_Key></Document></Document_Group><Service_Time>22</Service_Time></Object></Body></Message> ");
		System.out.println("Starting...Bulk Parser");
		
		ParameterType result = new ParameterType();
		ParseBulk p = new ParseBulk();

		p.Parsing(s, result);

		// Prints errcode and errmsg as the result holds them, then one line per group and one per
		// document.
		System.out.println("Error:"+result.errcode+" msg:"+result.errmsg+" size:"+result.document_groups.size());
	
		for(int i=0; i<result.document_groups.size(); i++) {
			DocumentGroupType document_group = (DocumentGroupType)result.document_groups.get(i);
			System.out.println("df:"+document_group.df_per_group+" edf:"+document_group.estimated_df_per_group+" key:"+document_group.group_by_key);
			for (int j=0; j<document_group.documents.size(); j++) {
				DocumentType document = (DocumentType)document_group.documents.get(j);
				System.out.println("did:"+document.document_id+" tid:"+document.getTableId()+" w:"+document.getWeight());
			}
		}

		System.out.println("Finished...Bulk Parser");

	}

}
