/*
 * Runs the real MainActivity under Robolectric as a console light meter. A fake light sensor is
 * registered first, and then the activity is set up. Each reading feeds one pass over every tab:
 * the pass selects the tab, sends the reading and prints the tab's title text.
 */
package com.teldalio.lightmeter.slidingtabscolors;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSensor;

/**
 * Robolectric is the app's host here: this starts the app on a device with a light sensor, which
 * reports each lux value of -Dlux (comma-separated), and swipes through the tabs printing what they
 * show. Surefire's default patterns skip this class: run it with
 * mvn test -Dtest=LightMeterHost -Dlux=120,600
 */
@RunWith(RobolectricTestRunner.class)
public class LightMeterHost {

    @Test
    public void run() {
        // Sends android.util.Log output, such as the interstitial stub's log line, to the console
        // next to the printed tabs.
        ShadowLog.stream = System.out;
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The sensor is added before setup() so that it is already present when the activity and
        // its fragments start.
        Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
        shadowOf(sensors).addSensor(light);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        String lux = System.getProperty("lux", "");
        // With no -Dlux, a single null pass prints every tab without sending any event;
        // -Dlux=120,600 gives two passes, one per value.
        for (String reading : lux.isEmpty() ? new String[]{null} : lux.split(",")) {
            System.out.println("===== " + (reading == null ? "no reading" : reading.trim() + " lux"));
            for (int i = 0; i < pager.getAdapter().getCount(); i++) {
                // Selecting the tab makes the pager create its fragment if needed, so the tag
                // lookup below finds it.
                pager.setCurrentItem(i);
                // Float.parseFloat ignores surrounding spaces, so "120, 600" also works, while a
                // non-numeric value ends the run with NumberFormatException.
                if (reading != null) {
                    // The sensor keeps reporting the light level to the listeners of the shown tab.
                    shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(light, new float[]{Float.parseFloat(reading)}).build());
                }
                // The tag follows FragmentPagerAdapter's scheme of pager id and position.
                TextView text = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + i).getView().findViewById(R.id.item_title);
                // Blank lines in the title text are collapsed to single newlines for a compact
                // printout.
                System.out.println("--- " + pager.getAdapter().getPageTitle(i) + "\n" + text.getText().toString().replace("\n\n", "\n"));
            }
        }
    }
}
