/*
 * Turns an XML document into search records by walking its DOM against rules read from a second
 * XML file. A convert call parses the source and the rule file with createDomTree, fills a lookup
 * table with reference texts found by referExternalText, then walks the tree in traverseChildNode.
 * Each element whose path the rule loader matches to a level becomes a CalnoriaRecord holding
 * merged text, grouped index sections and its serialized fragment wrapped in ancestor tags.
 * Section values come from extractSection and its helpers, which resolve relative, wildcard,
 * ancestor, absolute and self paths and may pass text through a named regex pattern group. The
 * rule loader, store manager, source encoding and lookup table are fields set during a convert
 * call, so the helpers only work after that call has set them up.
 */
package calnoria.converter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import jregex.Matcher;

import calnoria.client.SectionType;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * SGML(XML) 데이터를 검색용 데이터로 변환하기 위한 클래스 
 */
public class XMLConverter {
	/**
	 * Created anew on each convert call from the parsed rule file; supplies level matching, record
	 * ids and pattern groups to the traversal and regex steps.
	 */
	private RuleLoader   ruleLoader;
	/**
	 * Created after the rules load, sized by the last level number, and receives each record as
	 * soon as its element matches.
	 */
	private StoreManager storeManager;
	/**
	 * Encoding declared by the source document, read after parsing; extractFragment both writes
	 * and decodes fragments with it, so it must be set before traversal.
	 */
	private String sourceEncoding = "";
	private boolean validatingFlag;
	/**
	 * When empty, convertToFile writes the output in the source encoding instead.
	 */
	private String targetEncoding;
	/**
	 * Reference texts keyed by path + attrName + attrValue + extPath; filled before traversal and
	 * read by extractSection for paths that start with "/".
	 */
	private Hashtable hashtable = new Hashtable();
	/**
	 * Either a literal stamp or one of "current_time" and "file_time"; a convert call overwrites
	 * it with the resolved 14-digit stamp, so later calls on the same instance keep that value.
	 */
	private String creationTime;
	/**
	 * Receives the trace of every regular-expression substitution.
	 */
	private PrintStream writer;

	/**
	 * validatingFlag turns on DTD validation in createDomTree; creationTime may be "current_time",
	 * "file_time", or a stamp used as given.
	 */
	public XMLConverter(boolean validatingFlag, String targetEncoding, String creationTime, PrintStream writer) {
		this.validatingFlag = validatingFlag;
		this.targetEncoding = targetEncoding;
		this.creationTime = creationTime;
		this.writer = writer;
	}

