// Stand-in for the Places SDK's AutocompleteSupportFragment: a fragment whose view is a search
// box. When the user types a place and presses the keyboard's search (or enter) key, the place is
// looked up with Android's Geocoder (getGeocoder()) and handed to the PlaceSelectionListener, on
// the main thread, with the requested fields; no match or a Geocoder failure is reported through
// onError. Not the real SDK.
package com.google.android.libraries.places.widget;

import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the Places SDK's fragment, which opens a full-screen or overlay autocomplete with Google
 * place predictions when tapped, this fragment's view is an inline text box, and the place it
 * reports is the first Geocoder match for the typed text.
 */
public class AutocompleteSupportFragment extends Fragment {

    private List<Place.Field> placeFields = Collections.emptyList();
    private PlaceSelectionListener listener;
    private CharSequence hint = "Search";
    private CharSequence text;
    private EditText searchBox;
    private Geocoder geocoder;

    public AutocompleteSupportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        EditText box = new EditText(inflater.getContext());
        box.setSingleLine(true);
        box.setInputType(InputType.TYPE_CLASS_TEXT);
        box.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        box.setHint(hint);
        if (text != null) {
            box.setText(text);
        }
        box.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_GO || enter) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        search(v.getText().toString());
                    }
                    return true;
                }
                return false;
            }
        });
        searchBox = box;
        return box;
    }

    @Override
    public void onDestroyView() {
        if (searchBox != null) {
            text = searchBox.getText().toString();
        }
        searchBox = null;
        super.onDestroyView();
    }

    /** The fields a picked Place carries; the others stay null. */
    public AutocompleteSupportFragment setPlaceFields(List<Place.Field> fields) {
        this.placeFields = fields == null
                ? Collections.<Place.Field>emptyList() : new ArrayList<>(fields);
        return this;
    }

    public void setOnPlaceSelectedListener(PlaceSelectionListener listener) {
        this.listener = listener;
    }

    public AutocompleteSupportFragment setText(CharSequence text) {
        this.text = text;
        if (searchBox != null) {
            searchBox.setText(text);
        }
        return this;
    }

    /** The Geocoder the search box looks places up with (made on first use). */
    public Geocoder getGeocoder() {
        if (geocoder == null) {
            geocoder = new Geocoder(requireContext());
        }
        return geocoder;
    }

    /** Looks up query, as pressing search in the box does, and reports the outcome. */
    public void search(String query) {
        final PlaceSelectionListener l = listener;
        final String q = query == null ? "" : query.trim();
        if (l == null || q.isEmpty()) {
            return;
        }
        if (!Places.isInitialized()) {
            l.onError(new Status(CommonStatusCodes.DEVELOPER_ERROR,
                    "Places must be initialized first."));
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getGeocoder().getFromLocationName(q, 1, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> addresses) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            deliver(l, q, addresses);
                        }
                    });
                }

                @Override
                public void onError(String errorMessage) {
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            l.onError(new Status(CommonStatusCodes.NETWORK_ERROR,
                                    "Place lookup failed: " + errorMessage));
                        }
                    });
                }
            });
            return;
        }
        List<Address> found;
        try {
            found = getFromLocationNameBlocking(q);
        } catch (IOException | IllegalArgumentException e) {
            l.onError(new Status(CommonStatusCodes.NETWORK_ERROR, "Place lookup failed: "
                    + e.getMessage()));
            return;
        }
        deliver(l, q, found);
    }

    @SuppressWarnings("deprecation") // the only form before API 33
    private List<Address> getFromLocationNameBlocking(String q) throws IOException {
        return getGeocoder().getFromLocationName(q, 1);
    }

    private static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    private void deliver(PlaceSelectionListener l, String q, List<Address> found) {
        if (found == null || found.isEmpty()) {
            l.onError(new Status(CommonStatusCodes.ERROR, "No place found for: " + q));
            return;
        }
        Place place = toPlace(q, found.get(0));
        setText(place.getName() != null ? place.getName() : q);
        l.onPlaceSelected(place);
    }

    private Place toPlace(String query, Address address) {
        LatLng latLng = address.hasLatitude() && address.hasLongitude()
                ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
        String name = address.getFeatureName() != null ? address.getFeatureName() : query;
        // These ids are built from the coordinates or the name, not place ids issued by Google's
        // Places service.
        String id = latLng != null
                ? "geocoder:" + latLng.latitude + "," + latLng.longitude : "geocoder:" + name;
        Place.Builder builder = Place.builder();
        if (placeFields.contains(Place.Field.ID)) {
            builder.setId(id);
        }
        if (placeFields.contains(Place.Field.NAME)) {
            builder.setName(name);
        }
        if (placeFields.contains(Place.Field.LAT_LNG)) {
            builder.setLatLng(latLng);
        }
        return builder.build();
    }
}
