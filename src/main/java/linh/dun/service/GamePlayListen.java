/*
 * Turns touches on the board into piece selection and moves. Each move is checked through the
 * CheckPiece singleton and then mirrored into the boardPiece grid, the piece actors and a
 * take-back history. Turns are handed to a ChessAI worker thread, which shares computerMove,
 * aiPlay and moveAI with the render thread and coordinates by waiting and notifying on the chessAI
 * monitor. The worker sends its board changes back through Gdx.app.postRunnable. setYourSide and
 * setFirst fix the sides, setAiPlay starts the worker and shutdownAI stops it. saveLastGame stores
 * the history through AppData, and resumGame replays it.
 */
package linh.dun.service;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import linh.dun.ai.ChessAI;
import linh.dun.ai.ChessAIConstant;
import linh.entity.Move;
import linh.entity.MoveItem;
import linh.entity.gui.Board;
import linh.entity.gui.Piece;
import linh.util.AllInOne;
import linh.util.AppData;
import linh.util.CheckPiece;
import linh.util.PlaySound;

public class GamePlayListen extends InputListener {
	private static final String tag = GamePlayListen.class.getName();
	/**
	 * True while the AI owns the turn. executeMove sets it after a human move, and setFirst sets
	 * it when the AI opens. Only the posted runnable clears it, after the AI move is on the board.
	 * takeback and reset refuse to run while it is set.
	 */
	private boolean computerMove = false;
	/**
	 * Keeps the worker loop alive. shutdownAI clears it under the chessAI monitor so that a
	 * waiting worker sees the change.
	 */
	private boolean aiPlay = false;
	/**
	 * Written on the worker thread and read later inside the runnable it posts to the render
	 * thread.
	 */
	private ChessAIConstant.move moveAI;

	private Piece pTarget, pSelect;
	private final Map<String, Piece> mPiece;
	private final Board parent;
	private final Image select;
	private final int screenWidth;
	private final int screenHeight;
	private final Piece[][] boardPiece;
	private final Image smallSelect;
	private final Image focus;
	private final Image imgCheckKING;
	private final Image checkMate;
	private final Image check;

	/**
	 * side is whose turn it is and yourSide is the human's. Turns flip as SIDE_SWITCH - side, so
	 * the two side values always add up to SIDE_SWITCH.
	 */
	private int side, yourSide;
	private final ChessAI chessAI;
	private Thread aiThread;

	public static final int STATUS_FINISH = 1, STATUS_PLAYING = 2;
	private int gameStatus;
	/**
	 * Applied moves, newest last. Each item also holds the id of the piece the move captured, or
	 * null, so that takeback can restore it.
	 */
	private final List<MoveItem> lstTakeBack;

	public GamePlayListen(Map<String, Piece> mPiece, Board parent, Image select, int screenWidth, int screenHeight,
			Piece[][] boardPiece, Image smallSelect, Image focus, Image imgCheckKING, Image checkMate, Image check) {
		this.mPiece = mPiece;
		this.parent = parent;
		this.select = select;
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.boardPiece = boardPiece;
		this.smallSelect = smallSelect;
		this.focus = focus;
		this.imgCheckKING = imgCheckKING;
		this.checkMate = checkMate;
		this.check = check;
		chessAI = new ChessAI();
		lstTakeBack = new ArrayList<MoveItem>();
		gameStatus = STATUS_PLAYING;
	}

