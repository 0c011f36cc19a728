/*
 * Shows a background, a percentage label and a progress bar while a worker thread waits up to
 * TIME_OUT milliseconds for a connection flag, then moves the game to the login screen. Showing
 * the screen resets the flag and start time and starts that wait; render advances the bar from
 * elapsed frame time and draws the status text, which the worker thread may replace on timeout.
 */
package linh.dun.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import linh.dun.main.MainGame;
import linh.entity.Loading;
import linh.util.AllInOne;

public class Splash implements Screen {
	// BEGIN STATIC ----------------------------------------------------
	private static final String tag = Splash.class.getName();

	/**
	 * Milliseconds the worker polls, measured from the start time set in show.
	 */
	public static int TIME_OUT = 1000;
	// END STATIC ------------------------------------------------------
	// BEGIN LOGIC -----------------------------------------------------
	private MainGame maingame;
	private SpriteBatch batch;
	private Stage stage;
	private TextField percentText;
	private Loading loading;
	private Image imgPlayBG;
	private Texture playBG;
	private long startTime;
	private boolean connectOk;
	// END LOGIC -------------------------------------------------------
	private float count = 0f;
	private float percent;
	private BitmapFont font;
	private int width = Gdx.graphics.getWidth();
	private int height = Gdx.graphics.getHeight();
	private String text;

	public Splash(MainGame _maingame) {
		this.maingame = _maingame;
		batch = new SpriteBatch();
		stage = new Stage();
		font = new BitmapFont();
		percentText = AllInOne.createTextField("00", 80, height / 2 - 50, -1);
		loading = new Loading(300, 10);
		loading.setPosition(80, height / 2 + 30);

		// The texture is owned here and released in dispose, since neither the Image wrapping it
		// nor the stage disposes it.
		playBG = new Texture("small/play_bg.png");
		imgPlayBG = new Image(playBG);

		stage.addActor(imgPlayBG);
		stage.addActor(this.percentText);
		stage.addActor(this.loading);
	}

	@Override
	public void show() {
		text = "Network checking ...";
		connectOk = false;
		startTime = System.currentTimeMillis();
		waitNetwork();
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		count += delta;
		// count is accumulated frame time in seconds; updates stop once it passes 0.5, so after
		// 0.3 s the label reads 30% and the bar 0.3, and the last update shows at most 50%.
		percent = count;
		if (percent <= 0.5) {
			percentText.setText((int) (percent * 100) + "%");
			loading.setValue(percent);
		}
		// update Stage & Actors
		stage.act();
		stage.draw();

		// Render font
		batch.begin();
		font.draw(batch, text, 10, height / 2 + 100);
		batch.end();
	}

	// find Network
	private void waitNetwork() {
		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.execute(new Runnable() {
			public void run() {
				try {
					// Polls every 50 ms; if connectOk turns true inside the window, waits 2 s more
					// and switches, otherwise falls through to the timeout path.
					while (System.currentTimeMillis() < startTime + TIME_OUT) {
						Gdx.app.log(tag, "waitNetwork(). Wait net work, connectStatus:" + connectOk);
						Thread.sleep(50);
						if (connectOk) {
							Thread.sleep(2000);
							maingame.swithToLoginScreen();
							Gdx.app.log(tag, "connect ok. switch to Login screen");
							return;
						}
					}

					Gdx.app.log(tag, "Wait network timeout. switch to DEBUG mode");

					text = "Can't connect to server! switch to DEBUG MODE!";

					// delay 1s to switch to login screen
					ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
					scheduler.schedule(new Runnable() {
						@Override
						public void run() {
							Gdx.app.log(tag, "SCHEDULE DELAY 1 sec and switch to Login screen");
							maingame.swithToLoginScreen();
						}
					}, 1, TimeUnit.SECONDS);
					// Shutting down after scheduling still lets the one delayed switch run, then
					// the scheduler thread ends.
					scheduler.shutdown();

				} catch (InterruptedException e) {
					// An interrupt ends the wait without any screen switch.
					e.printStackTrace();
				}
			}

		});

		// The submitted task still runs to completion; shutdown only refuses new work and lets the
		// thread end afterwards.
		executor.shutdown();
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
		playBG.dispose();
		stage.dispose();
	}

}
