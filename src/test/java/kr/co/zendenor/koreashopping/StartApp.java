package kr.co.zendenor.koreashopping;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * README's start, kept out of the test suite: launches the app from its launcher activity against
 * the stand-in server, follows each activity it starts and prints each screen reached with the
 * texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity screen = Host.launch();
        for (int i = 0; screen != null && i < 10; i++) {
            Host.run(500);
            System.out.println("== screen: " + screen.getClass().getSimpleName() + " " + Host.texts(screen));
            screen = Host.follow();
        }
    }
}
