/*
 * Models one board piece: its side, type and logical cell (row, col) plus the Image actor that
 * draws it. build() must run after setImgName() to create the image, since every method that moves
 * or shows the piece dereferences img. Moves update row and col at once and either animate the
 * image with one reused MoveToAction or set its position directly. Cell-to-pixel mapping uses
 * Board constants and centers the image on the computed point, and reset() returns the piece to
 * the cell it was created on.
 */
package linh.entity.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import linh.dun.screen.MenuScreen2;
import linh.dun.service.GamePlayListen;
import linh.util.AllInOne;

public class Piece {

    private static final String tag = Piece.class.getCanonicalName();
    public static final int SIDE_RED = 1;
    public static final int SIDE_BLACK = 2;
    public static final int SIDE_SWITCH = 3;
    /**
     * Shared by all pieces; each new piece takes the next value as its name ("0", "1", ...), and
     * dispose() sets it back to 0.
     */
    private static int genId = 0;
    public static final int TYPE_KING = 0;
    public static final int TYPE_SI = 1;
    public static final int TYPE_TUONG = 2;
    public static final int TYPE_XE = 3;
    public static final int TYPE_PHAO = 4;
    public static final int TYPE_MA = 5;
    public static final int TYPE_TOT = 6;
    public static final int EMPTY = 7;

    public int side;
    public int type;
    /**
     * One action is reused for every animated move, so it is restarted before each reuse.
     */
    private final MoveToAction action;
    public String name = "" + genId++;
    public Image img;
    private String imgName;
    public int row;
    /**
     * The starting cell is kept so reset() can put the piece back after moves.
     */
    private final int rowOrigin;

    public int col;
    private final int colOrigin;
    public static final float timeMove = 0.2f;

    public Piece(int row, int col, int side, int type) {
        this.row = row;
        this.rowOrigin = row;
        this.col = col;
        this.colOrigin = col;
        this.side = side;
        this.type = type;
        this.action = new MoveToAction();
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public void show(Stage stage) {
        stage.addActor(img);
    }

    public void moveTo(final int row, final int col, final Image focus) {
        this.row = row;
        this.col = col;
        // restart() clears the finished state left by the previous move so the same action runs
        // again.
        action.restart();
        action.setDuration(timeMove);
        // Subtracting half the image size centers the image on the cell point rather than placing
        // its corner there.
        action.setPosition(this.getXByCol() - img.getWidth() / 2, this.getYByRow() - img.getHeight() / 2);

        focus.setPosition(this.getXByCol() - focus.getWidth() / 2, this.getYByRow() - focus.getHeight() / 2);
        // The focus marker waits at the target hidden; the sequence makes it visible only after
        // the 0.2 s move completes.
        focus.setVisible(false);
        Action showFocus = new Action() {

            @Override
            public boolean act(float delta) {
                focus.setVisible(true);
                return true;
            }
        };

        img.addAction(Actions.sequence(action, showFocus));
    }

    public void moveNoneGUI(int row2, int col2) {
        this.row = row2;
        this.col = col2;
        this.img.setPosition(getXByCol() - img.getWidth() / 2, getYByRow() - img.getHeight() / 2);
    }

    /**
     * x and y are used directly as the image's corner, not centered, and row and col become -3 to
     * mark the piece as off the board.
     */
    public void moveOutBoard(int x, int y) {
        action.restart();
        action.setDuration(timeMove);
        action.setPosition(x, y);
        img.addAction(action);
        this.col = -3;
        this.row = -3;
    }

    public int getXByCol() {
        // Gives the pixel center of a column, e.g. with SQUARE_SIZE 50 and the two offsets
        // totaling 30, column 2 maps to 2 * 50 + 30 = 130.
        return Math.round(col * Board.SQUARE_SIZE + Board.OFFSET + Board.OFFSET_BOARD_WITH_SCREEN_X);
    }

    public int getYByRow() {
        return Math.round(row * Board.SQUARE_SIZE + Board.OFFSET + Board.OFFSET_BOARD_WITH_SCREEN_Y);
    }

    public void build() {
        try {
            img = AllInOne.initImage(Gdx.files.internal(MenuScreen2.imageFolder + imgName), MenuScreen2.isResize);
            // When resizing is on, the image is scaled to one square; otherwise its own width is
            // kept for both sides.
            float targetSize = MenuScreen2.isResize ? Board.SQUARE_SIZE : img.getWidth();
            AllInOne.setImagePropeties(img, targetSize, targetSize,
                    getXByCol() - img.getWidth() / 2, getYByRow() - img.getHeight() / 2, MenuScreen2.isResize);
            // The image carries the piece's name so an actor found on the stage can be matched
            // back to its piece.
            img.setName(name);
        } catch (Exception e) {
            // On failure only a log line and stack trace are produced, and img can stay null.
            Gdx.app.log(tag, "Error Init Piece:" + this);
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        String imgPos = img == null ? "null" : "img_X=" + img.getX() + ", +img_Y:" + img.getY();
        return "Piece [name=" + name + ", imgName=" + imgName + ", side=" + side + ", type=" + type
                + ". IMG: " + imgPos + "]";
    }

    public String getId() {
        return this.name;
    }

    public void addListener(GamePlayListen listen) {
        this.img.addListener(listen);
    }

    public void joinStage(Stage stage) {
        stage.addActor(this.img);
    }

    public void reset() {
        this.row = rowOrigin;
        this.col = colOrigin;
        this.img.setPosition(getXByCol() - this.img.getWidth() / 2, getYByRow() - this.img.getHeight() / 2);
        this.img.setVisible(true);
    }

    public void dispose() {
        // clear() drops the image's actions and listeners before it leaves its parent.
        this.img.clear();
        this.img.remove();
        // This resets the counter for every piece, so pieces created later reuse names starting
        // from "0".
        genId = 0;
    }

}
