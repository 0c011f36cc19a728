/*
 * Opens the old screens one after another on a single game and renders each once, then builds a
 * GameItem inside a table on a stage. Each check confirms that a resource loaded or a value was
 * computed. PlayScreen only needs to render without error.
 */
package linh.dun.screen.old;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

import org.junit.Test;

import linh.GdxTest;
import linh.dun.main.MainGame;
import linh.entity.GameData;
import linh.entity.gui.GameItem;
import linh.util.ProgressCircle;

/** The old screens and GameItem open and draw with the resources that they name. */
public class OldScreensTest extends GdxTest {

	@Test
	public void oldScreensAndGameItemOpenAndDraw() {
		MainGame game = new MainGame();
		game.changeScreen(new PlayScreen(game));
		game.render();

		TestCircle circle = new TestCircle(game);
		game.changeScreen(circle);
		circle.render(3f); // 30 % of its 10 seconds
		ProgressCircle progress = field(circle, "sprite");
		// The timer's ring is tinted green.
		assertEquals(Color.GREEN, progress.getColor());
		// At 30 percent, setPercentage leaves 30 steps, so a sector exists.
		assertNotNull("a sector to draw", field(progress, "sector"));

		TestFont font = new TestFont();
		game.changeScreen(font);
		game.render();
		assertTrue(((BitmapFont) field(font, "font")).getData().hasGlyph('A'));

		Table list = new Table();
		GameItem item = new GameItem(game, new BitmapFont(), new Texture("list_game/board_item.png"));
		// The game data has only its creator, so the joining side shows as null in the item's
		// text.
		item.setData(new GameData("7"), "8");
		item.join(list);
		Stage stage = new Stage();
		stage.addActor(list);
		// Drawing the stage lays out the table, which fills in the item's text.
		stage.draw();
		assertTrue(item.text, item.text.endsWith(" -- CREATE:7 vs JOIN:null"));
	}
}
