/*
 * A 0-to-1 progress bar with 0.01 steps, drawn from flat colored drawables: a gray track filled
 * black up to the current value.
 */
package linh.entity;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.ProgressBar;

import linh.util.AllInOne;

public class Loading extends ProgressBar {

	public Loading(int width, int height){
		super(0f, 1f, 0.01f, false, new ProgressBarStyle());
		getStyle().background = AllInOne.getColoredDrawable(width, height, Color.GRAY);
		// Zero-width knob, so only the black fill marks progress.
		getStyle().knob = AllInOne.getColoredDrawable(0, height, Color.BLACK);
		getStyle().knobBefore = AllInOne.getColoredDrawable(width, height, Color.BLACK);
		setWidth(width);
		setHeight(height);
		setValue(0f);
	}
}
