package x1;

/**
 * An item of a list with several row types: it tells which type it is.
 */
public interface a_2 {
    int getItemType();
}
