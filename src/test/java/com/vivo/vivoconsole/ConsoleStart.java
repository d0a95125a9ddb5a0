package com.vivo.vivoconsole;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: runs the app on its host as the phone would. The Application is created and binds
 * the service, MainActivity is launched on a supported phone past its gates, and the console shows.
 * Writes a picture of the overlay window to target/console.png and prints its visible texts.
 *
 *     mvn -B test -Dtest=ConsoleStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class ConsoleStart {
    @Test
    public void start() throws Exception {
        Application app = ConsoleDevice.pastGates("14.0");
        ConsoleService service = ConsoleDevice.shown();
        ConsoleDevice.idle(1500);
        // The network delay is measured by the system's ping in the background, in real time.
        ConsoleDevice.await(() -> service.netDelayValue.getVisibility() == View.VISIBLE);
        View overlay = service.rootView;
        int width = app.getResources().getDisplayMetrics().widthPixels;
        overlay.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        overlay.layout(0, 0, overlay.getMeasuredWidth(), overlay.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(96, 110, 130));
        overlay.draw(canvas);
        File png = new File("target/console.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Console window: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x"
                + bitmap.getHeight() + ")");
        printTexts(overlay);
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
