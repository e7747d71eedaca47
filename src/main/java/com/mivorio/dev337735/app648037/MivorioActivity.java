package com.mivorio.dev337735.app648037;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of every screen: applies the theme, sets the content layout and, from initActivity, the
 * title and the ads.
 */
public abstract class MivorioActivity extends AppCompatActivity {
    /**
     * Nothing in the app starts a screen with a shared element, so every screen starts without one.
     */
    protected boolean useSharedElementTransitions = false;
    protected boolean startedWithoutSharedElement = true;

    public static class AdConfig {
        /**
         * The network "none" turns a screen's ads off.
         */
        public boolean isEnabled(Context context, String network) {
            // Any other value, null included, turns ads on.
            return !"none".equals(network);
        }
    }

    public static boolean supportsSharedElementTransitions(Context context) {
        // Activity transitions need API 21 (Lollipop) or later.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, so the window and every view inflated later use this theme.
        setTheme(getThemeResId());
        super.onCreate(savedInstanceState);
        // The content view exists before subclasses call initActivity.
        setContentLayout();
    }

    /**
     * Public, as the platform's ContextThemeWrapper.getThemeResId that it overrides.
     */
    public int getThemeResId() {
        return shouldUseDetailTheme() ? R.style.DetailOverrides_UnpinnedNoImage : R.style.AppTheme;
    }

    /**
     * Sets the title. It starts ads only when isAdEnabled is true.
     */
    protected void initActivity() {
        setTitle(getTitleText());
        if (isAdEnabled()) {
            initAds();
        }
    }

    /**
     * Does nothing here; subclasses override it.
     */
    public void initAds() {
    }

    protected void initializeContent() {
    }

    public String[] getNavigationActivities() {
        return getActivityClasses();
    }

    protected abstract boolean shouldUseDetailTheme();

    public abstract String[] getActivityClasses();

    protected abstract String getScreenName();

    protected abstract void setContentLayout();

    protected abstract String getTitleText();

    protected abstract boolean isAdEnabled();
}
