/*
 * Connects a TCP socket to a fixed host and port and exchanges MessageData objects framed as a
 * 4-byte big-endian length plus the Java-serialized body. init stores the callback, tries to
 * connect, then starts a background listener that rebuilds frames from the input stream and hands
 * each decoded object to the callback. The listener reads through dataInput, which is assigned
 * only by a successful connect. close clears the run flag and closes the streams and socket.
 */
package linh.network;

import com.badlogic.gdx.Gdx;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import linh.entity.MessageData;

public class SocketClient {
	private static final String tag = SocketClient.class.getName();
	
	private String host = "localhost";
	private int port = 8080;
	/**
	 * Loop flag for the listener thread, checked once per pass; close sets it to false.
	 */
	private boolean run = true;
			
	private Socket socket;
	
	private DataOutputStream dataOutput;
	private DataInputStream dataInput;
	
	private NetworkCallBack callback;
	
	/**
	 * Reused by every send call; send resets it first so its size counts only the current message.
	 */
	private final ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
	
	public SocketClient(){
		socket = new Socket();
	}
	
	public boolean init(NetworkCallBack callback){
		this.callback = callback;
		// The listener is started whether or not the connection succeeded.
		boolean connect = connect();
		listen();
		return connect;
	}
	
	public boolean connect(){
		// At most two attempts, made back to back with no delay.
		int retryTime = 2;
		while(retryTime>0){
			retryTime--;
			Gdx.app.log(tag, "Begin connect to server:"+host + ". Port:"+port);
			try {
				socket.connect(new InetSocketAddress(host, port));
				dataOutput = new DataOutputStream(socket.getOutputStream());
				dataInput = new DataInputStream(socket.getInputStream());
				Gdx.app.log(tag, "Connected to server success!");
				return true;
			} catch (Exception e) {
				Gdx.app.log(tag, "Error connect to server! host:" + host + ". Port:" + port);
				// a failed connect closes the socket: the next try needs a new one
				socket = new Socket();
			}
		}
		return false;
	}
	
	public void send(MessageData msg){
		ObjectOutputStream out = null;
		Gdx.app.log(tag, "send Data to server");
		try {
			byteOutStream.reset();
			out = new ObjectOutputStream(byteOutStream);
			out.writeObject(msg);
			out.flush();
		
			// Each message is sent as a 4-byte length followed by the serialized object
			dataOutput.writeInt(byteOutStream.size());
			dataOutput.write(byteOutStream.toByteArray());
			
			Gdx.app.log(tag, "send MSG to server done. data:"+msg);
		} catch (Exception e) {
			Gdx.app.log(tag, "Error send data to server:"+e);
		} finally{
			if(out != null){
				try {
					out.close();
				} catch (IOException e) {
					Gdx.app.log(tag, "Error close object. Ex:"+e);
				}
			}
		}
	}
	
	public void listen(){
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Read chunk of 100 KB; a larger message is gathered over several reads into out.
				byte[] data = new byte[1024 * 100];
				byte[] buffered = null;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				ByteArrayOutputStream restOut = new ByteArrayOutputStream();
				try {
					int retVal = 0;
					int lenMsg = 0;
					ObjectInputStream in = null;
					while(run){
						// read more only while no whole message is buffered
						if(out.size() < 4 || out.size() < toInt(out.toByteArray()) + 4){
							retVal = dataInput.read(data);
							if(retVal == -1) break;
							out.write(data, 0, retVal);
							out.flush();
						}
						if(out.size() < 4) continue;
						buffered = out.toByteArray();
						// lenMsg is parsed once per message and cleared to 0 after delivery, so
						// later loop passes reuse it.
						if(lenMsg == 0){
							lenMsg = toInt(buffered);
						}
						// Wait until the whole message (length prefix + body) has arrived
						if(out.size() < (lenMsg + 4)) continue;
						in = new ObjectInputStream(new ByteArrayInputStream(buffered, 4, lenMsg));
						
						try {
							// The callback runs on this listener thread, not the thread that
							// called init.
							MessageData msgData = (MessageData) in.readObject();
							callback.execute(msgData);
						} catch (ClassNotFoundException e) {
							Gdx.app.log(tag, "Error when decode byte to Object. Ex:"+e);
						}finally{
							try {
								in.close();
							} catch (IOException e) {
								Gdx.app.log(tag, "Error when close Object. Ex:"+e);
							}
						}
						// Keep any bytes that belong to the next message
						if(out.size() - lenMsg - 4 > 0){
							restOut.write(buffered, lenMsg + 4, out.size() - lenMsg - 4);
						}
						restOut.flush();
						out.reset();
						lenMsg = 0;
						// Swaps the buffers so the leftover bytes are parsed first next pass.
						// Example: 30 buffered bytes with lenMsg 20 deliver bytes 4 to 23 and
						// carry bytes 24 to 29 over.
						ByteArrayOutputStream temp = restOut;
						restOut = out;
						out = temp;
					}
				} catch (Exception e) {
					Gdx.app.log(tag, "Error listen data from serever. Ex:"+e);
				}finally{
					try {
						out.close();
						restOut.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			}
		}).start();
	}
	
	/**
	 * Reads the first four bytes as a big-endian int, so b needs at least four bytes; {0,0,1,2}
	 * gives 258.
	 */
	public int toInt(byte[] b) {
		int ret = 0;
		for (int i = 0; i < 4; i++) {
			ret <<= 8;
			ret |= b[i] & 0xFF;
		}
		return ret;
	}

	public void close(){
		try {
			// Cleared first so the listener loop stops once its blocking read returns or fails on
			// the closed stream.
			run = false;
			if(socket != null){
				if(dataOutput != null) dataOutput.close();
				if(dataInput != null) dataInput.close();
				socket.close();
			}
		} catch (Exception e) {
			Gdx.app.log(tag, "Error close socket. Ex:"+e);
		}
	}
}
