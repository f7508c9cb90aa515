// Stand-in for the ExoPlayer fork's load-error policy (not served): its one argument is kept; the
// HLS source stand-in retries by its own count.
package loading;

public final class LoadErrorPolicy {
    public final int value;

    public LoadErrorPolicy(int value) {
        this.value = value;
    }
}
