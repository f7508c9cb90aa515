/*
 * Base activity that scales its resources to the display height, applies
 * ContextWrapperUtil.applyAppLanguage to its base context, and swaps BaseFragment screens into one
 * container with back-stack entries. onDestroy and onStop funnel into execDestroy and execStop.
 * Their flags let the subclass hooks execExDestroy and execExStop run at most once per destroy and
 * once per stop. onStart clears the stop flag so the next stop fires again.
 */
package com.renbevia;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import base.BaseFragment;
import com.timi.tv.s703.cr.R;
import util.CacheFileUtils;
import vod.util.ContextWrapperUtil;
import vod.util.FragmentRouter;

public class BaseActivity extends FragmentActivity {
    private static final String TAG = "BaseActivity";
    public boolean execDestroyed;
    public boolean execStoped;
    /**
     * Only read and written through its accessors; nothing in this class sets it.
     */
    private boolean actRestarted;


    public void execDestroy() {
        // The guard makes repeated calls no-ops, so the hook runs once for the activity's life.
        if (this.execDestroyed) {
            return;
        }
        this.execDestroyed = true;
        this.execExDestroy ();
    }

    public void execExDestroy() {
    }

    public void execStop() {
        // Cleared in onStart, so the hook runs once per start/stop cycle rather than once per
        // life.
        if (this.execStoped) {
            return;
        }
        this.execStoped = true;
        this.execExStop ();
    }

    public void execExStop() {
    }

    @NonNull
    @Override
    public Resources getResources() {
        // Runs on every resource lookup, so the scale is recomputed from the current height each
        // time; for example, heightPixels 720 gives 720 * 72 / 1080 = 48.
        Resources res = super.getResources ();
        // Adapt the display metrics to a design height of 1080
        CacheFileUtils.applyScale (res, (res.getDisplayMetrics ().heightPixels + 0) * 72.0F / 1080);
        return res;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate (bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy ();
        this.execDestroy ();
    }

    @Override
    public void onPause() {
        super.onPause ();
    }

    @Override
    public void onResume() {
        super.onResume ();
    }

    @Override
    public void onStart() {
        super.onStart ();
        // Re-arms execStop for the coming stop.
        this.execStoped = false;
    }

    @Override
    public void onStop() {
        super.onStop ();
        this.execStop ();
    }

    @Override
    public final void attachBaseContext(Context context) {
        // attachBaseContext runs before onCreate, so the returned context is the base for all of
        // this activity's resources.
        super.attachBaseContext (ContextWrapperUtil.applyAppLanguage (context));
    }

    /**
     * Shows the fragment in the container of vod_activity_main on the back stack and registers it
     * in the FragmentRouter.
     */
    public void changeFragment(BaseFragment fragment) {
        // commitAllowingStateLoss lets the swap happen even after state has been saved, at the
        // cost that it may not be restored. The commit runs later, so the router is told before
        // the fragment is attached.
        getSupportFragmentManager ().beginTransaction ()
                .replace (R.id.vod_main_container, fragment)
                .addToBackStack (null)
                .commitAllowingStateLoss ();
        FragmentRouter.getInstance ().add (fragment);
    }

    /**
     * As changeFragment, with a fade between the two screens.
     */
    public void changeFragmentAnim(BaseFragment fragment) {
        getSupportFragmentManager ().beginTransaction ()
                .setCustomAnimations (android.R.anim.fade_in, android.R.anim.fade_out,
                        android.R.anim.fade_in, android.R.anim.fade_out)
                .replace (R.id.vod_main_container, fragment)
                .addToBackStack (null)
                .commitAllowingStateLoss ();
        FragmentRouter.getInstance ().add (fragment);
    }

    /**
     * The screen shown in the container, or null when none is.
     */
    public BaseFragment getLastFragment() {
        // After a back press this finds the fragment restored into the container, not the one last
        // passed to changeFragment.
        Fragment fragment = getSupportFragmentManager ().findFragmentById (R.id.vod_main_container);
        return fragment instanceof BaseFragment ? (BaseFragment) fragment : null;
    }

    public boolean isActRestarted() {
        return this.actRestarted;
    }

    public void setActRestarted(boolean actRestarted) {
        this.actRestarted = actRestarted;
    }

}
