/*
 * Tests the Xiangqi move rules of CheckPiece by moving pieces on its shared board and asking
 * whether particular moves are legal. Each test starts from the opening position and builds its
 * case with move(), which does not check legality. Each test then asks checkMove, getListMove,
 * getListCapture, dieKingByMove, checkKING or checkmate what they allow.
 */
package linh.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Set;
import java.util.TreeSet;

import org.junit.Before;
import org.junit.Test;

/** The rules that GamePlayListen asks CheckPiece; positions are set up with move(), which does not check. */
public class CheckPieceTest {
	/**
	 * getInstance hands every test the same board, so one test's moves would carry into the next
	 * without the reset below.
	 */
	private final CheckPiece rules = CheckPiece.getInstance();

	@Before
	public void openingPosition() {
		rules.reset();
	}

	/**
	 * getListMove returns rows in list[0] and columns in list[1], by index; for example {{1},{4}}
	 * becomes "1,4". The set form makes the comparison ignore the order of the points.
	 */
	private static Set<String> points(int[][] list) {
		Set<String> points = new TreeSet<String>();
		for (int i = 0; i < list[0].length; i++) {
			points.add(list[0][i] + "," + list[1][i]);
		}
		return points;
	}

	private Set<String> moves(int row, int col, int side, int type) {
		return points(rules.getListMove(row, col, side, type));
	}

	@Test
	public void eachPieceMovesByItsRuleInTheOpening() {
		assertEquals(Set.of("1,4"), moves(0, 4, CheckPiece.SIDE_RED, CheckPiece.KING));
		assertEquals(Set.of("1,4"), moves(0, 3, CheckPiece.SIDE_RED, 1));
		assertEquals(Set.of("2,0", "2,4"), moves(0, 2, CheckPiece.SIDE_RED, CheckPiece.ELEPHAN));
		assertEquals(Set.of("1,0", "2,0"), moves(0, 0, CheckPiece.SIDE_RED, CheckPiece.ROCK));
		assertEquals("its leg toward 1,3 is blocked", Set.of("2,0", "2,2"),
				moves(0, 1, CheckPiece.SIDE_RED, CheckPiece.KNIGHT));
		assertEquals(Set.of("4,0"), moves(3, 0, CheckPiece.SIDE_RED, CheckPiece.PAWN));
		assertEquals("black pawns go down", Set.of("5,0"), moves(6, 0, CheckPiece.SIDE_BLACK, CheckPiece.PAWN));
		// The cannon can slide along row 2 and file 1 up to the horse on 1,1, but not onto it; the
		// black pieces on its file are left to the capture list.
		assertEquals(Set.of("1,1", "2,0", "2,2", "2,3", "2,4", "2,5", "2,6", "3,1", "4,1", "5,1", "6,1"),
				moves(2, 1, CheckPiece.SIDE_RED, CheckPiece.CANNON));
		// This is read straight after the cannon's getListMove call and expects that call's
		// captures.
		assertEquals("over the screen on 7,1", Set.of("9,1"), points(rules.getListCapture()));
	}

	@Test
	public void blockedHorseAndElephantAndTheRiverAndThePalace() {
		assertFalse("the elephant stands on the horse's leg", rules.checkMove(0, 1, 1, 3, CheckPiece.SIDE_RED));
		rules.move(0, 2, 2, 0);
		assertTrue(rules.checkMove(0, 1, 1, 3, CheckPiece.SIDE_RED));

		rules.move(3, 2, 3, 1); // a pawn on the elephant's eye
		assertFalse(rules.checkMove(2, 0, 4, 2, CheckPiece.SIDE_RED));
		assertTrue(rules.checkMove(2, 0, 0, 2, CheckPiece.SIDE_RED));

		rules.move(2, 0, 4, 2); // on the river bank: the elephant does not cross
		assertFalse(rules.checkMove(4, 2, 6, 4, CheckPiece.SIDE_RED));
		assertTrue(rules.checkMove(4, 2, 2, 4, CheckPiece.SIDE_RED));

		rules.move(0, 3, 2, 5); // an advisor stays in the palace
		assertFalse(rules.checkMove(2, 5, 3, 6, CheckPiece.SIDE_RED));
		assertTrue(rules.checkMove(2, 5, 1, 4, CheckPiece.SIDE_RED));
	}

	@Test
	public void cannonTakesOverExactlyOneScreen() {
		assertFalse("no screen", rules.checkMove(2, 1, 7, 1, CheckPiece.SIDE_RED));
		assertTrue(rules.checkMove(2, 1, 9, 1, CheckPiece.SIDE_RED));
		// With pieces on 5,1 and 7,1 between 2,1 and 9,1, the cannon has two screens.
		rules.move(3, 0, 5, 1); // a second screen
		assertFalse(rules.checkMove(2, 1, 9, 1, CheckPiece.SIDE_RED));
	}

	@Test
	public void pawnGoesSidewaysOnlyOverTheRiverAndNeverBack() {
		assertFalse(rules.checkMove(3, 0, 3, 1, CheckPiece.SIDE_RED));
		rules.move(3, 0, 4, 0);
		assertFalse("still on its own side", rules.checkMove(4, 0, 4, 1, CheckPiece.SIDE_RED));
		rules.move(4, 0, 5, 0);
		assertTrue(rules.checkMove(5, 0, 5, 1, CheckPiece.SIDE_RED));
		assertFalse(rules.checkMove(5, 0, 4, 0, CheckPiece.SIDE_RED));
	}

	@Test
	public void kingsNeverFaceAndTheOwnKingIsNeverLeftAttacked() {
		// Clearing file 4 leaves the rook on 4,4 as the only piece between the kings on 0,4 and
		// 9,4.
		rules.move(3, 4, 3, 3); // the file between the kings: only a red rook on 4,4
		rules.move(6, 4, 6, 3);
		rules.move(0, 0, 4, 4);
		assertFalse("the rook leaving the file would open it", rules.checkMove(4, 4, 4, 0, CheckPiece.SIDE_RED));
		assertTrue(rules.checkMove(4, 4, 5, 4, CheckPiece.SIDE_RED));

		rules.move(9, 0, 5, 4); // a black rook on the file: the red rook is pinned
		assertFalse(rules.checkKING(CheckPiece.SIDE_BLACK));
		// With the black rook still between them, the kings would not face, so checkMove allows
		// the move. dieKingByMove separately reports that the red king is left open.
		assertTrue(rules.checkMove(4, 4, 4, 0, CheckPiece.SIDE_RED));
		assertTrue(rules.dieKingByMove(4, 4, 4, 0, CheckPiece.SIDE_RED));
		// Capturing the black rook on 5,4 keeps file 4 closed.
		assertFalse(rules.dieKingByMove(4, 4, 5, 4, CheckPiece.SIDE_RED));
		rules.move(4, 4, 4, 0);
		assertTrue("check", rules.checkKING(CheckPiece.SIDE_BLACK));
		assertFalse("the king steps aside", rules.checkmate(CheckPiece.SIDE_RED));
	}
}