	/**
	 * Parses a file path (xmlType "FILE") or an in-memory string ("BUFFER") into a DOM document,
	 * with external entities, external DTD loading and XInclude turned off. Every failure,
	 * including the unknown-type exception thrown inside the try, is caught below and rethrown as
	 * SOURCE_PARSING_ERROR.
	 */
	protected Document createDomTree(String source, String xmlType) throws ConverterException {
		Document document = null;

		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();

			// 외부 일반/파라미터 엔티티와 외부 DTD는 읽지 않는다
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
			factory.setXIncludeAware(false);

			//검증 옵션이 있으면 파서를 검증 모드로 설정한다
			if (validatingFlag) {
				factory.setValidating(true);
			}

			//파서를 이용해서 문서를 파싱한다
			DocumentBuilder builder = factory.newDocumentBuilder();

			// Registered only in validating mode, so that validity errors reach
			// XMLConverterErrorHandler for this converter.
			if (validatingFlag) {
				builder.setErrorHandler(new XMLConverterErrorHandler(this));
			}
			if (xmlType.equals("FILE")) {
				try (FileInputStream fis = new FileInputStream(new File(source))) {
					// Passing the path as system ID lets a SAXParseException report it in the URI
					// part of the message below.
					document = builder.parse(fis, source);
				}
			}
			else if (xmlType.equals("BUFFER")) {
				//버퍼는 이미 문자열이므로 선언된 인코딩과 관계없이 문자로 읽는다
				document = builder.parse(new InputSource(new StringReader(source)));
			}		
			else {
				throw new ConverterException(ConverterException.UNSUPPORTED_PARAMETER_ERROR, "해당 xmlType이 존재하지 않습니다. (" + xmlType + ")");
			}
		} catch (SAXParseException exception) {
			String systemId = exception.getSystemId();
			if (systemId == null) {
				systemId = "null";
			}

			// Yields text such as "Error: URI=in.xml Line=12: " followed by the parser's message.
			String info = "Error: " + "URI=" + systemId + " Line=" + exception.getLineNumber() + ": " + exception.getMessage();

			throw new ConverterException(ConverterException.SOURCE_PARSING_ERROR, info);

		} catch (SAXException e) {			
			throw new ConverterException(ConverterException.SOURCE_PARSING_ERROR, e.getMessage());

		} catch (Throwable t) {
			// Also catches I/O and configuration failures, reporting only the throwable's
			// toString().
			throw new ConverterException(ConverterException.SOURCE_PARSING_ERROR, t.toString());
		}
		return document;
	}

	/**
	 * Serializes the node with its markup through DOMWriter in the source encoding and decodes the
	 * bytes back with the same encoding, optionally trims the result, optionally detaches the
	 * node, then applies the pattern group named by asGroup when both strings are non-empty.
	 */
	protected String extractFragment(Node element, boolean remove, boolean excessRemove, String asGroup) throws ConverterException {
		String sElement = "";

		//순서 1. 엘리먼트의 문자열을 추출한다
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			//순서 1. 엘리먼트의 문자열을 추출한다
			DOMWriter out = new DOMWriter();
			out.setOutput(baos, sourceEncoding);
			out.setCanonical(false);
			out.write(element);
			sElement = baos.toString(sourceEncoding);

			//순서 2. 좌우 공백 제거 요구일 경우 처리한다.
			if (excessRemove) {
				sElement = sElement.trim();
			}

			//순서 3. 추출 완료된 경우 DOM tree에서 delete 한다.
			if (remove) {
				// Detaching happens after serialization so the returned text still holds the node;
				// the caller's live NodeList shrinks as a result.
				Node parentNode = element.getParentNode();
				parentNode.removeChild(element);
			}
		} catch (UnsupportedEncodingException e) {
			// An unknown encoding is only printed; the method then goes on with sElement as it
			// stood, empty if decoding never finished.
			e.printStackTrace();
		}

		//순서 4. 정규표현에 의한 치환을 처리한다.
		if (asGroup.length() > 0 && sElement.length() > 0) {
			sElement = processRegularExpression(asGroup, sElement);
		}

		return sElement;
	}

	/**
	 * Builds the opening tags of every ancestor element up to the document into header, outermost
	 * first, and their closing tags into tail, innermost first, so header + fragment + tail nests
	 * correctly. Example: for a node inside <a x="1"><b>, header becomes <a x="1"><b> and tail
	 * </b></a>.
	 */
	protected void composeAncestor(Node childNode, StringBuffer header, StringBuffer tail) {
		Node node = childNode.getParentNode();

		while (node != null && node.getNodeType() != Node.DOCUMENT_NODE) {
			String eleName;
			String startEleName;
			String endEleName;

			eleName = node.getNodeName();

			// A node with an empty name ends the climb early.
			if (eleName == null || eleName.length() <= 0)
				break;

			NamedNodeMap map = node.getAttributes();

			startEleName = "<" + eleName;

			for (int i = 0; i < map.getLength(); i++) {
				Attr attr = (Attr) map.item(i);
				startEleName += (" " + attr.getName() + "=" + "\"" + DOMWriter.normalize(attr.getValue(), true) + "\"");
			}
			startEleName += ">";
			endEleName = "</" + eleName + ">";

			header.insert(0, startEleName);
			tail.append(endEleName);

			node = node.getParentNode();
		}
	}

	/**
	 * Returns the value of the attribute named attrName, or "" when the element has none, then
	 * applies the pattern group if any. Callers compare this result with attrValue, so a missing
	 * attribute matches an expected value of "".
	 */
	protected String extractAttrValue(Node element, String attrName, String asGroup) throws ConverterException {
		String sTemp = "";

		//uri=data 와 같은 값에서 data를 추출한다.
		NamedNodeMap map = element.getAttributes();
		for (int i = 0; i < map.getLength(); i++) {
			Node attribute = map.item(i);

			if (attribute.getNodeName().equals(attrName)) {
				sTemp = attribute.getNodeValue();
				break;
			}
		}

		//정규표현에 의한 치환을 처리한다.
		if (asGroup.length() > 0 && sTemp.length() > 0) {
			sTemp = processRegularExpression(asGroup, sTemp);
		}

		return sTemp;
	}

	/**
	 * Joins the non-empty text children of the node, and with recursive set also the text of
	 * element descendants in document order, putting multiTextDelimiter only between non-empty
	 * pieces. Each text node goes through extractFragment, so trimming and the pattern group apply
	 * per piece; CDATA, comments and other node types are skipped. Example: <p>a<b>c</b>d</p> with
	 * "," gives "a,c,d" when recursive and "a,d" when not.
	 */
	protected String extractText(Node node, boolean recursive, String multiTextDelimiter, boolean excessRemove, String asGroup) throws ConverterException {
		String sNodeValue = "";

		NodeList nodeList = node.getChildNodes();
		int sum = nodeList.getLength();
		for (int index = 0; index < sum; index++) {
			Node childNode = nodeList.item(index);
			short childNodeType = childNode.getNodeType();

			if (recursive && childNodeType == Node.ELEMENT_NODE) {
				String temp = extractText(childNode, recursive, multiTextDelimiter, excessRemove, asGroup);
				if (temp.length() > 0) {
					if (sNodeValue.length() > 0) {
						sNodeValue = sNodeValue + multiTextDelimiter + temp;
					}
					else {
						sNodeValue = temp;
					}
				}
			} else if (childNodeType == Node.TEXT_NODE && childNode.getNodeValue() != null) {
				String temp = extractFragment(childNode, false, excessRemove, asGroup);
				if (temp.length() > 0) {
					if (sNodeValue.length() > 0) {
						sNodeValue = sNodeValue + multiTextDelimiter + temp;
					}
					else {
						sNodeValue = temp;
					}
				}
			}
		}

		return sNodeValue;
	}

	// get a string element.
	protected String getNodeText(Node node, String type, String multiTextDelimiter, boolean excessRemove, String asGroup) throws ConverterException {
		// Chooses how to read an element by type: ALL keeps its markup, ALL-SE keeps inner markup
		// but drops the outer tags, MULTI-TEXT and SINGLE-TEXT collect text with or without
		// descendants; any other type yields "".
		String temp = "";

		if (type.equals("ALL")) {
			temp = extractFragment(node, false, excessRemove, asGroup);
		}
		else if (type.equals("ALL-SE")) {
			temp = extractFragment(node, false, excessRemove, asGroup);
			// Cuts after the first '>' and before the last '<', so <t a="1">hi<i>x</i></t> becomes
			// hi<i>x</i>.
			temp = temp.substring(temp.indexOf('>') + 1);
			temp = temp.substring(0, temp.lastIndexOf('<'));
		}
		else if (type.equals("MULTI-TEXT")) {
			temp = extractText(node, true, multiTextDelimiter, excessRemove, asGroup);
		}
		else if (type.equals("SINGLE-TEXT")) {
			temp = extractText(node, false, multiTextDelimiter, excessRemove, asGroup);
		}

		return temp;
	}

	//참조 텍스트를 추출한다.
	public String referExternalText(Node node, String currentPath, Section section)
		throws ConverterException {

		// Depth-first search for the first element whose absolute path, built as "/" plus names
		// such as /doc/head/title, equals section.basicPath.path and whose attribute test passes;
		// the first non-empty value found is returned and the search stops. An element that
		// matches the path is not searched below, even when its test fails or its value is "".
		String temp = "";
		String result = "";

		NodeList nodeList = node.getChildNodes();

		for (int i = 0; i < nodeList.getLength(); i++) {
			Node childNode = nodeList.item(i);
			String nodeName = childNode.getNodeName();

			String path = currentPath + "/" + nodeName;

			if (childNode.getNodeType() == Node.ELEMENT_NODE && path.equals(section.basicPath.path)) {
				if (section.basicPath.attrName.equals("empty") || extractAttrValue(childNode, section.basicPath.attrName, "").equals(section.basicPath.attrValue)) {
					if (section.extPath.length() > 0) {
						temp = extractAttrValue(childNode, section.extPath, section.patternGroupName);
					}
					else {
						temp = getNodeText(childNode, section.type, section.textDelimiter, section.trim, section.patternGroupName);
					}
				}
			}
			else {
				temp = referExternalText(childNode, path, section);
			}

			if (temp.length() > 0) {
				result = temp;
				break;
			}
		}

		return result;
	}

	/**
	 * Resolves one section against the node and returns its trimmed value: SELF-TEXT returns the
	 * path string itself, a leading "/" reads the value stored before traversal, "." reads the
	 * node itself, and any other path searches descendants.
	 */
	protected String extractSection(Node node, String currentPath, Section section) throws ConverterException {

		String temp = "";
		String result = "";

		//순서 1. SELF-TEXT 타입일 경우 경로 문자열 자체를 값으로 한다.
		if (section.type.equals("SELF-TEXT")) {
			result = section.basicPath.path;
		}

		//순서 2. 절대경로일 경우에는 임시자료구조에서 찾는다.
		else if (section.basicPath.path.startsWith("/")) {
			// Must be built exactly as in convert and convertToFile, or the lookup misses and the
			// section yields "".
			String key = section.basicPath.path + section.basicPath.attrName + section.basicPath.attrValue + section.extPath;
			result = (String) hashtable.get(key);
			if (result == null)
				result = "";

		}
		else if (section.basicPath.path.equals(".")) {
			// An attrName of "empty" disables the attribute test; otherwise the named attribute
			// must equal attrValue.
			if (section.basicPath.attrName.equals("empty") || extractAttrValue(node, section.basicPath.attrName, "").equals(section.basicPath.attrValue)) {
				//속성 처리의 경우
				if (section.extPath.length() > 0) {
					result = extractAttrValue(node, section.extPath, section.patternGroupName);
				}
				//엘리먼트의 경우
				else {
					temp = getNodeText(node, section.type, section.textDelimiter, section.trim, section.patternGroupName);
					result = temp;
				}
			}
		}
		//순서 3. 상대경로일 경우 하부 엘리먼트에서 같은 이름이 여러개 존재 가능하므로, 
		//        모든 결과를 추출한다.
		else {
			NodeList nodeList = node.getChildNodes();

			int sum = nodeList.getLength();
			temp = "";

			for (int i = 0; i < sum; i++) {
				Node childNode = nodeList.item(i);
				if (childNode.getNodeType() == Node.ELEMENT_NODE) {
					String nodeName = childNode.getNodeName();
					String path;
					// Paths here are relative to the node the search started from and carry no
					// leading slash, e.g. head/title.
					if (currentPath.equals("")) {
						path = nodeName;
					}
					else {
						path = currentPath + "/" + nodeName;
					}

					if (path.equals(section.basicPath.path) ||
						(section.basicPath.path.startsWith("*/") && (path.equals(section.basicPath.path.substring(2)) || path.endsWith("/" + section.basicPath.path.substring(2))))) {
						if (section.basicPath.attrName.equals("empty") || extractAttrValue(childNode, section.basicPath.attrName, "").equals(section.basicPath.attrValue)) {
							String sTemp = "";
							if (section.extPath.length() > 0) {
								sTemp = extractAttrValue(childNode, section.extPath, section.patternGroupName);
							}
							else {
								sTemp = getNodeText(childNode, section.type, section.textDelimiter, section.trim, section.patternGroupName);
							}

							if (sTemp.equals("") == false) {
								if (result.equals("")) {
									result = sTemp;
								}
								else {
									// Values from several matches are joined with
									// section.delimiter, e.g. "a" and "b" with "; " give "a; b".
									result = result + section.delimiter + sTemp;
								}
							}
						}
					}
					else {
						temp = extractSection(childNode, path, section);
						if (temp.equals("") == false) {
							if (result.equals("")) {
								result = temp;
							}
							else {
								result = result + section.delimiter + temp;
							}
						}
					}
				}
			}
		}
		return result.trim();
	}

	/**
	 * Handles paths that start with "..": counts the leading ".." steps, climbs that many parents,
	 * then resolves the rest of the path relative to that ancestor through a copied section.
	 * Example: "../../info/date" climbs two levels and looks for info/date there; a bare ".."
	 * becomes "." and reads the parent itself.
	 */
	protected String extractSectionFromAncestor(Node node, Section section) throws ConverterException {
		int level = 0;

		Section tmpSection = new Section(section);

		//"../../" => Ancestor를 이동할 레벨 수
		StringTokenizer token = new StringTokenizer(tmpSection.basicPath.path, "/");
		String temp = "";
		String path = "";
		while (token.hasMoreTokens()) {
			temp = token.nextToken();
			if (temp.equals("..")) {
				level++;
			}
			else {
				path = temp;
				break;
			}
		}
		while (token.hasMoreTokens()) {
			temp = token.nextToken();
			path = path + "/" + temp;
		}
		if (path == "")
			path = ".";

		Node tmpNode = null;

		// After the first step the climb stops at the child of the document node, so extra ".."
		// steps land on the root element.
		for (int i = 0; i < level; i++) {
			if (i == 0) {
				tmpNode = node.getParentNode();
			}
			else {
				if (tmpNode.getParentNode().getNodeType() == Node.DOCUMENT_NODE) {
					break;
				}
				else {
					tmpNode = tmpNode.getParentNode();
				}
			}
		}

		tmpSection.basicPath.path = path;

		return extractSection(tmpNode, "", tmpSection).trim();
	}

	// 내부적으로 사용할 재귀 함수
	protected void traverseChildNode(Node node, String currentPath) throws ConverterException {

		// Walks element children depth-first, building absolute paths like /doc/sec. When the rule
		// loader maps a path to a level, a record is created and stored before the children are
		// visited, so ancestors get smaller ids than their descendants; merge text, index
		// sections, ancestor tags and fragment are filled in after the children are done.
		NodeList nodeList = node.getChildNodes();
		String path = "";
		int length = nodeList.getLength();
		for (int index = 0; index < length; index++) {
			Node childNode = nodeList.item(index);
			if (childNode.getNodeType() == Node.ELEMENT_NODE) {
				String nodeName = childNode.getNodeName();
				path = currentPath + "/" + nodeName;

				// A non-negative result indexes ruleLoader.levelInfo; -1 means no level matches
				// and the walk just descends.
				int matchFlag = ruleLoader.searchPath(path, childNode);

				if (matchFlag > -1) {
					Vector mergeSectionList = ruleLoader.levelInfo[matchFlag].mergeSectionList;
					Vector indexSectionList = ruleLoader.levelInfo[matchFlag].indexSectionList;

					//Section이 동일할 경우에도 서로 다른 레벨이면 id 부여 및 레벨삽입
					ruleLoader.increaseRecordId();			
					CalnoriaRecord myData = new CalnoriaRecord();
					myData.recid = ruleLoader.getRecordId();
					myData.level = ruleLoader.levelInfo[matchFlag].no;
					storeManager.insertRecord(myData);

					// Descendant levels are processed first, so any of them that delete their
					// nodes are already gone when this element's fragment is serialized below.
					traverseChildNode(childNode, path);

					//merge section이 존재하는가
					String sTemp = "";
					// The first non-empty value starts the merge string, later non-empty values
					// follow the level's mergeSectionDelimiter, and a positive length on a section
					// caps the whole string built so far. Example: "Abc" then "Def" with delimiter
					// "|" and length 5 on the second section give "Abc|D".
					for (int i = 0; i < mergeSectionList.size(); i++) {
						MergeSection mergeSection = (MergeSection) mergeSectionList.get(i);

						if (sTemp.length() > 0) {
							String tempSection = "";
							if (mergeSection.basicPath.path.startsWith("..")) {
								tempSection = extractSectionFromAncestor(childNode, mergeSection);
							}
							else {
								tempSection = extractSection(childNode, "", mergeSection);
							}

							if (mergeSection.newlineDeletion) {
								tempSection = deleteNewline(tempSection);
							}
							if (tempSection.length() > 0) {
								sTemp = sTemp + ruleLoader.levelInfo[matchFlag].mergeSectionDelimiter + tempSection;
							}
						}
						else {
							//상대경로일 경우
							if (mergeSection.basicPath.path.startsWith("..")) {
								sTemp = extractSectionFromAncestor(childNode, mergeSection);
							}
							//재귀호출할 필요 없음
							else {
								sTemp = extractSection(childNode, "", mergeSection);
							}

							if (mergeSection.newlineDeletion) {
								sTemp = deleteNewline(sTemp);
							}
						}

						//merge된 최종 값에서 최대 length만큼의 값만 가져온다.
						if (mergeSection.length > 0 && mergeSection.length < sTemp.length()) {
							sTemp = sTemp.substring(0, mergeSection.length);
						}
					}

					myData.merge = sTemp;
					//index Section이 존재하는가
					//그룹별 리스트를 관리하기 위해서, 그룹이름=SectionType으로 hashtable을 이용한다.

					Hashtable temp = new Hashtable();
					// Index sections with the same name form one group; the first section seen for
					// a name fixes its groupDelimiter, and later non-empty values are appended
					// with it.
					Hashtable tempDelimiter = new Hashtable();
					for (int i = 0; i < indexSectionList.size(); i++) {
						IndexSection indexSection = (IndexSection) indexSectionList.get(i);

						//읽어온 발췌규칙이 상대경로인가
						String tempSection = "";
						if (indexSection.basicPath.path.startsWith("..")) {
							tempSection = extractSectionFromAncestor(childNode, indexSection);
						}
						else {
							tempSection = extractSection(childNode, "", indexSection);
						}

						if (indexSection.newlineDeletion) {
							tempSection = deleteNewline(tempSection);
						}

						//그룹 리스트가 추출 된 적이 있는가
						SectionType type = (SectionType) temp.get(indexSection.name);
						//그 리스트가 추출되지 않았을 경우에는 
						if (type == null) {
							type = new SectionType();
							type.section_name = indexSection.name;
							type.section_value = tempSection;
							temp.put(indexSection.name, type);
							tempDelimiter.put(indexSection.name, indexSection.groupDelimiter);
						}
						//그 리스트가 추출 된 적이 있는 경우에는 기존 그룹에 문자열을 추가한다.
						else {
							//새로 추출된 값의 길이가 0보다 큰 경우에만 기존 집합에 문자열을 추가한다.
							if (tempSection.length() > 0) {
								//기존 집합의 길이가 0보다 크면 해당 그룹 delimeter에 문자열을 추가한다.						
								if (type.section_value.length() > 0) {
									type.section_value = type.section_value + (String) tempDelimiter.get(indexSection.name) + tempSection;
								}
								else {
									type.section_value = tempSection;
								}
								temp.put(indexSection.name, type);
							}
						}
					}

					// Hashtable enumeration does not follow insertion order, so the order of
					// sectionList entries is unspecified.
					for (Enumeration e = temp.elements(); e.hasMoreElements();) {
						SectionType type = (SectionType) e.nextElement();
						myData.sectionList.add(type);
					}

					//CalnoriaRecord를 마무리한다.
					StringBuffer headerBuffer = new StringBuffer();
					StringBuffer tailBuffer = new StringBuffer();

					composeAncestor(childNode, headerBuffer, tailBuffer);

					myData.header = headerBuffer.toString();
					myData.tail = tailBuffer.toString();

					boolean nodeDeletion = ruleLoader.levelInfo[matchFlag].nodeDeletion;

					// The fragment is trimmed and wrapped in ancestor tags; with nodeDeletion set,
					// the node is also removed from the tree here.
					myData.document = headerBuffer.toString() + extractFragment(childNode, nodeDeletion, true, "") + tailBuffer.toString();

					//삭제된 경우에만 같은 위치를 다시 본다
					if (nodeDeletion) {
						// The NodeList is live, so removing the node shifts the next sibling into
						// this index; stepping back keeps that sibling from being skipped.
						length--;
						index--;
					}
				}
				else {
					traverseChildNode(childNode, path);
				}
			}
		}
	}

	/**
	 * File.lastModified returns 0 for a missing file, which formats as the epoch in local time.
	 */
	public String getFileTime(String fileName) {
		File file = new File(fileName);
		return getDateExp(file.lastModified());
	}

	public String getCurrentTime() {
		return getDateExp(System.currentTimeMillis());
	}

	/**
	 * Formats local time as yyyyMMddHHmmss, padding every field after the year to two digits, e.g.
	 * month 3 and second 7 become 03 and 07.
	 */
	public String getDateExp(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);

		String dateTime = "";
		int year = calendar.get(Calendar.YEAR);
		dateTime = dateTime + year;

		// Calendar.MONTH counts from 0.
		int month = calendar.get(Calendar.MONTH) + 1;
		if (month < 10) {
			dateTime = dateTime + "0" + month;
		}
		else {
			dateTime = dateTime + month;
		}

		int day = calendar.get(Calendar.DATE);
		if (day < 10) {
			dateTime = dateTime + "0" + day;
		}
		else {
			dateTime = dateTime + day;
		}

		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		if (hour < 10) {
			dateTime = dateTime + "0" + hour;
		}
		else {
			dateTime = dateTime + hour;
		}

		int minute = calendar.get(Calendar.MINUTE);
		if (minute < 10) {
			dateTime = dateTime + "0" + minute;
		}
		else {
			dateTime = dateTime + minute;
		}

		int second = calendar.get(Calendar.SECOND);
		if (second < 10) {
			dateTime = dateTime + "0" + second;
		}
		else {
			dateTime = dateTime + second;
		}

		return dateTime;
	}
	
	/**
	 * Runs a full conversion of a source file and writes the records to resultFilepath. The steps
	 * must stay in this order: fragment extraction needs the source encoding, traversal reads the
	 * rule loader and reference table, and traversal inserts records into the store manager.
	 */
	public void convertToFile(String inFilepath, String ruleName, String resultFilepath) throws ConverterException {

		// 문서를 순회한다.
		// 순서 1. XML 문서를 DOM tree로 입력받는다.
		Document document = createDomTree (inFilepath, "FILE");
		if (creationTime.equals("current_time")) {
			creationTime = getCurrentTime();
		}
		else if (creationTime.equals("file_time")) {
			creationTime = getFileTime(inFilepath);
		}
		// Read from the parsed document; every extractFragment call relies on it.
		sourceEncoding = DOMWriter.getEncoding(document);
		
		// 순서 2. RULE 파일을 로딩한다.
		Document rootMap = createDomTree (ruleName, "FILE");
		if (rootMap != null) {
			ruleLoader = new RuleLoader ();
		}
		else {
			throw new ConverterException(ConverterException.RULE_PARSING_ERROR);
		}
						
		Vector list = new Vector();
		// Each section that load puts in list is resolved once against the whole document below.
		ruleLoader.load(rootMap, list); 		

		//순서3. RULE파일 중 참조 텍스트를 입력받아서 임시 자료구조에 저장한다.
		for (int i = 0; i < list.size(); i++) {
			Section section = (Section) list.get(i);
			String key = section.basicPath.path + section.basicPath.attrName + section.basicPath.attrValue + section.extPath;
			hashtable.put(key, referExternalText(document, "", section));
		}

		// 순서 4. 문서를 순회한다.
		storeManager = new StoreManager(ruleLoader.getLastLevelNo());
		traverseChildNode(document, "");
		
		// An empty target encoding makes the output use the source encoding.
		if (targetEncoding.equals("")) {
			storeManager.writeRecord (resultFilepath, ruleLoader.getRecordId(), sourceEncoding, ruleLoader.getNodeRelation(), 
					ruleLoader.getNodeInclusion(), ruleLoader.getNormalization(), creationTime);
		}
		else {
			storeManager.writeRecord (resultFilepath, ruleLoader.getRecordId(), targetEncoding, ruleLoader.getNodeRelation(), 
					ruleLoader.getNodeInclusion(), ruleLoader.getNormalization(), creationTime);
		}
	}

	/**
	 * Same pipeline as convertToFile, but the source may be a file or a string buffer, and the
	 * records go into the caller's records vector, filtered by nodeFilters, instead of a file.
	 */
	public void convert(String xml, String xmlType, String ruleName, Vector records, int nodeFilters) throws ConverterException {

		// 문서를 순회한다.
		// 순서 1. XML 문서를 DOM tree로 입력받는다.
		Document document = createDomTree (xml, xmlType);
		if (creationTime.equals("current_time")) {
			creationTime = getCurrentTime();
		}
		else if (creationTime.equals("file_time")) {
			if (xmlType.equals("FILE")) {
				creationTime = getFileTime(xml);
			}
			else {
				// A buffer has no modification time to read, so a fixed stamp is set.
				creationTime = "00000000000000";
			}
		}
		sourceEncoding = DOMWriter.getEncoding(document);
		
		// 순서 2. RULE 파일을 로딩한다.
		Document rootMap = createDomTree(ruleName, "FILE");
		if (rootMap != null) {
			ruleLoader = new RuleLoader();
		}
		else {
			throw new ConverterException(ConverterException.RULE_PARSING_ERROR);
		}
						
		Vector list = new Vector();
		ruleLoader.load (rootMap, list); 		

		//순서3. RULE파일 중 참조 텍스트를 입력받아서 임시 자료구조에 저장한다.
		for (int i = 0; i < list.size(); i++) {
			Section section = (Section) list.get(i);
			String key = section.basicPath.path + section.basicPath.attrName + section.basicPath.attrValue + section.extPath;
			hashtable.put(key, referExternalText(document, "", section));
		}

		// 순서 4. 문서를 순회한다.
		storeManager = new StoreManager(ruleLoader.getLastLevelNo());
		traverseChildNode(document, "");
		
		storeManager.loadRecord (records, nodeFilters, ruleLoader.getRecordId(), ruleLoader.getNodeRelation(), 
				ruleLoader.getNodeInclusion(), ruleLoader.getNormalization(), creationTime);
	}
	
	/**
	 * Removes every carriage return and line feed, joining the pieces between them: "a\r\nb\n"
	 * becomes "ab".
	 */
	private String deleteNewline(String in) {
		StringBuffer buf = new StringBuffer();

		StringTokenizer tokenizer = new StringTokenizer(in, "\r");
		while (tokenizer.hasMoreTokens()) {
			buf.append(tokenizer.nextToken());
		}

		in = buf.toString();

		buf = new StringBuffer();
		tokenizer = new StringTokenizer(in, "\n");
		while (tokenizer.hasMoreTokens()) {
			buf.append(tokenizer.nextToken());
		}

		return buf.toString();
	}
	
	/**
	 * Tries the group's patterns in order; for a pattern that finds a match, copies its
	 * extractFormat and replaces each \j with group j. Without a usable result it returns the
	 * original content when sourceReuse is set and the group's defaultValue otherwise, while an
	 * unknown group name returns "". Every step is traced to writer.
	 */
	private String processRegularExpression(String asGroup, String content) throws ConverterException {	
		PatternGroup patternGroup = ruleLoader.getPatternGroup(asGroup);
		String result = "";
		
		writer.println("[RegularExpression] SourceText=" + content + "\tPatternGroupName=" + asGroup);
				
		//순서 1. PatternGroup이 존재하지 않을 경우에는 빈 문자열을 리턴한다.
		//        즉 해당 PatternGroup이 존재하지 않을 경우 아무 일도 하지 않는다.
		if (patternGroup == null) {
			return result;
		}
		
		for (int i=0; i<patternGroup.patternList.size(); i++) {
			Pattern pattern = (Pattern) patternGroup.patternList.get(i);
			writer.print("\tPattern" + (i+1) + "=" + pattern.regularExpression);
			Matcher matcher = pattern.compiledPattern.matcher(content);
			
			//순서 2. 패턴에 매칭이 성공했을경우,
			if (matcher.find())
			{
				writer.println("\t<Find success !>");				
				//extractFormat의 대상자열을 설정한다.
				result = pattern.extractFormat;
				
 				//그룹 매칭 계수만큼 extractFormat에 치환한다.
				writer.print("\t");
				for (int j=0; j<matcher.groupCount(); j++) {
					writer.print("\tGroup" + j + "=" + matcher.group(j));					
					// The regex "\\\\" + j matches a literal backslash followed by digit j, and
					// quoteReplacement keeps $ and \ in the matched text literal; a null group
					// becomes "". Example: format "[\0]" with group 0 "ab" becomes "[ab]".
					result = result.replaceAll("\\\\" + String.valueOf(j), matcher.group(j) == null ? "" : java.util.regex.Matcher.quoteReplacement(matcher.group(j)));
				}
				writer.print("\n\t\tExtractFormat=" + pattern.extractFormat + " ==>> ResultText=" + result);
				
				//결과값 정합성을 검사한다. \가 남아있는 경우
				int startIdx = -1;
				int oldIdx = startIdx + 1;
				boolean checkSeq = true;
				// A backslash still followed by a digit means the format referred to a group the
				// match did not fill; such a result is logged as a failure and the next pattern is
				// tried, while a result without one ends the loop.
				while ((startIdx = result.indexOf("\\", oldIdx)) > -1) {
					oldIdx = startIdx + 1;
					if (oldIdx < result.length() && Character.isDigit(result.charAt(oldIdx))) {
						checkSeq = false;
						break;
					}
				}
				
				if (checkSeq) {
					writer.println("\t<Replace success !>");
					break;
				}
				else {
					writer.println("\t<Replace failure !>");
					writer.println("\t\tExtractFormat이 올바르지 않습니다.");
				}
			}
			else {
				writer.println("\t<Find failure !>");
			}							
		}
						
		//순서 3. 타깃 중 어떤 패턴에도 매칭되지 않은 경우, 혹은 extractFormat이 올바르게 설정되지 않은 경우
		if (result.equals("")) {
			//결과값 재활용 옵션이 true일 경우 원래값을 재설정한다.
			if (patternGroup.sourceReuse) {
				// The fallback is reached only when result is still empty here, e.g. when no
				// pattern found a match; reuse returns the untouched content.
				result = content;
			}
			else { //안그럴 경우 default값을 설정한다.
				result = patternGroup.defaultValue;
			}			
		}
		
		return result;
	}
}
