/*
 * Wraps a scene2d Image as a board-cell marker: the constructor hides it and makes it ignore
 * touches, joinStage adds it to a stage, moveTo centres and shows it on a cell, and hide conceals
 * it again.
 */
package linh.entity.gui;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Point {
    private Image img;
    private int row;
    private int col;

    public Point(Image img) {
        super();
        this.img = img;
        this.img.setVisible(false);
        this.img.setTouchable(Touchable.disabled);
    }

    public void moveTo(int row, int col) {
        this.row = row;
        this.col = col;
        // setPosition places the image's lower-left corner, so subtracting half its size centres
        // it on the cell point.
        img.setPosition(getXByCol() - img.getWidth() / 2, getYByRow() - img.getHeight() / 2);
        img.setVisible(true);
    }

    public int getXByCol() {
        // Column times square size plus the board offsets, rounded to the nearest pixel.
        return Math.round(col * Board.SQUARE_SIZE + Board.OFFSET + Board.OFFSET_BOARD_WITH_SCREEN_X);
    }

    public int getYByRow() {
        return Math.round(row * Board.SQUARE_SIZE + Board.OFFSET + Board.OFFSET_BOARD_WITH_SCREEN_Y);
    }

    public void joinStage(Stage stage) {
        stage.addActor(this.img);
    }

    public void hide() {
        img.setVisible(false);
    }

    public Image getImage() {
        return img;
    }

}
