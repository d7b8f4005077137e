// Stand-in for the Google Places SDK class Autocomplete, written for this app,
// with only the members the app calls.
package com.google.android.libraries.places.widget;

import android.content.Context;
import android.content.Intent;

import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode;

import java.util.List;

public final class Autocomplete {
    private Autocomplete() {
    }

    /** Reads the place returned by AutocompleteActivity with RESULT_OK. */
    @SuppressWarnings("deprecation")
    public static Place getPlaceFromIntent(Intent intent) {
        intent.setExtrasClassLoader(Place.class.getClassLoader());
        Place place = intent.getParcelableExtra(AutocompleteActivity.EXTRA_PLACE);
        if (place == null) {
            throw new IllegalArgumentException("The intent holds no place");
        }
        return place;
    }

    /** The stand-in search screen has one mode and takes any place, so mode and filter are not used. */
    public static class IntentBuilder {
        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
        }

        public IntentBuilder setTypeFilter(TypeFilter typeFilter) {
            return this;
        }

        /** An explicit intent for AutocompleteActivity. */
        public Intent build(Context context) {
            return new Intent(context, AutocompleteActivity.class);
        }
    }
}
