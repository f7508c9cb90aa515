/*
 * Holds one numeral group's text, its buffer slot index and leading flag.
 */
package app.chinese;

public final class Segment {
    public String text;
    public int index;
    public  boolean leading = false;

    public Segment(int index, String text) {
        this.text = text;
        this.index = index;
    }
}
