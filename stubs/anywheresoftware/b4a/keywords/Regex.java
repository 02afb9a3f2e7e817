// Replaces the B4A runtime's Regex keyword: a matcher over java.util.regex.
package anywheresoftware.b4a.keywords;

import java.util.regex.Pattern;

public class Regex {
    public static MatcherWrapper Matcher(String pattern, String text) {
        MatcherWrapper m = new MatcherWrapper();
        m.matcher = Pattern.compile(pattern).matcher(text);
        return m;
    }

    public static class MatcherWrapper {
        private java.util.regex.Matcher matcher;

        public java.util.regex.Matcher getObject() {
            return matcher;
        }
    }
}
