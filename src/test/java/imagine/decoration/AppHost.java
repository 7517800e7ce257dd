/*
 * Provides the test setup shared by the tests and AppStart. startService launches the stub service
 * once per JVM and writes its address into the property that WebServiceHelper reads on each call.
 * slowService replaces that address with a delayed server running in the test process. startHost
 * chains the service, the flag setting and a full Robolectric setup of the tab host. waitFor and
 * idleFor drive the main looper by hand, because Robolectric runs posted work only when told to.
 */
package imagine.decoration;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.GridView;

import com.android.sdksandbox.flags.FakeFeatureFlagsImpl;
import com.android.sdksandbox.flags.Flags;

import com.sun.net.httpserver.HttpServer;

import imagine.utils.WebServiceHelper;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import stub.DecorationService;

/** What the tests and the start share: the stub web service, the host setting, waiting. */
public class AppHost {
	/**
	 * Static, so the stub is started only once however many tests call startService.
	 */
	private static String serviceAddress;

	/** Starts the stub web service on a free port, once, and points the app at it. */
	public static void startService() throws Exception {
		if (serviceAddress == null) {
			// start(0) asks for a free port, and the port it returns goes into the address.
			serviceAddress = "http://localhost:" + new DecorationService().start(0) + "/service/";
		}
		// Set on every call, because slowService may have pointed the property somewhere else.
		System.setProperty(WebServiceHelper.SERVICE_PROPERTY, serviceAddress);
	}

	/** Points the app at a service that answers its calls in turn with the texts, then "", each half a second late. */
	public static void slowService(String... answers) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Counts requests across every path under /service/, so the Nth call gets the Nth answer.
		AtomicInteger calls = new AtomicInteger();
		server.createContext("/service/", exchange -> {
			int call = calls.getAndIncrement();
			// For example, slowService("a") answers "a" to the first call and "" to every later
			// one.
			byte[] body = (call < answers.length ? answers[call] : "").getBytes(StandardCharsets.UTF_8);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
			// A length of -1 tells HttpServer there is no body; 0 would mean a chunked body.
			exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		// Port 0 above let the system choose, so the actual port is read back here.
		System.setProperty(WebServiceHelper.SERVICE_PROPERTY, "http://localhost:" + server.getAddress().getPort() + "/service/");
	}

	/**
	 * Host setting: Robolectric has no system context for the sdk-sandbox check that
	 * LocalActivityManager makes, so the flag that guards it is turned off and the tab host can
	 * embed its screens.
	 */
	public static void allowEmbeddedScreens() {
		FakeFeatureFlagsImpl flags = new FakeFeatureFlagsImpl();
		flags.setFlag(Flags.FLAG_SANDBOX_ACTIVITY_SDK_BASED_CONTEXT, false);
		ReflectionHelpers.setStaticField(Flags.class, "FEATURE_FLAGS", flags);
	}

	/** The tab host as the splash opens it, with the stub web service behind it. */
	public static DecorationActivity startHost() throws Exception {
		startService();
		allowEmbeddedScreens();
		return Robolectric.buildActivity(DecorationActivity.class).setup().get();
	}

	/** Taps a tab, top bar 0 or bottom bar 1, and gives the screen it embeds. */
	public static Activity openTab(DecorationActivity host, int bar, int position) {
		GridView tabs = (GridView) host.findViewById(bar == 0 ? R.id.gvTopBar : R.id.gvBottomBar);
		tabs.performItemClick(null, position, position);
		// Returns the screen that LocalActivityManager now holds as current, which is the one the
		// tap just embedded.
		return host.getLocalActivityManager().getCurrentActivity();
	}

	/** Runs the main looper until the condition holds, while background work goes on. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		// Gives up with an AssertionError after 15 seconds.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			shadowOf(Looper.getMainLooper()).idle();
			// The pause lets background threads make progress between looper runs.
			Thread.sleep(20);
		}
	}

	/** Runs the main looper through the next milliseconds of posted work. */
	public static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
