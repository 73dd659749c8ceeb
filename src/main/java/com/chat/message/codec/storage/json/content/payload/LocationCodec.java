/*
 * Converts location content between its JSON string and a LocationContent holding a GeoPoint and
 * an optional named address. parse reads coordinates, then builds an Address only when a name is
 * found; encode writes coordinates, then the address fields if one is present.
 */
package com.chat.message.codec.storage.json.content.payload;

import com.zenlavio.GeoCoordinate;
import com.zenlavio.GeoPoint;
import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.app.chat.message.model.content.types.LocationContent;
import com.google.common.base.Function;
import com.google.common.base.Optional;

public final class LocationCodec extends ParamsWriter {

    public static LocationContent parse(String str) throws JsonException {
        JsonObject params = parseParams(str);
        // Missing coordinates fall back to GeoCoordinate.MAX_LONGITUDE and MIN_LATITUDE, not to
        // zero.
        double doubleOrDefault = getDoubleOrDefault(params, "longitude", GeoCoordinate.MAX_LONGITUDE.doubleValue());
        double doubleOrDefault2 = getDoubleOrDefault(params, "latitude", GeoCoordinate.MIN_LATITUDE.doubleValue());
        final Optional<String> stringOptional = getStringOptional(params, "");
        final Optional<String> stringOptional2 = getStringOptional(params, "desc");

        // An address is only attached when its name is present
        Optional<LocationContent.Address> transform = stringOptional.transform(new Function<String, LocationContent.Address>() {
            @Override
            public LocationContent.Address apply(String name) {
                // The detail stays an Optional inside Address, so an address can exist without
                // one.
                return new LocationContent.Address(name, stringOptional2);
            }
        });
        // GeoPoint takes latitude first, then longitude, the reverse of the read order; orNull
        // turns a missing name into a null address.
        return new LocationContent(new GeoPoint(doubleOrDefault2, doubleOrDefault), transform.orNull());
    }

    public static JsonObject encode(LocationContent locationContent) {
        ParamsBuilder putDouble = new ParamsBuilder().putDouble("longitude", locationContent.getLocation().getLongitude()).putDouble("latitude", locationContent.getLocation().getLatitude());
        // Guava's asSet gives zero or one element, so this loop writes name and detail only when
        // an address is present.
        for (LocationContent.Address address : locationContent.getAddress().asSet()) {
            putDouble.putString("", address.getName()).putStringOptional("desc", address.getDetail());
        }
        return putDouble.getParams();
    }
}
