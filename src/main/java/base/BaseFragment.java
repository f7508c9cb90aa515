package base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import java.util.HashMap;
import java.util.Map;

import vod.util.FragmentRouter;

/**
 * Base of the VOD screens. The screens keep their view tree in rootView across view recreation
 * and override the hooks below; the lifecycle calls them: leave() when the page is paused,
 * releaseView() when its view is destroyed, release() when the fragment is destroyed (it is then
 * also dropped from the FragmentRouter), onToken() when the session refreshed its token.
 * Fragment 1.2.5 has no fragment results, so the result calls the screens make are kept here: a
 * result goes to the listener of its key once that listener's owner is started, else it waits.
 */
public abstract class BaseFragment extends Fragment {
    public ViewGroup rootView;
    /** True once the page's view is made: the page shows when it starts, the first time as on a return. */
    public boolean pageVisible;
    /** True once the page has been paused and not resumed since. */
    public boolean inactive;

    /**
     * Static, so one store is shared by all screens. A key holds only the latest pending result.
     */
    private static final Map<String, Bundle> results = new HashMap<>();
    /**
     * One listener per key; a later registration replaces the earlier one.
     */
    private static final Map<String, FragmentResultListener> resultListeners = new HashMap<>();

    public interface FragmentResultListener {
        void onFragmentResult(String requestKey, Bundle result);
    }

    public void setFragmentResult(String requestKey, Bundle result) {
        FragmentResultListener listener = resultListeners.get(requestKey);
        // Only Registrations are stored, and each is a LifecycleOwner. A result is delivered at
        // once only when its owner is started.
        if (listener != null && ((LifecycleOwner) listener).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            listener.onFragmentResult(requestKey, result);
        } else {
            // A waiting result is delivered on the owner's next ON_START, or replaced by a newer
            // result for the same key.
            results.put(requestKey, result);
        }
    }

    public void setFragmentResultListener(final String requestKey, final LifecycleOwner owner, final FragmentResultListener listener) {
        final Lifecycle lifecycle = owner.getLifecycle();
        // A destroyed owner would never send ON_DESTROY to unregister, so it is not registered.
        if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        class Registration implements FragmentResultListener, LifecycleOwner, LifecycleEventObserver {
            public void onFragmentResult(String key, Bundle result) {
                listener.onFragmentResult(key, result);
            }

            public Lifecycle getLifecycle() {
                return lifecycle;
            }

            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                // An observer added to a started lifecycle gets ON_START during addObserver, so a
                // waiting result arrives right after registration.
                if (event == Lifecycle.Event.ON_START) {
                    Bundle result = results.remove(requestKey);
                    if (result != null) {
                        listener.onFragmentResult(requestKey, result);
                    }
                } else if (event == Lifecycle.Event.ON_DESTROY) {
                    lifecycle.removeObserver(this);
                    // Removes only itself, so a newer registration for the key survives an old
                    // owner's destroy.
                    if (resultListeners.get(requestKey) == this) {
                        resultListeners.remove(requestKey);
                    }
                }
            }
        }
        Registration registration = new Registration();
        resultListeners.put(requestKey, registration);
        lifecycle.addObserver(registration);
    }

    public void onToken() {}

    public void leave() {}

    public void releaseView() {}

    public void release() {}

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pageVisible = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        inactive = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before leave() so that leave already sees the page as inactive.
        inactive = true;
        leave();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release runs before the router drops the fragment.
        release();
        FragmentRouter.getInstance().remove(this);
    }
}
