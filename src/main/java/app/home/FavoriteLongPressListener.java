package app.home;

import com.models.live.datas.Chal;

/** Long press on a channel of the home page's favorite row. */
public interface FavoriteLongPressListener {
    /**
     * Despite the name, this is called for the long press, with that row's channel.
     */
    void onChalClick(Chal chal);
}
