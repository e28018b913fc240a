/*
 * Serializes a DOM subtree as XML text into the stream given to setOutput, in the encoding named
 * there. write walks the tree recursively through print and printChildren and flushes at the end.
 * Text and attribute values are escaped with normalize. getEncoding gives a document's declared
 * encoding, which a caller can pass to setOutput.
 */
package calnoria.converter;

import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * DOM 노드를 XML 문자열로 출력하는 클래스 (XML 선언은 출력하지 않는다)
 */
class DOMWriter {

	private PrintWriter out;

	public DOMWriter() {
	}

	public void setOutput(OutputStream stream, String encoding) throws UnsupportedEncodingException {
		// Until this is called, out is null, so write needs setOutput first.
		out = new PrintWriter(new OutputStreamWriter(stream, encoding));
	}

	// 비정규(non-canonical) 출력만 한다: 호출하는 쪽은 false만 쓴다
	public void setCanonical(boolean canonical) {
	}

	public void write(Node node) {
		print(node);
		// The PrintWriter buffers its output through the OutputStreamWriter, so without this flush
		// the bytes may not reach the stream.
		out.flush();
	}

	private void print(Node node) {
		switch (node.getNodeType()) {
		case Node.ELEMENT_NODE:
			out.print("<" + node.getNodeName());
			NamedNodeMap attrs = node.getAttributes();
			for (int i = 0; i < attrs.getLength(); i++) {
				Node attr = attrs.item(i);
				out.print(" " + attr.getNodeName() + "=\"" + normalize(attr.getNodeValue(), true) + "\"");
			}
			out.print(">");
			printChildren(node);
			// An element with no children is still written as an open and close pair, such as
			// <a></a>, never as a self-closing tag.
			out.print("</" + node.getNodeName() + ">");
			break;
		case Node.TEXT_NODE:
			out.print(normalize(node.getNodeValue(), false));
			break;
		case Node.CDATA_SECTION_NODE:
			out.print("<![CDATA[" + node.getNodeValue() + "]]>");
			break;
		case Node.COMMENT_NODE:
			out.print("<!--" + node.getNodeValue() + "-->");
			break;
		case Node.PROCESSING_INSTRUCTION_NODE:
			out.print("<?" + node.getNodeName() + " " + node.getNodeValue() + "?>");
			break;
		default:
			// The document node and every node type not listed above emit only their children. A
			// document type node has no children, so no DOCTYPE is written.
			printChildren(node);
			break;
		}
	}

	private void printChildren(Node node) {
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling()) {
			print(child);
		}
	}

	static String normalize(String s, boolean attribute) {
		// & is replaced first so that the &lt; and &gt; produced after it are not escaped again;
		// for example, a<b&c becomes a&lt;b&amp;c.
		s = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
		return attribute ? s.replace("\"", "&quot;") : s;
	}

	// 문서에 선언된 인코딩, 선언이 없으면 UTF-8
	public static String getEncoding(Document document) {
		String encoding = document.getXmlEncoding();
		return (encoding == null) ? "UTF-8" : encoding;
	}
}
