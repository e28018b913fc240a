/*
 * Builds parent, sibling and first-child links between CalnoriaRecord entries held in one Vector
 * per level. Records come in through insertRecord, and updateRecord later fills in their document
 * text. writeRecord or loadRecord then gathers all levels, sorts the records by recid, optionally
 * checks the links with verifyRecord, and either prints them to a file or turns them into
 * XMLNodeType nodes. deleteGarbageChar, notNormalize and splitIndexSection clean up and split the
 * text values on the way.
 */
package calnoria.converter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import calnoria.client.SectionType;
import calnoria.client.XMLNodeType;

/**
 * CalnoriaRecord 레코드 적재 담당 클래스
 */
public class StoreManager {	
    /**
     * 구분자
     */
	public static final String NEW_LINE = "\n";
	/**
	 * Separates the sections in the string that splitIndexSection parses; that string is expected
	 * to begin with it.
	 */
	public static final String DELIMITER = "<#$%>";

	/**
	 * 최대 레벨
	 */
	private int lastLevel;

	/**
	 * 레코드를 저장할 공간
	 */
	private Vector[] row;

	/**
	 * row[i] holds the records of level i+1 in insertion order, so levels run from 1 to lastLevel;
	 * a record with any other level fails with an index error in insertRecord.
	 */
	public StoreManager(int lastLevel) {
		this.lastLevel = lastLevel;
		row = new Vector[lastLevel];
		for (int i = 0; i < lastLevel; i++) {
			row[i] = new Vector();
		}
	}

	protected void insertRecord(CalnoriaRecord rec) {
		int currentRow, parentRow;
		int lastRec, lastParent, i;
		CalnoriaRecord tRec;

		// Rows are 0-based, so the parent level's row is level-2; level 1 gives -1 and the record
		// becomes a root with parent 0.
		parentRow = rec.level - 2;
		lastParent = -1;
		if (parentRow >= 0) {
			// 부모 관계 설정(previous 재설정 안함.)
			lastParent = row[parentRow].size() - 1;
			// No parent has been inserted yet, so parent stays 0 until a later parent adopts this
			// record through the loop below.
			if (lastParent < 0) {
				rec.parent = 0;
				rec.firstchild = 0;
			} else {
				// 가장 최근에 등록한 레코드의 parent라면
				rec.parent = ((CalnoriaRecord) row[parentRow].get(lastParent)).recid;
				rec.firstchild = 0;
				// Only the first child is stored on the parent; later siblings are reached from it
				// through next.
				if (((CalnoriaRecord) row[parentRow].get(lastParent)).firstchild == 0) {
					tRec = (CalnoriaRecord) row[parentRow].get(lastParent);
					tRec.firstchild = rec.recid;
					row[parentRow].set(lastParent, tRec);
				}
			}
		} else {
			rec.parent = 0;
			rec.firstchild = 0;
		}

		int level = rec.level;
		int organizeRow = -1;

		// firstChild 설정
		if (level < lastLevel) {
			// row[level] holds the level just below. If its newest record has no parent, its
			// records were inserted before this one, so every record in that row is given this
			// record as parent, and the row's first entry becomes firstchild. Example: level-3
			// records 4 and 5 with parent 0, then level-2 record 6 arrives; 4 and 5 get parent 6
			// and record 6 gets firstchild 4.
			int childIndex = row[level].size() - 1;
			if ((childIndex >= 0) && (((CalnoriaRecord) row[level].get(childIndex)).parent == 0)) {
				// 부모가 없는 하위 레벨 레코드들을 이 레코드의 자식으로 연결
				for (i = childIndex; i >= 0; i--) {
					tRec = (CalnoriaRecord) row[level].get(i);
					tRec.parent = rec.recid;
					row[level].set(i, tRec);
				}
				rec.firstchild = ((CalnoriaRecord) row[level].get(0)).recid;
			}
		}

		currentRow = rec.level - 1;
		lastRec = row[currentRow].size() - 1;
		if (lastRec < 0) {
			rec.previous = 0;
			rec.next = 0;
			rec.order = 1;
		} else {
		    // 이전 레코드와 같은 parentId를 가진경우
			if (((CalnoriaRecord) row[currentRow].get(lastRec)).parent == rec.parent) {				
				// Same parent as the previous record at this level, so the record is appended to
				// that sibling chain and its order is one more than the previous order.
				tRec = (CalnoriaRecord) row[currentRow].get(lastRec);
				tRec.next = rec.recid;
				row[currentRow].set(lastRec, tRec);
				rec.previous = ((CalnoriaRecord) row[currentRow].get(lastRec)).recid;
				rec.order = ((CalnoriaRecord) row[currentRow].get(lastRec)).order + 1;
			} else if (((CalnoriaRecord) row[currentRow].get(lastRec)).parent == 0) {
				tRec = (CalnoriaRecord) row[currentRow].get(lastRec);
				tRec.next = rec.recid;
				row[currentRow].set(lastRec, tRec);

				rec.previous = ((CalnoriaRecord) row[currentRow].get(lastRec)).recid;
				rec.order = ((CalnoriaRecord) row[currentRow].get(lastRec)).order + 1;
				for (i = lastRec; i >= 0; i--) {
					tRec = (CalnoriaRecord) row[currentRow].get(i);
					tRec.parent = rec.parent;
					row[currentRow].set(i, tRec);
				}
				tRec = (CalnoriaRecord) row[parentRow].get(lastParent);
				tRec.firstchild = ((CalnoriaRecord) row[currentRow].get(0)).recid;
				row[parentRow].set(lastParent, tRec);
			} else {
				// The previous record belongs to another parent, so a new sibling chain starts
				// here with order 1.
				tRec = (CalnoriaRecord) row[currentRow].get(lastRec);
				tRec.next = 0;
				row[currentRow].set(lastRec, tRec);
				rec.previous = 0;
				rec.order = 1;
			}
			// A newly inserted record is always the tail of its chain.
			rec.next = 0;
		}
		row[currentRow].add(rec);
		return;
	}

