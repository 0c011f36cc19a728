/*
 * Sets up a single shared board view: it loads and positions the board, coordinate strip,
 * selection, focus and check overlays, builds the pieces from a starting layout, and hands all
 * input and game-state work to one GamePlayListen. Layout values (square size, offsets, board
 * height) are computed in the constructor and kept in static fields so other classes can read
 * them. The grid, the piece map and the overlay images are shared by reference with the listener,
 * so changes made on either side are seen by both. The expected order is getInstance, initPiece,
 * then show(stage); reset puts the pieces back, and dispose clears the singleton.
 */
package linh.entity.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Align;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import linh.dun.screen.GamePlay;
import linh.dun.screen.MenuScreen2;
import linh.dun.service.GamePlayListen;
import linh.util.AllInOne;

public class Board
{
  private GamePlay gamePlay;
  /**
   * Static so other classes can read the board geometry; each constructor run overwrites these
   * defaults.
   */
  public static float BOARD_HEIGHT = 0.0F;
  /**
   * Grid indexed [row][col] with null for empty cells; the same array is passed to the listener,
   * which reads and changes it.
   */
  private Piece[][] boardPiece_10x9 = new Piece[10][9];
  private String folderName = "";
  private String pieceLetters = "kabrcnp";
  /**
   * Starting layout, one type code per cell: initPiece skips cells equal to Piece.EMPTY and uses
   * every other code as an index into pieceLetters.
   */
  private int[][] bin_board = { { 3, 5, 2, 1, 0, 1, 2, 5, 3 }, { 7, 7, 7, 7, 7, 7, 7, 7, 7 }, { 7, 4, 7, 7, 7, 7, 7, 4, 7 }, { 6, 7, 6, 7, 6, 7, 6, 7, 6 }, { 7, 7, 7, 7, 7, 7, 7, 7, 7 }, { 7, 7, 7, 7, 7, 7, 7, 7, 7 }, { 6, 7, 6, 7, 6, 7, 6, 7, 6 }, { 7, 4, 7, 7, 7, 7, 7, 4, 7 }, { 7, 7, 7, 7, 7, 7, 7, 7, 7 }, { 3, 5, 2, 1, 0, 1, 2, 5, 3 } };
  private List<Piece> lstPiece = new ArrayList<Piece>();
  private boolean isPlaying = false;
  private CircleTimer ctimeUser;
  private CircleTimer ctimeAI;
  /**
   * Fixed size of both pools of reusable highlight markers, built once in the constructor.
   */
  private final int MAX_HIGHLIGHT_POINTS = 20;
  private final Map<String, Piece> mPiece;
  private int screenWidth;
  private int screenHeight;
  public static float OFFSET = 28.0F;
  public static float SQUARE_SIZE = 53.0F;
  public static final int BOARD_ID = -1;
  private Image board;
  private Image boardNumber;
  private Image select;
  private Image smallSelect;
  private Image focus;
  private Image imgCheckKING;
  private Image checkMate;
  private Image check;
  public List<Point> highlightPointLst;
  public List<Point> highlightPieceLst;
  private final GamePlayListen eventClick;
  public static float OFFSET_BOARD_WITH_SCREEN_Y = 120.0F;
  public static float OFFSET_BOARD_WITH_SCREEN_X = 0.0F;
  public static float OFFSET_BOARD_NUMBER_WHITH_SCREEN_Y = 0.0F;
  public static float OFFSET_BOARD_NUMBER_WHITH_SCREEN_X = 0.0F;
  private static Board instance;
  /**
   * Indexed by a piece's side value; initPiece stores each king here.
   */
  public static Piece[] KINGS = new Piece[3];
  private static final String tag = Board.class.getName();

