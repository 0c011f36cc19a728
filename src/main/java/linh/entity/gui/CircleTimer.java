/*
 * Draws a circular countdown centred on (x, y): a background ring, a ProgressCircle overlay filled
 * by percentage, and a centre image, all added to the stage in the constructor. Sizes are scaled
 * from Board.SQUARE_SIZE, so the values present at construction time decide the layout.
 * startCircle lets render advance the fill each frame, stopCircle empties it, and dispose releases
 * the batch and both textures.
 */
package linh.entity.gui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import linh.dun.screen.MenuScreen2;
import linh.util.ProgressCircle;

public class CircleTimer {

	private ProgressCircle sprite;
	private float count = 0;
	private PolygonSpriteBatch pbatch;
	private Texture bg, tex;
	private int duration = 10;
	private boolean isRotate = false;
	private final Stage stage;
	private float x,y;
	Image centerImage;
	
	public CircleTimer(Stage stage, float x, float y, Image img, boolean isResize){
		this.stage = stage;
		this.x = x;
		this.y = y;
		this.centerImage = img;
		init(isResize);
	}
	
	public void setTime(int duration){
		this.duration = duration;
	}
	

	private void init(boolean isResize) {		
        pbatch = new PolygonSpriteBatch();
        
        // CIRCLE BACKGROUND
        bg = new Texture(Gdx.files.internal("circle_bg.png"), true);
        bg.setFilter(TextureFilter.MipMapLinearLinear, TextureFilter.MipMapLinearLinear);
        // With a square of 53 this is ceil(74.53) = 75 pixels.
        int size = (int) Math.ceil(Board.SQUARE_SIZE * 450 /320);
        Image bgImg = new Image(bg);
        bgImg.setSize(size, size);
        bgImg.setPosition(x - bgImg.getWidth()/2, y - bgImg.getHeight()/2);
        stage.addActor(bgImg);

        
        
        if(isResize){
        	// For a square of 53 this rounds 69.9997 to 70, so the overlay is drawn into a
        	// 70-pixel square.
        	int sizeTexture = (int) Math.round(Board.SQUARE_SIZE * 422.64 /320.0);
        	Pixmap pm0 = new Pixmap(Gdx.files.internal("circle_overlay.png"));
        	pm0.setFilter(Pixmap.Filter.BiLinear);
        	pm0.setBlending(Pixmap.Blending.None);

        	Pixmap pm = new Pixmap(sizeTexture, sizeTexture, pm0.getFormat());
        	pm.setFilter(Pixmap.Filter.BiLinear);
        	// Scales the whole source image into the new pixmap; with blending off, pixels and
        	// alpha are copied, not mixed.
        	pm.drawPixmap(pm0, 0, 0, pm0.getWidth(), pm0.getHeight(), 0, 0, pm.getWidth(), pm.getHeight());
        	pm.setBlending(Pixmap.Blending.None);
        	tex = new Texture(pm, true);
        	pm.dispose();
        	pm0.dispose();
        } else {
        	tex = new Texture(Gdx.files.internal(MenuScreen2.imageFolder + "circle_overlay.png"), true);
        }
        tex .setFilter(TextureFilter.Linear, TextureFilter.Linear);

    	
	    TextureRegion tr = new TextureRegion(tex);
        sprite = new ProgressCircle(tr, pbatch);
        sprite.setPosition(x - sprite.getWidth()/2, y - sprite.getHeight()/2);
        // Transparent until the first running frame of render, which turns it yellow.
        sprite.setColor(Color.CLEAR);
        stage.addActor(sprite);
		// CIRCLE OVERLAY
        
        
        centerImage.setOrigin(centerImage.getWidth()/2, centerImage.getHeight()/2);
        centerImage.setPosition(x - centerImage.getWidth()/2, y - centerImage.getHeight()/2);
        stage.addActor(centerImage);
    }


	public void startCircle() {
		isRotate = true;
	}

	public void stopCircle(){
		isRotate = false;
        count = 0;
        sprite.setPercentage(0);
	}

	public void render(float delta) {
		if(isRotate){
			count += delta;
			// duration is in the same units as delta and must be non-zero. With duration 10 and
			// count 2.5 this gives 25 percent.
			float percent = (100 * count)/duration;
			sprite.setColor(Color.YELLOW);
			sprite.setPercentage(percent);
			// The wrap comes after the percentage is set, so a frame that passes duration can show
			// slightly over 100 before count restarts near zero.
			count = count%duration;
		}
	}	

	public void dispose() {
		pbatch.dispose();
		bg.dispose();
		tex.dispose();
	}
}
