/*
 * Exercises the bus search screen: the search button or the Enter key queries lines by part of the
 * name, a picked result opens the line detail and is stored in the search history table, and the
 * title button clears that history. Results and history share one RecyclerView whose rows each
 * yield a line name then a direction, so six texts mean three lines.
 */
package net.ralroren.bus.ui.activity.bus.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import net.ralroren.base.db.manager.SearchHistoryBusManager;
import net.ralroren.base.utils.log.MyLog;
import net.ralroren.bus.BusTestSupport;
import net.ralroren.bus.db.SearchHistoryBusEntity;
import net.ralroren.bus.suzhoubus.R;
import net.ralroren.bus.ui.activity.bus.businfo.LineInfoActivity;
import net.ralroren.bus.ui.activity.bus.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchBusActivityTest extends BusTestSupport {

    private SearchBusActivity screen;

    private void open(Intent intent) {
        screen = Robolectric.buildActivity(SearchBusActivity.class, intent).setup().get();
    }

    private void search(String text) {
        ((EditText) screen.findViewById(R.id.advance_salary_ed)).setText(text);
        // Typing alone does nothing; the search runs on this button click.
        screen.findViewById(R.id.search_but_tv).performClick();
    }

    private int shown(int id) {
        return screen.findViewById(id).getVisibility();
    }

    /**
     * A flat list of every text in the list, name followed by direction for each row.
     */
    private List<String> rows() {
        return texts(screen.findViewById(R.id.search_history_re));
    }

    private View row(int index) {
        return row((RecyclerView) screen.findViewById(R.id.search_history_re), index);
    }

    private static List<SearchHistoryBusEntity> history() {
        return SearchHistoryBusManager.getInstance().select();
    }

    @Test
    public void searchBarFindsLinesByPartOfTheName() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_search_icon_lay).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchBusActivity.class.getName(), intent.getComponent().getClassName());
        open(intent);
        search("1");
        // "1" matches 1路, 11路 and 146路, giving 3 rows and so 6 texts.
        waitUntil("the results", () -> rows().size() == 6);
        assertEquals(Arrays.asList("1路", "火车站 - 南门", "11路", "火车站 - 园区", "146路", "南门 - 园区"), rows());
        // While results are shown the history header and the empty state are both hidden.
        assertEquals(View.GONE, shown(R.id.month_salary_index));
        assertEquals(View.GONE, shown(R.id.not_info_linear));
    }

    @Test
    public void pickedLineOpensAndStaysInHistory() throws Exception {
        open(null);
        search("1");
        waitUntil("the results", () -> rows().size() == 6);
        // Row index 1 is 11路, whose id is L011.
        row(1).performClick();
        Intent line = shadowOf(screen).getNextStartedActivity();
        assertEquals(LineInfoActivity.class.getName(), line.getComponent().getClassName());
        assertEquals("L011", line.getStringExtra(LineInfoActivity.INTENT_JUMP_STATION_INFO_UID));
        waitUntil("the saved pick", () -> history().size() == 1);
        screen.finish();
        setUpApp(); // drops the DAO session, so the new screen reads the database file
        open(null);
        waitUntil("the history", () -> rows().equals(Arrays.asList("11路", "火车站 - 园区")));
        // The header is shown when the list holds history rather than results.
        assertEquals(View.VISIBLE, shown(R.id.month_salary_index));
    }

    @Test
    public void blankInputSendsNothingAndNoMatchShowsEmptyState() {
        // Turns logging on so the outgoing request lines can be counted below.
        MyLog.init(true);
        open(null);
        search("");
        // Empty and whitespace-only input both toast; the single searchLine request counted after
        // searching "2" shows neither of them was sent.
        assertEquals("输入公交番号", ShadowToast.getTextOfLatestToast());
        search("   ");
        assertEquals("输入公交番号", ShadowToast.getTextOfLatestToast());
        search("2");
        waitUntil("the results", () -> rows().equals(Arrays.asList("2路", "石路 - 金鸡湖")));
        assertEquals(1, ShadowLog.getLogsForTag("MyLog").stream()
                .filter(l -> l.msg.startsWith("Sending request") && l.msg.contains("searchLine")).count());
        EditText input = screen.findViewById(R.id.advance_salary_ed);
        input.setText("999");
        shadowOf(screen).setCurrentFocus(input);
        // Enter from the focused field runs the same search as the button.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitUntil("the empty state", () -> shown(R.id.not_info_linear) == View.VISIBLE);
        // No match shows the empty state and hides both the list and the header.
        assertEquals(View.GONE, shown(R.id.search_history_re));
        assertEquals(View.GONE, shown(R.id.month_salary_index));
    }

    @Test
    public void linePickedTwiceStandsOnceAndClearEmptiesHistory() {
        open(null);
        search("2");
        waitUntil("the results", () -> rows().size() == 2);
        row(0).performClick();
        waitUntil("the first save", () -> history().size() == 1);
        // The id of the first saved entry, to tell a new row from the old one.
        long first = history().get(0).getId();
        row(0).performClick();
        // The second pick is stored under a new id while the count stays 1, so the old entry is
        // replaced rather than duplicated.
        waitUntil("the second save", () -> history().stream().anyMatch(e -> e.getId() != first));
        assertEquals(1, history().size());
        // The title's right text clears the history and switches the list to the empty state.
        screen.findViewById(com.lll0.base.R.id.base_title_right_text).performClick();
        assertEquals("历史清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, history().size());
        assertEquals(View.VISIBLE, shown(R.id.not_info_linear));
        assertEquals("没有搜索历史", ((TextView) screen.findViewById(R.id.not_info_tv)).getText().toString());
        assertEquals(View.GONE, shown(R.id.search_history_re));
    }
}
