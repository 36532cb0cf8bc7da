package net.ralroren.base.utils.string;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Text helpers.
 */
public class StringUtil {

    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");

    /**
     * True for null or a text of only whitespace.
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().isEmpty();
    }

    /**
     * The numbers in the text, in order: "满100减20" gives ["100", "20"]; null gives an empty list.
     */
    public static List<String> getStrInNum(String str) {
        List<String> numbers = new ArrayList<>();
        if (str != null) {
            Matcher m = NUMBER.matcher(str);
            while (m.find()) {
                numbers.add(m.group());
            }
        }
        return numbers;
    }
}
