/*
 * Tests the engine against the rules singleton. Both boards must see every move, which play
 * ensures, and each test starts from the opening position at level 2. Squares are passed as row *
 * 9 + col, so row 6, column 0 is 54. The side to move is set by hand before each think, which is
 * why setup moves need not alternate.
 */
package linh.dun.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;

import linh.util.CheckPiece;

public class ChessAITest {
	private final ChessAI ai = new ChessAI();
	private final CheckPiece rules = CheckPiece.getInstance();

	@Before
	public void openingPosition() {
		rules.reset();
		ai.setLevel(2);
	}

	/** the same move on the engine's board and on CheckPiece's */
	private void play(int fromRow, int fromCol, int toRow, int toCol) {
		ai.UpdateMoveHuman(fromRow * 9 + fromCol, toRow * 9 + toCol);
		rules.move(fromRow, fromCol, toRow, toCol);
	}

	@Test
	public void takesAHangingRook() {
		// This is red's rook from square 0. It ends up on 45, directly in front of the black pawn
		// on 54.
		play(0, 0, 5, 0); // in front of a black pawn
		ai.setSideUI(CheckPiece.SIDE_BLACK);
		ChessAIConstant.move m = ai.think();
		assertEquals(6 * 9, m.from);
		assertEquals(5 * 9, m.dest);
	}

	@Test
	public void givesMateInOne() {
		// red pawn before the black king, both advisors gone: a pawn on 8,4 mates (the kings face if it is taken)
		play(3, 4, 6, 4);
		play(6, 4, 7, 4);
		play(9, 0, 9, 3);
		play(9, 7, 9, 5);
		ai.setSideUI(CheckPiece.SIDE_RED);
		ChessAIConstant.move m = ai.think();
		rules.move(m.from / 9, m.from % 9, m.dest / 9, m.dest % 9);
		assertTrue(m + " mates", rules.checkmate(CheckPiece.SIDE_BLACK));
	}

	@Test
	public void playsOnlyMovesThatCheckPieceAccepts() {
		int side = CheckPiece.SIDE_RED;
		// Stops after 60 plies or as soon as the side to move is mated. 3 - side swaps red (1) and
		// black (2).
		for (int ply = 0; ply < 60 && !rules.checkmate(side); ply++) {
			ai.setSideUI(side);
			ChessAIConstant.move m = ai.think();
			assertNotNull(m);
			int fromRow = m.from / 9, fromCol = m.from % 9, toRow = m.dest / 9, toCol = m.dest % 9;
			assertTrue(ply + ": " + m, rules.checkMove(fromRow, fromCol, toRow, toCol, side));
			// Each chosen move must be legal for the rules and must not leave the mover's own king
			// exposed.
			assertFalse(ply + ": " + m, rules.dieKingByMove(fromRow, fromCol, toRow, toCol, side));
			play(fromRow, fromCol, toRow, toCol);
			side = 3 - side;
		}
	}

	@Test
	public void takeBackRestoresThePosition() {
		ai.setSideUI(CheckPiece.SIDE_BLACK);
		play(2, 1, 9, 1); // the cannon takes a knight
		ChessAIConstant.move before = ai.think();
		ai.UpdateMoveHuman(before.from, before.dest);
		// Undoing the engine's own move must leave a position in which it chooses the same move
		// again.
		ai.takeBack();
		ChessAIConstant.move again = ai.think();
		assertEquals(before.from, again.from);
		assertEquals(before.dest, again.dest);

		ai.reset();
		ai.setSideUI(CheckPiece.SIDE_RED);
		// A new engine at the same level gives the reference opening move that the reset engine
		// must match.
		ChessAI fresh = new ChessAI();
		fresh.setLevel(2);
		fresh.setSideUI(CheckPiece.SIDE_RED);
		ChessAIConstant.move opening = fresh.think();
		ChessAIConstant.move afterReset = ai.think();
		assertEquals(opening.from, afterReset.from);
		assertEquals(opening.dest, afterReset.dest);
	}
}
