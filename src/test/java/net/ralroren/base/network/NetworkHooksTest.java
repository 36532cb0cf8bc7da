/*
 * Three Robolectric tests on network handling. The first posts a form body and a JSON body through
 * the app's shared OkHttp builder to a local HttpServer and compares what arrived. The second
 * opens the search screen with connectivity reported down, then again with it up. The third reads
 * the first text of the no-network screen. All three rely on BusTestSupport's setup and its
 * waitUntil and texts helpers.
 */
package net.ralroren.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import net.ralroren.base.db.manager.SearchHistoryBusManager;
import net.ralroren.base.ui.NotNetworkActivity;
import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.db.SearchHistoryBusEntity;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.search.SearchBusActivity;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** LoggingInterceptor's form fields, NewBaseActivity offline, and the no-network screen. */
public class NetworkHooksTest extends BusTestSupport {

    @Test
    public void formPostsGetVerAndTimeOtherPostsPassAsTheyAre() throws Exception {
        List<String> bodies = new ArrayList<>();
        // Port 0 lets the system pick a free port, which is read back below to build the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", ex -> {
            // Bodies are recorded in arrival order; the calls below run synchronously one after
            // another, so index 0 is the form and index 1 is the JSON.
            bodies.add(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            // A length of -1 sends the 200 with no response body.
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/post";
            OkHttpClient client = OkHttpClientBuilderCreate.getBuilder().build();
            RequestBody form = new FormBody.Builder().add("name", "1路").add("note", "100%").build();
            RequestBody json = RequestBody.create(MediaType.get("application/json"), "{\"name\":\"1\"}");
            for (RequestBody body : new RequestBody[]{form, json}) {
                // Closing each response releases its connection before the next call.
                client.newCall(new Request.Builder().url(url).post(body).build()).execute().close();
            }
        } finally {
            server.stop(0);
        }
        // The form's fields arrive URL-encoded: "路" as its UTF-8 bytes in percent form and "%" as
        // %25. After them come the added ver and time fields, where time must be 13 digits, the
        // width of a current millisecond timestamp.
        assertTrue(bodies.get(0), bodies.get(0).matches("name=1%E8%B7%AF&note=100%25&ver=&time=\\d{13}"));
        // A non-form body must reach the server byte for byte.
        assertEquals("{\"name\":\"1\"}", bodies.get(1));
    }

    @Test
    public void offlineScreenSkipsItsDataAndSaysSo() {
        SearchHistoryBusEntity saved = new SearchHistoryBusEntity();
        saved.setGUid("L002");
        // A saved history entry goes in first, so the online screen has exactly one row to show.
        SearchHistoryBusManager.getInstance().insert(saved);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the real network info, so it can be put back after the offline part.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // Reports a Wi-Fi network in the DISCONNECTED state, so the screen sees no usable
        // connection while it starts.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        SearchBusActivity offline = Robolectric.buildActivity(SearchBusActivity.class).setup().get();
        assertEquals("网络连接不可用", ShadowToast.getTextOfLatestToast());

        shadowOf(cm).setActiveNetworkInfo(online);
        SearchBusActivity back = Robolectric.buildActivity(SearchBusActivity.class).setup().get();
        RecyclerView shown = back.findViewById(R.id.search_history_re);
        // The online screen loads the saved entry (one row), while the offline one still shows
        // none below; this shows that the offline start skipped its data load.
        waitUntil("the history online", () -> shown.getAdapter().getItemCount() == 1);
        assertEquals(0, ((RecyclerView) offline.findViewById(R.id.search_history_re)).getAdapter().getItemCount());
    }

    @Test
    public void notNetworkScreenShowsItsLayout() {
        NotNetworkActivity screen = Robolectric.buildActivity(NotNetworkActivity.class).setup().get();
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Only visible, non-empty TextViews count, so the first text is the message, not a hidden
        // view.
        assertEquals("网络连接不可用，请检查网络设置", texts(content).get(0));
    }
}
