/*
 * Reads an XML rule document into in-memory conversion rules and then answers lookups against
 * them. load must run first. It reads three on/off flags from the first Rule element and compiles
 * every Pattern of each PatternGroup. It then builds one LevelInfo per LevelInfo element with its
 * merge and index sections, checking each section's pattern group name against the groups already
 * read. getPathInfo splits strings of the form name[@attr='value'] into PathInfo parts, and
 * searchPath and checkConstraint later match DOM nodes against the loaded levels.
 */
package calnoria.converter;

import java.util.Vector;

import jregex.PatternSyntaxException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class RuleLoader {
	/*
	* Public defines for MergeSection or IndexSection
	*/
    public static final String SELF_TEXT = "SELF-TEXT";
    public static final String ALL_TEXT = "ALL";
    public static final String ALL_SE_TEXT = "ALL-SE";

	/**
	 * Section type values; MULTI_TEXT is the type given to merge and index sections that have no
	 * type attribute.
	 */
	public static final String SINGLE_TEXT = "SINGLE-TEXT";
	public static final String MULTI_TEXT = "MULTI-TEXT";

	/*
	* Rule Info.
	*/
	protected PatternGroup patternGroup[];
	/**
	 * Filled by load in document order; searchPath scans only the first levelNum entries, and load
	 * sets levelNum to this array's length.
	 */
	protected LevelInfo    levelInfo[];

	/*
	* Record
	*/
	private boolean nodeRelation = true;
	private boolean nodeInclusion = true;
	private boolean normalization = true;
	/**
	 * Counter read through getRecordId and advanced only by increaseRecordId; load leaves it
	 * unchanged.
	 */
	private int     recId = 0;

	private int     levelNum;
	/**
	 * Holds the no of the LevelInfo element read last in document order, which need not be the
	 * largest number.
	 */
	private int     lastLevel;
	private String  ruleEncoding = "";

	public RuleLoader()
    {
    }

    protected int
    getLastLevelNo()
    {
		return lastLevel;
    }

    protected int
    getRecordId()
    {
		return recId;
    }

	public boolean getNodeRelation() { return nodeRelation; }
    public boolean getNodeInclusion() { return nodeInclusion; }
    public boolean getNormalization() { return normalization; }
    protected void increaseRecordId() { recId++; }

	/**
	 * Must run before searchPath, checkConstraint, checkPatternGroupName and getPatternGroup,
	 * which read the arrays it fills. sectionList belongs to the caller and only has sections
	 * appended, so calling load twice with the same Vector keeps the earlier entries. Any
	 * malformed rule throws ConverterException partway through, leaving fields partly filled.
	 */
	protected void
	load(Document document, Vector sectionList)
		throws ConverterException
	{
		Element  element;
		Node node, node2;
		String item;

		NodeList ruleNodeLst = document.getElementsByTagName("Rule");
		// Only the first Rule element supplies the flags, and a document without one is rejected
		// before anything else is read.
		if (ruleNodeLst.getLength() <= 0) {
			throw new ConverterException(
                ConverterException.INCORRECT_RULE_ERROR, "Rule element가 존재하지 않습니다");
		}
		element = (Element) ruleNodeLst.item(0);
		NamedNodeMap attrs = element.getAttributes();

        //
        // node를 찾아낸 order 정보를 저장할 것인지의 여부 파악
        //
		node = attrs.getNamedItem("nodeRelation");
        if (node == null) {
			nodeRelation = true;			// default : 생성
        }
        else {
	        // The value is trimmed and upper-cased, so ' yes ', 'True' and 'TRUE' are all
	        // accepted; anything other than yes, true, no or false aborts the load. The two flags
	        // below follow the same rule.
	        item = node.getNodeValue().trim().toUpperCase();
    	    if (item.equals("YES") || item.equals("TRUE")) {
        	    nodeRelation = true;
        	}
        	else if (item.equals("NO") || item.equals("FALSE")) {
        	    nodeRelation = false;
        	}
        	else {
            	throw new ConverterException(
               		ConverterException.INCORRECT_RULE_ERROR, "Rule element의 nodeRelation 속성 값을 제대로 기술하십시오");
			}
		}

        //
        // node를 부분적으로 합쳐서 저장할 것인지의 여부 파악
        //
		node = attrs.getNamedItem("nodeInclusion");
        if (node == null) {
			nodeInclusion = true;			// default : TRUE
        }
        else {
	        item = node.getNodeValue().trim().toUpperCase();
    	    if (item.equals("YES") || item.equals("TRUE")) {
        	    nodeInclusion = true;
        	}
        	else if (item.equalsIgnoreCase("NO") || item.equalsIgnoreCase("FALSE")) {
        	    nodeInclusion = false;
        	}
        	else {
            	throw new ConverterException(
               		ConverterException.INCORRECT_RULE_ERROR, "Rule element의 nodeInclusion 속성 값을 제대로 기술하십시오");
			}
		}

		//
		// 정규화를 사용할 것인지의 여부를 파악
		//
		node = attrs.getNamedItem("normalization");
		if (node == null) {
			normalization = true; // default : TRUE
		}
		else {
			item = node.getNodeValue().trim().toUpperCase();
			if (item.equals("YES") || item.equals("TRUE")) {
				normalization = true;
			}
			else if (item.equalsIgnoreCase("NO") || item.equalsIgnoreCase("FALSE")) {
				normalization = false;
			}
			else {
				throw new ConverterException(
				    ConverterException.INCORRECT_RULE_ERROR, "Rule element의 normalization 속성 값을 제대로 기술하십시오");
			}
		}
		//
		// 정규 표현식 파악
		//
		NodeList patternGroupLst = document.getElementsByTagName("PatternGroup");
		// getElementsByTagName searches the whole document, so PatternGroup elements are collected
		// at any depth, in document order.
		int patternGroupLstLen = patternGroupLst.getLength();
		patternGroup = new PatternGroup[patternGroupLstLen];

		for (int i = 0; i < patternGroupLstLen; i++) {
			patternGroup[i] = new PatternGroup();
		}
		for (int i = 0; i < patternGroupLstLen; i++) {
			node = patternGroupLst.item(i);
			NamedNodeMap nodeMapPG = node.getAttributes();
			//
			// name 속성
			//
			node2 = nodeMapPG.getNamedItem("name");
			if (node2 == null) {
				throw new ConverterException(
				    ConverterException.INCORRECT_RULE_ERROR, "PatternGroup element에 name attribute가 존재하지 않습니다");
			}
			// Required; later matched ignoring case by checkPatternGroupName and getPatternGroup,
			// so with duplicate names only the first group is ever returned.
			patternGroup[i].name = node2.getNodeValue().trim();

			//
			// sourceReuse 속성
			//
			item = getNodeValue(nodeMapPG.getNamedItem("sourceReuse"), /*default*/ "NO");
			// Compared ignoring case but not trimmed, so ' YES' is rejected; a missing attribute
			// counts as NO.
			if (item.equalsIgnoreCase("NO")) {
				patternGroup[i].sourceReuse = false;
			}
			else if (item.equalsIgnoreCase("YES")) {
				patternGroup[i].sourceReuse = true;
			}
			else {
				throw new ConverterException(
				    ConverterException.INCORRECT_RULE_ERROR, "Pattern Group element의 속성 값을 제대로 기술하십시오");
			}

			//
			// defaultValue 속성
			//
			node2 = nodeMapPG.getNamedItem("defaultValue");
			patternGroup[i].defaultValue = getNodeValue(node2,/*default*/ "");

			//
			// Pattern element 정보 수집
			//
			Vector patternList = new Vector();
			Element e = (Element) patternGroupLst.item(i);
			// Only Pattern elements inside this group are taken, kept in document order in
			// patternList.
			NodeList patternLst = e.getElementsByTagName("Pattern");
			int patternLstLen = patternLst.getLength();
			for (int j = 0; j < patternLstLen; j++) {
				node = patternLst.item(j);
				NamedNodeMap nodeMapPattern = node.getAttributes();
				Pattern pattern = new Pattern();
				node2 = nodeMapPattern.getNamedItem("extractFormat");
				if (node2 == null) {
					throw new ConverterException(
					    ConverterException.INCORRECT_RULE_ERROR, "Pattern element에 extractFormat attribute가 존재하지 않습니다");
				}
				pattern.extractFormat = node2.getNodeValue().trim();

				Node node3 = node.getFirstChild();
				// The first child text node that is not blank becomes the expression, trimmed; the
				// loop stops there, so any later text is ignored.
				for (; node3 != null; node3 = node3.getNextSibling()) {
					if (node3.getNodeType() == Node.TEXT_NODE &&
					    !node3.getNodeValue().trim().equals("")) {
						pattern.regularExpression = node3.getNodeValue().trim();
						break;
					}
				}
				if (pattern.regularExpression.equals("")) {
					throw new ConverterException(
                        ConverterException.INCORRECT_PATTERN_ERROR, "정규 표현식이 존재하지 않습니다.");
				}
				try {
					// Compiled once here with the jregex 'm' flag, so ^ and $ match at line
					// boundaries; a syntax error is rethrown as INCORRECT_PATTERN_ERROR carrying
					// the jregex message.
					pattern.compiledPattern = new jregex.Pattern(pattern.regularExpression, "m");
				}
				catch (PatternSyntaxException e2) {
					throw new ConverterException(
                        ConverterException.INCORRECT_PATTERN_ERROR, e2.toString());
				}
				patternList.add(pattern);
			}
			patternGroup[i].patternList = patternList;
		}

		//
		// level information 파악
		//
		NodeList levelInfoLst = document.getElementsByTagName("LevelInfo");
		int levelInfoLstLen = levelInfoLst.getLength();
		levelNum = levelInfoLstLen;
		levelInfo = new LevelInfo[levelInfoLstLen];
		for (int i = 0; i < levelInfoLstLen; i++) {
			levelInfo[i] = new LevelInfo();
		}

		for (int i = 0; i < levelInfoLstLen; i++) {
			node = levelInfoLst.item(i);
			NamedNodeMap nodeMap = node.getAttributes();

			//
			// 'no' 속성
			//
			node2 = nodeMap.getNamedItem("no");
			if (node2 == null) {
				throw new ConverterException(
				    ConverterException.INCORRECT_RULE_ERROR, "LevelInfo element에 no attribute가 존재하지 않습니다");
			}
			// Parsed after trimming; a non-numeric value raises NumberFormatException rather than
			// ConverterException.
			levelInfo[i].no = Integer.parseInt(node2.getNodeValue().trim());
			lastLevel = levelInfo[i].no;

			//
			// 'path' 속성
			//
			node2 = nodeMap.getNamedItem("path");
			if (node2 == null) {
				throw new ConverterException(
				    ConverterException.INCORRECT_RULE_ERROR, "LevelInfo element에 path attribute가 존재하지 않습니다");
			}
			// The path may carry one attribute condition, split out by getPathInfo into basicPath.
			getPathInfo(node2.getNodeValue().trim(), levelInfo[i].basicPath);

			//
			// 'constraint' 속성
			//
			node2 = nodeMap.getNamedItem("constraint");
			// A missing constraint becomes the empty path, which checkConstraint treats as always
			// satisfied.
			getPathInfo(getNodeValue(node2, /*default*/ ""), levelInfo[i].constraint);

			//
			// 'nodeDeletion' option 파악
			//
			node2 = nodeMap.getNamedItem("nodeDeletion");
			item = getNodeValue(node2, /*default*/ "YES");
			if (item.equalsIgnoreCase("NO")) {
				levelInfo[i].nodeDeletion = false;
			}
			else if (item.equalsIgnoreCase("YES")) {
				levelInfo[i].nodeDeletion = true;
			}
			else {
				throw new ConverterException(
				    ConverterException.INCORRECT_RULE_ERROR, "LevelInfo element의 속성 값을 제대로 기술하십시오");
			}

			// MergeSectionList element의 'delimiter' 속성
			Element p = (Element) node;
			NodeList tempNodeList = p.getElementsByTagName("MergeSectionList");
			// Only the first MergeSectionList under this level supplies the level delimiter; a
			// missing list and a missing attribute both fall back to a single space.
			if (tempNodeList.getLength() > 0) {
				node2 = tempNodeList.item(0).getAttributes().getNamedItem("delimiter");
				levelInfo[i].mergeSectionDelimiter = getNodeValue(node2, /*default*/ " ");
			}
			else {
				levelInfo[i].mergeSectionDelimiter = /*default*/ " "; // 공백문자를 구분문자로
			}

			//
			// MergeSection element를 참조한다
			//
			Vector mergeSectionList = new Vector();
			// Returns MergeSection elements at any depth under this LevelInfo, not only its direct
			// children.
			NodeList mergeSectionNodeList = p.getElementsByTagName("MergeSection");
			int len = mergeSectionNodeList.getLength();
			for (int j = 0; j < len; j++) {
				node = mergeSectionNodeList.item(j);
				nodeMap = node.getAttributes();
				MergeSection mergeSection = new MergeSection();

				//
				// 'path' 속성
				//
				node2 = nodeMap.getNamedItem("path");
				mergeSection.basicPath.path = getNodeValue(node2, /*default*/ ".");
				// The raw attribute is stored first, then getPathInfo overwrites path with the
				// part before any '[@'. For example, Title[@lang='en'] becomes path 'Title',
				// attrName 'lang' and attrValue 'en', while the default '.' keeps path '.' with
				// 'empty' in both attribute fields.
				getPathInfo(mergeSection.basicPath.path, mergeSection.basicPath); // path 속성 다시 파악

				//
				// 'attr' 속성
				//
				node2 = nodeMap.getNamedItem("attr");
				mergeSection.extPath = getNodeValue(node2, /*default*/ "");

				//
				// 'type' 속성
				//
				node2 = nodeMap.getNamedItem("type");
				mergeSection.type = getNodeValue(node2, /*default*/ MULTI_TEXT);

				//
				// 'delimiter' 속성
				//
				node2 = nodeMap.getNamedItem("delimiter");
				mergeSection.delimiter = getNodeValue(node2, /*default*/ " ");

				//
				// 'textDelimiter' 속성
				//
				node2 = nodeMap.getNamedItem("textDelimiter");
				mergeSection.textDelimiter = getNodeValue(node2, /*default*/ " ");

				//
				// 'patternGroupName' 속성
				//
				node2 = nodeMap.getNamedItem("patternGroupName");
				mergeSection.patternGroupName = getNodeValue(node2, /*default*/ "").trim();
				// Works only because the pattern groups were loaded above; an empty name passes as
				// meaning no group.
				if (!checkPatternGroupName(mergeSection.patternGroupName)) {
					throw new ConverterException(
					    ConverterException.INCORRECT_RULE_ERROR, "정규 표현식 적용을 위한 patternGroupName이 존재하지 않습니다:" + mergeSection.patternGroupName);
				}

				//
				// 'trim' 속성
				//
				node2 = nodeMap.getNamedItem("trim");
				item = getNodeValue(node2, /*default*/ "YES");
				if (item.equalsIgnoreCase("NO")) {
					mergeSection.trim = false;
				}
				else if (item.equalsIgnoreCase("YES")) {
					mergeSection.trim = true;
				}
				else {
					throw new ConverterException(
					    ConverterException.INCORRECT_RULE_ERROR, "MergeSection element의 속성 값을 제대로 기술하십시오");
				}

				//
				// 'newlineDeletion' 속성
				//
				node2 = nodeMap.getNamedItem("newlineDeletion");
				item = getNodeValue(node2, /*default*/ "YES");
				if (item.equalsIgnoreCase("NO")) {
					mergeSection.newlineDeletion = false;
				}
				else if (item.equalsIgnoreCase("YES")) {
					mergeSection.newlineDeletion = true;
				}
				else {
					throw new ConverterException(
					    ConverterException.INCORRECT_RULE_ERROR, "MergeSection element의 속성 값을 제대로 기술하십시오");
				}

				//
				// 'length' 속성
				//
				node2 = nodeMap.getNamedItem("length");
				item = getNodeValue(node2, /*default*/ "0");
				// Not trimmed before parsing; a missing attribute gives 0.
				mergeSection.length = Integer.parseInt(item);

				//
				// 절대 경로의 section은 sectionList에도 추가
				//
				if (mergeSection.basicPath.path.startsWith("/")) {
					sectionList.add(mergeSection);
				}

				mergeSectionList.add(mergeSection);
			}
			levelInfo[i].mergeSectionList = mergeSectionList;

			// IndexSectionList element의 'delimiter' 속성
			tempNodeList = p.getElementsByTagName("IndexSectionList");
			if (tempNodeList.getLength() > 0) {
				node2 = tempNodeList.item(0).getAttributes().getNamedItem("delimiter");
				levelInfo[i].indexSectionDelimiter = getNodeValue(node2, /*default*/ " ");
			}
			else {
				levelInfo[i].indexSectionDelimiter = /*default*/ " "; // 공백문자를 구분문자로
			}

			//
			// IndexSection element를 참조한다
			//
			Vector indexSectionList = new Vector();
			NodeList indexSectionNodeList = p.getElementsByTagName("IndexSection");
			len = indexSectionNodeList.getLength();
			for (int j = 0; j < len; j++) {
				node = indexSectionNodeList.item(j);
				nodeMap = node.getAttributes();
				IndexSection indexSection = new IndexSection();

				//
				// 'name' 속성
				//
				node2 = nodeMap.getNamedItem("name");
				if (node2 == null) {
					throw new ConverterException(
					    ConverterException.INCORRECT_RULE_ERROR, "IndexSection element에 name attribute가 존재하지 않습니다");
				}
				indexSection.name = node2.getNodeValue().trim();

				//
				// 'path' 속성
				//
				node2 = nodeMap.getNamedItem("path");
				indexSection.basicPath.path = getNodeValue(node2, /*default*/ ".");
				getPathInfo(indexSection.basicPath.path, indexSection.basicPath); // path 속성 다시 파악

				//
				// 'attr' 속성
				//
				node2 = nodeMap.getNamedItem("attr");
				indexSection.extPath = getNodeValue(node2, /*default*/ "");

				//
				// 'type' 속성
				//
				node2 = nodeMap.getNamedItem("type");
				indexSection.type = getNodeValue(node2, /*default*/ MULTI_TEXT);

				//
				// 'delimiter' 속성
				//
				node2 = nodeMap.getNamedItem("delimiter");
				indexSection.delimiter = getNodeValue(node2, /*default*/ " ");

				//
				// 'textDelimiter' 속성
				//
				node2 = nodeMap.getNamedItem("textDelimiter");
				indexSection.textDelimiter = getNodeValue(node2, /*default*/ " ");

				//
				// 'groupDelimiter' 속성
				//
				node2 = nodeMap.getNamedItem("groupDelimiter");
				// Only index sections carry a group delimiter, defaulting to a single space like
				// the other delimiters.
				indexSection.groupDelimiter = getNodeValue(node2, /*default*/ " ");

				//
				// 'patternGroupName' 속성
				//
				node2 = nodeMap.getNamedItem("patternGroupName");
				indexSection.patternGroupName = getNodeValue(node2, /*default*/ "").trim();
				if(!checkPatternGroupName(indexSection.patternGroupName)) {
					throw new ConverterException(
					    ConverterException.INCORRECT_RULE_ERROR, "정규 표현식 적용을 위한 patternGroupName이 존재하지 않습니다:" + indexSection.patternGroupName);
				}

				//
				// 'trim' 속성
				//
				node2 = nodeMap.getNamedItem("trim");
				item = getNodeValue(node2, /*default*/ "YES");
				if (item.equalsIgnoreCase("NO")) {
					indexSection.trim = false;
				}
				else if (item.equalsIgnoreCase("YES")) {
					indexSection.trim = true;
				}
				else {
					throw new ConverterException(
					    ConverterException.INCORRECT_RULE_ERROR, "IndexSection element의 속성 값을 제대로 기술하십시오");
				}

				//
				// 'newlineDeletion' 속성
				//
				node2 = nodeMap.getNamedItem("newlineDeletion");
				item = getNodeValue(node2, /*default*/ "YES");
				if (item.equalsIgnoreCase("NO")) {
					indexSection.newlineDeletion = false;
				}
				else if (item.equalsIgnoreCase("YES")) {
					indexSection.newlineDeletion = true;
				}
				else {
					throw new ConverterException(
					    ConverterException.INCORRECT_RULE_ERROR, "IndexSection element의 속성 값을 제대로 기술하십시오");
				}

				//
				// 절대 경로의 section은 sectionList에도 추가
				//
				if (indexSection.basicPath.path.startsWith("/")) {
					sectionList.add(indexSection);
				}

				indexSectionList.add(indexSection);
			}
			levelInfo[i].indexSectionList = indexSectionList;
		}
	}

	protected void
    getPathInfo(String path, PathInfo pathInfo)
        throws ConverterException
	{
		// Searches for '[@', "='" and "']" from the start of the whole string. For example, with
		// Item[@type='A'] b is 4, so path is 'Item'. b then moves to 6 and p is 10, giving
		// attrName 'type'. b then moves to 12 and e is 13, giving attrValue 'A'. Each marker must
		// come after the previous part or the rule is rejected.
		int b, e, p;

		b = path.indexOf("[@");
		// b > 0 requires a name before '[@'; a string starting with '[@' falls to the plain-path
		// branch.
		if (b > 0) {
			pathInfo.path = path.substring(0, b);
			b += 2;
			p = path.indexOf("='");
			if (p <= b) {
				throw new ConverterException(ConverterException.INCORRECT_RULE_ERROR);
			}
			pathInfo.attrName = path.substring(b, p);
			b = p + 2;
			e = path.indexOf("']");
			if (e <= b) {
				throw new ConverterException(ConverterException.INCORRECT_RULE_ERROR);
			}
			pathInfo.attrValue = path.substring(b, e);
		}
		else {
			// A plain path must not contain the quote markers. The 'empty' values in attrName and
			// attrValue mean no attribute condition, which searchPath and checkConstraint test for
			// by name.
			if (path.indexOf("='") > 0 || path.indexOf("']") > 0) {
				throw new ConverterException(ConverterException.INCORRECT_RULE_ERROR);
			}
			pathInfo.path = path;
			pathInfo.attrName = "empty";
			pathInfo.attrValue = "empty";
		}
	}

	protected String
    getNodeValue(Node node, String def)
	{
		// The value is returned untrimmed; only a null node yields the default.
		return (node != null) ? node.getNodeValue() : def;
	}

	/*
	 * 문맥상의 node의 위치를 검색한다
	 */
	protected int
    searchPath(String path, Node node)
	{
		NamedNodeMap nodeMap = node.getAttributes();
		// Returns the index of the first level whose path equals the given one, whose attribute
		// condition matches the node's trimmed attribute value, and whose constraint holds for the
		// node; otherwise it returns -1.
		for (int i = 0; i < levelNum; i++) {
			if (path.equals(levelInfo[i].basicPath.path)) {
				Node n = nodeMap.getNamedItem(levelInfo[i].basicPath.attrName);
				if (levelInfo[i].basicPath.attrName.equals("empty") ||
				   (n != null && n.getNodeValue().trim().equals(levelInfo[i].basicPath.attrValue))) {
					if (checkConstraint(node, "", levelInfo[i].constraint)) {
						return i;
					}
				}
			}
		}
		return -1;
	}

	/*
	 * constraint를 만족시키는지 검사한다
	 */
	protected boolean
    checkConstraint(Node node, String parentPath, PathInfo constraint)
	{
		// An empty constraint path always passes. '.' tests the node's own attribute, and any
		// other path is looked for among descendant elements by building relative paths. For
		// example, with constraint Head/Title, child Head gives path 'Head', which does not match,
		// so the search recurses with parentPath 'Head'. Its child Title then gives 'Head/Title',
		// which matches, and the attribute is checked.
		if (constraint.path.length() == 0) {
			return true; // 제약없음
		}
		if (constraint.path.equals(".")) {
			NamedNodeMap attrs = node.getAttributes();
			Node item = attrs.getNamedItem(constraint.attrName);
			if (constraint.attrName.equals("empty") ||
				 (item != null && item.getNodeValue().trim().equals(constraint.attrValue))) {
				return true;
			}
		}
		NodeList childs = node.getChildNodes();
		int len = childs.getLength();
		String path = "";
		for (int i = 0; i < len; ++i) {
			node = childs.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				String s = node.getNodeName();
				if (parentPath.equals("")) {
					path = s;
				}
				else {
					path = parentPath + "/" + s;
				}
				// A child whose path matches but whose attribute fails is not searched further;
				// its siblings still are.
				if (path.equals(constraint.path)) {
					NamedNodeMap attrs = node.getAttributes();
					Node item = attrs.getNamedItem(constraint.attrName);
					if (constraint.attrName.equals("empty") ||
					   (item != null && item.getNodeValue().trim().equals(constraint.attrValue))) {
						return true;
					}
				}
				else {
					if (checkConstraint(node, path, constraint)) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/*
	 * PatternGroupName 존재하는 지 검사한다.
	 */
	private boolean
	checkPatternGroupName(String patternGroupName)
	{
		boolean result = false;
		// An empty name means no pattern group and is always accepted.
		if (patternGroupName.equals("")) {
			result = true;
		}
		else {
			for (int i = 0; i < patternGroup.length; i++) {
				if (patternGroup[i].name.equalsIgnoreCase(patternGroupName)) {
					result = true;
					break;
				}
			}
		}
		return result;
	}

	public PatternGroup
	getPatternGroup(String name)
	{
		// Returns the first group whose name matches ignoring case, or null when none does.
		for (int i = 0; i < patternGroup.length; i++) {
			if (patternGroup[i].name.equalsIgnoreCase(name)) {
				return patternGroup[i];
			}
		}
		return null;
	}
}
