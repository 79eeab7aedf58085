package unnamed;

import java.util.Hashtable;

/**
 * The game's text, one string per id, read from a UTF-8 resource of "id=text" lines;
 * lines starting with '#' are comments.
 */
public class Strings {

    private Hashtable table = new Hashtable();

    public Strings(String resource) {
        String[] lines = ScreenUtils.split(ImageLoader.readText(resource), '\n');
        for (int i = 0; i < lines.length; i++) {
            int equals = lines[i].indexOf('=');
            if (equals > 0 && lines[i].charAt(0) != '#') {
                table.put(new Integer(Integer.parseInt(lines[i].substring(0, equals).trim())),
                        unescape(lines[i].substring(equals + 1)));
            }
        }
    }

    // A backslash followed by n in the resource is a line break.
    static String unescape(String text) {
        StringBuffer out = new StringBuffer();
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\\' && i + 1 < text.length() && text.charAt(i + 1) == 'n') {
                out.append('\n');
                i++;
            } else {
                out.append(text.charAt(i));
            }
        }
        return out.toString();
    }

    public String get(int id) {
        return (String) table.get(new Integer(id));
    }
}
