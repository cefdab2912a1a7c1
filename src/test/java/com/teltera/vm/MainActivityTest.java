/*
 * Checks MainActivity and its neighbours under Robolectric: night mode read from stored
 * preferences, the one-time welcome redirect, the link between the bottom bar and the pager, and
 * what the tabs' buttons, dialogs and share action start. Most tests begin with
 * startMainAfterWelcome, which writes the welcome flag so MainActivity opens directly. The helpers
 * locate views and fragments and record started intents. clickForLink confirms that a click
 * started an ACTION_VIEW intent, and the tests collect the links in sets so a count shows that no
 * two views open the same link.
 */
package com.teltera.vm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app, its first launch and MainActivity's tabs, started as Android starts them.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Robolectric gives each test a new application with empty preferences, so a value written in
     * one test does not reach another.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void storedThemeValueSetsNightModeBeforeActivitiesStart() {
        // With nothing stored, the default mode is day and the activity's configuration is not
        // night.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        assertFalse(isNight(startMainAfterWelcome()));

        // Writing 1 under "value" and running Application.onCreate again makes it reread the
        // preference and switch the default mode to night for activities started afterwards.
        app.getSharedPreferences("change_theme", Context.MODE_PRIVATE).edit().putInt("value", 1).commit();
        app.onCreate();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(isNight(startMainAfterWelcome()));
    }

    @Test
    public void firstLaunchShowsWelcomeOnceAndItsButtonOpensMain() {
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The default true only comes back if the key is missing, so false shows that the first
        // launch wrote the flag.
        assertFalse(app.getSharedPreferences("is", Context.MODE_PRIVATE).getBoolean("welcome", true));
        assertTrue(first.isFinishing());
        Intent welcome = shadowOf(first).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        WelcomeActivity welcomeActivity = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        // The welcome screen's first Button, in view tree order, is the one that opens
        // MainActivity.
        buttons(welcomeActivity.findViewById(android.R.id.content)).get(0).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(welcomeActivity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcomeActivity.isFinishing());

        // Now that the flag is false, MainActivity neither redirects nor finishes.
        MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(later.isFinishing());
        assertNull(shadowOf(later).getNextStartedActivity());
    }

    @Test
    public void bottomItemsAndPagerFollowEachOther() {
        MainActivity activity = startMainAfterWelcome();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        BottomNavigationView navigation = (BottomNavigationView) activity.findViewById(R.id.bottomNavigation);
        int[] items = {R.id.navigation_home, R.id.navigation_dashboard, R.id.navigation_settings};
        // Clicking from the last item back to the first means every click changes the selection,
        // because the bar starts on item 0.
        for (int position = 2; position >= 0; position--) {
            navigation.findViewById(items[position]).performClick();
            assertEquals(position, pager.getCurrentItem());
        }
        // Only labels that are shown count, so each title found below proves that its label is
        // visible and not just present.
        Set<String> labels = new HashSet<>();
        for (TextView label : views(navigation, TextView.class)) {
            if (label.isShown()) {
                labels.add(label.getText().toString());
            }
        }
        for (int position = 0; position < 3; position++) {
            // Moving the pager must select the matching item through the page change listener.
            pager.setCurrentItem(position);
            assertEquals(items[position], navigation.getSelectedItemId());
            assertTrue(labels.contains(navigation.getMenu().getItem(position).getTitle().toString()));
        }
    }

    @Test
    public void launchStartsAnInstalledEmulatorAndOffersTheDownloadOfAMissingOne() {
        MainActivity activity = startMainAfterWelcome();
        // With checking on, a start of an activity the package manager lacks fails, so only the
        // registered emulator activity can start.
        shadowOf(app).checkActivities(true);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(
                new ComponentName("com.limbo.emu.main", "com.limbo.emu.main.LimboEmuActivity"));
        activity.findViewById(R.id.onStartLimboClick).performClick();
        assertEquals("com.limbo.emu.main.LimboEmuActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.onStartBochsClick).performClick();
        // The second emulator is not registered, so nothing starts and a Snackbar reports the
        // failure; idling the main looper lets it appear.
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        TextView message = (TextView) activity.findViewById(android.support.design.R.id.snackbar_text);
        assertTrue(message.getText().toString().startsWith("Bochs 启动失败"));
        // Checking is turned off so the view intent from the Snackbar action is recorded even
        // though no activity handles it.
        shadowOf(app).checkActivities(false);
        activity.findViewById(android.support.design.R.id.snackbar_action).performClick();
        assertEquals("http://pan.baidu.com/s/1o8A22IA", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void homeGuidesAndDownloadDialogsOpenTheirOwnLinksAndContributeShowsOneButton() {
        MainActivity activity = startMainAfterWelcome();
        Set<String> links = new HashSet<>();
        for (int id : new int[] {R.id.guide_bochs, R.id.guide_limbo, R.id.guide_apq}) {
            links.add(clickForLink(activity, activity.findViewById(id)));
        }
        // Each row holds the button that opens a dialog, followed by the link views inside that
        // dialog.
        int[][] dialogs = {
                {R.id.platformButton1, R.id.downloadBochs, R.id.bocweb, R.id.boctie, R.id.bocgit},
                {R.id.platformButton2, R.id.downloadLimbo, R.id.limweb, R.id.limtie, R.id.limgit},
                {R.id.platformButton3, R.id.downloadAPQ, R.id.apqtie}};
        for (int[] dialog : dialogs) {
            activity.findViewById(dialog[0]).performClick();
            AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
            for (int i = 1; i < dialog.length; i++) {
                links.add(clickForLink(activity, shown.findViewById(dialog[i])));
            }
        }
        // 3 guides plus 4, 4 and 2 dialog links gives 13, so every link must be distinct.
        assertEquals(13, links.size());

        activity.findViewById(R.id.btn_con).performClick();
        AlertDialog contribute = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("投稿", shadowOf(contribute).getTitle());
        // The contribute dialog hides its negative button and leaves one visible.
        assertEquals(View.GONE, contribute.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        contribute.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dismiss is posted, so the looper has to run before the dialog stops showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(contribute.isShowing());
    }

    @Test
    public void everyImageButtonOpensItsOwnLink() {
        MainActivity activity = startMainAfterWelcome();
        Set<String> links = new HashSet<>();
        // Every Button in the image fragment's view must start a view intent, and the 20 must all
        // be different.
        for (Button button : buttons(fragmentView(activity, DownloadImageFragment.class))) {
            links.add(clickForLink(activity, button));
        }
        assertEquals(20, links.size());
    }

    @Test
    public void moreOpensItsLinksAndSharesPlainTextThroughAChooser() {
        MainActivity activity = startMainAfterWelcome();
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(2);
        Set<String> links = new HashSet<>();
        for (int id : new int[] {R.id.website, R.id.tieba, R.id.update}) {
            links.add(clickForLink(activity, activity.findViewById(id)));
        }
        assertEquals(3, links.size());

        activity.findViewById(R.id.share).performClick();
        // Sharing starts a chooser that wraps the actual ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("我推荐使用易卓虚拟机助手"));
    }

    private MainActivity startMainAfterWelcome() {
        // commit writes the flag before the activity is built, so onCreate reads it.
        app.getSharedPreferences("is", Context.MODE_PRIVATE).edit().putBoolean("welcome", false).commit();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static boolean isNight(Activity activity) {
        // uiMode packs several fields, so the mask keeps only the night bits.
        int night = activity.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES;
    }

    private static View fragmentView(MainActivity activity, Class<?> fragmentClass) {
        // This returns the first fragment of the class in the activity's support manager, which
        // holds the pages the pager has created.
        for (android.support.v4.app.Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(fragmentClass + " not shown");
    }

    /** Clicks the view and returns the link that it opened. */
    private static String clickForLink(Activity activity, View view) {
        view.performClick();
        // If the click started nothing, this is null and the test fails.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private static List<Button> buttons(View root) {
        return views(root, Button.class);
    }

    /**
     * The search is depth-first with each parent before its children, so results follow the view
     * tree's order and the root itself is included when it matches.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }
}