	protected void updateRecord(CalnoriaRecord origin) {
		// Puts the document on the newest record at origin's level; a record at that level must
		// already exist, otherwise get(-1) throws.
		int currentRow = origin.level - 1;
		int lastRec = row[currentRow].size() - 1;
		CalnoriaRecord updateRec = (CalnoriaRecord) row[currentRow].get(lastRec);
		updateRec.document = origin.document;
		row[currentRow].set(lastRec, updateRec);
		return;
	}

	/**
	 * Links are resolved with get(id - 1), so recVec must be sorted and hold recid i+1 at index i.
	 * maxId bounds every link, and toId is the only level allowed for records without a parent.
	 * The first broken link throws INCORRECT_LINK_ERROR.
	 */
	protected void verifyRecord(Vector recVec, int maxId, int toId) throws ConverterException {
		CalnoriaRecord aRec, bRec = null;
		CalnoriaRecord cRec = null;
		boolean exist = false;
		for (int i = 0; i < recVec.size(); i++) {
			aRec = (CalnoriaRecord) recVec.get(i);
			// 하나의 레코드에 대한 논리적 오류체크
			if (aRec.previous != 0) {
				if ((aRec.previous < 0) || (aRec.previous > maxId)) {
					throw new ConverterException(ConverterException.INCORRECT_LINK_ERROR);
				}
				// Example: if record 3 has previous 2, then recVec.get(1) must have next 3.
				bRec = (CalnoriaRecord) recVec.get(aRec.previous - 1);
				if (bRec.next != aRec.recid) {
					throw new ConverterException(ConverterException.INCORRECT_LINK_ERROR);
				}
			}
			if (aRec.next != 0) {
				if ((aRec.next < 0) || (aRec.next > maxId)) {
					throw new ConverterException(ConverterException.INCORRECT_LINK_ERROR);
				}
				bRec = (CalnoriaRecord) recVec.get(aRec.next - 1);
				if (bRec.previous != aRec.recid) {
					throw new ConverterException(ConverterException.INCORRECT_LINK_ERROR);
				}
			}
			if (aRec.parent != 0) {
				if ((aRec.parent < 0) || (aRec.parent > maxId)) {
					throw new ConverterException(ConverterException.INCORRECT_LINK_ERROR);
				} else {
					bRec = (CalnoriaRecord) recVec.get(aRec.parent - 1);
					// Walks the parent's child chain from firstchild along next, and the walk must
					// reach this record.
					cRec = (CalnoriaRecord) recVec.get(bRec.firstchild - 1);
					exist = false;
					while (true) {
						if (cRec.recid == aRec.recid) {
							exist = true;
							break;
						} else if (cRec.next == 0) {
							break;
						} else {
							cRec = (CalnoriaRecord) recVec.get(cRec.next - 1);
						}
					}
					if (!exist) {
						throw new ConverterException(ConverterException.INCORRECT_LINK_ERROR);
					}
				}
			} else {
				// A record with parent 0 is a top node, so it must sit at level toId.
				if (aRec.level != toId) {
					throw new ConverterException(ConverterException.INCORRECT_LINK_ERROR);
				}
			}
			// firstChild case
			if (aRec.firstchild != 0) {
				if ((aRec.firstchild < 0) || (aRec.firstchild > maxId)) {
					throw new ConverterException(ConverterException.INCORRECT_LINK_ERROR);
				} else {
					// Every record in this record's child chain must point back to it as parent.
					bRec = (CalnoriaRecord) recVec.get(aRec.firstchild - 1);
					while (true) {
						if (bRec.parent != aRec.recid) {
							throw new ConverterException(ConverterException.INCORRECT_LINK_ERROR);
						}
						if (bRec.next == 0) {
							break;
						} else {
							bRec = (CalnoriaRecord) recVec.get(bRec.next - 1);
						}
					}
				}
			}
		}
		return;
	}