	/**
	 * The worker sleeps until computerMove is set, thinks, then waits again until the render
	 * thread has applied the move. It keeps running until aiPlay is false.
	 */
	private void startAI() {
		aiThread = new Thread(new Runnable() {
			public void run() {
				System.out.println("---- START AI ---- ");
				while (aiPlay) {
					synchronized (chessAI) {
						// The loop re-checks its condition, so a spurious wakeup or a notify
						// without a turn never starts a search.
						while (!computerMove && aiPlay) {
							try {
								chessAI.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
						if (!aiPlay) {
							break;
						}
						// AI thinks its move
						Gdx.app.postRunnable(new Runnable() {
							public void run() {
								parent.getCtimeUser().stopCircle();
								parent.getCtimeAI().startCircle();
							}
						});
						parent.displayTextDebug("----- AI THINKING ... -------");
						// The search runs while this thread holds the monitor. Human input cannot
						// interfere meanwhile, because touchDown ignores touches while side
						// differs from yourSide.
						moveAI = chessAI.think();
						// Records the AI's own move in its internal position, just as human moves
						// are recorded in executeMove.
						chessAI.UpdateMoveHuman(moveAI.from, moveAI.dest);
						// the board and the actors change on the render thread; this thread waits for it
						Gdx.app.postRunnable(new Runnable() {
							public void run() {
								synchronized (chessAI) {
									parent.getCtimeAI().stopCircle();
									parent.getCtimeUser().startCircle();
									parent.displayTextDebug("----- AI FINISH... -------");
									// Splits a flat square index back into row and column, the
									// inverse of row * COLS + col used in executeMove.
									Move moveFrom = new Move(moveAI.from / ChessAIConstant.COLS, moveAI.from % ChessAIConstant.COLS);
									Move moveTo = new Move(moveAI.dest / ChessAIConstant.COLS, moveAI.dest % ChessAIConstant.COLS);
									// ai=true stops executeMove from feeding this move back to the
									// AI and waking this thread again.
									executeMove(moveFrom, moveTo, true, false);
									computerMove = false;
									chessAI.notifyAll();
								}
							}
						});
						// Waiting releases the monitor, so the posted runnable can lock it.
						// Without this wait the loop could come back while computerMove is still
						// true and search a second time.
						while (computerMove) {
							try {
								chessAI.wait();
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
		aiThread.start();
	}

	/**
	 * Snaps a touch on the board actor to the nearest grid point, rounding each axis to the closer
	 * line. It returns null for touches on any other actor.
	 */
	private Move fixCenter(float x, float y, int idClick) {
		if (idClick != Board.BOARD_ID) {
			return null;
		}
		// With an offset of 20 and squares of 60, x = 115 gives xOffset 35. That is past half a
		// square, so col = (80 + 60 - 20) / 60 = 2.
		int xOffset = (int) (x - Board.OFFSET) % (int) Board.SQUARE_SIZE;
		int YOffset = (int) (y - Board.OFFSET) % (int) Board.SQUARE_SIZE;
		// snap x,y to the grid corner of the square
		x = x - xOffset;
		y = y - YOffset;

		// tinh vi tri row, col
		int col = 0;
		if (xOffset < (Board.SQUARE_SIZE / 2)) {// lech vao khu vuc 1
		} else {
			col = (int) Board.SQUARE_SIZE;
		}
		if (YOffset < (Board.SQUARE_SIZE / 2)) {
			y = y + 0;
		} else {
			y = y + (int) Board.SQUARE_SIZE;
		}
		col = (int) ((x + col - Board.OFFSET) / Board.SQUARE_SIZE);
		int row = (int) ((y - Board.OFFSET) / Board.SQUARE_SIZE);
		return new Move(row, col);
	}

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
		try {
			parent.displayTextDebug("CLICK ON PIECE EVENT");

			if (this.side != yourSide)
				return false;
			// tinh toan vi tri quan co duoc chon
			String sId_click = event.getListenerActor().getName();
			// Actor names are numeric ids. A name that is not a number throws, and the catch below
			// swallows it.
			int id_click = Integer.valueOf(sId_click);
			parent.displayTextDebug("ID_click" + sId_click);
			pTarget = mPiece.get(sId_click);
			parent.displayTextDebug("P_Target:" + pTarget);

			// tinh toan vi tri quan co duoc chon
			Move moveTo = fixCenter(x, y, Integer.valueOf(sId_click));
			// A tap on the board near a piece resolves to that piece, so the piece's image need
			// not be hit exactly.
			Piece pTargetNew = selectByRC(moveTo);
			if (pTargetNew != null) {// sua loi chon nham xung quanh quan ko phai
										// quan co se bi null
				pTarget = pTargetNew;
				id_click = Integer.valueOf(pTarget.getId());
			}

			// ///BAT DAU PHAN GUI MOVE//////
			if (id_click >= 0 && id_click <= 31) {
				// chuan bi di chuyen hoac an quan khac

				if (pSelect == null || (pSelect != pTarget && pSelect.side == pTarget.side)) {
					// chi chon duoc quan cua minh
					if (pTarget.side != this.side) {
						return false;
					}
					pSelect = pTarget;
					// Centres the selection ring on the piece image, since the ring can be larger
					// than the image.
					float x1 = pSelect.img.getX() - (select.getWidth() - pSelect.img.getWidth()) / 2;
					float y1 = pSelect.img.getY() - (select.getHeight() - pSelect.img.getHeight()) / 2;
					select.setVisible(true);
					select.setPosition((int) x1, (int) y1);

					AllInOne.hidePointHightLight(parent.highlightPointLst, parent.highlightPieceLst);
					// Highlights the legal destinations and the captures of the selected piece.
					int[][] listPoint = CheckPiece.getInstance().getListMove(pSelect.row, pSelect.col, pSelect.side,
							pSelect.type);
					int[][] listPiece = CheckPiece.getInstance().getListCapture();
					AllInOne.showPointHightLight(listPoint, parent.highlightPointLst, listPiece,
							parent.highlightPieceLst);

				} else {
					// A piece of the other side was tapped, so the selected piece tries to capture
					// it.
					if (pSelect != pTarget) {// ca 2 quan khac mau
						parent.displayTextDebug(" ---- CAPTURE PIECE ----- ");
						if (!executeMove(new Move(pSelect.row, pSelect.col, pSelect.type),
								new Move(pTarget.row, pTarget.col, pTarget.type), false, false)) {// MOVE THAT BAI
							return false;
						}
					} else {// 2 quan la mot, bo select
						parent.displayTextDebug("--- UN_SELECT PIECE --- ");
						select.setVisible(false);
						AllInOne.hidePointHightLight(parent.highlightPointLst, parent.highlightPieceLst);
						pSelect = null;
					}
				}
			} else {// khong chon quan co, chi di chuyen
				if (pSelect != null) {
					parent.displayTextDebug(" ---- MOVE ONLY---- ");
					// moveTo is null when a non-board actor with an id outside 0 to 31 is tapped.
					// The resulting exception is caught above.
					if (!executeMove(new Move(pSelect.row, pSelect.col, pSelect.type),
							new Move(moveTo.row, moveTo.col, pSelect.type), false, false)) {// MOVE THAT BAI
						return false;
					}
				}
			}
		} catch (Exception e) {
			Gdx.app.log(tag, "###ERROR click on play board! Ex:" + e);
			parent.displayTextDebug("ERROR when click! Ex:" + e);
			e.printStackTrace();
		}
		return false;
	}

	/***
	 * 
	 * @param ai: true when the move comes from the AI
	 */
	private boolean executeMove(Move moveFrom, Move moveTo, boolean ai, boolean backGame) {
		// The order of steps matters: legality, then own-king safety, then the move in CheckPiece,
		// then mate and check tests, then the turn flip, and only after that the GUI update and
		// the history entry.
		boolean moveSuccess = false;
		try {
			Gdx.app.log(tag, "ExecuteMove Move From :" + moveFrom + "; Move To   :" + moveTo + "; Ai MOVE:" + ai);
			moveSuccess = CheckPiece.getInstance().checkMove(moveFrom.row, moveFrom.col, moveTo.row, moveTo.col,
					this.side);
			if (moveSuccess) {// Kiem tra tuong bi kill ko?
				if (CheckPiece.getInstance().dieKingByMove(moveFrom.row, moveFrom.col, moveTo.row, moveTo.col,
						this.side)) {
					parent.displayTextDebug(" ---- THIS move MAKE KING DIE !!!, please don't MOVE----- ");
					// Rejects a move that leaves the mover's king capturable. Nothing has changed
					// yet at this point, so no undo is needed.
					return false;
				}

				CheckPiece.getInstance().move(moveFrom.row, moveFrom.col, moveTo.row, moveTo.col);
				imgCheckKING.setVisible(false);
				checkMate.setVisible(false);
				check.setVisible(false);
				// Kiem tra checkmate
				if (CheckPiece.getInstance().checkmate(Piece.SIDE_SWITCH - this.side)) {
					parent.displayTextDebug("------------ CHECKMATE !!! --------------");
					PlaySound.checkPieceSound();
					PlaySound.resultSound(Piece.SIDE_SWITCH - this.side);
					AllInOne.zoominVisible(checkMate, true);
					gameStatus = STATUS_FINISH;

				} else {// neu ko checkmate thi kiem xem co check ko
					// side still belongs to the mover here, and the marker is placed on the
					// opponent's king.
					if (CheckPiece.getInstance().checkKING(this.side)) {
						parent.displayTextDebug(" ---- CHECK THE KING----- ");
						imgCheckKING.setPosition(Board.KINGS[Piece.SIDE_SWITCH - this.side].getXByCol() - imgCheckKING.getWidth() / 2,
								Board.KINGS[Piece.SIDE_SWITCH - this.side].getYByRow() - imgCheckKING.getHeight() / 2);
						imgCheckKING.setVisible(true);
						AllInOne.zoominVisible(check, false);
						PlaySound.checkPieceSound();
					}
				}
				this.side = Piece.SIDE_SWITCH - this.side;

				// The grid is read before it is overwritten, so that pTo still holds the captured
				// piece, if any.
				Piece pTo = boardPiece[moveTo.row][moveTo.col];
				Piece pFrom = boardPiece[moveFrom.row][moveFrom.col];
				boardPiece[moveTo.row][moveTo.col] = pFrom;
				boardPiece[moveFrom.row][moveFrom.col] = null;
				select.setVisible(false);
				float x1 = pFrom.img.getX() - (smallSelect.getWidth() - pFrom.img.getWidth()) / 2;
				float y1 = pFrom.img.getY() - (smallSelect.getHeight() - pFrom.img.getHeight()) / 2;
				smallSelect.setPosition((int) x1, (int) y1);
				smallSelect.setVisible(true);

				pFrom.moveTo(moveTo.row, moveTo.col, focus);
				PlaySound.movePieceSound();

				// add lich su position move
				String pToID = null;
				if (pTo != null) {
					pToID = pTo.getId();
				}
				this.lstTakeBack.add(new MoveItem(moveFrom, moveTo, pToID));

				// quan bi bat ra ngoai ban co
				if (pTo != null) {
					pTo.moveOutBoard(screenWidth, screenHeight);
					PlaySound.capturePieceSound();
				}
				AllInOne.hidePointHightLight(parent.highlightPointLst, parent.highlightPieceLst);
				// //cap nhap nuoc di vao AI
				if (aiPlay && !ai) {
					if (gameStatus != STATUS_FINISH) {
						int moveFromIndex = moveFrom.row * ChessAIConstant.COLS + moveFrom.col;
						int moveToIndex = moveTo.row * ChessAIConstant.COLS + moveTo.col;
						chessAI.UpdateMoveHuman(moveFromIndex, moveToIndex);
						synchronized (chessAI) { // Wake up the AI thread
							computerMove = true;
							chessAI.notify();
						}
					}
				}
				pSelect = null;

				parent.setPlaying(true);

			}
		} catch (Exception e) {
			parent.displayTextDebug("ERROR MOVE:" + e);
			e.printStackTrace();
		}
		return moveSuccess;
	}

	/**
	 * Undoes one move, the newest, in the grid, the actors, the AI and CheckPiece. The turn flips
	 * back. It does nothing when the history is empty.
	 */
	public void takeback() {
		if (computerMove) {
			parent.displayTextDebug("can't take back, AI is Thinking ...");
			return;
		}
		parent.displayTextDebug("-- TAKE BACK --");
		if (this.lstTakeBack.size() == 0) {
			return;
		}

		MoveItem moveItem = this.lstTakeBack.get(this.lstTakeBack.size() - 1);
		this.lstTakeBack.remove(this.lstTakeBack.size() - 1);
		Move moveFrom = moveItem.from;
		Move moveTo = moveItem.to;
		this.side = Piece.SIDE_SWITCH - this.side;
		// reset time back
		resetCircle();

		// After the move, the moved piece stands on the destination square, so it is read from
		// there.
		Piece pFrom = boardPiece[moveTo.row][moveTo.col];
		boardPiece[moveFrom.row][moveFrom.col] = boardPiece[moveTo.row][moveTo.col];
		boardPiece[moveTo.row][moveTo.col] = mPiece.get(moveItem.pCaptureId);
		select.setVisible(false);
		float x1 = pFrom.img.getX() - (smallSelect.getWidth() - pFrom.img.getWidth()) / 2;
		float y1 = pFrom.img.getY() - (smallSelect.getHeight() - pFrom.img.getHeight()) / 2;
		smallSelect.setPosition((int) x1, (int) y1);
		smallSelect.setVisible(true);
		imgCheckKING.setVisible(false);

		pFrom.moveTo(moveFrom.row, moveFrom.col, focus);
		// quan bi bat duoc dua lai vao ban co
		if (moveItem.pCaptureId != null) {
			Piece pCaptured = mPiece.get(moveItem.pCaptureId);
			pCaptured.moveTo(moveTo.row, moveTo.col, focus);
		}
		// goi bo AI
		chessAI.takeBack();
		// Both engines pop their own last move here, so they stay in step with lstTakeBack.
		CheckPiece.getInstance().takeback(moveTo.row, moveTo.col);
	}

	/**
	 * Reads the grid at a snapped point, or returns null when there is none.
	 */
	private Piece selectByRC(Move moveTo) {
		if (moveTo == null) {
			return null;
		}
		return boardPiece[moveTo.row][moveTo.col];

	}

	public void setFirst(int side) {
		// A side of 0 means no turn is set yet. Once a turn is set, later calls keep it.
		if (this.side == 0)// chua khoi tao
			this.side = side;
		if (this.yourSide != this.side) {
			// the AI moves first
			this.computerMove = true;
		}
		resetCircle();
	}

	/***
	 * reset time user vs time computer
	 */
	public void resetCircle() {
		parent.getCtimeUser().stopCircle();
		parent.getCtimeAI().stopCircle();

		if (this.yourSide != this.side) {
			parent.getCtimeAI().startCircle();
		} else {
			parent.getCtimeUser().startCircle();
		}
	}

	public void setYourSide(int yourSide) {
		this.yourSide = yourSide;
		// The AI always plays the side opposite to the human.
		chessAI.setSideUI(Piece.SIDE_SWITCH - this.yourSide);
	}

	// reset
	public void reset() {
		if (computerMove) {
			parent.displayTextDebug("can't reset, AI is Thinking ...");
			return;
		}
		// Side 1 moves first after a reset.
		side = 1;
		focus.setVisible(false);
		imgCheckKING.setVisible(false);
		checkMate.setVisible(false);
		check.setVisible(false);
		select.setVisible(false);
		smallSelect.setVisible(false);
		gameStatus = STATUS_PLAYING;
		pTarget = null;
		pSelect = null;
		computerMove = false;
		CheckPiece.getInstance().reset();
		chessAI.reset();
		lstTakeBack.clear();
		resetCircle();
		parent.setPlaying(false);
	}

	/**
	 * them AI song song voi module cua no
	 */
	public void setAiPlay(boolean aiPlay) {
		// Setting false here does not wake a waiting worker; shutdownAI does that.
		this.aiPlay = aiPlay;
		// A new worker starts only when none exists or the previous one has ended.
		if (aiThread == null || !aiThread.isAlive()) {// one AI thread for every game
			startAI();
		}
	}

	public int getAILevel() {
		return chessAI.getLevel();
	}

	public void setAILevel(int level) {
		chessAI.setLevel(level);
	}

	public void shutdownAI() {
		// The flag is cleared under the monitor and followed by notifyAll, so a worker blocked in
		// wait sees aiPlay false and leaves its loop.
		synchronized (chessAI) { // wake the AI thread so that it ends
			this.aiPlay = false;
			chessAI.notifyAll();
		}
	}

	public int getGameStatus() {
		return gameStatus;
	}

	/**
	 * Stores the turn and the full move history under fixed AppData keys.
	 */
	public void saveLastGame() {

		// Save side turn
		AppData.getInstance().save("side_playing", side);

		// save take back list
		AppData.getInstance().save("take_back_lst", this.lstTakeBack);
		Gdx.app.log(tag, "--- Save old game before exit: size take_back:" + this.lstTakeBack.size());
	}

	/**
	 * Rebuilds the position by replaying each saved move without animation. It refills
	 * lstTakeBack, recomputes capture ids from the grid, and feeds each move to the AI and
	 * CheckPiece. It does nothing when nothing was saved.
	 */
	public void resumGame() {
		// Load last game if possible
		this.lstTakeBack.clear();
		List<MoveItem> lstSave = (List<MoveItem>) AppData.getInstance().getMapValueByKey("take_back_lst");

		// khong co game da luu
		if (lstSave == null) {
			Gdx.app.log(tag, "--- First Play, Nothing to RESUME ***");
			return;
		}

		// da co game da luu
		for (MoveItem moveItem : lstSave) {
			Move moveFrom = moveItem.from;
			Move moveTo = moveItem.to;
			// The grid is read before the move, so that the captured piece, if any, is found on
			// the destination square.
			Piece pTo = boardPiece[moveTo.row][moveTo.col]; // quan bi bat (neu co)
			Piece pFrom = boardPiece[moveTo.row][moveTo.col] = boardPiece[moveFrom.row][moveFrom.col];
			boardPiece[moveFrom.row][moveFrom.col] = null;
			pFrom.moveNoneGUI(moveTo.row, moveTo.col);

			PlaySound.movePieceSound();
			String pToID = null;
			if (pTo != null) {
				pToID = pTo.getId();
			}
			this.lstTakeBack.add(new MoveItem(moveFrom, moveTo, pToID));

			// quan bi bat ra ngoai ban co
			if (pTo != null) {// co bat duoc quan ko
				pTo.moveOutBoard(screenWidth, screenHeight);
			}

			int moveFromIndex = moveFrom.row * ChessAIConstant.COLS + moveFrom.col;
			int moveToIndex = moveTo.row * ChessAIConstant.COLS + moveTo.col;
			chessAI.UpdateMoveHuman(moveFromIndex, moveToIndex);
			// them thong tin quan co vao board
			CheckPiece.getInstance().move(moveFrom.row, moveFrom.col, moveTo.row, moveTo.col);
		}
		Gdx.app.log(tag, "--- Load last game: size take_back:" + this.lstTakeBack.size());
	}

	public void dispose() {
		// Only logs; the AI thread is stopped through shutdownAI instead.
		Gdx.app.log(tag, "TODO coding GamePlayListend.dispose, DO NOTHING!");
	}
}
