// Stand-in for Brigadier's StringReader: reads a command word by word.
package com.mojang.brigadier;

public class StringReader {
    private final String string;
    private int cursor;

    public StringReader(String string) { this.string = string; }

    /**
     * Skips spaces, moving the cursor; Brigadier's canRead only checks a character remains.
     */
    public boolean canRead() {
        while (cursor < string.length() && string.charAt(cursor) == ' ') cursor++;
        return cursor < string.length();
    }

    public int getCursor() { return cursor; }
    public void setCursor(int cursor) { this.cursor = cursor; }

    public String readWord() {
        canRead();
        int start = cursor;
        while (cursor < string.length() && string.charAt(cursor) != ' ') cursor++;
        return string.substring(start, cursor);
    }

    public String readRemaining() {
        canRead();
        String rest = string.substring(cursor);
        cursor = string.length();
        return rest;
    }
}
