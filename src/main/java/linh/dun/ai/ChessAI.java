/*
 * Plays one side of xiangqi on a 90-square board held in the parallel piece and color arrays.
 * Moves from the game are applied with UpdateMoveHuman and undone with takeBack, and think
 * searches from that board for the computer's reply. think filters root moves for legality, then
 * deepens from 1 to level plies through the recursive negamax search. That search makes and
 * unmakes every move on the shared arrays, so the board ends as it began. Ordering uses capture
 * values, two killer moves per ply and a from-to history table, and moves are packed as from << 8
 * | dest.
 */
package linh.dun.ai;

import static linh.dun.ai.ChessAIConstant.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The computer player: keeps its own board and searches it with alpha-beta (negamax) to the level's depth
 */
public class ChessAI {
	/**
	 * Piece code per square index row * COLS + col, with EMPTY (7) for a free square.
	 */
	private final int[] piece = new int[SQUARES];
	private final int[] color = new int[SQUARES];
	/**
	 * King square per side (1 red, 2 black); index 0 is unused. makeMove and unmakeMove keep it
	 * current, so kingInDanger need not scan the board.
	 */
	private final int[] king = new int[3];
	// applied moves for takeBack: from, dest, captured piece, its side
	private final List<int[]> history = new ArrayList<int[]>();
	private int sideUI = SIDE_BLACK;
	private int level = 2;
	// move ordering: quiet moves that cut off before
	private final int[][] killer = new int[64][2];
	/**
	 * Indexed [from][dest]; each quiet cutoff adds depth squared, e.g. 9 at depth 3.
	 */
	private final int[][] historyScore = new int[SQUARES][SQUARES];

	public ChessAI() {
		reset();
	}

	public void reset() {
		// START_PIECE fills all 90 squares, and any piece in the first 45 (rows 0-4) is red.
		for (int sq = 0; sq < SQUARES; sq++) {
			piece[sq] = START_PIECE[sq];
			color[sq] = START_PIECE[sq] == EMPTY ? NO_SIDE : sq < SQUARES / 2 ? SIDE_RED : SIDE_BLACK;
		}
		// Square 4 is row 0, col 4, and 85 = 9 * 9 + 4 is row 9, col 4.
		king[SIDE_RED] = 4;
		king[SIDE_BLACK] = 85;
		history.clear();
	}

	// the side that the computer plays
	public void setSideUI(int side) {
		this.sideUI = side;
	}

	// search depth in plies
	public void setLevel(int level) {
		this.level = level;
	}

	public int getLevel() {
		return level;
	}

	// applies a move of either side to the board
	public void UpdateMoveHuman(int from, int dest) {
		// The captured piece and its side are stored before makeMove overwrites them, because
		// takeBack needs both to restore the square. Legality is not checked here.
		history.add(new int[] { from, dest, piece[dest], color[dest] });
		makeMove(from, dest);
	}

	public void takeBack() {
		if (history.isEmpty()) {
			return;
		}
		int[] last = history.remove(history.size() - 1);
		unmakeMove(last[0], last[1], last[2], last[3]);
	}

	// best move of the computer's side, not applied; null when it has none
	public ChessAIConstant.move think() {
		// Cleared on every call so ordering data from an earlier position does not carry over.
		for (int[] k : killer) {
			k[0] = k[1] = 0;
		}
		for (int[] h : historyScore) {
			Arrays.fill(h, 0);
		}
		int[] moves = new int[MAX_MOVES];
		int count = 0;
		int[] pseudo = new int[MAX_MOVES];
		int n = generate(sideUI, pseudo);
		// At ply 0, orderMoves sorts the array in place, and the legal filter below keeps that
		// capture-first order.
		orderMoves(pseudo, n, 0);
		for (int i = 0; i < n; i++) {
			if (isLegal(sideUI, pseudo[i])) {
				moves[count++] = pseudo[i];
			}
		}
		if (count == 0) {
			return null;
		}
		// iterative deepening: the best move of each depth is searched first at the next
		for (int depth = 1; depth <= level; depth++) {
			int alpha = -INFINITY;
			int best = 0;
			for (int i = 0; i < count; i++) {
				int from = moves[i] >> 8, dest = moves[i] & 0xFF;
				int captured = piece[dest], capturedSide = color[dest];
				makeMove(from, dest);
				// 3 - side swaps 1 and 2. The child's beta is -alpha, so replies that cannot beat
				// the current best are cut off early.
				int score = -search(3 - sideUI, depth - 1, -INFINITY, -alpha, 1);
				unmakeMove(from, dest, captured, capturedSide);
				// The strict comparison keeps the earlier move on ties.
				if (score > alpha) {
					alpha = score;
					best = i;
				}
			}
			int bestMove = moves[best];
			// Shifts the moves before best right by one and puts best first, e.g. best = 3 moves
			// entries 0..2 to 1..3.
			System.arraycopy(moves, 0, moves, 1, best);
			moves[0] = bestMove;
			// A mate in at most level plies scores at least MATE - level, e.g. a reply with no
			// moves returns -MATE + 1 to the root, which becomes MATE - 1, so deeper search cannot
			// improve it.
			if (alpha >= MATE - level) {
				break;
			}
		}
		return new ChessAIConstant.move(moves[0] >> 8, moves[0] & 0xFF);
	}

