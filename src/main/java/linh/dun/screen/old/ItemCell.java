/*
 * Draws a scene2d actor showing a texture with a text label drawn over its lower part.
 */
package linh.dun.screen.old;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class ItemCell extends Actor {
    private BitmapFont font;
    public String text = "Item";
    private Texture texture;

   public ItemCell(BitmapFont font, Texture texture) {
        this.font = font;
        this.texture = texture;
        // Changes the color on the passed font object itself, so any other code drawing with this
        // font also gets blue.
        font.setColor(Color.BLUE);
        setWidth(texture.getWidth());
        setHeight(texture.getHeight()+10);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // Draws the texture 10 pixels taller than its own height.
        batch.draw(texture, getX(), getY(), getWidth(), getHeight());
        font.draw(batch, text, getX(), getY()+15);
    }
}
