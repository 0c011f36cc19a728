/*
 * Tests SocketClient on localhost port 8080 in three cases. With nothing listening, init must
 * fail. A separate server process must send every sent message back. A server socket owned by the
 * test writes two length-prefixed frames in one write, and the client must deliver both through
 * the callback given to init.
 */
package linh.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import linh.GdxTest;
import linh.entity.MessageData;
import linh.entity.Move;

/** SocketClient against the stand-in game server of stubs/, started here on localhost:8080. */
public class SocketClientTest extends GdxTest {

	@Test
	public void noServerNoConnection() {
		// With nothing listening, init reports failure instead of throwing.
		assertFalse(new SocketClient().init(data -> {
		}));
	}

	@Test
	public void eachMessageComesBackThroughTheServer() throws Exception {
		// Runs the server as a single-file Java program with the same JDK as the tests.
		Process server = new ProcessBuilder(System.getProperty("java.home") + File.separator + "bin" + File.separator
				+ "java", "stubs/GameServer.java").redirectErrorStream(true).start();
		try {
			// The server prints its first line only once it listens. Reading that line first means
			// the client never connects too early.
			String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
			assertTrue(line, line.startsWith("game server stand-in listening"));

			BlockingQueue<MessageData> received = new LinkedBlockingQueue<MessageData>();
			SocketClient client = new SocketClient();
			assertTrue(client.init(received::add));

			MessageData move = new MessageData("2", "1", MessageData.CMD_PLAY);
			// The last value, 6, is the pawn's piece code.
			move.setMove(new Move(3, 4, 6), new Move(4, 4, 6));
			client.send(move);
			MessageData back = received.poll(10, TimeUnit.SECONDS);
			assertEquals(MessageData.CMD_PLAY, back.cmd);
			assertEquals("2", back.userId);
			assertEquals("1", back.targetId);
			assertEquals(4, back.mTo.row);
			assertEquals(4, back.mTo.col);
			assertEquals(3, back.mFrom.row);

			MessageData chat = new MessageData("Hello Nam 2");
			chat.cmd = MessageData.CMD_CHAT;
			client.send(chat);
			back = received.poll(10, TimeUnit.SECONDS);
			assertEquals(MessageData.CMD_CHAT, back.cmd);
			assertEquals("Hello Nam 2", back.textChat);

			client.close();
			// close must close the underlying socket.
			assertTrue(((Socket) field(client, "socket")).isClosed());
		} finally {
			server.destroy();
			server.waitFor();
		}
	}

	@Test
	public void twoMessagesInOneReadBothComeThrough() throws Exception {
		// Each frame is a 4-byte big-endian length, from writeInt, followed by the serialized
		// MessageData.
		ByteArrayOutputStream frames = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(frames);
		for (String text : new String[] { "first", "second" }) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			ObjectOutputStream object = new ObjectOutputStream(body);
			object.writeObject(new MessageData(text));
			object.flush();
			data.writeInt(body.size());
			data.write(body.toByteArray());
		}
		// The test binds the port before init, so the client's connection waits in the backlog
		// until accept returns it.
		try (ServerSocket server = new ServerSocket(8080, 50, InetAddress.getLoopbackAddress())) {
			BlockingQueue<MessageData> received = new LinkedBlockingQueue<MessageData>();
			SocketClient client = new SocketClient();
			assertTrue(client.init(received::add));
			try (Socket peer = server.accept()) {
				peer.getOutputStream().write(frames.toByteArray()); // one write, both frames
				assertEquals("first", received.poll(10, TimeUnit.SECONDS).textChat);
				// Both frames arrive in one read. The second must come out of the data already
				// received, without waiting for another write.
				MessageData second = received.poll(2, TimeUnit.SECONDS);
				assertTrue("the second frame is not left waiting", second != null && "second".equals(second.textChat));
			}
			client.close();
		}
	}
}
