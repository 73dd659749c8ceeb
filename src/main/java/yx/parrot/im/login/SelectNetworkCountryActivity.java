/*
 * Shows the country list held by CountryListManager, with letter sections and search, and returns
 * the tapped country as JSON after saving it as the virtual hot country. The activity is
 * registered on EventBus2 from onCreate until onDestroy. If the manager's list is empty at start
 * it asks the manager to load, and it redraws when an 'EVENT_LOADED' message arrives outside
 * search mode. countries is both the adapter's list and the list that clicks index into, and each
 * filter call replaces it. The row matching the passed default code is checked only when the
 * caller enables selection.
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

import com.google.common.eventbus.Subscribe;
import com.lanvevo.android.util.ThreadUtils;

import java.util.ArrayList;
import java.util.List;

import yx.parrot.im.R;
import yx.parrot.im.event.EventBus2;
import yx.parrot.im.login.register.CountrySearchController;
import yx.parrot.im.login.listener.SearchListener;
import yx.parrot.im.mainview.ShanLiaoActivityWithBack;
import parrot.im.utils.AppUtils;

/**
 * 选择国家和地区
 */
public class SelectNetworkCountryActivity extends ShanLiaoActivityWithBack implements SearchListener {

    /**
     * Keys of the two extras that initCountryList reads back.
     */
    public static final String PARAMS_DEF_CODE = "PARAMS_DEF_CODE";

    public static final String PARAMS_HAS_SELECT = "PARAMS_HAS_SELECT";

    private List<Country> countries;
    AlphabetListView alphabetList;
    private CountrySearchController searchController;
    private boolean searching;
    private String searchKeyword = "";
    private NetworkCountryAdapter adapter;
    private CountryEmptyView emptyView;
    /**
     * Compared with each row's code to place the check mark; the deprecated newIntent overload
     * passes an empty string here.
     */
    private String defaultCode;
    /**
     * When false, no row shows the check mark, whatever defaultCode holds.
     */
    private boolean hasSelect;

    @Deprecated
    public static Intent newIntent(Context activity, boolean hasSelect) {
        return newIntent(activity, hasSelect, "");
    }

    /**
     * @param hasSelect 是否由选中逻辑
     * @param defCode 是否选中的值
     */
    public static Intent newIntent(Context activity, boolean hasSelect, String defCode) {
        Intent params = new Intent(activity, SelectNetworkCountryActivity.class);
        params.putExtra(PARAMS_HAS_SELECT, hasSelect);
        params.putExtra(PARAMS_DEF_CODE, defCode);
        return params;
    }

