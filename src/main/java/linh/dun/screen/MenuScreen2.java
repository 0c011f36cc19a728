/*
 * Builds a menu with a four-button room picker, a name text field and a play button, then starts
 * the owned GamePlay screen with settings derived from those choices. When the display width is
 * one of the listed widths, images load unscaled from a folder named after that width; otherwise
 * the shared static flag keeps scaling on and sizes come from Board.SQUARE_SIZE. The constructor's
 * block order matters: the user bar is placed from the room image and the play button from the
 * name field. The chosen room's index picks both the AI level and the opponent name.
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
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import linh.dun.main.MainGame;
import linh.entity.gui.Board;
import linh.util.AllInOne;
import linh.util.AppData;

public class MenuScreen2 implements Screen {
	// BEGIN STATIC -------------------------------------------------
	public static long PADDING = 20;
	public static long PADDING_BOTTOM = 30;
	public static int PADDING_CENTER = 60;
	public static String imageFolder = "";

	// END STATIC -------------------------------------------------
	// BEGIN LOGIC -------------------------------------------------
	private static final String tag = MenuScreen2.class.getName();

	public static List<Integer> screenWidthList = Arrays.asList(480, 1080);
	/**
	 * Static and read by MenuScreen too; this constructor clears it when a prepared folder exists
	 * for the display width.
	 */
	public static boolean isResize = true;
	float autoSize;
	private MainGame root;
	private GamePlay playScreen;
	private Stage stage;
	private int max_x, max_y;
	private ImageButton play;
	private SpriteBatch batch;
	private BitmapFont font;
	private Image imgBackground;
	private String text = "";
	// Room
	private Image room;
	ButtonGroup<ImageButton> roomGroup;
	// User
	private Image currentUser;
	TextField userName;

	private Skin skin;

	/**
	 * Indexed by the checked room, 0 to 3: the first two rooms give level 2, the third 4 and the
	 * fourth 6.
	 */
	int levelArr[] = { 2, 2, 4, 6 };
	ButtonGroup<ImageButton> levelGroup;

	// END LOGIC -------------------------------------------------

	public MenuScreen2(MainGame root) {
		long time = System.currentTimeMillis();
		this.max_x = Gdx.graphics.getWidth();
		this.max_y = Gdx.graphics.getHeight();

		// screen widths with prepared image sets load from their own folder without scaling
		if (screenWidthList.contains(max_x)) {
			// For a 1080-pixel-wide display this yields "1080" plus the platform separator,
			// prefixed to every image path below.
			imageFolder = max_x + File.separator;
			isResize = false;
		}

		this.root = root;
		playScreen = new GamePlay(this.root, this);
		stage = new Stage(new ScreenViewport());
		initBackgroundImage();
		// Must run before initUserBlock, which reads the room image's position and height.
		initRoomBlock();
		initUserBlock();
		// Must follow initUserBlock because the play button's vertical placement reads the name
		// field's Y.
		initPlayButton();
		batch = new SpriteBatch();
		font = new BitmapFont();
		font.setColor(Color.WHITE);
		time = System.currentTimeMillis() - time;
		text += "init time = " + time + "\nGdx.graphics.getWidth(): " + Gdx.graphics.getWidth() + "\n";
	}

	private void initRoomBlock() {
		room = AllInOne.initImage(Gdx.files.internal(imageFolder + "room.png"), isResize);

		ImageButton spring = AllInOne.initImageButton(Gdx.files.internal(imageFolder + "spring.png"), null,
			Gdx.files.internal(imageFolder + "spring_checked.png"), isResize);

		ImageButton summer = AllInOne.initImageButton(Gdx.files.internal(imageFolder + "summer.png"), null,
			Gdx.files.internal(imageFolder + "summer_checked.png"), isResize);

		ImageButton autumn = AllInOne.initImageButton(Gdx.files.internal(imageFolder + "autumn.png"), null,
			Gdx.files.internal(imageFolder + "autumn_checked.png"), isResize);

		ImageButton winter = AllInOne.initImageButton(Gdx.files.internal(imageFolder + "winter.png"), null,
			Gdx.files.internal(imageFolder + "winter_checked.png"), isResize);

		float roomW = room.getWidth();
		float roomH = room.getHeight();
		float roomSelectW = spring.getWidth();
		// Scaled mode ignores the loaded image sizes: with a square size of 64 the room is 560
		// wide and 840 tall (3:2) and each season button is 240 square.
		if (isResize) {
			roomW = Board.SQUARE_SIZE * 2800 / 320;
			roomSelectW = Board.SQUARE_SIZE * 1200 / 320;

			roomH = roomW * 3 / 2;
		}
		// SET ROOM PROPERTIES
		AllInOne.setImagePropeties(room, roomW, roomH, (max_x / 2 - roomW / 2), (max_y / 2 - roomH / 2 - PADDING_BOTTOM), isResize);

		// position Y for TOP - BOTTOM
		float roomSelectY_top = room.getY() + roomH * 3 / 4.6f - PADDING_BOTTOM;
		// Row anchors are fractions of the room height over 4.6, so both button rows follow the
		// room; they read room's Y and so depend on room having been positioned just above.
		float roomSelect_mid = room.getY() + roomH * 2 / 4.6f;
		float roomSelectY_bottom = roomSelect_mid - roomSelectW / 2;

		// SETUP SELECT ROOM BUTTONS
		AllInOne.setImagePropeties(spring, "Xuan", roomSelectW, roomSelectW, roomClick, (max_x / 4 - roomSelectW / 2), roomSelectY_top, isResize);
		// Checked before the group is formed so a room is selected from the start.
		spring.setChecked(true);
		AllInOne.setImagePropeties(summer, "Ha", roomSelectW, roomSelectW, roomClick, (max_x * 3 / 4 - roomSelectW / 2), roomSelectY_top, isResize);

		AllInOne.setImagePropeties(autumn, "Thu", roomSelectW, roomSelectW, roomClick, (max_x / 4 - roomSelectW / 2), roomSelectY_bottom, isResize);
		AllInOne.setImagePropeties(winter, "Dong", roomSelectW, roomSelectW, roomClick, (max_x * 3 / 4 - roomSelectW / 2), roomSelectY_bottom, isResize);

		// Group
		roomGroup = new ButtonGroup<ImageButton>(spring, summer, autumn, winter);
		// With both limits at 1 and uncheck-last on, tapping another room moves the selection
		// instead of adding to it, so exactly one index from 0 to 3 stays checked and the levelArr
		// lookup stays in range.
		roomGroup.setMaxCheckCount(1);
		roomGroup.setMinCheckCount(1);
		roomGroup.setUncheckLast(true);
		// Add to stage
		stage.addActor(room);
		stage.addActor(spring);
		stage.addActor(summer);
		stage.addActor(autumn);
		stage.addActor(winter);
	}

	private void initUserBlock() {
		Image user = AllInOne.initImage(Gdx.files.internal(imageFolder + "user_bg.png"), isResize);

		float userW = user.getWidth();
		float userH = user.getHeight();
		if (isResize) {
			userW = Board.SQUARE_SIZE * 1509 / 320;
			userH = userW / 8;
		}

		// Puts the user bar in the lower part of the room: room bottom plus its height over 6.2,
		// minus the bar's own height.
		float UserY = room.getY() + room.getHeight() / 6.2f - userH;
		float UserX = (max_x / 2) - (userW / 2);

		// SET USER PROPERTIES
		AllInOne.setImagePropeties(user, userW, userH, UserX, UserY, isResize);
		stage.addActor(user);

		float textSize = Board.SQUARE_SIZE * 7 / 320;
		// Inset a few pixels from the bar's left and bottom so the text sits on the background;
		// input is capped at 20 characters below.
		userName = AllInOne.createTextField("", (max_x / 2) - (userW / 2) + 5, UserY + 3, textSize);
		userName.setSize((userW) - 5, Board.SQUARE_SIZE * 150 / 320);
		userName.setMaxLength(20);
		stage.addActor(userName);
	}

	private void initPlayButton() {
		play = AllInOne.initImageButton(Gdx.files.internal(imageFolder + "play_up.png"), Gdx.files.internal(imageFolder + "play_down.png"), null,
			isResize);
		float playX;
		float playY;

		float playW = play.getWidth();
		float playH = play.getHeight();
		if (isResize) {
			playW = Board.SQUARE_SIZE * 3.5f;
			playH = playW / 3.8f;
		}

		playY = PADDING;
		// room top space
		if (userName.getY() - PADDING > playH) {
			// When the gap under the name field fits the button, it is lifted: with the field at Y
			// 300, PADDING 20 and a 60-high button, 280 > 60 and playY becomes 150 - 50 = 100;
			// otherwise it stays at PADDING.
			playY = userName.getY() / 2 - (PADDING + playH / 2);
		}

		playX = (max_x / 2) - (playW / 2);

		play = AllInOne.setImagePropeties(play, null, playW, playH, playClick, playX, playY, isResize);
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

	InputListener roomClick = new InputListener() {
		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
			// Tapping any room moves keyboard focus to the name field so typing goes there next.
			stage.setKeyboardFocus(userName);
		}

		@Override
		public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
			return true;
		}
	};

	public void initGamePlay() {
		// A missing or blank name becomes "Me"; otherwise the untrimmed text is kept.
		String player1 = userName == null || userName.getText().trim().isEmpty() ? "Me" : userName.getText();
		// The opponent name is the room index as text, e.g. "2" for autumn; the same index is also
		// passed as the medal value.
		String player2 = roomGroup.getCheckedIndex() + "";

		int level = levelArr[roomGroup.getCheckedIndex()];

		playScreen.setAILevel(level);
		playScreen.setMedalAgain(roomGroup.getCheckedIndex());

		playScreen.setCouplePlayer(player1, player2);
		playScreen.setYourSise(1);
		playScreen.setFirst(1);
		playScreen.setAIPlay(true);

		stage.setKeyboardFocus(null);
	}

	private void initBackgroundImage() {
		imgBackground = AllInOne.initBgImage(Gdx.files.internal(imageFolder + "play_bg.png"), isResize);
		stage.addActor(imgBackground);
	}

	@Override
	public void show() {
		// Appends rather than replaces, so each show adds another status entry after the init
		// timing line.
		text += "MENU STATUS:" + AppData.getInstance().getGameStatus() + " | isResize = " + isResize;
		Gdx.input.setInputProcessor(stage);
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(1, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		stage.act();
		stage.draw();

		batch.begin();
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
		batch.dispose();
		font.dispose();
		stage.dispose();
	}
}
