/*
 * Draws a scrollable two-column list of cells and a status line, using a font generated at run
 * time from a TrueType file. The constructor calls init before initTable because the list cells
 * need the generated font. A single touch listener is shared by the left-hand cell of each of the
 * ten rows. It tells a tap from a drag and writes the result into the status text, which render
 * draws every frame before the stage. All twenty cells share one texture, which dispose releases
 * once.
 */
package linh.dun.screen.old;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

public class TestFont implements Screen {
    /**
     * Only the characters listed here get glyphs in the generated font, so any text drawn with it,
     * such as the status line, should use characters from this set.
     */
    public static final String FONT_CHARACTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789!@#%^&*()_.,/<>+- \u00e1\u00ba\u00a5\u00e1\u00ba\u00a7\u00e1\u00ba\u00a9\u00e1\u00ba\u00ab\u00e1\u00ba\u00ad\u00e1\u00ba\u00af\u00e1\u00ba\u00b1\u00e1\u00ba\u00b3\u00e1\u00ba\u00b7\u00e1\u00ba\u00b5\u00e1\u00ba\u00bf\u00e1\u00bb\ufffd\u00e1\u00bb\u0192\u00e1\u00bb\u2026\u00e1\u00bb\u2021\u00e1\u00bb\u2018\u00e1\u00bb\u201c\u00e1\u00bb\u2022\u00e1\u00bb\u2014\u00e1\u00bb\u2122\u00e1\u00bb\u203a\u00e1\u00bb\ufffd\u00e1\u00bb\u0178\u00e1\u00bb\u00a1\u00e1\u00bb\u00a3\u00e1\u00bb\u00a9\u00e1\u00bb\u00ab\u00e1\u00bb\u00af\u00e1\u00bb\u00ad\u00e1\u00bb\u00b1\u00c3\u00ad\u00c3\u00ac\u00c4\u00a9\u00e1\u00bb\u2030\u00e1\u00bb\u2039\u00e1\u00ba\u00a4\u00e1\u00ba\u00a6\u00e1\u00ba\u00a8\u00e1\u00ba\u00aa\u00e1\u00ba\u00ac\u00e1\u00ba\u00ae\u00e1\u00ba\u00b0\u00e1\u00ba\u00b2\u00e1\u00ba\u00b6\u00e1\u00ba\u00b4\u00e1\u00ba\u00be\u00e1\u00bb\u20ac\u00e1\u00bb\u201a\u00e1\u00bb\u201e\u00e1\u00bb\u2020\u00e1\u00bb\ufffd\u00e1\u00bb\u2019\u00e1\u00bb\u201d\u00e1\u00bb\u2013\u00e1\u00bb\u02dc\u00e1\u00bb\u0161\u00e1\u00bb\u0153\u00e1\u00bb\u017e\u00e1\u00bb\u00a0\u00e1\u00bb\u00a2\u00e1\u00bb\u00a8\u00e1\u00bb\u00aa\u00e1\u00bb\u00ae\u00e1\u00bb\u00ac\u00e1\u00bb\u00b0\u00c3\ufffd\u00c3\u0152\u00c4\u00a8\u00e1\u00bb\u02c6\u00e1\u00bb\u0160\u00c3\u00a1\u00c3\u00a0\u00e1\u00ba\u00a3\u00c3\u00a3\u00e1\u00ba\u00a1\u00c3\u00a9\u00c3\u00a8\u00e1\u00ba\u00bb\u00e1\u00ba\u00bd\u00e1\u00ba\u00b9\u00c3\u00b3\u00c3\u00b2\u00e1\u00bb\ufffd\u00c3\u00b5\u00e1\u00bb\ufffd\u00c3\u00ba\u00c3\u00b9\u00e1\u00bb\u00a7\u00c5\u00a9\u00e1\u00bb\u00a5\u00c3\ufffd\u00c3\u20ac\u00e1\u00ba\u00a2\u00c3\u0192\u00e1\u00ba\u00a0\u00c3\u2030\u00c3\u02c6\u00e1\u00ba\u00ba\u00e1\u00ba\u00bc\u00e1\u00ba\u00b8\u00c3\u201c\u00c3\u2019\u00e1\u00bb\u017d\u00c3\u2022\u00e1\u00bb\u0152\u00c3\u0161\u00c3\u2122\u00e1\u00bb\u00a6\u00c5\u00a8\u00e1\u00bb\u00a4\u00c4\u0192\u00c3\u00a2\u00c3\u00b4\u00c6\u00a1\u00c6\u00b0";
    private Stage stage;
    private BitmapFont font;
    private Skin skin;
    private Texture itemTexture;
    private Table container;
    private Table content;
    /**
     * Status line drawn at (10, 50) every frame; the shared touch listener replaces it.
     */
    private String text = " tr\u00e1\u00bb\u2018ng r\u00e1\u00bb\u2014ng!";
    int count = 0;