    @Override
    public void onBackPressed() {
        if (searching) {
            searchController.switchSearchUi(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus stops delivering to this activity
        // once it is destroyed.
        EventBus2.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        super.onCreate(savedInstanceState);
        // 标题
        setShanliaoTitle(getString(R.string.choose_country_and_area));

        // Registered before initCountryList, so a load that it starts can already report back
        // through handle().
        EventBus2.getInstance().register(this);

        setContentView(R.layout.activity_select_network_country);

        alphabetList = findViewById(R.id.lvDistrict);
        alphabetList.getListView().setSelector(R.drawable.selector_bg_groupcategory_gridview);
        adapter = new NetworkCountryAdapter(null);
        alphabetList.setSectionIndexer(
                adapter,
                letter -> {
                    // The position comes from CountryListManager's index for the upper-cased
                    // letter; any negative result becomes -1.
                    int position = CountryListManager.getInstance().indexOf(letter.toUpperCase());
                    if (position < 0) {
                        return -1;
                    }
                    return position;
                });

        alphabetList.getListView().setDividerHeight(0);

        alphabetList.getListView().setOnItemClickListener(
                (adapterView, view, i, l) -> {
                    // Indexes countries directly because the adapter's getItem returns null;
                    // header rows and null entries are ignored.
                    Country country = countries.get(i);

                    if (country != null && country.type == 2) {
                        CountryManager.saveVirtualHotCountry(country);

                        Intent intent = new Intent();
                        intent.putExtra("INTENT_KEY_STRING", country.toJson());
                        setResult(RESULT_OK, intent);
                        finish();

                    }
                });

        // Fallback for an empty search: the raw keyword goes into the slot that rows use for their
        // code, paired with the unknown-country name.
        emptyView = new CountryEmptyView(findViewById(R.id.rlCountryEmptyRoot), view -> {
            Country country = new Country(searchKeyword, getString(R.string.unknow_country), "#", 2);
            CountryManager.saveVirtualHotCountry(country);

            Intent intent = new Intent();
            intent.putExtra("INTENT_KEY_STRING", country.toJson());
            setResult(RESULT_OK, intent);
            finish();
        });

        emptyView.setVisible(false);
        emptyView.setEmptyCheckVisibility(View.GONE);

        searchController = new CountrySearchController(findViewById(R.id.llSearchRoot), this, true, this);

        initCountryList();
    }

    private void initCountryList() {
        hasSelect = getIntent().getBooleanExtra(PARAMS_HAS_SELECT, false);
        defaultCode = getIntent().getStringExtra(PARAMS_DEF_CODE);

        // An empty filter string gives the full list.
        List<Country> templates = CountryListManager.getInstance().filterCountries("");

        if (templates.isEmpty()) {
            // Only starts loading; an empty list is shown until handle() receives 'EVENT_LOADED'.
            CountryListManager.getInstance().loadCountries();
        }
        showCountries(templates);
    }

    private void showCountries(List<Country> templates) {
        countries = templates;
        adapter.setItems(countries);
        // The alphabet strip is shown only for more than 12 rows.
        alphabetList.getAlphabetLayout().setVisibility(countries.size() > 12 ? View.VISIBLE : View.INVISIBLE);
    }

    @Subscribe
    public void handle(String message) {
        // Only the exact string 'EVENT_LOADED' triggers a refresh; every other String message is
        // ignored.
        if ("EVENT_LOADED".equals(message)) {
            // The refresh runs on the main thread and is skipped in search mode, so loaded data
            // never replaces search results. Leaving search mode fetches the full list anyway.
            ThreadUtils.runOnMainThread(() -> {
                if (searching) {
                    return;
                }
                List<Country> templates = CountryListManager.getInstance().filterCountries("");
                showCountries(templates);
            });
        }
    }

    @Override
    public void onSwitchSearchUi(boolean enterOrQuit) {
        this.searching = enterOrQuit;
        if (enterOrQuit) {
            getFlNavigationBar().setVisibility(View.GONE);
            // clear() empties the list object that the adapter holds, which came from
            // filterCountries.
            countries.clear();
            adapter.setItems(countries);
            emptyView.setVisible(false);
            alphabetList.getAlphabetLayout().setVisibility(View.INVISIBLE);
        } else {
            getFlNavigationBar().setVisibility(View.VISIBLE);
            // Leaving search fetches the full list again instead of restoring a saved copy.
            countries = CountryListManager.getInstance().filterCountries("");
            adapter.setItems(countries);
            emptyView.setVisible(false);
            alphabetList.getAlphabetLayout().setVisibility(countries.size() <= 12 ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void onSearch(String keyword) {
        searchKeyword = keyword;

        if (TextUtils.isEmpty(keyword)) {
            // countries is null only if no list was set before; setItems then ignores the null and
            // the adapter keeps its old list.
            if (countries != null) {
                countries.clear();
            }
            alphabetList.getAlphabetLayout().setVisibility(View.INVISIBLE);
            emptyView.setVisible(false);

            adapter.setItems(countries);
            return;
        }

        // Each search replaces countries with a new filter result from the manager.
        countries = CountryListManager.getInstance().filterCountries(keyword);

        alphabetList.getAlphabetLayout().setVisibility(View.INVISIBLE);

        emptyView.setVisible(countries.isEmpty());

        try {
            // The 'use +N' option is offered only for 1 to 9999: '+852' gives 852 and shows it,
            // while '12345' or '0' hide it. Text, or a number beyond int range, throws
            // NumberFormatException and also hides it.
            int val = Integer.valueOf(keyword.replace("+", ""));

            if (val > 9999 || val <= 0) { // 过滤手机号范围
                emptyView.setEmptyCheckVisibility(View.GONE);
            } else {
                emptyView.setEmptyCheckText(String.format(getString(R.string.check_to_use_number), "+" + val));
                emptyView.setEmptyCheckVisibility(View.VISIBLE);
            }
        } catch (NumberFormatException e) {
            emptyView.setEmptyCheckVisibility(View.GONE);
            // 不是有效手机号
        }
        adapter.setItems(countries);
    }

    class NetworkCountryViewHolder {

        TextView name;
        ImageView check;
        TextView code;
        View divider;
        View searchResult;
    }

    /**
     * Renders the activity's countries list by row type, in the same way as the adapter on the
     * other country screen but without flags.
     */
    class NetworkCountryAdapter extends BaseAdapter {

        private List<Country> items;

        /**
         * Null is ignored, and the list is kept by reference, not copied.
         */
        public void setItems(List<Country> countries) {
            if (countries == null) {
                return;
            }

            this.items = countries;
            notifyDataSetChanged();
        }

        public NetworkCountryAdapter(List<Country> items) {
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
            return 3;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Country country = items.get(position);
            NetworkCountryViewHolder holder;
            // A holder is built once per inflated view; the divider is looked up only for country
            // rows.
            if (convertView == null) {
                switch (getItemViewType(position)) {
                    case 1:
                        convertView = inflater.inflate(R.layout.item_alphabet, null);
                        break;
                    case 2:
                        convertView = inflater.inflate(R.layout.item_country, null);
                        break;
                }
                holder = new NetworkCountryViewHolder();
                holder.name = convertView.findViewById(R.id.tvName);
                holder.check = convertView.findViewById(R.id.ivCheck);
                holder.code = convertView.findViewById(R.id.tvCode);
                holder.searchResult = convertView.findViewById(R.id.ivSearchResult);
                if (country.type == 2) {
                    holder.divider = convertView.findViewById(R.id.v_divide_line);
                }
                convertView.setTag(holder);
            } else {
                holder = (NetworkCountryViewHolder) convertView.getTag();
            }
            holder.name.setText(country.getFormattedName());

            if (getItemViewType(position) == 2) {
                if (holder.check != null) {
                    // The formatted code gets a '+' prefix as it stands, with no existing '+'
                    // removed first.
                    holder.code.setText("+" + country.getFormattedCode());
                    // The check needs selection enabled, a non-null code equal to defaultCode, and
                    // search mode off.
                    if (hasSelect && country.code != null && country.code.equals(defaultCode) && !searching) {
                        holder.check.setVisibility(View.VISIBLE);
                    } else {
                        holder.check.setVisibility(View.GONE);
                    }
                    holder.searchResult.setVisibility(searching ? View.VISIBLE : View.GONE);
                }
            }

            if (country.type == 2) {
                // A country row hides its divider before a header row or when it is the last row.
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

            // Keyword highlighting runs only in search mode and after the texts are set.
            if (searching) {
                AppUtils.highlightKeyword(holder.name, searchKeyword);
                AppUtils.highlightKeyword(holder.code, searchKeyword);
            }

            return convertView;
        }


    }
}
