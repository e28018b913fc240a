package calnoria.client;

public class header_t {

	// protocol version of the message
	public String m_version = "";
}
