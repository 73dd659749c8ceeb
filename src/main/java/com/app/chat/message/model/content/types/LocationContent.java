/*
 * Holds a location message: a coordinate plus an optional resolved address made of a name and an
 * optional detail. The one-argument constructor leaves the address absent. The two-argument one
 * wraps the given address, so passing null there also gives absent.
 */
package com.app.chat.message.model.content.types;

import com.zenlavio.GeoCoordinate;
import com.google.common.base.Optional;

public final class LocationContent
  extends AbstractContent
{
  /**
   * Stored already wrapped, so getAddress returns the same Optional on every call without checking
   * it again.
   */
  private final Optional<Address> address;
  private final GeoCoordinate location;
  
  public LocationContent(GeoCoordinate location)
  {
    this.location = location;
    address = Optional.absent();
  }
  
  public LocationContent(GeoCoordinate location, Address address)
  {
    this.location = location;
    this.address = Optional.fromNullable(address);
  }
  
  public GeoCoordinate getLocation()
  {
    return location;
  }
  
  public Optional<Address> getAddress()
  {
    return address;
  }
  
  @Override
  public MessageContent.ContentType getType()
  {
    return MessageContent.ContentType.LOCATION;
  }
  
  public static class Address
  {
    private final Optional<String> detail;
    private final String name;
    
    /**
     * The detail is stored exactly as passed, so callers give Optional.absent() when there is no
     * detail.
     */
    public Address(String name, Optional<String> detail)
    {
      this.name = name;
      this.detail = detail;
    }
    
    public String getName()
    {
      return name;
    }
    
    public Optional<String> getDetail()
    {
      return detail;
    }
  }
}
