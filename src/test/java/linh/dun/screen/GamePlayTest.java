/*
 * Drives the play screen as a player would. A room is chosen on the menu and play is tapped, then
 * the test taps board points and inspects the Board singleton and its click listener by
 * reflection. Preferences and AppData are wiped before each test, and the play screen is disposed
 * after it. The computer replies on another thread, so the tests wait on the listener's move list
 * and its computerMove flag. The rooms used here map Xuan to level 2 and Dong to level 6. Ha is
 * used only for a new game.
 */
package linh.dun.screen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import linh.GdxTest;
import linh.dun.main.MainGame;
import linh.dun.service.GamePlayListen;
import linh.entity.Move;
import linh.entity.MoveItem;
import linh.entity.gui.Board;
import linh.entity.gui.CircleTimer;
import linh.entity.gui.Piece;
import linh.util.AppData;
import linh.util.PlaySound;
import linh.util.ProgressCircle;

/** The play screen as the menu opens it: a tap on a point of the board is a player's touch there. */
public class GamePlayTest extends GdxTest {
	private MainGame game;
	private GamePlay play;
	private Board board;
	private GamePlayListen listen;

	@Before
	public void freshStart() {
		Gdx.app.getPreferences("chess_linh_dun_data").clear();
		AppData.getInstance().dispose();
		PlaySound.isPlayBgMusic = PlaySound.isPlaySound = true;
	}

	@After
	public void disposeGame() {
		if (play != null) {
			play.dispose();
		}
	}

	private void startGame(String room) {
		game = new MainGame();
		MenuScreen2 menu = new MenuScreen2(game);
		game.changeScreen(menu);
		tap(stage().getRoot().findActor(room));
		tap(field(menu, "play"));
		play = (GamePlay) game.getScreen();
		board = Board.getInstance(0, 0);
		listen = field(board, "eventClick");
		settle();
	}

	private void tapPoint(int row, int col) {
		// Stage y grows upward, so row 0, red's back rank, is at the bottom of the screen.
		tap(col * Board.SQUARE_SIZE + Board.OFFSET + Board.OFFSET_BOARD_WITH_SCREEN_X,
				row * Board.SQUARE_SIZE + Board.OFFSET + Board.OFFSET_BOARD_WITH_SCREEN_Y);
	}

	/** the id of the piece shown on a point, "-1" (the board) when none */
	private String at(int row, int col) {
		settle();
		// Touchable hits return the topmost actor, which is the piece when one stands on the point
		// and otherwise the board.
		Actor actor = stage().hit(col * Board.SQUARE_SIZE + Board.OFFSET + Board.OFFSET_BOARD_WITH_SCREEN_X,
				row * Board.SQUARE_SIZE + Board.OFFSET + Board.OFFSET_BOARD_WITH_SCREEN_Y, true);
		return actor.getName();
	}

	private String[] snapshot() {
		// The snapshot is indexed row * 9 + col, the same as the engine's squares.
		String[] ids = new String[90];
		for (int sq = 0; sq < 90; sq++) {
			ids[sq] = at(sq / 9, sq % 9);
		}
		return ids;
	}

	private Map<String, Piece> pieces() {
		return field(board, "mPiece");
	}

	private List<MoveItem> moves() {
		return field(listen, "lstTakeBack");
	}

	private void waitForComputer(int moveCount) throws InterruptedException {
		// Both conditions are needed: the reply must be recorded and the thinking flag must be
		// cleared. The settle then finishes the piece's move animation.
		waitFor("the computer's move", () -> moves().size() == moveCount && !(boolean) field(listen, "computerMove"));
		settle();
	}

	private static void savedGame(int[]... moves) {
		List<MoveItem> items = new ArrayList<MoveItem>();
		for (int[] m : moves) {
			// These items carry no capture id. When the menu opens the game, it replays them from
			// the saved list.
			items.add(new MoveItem(new Move(m[0], m[1]), new Move(m[2], m[3]), null));
		}
		AppData.getInstance().save("take_back_lst", items);
	}

