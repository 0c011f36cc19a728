package linh.entity.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.ScreenViewport;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import linh.GdxTest;

public class DialogAlertTest extends GdxTest {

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
		DialogAlert dialog = new DialogAlert("Co tuong", new Skin(Gdx.files.internal("skin/glassy-ui.json")))
				.text("Start a new game?").buttonYay("Yes", answer(answers, "yes")).buttonNay("No", answer(answers, "no"));
		dialog.show(stage);
		settle();
		assertTrue(dialog.isModal());
		assertSame(stage, dialog.getStage());
		assertNotNull(label(dialog, "Start a new game?"));

		TextButton yes = (TextButton) dialog.getButtonTable().getChildren().get(0);
		assertEquals("Yes", yes.getText().toString());
		tap(yes);
		assertEquals(List.of("yes"), answers);
		for (int frame = 0; frame < 3; frame++) {
			settle(); // fades out, then leaves the stage
		}
		assertNull("an answer closes it", dialog.getStage());
	}
}
