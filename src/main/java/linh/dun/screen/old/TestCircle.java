/*
 * Shows a progress ring that fills over a repeating ten-second cycle and changes color at each
 * quarter, placed between a background disc and a center image, next to a rotating selection
 * image. The three layered images share one position taken from the background's size. Stage draw
 * order follows add order, so the ring sits above the background and the center image above the
 * ring. render adds elapsed time, turns it into a percentage, colors and fills the ring, then
 * wraps the time.
 */
package linh.dun.screen.old;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import linh.dun.main.MainGame;
import linh.util.AllInOne;
import linh.util.ProgressCircle;

public class TestCircle implements Screen {
    private Stage stage;
    ProgressCircle sprite;
    PolygonSpriteBatch pbatch;
    private MainGame mainGame;
    private Image img;

    public TestCircle(MainGame mainGame) {
        this.mainGame = mainGame;
        init();
    }

    int duration = 10;
    float count = 0;
    private void init() {
        stage = new Stage(new ScreenViewport());
        pbatch = new PolygonSpriteBatch();
        img = new Image(new Texture("select.png"));
        img.setPosition(120, 120);
        stage.addActor(img);
        AllInOne.rotate(img);
        Image backgroundCircle = new Image(new Texture("circle_bg.png"));
        // Centers the background on (240, 160): a 100-pixel disc gets its lower-left corner at
        // (190, 110).
        backgroundCircle.setPosition(240-backgroundCircle.getWidth()/2, 160-backgroundCircle.getHeight()/2);
        stage.addActor(backgroundCircle);
        // Creates a new Progress Circle Image.
        sprite = new ProgressCircle( new TextureRegion( new Texture("circle2.png") ), pbatch );
        // Uses the background's size rather than the ring's own, so the ring and the center image
        // line up with the background only when their images match its size.
        sprite.setPosition(240-backgroundCircle.getWidth()/2, 160-backgroundCircle.getHeight()/2);
        stage.addActor(sprite);
        // Create image at center
        Image centerCircle = new Image( new Texture("circle_center.png") );
        centerCircle.setOrigin(centerCircle.getWidth()/2, centerCircle.getHeight()/2);
        centerCircle.setPosition(240-backgroundCircle.getWidth()/2, 160-backgroundCircle.getHeight()/2);
        stage.addActor(centerCircle);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        stage.act(delta);
        count += delta;
        // count runs from 0 up to duration seconds, so percent runs from 0 to about 100. After 6
        // seconds, 6 * 100 / 10 = 60, which is over 50 but not over 75, so the ring turns yellow.
        float percent = count * 100 / duration;
        if (percent > 75) {
            sprite.setColor(Color.RED);
        } else if (percent > 50) {
            sprite.setColor(Color.YELLOW);
        }else if (percent > 25) {
            sprite.setColor(Color.GREEN);
        } else{
            sprite.setColor(Color.BLUE);
        }
        sprite.setPercentage(percent);
        // Wrapping after the percentage is computed lets the last frame of a cycle report a little
        // over 100 before count starts again near zero. For example, count 10.02 gives 100.2 and
        // then becomes 0.02.
        count %= duration;

        stage.draw();
    }


    @Override
    public void show() {
        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void dispose() {
        // every actor here is an image on a texture of its own
        for (Actor actor : stage.getActors()) {
            ((TextureRegionDrawable) ((Image) actor).getDrawable()).getRegion().getTexture().dispose();
        }
        // Textures are released while the actors are still on the stage; the batch and the stage
        // are disposed after that.
        pbatch.dispose();
        stage.dispose();
    }

    @Override
    public void hide() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void resize(int width, int height) {
        stage.getViewport().update(width, height, true);
    }

    @Override
    public void resume() {
    }
}
