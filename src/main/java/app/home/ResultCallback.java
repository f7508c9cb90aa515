package app.home;

/** Receives a message to show (the clean-cache result of the home popup and the personal centre). */
public interface ResultCallback {
    void onResult(String message);
}
