package com.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.Random;

import app.model.ChannelInfo;
import app.model.UniqueKey;

/**
 * The application: gives the process-wide context and resources, custom toasts, the default
 * gradient background, and holds the live channel groups (kindKeys, kindVals).
 */
public class AppMain extends Application {
    private static AppMain app;
    private static final Random RANDOM = new Random();

    /** Live channel group keys, in list order. */
    public static ArrayList<UniqueKey> kindKeys = new ArrayList<>();
    /** Live channels of each group name. */
    public static ArrayMap<String, ArrayList<ChannelInfo>> kindVals = new ArrayMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }

    public static Context ctx() {
        return app;
    }

    public static Resources res() {
        return app.getResources();
    }

    /** Shows text in a toast of the given layout (text in textViewId) at gravity and offsets. */
    public static void showToast(Context context, String text, int layoutId, int textViewId, int gravity,
                                 int xOffset, int yOffset, int duration) {
        if (context == null) {
            return;
        }
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        TextView tv = view.findViewById(textViewId);
        if (tv != null) {
            tv.setText(text);
        }
        show(context, view, gravity, xOffset, yOffset, duration);
    }

    /** Shows the given layout as a toast at gravity and offsets. */
    public static void showToast(Context context, int layoutId, int gravity, int xOffset, int yOffset, int duration) {
        if (context == null) {
            return;
        }
        show(context, LayoutInflater.from(context).inflate(layoutId, null), gravity, xOffset, yOffset, duration);
    }

    @SuppressWarnings("deprecation")
    private static void show(Context context, View view, int gravity, int xOffset, int yOffset, int duration) {
        Toast toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.setDuration(duration);
        toast.show();
    }

    /** A random one of the eight gradient orientations. */
    public static GradientDrawable.Orientation getRandomOrientation() {
        GradientDrawable.Orientation[] all = GradientDrawable.Orientation.values();
        return all[RANDOM.nextInt(all.length)];
    }

    /** The default background: a dark gradient in a random orientation, with the given alpha. */
    public static GradientDrawable getDefGradientBg(int alpha) {
        return new GradientDrawable(getRandomOrientation(), new int[]{
                Color.argb(alpha, 0x10, 0x18, 0x30), Color.argb(alpha, 0x20, 0x30, 0x58),
                Color.argb(alpha, 0x08, 0x0C, 0x18)});
    }

    public static Typeface logoFont() {
        return Typeface.DEFAULT_BOLD;
    }
}
