/*
 * Static helpers that build and animate scene2d widgets for a libGDX user interface. The loaders
 * turn a FileHandle into a Texture with mipmaps requested and pick linear or mipmap filtering from
 * a boolean flag. They wrap the texture in a TextureRegionDrawable or Image, and some also size
 * it, position it and attach a capture listener. The animation helpers add endless or one-shot
 * action sequences to an Image, and each one-shot sequence ends with an inline Action that hides
 * the image. Other helpers split text into fixed-length chunks, generate a font from a TrueType
 * file, and move or hide two pools of Point markers; the class keeps no state beyond one character
 * constant.
 */
package linh.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

import java.util.ArrayList;
import java.util.List;

import linh.entity.gui.Point;

/**
 * Put all static function into a single class
 */
public class AllInOne {
    /**
     * Passed as the character set when createFont generates glyphs, so only characters listed here
     * are rasterized into the generated font.
     */
    public static final String FONT_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#%^&*()_.,/?<>+-=`~ \u00e1\u00ba\u00a5\u00e1\u00ba\u00a7\u00e1\u00ba\u00a9\u00e1\u00ba\u00ab\u00e1\u00ba\u00ad\u00e1\u00ba\u00af\u00e1\u00ba\u00b1\u00e1\u00ba\u00b3\u00e1\u00ba\u00b7\u00e1\u00ba\u00b5\u00e1\u00ba\u00bf\u00e1\u00bb\ufffd\u00e1\u00bb\u0192\u00e1\u00bb\u2026\u00e1\u00bb\u2021\u00e1\u00bb\u2018\u00e1\u00bb\u201c\u00e1\u00bb\u2022\u00e1\u00bb\u2014\u00e1\u00bb\u2122\u00e1\u00bb\u203a\u00e1\u00bb\ufffd\u00e1\u00bb\u0178\u00e1\u00bb\u00a1\u00e1\u00bb\u00a3\u00e1\u00bb\u00a9\u00e1\u00bb\u00ab\u00e1\u00bb\u00af\u00e1\u00bb\u00ad\u00e1\u00bb\u00b1\u00c3\u00ad\u00c3\u00ac\u00c4\u00a9\u00e1\u00bb\u2030\u00e1\u00bb\u2039\u00e1\u00ba\u00a4\u00e1\u00ba\u00a6\u00e1\u00ba\u00a8\u00e1\u00ba\u00aa\u00e1\u00ba\u00ac\u00e1\u00ba\u00ae\u00e1\u00ba\u00b0\u00e1\u00ba\u00b2\u00e1\u00ba\u00b6\u00e1\u00ba\u00b4\u00e1\u00ba\u00be\u00e1\u00bb\u20ac\u00e1\u00bb\u201a\u00e1\u00bb\u201e\u00e1\u00bb\u2020\u00e1\u00bb\ufffd\u00e1\u00bb\u2019\u00e1\u00bb\u201d\u00e1\u00bb\u2013\u00e1\u00bb\u02dc\u00e1\u00bb\u0161\u00e1\u00bb\u0153\u00e1\u00bb\u017e\u00e1\u00bb\u00a0\u00e1\u00bb\u00a2\u00e1\u00bb\u00a8\u00e1\u00bb\u00aa\u00e1\u00bb\u00ae\u00e1\u00bb\u00ac\u00e1\u00bb\u00b0\u00c3\ufffd\u00c3\u0152\u00c4\u00a8\u00e1\u00bb\u02c6\u00e1\u00bb\u0160\u00c3\u00a1\u00c3\u00a0\u00e1\u00ba\u00a3\u00c3\u00a3\u00e1\u00ba\u00a1\u00c3\u00a9\u00c3\u00a8\u00e1\u00ba\u00bb\u00e1\u00ba\u00bd\u00e1\u00ba\u00b9\u00c3\u00b3\u00c3\u00b2\u00e1\u00bb\ufffd\u00c3\u00b5\u00e1\u00bb\ufffd\u00c3\u00ba\u00c3\u00b9\u00e1\u00bb\u00a7\u00c5\u00a9\u00e1\u00bb\u00a5\u00c3\ufffd\u00c3\u20ac\u00e1\u00ba\u00a2\u00c3\u0192\u00e1\u00ba\u00a0\u00c3\u2030\u00c3\u02c6\u00e1\u00ba\u00ba\u00e1\u00ba\u00bc\u00e1\u00ba\u00b8\u00c3\u201c\u00c3\u2019\u00e1\u00bb\u017d\u00c3\u2022\u00e1\u00bb\u0152\u00c3\u0161\u00c3\u2122\u00e1\u00bb\u00a6\u00c5\u00a8\u00e1\u00bb\u00a4\u00c4\u0192\u00c3\u00a2\u00c3\u00b4\u00c6\u00a1\u00c6\u00b0{}[];:'\"\\|";

