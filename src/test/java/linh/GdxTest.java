/*
 * Base class that starts one headless libGDX application per JVM and replaces its graphics, GL and
 * input with fakes. This lets screens, stages and textures be built without a display. The helpers
 * address the screen that is showing through the input processor, so a test must let a screen set
 * its stage before calling stage, tap or settle. The field and label helpers reach into private
 * state and the actor tree, and waitFor polls for results produced on other threads.
 */
package linh;

import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;

/**
 * Headless libGDX for the tests: a 540x960 screen, a GL20 that answers "compiled" and "linked" and hands out
 * handle 1 (a disposed texture's handle is 0), and an input that remembers the processor that a screen sets
 * (its stage).
 */
public abstract class GdxTest {
	public static final int WIDTH = 540, HEIGHT = 960;
	/** the screen's density, as a test sets it */
	protected static float density = 1;

	@BeforeClass
	public static void startGdx() {
		// Every test class calls this. Only the first call builds the application, so all tests
		// share one Gdx state.
		if (Gdx.app != null) {
			return;
		}
		new HeadlessApplication(new ApplicationAdapter() {
		});
		Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class },
				(proxy, method, args) -> {
					String name = method.getName();
					// ShaderProgram reads these statuses from the buffer. Writing 1 into it makes
					// every shader count as compiled and linked.
					if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
							&& ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS)) {
						((IntBuffer) args[2]).put(0, 1);
					}
					Class<?> type = method.getReturnType();
					if (type == int.class) {
						return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
					}
					// The remaining GL queries return empty or zero values, so shader logs read as
					// "" and void calls get null.
					return type == boolean.class ? false : type == float.class ? 0f : type == String.class ? "" : null;
				});
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return WIDTH;
			}

			@Override
			public int getHeight() {
				return HEIGHT;
			}

			@Override
			public int getBackBufferWidth() {
				return WIDTH;
			}

			@Override
			public int getBackBufferHeight() {
				return HEIGHT;
			}

			@Override
			public float getDensity() {
				return density;
			}
		};
		// A stage becomes reachable only through the processor stored here, which is what stage()
		// relies on.
		Gdx.input = new MockInput() {
			private InputProcessor processor;

			@Override
			public void setInputProcessor(InputProcessor processor) {
				this.processor = processor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
	}

	/** the stage of the screen showing */
	protected static Stage stage() {
		return (Stage) Gdx.input.getInputProcessor();
	}

	/** a finger down and up at stage coordinates */
	protected static void tap(float x, float y) {
		Stage stage = stage();
		// Stage.touchDown takes screen coordinates with y pointing down, so a y of 100 in stage
		// terms becomes 860. This matches only while the stage's world spans the whole 540x960
		// screen.
		stage.touchDown((int) x, HEIGHT - (int) y, 0, 0);
		stage.touchUp((int) x, HEIGHT - (int) y, 0, 0);
	}

	protected static void tap(Actor actor) {
		Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
		tap(centre.x, centre.y);
	}

	/** actions finished and tables laid out, as after a few frames */
	protected static void settle() {
		// One second of act finishes the shorter actions, and the draw makes tables lay out their
		// children.
		stage().act(1);
		stage().draw();
	}

	protected static Label label(Group group, String text) {
		// Searches depth first and returns the first label whose text matches exactly, or null
		// when there is none.
		for (Actor actor : group.getChildren()) {
			if (actor instanceof Label && ((Label) actor).getText().toString().equals(text)) {
				return (Label) actor;
			}
			if (actor instanceof Group) {
				Label found = label((Group) actor, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	protected static <T> T field(Object owner, String name) {
		try {
			// Only fields declared on the object's own runtime class are found. A missing name
			// fails the test instead of throwing a checked exception.
			Field field = owner.getClass().getDeclaredField(name);
			field.setAccessible(true);
			return (T) field.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	protected static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 20000;
		// The condition is tested before the deadline, so a condition that already holds returns
		// at once. Otherwise it is polled every 20 ms for up to 20 s.
		while (!condition.getAsBoolean()) {
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}
}
