/*
 * Shows a sectioned list of countries and dial codes from CountryManager and returns the tapped
 * country as JSON in the result intent, after saving it as the hot country. searchResults is the
 * one list that the adapter shows and that the click handler indexes into, so searches and mode
 * switches refill it in place rather than replacing it. CountrySearchController drives
 * onSwitchSearchUi and onSearch. In search mode the navigation bar and alphabet strip are hidden
 * and matches are highlighted. When a search finds nothing, tapping the empty view returns a
 * country built from the typed keyword.
 */
package yx.parrot.im.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.base.common.lib.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yx.parrot.im.R;
import yx.parrot.im.login.register.CountrySearchController;
import yx.parrot.im.login.listener.SearchListener;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.AppUtils;

/**
 * 选择国家和地区
 *
 */

public class SelectCountryActivity extends ShanLiaoActivityWithBack implements SearchListener {

    /**
     * The dial code is expected without a leading '+', because initCountryList prepends one before
     * looking it up in the registry.
     */
    public static final String COUNTRY_CODE = "country_code";
    /**
     * The full list, CountryManager's countries followed by its extra countries; initCountryList
     * replaces it.
     */
    List<Country> countries = new ArrayList<>();
    /**
     * Maps an upper-case letter to a list position for the alphabet strip. It comes from
     * CountryManager's index map, or is an empty map when that map is null.
     */
    Map<String, Integer> countryCodes = new HashMap<>();
    AlphabetListView alphabetList;
    /**
     * The row whose code equals this country's code gets the check mark outside search mode.
     */
    Country selectedCountry;
    private CountrySearchController searchController;
    private boolean searching;
    private String searchKeyword = "";
    /**
     * Created by whichever of onSearch or initCountryList runs first and reused from then on. The
     * adapter holds this same object, so every change here shows up in the list.
     */
    private List<Country> searchResults;
    private CountryAdapter adapter;
    private CountryEmptyView emptyView;

    /**
     * A null or empty countryCode makes initCountryList fall back to the saved hot country.
     */
    public static Intent newIntent(Context activity, String countryCode) {
        Intent params = new Intent(activity, SelectCountryActivity.class);
        params.putExtra(COUNTRY_CODE, countryCode);
        return params;
    }

