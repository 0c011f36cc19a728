/*
 * Runs the in-game screen. It builds one scene2d Stage holding a background, the Board with its
 * two CircleTimer avatars, logo, medal and capture images, a bottom bar with four buttons and a
 * settings panel that slides in from the right. The constructor's order matters: initBoard creates
 * the avatars that initImage measures, and initTableButton sets settingTableHeight before
 * initTableSetting places the panel. Button listeners act on the board and flip the shared
 * isDisplay flag that tracks whether the panel is on screen. render runs stage actions, then draws
 * the timers and the stage; dispose saves the game before releasing resources.
 */
package linh.dun.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import linh.dun.main.MainGame;
import linh.dun.service.GamePlayListen;
import linh.entity.gui.Board;
import linh.entity.gui.CircleTimer;
import linh.util.AllInOne;
import linh.util.AppData;
import linh.util.PlaySound;

public class GamePlay implements Screen {
	private final MainGame root;
	private Stage stage; // All UI component
	// Display font
	private BitmapFont font;
	// Actors in scene
	private Image logo, medal1, medal2, capture1, capture2, currentUser,imgBackground;
	private Image targetUser;

	private CircleTimer ctimeUser, ctimeAI;
	// Table
	private Table settingTable;
	Skin skin;
	// Buttons
	private ImageButton onOffMusic, onOffSound, back, newgame, takeback,
			setting;
	Label onOffMusicLabel, onOffSoundLabel;
	private Drawable onOffMusicUp, onOffMusicDown;
	// Texture
	Texture targetTexture, medalTexture, settingBackground, buttonBackground;
	// Layout
	public static int PADDING = 10;
	public static int TOP_OFFSET = 60;
	/**
	 * Set once, at class load, from the screen width with integer division, so Gdx must already be
	 * running when the class is first touched; a width of 720 gives 30.
	 */
	public static long PADDING_BOTTOM = Gdx.graphics.getWidth() / 24;
	/**
	 * max_x is the full screen width; max_y leaves out the top strip, e.g. a height of 1280 gives
	 * 1280 - 60 - 10 = 1210.
	 */
	private int max_x, max_y;
	/**
	 * The panel's y position, equal to the bottom bar height so the panel sits right above the
	 * bar.
	 */
	private float settingTableHeight;
	// Board Chess
	private Board board;
	// SpriteBatchs
	private SpriteBatch batch;
	private String oldText;
	
	private String textShow;// log
	// couple player
	private String userId = "";
	/**
	 * Parsed as an index into targetImageNames when initCircle runs, so it must be "0" to "3" at
	 * that moment.
	 */
	private String targetId = "0";
	/**
	 * Becomes part of the medal file name, "medal" + level + ".png"; setMedalAgain sets it to room
	 * + 1.
	 */
	private int medalLevel = 2;
	private static final String tag = GamePlay.class.getName();
	/**
	 * Indexed by targetId in initCircle and by room in setMedalAgain, so both must be in 0..3.
	 */
	private static String[] targetImageNames = { "spring_user.png",
			"summer_user.png", "autumn_user.png", "winter_user.png"
	};
	Screen parent;
	
	public GamePlay(MainGame root, Screen parent) {
		this.root = root;
		this.parent=parent;
		stage = new Stage(new ScreenViewport());
		max_x = Gdx.graphics.getWidth();
		max_y = Gdx.graphics.getHeight() - TOP_OFFSET - PADDING;
		//first add bg to stage
		 initBackgroundImage();
		 batch = new SpriteBatch();
		// Init component
	 initBoard();
	initTableButton();
	initImage();
		displayText("init on create OBJECT");
		// init font
		font = new BitmapFont();
		font.setColor(Color.WHITE);
		font.getRegion().getTexture().setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// Scales text with the square size, e.g. a SQUARE_SIZE of 320 gives a scale of 6.0.
		font.getData().setScale(6.0f * Board.SQUARE_SIZE / 320.0f);
				
		initTableSetting();
		// Restores the saved game only after every actor the board may touch has been created.
		resumGame();
	}
	public void initBoard() {
	
			board = Board.getInstance(max_x, max_y);

		board.initPiece();
		board.setParent(this);
		// create cTimer
		initCircle();
		// init for board
		board.setCtimeUser(ctimeUser);
		board.setCtimeAI(ctimeAI);
		board.reset();
		board.show(stage);
	}

