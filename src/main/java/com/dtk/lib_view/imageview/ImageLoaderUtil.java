/*
 * Loads a network image with rounded corners into a SuperDraweeView off the main thread. The
 * caller records the requested URL on the view and converts the dp radii to pixels. A two-thread
 * pool downloads and decodes the image and draws it into a rounded bitmap. The result is posted to
 * the main looper and shown only if the view still wants that same URL. Any failure is logged and
 * leaves the view's current image in place.
 */
package com.dtk.lib_view.imageview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;

import com.solnodor.shoppingguide.util.log.AppLog;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 在后台线程下载图片，按给定圆角裁剪后显示到 SuperDraweeView
 */
public class ImageLoaderUtil {
    /**
     * At most two downloads run at once; further requests queue in order.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadRoundImage(String url, SuperDraweeView view, float radius) {
        loadCornerImage(url, view, radius, radius, radius, radius);
    }

    /**
     * 四个圆角依次为左上、右上、右下、左下（dp）
     */
    public static void loadCornerImage(final String url, final SuperDraweeView view, float topLeft, float topRight,
                                       float bottomRight, float bottomLeft) {
        // Recording the URL here lets a reused view, e.g. a recycled list cell, ignore replies for
        // URLs it no longer shows.
        view.url = url;
        final float density = view.getResources().getDisplayMetrics().density;
        // Path.addRoundRect takes an x and y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left; e.g. 4 dp at density 3 puts 12 px in all eight slots.
        final float[] radii = {topLeft * density, topLeft * density, topRight * density, topRight * density,
                bottomRight * density, bottomRight * density, bottomLeft * density, bottomLeft * density};
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // An exception from the download, the decode or round skips the post and
                    // reaches the log below.
                    final Bitmap bitmap = round(BitmapFactory.decodeStream(in), radii);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // Runs on the main thread, the same thread that later requests set
                            // view.url on, so the latest request wins even if an older download
                            // finishes last.
                            if (url.equals(view.url)) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    AppLog.error("ImageLoaderUtil-load-->" + url + " " + e);
                }
            }
        });
    }

    private static Bitmap round(Bitmap source, float[] radii) {
        // The output is ARGB_8888, so pixels outside the rounded path stay transparent; the CLAMP
        // shader paints the source inside it pixel for pixel.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radii, Path.Direction.CW);
        new Canvas(output).drawPath(path, paint);
        return output;
    }
}
