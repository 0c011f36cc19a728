/*
 * An actor that draws one game entry as a texture with a line of text over it. setData() stores
 * the game and the local player id and builds the shown text, join() places the item in a table,
 * and draw() paints the texture stretched to the actor's size and then the text.
 */
package linh.entity.gui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;

import linh.dun.main.MainGame;
import linh.entity.GameData;
import linh.entity.MessageData;

public class GameItem extends Actor {
    public String text = "Item";
    private final MainGame root;
    private BitmapFont font;
    private Texture texture;
    private GameData data;
    private String userId;

    public GameItem(MainGame root, BitmapFont font, Texture texture) {
        this.root = root;
        this.font = font;
        this.texture = texture;
        // The color is set on the passed font object itself, so any other user of the same font
        // also draws in blue.
        this.font.setColor(Color.BLUE);
        this.setWidth(texture.getWidth());
        // The extra 10 px makes draw() stretch the texture 10 px taller than its natural height.
        this.setHeight(texture.getHeight() + 10);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        font.draw(batch, text, getX(), getY() + 15);
    }

    /**
     * A game with id 7, creator a and joiner b is shown as "G_ID:7 -- CREATE:a vs JOIN:b"; data
     * must not be null.
     */
    public void setData(GameData data, String myPlayerId) {
        this.data = data;
        this.userId = myPlayerId;
        this.text = "G_ID:" + data.getGameId()
                + " -- CREATE:" + data.getUserIdCreate();
        this.text += " vs JOIN:" + data.getUserIdJoin();
    }

    public GameData getData() {
        return data;
    }

    public void join(Table tblTurnBegin) {
        // Each call adds the item as a new cell with 10 px padding, aligned to the bottom left.
        tblTurnBegin.add(this).align(Align.bottomLeft).pad(10f);
    }

    public void sendJoinEvent() {
        MessageData messageData = new MessageData(userId, 5);
        messageData.targetId = data.getUserIdCreate();
        messageData.userId = userId;
        messageData.gameId = data.getGameId();
    }
}