	@Override
	public void show() {
		// The stage receives input only while this screen is shown.
		Gdx.input.setInputProcessor(stage);
		Gdx.app.log(tag, "show_method()");
		PlaySound.playBackgroundSound();
		System.out.println("call SHOW() method");
		displayText("SHOW_METHOD");
		
	}


	private void initBackgroundImage() {
		 imgBackground = AllInOne.initBgImage(Gdx.files.internal(MenuScreen2.imageFolder + "play_bg.png"),
				MenuScreen2.isResize);
		imgBackground.addListener(hideWindowEvent);
		stage.addActor(imgBackground);
	}
	private void initCircle() {
		// create current user
		currentUser = AllInOne.initImage(
				Gdx.files.internal(MenuScreen2.imageFolder + "current_user.png"),
				MenuScreen2.isResize);
		targetUser = AllInOne
				.initImage(
						Gdx.files
								.internal(MenuScreen2.imageFolder + targetImageNames[Integer
										.parseInt(targetId)]),
						MenuScreen2.isResize);
		float userImageSize = currentUser.getWidth();
		// When resizing, the avatar side scales with the square, e.g. 386 * 80 / 320 = 96.5 for a
		// square of 80.
		if (MenuScreen2.isResize) {
			userImageSize = 386 * Board.SQUARE_SIZE / 320.0f;
		}
		AllInOne.setImagePropeties(currentUser, userImageSize, userImageSize,
				null, null, MenuScreen2.isResize);
		AllInOne.setImagePropeties(targetUser, userImageSize, userImageSize,
				null, null, MenuScreen2.isResize);
		// The user's timer sits at the right edge and the AI's at the left, both at the same
		// height: three quarters of max_y (integer division), plus a quarter of the board height,
		// minus half of TOP_OFFSET, plus half the avatar height.
		ctimeUser = new CircleTimer(stage, max_x - currentUser.getWidth()
				- PADDING, max_y * 3 / 4 + Board.BOARD_HEIGHT / 4.0f
				- TOP_OFFSET * 0.5f + currentUser.getHeight() * 0.5f,
				currentUser, MenuScreen2.isResize);
		ctimeAI = new CircleTimer(stage, targetUser.getWidth() + PADDING,
				max_y * 3 / 4 + Board.BOARD_HEIGHT / 4.0f - TOP_OFFSET * 0.5f
						+ targetUser.getHeight() * 0.5f, targetUser,
				MenuScreen2.isResize);
	}

