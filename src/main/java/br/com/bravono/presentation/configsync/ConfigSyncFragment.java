/*
 * Bridges configuration events to the map pin store. While the fragment is attached, it listens on
 * the default EventBus for a loaded area or a loaded service list. Each payload goes to an
 * AsyncTask that fills MapPinManager off the main thread, and a MapPinChangeEvent is then posted
 * so map views can refresh. getOrCreate keeps one view-less instance per activity under TAG.
 */
package br.com.bravono.presentation.configsync;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;

import br.com.bravono.domain.config.event.AreaLoadedEvent;
import br.com.bravono.domain.config.model.Area;
import br.com.bravono.domain.location.event.MapPinChangeEvent;
import br.com.bravono.domain.ride.model.Service;
import br.com.bravono.domain.event.ServicesLoadedEvent;
import br.com.bravono.infrastructure.service.map.MapPinManager;
import br.com.bravono.infrastructure.service.utils.helpers.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ConfigSyncFragment extends Fragment {

    // Tag name of the fragment
    private static final String TAG = ConfigSyncFragment.class.getCanonicalName();

    /**
     * Registering here and unregistering in onDetach tie event delivery to attachment, so the bus
     * keeps no reference to a detached fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Called when the current map area loads.
     * Loads the pins of the area in the background, or logs when no area was loaded.
     *
     * @param event the loaded area event.
     */
    public void onEventMainThread(AreaLoadedEvent event) {
        if (event.getArea() != null) {
            new SaveAreaTask().execute(event.getArea());
        } else {
            Logger.log("[Area] Unable to load area, trying again");
        }
    }

    /**
     * A null service list is dropped without logging, unlike the area handler, which logs.
     */
    public void onEventMainThread(ServicesLoadedEvent event) {
        if (event.getServices() != null) {
            new SaveServicesTask().execute(event.getServices());
        }
    }

    /**
     * Static, so it holds no reference to the fragment. Only the first payload is read because the
     * handler passes a single list. The change event is posted from onPostExecute, on the main
     * thread, after loading has finished.
     */
    private static class SaveServicesTask extends AsyncTask<List<Service>, Void, Void> {
        @Override
        protected Void doInBackground(List<Service>... pPayloads) {
            MapPinManager.getInstance().loadPinsByService(pPayloads[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Void pVoid) {
            EventBus.getDefault().post(new MapPinChangeEvent());
        }
    }

    private class SaveAreaTask extends AsyncTask<Area, Void, Void> {

        @Override
        protected Void doInBackground(Area... pPayloads) {
            MapPinManager.getInstance().loadPinsByArea(pPayloads[0]);
            EventBus.getDefault().post(new MapPinChangeEvent());
            return null;
        }
    }

    /**
     * Looks up TAG first, so repeated calls on the same activity reuse the fragment the
     * FragmentManager already holds instead of adding another one. The add is committed without a
     * container, so the fragment has no view.
     */
    public static <ParentActivity extends AppCompatActivity> ConfigSyncFragment getOrCreate(ParentActivity parentActivity) {
        FragmentManager manager = parentActivity.getSupportFragmentManager();
        ConfigSyncFragment fragment = (ConfigSyncFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new ConfigSyncFragment();
            manager.beginTransaction()
                    .add(fragment, TAG)
                    .commit();
        }
        return fragment;
    }

}
