/*
 * Serves two fixed HTML tables from a local HttpServer and points BaseConstant.HTTP_URL at it.
 * Then it checks three things: LinePresenter and StationInfoPresenter turn the table rows into
 * beans for their views, BusApi posts the line request as a form, and a page the server does not
 * know ends in getError. View callbacks append beans or error messages to got, and the server
 * appends each request's URI plus body to asked; assertions read both lists after waitUntil.
 */
package net.ralroren.bus.database;

import com.sun.net.httpserver.HttpServer;

import io.reactivex.observers.TestObserver;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.contstant.BaseConstant;
import net.ralroren.bus.database.bean.LineInfoBean;
import net.ralroren.bus.database.bean.StationInfoBean;
import net.ralroren.bus.ui.activity.bus.api.BusApi;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.LineInfoBean2;
import net.ralroren.bus.ui.activity.bus.api.bean.bus.StationInfoDetailBean;
import net.ralroren.bus.ui.activity.bus.businfo.mvc.LinePresenter;
import net.ralroren.bus.ui.activity.bus.businfo.mvc.LineView;
import net.ralroren.bus.ui.activity.bus.station.mvp.StationInfoPresenter;
import net.ralroren.bus.ui.activity.bus.station.mvp.StationInfoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older HTML pages: fetched, parsed by ParsesHomeData and handed to the views. */
public class OldHtmlPathsTest extends BusTestSupport {

    /**
     * A new server is built in serve before each test and stopped in stop after it.
     */
    private HttpServer server;
    /**
     * Each entry is the URI and the body joined with no separator, so a form post to /lineInfo.php
     * is recorded as "/lineInfo.phplineID=…".
     */
    private final List<String> asked = new ArrayList<>();
    /**
     * Beans and error strings share this list, and tests cast the entries by position.
     */
    private final List<Object> got = new ArrayList<>();

    /**
     * Every request under the path gets the same page whatever its query or body. The rows sit
     * after a two-cell header row inside one table.
     */
    private void page(String path, String rows) {
        server.createContext(path, ex -> {
            asked.add(ex.getRequestURI() + new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = ("<html><body><table><tr><th>a</th><th>b</th></tr>" + rows + "</table></body></html>")
                    .getBytes(StandardCharsets.UTF_8);
            // The length is known in advance, so the body is sent with a fixed Content-Length.
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        });
    }

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The first stop leaves the bus number and time cells empty; the second fills both.
        page("/lineInfo.php", "<tr><td>火车站</td><td>ST01</td><td></td><td></td></tr>"
                + "<tr><td>人民桥</td><td>ST02</td><td>苏E-1001</td><td>08:12</td></tr>");
        // The second line row has only three cells, so its stops-away value has no cell to come
        // from.
        page("/station.php", "<tr><td>1路</td><td>L001</td><td>火车站 - 南门</td><td>1</td></tr>"
                + "<tr><td>2路</td><td>L002</td><td>石路 - 金鸡湖</td></tr>");
        server.start();
        // The URL can be built only after start, once the free port is known.
        BaseConstant.HTTP_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void linePageParsedIntoStops() {
        LinePresenter presenter = new LinePresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new LineView() {
            public void getLineInfo(List<LineInfoBean> list) { got.addAll(list); }
            public void getLineInfo(LineInfoBean2 bean) { }
            public void saveCollection(boolean state) { }
            public void getError(String msg) { got.add(msg); }
        });
        // Per the assertion below, this request is a plain GET: asked holds only its URI with the
        // query, and no body.
        presenter.getLineInfo("L001", "0");
        // Two data rows give two beans; the header row yields none.
        waitUntil("the stops", () -> got.size() == 2);
        assertEquals(Arrays.asList("/lineInfo.php?lineID=L001&roLine=0"), asked);
        LineInfoBean first = (LineInfoBean) got.get(0);
        LineInfoBean bus = (LineInfoBean) got.get(1);
        // An empty cell becomes "", not null.
        assertEquals(Arrays.asList("火车站", "ST01", ""), Arrays.asList(first.getStopName(), first.getStopCode(), first.getBusNumber()));
        assertEquals(Arrays.asList("人民桥", "ST02", "苏E-1001", "08:12"),
                Arrays.asList(bus.getStopName(), bus.getStopCode(), bus.getBusNumber(), bus.getArrivalTime()));
    }

    @Test
    public void linePagePostedAsAForm() {
        TestObserver<String> page = new TestObserver<>();
        // BusApi is given the observer directly, which receives the raw page text.
        BusApi.getInstance(BaseConstant.HTTP_URL).getLineInfo(page, "L001");
        waitUntil("the page", () -> page.valueCount() == 1);
        assertTrue(page.values().get(0).contains("人民桥"));
        // The form body starts with lineID and then carries the added ver and time fields, so only
        // a prefix is compared.
        assertTrue(asked.get(0), asked.get(0).startsWith("/lineInfo.phplineID=L001&ver=&time="));
    }

    @Test
    public void stationPageParsedIntoLinesAndFailureReachesGetError() {
        StationInfoPresenter presenter = new StationInfoPresenter(RuntimeEnvironment.getApplication());
        presenter.attachView(new StationInfoView() {
            public void getStationInfo(List<StationInfoBean> list) { got.addAll(list); }
            public void getStationInfo(StationInfoDetailBean bean) { }
            public void getError(String msg) { got.add(msg); }
        });
        // The presenter is given a full URL with its query, not just a code.
        presenter.getStationInfo(BaseConstant.HTTP_URL + "station.php?code=ST03");
        waitUntil("the lines", () -> got.size() == 2);
        StationInfoBean one = (StationInfoBean) got.get(0);
        StationInfoBean two = (StationInfoBean) got.get(1);
        assertEquals(Arrays.asList("1路", "L001", "火车站 - 南门", "1"),
                Arrays.asList(one.getLineName(), one.getLineGuid(), one.getDirection(), one.getStopsAway()));
        // The row with only three cells gives "" for stops-away, as an empty cell did above.
        assertEquals(Arrays.asList("2路", "石路 - 金鸡湖", ""), Arrays.asList(two.getLineName(), two.getDirection(), two.getStopsAway()));

        // Clearing first means a count of one below is the error alone.
        got.clear();
        // No context is registered for this path, so the JDK server answers 404, and the presenter
        // reports "请求失败" through getError.
        presenter.getStationInfo(BaseConstant.HTTP_URL + "missing.php");
        waitUntil("the failure", () -> got.size() == 1);
        assertEquals("请求失败", got.get(0));
    }
}