	private boolean visible(String image) {
		return ((Image) field(board, image)).isVisible();
	}

	@Test
	public void tappedPieceShowsItsMovesAndMovesThenTheComputerAnswers() throws Exception {
		startGame("Xuan");
		assertEquals("Me", field(play, "userId"));
		assertEquals(2, board.getAILevel());
		String pawn = at(3, 4);
		tapPoint(3, 4);
		assertTrue(visible("select"));
		// The pawn on its own rank has one forward move, so only the first highlight is shown.
		assertTrue(board.highlightPointLst.get(0).getImage().isVisible());
		assertFalse(board.highlightPointLst.get(1).getImage().isVisible());

		tapPoint(4, 4);
		waitForComputer(2);
		assertEquals(pawn, at(4, 4));
		assertEquals("-1", at(3, 4));
		MoveItem reply = moves().get(1);
		assertEquals("the computer moved a black piece", "-1", at(reply.from.row, reply.from.col));
		// Ids of 16 and above belong to black pieces.
		assertTrue(Integer.parseInt(at(reply.to.row, reply.to.col)) >= 16);
	}

	@Test
	public void computerMoveIsMadeOnTheRenderThread() throws Exception {
		startGame("Xuan");
		CountDownLatch busy = new CountDownLatch(1);
		// This blocks the application's loop thread. Any runnable the computer posts waits behind
		// it until the latch opens.
		Gdx.app.postRunnable(() -> {
			try {
				busy.await();
			} catch (InterruptedException e) {
			}
		});
		try {
			tapPoint(3, 4);
			tapPoint(4, 4);
			Thread.sleep(500); // the computer finds its move at level 2 in much less
			assertEquals("no move while the render thread is busy", 1, moves().size());
		} finally {
			busy.countDown();
		}
		waitForComputer(2);
	}

	@Test
	public void captureTakesThePieceOffTheBoard() throws Exception {
		startGame("Xuan");
		String knight = at(9, 1);
		tapPoint(2, 1);
		tapPoint(9, 1);
		waitForComputer(2);
		Piece taken = pieces().get(knight);
		assertEquals(knight, moves().get(0).pCaptureId);
		// A captured piece gets row -3, and its image is moved off the right edge of the screen.
		assertEquals(-3, taken.row);
		assertTrue(taken.img.getX() >= GdxTest.WIDTH);
		assertNotEquals(knight, at(9, 1));
	}

	@Test
	public void illegalMovesAreRefused() throws Exception {
		startGame("Xuan");
		String[] start = snapshot();
		tapPoint(0, 0);
		tapPoint(5, 5); // not a rook's move
		tapPoint(0, 0);
		tapPoint(9, 0); // own pawn in the way
		tapPoint(2, 1);
		tapPoint(7, 1); // a cannon takes only over a screen
		assertTrue(moves().isEmpty());
		assertArrayEquals(start, snapshot());
	}

	@Test
	public void checkShowsItsImagesAndTheGameGoesOn() throws Exception {
		// red pawn on 7,4 in front of the king, black rook on its advisor's point
		savedGame(new int[] { 3, 4, 6, 4 }, new int[] { 6, 4, 7, 4 }, new int[] { 9, 0, 9, 3 });
		startGame("Xuan");
		// The three saved moves are replayed before any tap.
		assertEquals(3, moves().size());
		// Holding the engine object's monitor keeps the computer from answering while the check
		// images are checked.
		synchronized ((Object) field(listen, "chessAI")) { // the computer's answer hides them: it waits here
			tapPoint(7, 4);
			tapPoint(8, 4);
			assertTrue(visible("check"));
			assertTrue(visible("imgCheckKING"));
			assertFalse(visible("checkMate"));
			Image check = field(board, "check");
			for (int frame = 0; frame < 20; frame++) {
				// These 20 frames of 0.1 s make 2 s, and the image must still be shown. The 15
				// frames below bring it to 3.5 s, past its display time.
				check.act(0.1f);
			}
			assertTrue("shown 2.5 s after its zoom", check.isVisible());
			for (int frame = 0; frame < 15; frame++) {
				check.act(0.1f);
			}
			assertFalse(check.isVisible());
		}
		// Five moves are expected: three saved, the pawn's move, and the computer's reply.
		waitForComputer(5);
		assertEquals(GamePlayListen.STATUS_PLAYING, board.getGameStatus());
	}

