/*
 * Dispatches clicks by kind and casts target and extra to the types that kind expects. Kind 0
 * toggles live auto-start, 1 shows the favourites section, 2 sends a search query from a movie
 * details page, and any other value forwards a home popup item. A wrong pairing of kind and
 * objects fails at the cast.
 */
package app.live.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.rendara.utils.AppAdapter;
import com.rendara.utils.Utils;
import com.renbevia.BaseActivity;
import com.timi.tv.s703.cr.R;
import com.utils.AppMain;

import java.util.List;

import app.live.ui2.FavAdapter;
import app.home.HomePopupListener;
import app.home.MovieDetailsFragment;
import app.home.VoiceResultFragment;
import app.ui.HomeTopPopup;
import base.BaseFragment;
import livetv.LiveHelper;
import vod.util.FragmentRouter;
import decoder.DecoderSettings;

public final class MultiActionClick implements View.OnClickListener {

    public final int kind;
    public final Object target;
    public final Object extra;

    public MultiActionClick(Object target, Object extra, int kind) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }


    @Override
    public void onClick(View view) {

        switch (kind) {

            case 0:

                LivePageState holder = (LivePageState) target;
                TextView text = (TextView)extra;
                // Saves the opposite of the current auto-start setting; the label below re-reads
                // isAutoStart after the save, so it shows the new state only if DecoderSettings
                // reads this same AutoStart entry.
                if (DecoderSettings.getInstance().isAutoStart()) {
                    AppAdapter.getInstance().saveB("AutoStart", false);
                } else {
                    AppAdapter.getInstance().saveB("AutoStart", true);
                }
                String textValue = text.getContext().getString(R.string.live_auto_start, (text.getContext().getString(DecoderSettings.getInstance().isAutoStart() ? R.string.live_turn_on : R.string.live_turn_off)));
                text.setText(textValue);
                if (null != holder.page) {
                    holder.page.showToast(textValue);
                }

                Utils.sendMsg(holder.page.getMhandle(), 7);

                break;

            case 1:
                holder = (LivePageState) target;
                FavAdapter adapter = (FavAdapter) extra;
                // Same steps as TvFocusListener on focus gain: focused is set true, the view is
                // highlighted, and the favourites section is shown and filled with the sc_tv
                // channel list.
                holder.focused = true;
                view.setBackgroundResource(R.drawable.changecolor);
                holder.page.menuLayoutBinding.favSection.setVisibility(View.VISIBLE);
                adapter.updateItems(LiveHelper.channelMap.get(AppMain.res().getString(R.string.sc_tv)), -1);
                break;

            case 2:

                MovieDetailsFragment fragment = (MovieDetailsFragment) target;
                String query = (String) extra;
                // Message 0 goes to the player handler on every click of this kind, even when the
                // query is empty.
                Utils.sendMsg(fragment.playerHandler, 0);
                if (!TextUtils.isEmpty(query)) {
                    int size = 0;
                    BaseFragment top = null;
                    FragmentRouter fragmentRouter = FragmentRouter.getInstance();
                    if (fragmentRouter != null) {
                        top = fragmentRouter.peek();
                        // When the top fragment is already a voice result page, only its keyword
                        // changes; otherwise the router's list is searched for the first such
                        // page.
                        if (!(top instanceof VoiceResultFragment)) {
                            List<BaseFragment> lastFragments = (List<BaseFragment>) fragmentRouter.data;
                            size = lastFragments == null ? 0 : lastFragments.size();
                            VoiceResultFragment voiceResultFragment = null;
                            int index = 0;
                            for (; index < size; ++index) {
                                BaseFragment inner = lastFragments.get(index);
                                if (inner instanceof VoiceResultFragment) {
                                    voiceResultFragment = (VoiceResultFragment) inner;
                                    // index is bumped before break so it points just past the
                                    // match, and with no match the loop ends at size. Example:
                                    // data [A, V, B, C] finds V at 1, index becomes 2 and two
                                    // back-stack entries are popped; with no V, index is 4 and
                                    // nothing is popped.
                                    index++;
                                    break;
                                }
                            }
                            if (fragment.getActivity() != null) {
                                // pop the fragments stacked above the found voice result page
                                for (; index < size; ++index) {
                                    fragment.getActivity().getSupportFragmentManager().popBackStack();
                                }
                            }
                            // A found page is reused with the new keyword. Otherwise a new
                            // VoiceResultFragment opens, flagged by whether the top was a
                            // MovieDetailsFragment, but only when the activity is a BaseActivity.
                            if (voiceResultFragment != null) {
                                voiceResultFragment.setKeyword(query);
                            } else if (fragment.getActivity() instanceof BaseActivity) {

                                ((BaseActivity) fragment.getActivity()).changeFragmentAnim(new VoiceResultFragment(query, top instanceof MovieDetailsFragment));
                            }
                        } else {
                            ((VoiceResultFragment) top).setKeyword(query);
                        }
                    }

                }

                break;



            default:

                HomeTopPopup.ItemAdapter popupItemAdapter=   (HomeTopPopup.ItemAdapter) target;
                HomeTopPopup.MenuItem item = (HomeTopPopup.MenuItem) extra;
                // Nothing happens when the adapter has no listener; a set listener is cast to
                // HomePopupListener to reach its home.
                if (popupItemAdapter.listener != null)
                    ((HomePopupListener) popupItemAdapter.listener).home.onTopIconSelected(item.action);
                break;
        }
    }
}
