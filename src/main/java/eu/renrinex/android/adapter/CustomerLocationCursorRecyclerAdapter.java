/*
 * Shows customer locations as data-bound cards, one per cursor row. Every holder gets a view model
 * set up once from adapter-wide state: unit system, whether the locations are external, whether
 * rows can be selected, and a shared current-location LiveData. onBind reads the row into the
 * holder's reused entity and pushes it into the view model.
 */
package eu.renrinex.android.adapter;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import eu.renrinex.android.Session;
import eu.renrinex.android.databinding.ListItemCardCustomerLocationBinding;
import eu.renrinex.android.demo.R;
import eu.renrinex.android.entity.CustomerLocation;
import eu.renrinex.android.graphics.drawable.CompoundButtonDrawableFactory;
import eu.renrinex.android.viewmodel.CustomerLocationListItemViewModel;

import nl.elvevex.android.shared.font.FontAwesome;

public class CustomerLocationCursorRecyclerAdapter extends CursorRecyclerViewAdapter {
    /**
     * One LiveData shared by every holder's view model, so setGeoLocation updates the distance
     * inputs of all rows at once.
     */
    private final MutableLiveData<Location> geoLocation = new MutableLiveData<>();
    final boolean imperial;
    final boolean external;
    boolean selectable;

    public CustomerLocationCursorRecyclerAdapter(Context context, Cursor cursor, boolean external) {
        super(context, cursor);
        this.external = external;
        // Read once at construction; a later change of the session's unit setting does not reach
        // existing adapters.
        this.imperial = "imperial".equals(Session.get().unitOfMeasurement(context));
    }

    /**
     * Read only when a holder is created, so it affects holders made after this call and rebinds
     * do not pick it up.
     */
    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setGeoLocation(Location geoLocation) {
        this.geoLocation.setValue(geoLocation);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ListItemCardCustomerLocationBinding binding = ListItemCardCustomerLocationBinding.inflate(LayoutInflater.from(getContext()), parent, false);
        // The lifecycle owner lets the binding observe the view model's LiveData.
        binding.setLifecycleOwner(getLifecycleOwner());
        return new ViewHolder(binding);
    }

    public class ViewHolder extends BindingViewHolder {
        final CustomerLocation location = new CustomerLocation();
        final CustomerLocationListItemViewModel viewModel = new CustomerLocationListItemViewModel();

        ViewHolder(ListItemCardCustomerLocationBinding binding) {
            super(binding);
            viewModel.setImperial(imperial);
            viewModel.setLiveCurrentGeoLocation(geoLocation);
            viewModel.getIsMyLocation().set(!external);
            viewModel.getIsSelectable().set(selectable);

            // Only selectable lists get the checkbox-style drawable, which shows an empty circle
            // normally and a checked circle when activated.
            if (selectable) {
                ImageView imageView = binding.customerLocation.selected;
                imageView.setImageDrawable(
                        CompoundButtonDrawableFactory.create(
                                imageView.getContext(),
                                R.color.activatable_button_light,
                                FontAwesome.Icon.circle_o,
                                FontAwesome.Icon.check_circle
                        )
                );
            }
        }

        @Override
        void onBind(@NonNull Cursor cursor, long itemId, int position) {
            // Each holder reuses one entity. The entity is refilled from the row and then set on
            // the LiveData so observers see the new location.
            location.readCursor(cursor);
            viewModel.getLocation().setValue(location);
            ((ListItemCardCustomerLocationBinding) getBinding()).setViewModel(viewModel);
        }
    }
}