	/**
	 * Fail-hard negamax that returns alpha. At depth 0 it returns the static score from the
	 * mover's view, with no capture extension.
	 */
	private int search(int side, int depth, int alpha, int beta, int ply) {
		if (depth == 0) {
			return evaluate(side);
		}
		int[] moves = new int[MAX_MOVES];
		int count = generate(side, moves);
		int[] scores = orderMoves(moves, count, ply);
		boolean hasLegal = false;
		for (int i = 0; i < count; i++) {
			// captures first, then killers, then by history
			int pick = i;
			// A lazy selection sort: each step brings only the best remaining move to slot i. The
			// scores[i] left stale is never read again.
			for (int j = i + 1; j < count; j++) {
				if (scores[j] > scores[pick]) {
					pick = j;
				}
			}
			int m = moves[pick];
			moves[pick] = moves[i];
			moves[i] = m;
			scores[pick] = scores[i];

			int from = m >> 8, dest = m & 0xFF;
			int captured = piece[dest], capturedSide = color[dest];
			makeMove(from, dest);
			// Moves that leave the own king attacked or the kings facing are undone and skipped,
			// and they do not count toward hasLegal.
			if (!kingInDanger(side)) {
				hasLegal = true;
				int score = -search(3 - side, depth - 1, -beta, -alpha, ply + 1);
				unmakeMove(from, dest, captured, capturedSide);
				if (score > alpha) {
					alpha = score;
					if (alpha >= beta) {
						// Only quiet moves update killers and history, since captures are already
						// ordered first.
						if (captured == EMPTY) {
							// Keeps both slots from holding the same move.
							if (killer[ply][0] != m) {
								killer[ply][1] = killer[ply][0];
								killer[ply][0] = m;
							}
							historyScore[from][dest] += depth * depth;
						}
						return alpha;
					}
				}
			} else {
				unmakeMove(from, dest, captured, capturedSide);
			}
		}
		// no legal move: mated (or stalemated, which also loses); a nearer mate scores higher
		return hasLegal ? alpha : -MATE + ply;
	}

	/**
	 * Capture scores are 1000000 + victim * 16 - attacker, e.g. pawn takes rook gives 1009570 and
	 * rook takes pawn gives 999880. Every capture stays above the killer score of 900000.
	 */
	private int[] orderMoves(int[] moves, int count, int ply) {
		int[] scores = new int[count];
		for (int i = 0; i < count; i++) {
			int m = moves[i];
			int from = m >> 8, dest = m & 0xFF;
			if (piece[dest] != EMPTY) {
				scores[i] = 1000000 + PIECE_VALUE[piece[dest]] * 16 - PIECE_VALUE[piece[from]];
			} else if (m == killer[ply][0] || m == killer[ply][1]) {
				scores[i] = 900000;
			} else {
				scores[i] = historyScore[from][dest];
			}
		}
		if (ply == 0) {
			// root: sort once, captures first
			for (int i = 1; i < count; i++) {
				int m = moves[i], s = scores[i], j = i - 1;
				for (; j >= 0 && scores[j] < s; j--) {
					moves[j + 1] = moves[j];
					scores[j + 1] = scores[j];
				}
				moves[j + 1] = m;
				scores[j + 1] = s;
			}
		}
		return scores;
	}

	private boolean isLegal(int side, int m) {
		int from = m >> 8, dest = m & 0xFF;
		int captured = piece[dest], capturedSide = color[dest];
		makeMove(from, dest);
		boolean legal = !kingInDanger(side);
		unmakeMove(from, dest, captured, capturedSide);
		return legal;
	}

