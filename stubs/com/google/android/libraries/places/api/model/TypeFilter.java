// Stand-in for the Google Places SDK class TypeFilter, written for this app,
// with only the members the app calls.
package com.google.android.libraries.places.api.model;

public enum TypeFilter {
    CITIES
}
