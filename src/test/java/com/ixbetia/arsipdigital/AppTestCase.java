package com.ixbetia.arsipdigital;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixbetia.arsipdigital.api.ApiClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Starts the app as a user does, MainActivity first, against a MockWebServer that answers each
 * script with the JSON a test gives it (404 for a script it was given nothing for).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /** A body that Gson can't read, so the call fails while the device is connected. */
    protected static final String BROKEN = "<html>";
    protected static final String COUNTS =
            "{\"JumlahBerkasUmum\":12,\"JumlahBerkasPersidangan\":4,\"JumlahBerkasFasilitasi\":0}";
    protected static final String FOLDERS = "{\"status\":true,\"result\":["
            + folder("7", "UM-7", "Surat masuk 2023") + "," + folder("8", "UM-8", "Surat keluar 2023") + "]}";
    protected static final String CONTENTS = "{\"status\":true,\"result\":[{\"no_item_arsip\":\"1\","
            + "\"uraian\":\"Undangan rapat\",\"tanggal\":\"2023-03-05\",\"jumlah\":\"2\","
            + "\"satuan\":\"Lembar\",\"keterangan\":\"Asli\"}]}";

    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> answers = new ConcurrentHashMap<>();
    protected final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    protected static String folder(String noBerkas, String kodeBerkas, String uraian) {
        return "{\"nama_bagian\":\"Umum\",\"nama_sub_bagian\":\"Tata Usaha\",\"no_berkas\":\"" + noBerkas
                + "\",\"kode_berkas\":\"" + kodeBerkas + "\",\"kode_klasifikasi\":\"000.1\",\"uraian\":\""
                + uraian + "\",\"kurun_waktu_awal\":\"2023\",\"jumlah\":\"3\",\"satuan\":\"Map\","
                + "\"keterangan\":\"Asli\"}";
    }

    @Before
    public void startServer() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String body = answers.get(request.getPath().substring(1));
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        server.start();
        ApiClient.BASE_URL = server.url("/").toString();
        answers.put("lihatJumlahBerkas.php", COUNTS);
    }

    @After
    public void stopServer() throws IOException {
        server.shutdown();
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs what is due on the main looper, the fragment transactions among it. */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the server's answers come in. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("the app never reached the awaited state");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The device reports no connection, so a failed request is retried every 5 s. */
    protected static void offline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    /** Lets 5 s pass on the main looper, then gives a request sent by then the time to arrive. */
    protected static void idleFiveSeconds() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(500);
    }

    protected long count(String script) {
        return requests.stream().filter(r -> r.getPath().equals("/" + script)).count();
    }

    /** Waits for a request to the script and returns the form of the latest one, decoded. */
    protected String form(String script) {
        await(() -> count(script) > 0);
        RecordedRequest last = requests.stream().filter(r -> r.getPath().equals("/" + script))
                .reduce((first, second) -> second).get();
        return URLDecoder.decode(last.getBody().clone().readUtf8(), StandardCharsets.UTF_8);
    }

    /** A view of the page shown now; the bottom bar is the activity's own. */
    protected <T extends View> T view(int id) {
        if (id == R.id.bottom_nav_view) {
            return activity.findViewById(id);
        }
        Fragment page = page();
        return page == null || page.getView() == null ? null : page.getView().findViewById(id);
    }

    protected String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    protected boolean shown(int id) {
        View view = view(id);
        return view != null && view.isShown();
    }

    protected Fragment page() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
    }

    protected static int statusBar() {
        return RuntimeEnvironment.getApplication()
                .getSharedPreferences("sharedActivity", Context.MODE_PRIVATE).getInt("statusBar", 0);
    }
}