	/**
	 * recid 순으로 정렬한다.
	 * @param vec
	 * @return
	 */
	protected Vector sortRecord(Vector vec) {
		// Arrays.sort on an Object[] uses the elements' natural ordering, so CalnoriaRecord must
		// be Comparable; the sort is stable, and the result is a new Vector.
		Vector ret = new Vector();
		Object[] obj = vec.toArray();
		Arrays.sort(obj);
		for (int i = 0; i < obj.length; i++) {
			ret.add(obj[i]);
		}
		return ret;
	}

	/**
	 * 레코드를 파일에 저장한다.
	 * @param fileName
	 * @param maxId
	 * @param encoding
	 * @param nodeRelation
	 * @throws ConverterException
	 */
	protected void writeRecord(String fileName, int maxId, String encoding, boolean nodeRelation, boolean nodeInclusion, boolean normalization, String date)
			throws ConverterException {
		boolean find = false;
		int level;
		Vector targetVec;
		Vector vec;
		Vector result = new Vector();
		CalnoriaRecord tRec;

		// Levels are scanned from deepest to shallowest. Empty deep levels before the first filled
		// one are allowed, but an empty level above a filled one is a gap and throws. Example:
		// levels 3 and 1 filled with level 2 empty gives "[Level2]".
		for (level = this.lastLevel - 1; level >= 0; level--) {
			targetVec = row[level];
			if (targetVec.size() > 0) {
				find = true;
			} else if (find == true) {
				String msg = "[Level" + (level + 1) + "]이 존재하지 않습니다.";
				throw new ConverterException(ConverterException.LEVEL_DOESNOTEXIST_ERROR, msg);
			}
			for (int i = 0; i < targetVec.size(); i++) {
				tRec = (CalnoriaRecord) targetVec.get(i);
				// T marks a record with no children, and L marks one that has children.
				if (tRec.firstchild == 0) {
					tRec.type = 'T';
				} else {
					tRec.type = 'L';
				}
				result.add(tRec);
			}
		}

		vec = sortRecord(result);
		if (nodeRelation) {
			// Passing toId 1 means every record without a parent must be at level 1.
			verifyRecord(vec, maxId, 1);
		}

		try (FileOutputStream fout = new FileOutputStream(fileName)) {
			// An unknown encoding name throws UnsupportedEncodingException here; its catch must
			// come before the IOException catch because it is a subclass.
			OutputStreamWriter oswriter = new OutputStreamWriter(fout, encoding);
			PrintWriter out = new PrintWriter(oswriter);

			for (int i = 0; i < vec.size(); i++) {
				tRec = (CalnoriaRecord) vec.get(i);
				// Each record starts with this marker line, followed by the system fields, the
				// sections and, when enabled, DOCUMENT.
				out.println("@XML_RECORD");
				if (nodeRelation) {
					out.println("#SYS.RECID=" + tRec.recid);

					String merge = deleteGarbageChar(tRec.merge);
					if (!normalization) {
						merge = notNormalize(merge);
					}
					out.println("#SYS.MERGE=" + merge);
					out.println("#SYS.HEADER=" + tRec.header);
					out.println("#SYS.TAIL=" + tRec.tail);
					out.println("#SYS.TYPE=" + tRec.type);
					out.println("#SYS.LEVEL=" + tRec.level);
					out.println("#SYS.PARENT=" + tRec.parent);
					out.println("#SYS.PREVIOUS=" + tRec.previous);
					out.println("#SYS.NEXT=" + tRec.next);
					out.println("#SYS.FIRSTCHILD=" + tRec.firstchild);
					out.println("#SYS.ORDER=" + tRec.order);
					out.println("#SYS.DATE=" + date);
				}
				Vector sectionList = tRec.sectionList;
				for (int j = 0; j < sectionList.size(); j++) {
					SectionType aSection = (SectionType) sectionList.get(j);
					if (!normalization) {
						// This changes the record's own section object, so calling the method
						// again would un-escape the values a second time.
						aSection.section_value = notNormalize(aSection.section_value);
					}
					out.println("#" + aSection.section_name + "=" + aSection.section_value);
				}
				if (nodeRelation || nodeInclusion) {
					out.println("#DOCUMENT=" + deleteGarbageChar(tRec.document));
				}
			}
			// Closing flushes the writer so that checkError also reports errors from the final
			// flush.
			out.close();
			//PrintWriter는 쓰기 오류를 삼키므로 닫은 뒤에 확인한다
			if (out.checkError()) {
				throw new ConverterException(ConverterException.IO_ERROR, fileName);
			}
		} catch (UnsupportedEncodingException e) {
			throw new ConverterException(ConverterException.UNSUPPORTED_ENCODING_ERROR, e.toString());
		} catch (IOException e) {
			throw new ConverterException(ConverterException.IO_ERROR, e.toString());
		}
		return;
	}

