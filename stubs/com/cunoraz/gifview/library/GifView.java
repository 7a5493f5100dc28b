// Stand-in for the outside library GifView (com.cunoraz.gifview.library), written for this project.
package com.cunoraz.gifview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * Plays a GIF resource, decoded with {@link Movie}, scaled to the view's size.
 */
public class GifView extends View {

    private Movie movie;
    private long startTime;
    private int pausedAt;
    private boolean playing = true;

    public GifView(Context context) {
        this(context, null);
    }

    /**
     * attrs go only to View, so a gif set in the layout XML is not loaded here, unlike the real
     * view, which reads it; only setGifResource shows anything.
     */
    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Movie draws only on a software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Decodes the resource; a resource that is not a GIF leaves the view empty. */
    public void setGifResource(int resId) {
        try (InputStream in = getResources().openRawResource(resId)) {
            movie = Movie.decodeStream(in);
        } catch (IOException e) {
            movie = null;
        }
        startTime = SystemClock.uptimeMillis();
        pausedAt = 0;
        requestLayout();
        invalidate();
    }

    public void play() {
        if (!playing) {
            playing = true;
            startTime = SystemClock.uptimeMillis() - pausedAt;
            invalidate();
        }
    }

    public void pause() {
        if (playing) {
            playing = false;
            pausedAt = frameTime();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    private int frameTime() {
        int duration = movie == null || movie.duration() <= 0 ? 1000 : movie.duration();
        return (int) ((SystemClock.uptimeMillis() - startTime) % duration);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec),
                resolveSize(movie.height(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (movie == null || movie.width() <= 0 || movie.height() <= 0) {
            return;
        }
        movie.setTime(playing ? frameTime() : pausedAt);
        canvas.save();
        canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (playing) {
            postInvalidateOnAnimation();
        }
    }
}
