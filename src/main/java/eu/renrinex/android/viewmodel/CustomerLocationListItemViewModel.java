/*
 * Backs one row of a customer-location list: the location, whether it is the user's own and
 * selectable, a LiveData geolocation source, and distance text in metric or imperial units chosen
 * by setImperial.
 */
package eu.renrinex.android.viewmodel;

import android.location.Location;

import androidx.databinding.ObservableBoolean;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import eu.renrinex.android.entity.CustomerLocation;

import java.text.NumberFormat;

public class CustomerLocationListItemViewModel extends ViewModel {
    private final ObservableBoolean isMyLocation = new ObservableBoolean();
    private final ObservableBoolean selectable = new ObservableBoolean();
    private final MutableLiveData<CustomerLocation> customerLocation = new MutableLiveData<>();
    private LiveData currentGeoLocation;
    private boolean imperial;

    public CustomerLocationListItemViewModel() {

    }

    public void setImperial(boolean imperial) {
        this.imperial = imperial;
    }

    public ObservableBoolean getIsMyLocation() {
        return isMyLocation;
    }

    public ObservableBoolean getIsSelectable() {
        return selectable;
    }

    public MutableLiveData<CustomerLocation> getLocation() {
        return customerLocation;
    }

    public LiveData getCurrentGeoLocation() {
        return currentGeoLocation;
    }

    public void setLiveCurrentGeoLocation(LiveData currentGeoLocation) {
        this.currentGeoLocation = currentGeoLocation;
    }

    /**
     * Returns null when the location or its distance is missing. The distance is treated as
     * kilometres and formatted with the default locale's NumberFormat.
     */
    public CharSequence formatDistance(Location currentLocation, CustomerLocation location) {
        if (location == null) { return null; }
        final Double distance = location.distanceTo(currentLocation);
        if (distance == null) { return null; }
        NumberFormat format = NumberFormat.getInstance();
        if (imperial) {
            // Above the threshold, the distance is shown in miles; for example, 5 km gives 3.1 mi,
            // one decimal up to 10 km and none beyond. Below it, the cast truncates yards, so 0.5
            // km gives 546 yd.
            if (distance > (1.6002)) { // 0.99 miles
                format.setMaximumFractionDigits(distance > 10 ? 0 : 1);
                return String.format("%s mi", format.format(distance / 1.609344));
            } else {
                return String.format("%s yd", format.format((long) (distance / 0.0009144)));
            }
        } else {
            // From 1.5 km upward, the distance is shown in kilometres with the same decimal rule;
            // shorter distances are rounded to whole metres, so 0.8234 km gives 823 m.
            if (distance >= 1.5) {
                format.setMaximumFractionDigits(distance > 10 ? 0 : 1);
                return String.format("%s km", format.format(distance));
            } else {
                return String.format("%s m", format.format(Math.round(distance * 1000)));
            }
        }
    }
}
