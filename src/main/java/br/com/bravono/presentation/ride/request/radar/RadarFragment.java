/*
 * Shows a radar pulse of two wave views that use the same animation resource, the second starting
 * 1.5 seconds after the first. startRadar and stopRadar toggle the whole fragment view and a
 * running flag. The flag is saved in the instance state and, on recreation, replays the matching
 * call. Both methods use getView() and the wave fields, so onCreateView must have run first.
 */
package br.com.bravono.presentation.ride.request.radar;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.zebstudios.yaxi.R;

public class RadarFragment extends Fragment {
    public static final String TAG = RadarFragment.class.getSimpleName();
    private static final String RADAR_STATE_KEY = "radar";

    private Animation mWave1Animation;
    private Animation mWave2Animation;
    private View mWave1;
    private View mWave2;

    /**
     * Read by the delayed second-wave callback and saved across recreation.
     */
    private boolean mRunning;

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_radar, container, false);
        mWave1 = view.findViewById(R.id.radar_wave_1);
        mWave2 = view.findViewById(R.id.radar_wave_2);
        mWave1Animation = AnimationUtils.loadAnimation(getContext(), R.anim.radar_animation);
        mWave2Animation = AnimationUtils.loadAnimation(getContext(), R.anim.radar_animation);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no saved state the view keeps its layout visibility until a caller starts or stops
        // the radar.
        if (savedInstanceState != null) {
            mRunning = savedInstanceState.getBoolean(RADAR_STATE_KEY);
            if (mRunning) {
                startRadar();
            } else {
                stopRadar();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(RADAR_STATE_KEY, mRunning);
    }

    public void startRadar() {
        getView().setVisibility(View.VISIBLE);
        mRunning = true;
        mWave1.startAnimation(mWave1Animation);
        mWave1.setVisibility(View.VISIBLE);
        // The second wave is posted 1500 ms later so the two pulses are offset.
        mWave2.postDelayed(() -> pulseSecondWave(), 1500);
    }

    private void pulseSecondWave() {
        // If stopRadar ran during the delay, the second wave is not started.
        if (mRunning) {
            mWave2.startAnimation(mWave2Animation);
            mWave2.setVisibility(View.VISIBLE);
        }
    }

    public void stopRadar() {
        mRunning = false;
        mWave1.clearAnimation();
        mWave2.clearAnimation();
        getView().setVisibility(View.GONE);
    }
}