	/**
	 * Does not record the captured piece: callers save piece[dest] and color[dest] first.
	 */
	private void makeMove(int from, int dest) {
		piece[dest] = piece[from];
		color[dest] = color[from];
		piece[from] = EMPTY;
		color[from] = NO_SIDE;
		if (piece[dest] == KING) {
			king[color[dest]] = dest;
		}
	}

	private void unmakeMove(int from, int dest, int captured, int capturedSide) {
		piece[from] = piece[dest];
		color[from] = color[dest];
		piece[dest] = captured;
		color[dest] = capturedSide;
		if (piece[from] == KING) {
			king[color[from]] = from;
		}
	}

	// the side's king can be taken, or the two kings face each other on an open file
	private boolean kingInDanger(int side) {
		return attacked(king[side], 3 - side) || kingsFace();
	}

	/**
	 * Scans upward from red to black, because red's king stays in rows 0-2 and black's in rows
	 * 7-9.
	 */
	private boolean kingsFace() {
		int red = king[SIDE_RED], black = king[SIDE_BLACK];
		if (red % COLS != black % COLS) {
			return false;
		}
		for (int sq = red + COLS; sq < black; sq += COLS) {
			if (piece[sq] != EMPTY) {
				return false;
			}
		}
		return true;
	}

	// can a piece of side 'by' take on square sq
	private boolean attacked(int sq, int by) {
		int row = sq / COLS, col = sq % COLS;
		// The first piece met on a ray attacks if it is a rook of 'by'. The second piece met
		// attacks if it is a cannon of 'by', with the first piece as its screen.
		for (int[] d : ORTHOGONAL) {
			int r = row + d[0], c = col + d[1];
			boolean screen = false;
			for (; onBoard(r, c); r += d[0], c += d[1]) {
				int s = r * COLS + c;
				if (piece[s] == EMPTY) {
					continue;
				}
				if (!screen) {
					if (color[s] == by && piece[s] == ROCK) {
						return true;
					}
					screen = true;
				} else {
					if (color[s] == by && piece[s] == CANNON) {
						return true;
					}
					break;
				}
			}
		}
		// Reverses each jump to find the knight's square, then tests the leg from the knight's
		// side, e.g. jump {2,1} puts the knight at (row-2, col-1) with its leg at (row-1, col-1).
		for (int k = 0; k < KNIGHT_JUMP.length; k++) {
			int r = row - KNIGHT_JUMP[k][0], c = col - KNIGHT_JUMP[k][1];
			if (onBoard(r, c) && piece[r * COLS + c] == KNIGHT && color[r * COLS + c] == by
					&& piece[(r + KNIGHT_LEG[k][0]) * COLS + c + KNIGHT_LEG[k][1]] == EMPTY) {
				return true;
			}
		}
		// A red pawn advances to higher rows, so one that attacks forward stands one row lower.
		int forward = by == SIDE_RED ? 1 : -1;
		if (isPiece(row - forward, col, PAWN, by)) {
			return true;
		}
		// Sideways attacks count only once the pawn, which is on the same row as sq, has crossed
		// the river.
		boolean crossed = by == SIDE_RED ? row >= 5 : row <= 4;
		return crossed && (isPiece(row, col - 1, PAWN, by) || isPiece(row, col + 1, PAWN, by));
	}

	private boolean isPiece(int r, int c, int type, int side) {
		return onBoard(r, c) && piece[r * COLS + c] == type && color[r * COLS + c] == side;
	}

	private static boolean onBoard(int r, int c) {
		return r >= 0 && r < ROWS && c >= 0 && c < COLS;
	}

	private static boolean inPalace(int side, int r, int c) {
		return c >= 3 && c <= 5 && (side == SIDE_RED ? r >= 0 && r <= 2 : r >= 7 && r <= 9);
	}

