/*
 * Handles a long press on a HomeTopPopup menu item by acting on the home fragment, reached through
 * the adapter's listener. Action 5 hides the popup and opens the clear-cache dialog. Action 3
 * hides it and searches for the clipboard's first item as text. Every other action, and action 3
 * with nothing usable on the clipboard, goes to onTopIconSelected. A search updates a
 * VoiceResultFragment if one is on top of the router; otherwise it pops back to one lower in the
 * router's list, or else opens a new one through BaseActivity.
 */
package app.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.renbevia.BaseActivity;

import java.util.ArrayList;

import base.BaseFragment;
import dialogs.ClearCacheDialog;
import app.home.HomeExFragment;
import app.home.HomePopupListener;
import app.home.MovieDetailsFragment;
import app.home.VoiceResultFragment;
import vod.util.FragmentRouter;

public final class ItemLongClickListener implements View.OnLongClickListener {
    public final HomeTopPopup.ItemAdapter adapter;
    public final HomeTopPopup.MenuItem item;

    public ItemLongClickListener(HomeTopPopup.ItemAdapter itemAdapter, HomeTopPopup.MenuItem menuItem) {
        this.adapter = itemAdapter;
        this.item = menuItem;
    }

    /**
     * Returns true, consuming the long press, in every case except a null listener, even when the
     * search throws.
     */
    @Override
    public final boolean onLongClick(View view) {
        HomeTopPopup.ItemAdapter itemAdapter = this.adapter;
        HomeTopPopup.MenuItem menuItem = this.item;
        HomeTopPopup.Listener listener = itemAdapter.listener;
        if (listener == null) {
            return false;
        }
        int action = menuItem.action;
        // Precondition: the adapter's listener must be a HomePopupListener, or this cast throws.
        HomeExFragment homeExFragment = ((HomePopupListener) listener).home;
        int initialIndex = HomeExFragment.INITIAL_INDEX;
        if (action != 3) {
            if (action != 5) {
                homeExFragment.onTopIconSelected(action);
            } else {
                // The popup is hidden before the dialog is shown.
                homeExFragment.hideMaskAndPopup();
                ClearCacheDialog dialog = new ClearCacheDialog(homeExFragment.getActivity());
                dialog.show();
            }
        } else {
            homeExFragment.hideMaskAndPopup();
            Context context = homeExFragment.getContext();
            if (context != null) {
                // Searches for the clipboard text, reusing an open result screen if there is one.
                try {
                    // Each clipboard step is null-checked. A missing service, no clip, a clip with
                    // no items or blank text all fall through to onTopIconSelected with action 3.
                    ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService("clipboard");
                    if (clipboardManager != null && clipboardManager.hasPrimaryClip()) {
                        ClipData primaryClip = clipboardManager.getPrimaryClip();
                        if (primaryClip != null && primaryClip.getItemCount() > 0) {
                            CharSequence coerceToText = primaryClip.getItemAt(0).coerceToText(context);
                            // The text is trimmed, so text made only of spaces counts as empty.
                            String trim = coerceToText == null ? null : coerceToText.toString().trim();
                            if (!TextUtils.isEmpty(trim)) {
                                VoiceResultFragment voiceResultFragment = null;
                                FragmentRouter router = FragmentRouter.getInstance();
                                BaseFragment current = router.peek();
                                // If a result screen is already on top, it only gets the new
                                // keyword; nothing is popped or created.
                                if (current instanceof VoiceResultFragment) {
                                    ((VoiceResultFragment) current).setKeyword(trim);
                                    return true;
                                }
                                ArrayList arrayList = (ArrayList) router.data;
                                int size = arrayList == null ? 0 : arrayList.size();
                                // Finds the first VoiceResultFragment in the router's list and
                                // leaves index one past it; when there is none, index ends at
                                // size. Example: size 4 with the result screen at position 1 gives
                                // index 2.
                                int index = 0;
                                while (true) {
                                    if (index >= size) {
                                        break;
                                    }
                                    BaseFragment baseFragment = (BaseFragment) arrayList.get(index);
                                    if (baseFragment instanceof VoiceResultFragment) {
                                        voiceResultFragment = (VoiceResultFragment) baseFragment;
                                        index++;
                                        break;
                                    }
                                    index++;
                                }
                                // Pops the activity back stack once for each list entry after the
                                // found fragment, so the example pops twice. With no match, index
                                // equals size and nothing is popped.
                                for (int i = index; i < size; i++) {
                                    if (homeExFragment.getActivity() != null) {
                                        homeExFragment.getActivity().getSupportFragmentManager().popBackStack();
                                    }
                                }
                                if (voiceResultFragment != null) {
                                    voiceResultFragment.setKeyword(trim);
                                    return true;
                                }
                                // A new result screen opens only when the activity is a
                                // BaseActivity. Its flag records whether the previous top of the
                                // router was a MovieDetailsFragment.
                                if (homeExFragment.getActivity() instanceof BaseActivity) {
                                    VoiceResultFragment resultFragment = new VoiceResultFragment(trim, current instanceof MovieDetailsFragment);
                                    ((BaseActivity) homeExFragment.getActivity()).changeFragmentAnim(resultFragment);
                                }
                                return true;
                            } else {
                                homeExFragment.onTopIconSelected(action);
                            }
                        } else {
                            homeExFragment.onTopIconSelected(action);
                        }
                    } else {
                        homeExFragment.onTopIconSelected(action);
                    }
                } catch (Exception e) {
                    // Any exception from the search path is swallowed, and the method still
                    // returns true.
                    e.getMessage();
                }
            }
        }
        return true;
    }
}