    /**
     * Cuts content into consecutive pieces of at most mark characters, keeping their order. For
     * example, "abcdefg" with mark 3 gives "abc", "def", "g", and an empty string gives an empty
     * list. mark must be positive for the loop to shrink content and end.
     */
    public static List<String> splitByLen(String content, int mark) {
        List<String> result = new ArrayList<>();

        //if string too long, split into several parts
        int length = content.length();
        // A remainder exactly mark long fails this test, so it is added once as the leftover below
        // rather than inside the loop.
        while (length > mark) {
            String temp = content.substring(0, mark);
            content = content.substring(mark);
            length = content.length();
            result.add(temp);
        }

        //add the leftover
        if (!content.isEmpty()) {
            result.add(content);
        }

        return result;
    }

    /**
     * Spins the image one full turn clockwise every 2 seconds, repeating forever.
     */
    public static void rotate(Image image) {
        SequenceAction action = new SequenceAction();
        RepeatAction repeatAction = new RepeatAction();
        repeatAction.setCount(RepeatAction.FOREVER);
        repeatAction.setAction(action);
        RotateByAction rotate = Actions.rotateBy(-360, 2);
        action.addAction(rotate);
        // Has no duration, so it snaps the angle back to 0 right after each turn. This keeps every
        // cycle starting from the same angle instead of adding -360 on each repeat.
        RotateToAction rotateTo = Actions.rotateTo(0);
        action.addAction(rotateTo);
        // Rotation pivots on the centre computed from the current size, so the image should be
        // sized before this call.
        image.setOrigin(image.getWidth() / 2.0f, image.getHeight() / 2.0f);
        image.addAction(repeatAction);
    }

    /**
     * Create a TextField for data input
     *
     * @param content  default content
     * @param x        position x
     * @param y        position y
     * @param fontSize font scale size
     * @return created TextField was created
     */
    public static TextField createTextField(String content, float x, float y, float fontSize) {

        //create cursor
        Pixmap cursor = new Pixmap(1, 6, Pixmap.Format.RGB888);
        // The cursor is a solid white 1x6 pixel bar.
        cursor.setColor(Color.WHITE);
        cursor.fill();

        //create text style
        TextField.TextFieldStyle defaultStyle = new TextField.TextFieldStyle();
        defaultStyle.fontColor = Color.WHITE;
        // Each call creates its own default BitmapFont, which is not shared between text fields.
        defaultStyle.font = new BitmapFont();
        // Scale is applied only when positive; zero or a negative size keeps the font's default
        // scale.
        if (fontSize > 0) {
            defaultStyle.font.getData().setScale(fontSize);
        }
        // Linear filtering smooths glyph edges when the font is scaled.
        defaultStyle.font.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        defaultStyle.cursor = new Image(new Texture(cursor)).getDrawable();
        // The texture has already been built from the pixmap, so the pixmap can be released here.
        cursor.dispose();

        //init
        TextField ret = new TextField(content, defaultStyle);
        ret.setPosition(x, y);

        return ret;
    }

