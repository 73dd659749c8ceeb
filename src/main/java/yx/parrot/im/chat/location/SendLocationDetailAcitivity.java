package yx.parrot.im.chat.location;

/**
 * The location picker used where the app is set to AMap. It picks and returns a place as the
 * Google Maps picker does (result 64 with Latitude, Longitude, title and address).
 */
public class SendLocationDetailAcitivity extends GoogleMapActivity {
}
