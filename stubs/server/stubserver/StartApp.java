package stubserver;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlenor.quenchhungerapp.Activity.Login;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the stubs/ server, points the app at it, launches the
 * manifest's launcher activity (Login) under Robolectric, the app's host here, and prints what
 * its first screen shows. Not part of the test run (no *Test name).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void run() {
        QuenchServer server = QuenchServer.start(Integer.getInteger("quench.port", 8787));
        System.setProperty("quench.server", "http://127.0.0.1:" + server.port() + "/");
        try {
            Activity login = Robolectric.buildActivity(Login.class).setup().get();
            System.out.println("Server: http://127.0.0.1:" + server.port() + "/");
            System.out.println("Screen: " + login.getClass().getSimpleName());
            print(login.getWindow().getDecorView(), "  ");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            String shown = text.getText().length() > 0 ? text.getText().toString()
                    : text.getHint() != null ? "(" + text.getHint() + ")" : "";
            if (!shown.isEmpty()) System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i), indent);
        }
    }
}
