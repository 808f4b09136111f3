/*
 * Checks MainActivity and its ContentFragment tabs under Robolectric. Each test starts the
 * activity, either with a fake light sensor or without one, and selects a tab by position. It then
 * reads the fragment's displayed title, sends lux events through the shadow SensorManager, or
 * calls prepareMessage and showInterstitial on the fragment directly. start must run before page
 * and sendLux, because the sensor has to be added before setup.
 */
package com.teldalio.lightmeter.slidingtabscolors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * These are the HTML pieces that prepareMessage writes between an entry's mark and its name;
     * BAD also opens a grey font for the rest of that entry.
     */
    private static final String GOOD = "\u2714</font> ";
    private static final String BAD = "\u2717</font><font color='#cccccc'> ";

    private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    private final Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
    /**
     * Kept so a test can drive the activity through later lifecycle steps such as pause.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start(boolean withLightSensor) {
        if (withLightSensor) {
            shadowOf(sensors).addSensor(light);
        }
        // setup() runs create, start, postCreate, resume and visible in one go, so the sensor must
        // already be added here.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /**
     * Selects the tab so the pager creates its fragment, then finds that fragment under
     * FragmentPagerAdapter's tag of pager id and position.
     */
    private static ContentFragment page(MainActivity activity, int position) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(position);
        return (ContentFragment) activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position);
    }

    private static String shown(ContentFragment fragment) {
        // Returns the displayed text rather than the HTML from prepareMessage, so the assertions
        // match plain marks and tabs.
        return fragment.title.getText().toString();
    }

    private void sendLux(float lux) {
        // Delivers one event, whose single value is the lux level, to every listener registered on
        // the shadow manager.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[]{lux}).build());
    }

    @Test
    public void startsOnFiveTabsInOrder() {
        MainActivity activity = start(true);
        PagerAdapter tabs = ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        int[] order = {R.string.tab_home, R.string.tab_education, R.string.tab_office, R.string.tab_manufacturer, R.string.tab_other};
        assertEquals(order.length, tabs.getCount());
        for (int i = 0; i < order.length; i++) {
            assertEquals(activity.getString(order[i]), tabs.getPageTitle(i));
        }
    }

    @Test
    public void tabListsItsPlacesCrossedUntilTheFirstReading() {
        // Tab 2 is the office tab. A split with limit -1 keeps trailing empty pieces, so pieces
        // minus one counts every cross: here 10 entries, all crossed before any reading.
        String office = shown(page(start(true), 2));
        assertTrue(office.contains("\u2717 Reading\t\t300-500 lux"));
        assertTrue(office.contains("\u2717 Showroom\t\t500 lux"));
        assertEquals(10, office.split("\u2717", -1).length - 1);
    }

    @Test
    public void readingRemarksTheShownTab() {
        ContentFragment home = page(start(true), 0);
        // 120 lux falls within Corridor's 100-150 range but is below Reading's lower bound of 300.
        sendLux(120);
        assertTrue(shown(home).contains("\u2714 Corridor\t\t100-150 lux"));
        assertTrue(shown(home).contains("\u2717 Reading\t\t300-500 lux"));
    }

    @Test
    public void interstitialLoadedWithTheViewIsShown() {
        ContentFragment home = page(start(true), 0);
        ShadowLog.clear();
        // The stub's show() logs once under this tag, so exactly one entry proves that the ad
        // loaded with the view was shown.
        home.showInterstitial();
        assertEquals(1, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void entriesAreMetFromTheirLowerBoundUpAndUnknownTabsListNothing() {
        MainActivity activity = start(true);
        ContentFragment home = page(activity, 0);
        String tab = activity.getString(R.string.tab_home);
        // An entry is met from its lower bound up: 500 meets Kitchen and 499 does not, and 300
        // meets Reading's 300-500 while 299 does not.
        assertTrue(home.prepareMessage(tab, 500).contains(GOOD + "Kitchen\t\t500 lux"));
        assertTrue(home.prepareMessage(tab, 499).contains(BAD + "Kitchen\t\t500 lux"));
        assertTrue(home.prepareMessage(tab, 300).contains(GOOD + "Reading\t\t300-500 lux"));
        assertTrue(home.prepareMessage(tab, 299).contains(BAD + "Reading\t\t300-500 lux"));
        // A title that matches no tab string gives an empty message.
        assertEquals("", home.prepareMessage("Garden", 600));
    }

    @Test
    public void readingAfterPauseDoesNotReachTheTab() {
        ContentFragment home = page(start(true), 0);
        // Once the activity is paused, the tab must no longer take events, so 600 lux leaves no
        // check mark.
        controller.pause();
        sendLux(600);
        assertFalse(shown(home).contains("\u2714"));
    }

    @Test
    public void startsAndShowsEveryTabWithoutALightSensor() {
        MainActivity activity = start(false);
        // Even without a sensor, every tab still lists its entries, all crossed.
        for (int i = 0; i < 5; i++) {
            assertTrue(shown(page(activity, i)).contains("\u2717"));
        }
    }
}
