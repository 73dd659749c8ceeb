/*
 * Holds one entry of the country picker, either a real country or a section header, and orders
 * entries first by the first character of category, then by type. toJson and fromJson save and
 * restore a chosen country as a map. On restore, the display name is taken from CountryManager's
 * loaded list when a code matches, and the stored name is used otherwise.
 */
package yx.parrot.im.login;

import com.lanvevo.android.cache.CacheUtils;
import com.core.base.common.lib.util.LogUtil;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import yx.parrot.im.R;
import parrot.im.utils.AppUtils;

public class Country implements Comparator{
  public String code;
  public String name;
  public String category;
  public int type;

  /**
   * The arguments are cast and handed to compareCountries, so a throwaway Country can be passed to
   * Collections.sort as the Comparator; the instance's own fields play no part.
   */
  @Override public int compare(Object left, Object right) {
    Country leftCountry = (Country) left;
    Country rightCountry = (Country) right;
    return compareCountries(leftCountry, rightCountry);
  }

  public Country() {
  }

  public Country(String code, String name, String category, int type) {
    this.code = code;
    this.name = name;
    this.category = category;
    this.type = type;
  }

  public String getFormattedName() {
    return CacheUtils.strings.format(name);
  }

  public String getFormattedCode() {
    return CacheUtils.strings.format(code);
  }

  public String toJson() {
    Map<Object, Object> map = new HashMap<>();
    map.put("code", this.code);
    map.put("name", this.name);
    map.put("category", this.category);
    map.put("type", this.type);
    String json = null;
    try {
      json = CacheUtils.json.toJson(map);
    } catch (Exception e) {
      LogUtil.error(e);
    }
    return json;
  }

  public static Country fromJson(String jsonStr) {
    Country country = null;
    if (jsonStr != null) {
      Map<?, ?> map = null;
      try {
        map = CacheUtils.json.toMap(jsonStr);
      } catch (Exception e) {
        LogUtil.error(e);
      }
      if (map != null) {
        country = new Country();
        country.code = (String) map.get("code");

        // Scans the loaded list for the first entry with the same code, so the restored name
        // matches the list that is loaded now.
        for(int i = 0; i < CountryManager.getInstance().getCountries().size(); i++){
          if(CountryManager.getInstance().getCountries().get(i).code != null
              && CountryManager.getInstance().getCountries().get(i).code.equals(country.code)){
            country.name = CountryManager.getInstance().getCountries().get(i).name;
            break;
          }
        }

        // 为了适配全球化语言
        if(country.code.equals("+1")){
          // For +1 the stored name is compared with the listed spellings and, on a match, replaced
          // by the app's US string resource, overriding the lookup above.
          String saveCountry = (String)map.get("name");
          if(saveCountry.equals("美国") || saveCountry.equals("United States") || saveCountry.equals("美國")){
            country.name = AppUtils.getStringSafe(R.string.US);
          }
        }

        // The stored name is used only when no loaded country matched the code.
        if(country.name == null){
          country.name = (String) map.get("name");
        }
        country.category = (String) map.get("category");
        country.type = CacheUtils.strings.toInt((String) map.get("type"));
      }
    }
    return country;
  }

  public int compareCountries(Country leftCountry, Country rightCountry) {
    if (CacheUtils.strings.isEmpty(leftCountry.category) || CacheUtils.strings.isEmpty(rightCountry.category)) {
      return 0;
    }

    char leftChar = leftCountry.category.charAt(0);
    char rightChar = rightCountry.category.charAt(0);
    if (leftChar == '#') {
      // (char) -1 is 0xFFFF, the largest char, so the '#' section sorts after every letter: 'Z' is
      // 90, while '#' becomes 65535.
      leftChar = (char) -1;
    }
    if (rightChar == '#') {
      rightChar = (char) -1;
    }

    if (leftChar < rightChar) {
      return -1;
    } else if (leftChar > rightChar) {
      return 1;
    } else if (leftCountry.type < rightCountry.type) {
      return -1;
    } else if (leftCountry.type >= rightCountry.type) {
      return 0;
    }
    return 0;
  }
}
