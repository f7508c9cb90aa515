/*
 * Builds the home page's category rows once and publishes them through an Observable, and
 * separately writes a received MAC string into the page's label. subscribe prepends a live entry,
 * takes up to two kinds from KindHelper for the header row, and appends a playback entry. Every
 * remaining kind goes to the bottom rows with the summary presenter. Each entry gets a background
 * and an icon from parallel tables, chosen by a shared running index. The page's isFirstResume
 * flag makes later subscriptions complete without emitting.
 */
package app.home;

import androidx.leanback.widget.ArrayObjectAdapter;

import app.home.presenter.PresenterSelector;
import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public final class KindListSubscriber implements Consumer<String>,
                                                 ObservableOnSubscribe<ArrayObjectAdapter> {
  public final HomeSimpleFragment page;

  public KindListSubscriber(HomeSimpleFragment page) {
    this.page = page;
  }

  @Override
  public void accept(String mac) {
    page.macView.setText(mac);
  }

  @Override
  public void subscribe(ObservableEmitter<ArrayObjectAdapter> emitter) {
    // Once rows have been emitted this flag is true, so repeat subscriptions complete with no
    // value.
    if (page.isFirstResume) {
      emitter.onComplete();
      return;
    }
    final ArrayObjectAdapter rowsAdapter =
        new ArrayObjectAdapter(new PresenterSelector(0));
    final List<androidx.leanback.widget.Row> rows = new ArrayList<>();

    // Both tables hold 12 entries, which matches the wrap at 12 below; the same index selects a
    // background and an icon.
    final int[] bgResIds = {
        R.drawable.concise_4_background,
        R.drawable.concise_2_background,
        R.drawable.concise_3_background,
        R.drawable.concise_12_background,
        R.drawable.concise_5_background,
        R.drawable.concise_4_background,
        R.drawable.concise_12_background,
        R.drawable.concise_6_background,
        R.drawable.concise_8_background,
        R.drawable.concise_2_background,
        R.drawable.concise_9_background,
        R.drawable.concise_10_background};
    final int[] iconResIds = {
        R.drawable.kind_icon_1,
        R.drawable.kind_icon_2,
        R.drawable.kind_icon_1,
        R.drawable.kind_icon_13,
        R.drawable.kind_icon_3,
        R.drawable.kind_icon_2,
        R.drawable.kind_icon_5,
        R.drawable.kind_icon_4,
        R.drawable.kind_icon_6,
        R.drawable.kind_icon_8,
        R.drawable.kind_icon_9,
        R.drawable.kind_icon_10};
    // Starts at 1 because the live entry takes slot 0. Example with five kinds: kinds 0 and 1 get
    // slots 1 and 2, playback gets 3, and kinds 2 to 4 get 4, 5 and 6.
    int backgroundIndex = 1;
    final List<VodKind> vodKinds = KindHelper.Ins().getPKinds();
    final int kindCount = vodKinds.size();
    int index = 0;
    final List<VodKind> listForHeader = new ArrayList<>(2);
    final List<VodKind> listForVertical = new ArrayList<>(2);
    final VodKind liveKind = new VodKind();
    liveKind.setName(page.getString(R.string.home_class_ser_live));
    liveKind.setUiName(page.getString(R.string.home_class_ui_live));
    liveKind.setTypeId(page.getString(R.string.home_kind_tag_live));
    liveKind.setStatus(2);
    liveKind.setBgResId(bgResIds[0]);
    liveKind.setIconResId(iconResIds[0]);
    liveKind.setPresenter(page.headerPresenter);
    listForHeader.add(liveKind);
    // The first two kinds go into the header row next to the live entry
    while (index < kindCount && index < 2) {
      final VodKind vodKind = vodKinds.get(index++);
      if (backgroundIndex >= 12) {
        backgroundIndex = 0;
      }
      vodKind.setBgResId(bgResIds[backgroundIndex]);
      vodKind.setIconResId(iconResIds[backgroundIndex++]);
      vodKind.setPresenter(page.headerPresenter);
      listForHeader.add(vodKind);
    }

    final VodKind playbackKind = new VodKind();
    playbackKind.setName(page.getString(R.string.home_class_ser_playback));
    playbackKind.setUiName(page.getString(R.string.home_class_ui_playback));
    playbackKind.setTypeId(page.getString(R.string.home_kind_tag_playback));
    playbackKind.setStatus(2);
    // No wrap check is needed here, because backgroundIndex is at most 3 at this point.
    playbackKind.setBgResId(bgResIds[backgroundIndex]);
    playbackKind.setIconResId(iconResIds[backgroundIndex++]);
    playbackKind.setPresenter(page.headerPresenter);
    listForHeader.add(playbackKind);
    while (index < kindCount) {
      final VodKind vodKind = vodKinds.get(index++);
      // After slot 11 the index returns to 0, so a long list reuses backgrounds and icons
      // cyclically.
      if (backgroundIndex >= 12) {
        backgroundIndex = 0;
      }
      vodKind.setBgResId(bgResIds[backgroundIndex]);
      vodKind.setIconResId(iconResIds[backgroundIndex++]);
      vodKind.setPresenter(page.summaryPresenter);
      listForVertical.add(vodKind);
    }

    if (!listForHeader.isEmpty()) {
      HomeSimpleFragment.addHomeRow(page, listForHeader, page.topRows,
          page.headerPresenter, rows);
    }
    if (!listForVertical.isEmpty()) {
      HomeSimpleFragment.addHomeRow(page, listForVertical, page.bottomRows,
              page.summaryPresenter, rows);
    }
    // Stops copying rows once the subscriber disposes. isFirstResume is then left false, so the
    // next subscription rebuilds the rows.
    for (int i = 0, size = rows.size(); !emitter.isDisposed() && i < size; ++i) {
      rowsAdapter.add(rows.get(i));
    }
    if (!emitter.isDisposed()) {
      page.isFirstResume = true;
      emitter.onNext(rowsAdapter);
      emitter.onComplete();
    }
  }


}
