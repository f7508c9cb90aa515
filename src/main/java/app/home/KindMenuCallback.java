/*
 * Handles several steps of the movies page's kind menus in one class, with mode choosing the step.
 * subscribe produces data for an Observable: mode 5 gives the top-level kinds, mode 0 the
 * second-level kinds of the selected first kind, mode 3 the filter rows and their total height,
 * and any other mode the title text. accept applies results to the views: mode 1 fills the second
 * list, mode 2 hides loading and updates the title, mode 4 installs the filter menu, and any other
 * mode fills the first list. The branches share fragment state, namely the selected indices,
 * firstKind, secondKind, kindSelections and kindPositions. What one branch writes, later branches
 * and ParamsBuilder read.
 */
package app.home;

import android.content.res.Resources;
import android.view.ViewGroup;

import com.timi.tv.s703.cr.R;
import com.prinolix.db.datas.VodKind;
import com.prinolix.helpers.KindHelper;

import java.util.List;
import java.util.Objects;

public final class KindMenuCallback implements io.reactivex.ObservableOnSubscribe, io.reactivex.functions.Consumer {

    /**
     * subscribe branches on 0, 3 and 5 with a default, and accept on 1, 2 and 4 with a default, so
     * the same instance behaves differently depending on which interface is called.
     */
    public final int mode;
    public final MoviesFragment fragment;

