/*
 * Reports a conversion failure by a short code that indexes two parallel tables, one of code names
 * and one of Korean user messages, and appends an optional detail string to the message.
 */
package calnoria.converter;

public class ConverterException extends Exception {

	public final static short SOURCE_PARSING_ERROR = 0;

	public final static short RULE_PARSING_ERROR = 1;

	public final static short PLURAL_TOPNODE_ERROR = 2;

	public final static short INCORRECT_RULE_ERROR = 3;

	public final static short ATTRIBUTE_DOESNOTEXIST_ERROR = 4;

	public final static short LEVEL_DOESNOTEXIST_ERROR = 5;

	public final static short INCORRECT_LINK_ERROR = 6;

	public final static short UNSUPPORTED_ENCODING_ERROR = 7;

	public final static short IO_ERROR = 8;

	public final static short UNSUPPORTED_PARAMETER_ERROR = 9;

	public final static short TOPNODE_DOESNOTEXIST_ERROR = 10;

	public final static short INCORRECT_EXTRACTFORMAT_ERROR = 11;

	public final static short INCORRECT_PATTERN_ERROR = 12;

	/**
	 * Entries follow the constants' values, so entry i names the constant whose value is i; any
	 * new code needs an entry here and in messageTable at the same index.
	 */
	private String[] codeTable = { "SOURCE_PARSING_ERROR",
			"RULE_PARSING_ERROR", "PLURAL_TOPNODE_ERROR",
			"INCORRECT_RULE_ERROR", "ATTRIBUTE_DOESNOTEXIST_ERROR",
			"LEVEL_DOESNOTEXIST_ERROR", "INCORRECT_LINK_ERROR",
			"UNSUPPORTED_ENCODING_ERROR", "IO_ERROR",
			"UNSUPPORTED_PARAMETER_ERROR", "TOPNODE_DOESNOTEXIST_ERROR",
			"INCORRECT_EXTRACTFORMAT_ERROR", "INCORRECT_PATTERN_ERROR" };

	private String[] messageTable = { "Source XML 문서 파싱 에러입니다.",
			"Rule XML 문서 파싱 에러입니다.", "TOP NODE가 한 개 이상입니다.", "Rule 기술이 제대로 되어 있지 않습니다.",
			"Attribute가 Element에 존재하지 않습니다.", "레벨의 레코드가 존재하지 않습니다.",
			"노드의 링크 관계가 잘못되었습니다.", "인코딩이 지원되지 않습니다.",
			"I/O 에러가 발생하였습니다.", "지원되지 않는 파라메터입니다.",
			"TOP NODE가 존재하지 않습니다.", "존재하지 않는 그룹 번호가 있습니다.",
			"올바르지 않은 패턴입니다." };

	private short errorCode;

	private String errorMessage;

	/**
	 * The detail defaults to the empty string, so the message ends in empty brackets.
	 */
	public ConverterException(short errorCode) {
		this(errorCode, "");
	}

	public ConverterException(short errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	/**
	 * The code is used directly as an array index, so a value outside 0 to 12 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String getErrorCode() {
		return codeTable[errorCode];
	}

	/**
	 * For example, IO_ERROR with detail "a.xml" gives the ninth table message followed by "
	 * [a.xml]".
	 */
	public String getErrorMessage() {
		return messageTable[errorCode] + " [" + errorMessage + "]";
	}

	public String toString() {
		return getErrorMessage();
	}
}
