package com.teldalio.lightmeter.slidingtabscolors;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

/**
 * A fragment that displays a list of environments for a particular tab and marks
 * which of them are satisfied by the current reading of the phone's light sensor.
 */
public class ContentFragment extends Fragment implements SensorEventListener  {
    private static final String KEY_INDICATOR_COLOR = "indicator_color";
    private static final String KEY_DIVIDER_COLOR = "divider_color";
    private static final String KEY_TITLE = "title";

    private SensorManager sensorManager;

    private Sensor lightSensor;

    /** Text view showing the prepared message. */
    TextView title;

    private int mainTextSize = 19;
    private float lightVal;

    /**
     * Each threshold pair is parallel to its name array by index, and lengths must match; e.g.
     * lhome[0]/hhome[0] = 300/500 belong to home[0], and home has 9 entries like these arrays.
     */
    private float[] lhome = new float[]{300, 500, 50, 100, 100, 150, 200, 200, 500};
    private float[] hhome = new float[]{500, 500, 50, 150, 150, 200, 200, 200, 500};
    private String[] home = null;

    /**
     * Ten entries, index-aligned with office.
     */
    private float[] loffice = new float[]{300, 500, 100, 100, 150, 200, 200, 250, 500, 500};
    private float[] hoffice = new float[]{500, 500, 150, 150, 150, 200, 200, 250, 500, 500};
    private String[] office = null;

    /**
     * Thirteen entries, index-aligned with education.
     */
    private float[] leducation = new float[]{500, 500, 100, 100, 150, 200, 200, 300, 500, 500, 500, 500,1000};
    private float[] heducation = new float[]{500, 500, 150, 150, 150, 200, 200, 300, 500, 500, 500, 500,1000};
    private String[] education = null;

    /**
     * Twelve entries, index-aligned with factory.
     */
    private float[] lfactory = new float[]{50, 100, 100, 150, 150, 200, 200, 500, 500, 750, 1000,1000};
    private float[] hfactory = new float[]{50, 150, 150, 200, 150, 200, 200, 500, 500, 750, 1000,1000};
    private String[] factory = null;

    /**
     * Five entries, index-aligned with other.
     */
    private float[] lother = new float[]{50, 100, 100, 500, 750};
    private float[] hother = new float[]{50, 300, 150, 500, 750};
    private String[] other = null;
    
    private InterstitialAd interstitial = null;