    public TestFont() {
        init();
        initTable();
    }

    private SpriteBatch batch;

    private void init() {
        stage = new Stage(new ScreenViewport());
        batch = new SpriteBatch();

        FileHandle fontFile = Gdx.files.internal("arial.ttf");
        FreeTypeFontGenerator generator = new FreeTypeFontGenerator(fontFile);
        FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();

        // The font is rasterized once at 13 pixels and keeps its own glyph texture, so the
        // generator can be disposed right after.
        parameter.size = 13;
        parameter.characters = FONT_CHARACTERS;
        font = generator.generateFont(parameter);
        generator.dispose();
    }

    private void initTable() {
        skin = new Skin(Gdx.files.internal("skin/glassy-ui.json"));
        container = new Table();
        content = new Table();
        // debug makes both tables draw the outlines of their cells, which shows how the scroll
        // pane and the cells are laid out.
        container.debug();
        content.debug();

        // Content is in a scrollable pane and the pane in the container.
        // The pane takes as much space as the parent allows.
        ScrollPane scroller = new ScrollPane(content, skin);
        scroller.setColor(Color.WHITE);
        // The container is sized by hand and stays at the stage origin; the scroll pane expands to
        // fill it across two columns.
        container.setSize(400, 300);
        container.add(scroller).expand().fill().colspan(2);
        // Starts a new container row below the scroll pane, with 10-pixel spacing and 5-pixel
        // bottom padding.
        container.row().space(10).padBottom(5);
        container.padBottom(20);
        stage.addActor(container);

        content.padTop(5);
        content.padBottom(20);
        content.padLeft(20);

        //stacking vertically, two cells per row, all on one texture
        itemTexture = new Texture("list_game/board_item.png");
        // Each pass opens a new row with two cells. Only the left cell is named "0" to "9", given
        // text and given the click listener, so the right column does not react to touches.
        for (int i = 0; i < 10; i++) {
            ItemCell item = new ItemCell(font, itemTexture);
            item.setName("" + i);
            item.addListener(clickToJoin);
            item.text = " Item :" + i;
            content.row();

            content.add(item)
                    .padRight(10).padLeft(30)
                    .padBottom(5);
            ItemCell item2 = new ItemCell(font, itemTexture);
            content.add(item2)
                    .padRight(10).padLeft(10)
                    .padBottom(5);
        }
    }

    InputListener clickToJoin = new InputListener() {
        // One flag serves every item that uses this listener, so each new touch on any item resets
        // the state left by the previous touch.
        boolean drag;

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // A touch released with no drag in between shows the item's name, for example "click,
            // item:3" for the fourth row.
            if (!drag) {
                return;
            }
            text = "click, item:" + event.getListenerActor().getName();
        }

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Each touch starts as a possible click, and returning true also makes this listener
            // receive that touch's drag and up events.
            return drag = true;
        }

        @Override
        public void touchDragged(InputEvent event, float x, float y, int pointer) {
            // Any movement while pressed, a scroll of the pane included, cancels the click, so a
            // drag ends with this text and no item name.
            text = "touch dragg";
            drag = false;
        }

    };

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.begin();
        // The status text is drawn before the stage, so stage actors are drawn over it where they
        // overlap.
        font.draw(batch, text, 10, 50);
        batch.end();
        stage.act();
        stage.draw();
    }

    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void dispose() {
        stage.dispose();
        font.dispose();
        batch.dispose();
        skin.dispose();
        // The shared item texture is disposed once here and not by each cell.
        itemTexture.dispose();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void resume() {

    }

}
