/*
 * Draws part of a texture region as a pie sector that grows clockwise from the top, for use as a
 * progress indicator. setPercentage builds a fan of triangles over the region and keeps it in
 * sector. draw pauses the stage's batch and renders that fan through the PolygonSpriteBatch that
 * the caller passes in; this class never disposes that batch. Nothing is drawn until setPercentage
 * yields at least one step.
 */
package linh.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * Draws a part of a texture region as a pie sector around its centre, clockwise from the top
 */
public class ProgressCircle extends Image {
    private static final int STEPS = 100;
    private final TextureRegion region;
    private final PolygonSpriteBatch polyBatch;
    private PolygonRegion sector;

    public ProgressCircle(TextureRegion region, PolygonSpriteBatch polyBatch) {
        super(region);
        this.region = region;
        this.polyBatch = polyBatch;
        setSize(region.getRegionWidth(), region.getRegionHeight());
    }

    public void setPercentage(float percent) {
        // There is one step per percent, so 30 gives 30 steps of 3.6 degrees. Values above 100 are
        // capped, and anything that rounds to 0 or below clears the sector.
        int steps = Math.round(Math.min(percent, 100) * STEPS / 100);
        if (steps <= 0) {
            sector = null;
            return;
        }
        float halfW = region.getRegionWidth() / 2f;
        float halfH = region.getRegionHeight() / 2f;

        //a fan of triangles from the centre to points on the border of the region
        float[] vertices = new float[(steps + 2) * 2];
        vertices[0] = halfW;
        vertices[1] = halfH;
        for (int i = 0; i <= steps; i++) {
            double angle = 2 * Math.PI * i / STEPS;
            float dx = (float) Math.sin(angle);
            float dy = (float) Math.cos(angle);
            // Stretches the unit direction out to the region's border. On a 100x100 region at 45
            // degrees, both limits are 50 / 0.707, so the point lands on the corner 100,100. The
            // 1e-6 floor keeps the axis directions from dividing by zero.
            float scale = Math.min(halfW / Math.max(Math.abs(dx), 1e-6f), halfH / Math.max(Math.abs(dy), 1e-6f));
            vertices[2 + i * 2] = halfW + dx * scale;
            vertices[3 + i * 2] = halfH + dy * scale;
        }
        short[] triangles = new short[steps * 3];
        for (int i = 0; i < steps; i++) {
            // Triangle i joins the centre to border points i and i+1, which is why the vertex
            // array holds steps + 1 border points.
            triangles[i * 3] = 0;
            triangles[i * 3 + 1] = (short) (i + 1);
            triangles[i * 3 + 2] = (short) (i + 2);
        }
        sector = new PolygonRegion(region, vertices, triangles);
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (sector == null) {
            return;
        }
        //the stage batch pauses while the polygon batch draws
        batch.end();
        polyBatch.setProjectionMatrix(batch.getProjectionMatrix());
        polyBatch.setTransformMatrix(batch.getTransformMatrix());
        polyBatch.begin();
        Color color = getColor();
        polyBatch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        polyBatch.draw(sector, getX(), getY(), getWidth(), getHeight());
        polyBatch.end();
        batch.begin();
    }
}
