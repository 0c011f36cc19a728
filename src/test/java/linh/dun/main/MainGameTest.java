/*
 * Runs the real start-up path: the splash screen finds no server, hands over to the menu, and the
 * menu's form is filled in by taps and keystrokes. The last step checks what reaches the play
 * screen. Preferences are cleared first, so no saved game interferes.
 */
package linh.dun.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import org.junit.After;
import org.junit.Test;

import linh.GdxTest;
import linh.dun.screen.GamePlay;
import linh.dun.screen.MenuScreen2;
import linh.dun.screen.Splash;
import linh.entity.gui.Board;

public class MainGameTest extends GdxTest {
	private MenuScreen2 menu;

	@After
	public void disposeBoard() {
		// The game is never disposed, so the menu's play screen is freed here.
		if (menu != null) {
			((GamePlay) field(menu, "playScreen")).dispose();
		}
	}

	@Test
	public void startShowsSplashThenTheMenuWhereNameAndRoomReachTheGame() throws Exception {
		Gdx.app.getPreferences("chess_linh_dun_data").clear();
		// A short timeout keeps the splash from delaying the test.
		Splash.TIME_OUT = 200;
		MainGame game = new MainGame();
		game.create();
		Splash splash = (Splash) game.getScreen();
		// The menu counts as shown only once its stage has become the input processor.
		waitFor("the menu", () -> game.getScreen() instanceof MenuScreen2 && stage() == field(game.getScreen(), "stage"));
		assertEquals("Can't connect to server! switch to DEBUG MODE!", field(splash, "text"));

		menu = (MenuScreen2) game.getScreen();
		TextField name = field(menu, "userName");
		tap(name);
		for (char c : "Nguyen Van Linh from Ha Noi".toCharArray()) {
			stage().keyTyped(c);
		}
		tap(stage().getRoot().findActor("Thu"));
		tap(field(menu, "play"));

		GamePlay play = (GamePlay) game.getScreen();
		// The typed name is cut to its first 20 characters.
		assertEquals("at most 20 characters", "Nguyen Van Linh from", field(play, "userId"));
		assertEquals("room Thu", "2", field(play, "targetId"));
		assertEquals(3, (int) field(play, "medalLevel"));
		assertEquals(4, Board.getInstance(0, 0).getAILevel());
		assertTrue(stage().getActors().contains(field(play, "logo"), true));
	}
}
