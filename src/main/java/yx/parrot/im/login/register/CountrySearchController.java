/*
 * Drives the country search header. A placeholder view, when tapped, is swapped for a real
 * SearchBar with focus and the soft keyboard, and cancel swaps it back. Input passes a character
 * filter and a byte-length cap, and every resulting text change goes to SearchListener.onSearch;
 * each swap is reported through onSwitchSearchUi. The selectAddress flag only chooses which hint
 * string both views show.
 */
package yx.parrot.im.login.register;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import yx.parrot.im.R;
import com.lanvevo.android.util.ActivityUtils;
import parrot.im.utils.AppUtils;
import parrot.im.utils.ToastUtils;
import yx.parrot.im.widget.SearchBar;
import yx.parrot.im.login.listener.SearchListener;

public class CountrySearchController implements View.OnClickListener {
	SearchBar searchBar;
	TextView tvSearch;
	View realSearchRoot;
	View virtualSearchRoot;
	private int lastLength;
	/**
	 * Upper limit on AppUtils.getByteLength of the whole query, checked after each edit.
	 */
	private final int maxByteLength=32;
	private SearchListener listener;
	private boolean selectAddress;
	protected Context context;
	private View rootView;
	private InputMethodManager inputMethodManager;

	public CountrySearchController(View bodyView, Context ctx, boolean selectAddress, SearchListener listener) {
		this.listener = listener;
		this.selectAddress = selectAddress;
		context = ctx;
		rootView = bodyView;
		inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		initViews();
	}

	private void initViews() {
		realSearchRoot = rootView.findViewById(R.id.llRealSearchRoot);
		virtualSearchRoot = rootView.findViewById(R.id.rlVirtualSearchRoot);
		
		searchBar = rootView.findViewById(R.id.slSearchBar);
		
		tvSearch = rootView.findViewById(R.id.tvSearch);
		// The real search bar starts hidden; only the placeholder shows and listens for taps until
		// switchSearchUi(true).
		realSearchRoot.setVisibility(View.GONE);
		virtualSearchRoot.setOnClickListener(this);

		initSearchBar();

		if (selectAddress)
		{
			searchBar.getEditTextView().setHint(R.string.search_country_and_area);
			tvSearch.setHint(R.string.search_country_and_area);
		} 
		else
		{
			searchBar.getEditTextView().setHint(R.string.seach_country_area);
			tvSearch.setHint(R.string.seach_country_area);
		}
	}

	private EditText getEditText() {
		return searchBar.getEditTextView();
	}

	private void initSearchBar() {
		// Cancel on the bar returns to the placeholder and reports false to the listener.
		searchBar.setOnCancelClickListener(view -> switchSearchUi(false));

		// setFilters replaces any filters the EditText already had with this single one.
		searchBar.getEditTextView().setFilters(new InputFilter[] { inputFilter });

		searchBar.getEditTextView().addTextChangedListener(new TextWatcher() {
		
			private int editStart;
			private int editCount;

			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Remembered so afterTextChanged knows which span this edit inserted: its start
				// and the number of new characters.
				editStart = start;
				editCount = count;
				
			}

		
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

		
			public void afterTextChanged(Editable s) {
				// 超过字节上限时删去本次输入的内容
				if (AppUtils.getByteLength(s.toString()) > maxByteLength) {
					// Removes the text inserted by this edit. The delete fires this watcher
					// again, so onSearch can run twice with the trimmed text.
					int start = editStart;
					// Clamped to the current length so the delete never runs past the end of the
					// text.
					int end = Math.min(editStart + editCount, s.length());
					s.delete(start, end);
					ToastUtils.show(context, R.string.search_max_lenght_limit);
				} else {
					lastLength = s.length();
				}
				// Runs for every change, including the clear done by switchSearchUi(true), which
				// therefore reports an empty query.
				listener.onSearch(s.toString());
			}
		});

	}

	//过滤非法字符
	InputFilter inputFilter = new InputFilter() {

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
			// Matches any character that is not an ASCII letter, a digit, a CJK ideograph in
			// U+4E00 to U+9FA5, "+" or an apostrophe. If the inserted text holds one, returning ""
			// drops the whole insertion, while null keeps it as typed. Pasting "ab!" therefore
			// inserts nothing.
			Pattern emoji = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5+']");
			Matcher emojiMatcher = emoji.matcher(source);
			if ( emojiMatcher.find()) {
				ToastUtils.show(context, R.string.can_only_input_chinese_characters_english_numbers);
				return "";
			}
			return null;
		}
	};

	@Override
	public void onClick(final View view) {
		// Taps that AppUtils.isNotRapidClick rejects are ignored.
		if (!AppUtils.isNotRapidClick()) {			
			return;
		}

		switch (view.getId()) {
		case R.id.btnCancel:
			switchSearchUi(false);
			break;
		case R.id.rlVirtualSearchRoot:
			switchSearchUi(true);
			break;
		default:
			break;
		}
	}

	public void switchSearchUi(boolean isActive) {
		if (isActive) {
			virtualSearchRoot.setVisibility(View.GONE);
			realSearchRoot.setVisibility(View.VISIBLE);
			// Cleared before focus and keyboard are requested, so the bar opens empty.
			getEditText().setText("");
			searchBar.setSearchMode(true);

			searchBar.getEditTextView().setFocusable(true);
			searchBar.getEditTextView().setFocusableInTouchMode(true);
			searchBar.getEditTextView().requestFocus();
			inputMethodManager.showSoftInput(searchBar.getEditTextView(), InputMethodManager.SHOW_IMPLICIT);
		} else {
			virtualSearchRoot.setVisibility(View.VISIBLE);
			realSearchRoot.setVisibility(View.GONE);
			ActivityUtils.hideSoftInput(context, getEditText());
		}
		listener.onSwitchSearchUi(isActive);
	}
}
