/*
 * Keeps a single process-wide holder for app data backed by a libGDX Preferences store.
 * getInstance creates the instance lazily, and every write flushes straight away so values survive
 * the app closing. A list of MoveItem is stored as a Base64 string of its Java serialization, and
 * getMapValueByKey reverses that. It returns null when the key is absent or reading fails.
 */
package linh.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.List;

import linh.entity.MoveItem;

/**
 * Singleton handles app data
 *
 * When state changed it will save the state for recovering when closing
 *
 */
public class AppData {
    private static AppData instance;
    private static final String tag = AppData.class.getName();
    /**
     * getGameStatus reads the stored value rather than this field, so it reflects what was last
     * flushed, including from an earlier run.
     */
    private int gameStatus;

    // game status
    public static int GAME_FINISH = 0;
    public static int GAME_PLAYING = 1;

    /**
     * Opened when the instance is constructed, so Gdx.app must already be initialized by the first
     * getInstance call.
     */
    private Preferences pref = Gdx.app.getPreferences("chess_linh_dun_data");

    /**
     * This sets only the field; nothing is written to the store until setGameStatus is called.
     */
    private AppData() {
        gameStatus = GAME_FINISH;
    }

    public synchronized static AppData getInstance() {
        if (instance == null) {
            instance = new AppData();
        }

        return instance;
    }

    public void setGameStatus(int gameStatus) {
        this.gameStatus = gameStatus;
        //recovery when shutdown
        pref.putInteger("game_status", this.gameStatus);
        pref.flush();
    }

    /**
     * Returns 0, which equals GAME_FINISH, when no status has ever been stored.
     */
    public int getGameStatus() {
        return pref.getInteger("game_status");
    }
    public void save(String key, String value) {
        pref.putString(key, value);
        //recovery
        pref.flush();
    }

    public void save(String key, int value) {
        pref.putInteger(key, value);
        //recovery
        pref.flush();
    }

    public String getString(String key) {
        return pref.getString(key);
    }

    public int getInt(String key) {
        return pref.getInteger(key);
    }

    /**
     * Clearing the static reference makes the next getInstance build a fresh instance; the stored
     * values stay on disk.
     */
    public void dispose() {
        instance = null;
    }

    /**
     * The list and its items must be serializable. Otherwise writeObject throws an IOException,
     * which is logged, and nothing is saved.
     */
    public void save(String key, List<MoveItem> moveItems) {
        //the list is kept as a serialized object in a Base64 string
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(moveItems);
            out.close();
            save(key, Base64.getEncoder().encodeToString(bytes.toByteArray()));
        } catch (IOException e) {
            Gdx.app.error(tag, "Error save " + key, e);
        }
    }

    /**
     * The caller must cast the result. Bad Base64, a corrupt stream or an unknown class is logged
     * and yields null.
     */
    public Object getMapValueByKey(String key) {
        if (!pref.contains(key)) {
            return null;
        }
        try {
            byte[] bytes = Base64.getDecoder().decode(pref.getString(key));
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return in.readObject();
        } catch (Exception e) {
            Gdx.app.error(tag, "Error read " + key, e);
            return null;
        }
    }
}
