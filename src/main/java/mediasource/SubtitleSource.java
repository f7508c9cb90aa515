package mediasource;

/**
 * A subtitle to show: its name, language and file path or URL; key is the cache key the subtitle
 * view computes from them.
 */
public class SubtitleSource {
    public String name;
    public String language;
    public String path;
    /**
     * Nothing here computes key; it stays null until it is assigned.
     */
    public String key;
}
