/*
 * Renders nearby drivers as a RecyclerView list with two fixed rows before them. Position 0 is a
 * top header. Position 1 is a driver header when drivers exist, otherwise a loading or an empty
 * row chosen by the loading flag. Driver rows start at position 2, so getDriver and the item count
 * both shift by two. setDrivers and setLoading replace state and refresh the whole list. Taps on a
 * driver row and on the empty row's reload button go to the DriverListListener passed in.
 */
package br.com.bravono.presentation.ride.call.connect;

import android.content.Context;
import android.graphics.PorterDuff;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import br.com.bravono.domain.helpers.DriverUtilsKt;
import br.com.bravono.domain.ride.model.Driver;
import br.com.bravono.extension.StringExtensionsKt;
import br.com.bravono.presentation.shared.widgets.CircleTransform;

import com.squareup.picasso.Picasso;
import com.zebstudios.yaxi.R;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DriverListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view type codes are returned by getItemViewType and switched on in onCreateViewHolder;
     * any other value throws an InvalidParameterException.
     */
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_DRIVER_HEADER = 2;
    private static final int VIEW_TYPE_DRIVER = 3;
    private static final int VIEW_TYPE_EMPTY = 4;
    private static final int VIEW_TYPE_LOADING = 5;

    /**
     * Owned list filled by setDrivers. getDrivers returns this list itself, so changes made
     * through it alter what the adapter shows.
     */
    private ArrayList<Driver> drivers;

    private Context context;

    private final LayoutInflater inflater;

    private DriverListListener listener;

    /**
     * Read only when the list is empty, to choose the loading row over the empty row.
     */
    private boolean loading;

    public DriverListAdapter(Context context, DriverListListener listener) {
        this.context = context;
        this.listener = listener;
        this.drivers = new ArrayList<>();
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return createHeaderViewHolder(parent);
            case VIEW_TYPE_DRIVER_HEADER:
                return createDriverHeaderViewHolder(parent);
            case VIEW_TYPE_DRIVER:
                return createDriverViewHolder(parent);
            case VIEW_TYPE_EMPTY:
                return createEmptyViewHolder(parent);
            case VIEW_TYPE_LOADING:
                return createLoadingViewHolder(parent);
            default:
                throw new InvalidParameterException("Invalid viewType " + viewType);
        }
    }

    @NonNull
    private RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_driver_connect_header, parent, false);
        return new HeaderViewHolder(view);
    }

    @NonNull
    private RecyclerView.ViewHolder createDriverHeaderViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_driver_connect_driver_header, parent, false);
        return new DriverHeaderViewHolder(view);
    }

    @NonNull
    private RecyclerView.ViewHolder createDriverViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_driver_connect_driver, parent, false);
        return new DriverViewHolder(view);
    }

    @NonNull
    private RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_driver_connect_empty_view, parent, false);
        return new EmptyViewHolder(view);
    }

    @NonNull
    private RecyclerView.ViewHolder createLoadingViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.row_driver_connect_loading_view, parent, false);
        return new LoadingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only driver rows carry per-item data; header rows have nothing to bind, and empty and
        // loading rows are set up when created.
        if (getItemViewType(position) == VIEW_TYPE_DRIVER) {
            bindDriverViewHolder((DriverViewHolder) holder, position);
        }
    }

    private void bindDriverViewHolder(DriverViewHolder holder, int position) {
        Driver driver = getDriver(position);

        holder.nameView.setText(driver.getName());
        // The distance is shown as the number from getDistanceInMeters with an m suffix; for
        // example, 350 becomes 350m.
        holder.distanceView.setText(String.format("%sm", String.valueOf(DriverUtilsKt.getDistanceInMeters(driver))));

        // The car text joins only the non-empty parts. Brand A, model B and color C give "A B, C".
        // Without a brand the text starts with a space, as in " B, C".
        StringBuilder carInfoBuilder = new StringBuilder();

        if (StringExtensionsKt.isNotNullOrEmpty(driver.getCar().getBrand())) {
            carInfoBuilder.append(driver.getCar().getBrand());
        }

        if (StringExtensionsKt.isNotNullOrEmpty(driver.getCar().getModel())) {
            carInfoBuilder.append(" ").append(driver.getCar().getModel());
        }

        if (StringExtensionsKt.isNotNullOrEmpty(driver.getCar().getColor())) {
            carInfoBuilder.append(", ").append(driver.getCar().getColor());
        }

        holder.carModelView.setText(carInfoBuilder.toString());
        holder.carPlateView.setText(driver.getCar().getPlate());

        // Picasso shows the placeholder until the photo loads, then applies CircleTransform to it.
        Picasso.with(context).load(driver.getPhotoUrl())
            .placeholder(R.drawable.pin_icon_user).transform(new CircleTransform()).into(holder.pictureView);
    }

    @Override
    public int getItemViewType(int position) {
        // Worked case with two drivers: there are four items. Positions 0 and 1 are the two header
        // rows, and positions 2 and 3 are the drivers at indexes 0 and 1. With no drivers there
        // are two items, and position 1 is the loading row while the flag is set, else the empty
        // row.
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        } else if (position == 1) {
            if (drivers.isEmpty()) {
                if (loading) {
                    return VIEW_TYPE_LOADING;
                } else {
                    return VIEW_TYPE_EMPTY;
                }
            } else {
                return VIEW_TYPE_DRIVER_HEADER;
            }
        } else {
            return VIEW_TYPE_DRIVER;
        }
    }

    @Override
    public int getItemCount() {
        // The two fixed rows are always counted, so an empty list still shows the header and
        // either the loading or the empty row.
        return drivers.size() + 2;
    }

    @Override
    public long getItemId(int position) {
        // Ids follow position, so they change whenever rows shift.
        return position;
    }

    public void setDrivers(Collection<? extends Driver> drivers) {
        // The incoming collection's elements are copied into the owned list, so later changes to
        // the caller's collection do not reach the adapter.
        this.drivers.clear();
        this.drivers.addAll(drivers);

        notifyDataSetChanged();
    }

    public void clearDrivers() {
        this.drivers.clear();
    }

    public List<Driver> getDrivers() {
        return drivers;
    }

    public Driver getDriver(int position) {
        // Subtracts the two fixed rows, so position 2 maps to index 0. Positions 0 and 1 would
        // give negative indexes and throw.
        return drivers.get(position - 2);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // A full refresh is needed because, when the list is empty, the flag changes the type of
        // row 1.
        notifyDataSetChanged();
    }

    public class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(View view) {
            super(view);
        }
    }

    public class DriverHeaderViewHolder extends RecyclerView.ViewHolder {

        public DriverHeaderViewHolder(View view) {
            super(view);
        }
    }

    public class DriverViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView pictureView;

        private TextView nameView;

        private TextView distanceView;

        private TextView carModelView;

        private TextView carPlateView;

        public DriverViewHolder(View view) {
            super(view);

            pictureView = (ImageView) view.findViewById(R.id.driver_picture);
            nameView = (TextView) view.findViewById(R.id.driver_name);
            distanceView = (TextView) view.findViewById(R.id.driver_distance);
            carModelView = (TextView) view.findViewById(R.id.driver_car_model);
            carPlateView = (TextView) view.findViewById(R.id.driver_car_plate);

            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // A row tapped while it has no adapter position, such as during a layout change, is
            // ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Driver driver = getDriver(position);
            listener.onDriverSelected(driver);
        }
    }

    public class EmptyViewHolder extends RecyclerView.ViewHolder {

        public EmptyViewHolder(View view) {
            super(view);

            view.findViewById(R.id.reload_drivers).setOnClickListener(clickedView -> {
                onReloadClicked();
            });
        }

        private void onReloadClicked() {
            listener.onReload();
        }
    }

    public class LoadingViewHolder extends RecyclerView.ViewHolder {

        private ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);

            // The progress indicator is tinted with the primary color by multiplying its
            // indeterminate drawable.
            int color = context.getResources().getColor(R.color.primary);
            progressBar = (ProgressBar) view.findViewById(R.id.progress);
            progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }
    }

    /**
     * Callbacks for the list's owner: onDriverSelected receives the driver of the tapped row, and
     * onReload receives the empty row's reload tap.
     */
    public interface DriverListListener {

        void onDriverSelected(Driver driver);

        void onReload();
    }
}