  private Board(int screenWidth, int screenHeight)
  {
    Gdx.app.log(tag, "-- Create Board singleton---");
    this.mPiece = new HashMap<String,Piece>();
    this.screenWidth = screenWidth;
    this.screenHeight = screenHeight;

    //Init Board
    this.board = AllInOne.initImage(Gdx.files.internal(MenuScreen2.imageFolder + "board.png"), MenuScreen2.isResize);
    float wBoard = this.board.getWidth();
    float hBoard = this.board.getHeight();
    if (MenuScreen2.isResize) {
      // Integer arithmetic, since screenWidth is an int: a 480-wide screen gives a height of 532,
      // and a 720-wide screen gives 798.
      hBoard = screenWidth * 532 / 480;
      wBoard = screenWidth;
    }

    AllInOne.setImagePropeties(this.board, wBoard, hBoard, null, null, MenuScreen2.isResize);
    this.board.setName(String.valueOf(BOARD_ID));
    BOARD_HEIGHT = this.board.getHeight();

    // The cast truncates the size to whole pixels. For a board 480 wide, SQUARE_SIZE is 53 and
    // OFFSET is (480 - 424) / 2 = 28, the inset from the edge to the first of nine files.
    SQUARE_SIZE = (int)(this.board.getWidth() / 9.0F);
    OFFSET = (this.board.getWidth() - SQUARE_SIZE * 8.0F) / 2.0F;

    //init number on board
    wBoard = screenWidth;
    // The number strip keeps its image proportions relative to one square: a square of 53 gives a
    // height of about 586.
    hBoard = SQUARE_SIZE * 3538.0F / 320.0F;

    this.boardNumber = AllInOne.initImage(Gdx.files.internal("number.png"), true);
    this.boardNumber.setSize(wBoard, hBoard);
    this.boardNumber.setName("-2");

    OFFSET_BOARD_NUMBER_WHITH_SCREEN_Y = (int)((screenHeight - this.boardNumber.getHeight()) / 2.0F - SQUARE_SIZE / 3.0F);
    OFFSET_BOARD_NUMBER_WHITH_SCREEN_X = (int)((screenWidth - this.boardNumber.getWidth()) / 2.0F);

    // Centres the board, then raises it by a third of a square, truncated. A screen 800 high with
    // a board 532 high gives 134 - 17.67, so 116.
    OFFSET_BOARD_WITH_SCREEN_Y = (int)((screenHeight - this.board.getHeight()) / 2.0F - SQUARE_SIZE / 3.0F);
    OFFSET_BOARD_WITH_SCREEN_X = (int)((screenWidth - this.board.getWidth()) / 2.0F);

    this.boardNumber.setPosition(OFFSET_BOARD_NUMBER_WHITH_SCREEN_X, OFFSET_BOARD_NUMBER_WHITH_SCREEN_Y);
    this.board.setPosition(OFFSET_BOARD_WITH_SCREEN_X, OFFSET_BOARD_WITH_SCREEN_Y);

    //init the selection highlight
    wBoard = SQUARE_SIZE * 338.0F / 320.0F;
    hBoard = wBoard;
    this.select = AllInOne.initImage(Gdx.files.internal(this.folderName + "select.png"), MenuScreen2.isResize);
    this.select.setSize(wBoard, hBoard);
    this.select.setVisible(false);
    AllInOne.rotate(this.select);

    wBoard = SQUARE_SIZE * 139.0F / 320.0F;
    hBoard = wBoard;
    this.smallSelect = AllInOne.initImage(Gdx.files.internal(this.folderName + "small_focus.png"), MenuScreen2.isResize);
    this.smallSelect.setSize(wBoard, hBoard);
    this.smallSelect.setTouchable(Touchable.disabled);
    this.smallSelect.setVisible(false);

    wBoard = SQUARE_SIZE * 300.0F / 320.0F;
    hBoard = wBoard;
    this.focus = AllInOne.initImage(Gdx.files.internal("focus.png"), MenuScreen2.isResize);
    this.focus.setSize(wBoard, hBoard);
    this.focus.setVisible(false);
    this.focus.setTouchable(Touchable.disabled);

    wBoard = SQUARE_SIZE * 300.0F / 320.0F;
    hBoard = wBoard;
    this.imgCheckKING = AllInOne.initImage(Gdx.files.internal("capture_blink.png"), MenuScreen2.isResize);
    this.imgCheckKING.setSize(wBoard, hBoard);
    this.imgCheckKING.setVisible(false);
    this.imgCheckKING.setTouchable(Touchable.disabled);
    AllInOne.checkTheKing(this.imgCheckKING);

    this.checkMate = AllInOne.initImage(Gdx.files.internal(this.folderName + "check_mate.png"), true);
    this.checkMate.setPosition((screenWidth - this.checkMate.getWidth()) / 2.0F, (screenHeight - this.checkMate.getHeight()) / 2.0F);
    this.checkMate.setVisible(false);
    this.checkMate.setTouchable(Touchable.disabled);
    this.checkMate.setOrigin(Align.center);

    this.check = AllInOne.initImage(Gdx.files.internal(this.folderName + "check.png"), true);
    this.check.setPosition((screenWidth - this.check.getWidth()) / 2.0F, (screenHeight - this.check.getHeight()) / 2.0F);
    this.check.setVisible(false);
    this.check.setTouchable(Touchable.disabled);
    this.check.setOrigin(Align.center);

    // Markers are made once and reused: showing a highlight only moves and reveals one from the
    // pool, so no images are created during play.
    this.highlightPointLst = new ArrayList<Point>(MAX_HIGHLIGHT_POINTS);
    wBoard = SQUARE_SIZE * 97.0F / 320.0F;
    hBoard = wBoard;
    for (int i = 0; i < MAX_HIGHLIGHT_POINTS; i++) {
      Image img = AllInOne.initImage(Gdx.files.internal("point.png"), true);
      img.setSize(wBoard, hBoard);

      Point p = new Point(img);
      this.highlightPointLst.add(p);
    }

    this.highlightPieceLst = new ArrayList<Point>(MAX_HIGHLIGHT_POINTS);
    wBoard = SQUARE_SIZE * 300.0F / 320.0F;
    hBoard = wBoard;
    for (int i = 0; i < MAX_HIGHLIGHT_POINTS; i++) {
      Image img = AllInOne.initImage(Gdx.files.internal("capture_blink.png"), MenuScreen2.isResize);
      img.setSize(wBoard, hBoard);
      AllInOne.checkTheKing(img);

      Point p = new Point(img);
      this.highlightPieceLst.add(p);
    }

    // The listener gets live references to the piece map, the grid and the overlay images, so it
    // must be built after all of them exist.
    this.eventClick = new GamePlayListen(this.mPiece, this, this.select, screenWidth, screenHeight, this.boardPiece_10x9, this.smallSelect, this.focus, this.imgCheckKING, this.checkMate, this.check);
  }

