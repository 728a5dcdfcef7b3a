package de.tp.bussgeldrechner2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import testing.Launch;

/**
 * The start command (README), not part of the test run: starts the program from its launcher as
 * Android would, prints the visible texts of the first screen that stays and writes a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Launch.Server server = Launch.server();
        Launch.show(Launch.fromLauncher(), new File(System.getProperty("start.png", "target/start-bussgeldrechner2.png")));
        server.stop();
    }
}