    /**
     * Pulses the image's alpha between 0.2 and 0.8 forever, taking 1.2 s per leg and 2.4 s per
     * full cycle. The first leg fades from whatever alpha the image has at that moment up to 0.8.
     */
    public static void checkTheKing(Image checkImage) {
        float min = 0.2f;
        float max = 0.8f;

        //alpha from min to max
        AlphaAction action1 = new AlphaAction();
        action1.setAlpha(max);
        action1.setDuration(1.2f);

        //alpha from max to min
        AlphaAction action2 = new AlphaAction();
        action2.setAlpha(min);
        action2.setDuration(1.2f);

        //repeat
        RepeatAction action = new RepeatAction();
        action.setCount(RepeatAction.FOREVER);
        action.setAction(Actions.sequence(action1, action2));
        checkImage.addAction(action);
    }

    /**
     * Returns a drawable filled with one solid colour at width x heigth pixels. The pixmap is
     * released once its texture exists.
     */
    public static Drawable getColoredDrawable(int width, int heigth, Color color) {

        //create a colored image
        Pixmap pixmap = new Pixmap(width, heigth, Pixmap.Format.RGBA8888);
        pixmap.setColor(color);
        pixmap.fill();
        TextureRegion tr = new TextureRegion(new Texture(pixmap));

        //create drawable
        TextureRegionDrawable drawable = new TextureRegionDrawable(tr);
        pixmap.dispose();
        return drawable;
    }

    /**
     * matrix and hightlight each hold two rows, x coordinates in row 0 and y in row 1, and column
     * i is one point. Point i of the matching list moves to that column, so each list needs at
     * least as many Points as there are columns. Points beyond that count are left as they are.
     */
    public static void showPointHightLight(int[][] matrix, List<Point> matrixCells, int[][] hightlight, List<Point> hightcells) {
        //show possible moves points
        for (int i = 0; i < matrix[0].length; i++) {
            int x = matrix[0][i];
            int y = matrix[1][i];
            Point point = matrixCells.get(i);
            point.moveTo(x, y);
        }

        //show enemy and hightlight enemy
        for (int i = 0; i < hightlight[0].length; i++) {
            int x = hightlight[0][i];
            int y = hightlight[1][i];
            Point point = hightcells.get(i);
            point.moveTo(x, y);
        }
    }

    /**
     * Hides every Point in both lists, including those not moved by the last show call.
     */
    public static void hidePointHightLight(List<Point> matrixCells, List<Point> hightcells) {
        for (Point point : matrixCells) {
            point.hide();
        }

        for (Point point : hightcells) {
            point.hide();
        }
    }

    /**
     * Shows the image at once and hides it 2.5 s later.
     */
    public static void delayVisible(final Image checkMate) {
        checkMate.setVisible(true);

        //set action for this
        DelayAction delay = new DelayAction();
        delay.setDuration(2.5f);

        //hide the check image after it shown up in a certain time period
        checkMate.addAction(Actions.sequence(delay, new Action() {
            @Override
            public boolean act(float v) {
                checkMate.setVisible(false);
                return true;
            }
        }));
    }

    /**
     * Shows the image, blows it up instantly, then shrinks it over 0.3 s and hides it after a
     * delay. Scaling happens about the image's existing origin, which this method leaves
     * unchanged.
     */
    public static void zoominVisible(final Image checkImage, boolean isCheckMate) {
        //show the image
        checkImage.setVisible(true);

        //create zoomin and zoomout action
        ScaleToAction zoomInAction = new ScaleToAction();
        // The zoom-in action has no duration, so it jumps straight to this scale. For a 1200-pixel
        // screen and a 200-pixel image, that is 1200/200 + 3 = 9. The image width must be
        // non-zero.
        float zoomin = Gdx.graphics.getWidth() / (checkImage.getWidth());
        zoomin += 3;
        zoomInAction.setScale(zoomin);

        ScaleToAction zoomOutAction = new ScaleToAction();
        // The final scale is the screen width relative to 1200 pixels: 1.0 on a 1200-wide screen
        // and 0.5 on a 600-wide one.
        float zoomout = Gdx.graphics.getWidth() / 1200f;
        zoomOutAction.setScale(zoomout);
        zoomOutAction.setDuration(0.3f);

        //customize time
        float duration = isCheckMate ? 8 : 2.5f;

        DelayAction delay = new DelayAction();
        delay.setDuration(duration);

        //hide the check image after it shown up in a certain time period
        checkImage.addAction(Actions.sequence(zoomInAction, zoomOutAction, delay, new Action() {
            @Override
            public boolean act(float v) {
                checkImage.setVisible(false);
                return true;
            }
        }));
    }

