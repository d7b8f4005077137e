// Stand-in for the Google Places SDK class AutocompleteActivity, written for this app,
// with only the members the app calls. Instead of an online search it asks for a name
// and coordinates, built in code without resources.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.libraries.places.api.model.Place;

public class AutocompleteActivity extends Activity {
    public static final int NAME_ID = 1;
    public static final int LAT_ID = 2;
    public static final int LNG_ID = 3;
    public static final int OK_ID = 4;

    /** Extra holding the chosen Place in the result intent. */
    public static final String EXTRA_PLACE =
            "com.google.android.libraries.places.widget.EXTRA_PLACE";

    private EditText nameField;
    private EditText latField;
    private EditText lngField;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        setTitle("Search location");

        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);

        nameField = addField(layout, NAME_ID, "Place name",
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        int numberType = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
                | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latField = addField(layout, LAT_ID, "Latitude", numberType);
        lngField = addField(layout, LNG_ID, "Longitude", numberType);

        // Back leaves the screen with RESULT_CANCELED, set above.
        Button ok = new Button(this);
        ok.setId(OK_ID);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onOk();
            }
        });
        layout.addView(ok);

        ScrollView scroll = new ScrollView(this);
        scroll.addView(layout);
        setContentView(scroll);
    }

    private EditText addField(LinearLayout layout, int id, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setId(id);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        layout.addView(field, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return field;
    }

    /**
     * Unlike the Places SDK activity, which can also finish with RESULT_ERROR and a status, this
     * stub returns only RESULT_OK with a place or RESULT_CANCELED. Coordinates that are out of
     * range or unreadable keep the screen open with errors on the fields.
     */
    private void onOk() {
        Double latitude = parse(latField, -90, 90);
        Double longitude = parse(lngField, -180, 180);
        if (latitude == null || longitude == null) {
            return;
        }
        String name = nameField.getText().toString().trim();
        Place place = new Place(name.isEmpty() ? null : name, new LatLng(latitude, longitude));
        Intent data = new Intent();
        data.putExtra(EXTRA_PLACE, place);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The field's number if it lies in min..max; otherwise sets an error and returns null. */
    private static Double parse(EditText field, double min, double max) {
        double value;
        try {
            value = Double.parseDouble(field.getText().toString().trim());
        } catch (NumberFormatException e) {
            value = Double.NaN;
        }
        if (!(value >= min && value <= max)) {
            field.setError("Enter a number from " + (int) min + " to " + (int) max);
            return null;
        }
        field.setError(null);
        return value;
    }
}