	private final InputListener settingEvent = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// If the panel is shown, it slides back to x = max_x, just off the right edge;
			// otherwise it slides left by its own width. Both moves take 0.2 seconds.
			if (isDisplay) {
				settingTable.addAction(Actions.moveTo(max_x,
						settingTableHeight, 0.2f));
			} else {
				settingTable.addAction(Actions.moveTo(max_x
						- settingTable.getWidth(), settingTableHeight, 0.2f));
			}
			isDisplay = !isDisplay;
			return false;
		}
	};
	private final InputListener hideWindowEvent = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			hideWindow();
			return false;
		}
	};
	private void initTableSetting() {
		// Icons are 120/320 of a square, e.g. 30 for a square of 80.
		float settingTableIconSize = Board.SQUARE_SIZE * 120 / 320.0f;
		// Setting Table
		onOffMusic = AllInOne.initImageButton(
				Gdx.files.internal("music_off.png"),
				Gdx.files.internal("music_off.png"),
				Gdx.files.internal("music_on.png"), MenuScreen2.isResize);
		onOffMusic.setSize(settingTableIconSize, settingTableIconSize);
		// A disabled button does not toggle itself when tapped; tapping is handled by the labels,
		// which call setChecked directly.
		onOffMusic.setDisabled(true);

		onOffSound = AllInOne.initImageButton(
				Gdx.files.internal("sound_off.png"),
				Gdx.files.internal("sound_off.png"),
				Gdx.files.internal("sound_on.png"), MenuScreen2.isResize);
		onOffSound.setSize(settingTableIconSize, settingTableIconSize);
		onOffSound.setDisabled(true);
		float textSize = Board.SQUARE_SIZE * 6 / 320.0f;
		skin = new Skin(Gdx.files.internal("skin/glassy-ui.json"));
		onOffMusicLabel = new Label("Turn off music", skin);
		onOffMusicLabel.setFontScale(textSize);
		onOffMusicLabel.addListener(turnOnOffMusicEvent);

		onOffSoundLabel = new Label("Turn off sound", skin);
		onOffSoundLabel.setFontScale(textSize);
		onOffSoundLabel.addListener(turnOnOffSoundEvent);

		final int max = max_x / 2;
		settingTable = new Table(skin);
		settingTable.setHeight(onOffMusic.getHeight() * 2 + PADDING_BOTTOM * 4
				+ PADDING * 2);
		settingTable.setWidth(max);
		settingTable.align(Align.left);
		// A 1x1 black pixmap is uploaded to a texture and stretched to form the panel background;
		// the pixmap can be freed once uploaded, but the texture is kept until dispose.
		Pixmap pm = new Pixmap(1, 1, Pixmap.Format.RGB565);
		pm.setColor(Color.BLACK);
		pm.fill();
		settingBackground = new Texture(pm);
		pm.dispose();
		Drawable d = new TextureRegionDrawable(new TextureRegion(settingBackground));
		settingTable.setBackground(d);
		// Starts at x = max_x, so the panel is hidden off the right edge until settingEvent slides
		// it in.
		settingTable.setPosition(max_x, settingTableHeight);
		settingTable.setTouchable(Touchable.enabled);
		// With no duration set, this sets the panel's alpha to 0.8 on the next act.
		AlphaAction a = new AlphaAction();
		a.setAlpha(0.8f);
		settingTable.addAction(a);

		settingTable.row().pad(PADDING_BOTTOM + PADDING, PADDING_BOTTOM,
				PADDING, 0);
		settingTable.add(onOffMusic).size(settingTableIconSize,
				settingTableIconSize);
		settingTable.add(onOffMusicLabel).align(Align.left);
		settingTable.row().pad(PADDING_BOTTOM, PADDING_BOTTOM,
				PADDING_BOTTOM + PADDING, 0);
		settingTable.add(onOffSound).size(settingTableIconSize,
				settingTableIconSize);
		settingTable.add(onOffSoundLabel).align(Align.left);

		stage.addActor(settingTable);
	}

	private void initTableButton() {
		back = AllInOne.initImageButton(Gdx.files.internal("back_up.png"),
				Gdx.files.internal("back_down.png"), null, true);
		newgame = AllInOne.initImageButton(Gdx.files.internal("new_up.png"),
				Gdx.files.internal("new_down.png"), null, true);
		takeback = AllInOne.initImageButton(
				Gdx.files.internal("takeback_up.png"),
				Gdx.files.internal("takeback_down.png"), null, true);
		setting = AllInOne.initImageButton(
				Gdx.files.internal("setting_up.png"),
				Gdx.files.internal("setting_down.png"), null, true);
		back.addCaptureListener(backEvent);
		newgame.addCaptureListener(newEvent);
		takeback.addCaptureListener(takeBackEvent);
		setting.addCaptureListener(settingEvent);
		// Buttons are one fourteenth of the width tall, e.g. 51 for 720. Each of the seven cells
		// added below is max_x / 7 wide, so four buttons and three empty spacer cells span the
		// bar.
		final int height = max_x / 14;

		// Mandatory button Table
		Table buttonTable = new Table(skin);
		buttonTable.setHeight(PADDING_BOTTOM + height + PADDING);
		buttonTable.setWidth(max_x);
		// Same 1x1 black texture technique as the settings panel, kept in buttonBackground for
		// dispose.
		Pixmap pm = new Pixmap(1, 1, Pixmap.Format.RGB565);
		pm.setColor(Color.BLACK);
		pm.fill();
		buttonBackground = new Texture(pm);
		pm.dispose();
		Drawable d = new TextureRegionDrawable(new TextureRegion(buttonBackground));
		buttonTable.setBackground(d);
		buttonTable.setPosition(0, 0);
		AlphaAction a = new AlphaAction();
		a.setAlpha(0.3f);
		buttonTable.addAction(a);
		stage.addActor(buttonTable);
		Table mainT = new Table(skin);
		mainT.setHeight(PADDING_BOTTOM + height + PADDING);
		mainT.setWidth(max_x);
		mainT.align(Align.center);
		mainT.addActor(back);
		mainT.addActor(newgame);
		mainT.addActor(takeback);
		mainT.addActor(setting);
		mainT.row().width(max_x / 7).height(height).pad(0, 0, 0, 0);
		mainT.add(back).align(Align.left);
		mainT.add();
		mainT.add(newgame).align(Align.center);
		mainT.add();
		mainT.add(takeback).align(Align.center);
		mainT.add();
		mainT.add(setting).align(Align.right);
		// Places the settings panel right on top of the bottom bar.
		settingTableHeight = height + PADDING_BOTTOM + PADDING;
		stage.addActor(mainT);

	}

	private final InputListener turnOnOffMusicEvent = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// The icon's checked state takes the flag value from before the flip; the flag is then
			// inverted and applied through turnOnOffMusic, and the label names the action the next
			// tap will perform.
			onOffMusic.setChecked(PlaySound.isPlayBgMusic);
			PlaySound.isPlayBgMusic = !PlaySound.isPlayBgMusic;

			PlaySound.turnOnOffMusic();
			if (PlaySound.isPlayBgMusic) {
				onOffMusicLabel.setText("Turn off music");
			} else {
				onOffMusicLabel.setText("Turn on music");
			}

			return false;
		}
	};
	private final InputListener turnOnOffSoundEvent = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Only the flag, icon and label change here; no PlaySound call is made.
			onOffSound.setChecked(PlaySound.isPlaySound);
			PlaySound.isPlaySound = !PlaySound.isPlaySound;
			if (PlaySound.isPlaySound) {
				onOffSoundLabel.setText("Turn off sound");
			} else {
				onOffSoundLabel.setText("Turn on sound");
			}
			return false;
		}
	};
	private final InputListener takeBackEvent = new InputListener() {
		@Override
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Take back runs only during a game that is not finished; the finished case returns
			// early, before hideWindow, so an open panel stays open.
			if (board.isPlaying()) {
				// status 1: game finished
				if (board.getGameStatus() == GamePlayListen.STATUS_FINISH) {
					displayText("GAME FINISH, CAN'T TAKE BACK! pless Press NEW GAME");
					return false;
				}
				board.takeback();

			}
			hideWindow();
			return false;
		}
	};
	private final InputListener backEvent = new InputListener() {
		// Returning true is what makes scene2d deliver touchUp, where the screen change happens on
		// release.
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			displayText("CLICK BACK! ");
			hideWindow();
			return true;
		}

		@Override
		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// A finished status is saved and the board is reset; a playing status is only saved;
			// any other status saves nothing. Every case then returns to the parent screen.
			int status = board.getGameStatus();
			// 1: finished, 2: playing
			switch (status) {
			case GamePlayListen.STATUS_FINISH:
				AppData.getInstance().setGameStatus(status);
				displayText("GAME_IS_PLAYING, exit game, save status FINISH");
				board.reset();
				break;
			case GamePlayListen.STATUS_PLAYING:
				AppData.getInstance().setGameStatus(status);
				displayText("GAME_IS_PLAYING, exit game, save status PLAY");
				break;
			default:
				break;
			}
			root.changeScreen(parent);
			
		}
	};
	private final InputListener newEvent = new InputListener() {
		public boolean touchDown(InputEvent event, float x, float y,
				int pointer, int button) {
			// Returning true makes scene2d deliver the touchUp below.
			return true;
		}

		public void touchUp(InputEvent event, float x, float y, int pointer,
				int button) {
			// The board is reset only while a game is in progress.
			if (board.isPlaying()) {
				confirmNew(event);
			}
			hideWindow();
		};
	};

	/**
	 * No prompt is shown: the panel is hidden and the board is reset at once.
	 */
	private void confirmNew(InputEvent event) {
		hideWindow();
		board.reset();
	}

	/**
	 * True while the settings panel is slid in; settingEvent and hideWindow both read and update
	 * it.
	 */
	boolean isDisplay = false;

	/**
	 * Moves the panel only when it is shown, so taps on the background or logo do nothing while it
	 * is hidden.
	 */
	private void hideWindow() {
		if (isDisplay) {
			settingTable.addAction(Actions.moveTo(max_x, settingTableHeight,
					0.2f));
			isDisplay = false;
		}
	}

	private void initImage() {
		logo = AllInOne
				.initImage(
						Gdx.files.internal(MenuScreen2.imageFolder + "logo.png"),
						MenuScreen2.isResize);
		medal1 = AllInOne.initImage(
				Gdx.files.internal(MenuScreen2.imageFolder + "medal"
						+ medalLevel + ".png"), MenuScreen2.isResize);
		medal2 = AllInOne.initImage(Gdx.files.internal(MenuScreen2.imageFolder
				+ "medal" + 0 + ".png"), MenuScreen2.isResize);
		capture1 = AllInOne.initImage(
				Gdx.files.internal(MenuScreen2.imageFolder + "bkc.png"),
				MenuScreen2.isResize);
		capture2 = AllInOne.initImage(
				Gdx.files.internal(MenuScreen2.imageFolder + "rkc.png"),
				MenuScreen2.isResize);
		float logoW = logo.getWidth();
		float logoH = logo.getHeight();
		float medalW = medal1.getWidth();
		float medalH = medal1.getHeight();
		float captureW = capture1.getWidth();
		if (MenuScreen2.isResize) {
			// When resizing, the logo is a third of the width with a 2.47:1 ratio, e.g. 720 gives
			// 240 by about 97.2.
			logoW = max_x / 3;
			logoH = (max_x / 3) / 2.47f;
			medalW = 80 * Board.SQUARE_SIZE / 320.0f;
			medalH = 392 * Board.SQUARE_SIZE / 320.0f;
			captureW = Board.SQUARE_SIZE / 2.0f;

		}
		// logo
		AllInOne.setImagePropeties(logo, logoW, logoH, max_x / 2 - logoW / 2,
				max_y * 3 / 4 + Board.BOARD_HEIGHT / 4.0f - TOP_OFFSET * 0.5f,
				MenuScreen2.isResize);
		logo.addListener(hideWindowEvent);
		stage.addActor(logo);
		// medal1
		AllInOne.setImagePropeties(medal1, medalW, medalH, medalW,
				max_y * 3 / 4 + Board.BOARD_HEIGHT / 4.0f - TOP_OFFSET * 0.5f,
				MenuScreen2.isResize);
		stage.addActor(medal1);
		// medal2
		AllInOne.setImagePropeties(medal2, medalW, medalH, max_x - medalW * 2,
				max_y * 3 / 4 + Board.BOARD_HEIGHT / 4.0f - TOP_OFFSET * 0.5f,
				MenuScreen2.isResize);
		stage.addActor(medal2);
		// captures
		AllInOne.setImagePropeties(capture1, captureW, captureW,
				targetUser.getWidth() + captureW + medal1.getWidth() + PADDING,
				max_y * 3 / 4 + Board.BOARD_HEIGHT / 4.0f - TOP_OFFSET / 2
						+ captureW * 0.7f, MenuScreen2.isResize);
		stage.addActor(capture1);

		AllInOne.setImagePropeties(capture2, captureW, captureW, max_x
				- currentUser.getWidth() - captureW * 2 - medal2.getWidth()
				- PADDING, max_y * 3 / 4 + Board.BOARD_HEIGHT / 4.0f
				- TOP_OFFSET / 2 + captureW * 0.7f, MenuScreen2.isResize);

		stage.addActor(capture2);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Runs pending actions, such as the panel slide and alpha, before the timers render and
		// the stage is drawn.
		stage.act();

		ctimeUser.render(delta);
		ctimeAI.render(delta);

		stage.draw();

	}

	@Override
	public void pause() {
		// pause and hide both stop sound; show and resume start the background sound again.
		PlaySound.pauseSound();
		System.out.println("call PAUSE() method");
		displayText("PAUSE_METHOD");
	}

	@Override
	public void resume() {
		displayText("RESUME_METHOD");
		PlaySound.playBackgroundSound();
		System.out.println("call RESUME() method");
	}

	@Override
	public void hide() {
		displayText("HIDE_METHOD");
		PlaySound.pauseSound();
	}

	@Override
	public void dispose() {
		// Saved first, while the board is still alive.
		saveLastGame();
		Gdx.app.log(tag, "--- DISPOSE_METHOD()---");
		displayText("DISPOSE_METHOD");
		PlaySound.disposeSound();
		// only set once setMedalAgain has run
		if (targetTexture != null) {
			medalTexture.dispose();
			targetTexture.dispose();
		}
		skin.dispose();
		font.dispose();
		settingBackground.dispose();
		buttonBackground.dispose();
		ctimeUser.dispose();
		ctimeAI.dispose();
	
		
		// The board is released before the stage that holds its actors.
		board.dispose();
		batch.dispose();
		stage.dispose();

	}

	private void saveLastGame() {
		board.saveLastGame();
	}

	private void resumGame() {
	board.resumGame();
	}

	public void displayText(String text) {
		// Only keeps the previous message in oldText and stores the new one; nothing is drawn
		// here.
		oldText = this.textShow;
		this.textShow = text;
	}

	public void setCouplePlayer(String userId, String targetId) {
		this.userId = userId;
		// Only stored; the avatar uses targetId when initCircle next runs.
		this.targetId = targetId;
	}

	public void setFirst(int first) {
		board.setFirst(first);
	}

	public void setYourSise(int yourSide) {
		board.setYourSide(yourSide);
	}

	public void setAIPlay(boolean isAIPlay) {
		board.setAIPlay(isAIPlay);
	}

	public void setAILevel(int AILevel) {
		board.setAILevel(AILevel);
	}

	public void setMedalAgain(int room) {
		// room 0..3 selects medal files 1..4 and the matching avatar, e.g. room 2 gives
		// "medal3.png" and "autumn_user.png".
		medalLevel = room + 1;
		TextureFilter textureFilter = TextureFilter.MipMapLinearLinear;
		// the textures of the last call are replaced here
		if (targetTexture != null) {
			medalTexture.dispose();
			targetTexture.dispose();
		}
		// The second argument asks for mipmaps, which the MipMapLinearLinear filter needs.
		medalTexture = new Texture(Gdx.files.internal(MenuScreen2.imageFolder + "medal" + medalLevel + ".png"),
				true);
		medalTexture.setFilter(textureFilter, textureFilter);
		Drawable d = new TextureRegionDrawable(new TextureRegion(medalTexture));
		medal1.setDrawable(d);
		targetTexture = new Texture(
				Gdx.files.internal(MenuScreen2.imageFolder
						+ targetImageNames[room]), true);
		targetTexture.setFilter(textureFilter, textureFilter);
		d = new TextureRegionDrawable(new TextureRegion(targetTexture));
		targetUser.setDrawable(d);
	}
	

}
