package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import base.BaseFragment;
import server.ServiceStandIn;

/**
 * The program's start command (README): runs the app under Robolectric, its host, against the
 * server stand-in on 127.0.0.1 as it is (the device is unpaid). MainActivity goes through its start;
 * then the top screen (activity, fragment and its visible texts) is printed and the screen is
 * written as a PNG (-Dscreen.png=FILE, default start-screen.png in the temp directory).
 *
 * mvn -q -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false -Dbuild.dir=...
 *
 * Its name does not end in Test, so a plain `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        // The server is started before the try, so the finally block only ever stops a server that
        // did start.
        ServiceStandIn server = ServiceStandIn.start();
        try {
            AppStart.pointAt(server);
            MainActivity activity = AppStart.startMain();
            // Returns once the top screen has stayed the same for 3 s. After 20 s it returns
            // whatever screen is showing, even if that screen is still changing.
            String screen = settle(activity, 3000L, 20000L);

            System.out.println("Top screen: " + screen);
            for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
            // The screen.png system property sets the PNG path. Without it, the file goes in
            // java.io.tmpdir.
            File png = new File(System.getProperty("screen.png",
                    new File(System.getProperty("java.io.tmpdir"), "start-screen.png").getPath()));
            writePng(activity, png);
            System.out.println("Screen picture: " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper while the background start works, until the top screen stays the same. */
    static String settle(MainActivity activity, long stableMs, long maxMs) throws InterruptedException {
        long start = System.currentTimeMillis();
        long changed = start;
        String last = null;
        while (System.currentTimeMillis() - start < maxMs) {
            // Runs the messages posted to the main thread so far. Without this, results that the
            // background start posts back would never be shown.
            shadowOf(Looper.getMainLooper()).idle();
            String now = topScreen(activity);
            // last starts as null, so the first screen always counts as a change and starts the
            // stability window.
            if (!now.equals(last)) {
                last = now;
                changed = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - changed >= stableMs) {
                break;
            }
            // Gives the background threads time to work between idles.
            Thread.sleep(100L);
        }
        return last;
    }

    /**
     * The activity's class name, then " / " and the last fragment's class name. With no fragment,
     * it is the activity's class name alone.
     */
    static String topScreen(MainActivity activity) {
        Activity top = activity;
        BaseFragment fragment = activity.getLastFragment();
        return top.getClass().getName() + (fragment == null ? "" : " / " + fragment.getClass().getName());
    }

    static List<String> visibleTexts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An INVISIBLE or GONE view is skipped together with every child under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Texts that are only whitespace are dropped. The rest are trimmed and listed in
            // depth-first order.
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Lays out the decor view at the screen size and draws it into a PNG. */
    static void writePng(Activity activity, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        int w = activity.getResources().getDisplayMetrics().widthPixels;
        int h = activity.getResources().getDisplayMetrics().heightPixels;
        // The decor view is measured and laid out at exactly the display's pixel size, so the
        // drawing fills the bitmap. At w960dp-h540dp and xhdpi (2x) this is 1920x1080.
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