	/**
	 * 레코드에서 문제 문자들을 제거한다.
	 * @param target
	 * @return
	 */
	protected String deleteGarbageChar(String target) {
		boolean inNewline = false;
		int startToken = 0;
		int countNewline = 0;
		// The trim means every run of newlines is followed by a non-newline, so the else branch
		// always collapses each run. Example: "a\n\n\nb" becomes "a\nb".
		StringBuffer ret = new StringBuffer(target.trim());
		for (int i = 0; i < ret.length(); i++) {
			if (ret.charAt(i) == NEW_LINE.charAt(0)) {
				if (inNewline) {
					countNewline++;
				} else {
					startToken = i;
					countNewline = 1;
					inNewline = true;
				}
			} else {
				if (inNewline) {
					// 연속된 줄바꿈은 하나만 남긴다.
					if (countNewline > 1) {
						countNewline--;
						// One newline of the run is kept, and i is moved back by the number
						// deleted so the scan continues on the shifted text.
						ret.delete(startToken, startToken + countNewline);
						i -= countNewline;
					}
					inNewline = false;
					startToken = 0;
					countNewline = 0;
				}
			}
		}
		return ret.toString();
	}

	/**
	 * 레코드를 적재한다.
	 * @param nodes
	 * @param toId
	 * @param maxId
	 * @param nodeRelation
	 * @throws ConverterException
	 */
	protected void loadRecord(Vector nodes, int toId, int maxId, boolean nodeRelation, boolean nodeInclusion, boolean normalization, String date)
			throws ConverterException {
		Vector targetVec, vec;
		boolean find = false;
		int level;
		Vector result = new Vector();
		CalnoriaRecord tRec = null;

		// Works like writeRecord, but collection stops at level toId, so only the subtree under
		// the single top node is loaded.
		for (level = this.lastLevel - 1; level >= 0; level--) {
			targetVec = row[level];
			if (targetVec.size() > 0) {
				find = true;
				tRec = null;
				for (int i = 0; i < targetVec.size(); i++) {
					tRec = (CalnoriaRecord) targetVec.get(i);
					if (tRec.firstchild == 0) {
						tRec.type = 'T';
					} else {
						tRec.type = 'L';
					}
					result.add(tRec);
				}
				// The toId level must hold exactly one record. renumber shifts every collected id
				// so that this record becomes 1; for example, top recid 5 gives offset 4. The
				// break leaves shallower levels out.
				if ((level + 1) == toId) {
					if (targetVec.size() == 1) {
						renumber(result, tRec.recid - 1);
						break;
					} else {
						throw new ConverterException(ConverterException.PLURAL_TOPNODE_ERROR);
					}
				}
			} else if (find == true) {
				// An empty level below a filled one is an error: at toId it means there is no top
				// node, and deeper down it is a gap.
				if ((level + 1) == toId) {
					throw new ConverterException(ConverterException.TOPNODE_DOESNOTEXIST_ERROR);
				} else if ((level + 1) > toId) {
					String msg = "Level(" + (level + 1) + ")이 존재하지 않습니다.";
					throw new ConverterException(ConverterException.LEVEL_DOESNOTEXIST_ERROR, msg);
				}
			}
		}
		vec = sortRecord(result);
		if (nodeRelation) {
			verifyRecord(vec, maxId, toId);
		}

		for (int i = 0; i < vec.size(); i++) {
			// Each sorted record becomes one node whose node_id is its renumbered recid.
			XMLNodeType aNode = new XMLNodeType();
			tRec = (CalnoriaRecord) vec.get(i);
			aNode.system_section.node_id = tRec.recid;
			if (nodeRelation) {
				aNode.sections.add(new SectionType("SYS.RECID", String.valueOf(tRec.recid)));
				aNode.sections.add(new SectionType("SYS.TYPE", String.valueOf(tRec.type)));
				aNode.sections.add(new SectionType("SYS.LEVEL", String.valueOf(tRec.level)));
				aNode.sections.add(new SectionType("SYS.PARENT", String.valueOf(tRec.parent)));
				aNode.sections.add(new SectionType("SYS.PREVIOUS", String.valueOf(tRec.previous)));
				aNode.sections.add(new SectionType("SYS.NEXT", String.valueOf(tRec.next)));
				aNode.sections.add(new SectionType("SYS.FIRSTCHILD", String.valueOf(tRec.firstchild)));
				aNode.sections.add(new SectionType("SYS.ORDER", String.valueOf(tRec.order)));
				aNode.sections.add(new SectionType("SYS.DATE", String.valueOf(date)));
				String merge = deleteGarbageChar(tRec.merge);
				if (!normalization) {
					merge = notNormalize(merge);
				}
				aNode.sections.add(new SectionType("SYS.MERGE", merge));
				aNode.sections.add(new SectionType("SYS.HEADER", tRec.header));
				aNode.sections.add(new SectionType("SYS.TAIL", tRec.tail));
			}
			Vector sectionList = tRec.sectionList;
			for (int j = 0; j < sectionList.size(); j++) {
				SectionType aSection = (SectionType) sectionList.get(j);
				if (!normalization) {
					// The record's section is changed in place before the same object is added to
					// the node.
					aSection.section_value = notNormalize(aSection.section_value);
				}
				aNode.sections.add(aSection);
			}
			if (nodeRelation || nodeInclusion) {
				aNode.sections.add(new SectionType("DOCUMENT", deleteGarbageChar(tRec.document)));
			}
			nodes.add(aNode);
		}
		return;
	}

