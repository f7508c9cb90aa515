/*
 * Serves as several callbacks for the home fragment at once, and the type code fixed at
 * construction picks the branch each method runs. As an ObservableOnSubscribe it builds either the
 * kind list (default) or the live-channel rows (type 3) from the fragment's state and emits the
 * result once. As a Consumer it applies results on the receiving side: kinds for type 0, the rows
 * adapter for the default branch, and the load outcome or error for types 4 and 5. It also shows
 * result toasts and forwards channel callbacks to the delete dialog, all through the shared
 * HomeExFragment fields, so those adapters and views must exist before any branch runs.
 */
package app.home;

import android.content.res.Resources;
import android.os.Handler;

import androidx.fragment.app.Fragment;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.HeaderItem;
import androidx.recyclerview.widget.RecyclerView;

import app.home.presenter.PresenterSelector;

import com.models.live.datas.Chal;
import com.models.vod.datas.HomeListRow;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;
import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import io.reactivex.functions.Consumer;
import util.CacheFileUtils;
import livetv.LiveHelper;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public final class HomeLoadHandler implements Consumer, HistoryLongPressListener, FavoriteLongPressListener, ObservableOnSubscribe, ResultCallback {
    public final int type;
    public final HomeExFragment home;

    @Override
    public final void onResult(String string) {
        Fragment fragment = this.home;
        AppMain.showToast(fragment.getContext(), string, R.layout.clear_memory_tips_layout, R.id.clear_memory_tips_text_v, 80, 0,
                CacheFileUtils.dp(30.0F), 0);
    }

    @Override
    public final void accept(Object object) {
        switch (this.type) {
            case 0: {
                HomeExFragment home = this.home;
                List list = (List) object;
                // The kind adapter is cleared and then refilled, so kinds from an earlier load
                // never pile up.
                home.kindAdapter.clear();
                home.kindAdapter.addAll(0, list);
                // The animation task is posted so it runs after the grid has taken in the new
                // items.
                home.kindsGrid.post(new ViewAnimTask(home, 2));
                // Selection of position 0 is reported by hand so the listener reacts to the first
                // kind without user navigation; findViewHolderForAdapterPosition can still return
                // null if that row is not laid out yet.
                HomeExFragment.KindSelectListener listener = home.kindSelectListener;
                if (listener != null) {
                    RecyclerView kindsGrid = home.kindsGrid;
                    listener.onChildViewHolderSelected(kindsGrid, kindsGrid.findViewHolderForAdapterPosition(0), 0, 0);
                }
                return;
            }
            case 4: {
                HomeExFragment home = this.home;
                Boolean loaded = (Boolean) object;
                // The loading overlay is hidden (8 is View.GONE) on success and failure alike;
                // loadingProgress is expected to exist whenever loadingContainer does.
                if (home.loadingContainer != null) {
                    home.loadingProgress.stopAnim();
                    home.loadingContainer.setVisibility(8);
                }
                // Only a true result marks the fragment loaded and refreshes it; false just hides
                // the overlay.
                if (loaded) {
                    home.hasLoaded = true;
                    home.refreshHome(true);
                }
                // FlagSetter.primary runs three seconds later on the looper of the calling thread.
                new Handler().postDelayed(FlagSetter.primary, 3000L);
                return;
            }
            case 5: {
                HomeExFragment home = this.home;
                Throwable error = (Throwable) object;
                error.getMessage();
                if (home.loadingContainer != null) {
                    home.loadingProgress.stopAnim();
                    home.loadingContainer.setVisibility(8);
                }
                // The error path posts FlagSetter.secondary after the same three-second delay
                // instead of primary.
                new Handler().postDelayed(FlagSetter.secondary, 3000L);
                return;
            }
            default: {
                HomeExFragment home = this.home;
                // Any other type expects a rows adapter, installs it in the main rows wrapper and
                // then reattaches that wrapper to the grid.
                ArrayObjectAdapter rowsAdapter = (ArrayObjectAdapter) object;
                home.mainRowsAdapter.setAdapter(rowsAdapter);
                home.moviesGrid.setAdapter(home.mainRowsAdapter);
                return;
            }
        }
    }

    public final void onChalClick(Chal chal) {
        // Type 1 calls showDeleteChalDialog with false and every other type with true, so the two
        // listener roles differ only in that flag.
        switch (this.type) {
            case 1: {
                this.home.showDeleteChalDialog(chal, false);
                return;
            }
            default: {
                this.home.showDeleteChalDialog(chal, true);
                return;
            }
        }
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        int type = this.type;
        boolean firstRow = true;
        List<VodKind> list = null;
        int i = 0;
        switch (type) {
            case 3: {
                HomeExFragment home = this.home;
                ArrayObjectAdapter rowsAdapter = new ArrayObjectAdapter(new PresenterSelector(0));
                ArrayList<HomeListRow> rows = new ArrayList<>();
                // Favorite channels are cut into chunks of six, so 14 channels give rows of 6, 6
                // and 2. Only the first chunk gets the favorites header and the live channel
                // presenter; later chunks have no header and use the movie row presenter.
                List favChannels = LiveHelper.channelMap.get(home.getString(R.string.sc_tv));
                if (favChannels != null && !favChannels.isEmpty()) {
                    int i1;
                    for (int i2 = 0; i2 < favChannels.size(); i2 = i1) {
                        // i1 is both the end of the current sublist and the start of the next one,
                        // which is why the loop steps with i2 = i1.
                        i1 = i2 + 6;
                        List channels = favChannels.subList(i2, Math.min(i1, favChannels.size()));
                        ArrayObjectAdapter channelAdapter = new ArrayObjectAdapter(home.favoritePresenter);
                        channelAdapter.addAll(0, channels);
                        if (i2 == 0) {
                            HeaderItem header = new HeaderItem(home.getString(R.string.home_live_fav_chal));
                            HomeListRow row = new HomeListRow(header, channelAdapter);
                            row.setPresenter(home.liveChalPresenter);
                            rows.add(row);
                        } else {
                            HomeListRow row = new HomeListRow(null, channelAdapter);
                            row.setPresenter(home.movieRowPresenter);
                            rows.add(row);
                        }
                    }
                }
                // All-channel rows are built only when LiveHelper reports loaded channels; a
                // missing list in the map counts as zero.
                if (LiveHelper.loadedChannelCount > 0) {
                    List allChannels = LiveHelper.channelMap.get(home.getString(R.string.live_all_tv));
                    int count = allChannels == null ? 0 : allChannels.size();
                    List<Chal> channels = null;
                    // Channels are buffered six at a time and handed to addChalRows, with firstRow
                    // true only on the first call. With 13 channels the calls get 6 (true), 6
                    // (false) and a trailing 1 (false); with 4 channels the single trailing call
                    // still gets true.
                    for (int i2 = 0; i2 < count; i2++) {
                        if (channels == null) {
                            channels = new ArrayList<>(6);
                        }
                        channels.add((Chal) allChannels.get(i2));
                        if (channels.size() == 6) {
                            home.addChalRows(rows, channels, firstRow);
                            channels = null;
                            firstRow = false;
                        }
                    }
                    if (channels != null) {
                        home.addChalRows(rows, channels, firstRow);
                    }
                }
                int size = rows.size();
                ObservableEmitter sourceEmitter;
                // Rows are copied into the adapter until all are added or the subscriber disposes,
                // which ends the copy early.
                while (true) {
                    sourceEmitter = (ObservableEmitter) emitter;
                    if (sourceEmitter.isDisposed() || i >= size) {
                        break;
                    }
                    rowsAdapter.add(rows.get(i));
                    i++;
                }
                // The bottom row is appended last and the adapter is emitted once, followed by
                // completion; a disposed emitter gets nothing.
                if (!sourceEmitter.isDisposed()) {
                    home.addBottomRow(rowsAdapter);
                    sourceEmitter.onNext(rowsAdapter);
                    sourceEmitter.onComplete();
                }
                return;
            }
            default: {
                HomeExFragment home = this.home;
                // If kinds are already loaded the stream completes without onNext, so the consumer
                // that refills the adapter never runs and the current kinds stay.
                if (home.kindAdapter.size() > 0) {
                    ObservableEmitter sourceEmitter = (ObservableEmitter) emitter;
                    if (!sourceEmitter.isDisposed()) {
                        sourceEmitter.onComplete();
                    }
                } else {
                    Resources resources = home.getResources();
                    // Child kinds come from the first parent kind only; a null or empty parent
                    // list leaves list null.
                    List<VodKind> pKinds = KindHelper.Ins().getPKinds();
                    if (pKinds != null && !pKinds.isEmpty()) {
                        list = KindHelper.Ins().getCKinds(pKinds.get(0).getName());
                    }
                    int count;
                    if (list == null) {
                        count = 0;
                    } else {
                        count = list.size();
                    }
                    // When no child kinds exist, an empty list is emitted and the built-in kinds
                    // are not added.
                    if (count == 0) {
                        ObservableEmitter sourceEmitter = (ObservableEmitter) emitter;
                        sourceEmitter.onNext(list == null ? new ArrayList<VodKind>() : list);
                        sourceEmitter.onComplete();
                    } else {
                        // Every server child kind gets layout type 3 before the built-in kinds are
                        // added.
                        for (int i2 = 0; i2 < count; i2++) {
                            list.get(i2).setContentLayoutType(3);
                        }
                        // The three resource arrays are read in parallel by index, and the type id
                        // array sets how many entries are used.
                        String[] uiNames = resources.getStringArray(R.array.home_page_ex_header_kind_ui_name_arr);
                        String[] serverNames = resources.getStringArray(R.array.home_page_ex_header_kind_ser_name_arr);
                        String[] typeIds = resources.getStringArray(R.array.home_page_ex_header_kind_type_id_arr);
                        int[] layoutTypes = {4};
                        int length = typeIds.length;
                        // Each built-in kind is inserted at index i, so they end up ahead of the
                        // server kinds in resource order, each with status 2 and the layout type
                        // found at the same index of layoutTypes.
                        for (; i < length; i++) {
                            VodKind kind = new VodKind();
                            kind.setName(serverNames[i]);
                            kind.setUiName(uiNames[i]);
                            kind.setTypeId(typeIds[i]);
                            kind.setStatus(2);
                            kind.setContentLayoutType(layoutTypes[i]);
                            list.add(i, kind);
                        }
                        ObservableEmitter sourceEmitter = (ObservableEmitter) emitter;
                        sourceEmitter.onNext(list);
                        sourceEmitter.onComplete();
                    }
                }
                return;
            }
        }
    }

    public HomeLoadHandler(HomeExFragment home, int type) {
        this.type = type;
        this.home = home;
    }
}
