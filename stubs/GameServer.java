/*
 * Stand-in for the game server, which is not part of this project and is not rebuilt here.
 * It listens on the loopback address, port 8080 (or the first argument), reads the frames that
 * linh.network.SocketClient sends (a 4-byte length, then the serialized MessageData) and answers
 * each one by sending the same frame back to its sender.
 * Start: java stubs/GameServer.java
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public class GameServer {
	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		try (ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress())) {
			System.out.println("game server stand-in listening on " + server.getLocalSocketAddress());
			while (true) {
				Socket client = server.accept();
				new Thread(() -> echo(client)).start();
			}
		}
	}

	private static void echo(Socket client) {
		try (Socket socket = client;
				DataInputStream in = new DataInputStream(socket.getInputStream());
				DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
			while (true) {
				byte[] frame = new byte[in.readInt()];
				in.readFully(frame);
				out.writeInt(frame.length);
				out.write(frame);
				out.flush();
			}
		} catch (EOFException e) {
			// the client closed
		} catch (IOException e) {
			System.out.println("client " + client.getRemoteSocketAddress() + ": " + e);
		}
	}
}