    public KindMenuCallback(MoviesFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        switch (mode) {
            case 0: {
                final MoviesFragment fragment = this.fragment;
                int selectedPosition = fragment.firstSelectedIndex.get();
                // An out-of-range first selection, such as -1 when firstKind was not found,
                // completes without emitting, so no consumer runs and the second list keeps its
                // old contents.
                if (selectedPosition < 0 || selectedPosition >= fragment.firstKindAdapter.size()) {
                    emitter.onComplete();
                    break;
                }
                String firstKindJsonFieldName = fragment.firstKind.getName();
                // The second-level kinds are looked up by the name of fragment.firstKind, not by
                // the adapter item at selectedPosition.
                List<VodKind> secondKinds = KindHelper.Ins().getCKinds(firstKindJsonFieldName);
                if (secondKinds.isEmpty()) {
                    emitter.onComplete();
                    break;
                }
                // When the stored second kind is absent from this list, indexOf gives -1 and the
                // index falls back to 0; an empty list finishes above without emitting.
                fragment.lastSelectedIndex = Math.max(secondKinds.indexOf(fragment.secondKind), 0);
                VodKind selectedFirstKind = (VodKind) fragment.firstKindAdapter.get(selectedPosition);
                VodKind selectedSecondKind = secondKinds.get(fragment.lastSelectedIndex);
                // The chosen entry gets status 0, the same value mode 5 gives to the chosen first
                // kind.
                selectedSecondKind.setStatus(0);

                // Setting a real index here moves the title branch and ParamsBuilder out of filter
                // mode, because both only use kindSelections when secondSelectedIndex is -1.
                fragment.secondSelectedIndex.set(fragment.lastSelectedIndex);
                fragment.secondKind = secondKinds.get(fragment.lastSelectedIndex);
                Objects.toString(selectedFirstKind);
                Objects.toString(fragment.secondKind);
                Objects.toString(fragment.secondSelectedIndex);
                // Every second kind is given kindPresenter2, so the whole list renders with that
                // presenter.
                for (int i = 0, c = secondKinds.size(); i < c; i++) {
                    VodKind eachFirstKind = secondKinds.get(i);
                    eachFirstKind.setPresenter(fragment.kindPresenter2);
                }
                io.reactivex.ObservableEmitter createEmitter = (io.reactivex.ObservableEmitter) emitter;
                // If the subscriber is already gone, nothing is emitted and the stream is not
                // completed.
                if (!createEmitter.isDisposed()) {
                    createEmitter.onNext(secondKinds);
                    createEmitter.onComplete();
                }
                break;
            }

            // Mode 3 rebuilds the filter menu. Each group becomes a row adapter that starts with a
            // header VodKind holding an empty value, followed by the cached options for that
            // group.
            case 3: {
                final MoviesFragment fragment = this.fragment;
                int selectedPosition = fragment.firstSelectedIndex.get();
                if (selectedPosition < 0 || selectedPosition >= fragment.firstKindAdapter.size()) {
                    emitter.onComplete();
                    break;
                }
                Resources resources = fragment.getResources();

                VodKind selectedFirstKind = (VodKind) fragment.firstKindAdapter.get(selectedPosition);
                // These three collections are cleared together so that row i in movieAdapter, key
                // i in kindSelections and key i in kindPositions always describe the same group.
                fragment.movieAdapter.clear();
                fragment.kindPositions.clear();
                fragment.kindSelections.clear();
                // The item height and the spacing are read before the rows are built because they
                // feed the menu height computed after the last group.
                int itemHeight = (int) resources.getDimension(R.dimen.mehu_presenter_item_h);
                int verticalSpacing = (int) resources.getDimension(R.dimen.movies_page_lean_menu_vertical_spacing);
                KindHelper kindHelper = KindHelper.Ins();
                { //AREA
                    List<VodKind> areaCache = kindHelper.getAreaCache(selectedFirstKind.getName());
                    int count = areaCache.size();
                    if (count > 0) {
                        androidx.leanback.widget.ArrayObjectAdapter subItems = new androidx.leanback.widget.ArrayObjectAdapter(fragment.leanFocusHandler);
                        VodKind temp = new VodKind();
                        temp.setName(resources.getString(R.string.area));
                        temp.setUiName(temp.getName());
                        temp.setJsonFieldName("area");
                        temp.setJsonFieldValue("");
                        temp.setStatus(0);
                        subItems.add(temp);
                        for (int i = 0; i < count; i++) {
                            subItems.add(areaCache.get(i));
                        }
                        // A disposal in the middle of the build returns without emitting or
                        // completing; rows added before that point stay in movieAdapter.
                        if (emitter.isDisposed()) return;
                        fragment.movieAdapter.add(subItems);
                        // The key is the current size, so keys run 0, 1, 2 in row order with no
                        // gaps. For example, if there is no area cache, the language row gets key
                        // 0. Each row starts with its header selected and position 0.
                        fragment.kindSelections.put(fragment.kindSelections.size(), temp);
                        fragment.kindPositions.put(fragment.kindPositions.size(), 0);
                    }
                }

                { //LANGUAGE
                    List<VodKind> langCache = kindHelper.getLangCache(selectedFirstKind.getName());
                    int count = langCache.size();
                    if (count > 0) {
                        androidx.leanback.widget.ArrayObjectAdapter subItems = new androidx.leanback.widget.ArrayObjectAdapter(fragment.leanFocusHandler);
                        VodKind temp = new VodKind();
                        temp.setName(resources.getString(R.string.lang));
                        temp.setUiName(temp.getName());
                        temp.setJsonFieldName("vod_language");
                        temp.setJsonFieldValue("");
                        temp.setStatus(0);
                        subItems.add(temp);
                        for (int i = 0; i < count; i++) {
                            subItems.add(langCache.get(i));
                        }
                        if (emitter.isDisposed()) return;
                        fragment.movieAdapter.add(subItems);
                        fragment.kindSelections.put(fragment.kindSelections.size(), temp);
                        fragment.kindPositions.put(fragment.kindPositions.size(), 0);
                    }
                }

                { //YEARS
                    // Unlike the other groups, the year row is added even when its cache is empty,
                    // leaving a row that holds only its header.
                    List<VodKind> yearsCache = kindHelper.getYearsCache();
                    int count = yearsCache.size();
                    androidx.leanback.widget.ArrayObjectAdapter subItems = new androidx.leanback.widget.ArrayObjectAdapter(fragment.leanFocusHandler);
                    VodKind temp = new VodKind();
                    temp.setName(resources.getString(R.string.year));
                    temp.setUiName(temp.getName());
                    temp.setJsonFieldName("year");
                    temp.setJsonFieldValue("");
                    temp.setStatus(0);
                    subItems.add(temp);
                    for (int i = 0; i < count; i++) {
                        subItems.add(yearsCache.get(i));
                    }
                    if (emitter.isDisposed()) return;
                    fragment.movieAdapter.add(subItems);
                    fragment.kindSelections.put(fragment.kindSelections.size(), temp);
                    fragment.kindPositions.put(fragment.kindPositions.size(), 0);
                }
                { //TYPE
                    List<VodKind> cKinds = kindHelper.getCKinds(selectedFirstKind.getName());
                    int count = cKinds.size();
                    if (count > 0) {
                        androidx.leanback.widget.ArrayObjectAdapter subItems = new androidx.leanback.widget.ArrayObjectAdapter(fragment.leanFocusHandler);
                        VodKind temp = new VodKind();
                        temp.setName(resources.getString(R.string.type));
                        temp.setUiName(temp.getName());
                        // The type row filters on the first kind's own JSON field name, so its
                        // options narrow the same field the first kind uses.
                        temp.setJsonFieldName(selectedFirstKind.getJsonFieldName());
                        temp.setJsonFieldValue("");
                        temp.setStatus(0);
                        subItems.add(temp);
                        for (int i = 0; i < count; i++) {
                            subItems.add(cKinds.get(i));
                        }
                        if (emitter.isDisposed()) return;
                        fragment.movieAdapter.add(subItems);
                        fragment.kindSelections.put(fragment.kindSelections.size(), temp);
                        fragment.kindPositions.put(fragment.kindPositions.size(), 0);
                    }
                }

                io.reactivex.ObservableEmitter createEmitter = (io.reactivex.ObservableEmitter) emitter;
                if (createEmitter.isDisposed()) return;
                int itemsCount = fragment.movieAdapter.size();
                // The height is rows plus the gaps between them; e.g. 4 rows of 60 px with 10 px
                // spacing gives 4*60 + 3*10 = 270. itemsCount is at least 1 because the year row
                // is always added, so the gap count never goes negative.
                int height = itemHeight * itemsCount + verticalSpacing * (itemsCount -1);
                // pageCounter carries this height to accept's mode 4, which applies it to
                // leanMenu.
                fragment.pageCounter.set(height);
                createEmitter.onNext(fragment.movieAdapterPresenter);
                createEmitter.onComplete();
                break;
            }
            // Mode 5 loads the top-level kinds only once: if firstList already has children, it
            // completes without emitting.
            case 5: {
                MoviesFragment fragment = this.fragment;
                if (fragment.firstList.getChildCount() > 0) {
                    emitter.onComplete();
                    break;
                }
                List<VodKind> firstKinds = KindHelper.Ins().getPKinds();
                // indexOf gives -1 when firstKind is not in the list. In that case no item is
                // marked, and modes 0 and 3 later finish early on their range check.
                fragment.firstSelectedIndex.set(firstKinds.indexOf(fragment.firstKind));
                // Resetting the second index to -1 puts the title and ParamsBuilder into filter
                // mode.
                fragment.secondSelectedIndex.set(-1);
                if (fragment.firstSelectedIndex.get() >= 0) {
                    VodKind item = firstKinds.get(fragment.firstSelectedIndex.get());
                    item.setStatus(0);
                }
                Objects.toString(fragment.firstSelectedIndex);
                io.reactivex.ObservableEmitter createEmitter = (io.reactivex.ObservableEmitter) emitter;
                if (!createEmitter.isDisposed()) {
                    createEmitter.onNext(firstKinds);
                    createEmitter.onComplete();
                }
                break;
            }

            default: {
                MoviesFragment fragment = this.fragment;
                StringBuilder builder = new StringBuilder();
                // In filter mode, the title joins the UI names of the rows whose position is
                // non-zero, each followed by a middle dot. For example, chosen entries "2010" and
                // "Drama" give "2010·Drama·", and the trailing dot is removed below.
                if (fragment.secondSelectedIndex.get() == -1) {
                    for (int i = 0, count = fragment.kindPositions.size(); i < count; i++) {
                        if (fragment.kindPositions.get(i) != 0) {
                            VodKind selection = fragment.kindSelections.get(i);
                            builder.append(selection.getUiName());
                            builder.append("\u00b7");
                        }
                    }
                } else {
                    builder.append(fragment.secondKind.getUiName());
                }
                int length = builder.length();
                if (length > 0) {
                    // drop the trailing separator
                    int last = length - 1;
                    if (builder.charAt(last) == '\u00b7') {
                        builder.deleteCharAt(last);
                    }
                } else {
                    // An empty builder means no filter is chosen, or the second kind has an empty
                    // UI name; in both cases the kind_key_all string is shown.
                    builder.append(fragment.getContext().getString(R.string.kind_key_all));
                }
                io.reactivex.ObservableEmitter createEmitter = (io.reactivex.ObservableEmitter) emitter;
                createEmitter.onNext(builder);
                createEmitter.onComplete();
                break;
            }
        }
    }