  /**
   * The sizes matter only on the first call, or the first call after dispose; later calls return
   * the existing board and ignore the arguments.
   */
  public static synchronized Board getInstance(int screenWidth, int screenHeight)
  {
    Gdx.app.log(tag, "-- call getInstance---");
    if (instance == null) {
      instance = new Board(screenWidth, screenHeight);
    }
    return instance;
  }

  public void initPiece()
  {
    String[] sidePrefix = {
            "", 
            "r", 
            "b" };

    int side = Piece.SIDE_RED;
    for (int i = 0; i < 10; i++) {	
      // Rows 0 to 5 get the first side and rows 6 to 9 the second, since side changes once i
      // passes 5.
      if (i > 5) {
        side = Piece.SIDE_BLACK;
      }
      for (int j = 0; j < 9; j++)
      {
        int type = this.bin_board[i][j];
        if (type == Piece.EMPTY) continue; //skip

        Piece p = new Piece(i, j, side, type);
        // Image name is folder, side prefix, and the type's letter. For example, prefix "r" with
        // type 0 gives "rk.png".
        p.setImgName(this.folderName + sidePrefix[side] + 
          this.pieceLetters.charAt(type) + ".png");
        p.build();
        this.lstPiece.add(p);

        // Each piece is recorded three ways (list, id map, grid cell), and the listener reads both
        // the map and the grid.
        this.mPiece.put(p.getId(), p);
        this.boardPiece_10x9[i][j] = p;

        if (p.type == Piece.TYPE_KING)
        {
          KINGS[p.side] = p;
        }
      }
    }
    
  }

