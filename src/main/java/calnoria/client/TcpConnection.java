/*
 * Frames each message with a fixed 50-byte text header holding the decimal byte count, padded with
 * spaces. SendMessage writes the header, the payload and one trailing zero byte. ReceiveMessage
 * reads the header and then that many bytes. ExchangeMessage opens one socket per call, sends,
 * receives, and closes everything, returning null on any connection or I/O failure.
 */
package calnoria.client;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.Arrays;

public class TcpConnection {
	
	final static int HEADER_SIZE = 50;

	public static int SendMessage(String msg, OutputStream out) {
		
		byte zero_data[] = {0};
		int length;
		
		// getBytes with no charset uses the platform default encoding.
		byte msg_buf[] = msg.getBytes();
		// payload size in bytes plus the terminating zero
		length = msg_buf.length + 1;
		int malloc_size = length;

		String len = String.valueOf(length);

		byte breakstr[] = new byte[HEADER_SIZE];

		Arrays.fill(breakstr, (byte)' ');
		
		byte strlen[] = len.getBytes();	// datagram size 50 bytes

	    System.arraycopy(strlen, 0, breakstr, 0, strlen.length);
	
		try {
			out.write(breakstr, 0, HEADER_SIZE);
			out.flush();
		} catch (IOException e) {
			zero_data = null;
			strlen = null;
			breakstr = null;

			// -1 means the header could not be written, and -2 below means the body could not be
			// written; on success, the framed length is returned.
			return -1;		// send failed
		}
		
		try {
			zero_data[0] = 0;
			out.write(msg_buf, 0, msg_buf.length);
			out.write(zero_data, 0, 1);
			out.flush();
		} catch (Exception e) {
			zero_data = null;
			strlen = null;
			breakstr = null;
			
			return -2;		// send failed
		}
		
		zero_data = null;
		strlen = null;
		breakstr = null;
		
		return malloc_size;		// succeed
	}

	public static String ReceiveMessage(InputStream in) throws OutOfMemoryError {
		byte msg[] = null;
		int size;
		int recv_size = 0;
		byte breakstr[] = new byte[HEADER_SIZE];	// datagram size 50 bytes
		int not_received_string;
		int received_string;
		
		try {
			// the header may come in pieces: read all of it, or fail
			if(in.readNBytes(breakstr, recv_size, HEADER_SIZE) < HEADER_SIZE) {
				breakstr = null;
				msg = null;
				return null;
			}
			
			String len = new String(breakstr).trim();
			breakstr = null;
			
			// A header that isn't a decimal number makes parseInt throw NumberFormatException,
			// which reaches the caller.
			size = Integer.parseInt(len);	// get string length
			if (size < 0) {
				msg = null;
				return null;
			}

			// the buffer grows with the data actually received
			ByteArrayOutputStream received = new ByteArrayOutputStream(Math.min(size, 8192));
			// The chunk is capped at 8192 bytes, so a large declared size doesn't allocate its
			// full buffer up front. A size of 0 gives an empty chunk; the first read then returns
			// 0, and the result is an empty string.
			byte chunk[] = new byte[Math.min(size, 8192)];
			not_received_string = size;

			while(true) {
				// end of stream: return what has been received so far
				if((received_string=in.read(chunk, 0, Math.min(chunk.length, not_received_string))) == -1) {
					break;
				}

				received.write(chunk, 0, received_string);
				recv_size = recv_size + received_string;
				not_received_string = not_received_string - received_string;
		
				if(recv_size >= size) {
					break;
				}
			}

			msg = received.toByteArray();
			// trim drops the trailing zero byte the sender appends, along with any leading or
			// trailing whitespace in the payload.
			return new String(msg).trim();
		} catch (IOException e) {
			breakstr = null;
			msg = null;
			return null;
		} catch (OutOfMemoryError e) {
			breakstr = null;
			msg = null;
			throw e;
		}
	}
	
	public static String ExchangeMessage(String servermsg, String servername, int port) throws OutOfMemoryError {
		InetAddress inetad = null;
		String input_str = null;

		Socket so = null;
		
		InputStream in = null;
		OutputStream out = null;
		
		try {
			inetad = InetAddress.getByName(servername);
			so = new Socket(inetad, port);
			out = so.getOutputStream();
			in = so.getInputStream();
			
			// A negative send result or a null receive is turned into IOException, so every
			// failure path below sets input_str to null.
			if(SendMessage(servermsg, out) < 0) throw new IOException();	// socket error
			if((input_str=ReceiveMessage(in)) == null) throw new IOException();		// socket error
		} catch (UnknownHostException e) {
			input_str = null;
		} catch (OutOfMemoryError e) {
			input_str = null;
			// OutOfMemoryError is rethrown after the finally block has closed the socket.
			throw e;
		} catch (IOException e) {
			input_str = null;
		} finally {
			try {
				if(in != null) in.close();
				if(out != null) out.close();
				if(so != null) so.close();
			} catch (Exception e) {
			}
		}
		return input_str;
	}
}
