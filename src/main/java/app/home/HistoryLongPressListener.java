package app.home;

import com.models.live.datas.Chal;

/** Long press on a channel of the home page's history row. */
public interface HistoryLongPressListener {
    void onChalClick(Chal chal);
}
