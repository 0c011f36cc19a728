/*
 * Holds the game's looping background music and five one-shot effects as static libGDX assets,
 * loaded once when the class is first used. Two public flags gate playback: isPlayBgMusic for the
 * music and isPlaySound for the effects. The stop and dispose methods clear these flags.
 * turnOnOffMusic toggles the music by pausing it or restarting it through playBackgroundSound.
 */
package linh.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

public class PlaySound {
    /**
     * These loads run in the static initializer, so the class must not be touched before libGDX
     * has set up Gdx.audio and Gdx.files.
     */
    public static Music bgMusic = Gdx.audio.newMusic(Gdx.files.internal("audio/bg.mp3"));
    public static Sound movePieceSound = Gdx.audio.newSound(Gdx.files.internal("audio/piece_move.mp3"));
    public static Sound capturePieceSound = Gdx.audio.newSound(Gdx.files.internal("audio/piece_capture.mp3"));
    public static Sound gameoverSound = Gdx.audio.newSound(Gdx.files.internal("audio/lose.mp3"));
    public static Sound winSound = Gdx.audio.newSound(Gdx.files.internal("audio/win.mp3"));
    public static Sound checkSound = Gdx.audio.newSound(Gdx.files.internal("audio/check.mp3"));
    public static boolean isPlayBgMusic = true;
    public static boolean isPlaySound = true;

    public static void playBackgroundSound() {
        if (isPlayBgMusic) {
            bgMusic.setVolume(0.4f);
            bgMusic.setLooping(true);
            bgMusic.play();
        }
    }
    public static void movePieceSound() {
        if (isPlaySound) movePieceSound.play();
    }
    public static void capturePieceSound() {
        if (isPlaySound) capturePieceSound.play();
    }
    /**
     * Type 1 plays the lose sound and 0 plays nothing. Any other value, such as 2 or -1, plays the
     * win sound.
     */
    public static void resultSound(int type){
        if (isPlaySound) {

            if(type == 1)// lose
            {
                gameoverSound.play();
            }
            else if(type == 0)//draw
            {

            }
            else//win
            {
                winSound.play();
            }
        }
    }
    public static void checkPieceSound() {
        if (isPlaySound) checkSound.play();
    }

    public static void pauseSound() {
        if (bgMusic != null) bgMusic.pause();
    }

    /**
     * Clearing the flag keeps later playBackgroundSound calls silent until isPlayBgMusic is set
     * true again.
     */
    public static void stopBgMusic() {
        if (bgMusic != null){ isPlayBgMusic = false; bgMusic.stop();}
    }

    public static void disposeSound() {
        isPlayBgMusic = false;
        if (bgMusic != null) bgMusic.dispose();
        if (movePieceSound != null) movePieceSound.dispose();
        if (capturePieceSound != null) capturePieceSound.dispose();
        if (gameoverSound != null) gameoverSound.dispose();
        if (winSound != null) winSound.dispose();
        if (checkSound != null) checkSound.dispose();
    }
    public static void stopSound() {
        isPlaySound = false;
        if (movePieceSound != null) movePieceSound.stop();
        if (capturePieceSound != null) capturePieceSound.stop();
        if (gameoverSound != null) gameoverSound.stop();
        if (winSound != null) winSound.stop();
        if (checkSound != null) checkSound.stop();
    }

    public static void turnOnOffMusic(){
        // After stopBgMusic or disposeSound, the else branch does nothing, because
        // playBackgroundSound checks the cleared flag.
        if (bgMusic.isPlaying()){
            pauseSound();
        }else{
            playBackgroundSound();
        }
    }
}
