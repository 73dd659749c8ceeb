/*
 * Loads the country list when the single instance is created and keeps it in memory for the
 * picker. ContactManager delivers the items, which are converted, sorted with the Country
 * comparator and given one header entry per section letter; the new lists then replace the fields.
 * The same callback fills a lookup map by code, sets loaded and posts "EVENT_LOADED" on EventBus2.
 * Readers then filter by keyword, look up by code or take a default, and reset empties everything
 * under the lock.
 */
package yx.parrot.im.login;

import android.text.TextUtils;

import com.lanvevo.facade.api.ContactManager;
import com.lanvevo.f.o.a.b.b.a.settings.ImageListHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yx.parrot.im.chat2.TaskExecutor;
import yx.parrot.im.event.EventBus2;

public class CountryListManager {
  private static final CountryListManager instance = new CountryListManager();
  List<Country> countries = new ArrayList<>();
  Map<String, Integer> indexMap = new HashMap<>();
  List<String> sectionLetters = new ArrayList<>();
  List<Country> filteredCountries;
  private final Map<String,Country> countryMap = new HashMap<>();
  private Object lock = new Object();

  private boolean loaded;

  public static CountryListManager getInstance() {
    return instance;
  }

  private CountryListManager() {
    init();
  }

  private void init() {
    loadCountries();
  }

  public void loadCountries() {
    // The request is started on TaskExecutor and the result is handled in ContactManager's
    // callback. A failed result leaves the lists untouched and posts nothing.
    TaskExecutor.getInstance().execute(() -> ContactManager.getInstance().getCountryList(result -> {
      if (result.isSuccess()) {
        synchronized (lock) {
          buildCountries((ImageListHolder) result);
          for(int i = 0; i < countries.size(); i++){
            Country country = countries.get(i);
            // Keys are the formatted codes, so getCountryByCode must be passed that same form.
            countryMap.put(country.getFormattedCode(), country);
          }
          loaded = true;
          EventBus2.getInstance().post("EVENT_LOADED");
        }
      }
    }));
  }


  public void reset() {
    synchronized (lock) {
      loaded = false;
      countryMap.clear();
      countries.clear();
      indexMap.clear();
      sectionLetters.clear();

      if (filteredCountries != null) {
        filteredCountries.clear();
      }
      
    }
  }

  private void buildCountries(ImageListHolder countryItems) {
    ArrayList<Country> newCountries = new ArrayList<Country>();
    HashMap<String, Integer> newIndexMap = new HashMap<>();

    collectCountries(countryItems, newCountries);
    Collections.sort(newCountries, new Country());
    // Headers go in after sorting, so each one lands right before the first country of its letter.
    insertSectionHeaders(newCountries, newIndexMap);

    this.countries = newCountries;
    this.indexMap = newIndexMap;
    
  }

  private void insertSectionHeaders(List<Country> countries, HashMap<String, Integer> map) {
    // sectionLetters is filled by toCountry in order of first appearance, not in sorted order, and
    // only reset clears it.
    if (!countries.isEmpty() && !sectionLetters.isEmpty()) {
      for (int i = 0; i < sectionLetters.size(); i++) {
        String sectionLetter = sectionLetters.get(i);
        // Each letter's index is found in the list as it stands after earlier insertions. The
        // header is inserted at that index, which pushes the first country of that letter down one
        // place.
        int index = indexOfSection(countries, sectionLetter, map);
        if (index >= 0) {
          Country country = new Country();
          country.type = 1;
          country.name = sectionLetter;
          country.category = sectionLetter;
          countries.add(index, country);
        }
      }
    }
  }

  private int indexOfSection(List<Country> countries, String fullcode, HashMap<String, Integer> map) {
    if(countries == null) {
      return -1;
    }

    // A letter already in the map returns -1, so no second header is added for it.
    if (!map.containsKey(fullcode)) {
      for (int i = 0; i < countries.size(); i++) {
        Country country = countries.get(i);
        String countryCode = country.category;
        if (TextUtils.equals(countryCode, fullcode)) {
          map.put(fullcode, i);
          return i;
        }
      }
    }

    return -1;
  }


  public boolean isLoaded() {
    return loaded;
  }

  private void collectCountries(ImageListHolder countryItems, List<Country> newCountries) {
    if(countryItems == null || newCountries == null || countryItems.getItems() == null || countryItems.getItems().isEmpty()) {
      return;
    }

    for(int i = 0; i < countryItems.getItems().size(); i++) {
      Country country = toCountry(countryItems.getItems().get(i));
      newCountries.add(country);
    }
  }


  private Country toCountry(ImageListHolder.ImageItem countryItem) {
    Country country = new Country();
    if(countryItem != null) {
      country.code = (countryItem.getKey());
      country.name = (countryItem.getLabel());
      // category is the first character of the item's URL, or "#" when the URL is empty.
      country.category = (TextUtils.isEmpty(countryItem.getUrl()) ? "#" : countryItem.getUrl().substring(0, 1));
      if (!sectionLetters.contains(country.category)) {
        sectionLetters.add(country.category);
      }
      // Type 2 marks a real country. Headers use type 1, and both search and getDefaultCountry
      // skip them.
      country.type = 2;
    }
    return country;
  }



  private void searchCountries(List<Country> newCountries, String keyword) {
    if (countries == null || countries.isEmpty()){
      return;
    }
    for (int i = 0; i < countries.size(); i++) {
        Country country = countries.get(i);

        // A case-sensitive substring match on either name or code is enough for a hit.
        boolean countryNameAdded = !TextUtils.isEmpty(country.name) && country.name.contains(keyword);
        boolean countryCodeAdded = !TextUtils.isEmpty(country.code) && country.code.contains(keyword);
        if (country.type == 2 && (countryCodeAdded || countryNameAdded)) {
          newCountries.add(country);
        }
      }
  }

  /**
   * The keys of indexMap are section letters, so this takes a letter and returns the position
   * recorded for it, or -1.
   */
  public int indexOf(String code) {
    return indexMap.containsKey(code) ? indexMap.get(code) : -1;
  }

  public Country getCountryByCode(String code){
    if (TextUtils.isEmpty(code)) {
      return null;
    }
    synchronized (lock) {
      return countryMap.get(code);
    }
  }

  /**
   * The same list is reused on every call and cleared first, so a result returned earlier changes
   * under the caller.
   */
  public List<Country> filterCountries(String keyword) {
    if (filteredCountries == null) {
      filteredCountries = new ArrayList<Country>();
    }

    filteredCountries.clear();
    if (TextUtils.isEmpty(keyword)) {
      // An empty keyword returns everything, headers included.
      filteredCountries.addAll(countries);
    } else {
      if (keyword.startsWith("+")) {
        // Every '+' is removed, so "+86" searches for "86".
        String code = keyword.replace("+", "");
        searchCountries(filteredCountries, code);
      } else {
        searchCountries(filteredCountries, keyword);
      }
    }

    return filteredCountries;
  }

  // get default country
  public Country getDefaultCountry() {
    // A virtual hot country from CountryManager wins. Otherwise the first type 2 entry is
    // returned, which after sorting skips the leading header.
    if (CountryManager.hasVirtualHotCountry()) {
      return CountryManager.getVirtualHotCountry();
    } else {
      if (countries == null || countries.isEmpty()) {
        return null;
      }
      for (int i =0; i < countries.size(); i++) {
        if (countries.get(i).type == 2) {
          return countries.get(i);
        }
      }
      return null;
    }
  }

}
