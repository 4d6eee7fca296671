// Stand-in for the phone framework's android.view.Surface parcelable declaration (the framework's Surface.aidl), so app AIDL can pass a Surface.
package android.view;

parcelable Surface;
