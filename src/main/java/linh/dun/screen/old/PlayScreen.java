/*
 * Builds a scene2d stage holding a centered board image, a rotating selection marker, a skinned
 * Send button and an image button, then draws status text and a green circle over it every frame.
 * One shared InputListener handles taps on the board, the Send button and the image button. It
 * writes the tapped actor's name and local tap position into textShow. It also either puts the
 * marker around the image button, or glides that button to a tapped board point and parks the
 * marker out of view. render reads textShow, text and circle, so init must run before the first
 * frame, and the constructor ensures this.
 */
package linh.dun.screen.old;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import linh.dun.main.MainGame;
import linh.entity.MessageData;
import linh.util.AllInOne;

public class PlayScreen implements Screen {
    private static final String tag = "PLAY_SCREEN";
    SpriteBatch batch;
    BitmapFont font;
    private Stage stage;
    private Image img;
    ImageButton imgBtnMa;
    Image imgSelect;
    private int max_x;
    private int max_y;
    private final MainGame mainGame;
    private MessageData msgData;
    /**
     * Drawn every frame by showLargeString, after AllInOne.splitByLen cuts it into pieces of 45
     * characters.
     */
    private StringBuilder text = new StringBuilder(); // use for printscreen
    private String textShow = "Not LOGIN, press button to Login";
    private InputMultiplexer multiplexer;
    Texture circle;
    Skin skin;

    public PlayScreen(MainGame mainGame) {
        this.mainGame = mainGame;
        // The stage must exist before init, which adds every actor to it, and the batch must exist
        // before the first render; the multiplexer passes input to the stage once show installs
        // it.
        multiplexer = new InputMultiplexer();
        stage = new Stage(new ScreenViewport());
        multiplexer.addProcessor(stage);

        batch = new SpriteBatch();
        init();
    }

    int count = 0;

    private void init() {
        Gdx.app.log(tag, "call create method libGDX()");
        max_x = Gdx.graphics.getWidth();
        max_y = Gdx.graphics.getHeight();
        img = new Image(new Texture("board.png"));
        // Centers the board: for an 800-pixel-wide screen and a 400-pixel-wide board, xoffset =
        // (800 - 400) / 2 = 200. The same offsets later turn board-local tap coordinates into
        // stage coordinates.
        xoffset = (max_x - img.getWidth()) / 2;
        yoffset = (max_y - img.getHeight()) / 2;
        img.setPosition(xoffset, yoffset);
        // clickEvent is set by a field initializer, and all field initializers run before the
        // constructor body calls init, so the listener is already non-null here even though it is
        // declared further down.
        img.addListener(clickEvent);
        img.setName("img_board");
        stage.addActor(img);

        imgSelect = new Image(new Texture("select.png"));
        imgSelect.setPosition(0, 0);
        stage.addActor(imgSelect);

        font = new BitmapFont();
        font.setColor(Color.GREEN);
        // Sends input straight to the stage until show replaces this with the multiplexer, whose
        // only processor is that same stage.
        Gdx.input.setInputProcessor(stage);

        skin = new Skin(Gdx.files.internal("skin/glassy-ui.json"));
        // Create a button with the "small" TextButtonStyle.
        Button button = new TextButton("Send", skin, "small");
        button.setSize(80, 40);
        button.setPosition(300, 600);
        button.addListener(clickEvent);
        button.setName("Button not use Image");
        stage.addActor(button);

        TextureRegionDrawable imageUp = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("M1.png"))));
        TextureRegionDrawable imageDown = new TextureRegionDrawable(new TextureRegion(new Texture(Gdx.files.internal("M2.png"))));
