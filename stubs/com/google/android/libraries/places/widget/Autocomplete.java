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

    public static class IntentBuilder {
        private final AutocompleteActivityMode mode;
        private TypeFilter typeFilter;

        public IntentBuilder(AutocompleteActivityMode mode, List<Place.Field> fields) {
            this.mode = mode;
        }

        public IntentBuilder setTypeFilter(TypeFilter typeFilter) {
            this.typeFilter = typeFilter;
            return this;
        }

        /** An explicit intent for AutocompleteActivity. */
        public Intent build(Context context) {
            Intent intent = new Intent(context, AutocompleteActivity.class);
            intent.putExtra(AutocompleteActivity.EXTRA_MODE, mode.name());
            if (typeFilter != null) {
                intent.putExtra(AutocompleteActivity.EXTRA_TYPE_FILTER, typeFilter.name());
            }
            return intent;
        }
    }
}
