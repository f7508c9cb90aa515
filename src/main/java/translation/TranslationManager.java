package translation;

/**
 * Holds the process's translation store (made by start-up task 0).
 */
public final class TranslationManager {
    public static TranslationManager instance;

    /**
     * Nothing here creates the store; it stays null until assigned.
     */
    public TranslationStore store;
}
