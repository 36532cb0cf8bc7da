package net.ralroren.bus.database;

import java.util.ArrayList;
import java.util.List;

import net.ralroren.bus.database.bean.LineInfoBean;
import net.ralroren.bus.database.bean.StationInfoBean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Parses the older HTML pages: a table whose body rows (td cells) hold one stop or one line each;
 * header rows (th cells only) are skipped.
 */
public class ParsesHomeData {

    private final Document document;

    public ParsesHomeData(String html) {
        document = Jsoup.parse(html);
    }

    /**
     * Line page rows: stop name, stop code, bus number, arrival time.
     */
    public List<LineInfoBean> parseHtmlLineInfoV2() {
        List<LineInfoBean> list = new ArrayList<>();
        for (Elements td : rows()) {
            list.add(new LineInfoBean(cell(td, 0), cell(td, 1), cell(td, 2), cell(td, 3)));
        }
        return list;
    }

    /**
     * Station page rows: line name, line guid, direction, stops away.
     */
    public List<StationInfoBean> parseHtmlStationToLineInfo() {
        List<StationInfoBean> list = new ArrayList<>();
        for (Elements td : rows()) {
            list.add(new StationInfoBean(cell(td, 0), cell(td, 1), cell(td, 2), cell(td, 3)));
        }
        return list;
    }

    private List<Elements> rows() {
        List<Elements> rows = new ArrayList<>();
        for (Element tr : document.select("tr")) {
            Elements td = tr.select("> td");
            if (!td.isEmpty()) {
                rows.add(td);
            }
        }
        return rows;
    }

    /**
     * A missing cell reads as "".
     */
    private static String cell(Elements td, int index) {
        return index < td.size() ? td.get(index).text() : "";
    }
}