    @Override
    public void onBackPressed() {
        // Back while searching asks the search controller to leave search mode; only outside
        // search does it close the screen.
        if (searching) {
            searchController.switchSearchUi(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ADJUST_PAN makes the window pan over the soft keyboard instead of resizing the layout.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onCreate(savedInstanceState);
        // 标题
        setShanliaoTitle(getString(R.string.choose_country_area));

        setContentView(R.layout.activity_select_network_country);

        alphabetList = findViewById(R.id.lvDistrict);
        alphabetList.getListView().setSelector(R.drawable.selector_bg_groupcategory_gridview);
        // Starts with an empty list; initCountryList hands it searchResults at the end of
        // onCreate.
        adapter = new CountryAdapter(null);
        // The lambda reads countryCodes each time a letter is touched, so it sees the map replaced
        // in initCountryList. Letters are upper-cased before lookup, and a missing letter
        // yields -1.
        alphabetList.setSectionIndexer(
                adapter,
                letter -> {
                    Integer integer = countryCodes.get(letter.toUpperCase());
                    if (integer != null) {
                        return integer;
                    }
                    return -1;
                });

        alphabetList.getListView().setOnItemClickListener(
                (adapterView, view, i, l) -> {

                    // Position i indexes searchResults directly because the adapter shows that
                    // same list and its getItem returns null. Taps on header rows (type 1) return
                    // nothing.
                    Country country = searchResults.get(i);
                    if (country.type == 2) {
                        if (country != null) {
                            CountryManager.saveHotCountry(country);
                            Intent intent = new Intent();
                            intent.putExtra("INTENT_KEY_STRING", country.toJson());
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }

                });
        alphabetList.getListView().setDividerHeight(0);


        // The activity is passed in as the SearchListener, so the controller's search events reach
        // onSwitchSearchUi and onSearch.
        searchController = new CountrySearchController(findViewById(R.id.llSearchRoot), this, false, this);

        // The raw keyword goes into the first Country argument, the slot that gets a dial code
        // elsewhere, with the unknown-country name and '#' as the third value. The country is
        // saved as the hot country before it is returned.
        emptyView = new CountryEmptyView(findViewById(R.id.rlCountryEmptyRoot), view -> {
            Country country = new Country(searchKeyword, getString(R.string.unknow_country), "#", 2);
            CountryManager.saveHotCountry(country);

            Intent intent = new Intent();
            intent.putExtra("INTENT_KEY_STRING", country.toJson());
            setResult(RESULT_OK, intent);
            finish();
        });

        emptyView.setVisible(false);
        emptyView.setEmptyHintText(getString(R.string.sorray_search_country_empty));

        // Runs last because it fills the adapter and sets the alphabet strip's visibility, both
        // created above.
        initCountryList();
    }

    @Override
    public void onSwitchSearchUi(boolean enterOrQuit) {
        // getView reads searching for the check mark, the search icon and the highlighting, so the
        // flag is set before the adapter is refreshed below.
        this.searching = enterOrQuit;

        alphabetList.setTouch(!enterOrQuit);
        if (enterOrQuit) {
            getFlNavigationBar().setVisibility(View.GONE);
            // Entering search shows an empty list until a keyword arrives; clear() keeps the
            // adapter bound to the same list object.
            searchResults.clear();
            adapter.setItems(searchResults);
            emptyView.setVisible(false);
            alphabetList.getAlphabetLayout().setVisibility(View.INVISIBLE);
        } else {
            getFlNavigationBar().setVisibility(View.VISIBLE);
            searchResults.clear();
            searchResults.addAll(countries);
            adapter.setItems(searchResults);

            emptyView.setVisible(searchResults.isEmpty());
            // The strip appears only for more than 12 rows, header rows included: 12 rows keep it
            // invisible and 13 show it.
            alphabetList.getAlphabetLayout().setVisibility(searchResults.size() <= 12 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onSearch(String keyword) {
        searchKeyword = keyword;
        // Guards against indexing a null list; once the list exists, the same object is cleared
        // and refilled.
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }

        searchResults.clear();

        // An empty keyword shows an empty list, not the full one; the full list returns only when
        // search mode is left.
        if (TextUtils.isEmpty(keyword)) {
            alphabetList.getAlphabetLayout().setVisibility(View.INVISIBLE);
            emptyView.setVisible(false);
            adapter.setItems(searchResults);
            return;
        }

        filterCountries(searchResults, keyword);
        alphabetList.getAlphabetLayout().setVisibility(View.INVISIBLE);
        emptyView.setVisible(searchResults.isEmpty());

        try {
            // Strips '+' and parses the rest, so '+86' gives 86 for the check text; a keyword with
            // letters throws NumberFormatException.
            int val = Integer.valueOf(keyword.replace("+", ""));
            emptyView.setEmptyCheckText(String.format(getString(R.string.check_to_use_number), "+" + val));

            emptyView.setEmptyCheckVisibility(View.GONE);
        } catch (NumberFormatException e) {
            emptyView.setEmptyCheckVisibility(View.GONE);
            // 不是有效手机号
        }

        adapter.setItems(searchResults);
    }

    private void filterCountries(List<Country> showCountries, String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }

        if (countries == null || countries.isEmpty()) {
            return;
        }

        for (int i = 0; i < countries.size(); i++) {
            Country country = countries.get(i);

            boolean matchName = false;
            boolean matchCode = false;
            // Uses a case-sensitive substring test on name or code, so the keyword '86' matches
            // the code '+86'. Only type 2 rows are added, so header rows never appear in results.
            if (!TextUtils.isEmpty(country.name) && country.name.contains(keyword)) {
                matchName = true;
            }

            if (!TextUtils.isEmpty(country.code) && country.code.contains(keyword)) {
                matchCode = true;
            }

            if (country.type == 2 && (matchCode || matchName)) {
                showCountries.add(country);
            }
        }
    }

    private void initCountryList() {
        CountryManager mgr = CountryManager.getInstance();
        countryCodes = mgr.getIndexMap();

        if (countryCodes == null) {
            countryCodes = new HashMap<>();
        }

        List<Country> countries = new ArrayList<>();
        String phoneCode = getIntent().getStringExtra(COUNTRY_CODE);

        // When a code is given, a registry hit gives a country with the registry's dial code and
        // name, and a miss gives one with empty code and name. Any exception during the lookup
        // sets a fixed fallback country.
        if (!TextUtils.isEmpty(phoneCode)) {
            try {
                Country country;

                CountryCodeRegistry.CountryInfo info =
                        CountryCodeRegistry.getInstance().findByDialCode("+" + phoneCode);

                if (info != null) {
                    country = new Country(info.getDialCode(), info.getName(), null, 2);
                } else {
                    country = new Country("", "", null, 2);
                }
                selectedCountry = country;
            } catch (Exception e) {
                selectedCountry = new Country("+86", "中国", "Z", 2);
            }
        } else {
            selectedCountry = CountryManager.getHotCountry();
        }

        countries.addAll(mgr.getCountries());
        countries.addAll(mgr.getExtraCountries());
        // The local list replaces the field only after both sources have been added.
        this.countries = countries;
        if (searchResults == null) {
            searchResults = new ArrayList<>();
        }

        // searchResults is appended to, not cleared. It is empty here unless an earlier onSearch
        // call left results in it.
        searchResults.addAll(countries);

        adapter.setItems(searchResults);
        alphabetList.getAlphabetLayout().setVisibility(countries.size() > 12 ? View.VISIBLE : View.INVISIBLE);
    }

    class CountryViewHolder {

        TextView name;
        ImageView check;
        TextView code;
        View divider;
        View searchResult;
        ImageView flag;//国旗
    }

    /**
     * Row type is read from Country.type: type 1 inflates the alphabet item layout and type 2 the
     * country item layout. Recycled views are matched by that type.
     */
    class CountryAdapter extends BaseAdapter {

        private List<Country> items;

        /**
         * Null is ignored, so the adapter never loses its list. The list is kept by reference, not
         * copied.
         */
        public void setItems(List<Country> countries) {
            if (countries == null) {
                return;
            }
            this.items = countries;
            notifyDataSetChanged();
        }

        public CountryAdapter(List<Country> items) {
            this.items = items;
            if (this.items == null) {
                this.items = new ArrayList<>();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int i) {
            // Returns no item; the click handler reads the backing list directly instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public int getItemViewType(int position) {
            Country itemVO = items.get(position);
            return itemVO.type;
        }

        @Override
        public int getViewTypeCount() {
            // Declares three view types, while getView inflates layouts only for types 1 and 2.
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Country country = items.get(position);
            CountryViewHolder holder;
            // A holder is built once per inflated view; ids that a layout lacks leave the holder
            // fields null. The divider is looked up only for country rows.
            if (convertView == null) {
                switch (getItemViewType(position)) {
                    case 1:
                        convertView = inflater.inflate(R.layout.item_alphabet, null);
                        break;
                    case 2:
                        convertView = inflater.inflate(R.layout.item_country, null);
                        break;
                }
                holder = new CountryViewHolder();
                holder.name = convertView.findViewById(R.id.tvName);
                holder.check = convertView.findViewById(R.id.ivCheck);
                holder.code = convertView.findViewById(R.id.tvCode);
                holder.searchResult = convertView.findViewById(R.id.ivSearchResult);
                holder.flag = convertView.findViewById(R.id.ivFlag);
                if (country.type == 2) {
                    holder.divider = convertView.findViewById(R.id.v_divide_line);
                }

                convertView.setTag(holder);
            } else {
                holder = (CountryViewHolder) convertView.getTag();
            }
            holder.name.setText(country.getFormattedName());//国家
            try {
                // Several rows share '+1', so the flag is chosen by comparing the row's name with
                // the US string and picking between two fixed drawable names. Other codes use the
                // registry entry's code as the drawable name. Any exception, such as a missing
                // registry entry, is only logged, and a recycled view keeps its previous flag
                // image.
                if (country.getFormattedCode().equals("+1")) {
                    if (country.getFormattedName().equals(getString(R.string.US))) {
                        holder.flag.setImageDrawable(AppUtils.getDrawableByName(getContext(), "mg"));
                    } else {
                        holder.flag.setImageDrawable(AppUtils.getDrawableByName(getContext(), "jnd"));
                    }
                } else {
                    CountryCodeRegistry.CountryInfo info = CountryCodeRegistry.getInstance().findByDialCode(country.getFormattedCode());
                    holder.flag.setImageDrawable(AppUtils.getDrawableByName(getContext(), info.getCode()));
                }
            } catch (Exception e) {
                LogUtil.error(e);
            }
            // holder.check is null when the row layout lacks the check view; in that case code,
            // check mark and search icon are all left untouched.
            if (getItemViewType(position) == 2) {
                if (holder.check != null) {
                    // Removes any '+' before adding one, so both '86' and '+86' display as '+86'.
                    holder.code.setText("+" + country.getFormattedCode().replace("+",""));

                    // The check needs a non-null code equal to selectedCountry's code and is
                    // hidden during search.
                    if (country.code != null && country.code.equals(selectedCountry.code) && !searching) {
                        holder.check.setVisibility(View.VISIBLE);
                    } else {
                        holder.check.setVisibility(View.GONE);
                    }

                    holder.searchResult.setVisibility(searching ? View.VISIBLE : View.GONE);
                }
            }

            if (country.type == 2) {
                // A country row hides its divider when the next row is a header or when it is the
                // last row.
                if (items.size() > position + 1) {
                    if (items.get(position + 1).type == 1) {
                        holder.divider.setVisibility(View.GONE);
                    } else {
                        holder.divider.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.divider.setVisibility(View.GONE);
                }
            }

            // Highlighting runs after setText so that it decorates the text just set.
            if (searching) {
                AppUtils.highlightKeyword(holder.name, searchKeyword);
                AppUtils.highlightKeyword(holder.code, searchKeyword);
            }

            return convertView;
        }


    }
}