	@Test
	public void checkmateFinishesTheGameAndBackResetsIt() throws Exception {
		// as above, and the other advisor taken by the knight: the pawn mates, the kings face on the file
		savedGame(new int[] { 3, 4, 6, 4 }, new int[] { 6, 4, 7, 4 }, new int[] { 9, 0, 9, 3 },
				new int[] { 9, 7, 9, 5 });
		startGame("Xuan");
		tapPoint(7, 4);
		tapPoint(8, 4);
		assertTrue(visible("checkMate"));
		assertEquals(GamePlayListen.STATUS_FINISH, board.getGameStatus());
		Thread.sleep(200);
		// After the three saved moves and the pawn's, a fifth move is expected. With no reply 200
		// ms after the mating move, the game counts as over.
		assertEquals("the computer does not move", 5, moves().size());

		tap(field(play, "takeback"));
		assertEquals("no take back after the end", 5, moves().size());

		tap(field(play, "back"));
		// Backing out of a finished game stores status 1 and empties the move list. Backing out
		// mid-game (see below) stores status 2.
		assertEquals(1, AppData.getInstance().getGameStatus());
		assertTrue(game.getScreen() instanceof MenuScreen2);
		assertTrue(moves().isEmpty());
	}

	@Test
	public void takebackUndoesOneMoveAndIsRefusedWhileTheComputerThinks() throws Exception {
		startGame("Dong");
		// Level 6 thinks long enough for the takeback below to arrive while the engine is busy.
		assertEquals(6, board.getAILevel());
		String[] start = snapshot();
		String[] afterPawn;
		synchronized ((Object) field(listen, "chessAI")) { // the computer thinks until this block ends
			tapPoint(3, 4);
			tapPoint(4, 4);
			afterPawn = snapshot();
			// This tap falls while the engine is still thinking, and the later count of two moves
			// shows that it was refused.
			tap(field(play, "takeback"));
		}
		waitForComputer(2);
		MoveItem reply = moves().get(1);

		// The first takeback undoes only the computer's reply, leaving the position as it was
		// after the pawn's move.
		tap(field(play, "takeback"));
		assertEquals(1, moves().size());
		assertArrayEquals(afterPawn, snapshot());
		tap(field(play, "takeback"));
		assertArrayEquals(start, snapshot());

		// the computer was taken back too: the same move gets the same answer
		tapPoint(3, 4);
		tapPoint(4, 4);
		waitForComputer(2);
		// This compares the replies as squares, row * 9 + col.
		assertEquals(reply.from.row * 9 + reply.from.col, moves().get(1).from.row * 9 + moves().get(1).from.col);
		assertEquals(reply.to.row * 9 + reply.to.col, moves().get(1).to.row * 9 + moves().get(1).to.col);
	}

	@Test
	public void newGamePutsEveryPieceBack() throws Exception {
		startGame("Ha");
		String[] start = snapshot();
		tapPoint(2, 1);
		tapPoint(9, 1);
		waitForComputer(2);
		tap(field(play, "newgame"));
		assertTrue(moves().isEmpty());
		assertArrayEquals(start, snapshot());
	}

