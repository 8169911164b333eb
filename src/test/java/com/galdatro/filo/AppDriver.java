package com.galdatro.filo;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galdatro.dorfaklib.network.downloadmanager.DownloadService;
import com.galdatro.filo.adapter.NavDrawerListAdapter;
import com.galdatro.filo.model.Action;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.State;
import stubs.server.StubServer;

/** Drives the app as a user does under Robolectric: starts the replacement server, idles the main looper
 * until the server has answered, and follows the intents the screens start. */
public final class AppDriver {

    private AppDriver() {
    }

    /** The running replacement server, with its state seeded afresh. */
    public static StubServer server() {
        StubServer server = StubServer.start();
        server.reset();
        return server;
    }

    /** The running server's state. */
    public static State state() {
        return StubServer.start().state();
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
        setDeviceId();
    }

    /** FileProvider keeps its folders in a static map: the paths of an earlier test's device. */
    public static void forgetFileProviderPaths() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** Robolectric's device has no ANDROID_ID; Volley refuses the null deviceId the app would send. */
    public static void setDeviceId() {
        Application app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
    }

    /** Runs the main looper (and its clock) until the condition holds; fails after 15 s. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the main looper for the given time, letting the server's answers arrive. */
    public static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** The newest screen started and not yet taken, or null; Robolectric's permission requests
     * (started as activities) are passed over. */
    public static Intent started(Activity activity) {
        Intent started;
        do {
            started = shadowOf(activity).getNextStartedActivity();
        } while (started != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(started.getAction()));
        return started;
    }

    /** Waits until the activity starts another screen, and returns that intent. */
    public static Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = started(activity)) != null);
        return next[0];
    }

    /** Takes every screen started so far off the list, unopened. */
    public static void dropStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
    }

    /** Opens the screen that the intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the app from its launcher screen and follows it to MainActivity. */
    public static MainActivity startApp() {
        server();
        return launch().get();
    }

    /** With the server running: grants the permissions, opens the launcher screen and follows it to
     * MainActivity; the earn-money page MainActivity starts on the first start is passed over. */
    public static ActivityController<MainActivity> launch() {
        grantPermissions();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, nextStarted(splash)).setup();
        dropStarted();
        return main;
    }

    /** Starts the app, taps Upload as a guest and logs in on the login screen it opens. */
    public static MainActivity signIn(String user, String pass) {
        MainActivity main = startApp();
        click(main, R.id.btnUploadVideo);
        logIn(open(nextStarted(main)), user, pass);
        return main;
    }

    /** Types the username and password into the login screen, taps login and waits until it closes. */
    public static void logIn(LoginActivity login, String user, String pass) {
        type(login, R.id.txtUsername, user);
        type(login, R.id.txtPass, pass);
        click(login, R.id.btnLogin);
        idleUntil(login::isFinishing);
    }

    /** What the system does for VideoWallActivity's bindService: hands it the binder of the app's
     * DownloadService (Robolectric hands null unless told); returns the service's controller. */
    public static ServiceController<DownloadService> serveDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                service.get().onBind(new Intent(app, DownloadService.class)));
        return service;
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
    }

    public static void type(Activity activity, int id, String value) {
        ((TextView) activity.findViewById(id)).setText(value);
    }

    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    public static String text(View parent, int id) {
        return text(parent.findViewById(id));
    }

    public static String text(Activity activity, int id) {
        return text(activity.findViewById(id));
    }

    /** The row at the position, scrolled into view. */
    public static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        idleUntil(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What a pull-down does in the end: the refresh listener runs. */
    public static void pull(SwipeRefreshLayout swipe) {
        try {
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A view of the drawer's header (the list's first row). */
    public static View drawerHeader(MainActivity main, int id) {
        ListView list = main.findViewById(R.id.list_slidermenu);
        return list.getAdapter().getView(0, null, list).findViewById(id);
    }

    /** Opens the drawer with the menu button and returns the row that shows the entry. */
    public static View drawerItem(MainActivity main, int title) {
        main.findViewById(R.id.btnMenu).performClick();
        ListView menu = main.findViewById(R.id.list_slidermenu);
        String text = main.getString(title);
        for (int i = 0; i < menu.getCount(); i++) {
            Object item = menu.getItemAtPosition(i);
            if (item instanceof NavDrawerListAdapter.NavDrawerItem && ((NavDrawerListAdapter.NavDrawerItem) item).getTitle().equals(text)) {
                menu.setSelection(i);
                int position = i;
                idleUntil(() -> position >= menu.getFirstVisiblePosition() && position <= menu.getLastVisiblePosition());
                return menu.getChildAt(position - menu.getFirstVisiblePosition()).findViewById(R.id.txtTitle);
            }
        }
        throw new AssertionError("no drawer entry " + text);
    }

    /** Taps the drawer entry of the action (its row as the drawer's adapter makes it). */
    public static void tapDrawerItem(MainActivity main, Action action) {
        ListView list = main.findViewById(R.id.list_slidermenu);
        ListAdapter items = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((NavDrawerListAdapter.NavDrawerItem) items.getItem(i)).getAction() == action) {
                items.getView(i, null, list).findViewById(R.id.txtTitle).performClick();
                return;
            }
        }
        throw new AssertionError("no drawer item " + action);
    }

    /** Calls a method of the page's JavaScript bridge ("ok"), as the page's script does. */
    public static void callBridge(View webView, String name, String... args) {
        Object bridge = shadowOf((WebView) webView).getJavascriptInterface("ok");
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                try {
                    m.setAccessible(true);
                    m.invoke(bridge, (Object[]) args);
                } catch (ReflectiveOperationException e) {
                    throw new AssertionError(e);
                }
                return;
            }
        }
        throw new AssertionError("no bridge method " + name);
    }
}
