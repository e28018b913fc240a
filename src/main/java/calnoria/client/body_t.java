package calnoria.client;

public class body_t {

	// process name of the message
	public String m_process = "";
}
