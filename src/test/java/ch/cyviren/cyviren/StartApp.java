package ch.cyviren.cyviren;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import ch.cyviren.cyviren.host.HomeScenario;
import ch.cyviren.cyviren.host.Host;
import ch.cyviren.cyviren.rest.entities.Place;
import ch.cyviren.cyviren.ui.DrawerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ch.cyviren.backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start example (not a test; the default test run leaves it out): starts the backend
 * replacement, points the app at it, launches the manifest's launcher activity on Robolectric,
 * follows it to the screen it opens, saves that screen as target/start-screen.png and prints the
 * activity reached. With -Dstart.signedIn=true it first signs up an account and posts a note on a
 * new place through the app's API, so the app starts signed in and Home shows that note.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Host.startBackend();
        try {
            if (Boolean.getBoolean("start.signedIn")) {
                Host.signUp("Ada Lovelace", "ada@example.org", "analytical");
                Place place = HomeScenario.createPlace("Café de la Gare");
                HomeScenario.postNote(place.getId(), "Great coffee by the station");
            }
            Context app = RuntimeEnvironment.getApplication();
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity launcher = Robolectric.buildActivity(activityClass(launch), launch).setup().get();
            Intent next = shadowOf(launcher).getNextStartedActivity();
            Activity shown = Robolectric.buildActivity(activityClass(next), next).setup().visible().get();
            Host.idle(2000);

            View screen = shown.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Started " + launcher.getClass().getName() + ", reached "
                    + shown.getClass().getName() + "; screen saved to " + png.getAbsolutePath());
            if (shown instanceof DrawerActivity) {
                System.out.println("Home feed rows: " + HomeScenario.feed(shown).getAdapter().getItemCount());
            }
        } finally {
            backend.stop();
        }
    }

    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    }
}