    /**
     * Renders a TrueType font at 13 pixels for the characters in FONT_CHARACTERS. A null or empty
     * name falls back to arial.ttf, and the name is resolved as an internal file.
     */
    public static BitmapFont createFont(String fontName) {

        //load true type font path
        if (fontName == null || fontName.isEmpty()) {
            fontName = "arial.ttf";
        }
        FileHandle fontHandle = Gdx.files.internal(fontName);
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontHandle);

        //create font according to font characters
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        int fontSize = 13;
        parameter.size = fontSize;
        parameter.characters = FONT_CHARACTERS;
        BitmapFont loadedFont = generator.generateFont(parameter);

        // dispose and return result
        generator.dispose();//important to avoid memory leaks
        return loadedFont;
    }

    /**
     * Builds a two-state button from separate up and pressed images. Textures are loaded with
     * mipmaps so the MipMapLinearLinear filter has levels to sample; otherwise Linear is used.
     */
    public static ImageButton initImageButton(FileHandle normal, FileHandle checked, float w, float h, EventListener listenner, float x, float y, boolean mipmap) {
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        if (mipmap) {
            filter = Texture.TextureFilter.MipMapLinearLinear;
        }

        //create button drawable
        Texture button = new Texture(normal, true);
        button.setFilter(filter, filter);
        Drawable up = new TextureRegionDrawable(new TextureRegion(button));
        Texture checkedBtn = new Texture(checked, true);
        checkedBtn.setFilter(filter, filter);
        Drawable down = new TextureRegionDrawable(new TextureRegion(checkedBtn));

        //create image button, resize, add listenner, set position
        ImageButton result = new ImageButton(up, down);
        result.setSize(w, h);
        // The listener is added without a null check, unlike the three-image overload. As a
        // capture listener, it sees events in the capture phase before the button's regular
        // listeners.
        result.addCaptureListener(listenner);
        result.setPosition(x, y);

        return result;
    }

    /**
     * Same as the two-image overload, with a third image for the checked state. Here the listener
     * is optional.
     */
    public static ImageButton initImageButton(FileHandle up, FileHandle checked, FileHandle checked2, float w, float h, EventListener listenner, float x, float y, boolean mipmap) {
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        if (mipmap) {
            filter = Texture.TextureFilter.MipMapLinearLinear;
        }

        //create button drawable
        Texture button = new Texture(up, true);
        button.setFilter(filter, filter);
        Drawable tUp = new TextureRegionDrawable(new TextureRegion(button));
        Texture checkedBtn = new Texture(checked, true);
        checkedBtn.setFilter(filter, filter);
        Drawable tDown = new TextureRegionDrawable(new TextureRegion(checkedBtn));
        Texture checkedBtn2 = new Texture(checked2, true);
        checkedBtn2.setFilter(filter, filter);
        Drawable tChecked = new TextureRegionDrawable(new TextureRegion(checkedBtn2));

        //create image button, resize, add listenner, set position
        ImageButton result = new ImageButton(tUp, tDown, tChecked);
        result.setSize(w, h);
        if (listenner != null) {
            result.addCaptureListener(listenner);
        }
        result.setPosition(x, y);

        return result;
    }

    /**
     * Applies only the settings that are given: a name if non-null, a size if reSize is true, and
     * a listener if non-null. The position is always set, and the same button is returned for
     * chaining.
     */
    public static ImageButton setImagePropeties(ImageButton btn, String name, float w, float h, EventListener listenner, float x, float y, boolean reSize) {
        if (name != null) {
            btn.setName(name);
        }

        if (reSize) {
            btn.setSize(w, h);
        }

        if (listenner != null) {
            btn.addCaptureListener(listenner);
        }

        btn.setPosition(x, y);

        return btn;
    }

    /**
     * Builds a button with no size, position or listener. A null down image reuses the up
     * drawable, so pressing shows no visual change. A null checked image produces a two-state
     * button.
     */
    public static ImageButton initImageButton(FileHandle up, FileHandle down, FileHandle checked, boolean mipmap) {
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        if (mipmap) {
            filter = Texture.TextureFilter.MipMapLinearLinear;
        }

        //create button
        Texture buttonUp = new Texture(up, true);
        buttonUp.setFilter(filter, filter);
        TextureRegion upRegion = new TextureRegion(buttonUp);
        TextureRegionDrawable upDrawable = new TextureRegionDrawable(upRegion);

        TextureRegionDrawable downDrawable = upDrawable;
        if (down != null) {
            Texture buttonDown = new Texture(down, true);
            buttonDown.setFilter(filter, filter);
            TextureRegion downRegion = new TextureRegion(buttonDown);
            downDrawable = new TextureRegionDrawable(downRegion);
        }

        ImageButton button;
        if (checked != null) {
            Texture checkedButton = new Texture(checked, true);
            checkedButton.setFilter(filter, filter);
            TextureRegion checkedRegion = new TextureRegion(checkedButton);
            TextureRegionDrawable checkedDrawable = new TextureRegionDrawable(checkedRegion);

            button = new ImageButton(upDrawable, downDrawable, checkedDrawable);
        } else {
            button = new ImageButton(upDrawable, downDrawable);
        }

        return button;
    }

    /**
     * The size is always applied. The position is applied only when both the boxed x and y are
     * non-null; otherwise the image stays at its default position.
     */
    public static Image initImage(FileHandle file, float w, float h, Float x, Float y, boolean mipamp) {
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        if (mipamp) {
            filter = Texture.TextureFilter.MipMapLinearLinear;
        }

        //load image
        Texture imgTexture = new Texture(file, true);
        imgTexture.setFilter(filter, filter);
        Image image = new Image(imgTexture);
        image.setSize(w, h);

        if (x != null && y != null) {
            image.setPosition(x, y);
        }

        return image;
    }

    /**
     * Same rules as initImage for an existing image: it is resized only when reSize is true and
     * moved only when both coordinates are given.
     */
    public static Image setImagePropeties(Image img, float w, float h, Float x, Float y, boolean reSize) {
        if (reSize) {
            img.setSize(w, h);
        }

        if (x != null && y != null) {
            img.setPosition(x, y);
        }

        return img;
    }

    /**
     * Leaves the image at its texture's natural size and default position.
     */
    public static Image initImage(FileHandle file, boolean mipamp) {
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        if (mipamp) {
            filter = Texture.TextureFilter.MipMapLinearLinear;
        }

        //load image
        Texture imgTexture = new Texture(file, true);
        imgTexture.setFilter(filter, filter);

        return new Image(imgTexture);
    }

    /**
     * Always uses mipmap filtering. With fitScreen, the width matches the screen and the height
     * follows the texture's aspect ratio, so the height can be more or less than the screen
     * height.
     */
    public static Image initBgImage(FileHandle fileHandle, boolean fitScreen) {
        Texture imgTexture = new Texture(fileHandle, true);
        imgTexture.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.MipMapLinearLinear);
        Image result = new Image(imgTexture);
        if (fitScreen) {
            //fit the background width to the screen, keeping the aspect ratio
            float ratio = result.getHeight() / result.getWidth();
            result.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getWidth() * ratio);
        }
        return result;
    }

    public static Image initImage(FileHandle file, Float x, Float y, boolean mipamp) {
        Texture.TextureFilter filter = Texture.TextureFilter.Linear;
        if (mipamp) {
            filter = Texture.TextureFilter.MipMapLinearLinear;
        }

        //load image
        Texture imgTexture = new Texture(file, true);
        imgTexture.setFilter(filter, filter);
        Image result = new Image(imgTexture);
        // x and y are unboxed here, so unlike the other overloads both must be non-null.
        result.setPosition(x, y);
        return result;
    }

    public static class LogInfo {
    }
}
