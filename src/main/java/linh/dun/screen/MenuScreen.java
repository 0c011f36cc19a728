/*
 * Shows a menu with a background and a single play button on a scene2d stage, plus a status line
 * drawn with its own sprite batch. Releasing the play button fills the owned GamePlay screen with
 * fixed settings and asks the root game to switch to it. Image scaling follows MenuScreen2's
 * static resize flag, so the layout here depends on whether that class has already chosen a
 * prepared image set.
 */
package linh.dun.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import linh.dun.main.MainGame;
import linh.entity.gui.Board;
import linh.util.AllInOne;
import linh.util.AppData;

public class MenuScreen implements Screen {
	// BEGIN STATIC ---------------------------------------------
	public static long PADDING = 20;
	public static long PADDING_BOTTOM = 30;
	public static int PADDING_CENTER = 60;

	// END STATIC ---------------------------------------------
	// BEGIN LOGIC ------------------------------------------
	private static final String tag = MenuScreen.class.getName();
	float autoSize;
	private MainGame root;
	private GamePlay playScreen;
	private Stage stage;
	private int max_x, max_y;
	private ImageButton play;
	private SpriteBatch batch;
	private BitmapFont font;
	private Image imgBackground;
	private String text;
	// END LOGIC ---------------------------------------------

	public MenuScreen(MainGame root) {
		this.root = root;
		playScreen = new GamePlay(this.root, this);
		stage = new Stage(new ScreenViewport());
		max_x = Gdx.graphics.getWidth();
		max_y = Gdx.graphics.getHeight();
		initBackgroundImage();
		initPlayButton();
		batch = new SpriteBatch();
		font = new BitmapFont();
		font.setColor(Color.WHITE);
	}

	private void initPlayButton() {
		float playX;
		float playY = max_y / 2;
		float playSize = Board.SQUARE_SIZE * 3.5f;
		// Centres the button using integer-divided screen halves: with width 480 and a square size
		// of 64, playSize is 224 and playX is 240 - 112 = 128.
		playX = (max_x / 2) - (playSize / 2);

		play = AllInOne.initImageButton(Gdx.files.internal("play_up.png"), Gdx.files.internal("play_down.png"), playSize,
			playSize / 4, playClick, playX, playY, MenuScreen2.isResize);

		stage.addActor(play);
	}

	InputListener playClick = new InputListener() {
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			text = "CLICK NEXT TO GAME PLAY";
			initGamePlay();
			root.changeScreen(playScreen);
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
		}
	};

	public void initGamePlay() {
		// TODO click spin get info player1 spin & player2 spin
		playScreen.setAILevel(6);
		playScreen.setMedalAgain(3);
		String player1 = "Me";
		String player2 = "Xuan";

		playScreen.setCouplePlayer(player1, player2);
		playScreen.setYourSise(1);
		playScreen.setFirst(1);
		playScreen.setAIPlay(true);

		stage.setKeyboardFocus(null);
	}

	private void initBackgroundImage() {
		imgBackground = AllInOne.initBgImage(Gdx.files.internal("small/play_bg.png"), MenuScreen2.isResize);
		stage.addActor(imgBackground);
	}

	@Override
	public void show() {
		text = "MENU STATUS:" + AppData.getInstance().getGameStatus();
		// Routing input to the stage on every show lets the button receive touches again after
		// another screen took input.
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act();
		stage.draw();

		batch.begin();
		font.draw(batch, text, 30, 400);
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void hide() {
	}

	@Override
	public void dispose() {
		// Only these three are released; the GamePlay built in the constructor is not disposed
		// here.
		batch.dispose();
		font.dispose();
		stage.dispose();
	}
}
