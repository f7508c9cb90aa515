/*
 * Serializable pair of a week id and a date string; toString prints both.
 */
package app.model;

import java.io.Serializable;

public final class WeekDate implements Serializable {
    public	int weekId;
    public	String date;

    @Override
    public final String toString() {
        return "ChalDate:[weekId=" + weekId +
                ", date=" + date +
                "]";
    }
}
