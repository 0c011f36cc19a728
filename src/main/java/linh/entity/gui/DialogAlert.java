/*
 * Builds a modal, fixed-size alert dialog on top of Dialog, sized from the screen width and scaled
 * by the display density. The constructor applies padding, cell defaults and the modal/non-movable
 * flags, then callers chain text(), buttonYay() and buttonNay() to fill the content and button
 * tables. Yay buttons get a nine-patch background, while Nay buttons show plain text. The dialog
 * owns a font shared by its buttons and one lazily loaded texture, and dispose() must be called to
 * release both.
 */
package linh.entity.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Disposable;

import linh.dun.screen.MenuScreen2;

public class DialogAlert extends Dialog implements Disposable {
    Skin skin;
    // the buttons' font and texture, released by dispose()
    private final BitmapFont font = new BitmapFont();
    private Texture patchTexture;
    /**
     * Sizes are read from Gdx.graphics when the dialog is created, so Gdx must already be running;
     * the height is two thirds of the width, e.g. 1080 wide gives 720 high, and density-scaled
     * values grow with the screen, e.g. density 2 gives 40 px padding.
     */
    private float dialog_width = Gdx.graphics.getWidth();
    private float dialog_height = (2 * dialog_width / 3);
    private float dialog_padding = (20 * Gdx.graphics.getDensity());
    private float button_height = (40 * Gdx.graphics.getDensity());
    private float button_width = (200 * Gdx.graphics.getDensity());
    private float button_pad_h = (15 * Gdx.graphics.getDensity());

    public DialogAlert(String title, Skin skin) {
        super(title, skin);

        // Field initializers have already run once super returns, so setup() sees the sizes; skin
        // is set afterwards, and setup() does not use it, but text() does.
        this.setup();
        this.skin = skin;
    }

    private void setup() {
        this.padLeft(dialog_padding);
        this.padRight(dialog_padding);
        this.padBottom(dialog_padding);
        this.getButtonTable().defaults().height(button_height);
        // Content cells span the full dialog width, while text() narrows its label by both side
        // paddings so wrapped text keeps clear of the edges.
        this.getContentTable().defaults().width(dialog_width);

        this.setModal(true);

        this.setMovable(false);
        this.setResizable(false);
    }

    public DialogAlert text(String text) {
        Label label = new Label(text, skin);

        label.setAlignment(Align.center);
        label.setWrap(true);

        label.setWidth(dialog_width - dialog_padding * 2);

        label.setColor(Color.BLACK);

        label.setFontScale(Gdx.graphics.getDensity());

        // Dialog.text(Label) places the styled label in the content table, and returning this lets
        // calls chain.
        this.text(label);
        return this;
    }

    public DialogAlert buttonYay(String text, InputListener listener) {
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        // The texture is loaded at most once and shared by every Yay button on this dialog; the
        // true argument asks for mipmaps.
        if (patchTexture == null) {
            patchTexture = new Texture(Gdx.files.internal(MenuScreen2.imageFolder + "circle_overlay.png"), true);
        }
        TextureRegion region = new TextureRegion(patchTexture);
        Sprite sprite = new Sprite(region);
        // The outer 14 pixels on each side keep their size while the middle stretches to the
        // button's size.
        NinePatch patch = new NinePatch(sprite, 14, 14, 14, 14);
        NinePatchDrawable drawable = new NinePatchDrawable(patch);
        // Using one drawable for every state means the button looks the same when pressed,
        // hovered, checked or disabled.
        style.up = drawable;
        style.down = drawable;
        style.checked = drawable;
        style.over = drawable;
        style.disabled = drawable;
        style.font = font;
        style.fontColor = Color.WHITE;
        TextButton button = new TextButton(text, style);
        button.setSize(button_width, 44 * Gdx.graphics.getDensity());
        button.addListener(listener);
        button.padLeft(button_pad_h);
        button.padRight(button_pad_h);
        this.button(button);
        return this;
    }

    public DialogAlert buttonNay(String text, InputListener listener) {
        // No background drawable is set, so this button is drawn as white text only.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = font;
        style.fontColor = Color.WHITE;
        TextButton button = new TextButton(text, style);
        button.setSize(button_width, 44 * Gdx.graphics.getDensity());
        button.addListener(listener);
        button.padLeft(button_pad_h);
        button.padRight(button_pad_h);
        this.button(button);
        return this;
    }

    /**
     * Returning fixed sizes makes layout and pack() give the dialog the full screen width and the
     * two-thirds height, whatever its content.
     */
    public float getPrefWidth() {
        return dialog_width;
    }

    public float getPrefHeight() {
        return dialog_height;
    }

    @Override
    public void dispose() {
        // Removing the dialog from a stage does not free these; the font is shared by all its
        // buttons, so dispose only after the dialog is no longer drawn.
        font.dispose();
        if (patchTexture != null) {
            patchTexture.dispose();
        }
    }
}
