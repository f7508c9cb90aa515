/*
 * A consumer that sets the emitted StringBuilder, such as the title from KindMenuCallback, as the
 * screenResults text.
 */
package app.home;

public final class TitleBinder implements io.reactivex.functions.Consumer {

    public final MoviesFragment owner;

    public TitleBinder(MoviesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object o) {
        StringBuilder builder = (StringBuilder) o;
        owner.screenResults.setText(builder);
    }
}
