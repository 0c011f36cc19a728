/*
 * Builds a DialogAlert from the glassy skin while the density is 2. It then checks that the dialog
 * is modal, uses the skin's label style, fits the 540 pixel screen, and sends button touches to
 * the given listeners. It also checks that one answer closes it and that dispose frees the
 * textures of its button and fonts.
 */
package linh.entity.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import linh.GdxTest;

public class DialogAlertTest extends GdxTest {

	/**
	 * Records the text of the pressed button. Returning true claims the touch, so the button also
	 * receives the touch up that completes the tap.
	 */
	private static InputListener answer(List<String> answers, String text) {
		return new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				answers.add(text);
				return true;
			}
		};
	}

	@Test
	public void modalDialogWithTextAndYesNoOnTheSkin() {
		Stage stage = new Stage(new ScreenViewport());
		Gdx.input.setInputProcessor(stage);
		List<String> answers = new ArrayList<String>();
		Skin skin = new Skin(Gdx.files.internal("skin/glassy-ui.json"));
		DialogAlert dialog;
		// The density is raised only while the dialog is built and restored in finally, so later
		// tests see 1.
		density = 2; // a phone's screen
		try {
			dialog = new DialogAlert("Co tuong", skin).text("Start a new game?").buttonYay("Yes", answer(answers, "yes"))
					.buttonNay("No", answer(answers, "no"));
		} finally {
			density = 1;
		}
		dialog.show(stage);
		settle();
		assertTrue(dialog.isModal());
		assertSame(stage, dialog.getStage());
		Label text = label(dialog, "Start a new game?");
		assertSame("the text is on the dialog's skin", skin.get(Label.LabelStyle.class), text.getStyle());
		// At density 2 the dialog must still fit within the 540 pixel width, text included.
		assertTrue("on the screen", dialog.getX() >= 0 && dialog.getX() + dialog.getWidth() <= GdxTest.WIDTH);
		assertTrue("the text too", text.localToStageCoordinates(new Vector2(text.getWidth(), 0)).x <= GdxTest.WIDTH);

		TextButton yes = (TextButton) dialog.getButtonTable().getChildren().get(0);
		TextButton no = (TextButton) dialog.getButtonTable().getChildren().get(1);
		assertEquals("Yes", yes.getText().toString());
		tap(yes);
		// Only the touched button's listener runs.
		assertEquals(List.of("yes"), answers);
		for (int frame = 0; frame < 3; frame++) {
			// A single settle is not enough: the dialog first fades out, then removes itself from
			// the stage.
			settle(); // fades out, then leaves the stage
		}
		assertNull("an answer closes it", dialog.getStage());

		dialog.dispose();
		// Handle 0 is what the fake GL leaves on a disposed texture. Both the skin's patch and the
		// button fonts must be freed.
		assertEquals(0, ((NinePatchDrawable) yes.getStyle().up).getPatch().getTexture().getTextureObjectHandle());
		assertEquals(0, yes.getStyle().font.getRegion().getTexture().getTextureObjectHandle());
		assertEquals(0, no.getStyle().font.getRegion().getTexture().getTextureObjectHandle());
	}
}
