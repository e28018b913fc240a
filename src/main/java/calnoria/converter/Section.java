/*
 * Section bundles the settings a rule gives one section: a parsed path, an attribute path, a type,
 * delimiters, trim and newline flags and a pattern group name.
 */
package calnoria.converter;

class
Section {
	//
	// 문서를 생성할 때 필요한 정보
	//
	public PathInfo basicPath;
	public String   extPath;
	public String   type;
	public String   delimiter;
	public String   textDelimiter;
	public boolean  trim;
	public boolean  newlineDeletion;

	//
	// 정규표현식 이름
	//
	public String   patternGroupName;

	public
	Section() {
		basicPath       = new PathInfo();
		extPath         = new String();
		type            = new String();
		delimiter       = new String();
		textDelimiter   = new String();
		trim            = true;  // 기본값
		newlineDeletion = true;  // 기본값
		patternGroupName= new String();
	}

	public
	Section(Section section) {
		// Builds a new PathInfo from the source's, while the String values are shared.
		basicPath       = new PathInfo(section.basicPath);
		extPath         = section.extPath;
		type            = section.type;
		delimiter       = section.delimiter;
		textDelimiter   = section.textDelimiter;
		trim            = section.trim;
		newlineDeletion = section.newlineDeletion;
		patternGroupName= section.patternGroupName;
	}
}
