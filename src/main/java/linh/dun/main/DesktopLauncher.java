package linh.dun.main;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

public class DesktopLauncher {
	public static void main(String[] args) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Co tuong");
		// portrait phone screen; 480 and 1080 wide would switch MenuScreen2 to its own art folders
		config.setWindowedMode(540, 960);
		config.setResizable(false);
		new Lwjgl3Application(new MainGame(), config);
		// the window is closed: the AI thread waits for a move that never comes
		System.exit(0);
	}
}