	// pseudo-legal moves (from << 8 | dest) of a side; the own king is checked after making them
	private int generate(int side, int[] moves) {
		int count = 0;
		// Squares are below 90, so dest fits in the low 8 bits.
		for (int sq = 0; sq < SQUARES; sq++) {
			if (color[sq] != side) {
				continue;
			}
			int row = sq / COLS, col = sq % COLS;
			switch (piece[sq]) {
			// The king steps orthogonally and the advisor diagonally, and both must stay inside
			// their palace.
			case KING:
			case ADVISOR:
				for (int[] d : piece[sq] == KING ? ORTHOGONAL : DIAGONAL) {
					int r = row + d[0], c = col + d[1];
					if (inPalace(side, r, c) && color[r * COLS + c] != side) {
						moves[count++] = sq << 8 | (r * COLS + c);
					}
				}
				break;
			// The elephant moves two diagonal steps and may not cross the river (red rows 0-4). It
			// is blocked when the halfway eye square is occupied.
			case ELEPHAN:
				for (int[] d : DIAGONAL) {
					int r = row + 2 * d[0], c = col + 2 * d[1];
					boolean ownHalf = side == SIDE_RED ? r <= 4 : r >= 5;
					if (onBoard(r, c) && ownHalf && color[r * COLS + c] != side
							&& piece[(row + d[0]) * COLS + col + d[1]] == EMPTY) {
						moves[count++] = sq << 8 | (r * COLS + c);
					}
				}
				break;
			case KNIGHT:
				for (int k = 0; k < KNIGHT_JUMP.length; k++) {
					int r = row + KNIGHT_JUMP[k][0], c = col + KNIGHT_JUMP[k][1];
					if (onBoard(r, c) && color[r * COLS + c] != side
							&& piece[(row + KNIGHT_LEG[k][0]) * COLS + col + KNIGHT_LEG[k][1]] == EMPTY) {
						moves[count++] = sq << 8 | (r * COLS + c);
					}
				}
				break;
			// Both pieces slide over empty squares. A rook stops at the first piece and takes it
			// if it is an enemy. A cannon jumps that piece as its screen, passes the empty squares
			// beyond, then may take the next piece.
			case ROCK:
			case CANNON:
				for (int[] d : ORTHOGONAL) {
					boolean screen = false;
					for (int r = row + d[0], c = col + d[1]; onBoard(r, c); r += d[0], c += d[1]) {
						int s = r * COLS + c;
						if (!screen) {
							if (piece[s] == EMPTY) {
								moves[count++] = sq << 8 | s;
								continue;
							}
							if (piece[sq] == ROCK) {
								if (color[s] != side) {
									moves[count++] = sq << 8 | s;
								}
								break;
							}
							screen = true;
						} else if (piece[s] != EMPTY) {
							if (color[s] != side) {
								moves[count++] = sq << 8 | s;
							}
							break;
						}
					}
				}
				break;
			case PAWN:
				// A pawn moves one row forward, and after crossing the river it may also step one
				// column sideways.
				int forward = side == SIDE_RED ? 1 : -1;
				if (onBoard(row + forward, col) && color[(row + forward) * COLS + col] != side) {
					moves[count++] = sq << 8 | ((row + forward) * COLS + col);
				}
				if (side == SIDE_RED ? row >= 5 : row <= 4) {
					for (int c = col - 1; c <= col + 1; c += 2) {
						if (onBoard(row, c) && color[row * COLS + c] != side) {
							moves[count++] = sq << 8 | (row * COLS + c);
						}
					}
				}
				break;
			default:
				break;
			}
		}
		return count;
	}

	// material and position, from the side to move
	private int evaluate(int side) {
		// Kings score 0, so only the other pieces count.
		int score = 0;
		for (int sq = 0; sq < SQUARES; sq++) {
			if (color[sq] != NO_SIDE) {
				score += color[sq] == side ? pieceScore(sq) : -pieceScore(sq);
			}
		}
		return score;
	}

	private int pieceScore(int sq) {
		int p = piece[sq];
		int row = sq / COLS, col = sq % COLS;
		// Distance from the piece's own back rank. centre is 4 on the middle file and 0 on the
		// edges.
		int forward = color[sq] == SIDE_RED ? row : 9 - row;
		int centre = 4 - Math.abs(col - 4);
		switch (p) {
		case PAWN:
			// a pawn over the river is worth twice as much, more near the centre, less on the last rank
			return forward < 5 ? PIECE_VALUE[PAWN] : PIECE_VALUE[PAWN] * 2 + (forward < 9 ? centre * 5 : 0);
		case KNIGHT:
			// e.g. a red knight on its start square (row 0, col 1) scores 270 + 6 + 0 = 276.
			return PIECE_VALUE[KNIGHT] + centre * 6 + forward * 3;
		case ROCK:
			return PIECE_VALUE[ROCK] + centre * 2 + forward * 2;
		case CANNON:
			return PIECE_VALUE[CANNON] + (col == 4 ? 10 : 0);
		default:
			return PIECE_VALUE[p];
		}
	}
}
