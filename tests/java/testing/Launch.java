package testing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers shared by the programs' tests: starts activities as Android would (the launcher
 * activity from the manifest, then each activity it starts), runs the main looper while
 * background work posts, reads what a user sees, and starts the stand-in server.
 */
public final class Launch {
    private static final long WAIT_MS = 20_000;

    private Launch() {
    }

    /**
     * The stand-in server in a JVM of its own, on this machine's port 443 where the hosts file
     * points the program.
     */
    public static final class Server {
        private final Process process;

        Server() throws IOException {
            process = new ProcessBuilder(
                    Paths.get(System.getProperty("java.home"), "bin", "java").toString(),
                    "-cp", "target/test-classes", StubServer.class.getName(),
                    "../stubs/server", "../target/net/server.p12")
                    .inheritIO().start();
            if (!waitUntil(10_000, Launch::serverAnswers)) throw new IllegalStateException("stand-in server did not start");
        }

        public void stop() throws InterruptedException {
            process.destroy();
            process.waitFor();
        }
    }

    private static boolean serverAnswers() {
        try (Socket ignored = new Socket("127.0.0.1", StubServer.PORT)) {
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static Server server() throws IOException {
        return new Server();
    }

    public static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences prefs() {
        return prefs("PREFERENCES");
    }

    public static Intent launcherIntent() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws ClassNotFoundException {
        Class<Activity> cls = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Runs the main looper until [done] gives a value, giving background work time to post. */
    public static <T> T waitFor(long waitMs, Supplier<T> done) {
        long end = System.currentTimeMillis() + waitMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = done.get();
            if (value != null) return value;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        return null;
    }

    public static <T> T waitFor(Supplier<T> done) {
        return waitFor(WAIT_MS, done);
    }

    public static boolean waitUntil(long waitMs, BooleanSupplier done) {
        return waitFor(waitMs, () -> done.getAsBoolean() ? Boolean.TRUE : null) != null;
    }

    public static boolean waitUntil(BooleanSupplier done) {
        return waitUntil(WAIT_MS, done);
    }

    /** The intent that [activity] starts next, running the main looper until it comes. */
    public static Intent nextStarted(Activity activity, long waitMs) {
        return waitFor(waitMs, () -> shadowOf(activity).getNextStartedActivity());
    }

    public static Intent nextStarted(Activity activity) {
        return nextStarted(activity, WAIT_MS);
    }

    /**
     * Follows the started activities from the launcher to the first screen that stays: the
     * launcher may wait for its download, later screens get a second to move on.
     */
    public static Activity fromLauncher() throws ClassNotFoundException {
        Activity activity = start(launcherIntent());
        Intent next = nextStarted(activity);
        while (next != null) {
            activity = start(next);
            next = nextStarted(activity, 1_000);
        }
        return activity;
    }

    /** The view under [view] that shows [text]. */
    public static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Taps the row under [list] that shows [text], as a user does. */
    public static void tap(View list, String text) {
        View view = find(list, text);
        while (!view.hasOnClickListeners()) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> rows = (AdapterView<?>) view.getParent();
                int position = rows.getPositionForView(view);
                rows.performItemClick(view, position, rows.getItemIdAtPosition(position));
                return;
            }
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The texts a user sees in [view], in layout order. */
    public static List<String> texts(View view) {
        if (!view.isShown()) return Collections.emptyList();
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && !text.toString().trim().isEmpty()) texts.add(text.toString());
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) texts.addAll(texts(group.getChildAt(i)));
        }
        return texts;
    }

    /** The request a WebView hands its client when a link to [url] is tapped. */
    public static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            @Override public Uri getUrl() { return Uri.parse(url); }
            @Override public boolean isForMainFrame() { return true; }
            @Override public boolean isRedirect() { return false; }
            @Override public boolean hasGesture() { return true; }
            @Override public String getMethod() { return "GET"; }
            @Override public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /** Prints the visible texts of [activity]'s screen and writes a PNG of it to [file]. */
    public static void show(Activity activity, File file) throws IOException {
        for (int i = 0; i < 20; i++) waitFor(50, () -> null);
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        for (String text : texts(root)) System.out.println("  " + text);
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