// Use the image:
        imgBtnMa = new ImageButton(imageUp, imageDown);
        imgBtnMa.setPosition(80, 600);
        imgBtnMa.addListener(clickEvent);
        imgBtnMa.setName("img_ma");
        stage.addActor(imgBtnMa);

        circleProgress();
        rotationImgSelect(imgSelect);

    }

    private void circleProgress() {
        // The texture copies the pixmap's pixels when it is created, so the pixmap can be disposed
        // right after.
        Pixmap pixmap = new Pixmap(80, 80, Pixmap.Format.RGBA8888);
        pixmap.setColor(Color.GREEN);
        pixmap.drawCircle(50, 50, 30);
        circle = new Texture(pixmap);
        pixmap.dispose();
    }

    private void rotationImgSelect(Image img) {
        SequenceAction rotationAndDuration = new SequenceAction();
        RepeatAction repeat = new RepeatAction();
        repeat.setCount(RepeatAction.FOREVER);
        repeat.setAction(rotationAndDuration);

        // rotation
        rotationAndDuration.addAction(Actions.rotateBy(-360f, 2f));
        rotationAndDuration.addAction(Actions.rotateTo(0f));
        // Rotation is about the origin, so centering it makes the marker spin in place rather than
        // around its lower-left corner.
        img.setOrigin(img.getWidth() / 2.0f, img.getHeight() / 2.0f);
        img.addAction(repeat);
    }


    // message show out put
    private void showLargeString(String input) {
        // Must run between batch.begin and batch.end. Rows go downward from y = 550 in 15-pixel
        // steps, so the third row (i = 2) lands at y = 520.
        List<String> rows = AllInOne.splitByLen(input, 45);
        for (int i = 0; i < rows.size(); i++) {
            font.draw(batch, rows.get(i), 5, 550 - (15 * i));
        }
    }

    float xoffset;
    float yoffset;


    private InputListener clickEvent = new InputListener() {
        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Returning true claims the touch; scene2d delivers touchUp only to listeners that
            // returned true from touchDown.
            return true;
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            textShow = "Press a Button";
            Gdx.app.log(tag, "Click on Image or button");
            String name = event.getListenerActor().getName();
            // A name that is not a key in mNameToNum becomes 0 and takes the default branch, which
            // only logs.
            int buton_name = mNameToNum.get(name) == null ? 0 : mNameToNum.get(name);
            switch (buton_name) {
                case 1:
                    break;

                case 2:
                    break;

                default:
                    Gdx.app.log(tag, "Error notfound button_id or not exist in Map");
                    break;
            }

            // x and y are in the tapped actor's own coordinates, so a tap near the board's
            // lower-left corner shows values near (0, 0) wherever the board sits.
            textShow = name + ". Position x,y:(" + (int) x + " - " + (int) y + ")";
            // move the selection marker onto the button
            if (name.equals("img_ma")) {
                // Moving 4 pixels down and to the left places the marker so it frames the image
                // button.
                imgSelect.setPosition(imgBtnMa.getX() - 4, imgBtnMa.getY() - 4);
            }
            if (name.equals("img_board")) {
                // using lib MoveToAction
                MoveToAction moveToAction = new MoveToAction();
                // Adding the board offsets turns the local tap into stage coordinates: with
                // offsets (200, 0), a tap at (40, 60) glides the image button's lower-left corner
                // to (240, 60) over 0.3 seconds.
                moveToAction.setPosition(x + xoffset, y + yoffset);
                moveToAction.setDuration(0.3f);
                imgBtnMa.addAction(moveToAction);
                // Putting the marker at the screen's width and height sets its lower-left corner
                // at the top-right screen corner, which moves it out of view.
                imgSelect.setPosition(max_x, max_y);
            }

        }

    };
    Map<String, Integer> mNameToNum = new HashMap<String, Integer>();

    private void checkmateEfect() {
    }

    MessageData msg = new MessageData("Hello");
    int firtClick = 0;

    @Override
    public void show() {
        Gdx.app.log("PlayScreen", "show_method()");
        // From here on input goes through the multiplexer, whose only processor is the stage.
        Gdx.input.setInputProcessor(multiplexer);
    }


    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // act advances running actions, such as the marker spin and the image-button glide, before
        // the stage draws.
        stage.act();
        stage.draw();

        // make all font by Batch.
        batch.begin();

        String maxText = "max_x=" + max_x + "; max_y=" + max_y;
        font.draw(batch, maxText, 5, 650);

        // include text as message and show out put
        font.draw(batch, "TEXT OUTPUT:" + textShow, 5, 700);
        // This batch is drawn after stage.draw, so the text and the circle appear on top of the
        // stage actors.
        showLargeString(text.toString());

        batch.draw(circle, 200, 400);
        batch.end();
    }

    //----------TMP_LOGIN----------
    private void tmp_login_and_send_ChatMsg() {
        // The first call only fills in login fields with command 1 and returns; every later call
        // switches the same message to command 8 with chat text.
        if (firtClick == 0) {
            firtClick = 1;
            textShow = "Login to server, Client id = 2";
            msg.userId = "2";
            msg.targetId = "1";
            msg.cmd = 1;
            return;
        }
        msg.cmd = 8;
        msg.textChat = "Hello Nam 2";
        textShow = "Msg send:" + msg.textChat;

    }

    @Override
    public void resize(int width, int height) {
        // Passing true recenters the camera, so stage coordinates keep starting at the window's
        // lower-left corner after a resize.
        stage.getViewport().update(width, height, true);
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

    public void receiverMessageEvent(MessageData msg) {
    }

    @Override
    public void dispose() {
        batch.dispose();
        font.dispose();
        skin.dispose();
        circle.dispose();
        stage.dispose();
    }

}