	@Test
	public void settingsSlideInAndToggleMusicAndSound() throws Exception {
		startGame("Xuan");
		Table panel = field(play, "settingTable");
		tap(field(play, "setting"));
		settle();
		assertEquals(GdxTest.WIDTH - panel.getWidth(), panel.getX(), 0.5f);

		tap(label(panel, "Turn off music"));
		assertFalse(PlaySound.isPlayBgMusic);
		tap(label(panel, "Turn off sound"));
		assertFalse(PlaySound.isPlaySound);
		assertEquals("Turn on sound", ((Label) field(play, "onOffSoundLabel")).getText().toString());
		tap(label(panel, "Turn on music"));
		assertTrue(PlaySound.isPlayBgMusic);
		assertEquals("Turn off music", ((Label) field(play, "onOffMusicLabel")).getText().toString());

		tap(field(play, "setting"));
		settle();
		assertEquals(GdxTest.WIDTH, panel.getX(), 0.5f);
	}

	@Test
	public void backKeepsThePlayingGameForTheNextPlay() throws Exception {
		startGame("Xuan");
		tapPoint(3, 4);
		tapPoint(4, 4);
		waitForComputer(2);
		String[] position = snapshot();
		tap(field(play, "back"));
		assertEquals(2, AppData.getInstance().getGameStatus());
		MenuScreen2 menu = (MenuScreen2) game.getScreen();

		tap(field(menu, "play"));
		assertSame(play, game.getScreen());
		// Tapping play again must show the same screen instance with its position and moves
		// intact.
		assertArrayEquals(position, snapshot());
		assertEquals(2, moves().size());
	}

	@Test
	public void closedGameIsResumedAtTheNextStart() throws Exception {
		assertNull(AppData.getInstance().getMapValueByKey("take_back_lst"));
		startGame("Xuan");
		tapPoint(2, 1);
		tapPoint(9, 1);
		waitForComputer(2);
		String[] position = snapshot();
		List<MoveItem> played = new ArrayList<MoveItem>(moves());
		ProgressCircle clock = field((CircleTimer) field(play, "ctimeUser"), "sprite");
		// Disposing the game disposes the play screen, which saves the game. The fake GL gives
		// disposed textures handle 0.
		game.dispose();
		play = null;
		assertEquals("the clock's texture goes with the screen", 0,
				((TextureRegion) field(clock, "region")).getTexture().getTextureObjectHandle());

		// Dropping AppData makes the next start read the saved game back from preferences.
		AppData.getInstance().dispose();
		startGame("Xuan");
		assertArrayEquals(position, snapshot());
		assertEquals(2, moves().size());
		assertEquals(played.get(0).pCaptureId, moves().get(0).pCaptureId);
		Piece taken = pieces().get(played.get(0).pCaptureId);
		// The captured piece is restored off the board, at -3, -3.
		assertEquals(Arrays.asList(-3, -3), Arrays.asList(taken.row, taken.col));

		tapPoint(3, 4);
		tapPoint(4, 4);
		// Four moves are expected: two restored, one new, and its reply.
		waitForComputer(4);
	}

	@Test
	public void quickMenuPlaysTheFourthRoom() throws Exception {
		game = new MainGame();
		MenuScreen quick = new MenuScreen(game);
		game.changeScreen(quick);
		play = field(quick, "playScreen");
		// The folder is set only around the tap and reset in finally, so the other tests keep the
		// default art.
		MenuScreen2.imageFolder = "480/"; // a screen width with an art set of its own (test data)
		try {
			tap(field(quick, "play"));
		} finally {
			MenuScreen2.imageFolder = "";
		}
		assertSame(play, game.getScreen());
		assertEquals(6, Board.getInstance(0, 0).getAILevel());
		assertEquals(4, (int) field(play, "medalLevel"));
		Image medal = field(play, "medal1");
		// In the test art set, this medal image is 3 pixels wide.
		assertEquals("the medal of that art set", 3,
				((TextureRegionDrawable) medal.getDrawable()).getRegion().getRegionWidth());
	}
}
