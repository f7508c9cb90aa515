/*
 * Looks up a channel by its typed number when subscribed and emits that channel's position in the
 * given list, then completes. A number that doesn't parse, falls outside 0–9999 or matches no
 * channel ends the stream with an error instead of a value.
 */
package livetv;

import com.models.live.datas.Chal;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class ChannelNumberFinder implements ObservableOnSubscribe<Integer> {
    public final String number;
    /**
     * Raw list whose elements are cast to Chal when read, so any other element type throws inside
     * the try and becomes the "chalNumber err..." error.
     */
    public final List channels;

    @Override
    public void subscribe(ObservableEmitter<Integer> emitter) {
        // Records whether the scan found a match, so a miss can be reported as an error after the
        // loop.
        boolean found = false;
        try {
            // parseInt throws NumberFormatException for null or non-digit input, and the catch
            // below turns that into an error. For example, "10000" parses but fails this range
            // check.
            if (Integer.parseInt(number) < 0 || Integer.parseInt(number) > 9999) {
                Throwable error = new Throwable("invalid chal number...");
                emitter.onError(error);
                return;
            }else {

                for (int i = 0; i < channels.size(); ++i) {
                    // Scans in order and keeps the first match. The channel's number is compared
                    // with equals against the original string, not the parsed int, so "12"
                    // matching the channel at index 3 emits 3.
                    if (((Chal) channels.get(i)).getNumber().equals(number)) {
                        Integer position = i;
                        emitter.onNext(position);
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    Throwable error = new Throwable("invalid chal number...");
                    emitter.onError(error);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

            Throwable error = new Throwable("chalNumber err...");
            emitter.onError(error);
        }
        // This also runs after onError; an RxJava emitter that has already terminated ignores
        // later terminal calls. The early return on a range failure skips this line.
        emitter.onComplete();
    }

    public ChannelNumberFinder(String number, List channels) {
        this.number = number;
        this.channels = channels;
    }
}
