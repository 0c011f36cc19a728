package linh.dun.ai;

/**
 * Board, pieces and values of the computer player.
 * Squares are numbered row * 9 + col, row 0 is red's back rank (as Board.bin_board and CheckPiece)
 */
public class ChessAIConstant {
	public static final int ROWS = 10, COLS = 9, SQUARES = 90;
	// sides, as CheckPiece
	public static final int NO_SIDE = 0, SIDE_RED = 1, SIDE_BLACK = 2;
	// piece codes, as CheckPiece
	public static final int KING = 0, ADVISOR = 1, ELEPHAN = 2, ROCK = 3, CANNON = 4, KNIGHT = 5, PAWN = 6,
			EMPTY = 7;

	public static final int[] PIECE_VALUE = { 0, 120, 120, 600, 285, 270, 30 };
	public static final int MATE = 30000;
	public static final int INFINITY = 32000;
	public static final int MAX_MOVES = 128;

	public static final int[] START_PIECE = {
			3, 5, 2, 1, 0, 1, 2, 5, 3,
			7, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 4, 7, 7, 7, 7, 7, 4, 7,
			6, 7, 6, 7, 6, 7, 6, 7, 6,
			7, 7, 7, 7, 7, 7, 7, 7, 7,
			7, 7, 7, 7, 7, 7, 7, 7, 7,
			6, 7, 6, 7, 6, 7, 6, 7, 6,
			7, 4, 7, 7, 7, 7, 7, 4, 7,
			7, 7, 7, 7, 7, 7, 7, 7, 7,
			3, 5, 2, 1, 0, 1, 2, 5, 3 };

	// rook, cannon, king and pawn steps (row, col)
	static final int[][] ORTHOGONAL = { { 1, 0 }, { -1, 0 }, { 0, 1 }, { 0, -1 } };
	// advisor and elephant steps; the elephant's eye is half way
	static final int[][] DIAGONAL = { { 1, 1 }, { 1, -1 }, { -1, 1 }, { -1, -1 } };
	// knight jumps, and the leg that must be empty for each
	static final int[][] KNIGHT_JUMP = { { 2, 1 }, { 2, -1 }, { -2, 1 }, { -2, -1 }, { 1, 2 }, { -1, 2 }, { 1, -2 },
			{ -1, -2 } };
	static final int[][] KNIGHT_LEG = { { 1, 0 }, { 1, 0 }, { -1, 0 }, { -1, 0 }, { 0, 1 }, { 0, 1 }, { 0, -1 },
			{ 0, -1 } };

	public static class move {
		public int from, dest;

		public move(int from, int dest) {
			this.from = from;
			this.dest = dest;
		}

		@Override
		public String toString() {
			return "move [from=" + from + ", dest=" + dest + "]";
		}
	}
}