  public void show(Stage stage)
  {
    this.board.addListener(this.eventClick);
    // The coordinate strip is added only when the vertical room worked out from the screen height,
    // GamePlay.TOP_OFFSET, BOARD_HEIGHT and the strip's image y and height is more than one
    // square.
    if ((Gdx.graphics.getHeight() - GamePlay.TOP_OFFSET) * 3 / 4 + BOARD_HEIGHT / 4.0F - GamePlay.TOP_OFFSET / 2 - SQUARE_SIZE / 5.0F - (this.boardNumber.getImageY() + this.boardNumber.getHeight()) > SQUARE_SIZE) {
      stage.addActor(this.boardNumber);
    }
    // Adding order sets drawing order: the board goes under the selection and focus markers, the
    // pieces go above them, and the check and check-mate banners are added last so they sit on
    // top.
    stage.addActor(this.board);
    stage.addActor(this.select);
    stage.addActor(this.smallSelect);
    stage.addActor(this.focus);
    for (int i = 0; i < this.lstPiece.size(); i++) {
      // The same listener serves the board image and every piece, so a click on either reaches one
      // handler.
      this.lstPiece.get(i).addListener(this.eventClick);
      this.lstPiece.get(i).joinStage(stage);
    }
    stage.addActor(this.imgCheckKING);

    for (Point p : this.highlightPointLst) {
      p.joinStage(stage);
    }

    for (Point p : this.highlightPieceLst) {
      p.joinStage(stage);
    }

    stage.addActor(this.checkMate);
    stage.addActor(this.check);
  }

  public void setParent(GamePlay parent)
  {
    this.gamePlay = parent;
  }

  public void reset()
  {
    // The grid is emptied first so that no cell keeps a piece from the finished game; it is then
    // rebuilt from each piece's reset row and column.
    for (int i = 0; i < 10; i++) {
      for (int j = 0; j < 9; j++) {
        this.boardPiece_10x9[i][j] = null;
      }
    }
    for (Piece p : this.lstPiece) {
      p.reset();
      this.boardPiece_10x9[p.row][p.col] = p;
    }
    AllInOne.hidePointHightLight(this.highlightPointLst, this.highlightPieceLst);
    this.eventClick.reset();
  }

  public void displayTextDebug(String s) {
    this.gamePlay.displayText(s);
  }

  public void setCouplePlayer(String me, String opp) {
    this.gamePlay.setCouplePlayer(me, opp);
  }

  public void setFirst(int side)
  {
    this.eventClick.setFirst(side);
  }

  public void setYourSide(int side) {
    this.eventClick.setYourSide(side);
  }

  public void setAIPlay(boolean isAIPlay) {
    this.eventClick.setAiPlay(isAIPlay);
  }
  public int getAILevel() {
    return this.eventClick.getAILevel();
  }
  public void setAILevel(int value) {
    this.eventClick.setAILevel(value);
  }
  public int getGameStatus() {
    return this.eventClick.getGameStatus();
  }

  public void dispose() {
    Gdx.app.log(tag, "-- call Dispose piece and board---");

    for (Piece p : this.lstPiece)
    {
      p.dispose();
    }

    this.board.clear();
    this.board.remove();
    // Clearing the singleton makes the next getInstance build a fresh board with newly computed
    // layout statics.
    instance = null;
    this.eventClick.dispose();
  }
  public void takeback() {
    this.eventClick.takeback();
  }
  public void saveLastGame() {
    this.eventClick.saveLastGame();
  }
  public void resumGame() {
    this.eventClick.resumGame();
  }


  public void setCtimeUser(CircleTimer ctimeUser)
  {
    this.ctimeUser = ctimeUser;
  }

  public CircleTimer getCtimeUser() {
    return this.ctimeUser;
  }

  public void setCtimeAI(CircleTimer ctimeAI) {
    this.ctimeAI = ctimeAI;
  }
  public CircleTimer getCtimeAI() {
    return this.ctimeAI;
  }

  public boolean isPlaying() {
    return this.isPlaying;
  }

  public void setPlaying(boolean isPlaying) {
    this.isPlaying = isPlaying;
  }
}
