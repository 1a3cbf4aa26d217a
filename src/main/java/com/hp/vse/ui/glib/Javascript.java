package com.hp.vse.ui.glib;

/**
 * Helpers for writing JavaScript source.
 */
public class Javascript {

    private Javascript() {
    }

    /**
     * Escapes a string so that it can be placed between single quotes in JavaScript source.
     * Plain text comes back unchanged.
     * 
     * @param s the text, or null
     * @return the escaped text, or null when s is null
     */
    public static String encode(String s) {
        if (s == null) {
            return null;
        }
        StringBuffer buffy = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
            case '\\': buffy.append("\\\\"); break;
            case '\'': buffy.append("\\'"); break;
            case '"': buffy.append("\\\""); break;
            case '\n': buffy.append("\\n"); break;
            case '\r': buffy.append("\\r"); break;
            case '\t': buffy.append("\\t"); break;
            case '/':
                // "</" would end an inline script element.
                buffy.append(i > 0 && s.charAt(i - 1) == '<' ? "\\/" : "/");
                break;
            default:
                if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                    String hex = Integer.toHexString(c);
                    buffy.append("\\u").append("0000".substring(hex.length())).append(hex);
                } else {
                    buffy.append(c);
                }
            }
        }
        return buffy.toString();
    }
}