    @Override
    public void accept(Object o) {
        switch (mode) {
            case 1: {
                MoviesFragment fragment = this.fragment;
                List kindList = (List) o;
                fragment.secondKindAdapter.clear();
                // The list contents are replaced, not merged, before the presenter is attached.
                fragment.secondKindAdapter.addAll(0, kindList);
                fragment.secondList.setAdapter(fragment.secondKindPresenter);
                // The selection and the listener call both use the index written by subscribe's
                // mode 0; the listener receives a null view.
                fragment.secondList.setSelectedPosition(fragment.secondSelectedIndex.get());
                if (fragment.secondListListener != null) {
                    fragment.secondListListener.onItemSelected(null, fragment.secondSelectedIndex.get());
                }
                // Posting defers ItemHolderTask until the list's message queue runs, after the new
                // adapter and selection are in place.
                fragment.secondList.post(new ItemHolderTask(fragment, fragment.secondSelectedIndex.get(), 0));
                break;
            }
            case 2: {
                MoviesFragment fragment = this.fragment;
                fragment.hideLoading();
                fragment.updateTitle();
                break;
            }

            case 4: {
                final MoviesFragment fragment = this.fragment;
                androidx.leanback.widget.ItemBridgeAdapter moviesRowAdapter = (androidx.leanback.widget.ItemBridgeAdapter) o;
                fragment.leanMenu.setAdapter(moviesRowAdapter);
                ViewGroup.LayoutParams layoutParams = fragment.leanMenu.getLayoutParams();
                // The height comes from pageCounter, as set by subscribe's mode 3 for the same
                // menu.
                layoutParams.height = fragment.pageCounter.get();
                fragment.leanMenu.setLayoutParams(layoutParams);
                break;
            }

            default: {
                MoviesFragment fragment = this.fragment;
                List kindList = (List) o;
                fragment.firstKindAdapter.clear();
                fragment.firstKindAdapter.addAll(0, kindList);
                fragment.firstList.setAdapter(fragment.firstKindPresenter);
                if (null != fragment.firstListListener) {
                    // The listener may receive -1 when firstKind was not found among the top-level
                    // kinds.
                    fragment.firstListListener.onItemSelected(null, fragment.firstSelectedIndex.get());
                }
                break;
            }
        }
    }
}
