package linh.dun.main;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;

import linh.dun.screen.MenuScreen2;
import linh.dun.screen.Splash;

public class MainGame extends Game {
	private static final String tag = MainGame.class.getName();

	@Override
	public void create() {
		setScreen(new Splash(this));
	}

	// called by Splash from its own thread: the screen is built on the render thread
	public void swithToLoginScreen() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				Gdx.app.log(tag, "switch to Login screen");
				setScreen(new MenuScreen2(MainGame.this));
			}
		});
	}

	public void changeScreen(Screen screen) {
		setScreen(screen);
	}

	@Override
	public void dispose() {
		super.dispose();
		// GamePlay saves the game when it is disposed
		if (screen != null) {
			screen.dispose();
		}
	}
}