	/**
	 * 레코드 번호를 재생성한다.
	 * @param records
	 * @param offset
	 */
	protected void renumber(Vector records, int offset) {
		// Links of 0 are left alone so they still mean "none". Example: offset 4 turns recid 7
		// with parent 5 into recid 3 with parent 1.
		CalnoriaRecord aRec;
		for (int i = 0; i < records.size(); i++) {
			aRec = (CalnoriaRecord) records.get(i);
			if (aRec.recid > 0) {
				aRec.recid = aRec.recid - offset;
			}
			if (aRec.parent > 0) {
				aRec.parent = aRec.parent - offset;
			}
			if (aRec.previous > 0) {
				aRec.previous = aRec.previous - offset;
			}
			if (aRec.next > 0) {
				aRec.next = aRec.next - offset;
			}
			if (aRec.firstchild > 0) {
				aRec.firstchild = aRec.firstchild - offset;
			}
		}
		return;
	}

	/**
	 * 구분자를 기준으로 분리한다.
	 * @param paramString
	 * @param separator
	 * @param normalization
	 * @return
	 */
	protected Vector splitIndexSection(String paramString, String separator, boolean normalization) {
		Vector ret = new Vector();  // 결과
		Vector section_sep = new Vector();
		// Skips the leading delimiter. Example: "<#$%>A=1<#$%>B=2" yields the pieces "A=1" and
		// "B=2".
		int start = DELIMITER.length();
		int end = paramString.indexOf(DELIMITER, start);

		if (paramString.length() == 0) {
			return ret;
		}

		while (end > 0) {
			section_sep.add(paramString.substring(start, end));
			start = end + DELIMITER.length();
			end = paramString.indexOf(DELIMITER, start);
		}
		section_sep.add(paramString.substring(start));

		Hashtable table = new Hashtable();
		for (int i = 0; i < section_sep.size(); i++) {
			SectionType section = new SectionType();
			String one = (String) section_sep.get(i);
			// Splits at the first '=', so a value may itself contain '='; a piece without '='
			// makes substring throw.
			int indexOf = one.indexOf("=");
			section.section_name = one.substring(0, indexOf);
			section.section_value = deleteGarbageChar(one.substring(indexOf + 1));
			if (!normalization) {
				section.section_value = notNormalize(section.section_value);
			}
			// Repeated names merge into one section, joining non-empty values with separator.
			// Example: A=x, A=, A=y with "," gives "x,y".
			SectionType tSection = (SectionType) table.get(section.section_name);
			if (tSection == null) {
				table.put(section.section_name, section);
			} else {
				if (section.section_value.length() > 0) {
					if (tSection.section_value.length() > 0) {
						tSection.section_value = tSection.section_value + separator + section.section_value;
					} else {
						tSection.section_value = section.section_value;
					}
					table.put(section.section_name, tSection);
				}
			}
		}

		// Hashtable enumeration does not keep input order, so the returned sections can come out
		// in any order.
		Enumeration enumeration = table.elements();
		while (enumeration.hasMoreElements()) {
			ret.add(enumeration.nextElement());
		}
		return ret;
	}

	/**
	 * 변환 문자에 대하여 원래 문자로 역변환한다.
	 * @param text
	 * @return
	 */
	protected String notNormalize(String text) {
		// &amp; is replaced last, so "&amp;lt;" becomes "&lt;" and not "<"; the patterns contain
		// no regex metacharacters.
		return text.replaceAll("&lt;", "<").replaceAll(
				"&gt;", ">").replaceAll("&apos;", "'").replaceAll("&quot;", "\"").replaceAll("&amp;", "&");
	}
}