    /**
     * @param title The title to display.
     * @param indicatorColor The color of the tab strip indicator.
     * @param dividerColor The color of the tab strip divider.
     * @return Returns a new {@link ContentFragment} with arguments set.
     */
    public static ContentFragment newInstance(CharSequence title, int indicatorColor, int dividerColor) {
        Bundle bundle = new Bundle();
        // prepareMessage matches this title against the tab strings to choose which table to show.
        bundle.putCharSequence(KEY_TITLE, title);
        bundle.putInt(KEY_INDICATOR_COLOR, indicatorColor);
        bundle.putInt(KEY_DIVIDER_COLOR, dividerColor);

        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void initInterstitial () {
        // getContext() needs the fragment attached, which holds here because this is only called
        // from onCreateView.
        interstitial = new InterstitialAd(getContext());
        interstitial.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        AdRequest interadRequest = new AdRequest.Builder().build();
        interstitial.loadAd(interadRequest);
    }

    public void showInterstitial () {
        // loadAd completes asynchronously, so nothing is shown until the ad has finished loading.
        if(interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // allocate if still null
        if(interstitial == null) {
            // init interstitial
            initInterstitial();
        }
        sensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
        lightSensor = haveSensor(Sensor.TYPE_LIGHT); // for light sensor
        // Names are built once per instance because getString needs an attached fragment; their
        // order must match the threshold arrays.
        if(home == null) {
            home = new String[]{getString(R.string.reading), getString(R.string.computer), getString(R.string.parking), getString(R.string.corridor), getString(R.string.changing), getString(R.string.home), getString(R.string.entrance), getString(R.string.dining), getString(R.string.kitchen)};
        }
        if(office == null) {
            office = new String[]{getString(R.string.reading), getString(R.string.computer), getString(R.string.corridor), getString(R.string.changing), getString(R.string.archives), getString(R.string.entrance), getString(R.string.dining), getString(R.string.easywork), getString(R.string.normalwork), getString(R.string.showroom)};
        }
        if(education == null) {
            education = new String[]{getString(R.string.reading), getString(R.string.computer), getString(R.string.corridor), getString(R.string.changing), getString(R.string.archives), getString(R.string.entrance), getString(R.string.dining), getString(R.string.classes), getString(R.string.library), getString(R.string.laboratory), getString(R.string.showroom), getString(R.string.kitchen), getString(R.string.normalwork)};
        }
        if(factory == null) {
            factory = new String[]{getString(R.string.parking), getString(R.string.corridor), getString(R.string.changing), getString(R.string.warehouse), getString(R.string.archives), getString(R.string.entrance), getString(R.string.dining), getString(R.string.computer), getString(R.string.laboratory), getString(R.string.mechanical), getString(R.string.normalwork), getString(R.string.electronic)};
        }
        if(other == null) {
            other = new String[]{getString(R.string.sidewalk), getString(R.string.common), getString(R.string.theater), getString(R.string.grocery), getString(R.string.supermarket)};
        }

        return inflater.inflate(R.layout.pager_item, container, false);
    }

    public String prepareMessage(String tabName, float lightVal)
    {
        // An unrecognised or null tab name matches no branch and yields this empty string.
        String message = "";
        String[] info;
        float[] low ;
        float[] high ;
        // some html for coloring
        String bad = "<font color='#880000'>" + "\u2717" + "</font>";
        String good = "<font color='#00AA00'>" + "\u2714" + "</font>";
        String p1 = "<p>";
        String p2 = "</p>";
        String grayopen ="<font color='#cccccc'>";
        String grayclose = "</font>";

        /// depending on selected tab prepare frame
        if(getString(R.string.tab_home).equals(tabName)) {
            info = home;
            low = lhome;
            high = hhome;
        } else if(getString(R.string.tab_education).equals(tabName)) {
            info = education;
            low = leducation;
            high = heducation;
        } else if(getString(R.string.tab_office).equals(tabName)) {
            info = office;
            low = loffice;
            high = hoffice;
        } else if(getString(R.string.tab_manufacturer).equals(tabName)) {
            info = factory;
            low = lfactory;
            high = hfactory;
        } else if(getString(R.string.tab_other).equals(tabName)){
            info = other;
            low = lother;
            high = hother;
        } else {
            info = null;
            low = null;
            high = null;
        }

        // prepare string
        if(info != null) {
            message = "";
            // one entry for each environment that makes sense for
            // selected tab
            for(int i = 0; i < info.length; i++) {
                // one entry is only one number -- this is for true/false comparison
                if(low[i] == high[i]) {
                    // Equal bounds mean a single minimum; e.g. 500 lux is marked good once
                    // lightVal reaches 500.
                    if(lightVal< low[i]) {
                        message = message + p1 +  bad + grayopen + String.format(" %s\t\t%.0f lux", info[i], low[i]) + grayclose + p2;
                    } else {
                        message = message + p1 +  good + String.format(" %s\t\t%.0f lux", info[i], low[i]) + p2;
                    }
                } else {
                    // two entries that form a boundary are here
                    // this is for checking if environment in certain boudaries
                    if(lightVal >= low[i]) {
                        // Only the lower bound decides the mark, and high[i] is only printed; a
                        // reading of 600 still ticks the 300-500 entry.
                        message = message + p1 + good + String.format(" %s\t\t%.0f-%.0f lux", info[i], low[i], high[i]) + p2;
                    } else {
                        message = message + p1 + bad + grayopen+ String.format(" %s\t\t%.0f-%.0f lux", info[i], low[i], high[i]) + grayclose + p2;
                    }
                }
            }
        }
        return message;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        String tabName;
        if (args != null) {
            title = view.findViewById(R.id.item_title);
            tabName = (String) args.getCharSequence(KEY_TITLE);
            title.setTextSize(mainTextSize);
            // lightVal stays 0 until the first sensor event, so the first render marks every entry
            // with a positive minimum as not met.
            title.setText(Html.fromHtml(prepareMessage(tabName, lightVal)));
            // nextInt(5) returns 0 to 4, so only 0 passes and the ad is attempted about one time
            // in five.
            int number = new Random().nextInt(5);
            if(number % 5 == 0) {
                showInterstitial();
            }
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent event) {
        // get sensor type and its value
        float sValue;
        int sType = event.sensor.getType();
        // For a light sensor, values[0] is the ambient illuminance in lux, the unit of the tables.
        sValue = event.values[0];
        // based on the type use different function
        switch (sType) {
            case Sensor.TYPE_LIGHT:
                lightVal = sValue;
                break;
        }
        // depending on the tab we have selected, prepare the message and display it
        Bundle args = getArguments();
        String tabName;
        // The view and the arguments must both exist here; the arguments come from newInstance.
        title = getView().findViewById(R.id.item_title);
        tabName = (String) args.getCharSequence(KEY_TITLE);
        title.setTextSize(mainTextSize);
        title.setText(Html.fromHtml(prepareMessage(tabName, lightVal)));
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }


    @Override
    public void onPause() {
        // Unregistering with only the listener removes it from every sensor, including the
        // registration made in haveSensor.
        super.onPause(); // Always call the superclass method first
        // unregister the sensor listener
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onResume() {
        super.onResume(); // Always call the superclass method first
        // register sensor listener with a certain sensor used
        // and a organized sample rate to get data to be updated on the screen
        sensorManager.registerListener(this, lightSensor, SensorManager.SENSOR_DELAY_NORMAL );
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    // register the listener for the sensor and return the sensor, or null if there is none
    Sensor haveSensor(int sensorid) {
        Sensor envsensor;
        // getDefaultSensor returns null on devices without this sensor type; that null is what
        // gets returned.
        envsensor = sensorManager.getDefaultSensor(sensorid);
        if (envsensor != null) {
            sensorManager.registerListener(this, envsensor, SensorManager.SENSOR_DELAY_NORMAL);
        } else {
            envsensor = null;
        }
        return envsensor;
    }
}
