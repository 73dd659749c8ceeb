/*
 * Holds the sorted country list and a section index parsed from a language-specific XML asset. It
 * also has static helpers that keep the last chosen country, a virtual-login copy of it, and a pay
 * number in SafeStore. load() runs in the constructor: it picks the asset by current language,
 * parses it with CountryXmlParser, sorts the entries and maps each section header's name to its
 * position in the sorted list. Selection screens read these through getCountries and getIndexMap,
 * and setExtraCountries adds a second list with one index entry for it.
 */
package yx.parrot.im.login;

import com.brinoro.model.Language;
import com.lanvevo.android.cache.Logger;
import parrot.im.utils.StringHelper;
import com.lanvevo.android.cache.CommonUtils;
import com.lanvevo.android.cache.ContextUtils;
import com.lanvevo.android.cache.SafeStore;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import yx.parrot.im.setting.myself.languagepackage.LanguageUtils;

/**
 * 国家区域选择数据统一管理类，包括 ，热国家区域的缓存、国家区域列表数据、列表索引数据的获取、解析，给赫们国家区域选择相关Activity提供国家区域列表、列表索引等数据
 * 
 */
public class CountryManager {
	/**
	 * Created eagerly when the class loads; getInstance builds a new one only if this field is
	 * null.
	 */
	private static CountryManager instance = new CountryManager();
	List<Country> countries = new ArrayList<>();
	List<Country> extraCountries = new ArrayList<>();;
	Map<String, Integer> indexMap = new HashMap<>();

	public CountryManager() {
		load();
	}

	public static CountryManager getInstance() {
		if (instance == null) {
			instance = new CountryManager();
		}
		return instance;
	}
	
	private void load() {
		// The index is built in a local map and assigned together with the list only after parsing
		// succeeds. On any exception both fields keep their previous values, which start out
		// empty.
		Map<String, Integer> tIndexMap = new HashMap<>();
		InputStream is = null;
		try {
			//判断当前语言
			if (LanguageUtils.getCurrentLanguage() == Language.ENGLISH) {
				is = ContextUtils.getSharedContext().getAssets().open("sortedChnames_en.xml");
			}else if(LanguageUtils.getCurrentLanguage() == Language.TRADITIONAL_CHINESE) {
				is = ContextUtils.getSharedContext().getAssets().open("sortedChnames_tw.xml");
			}else {
				is = ContextUtils.getSharedContext().getAssets().open("sortedChnames.xml");
			}
			byte[] bytes = CommonUtils.IoUtils.readBytes(is);
			String countryInfoStr = new String(bytes, "utf-8");
			List<Country> tCountryList = CommonUtils.XmlUtils.parse(new CountryXmlParser(), countryInfoStr);
			if (tCountryList != null) {
				// A new Country() is passed as the Comparator, so the order comes from Country's
				// compare method; the indexes recorded below are positions after this sort.
				Collections.sort(tCountryList, new Country());
				for (int cIndex = 0; cIndex < tCountryList.size(); cIndex++) {
					Country tCountryItemModel = tCountryList.get(cIndex);
					// Type 1 marks a section header made from a key element. Its name is the
					// section key, so a header sorted to position 12 maps its name to 12.
					if (tCountryItemModel.type == 1) {
						String code= tCountryItemModel.name;
						tIndexMap.put(code, cIndex);
					}
				}				
			}
			countries = tCountryList;
			indexMap = tIndexMap;
		} catch (Exception e) {
			Logger.debug(e.getMessage());
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					Logger.debug(e.getMessage());
				}
			}
		}
	}

	/**
	 * 获取国家区域列表数据
	 * 
	 * @return
	 */
	public List<Country> getCountries() {
		return countries;
	}

	/**
	 * 获取国家区域的索引列表数据
	 * 
	 * @return
	 */
	public Map<String, Integer> getIndexMap() {
		return indexMap;
	}

	public static boolean hasHotCountry() {
		// Returns true only when StringHelper.isEmpty rejects nothing, that is, when a non-empty
		// value is stored under the hot-country key.
		String safeValue = SafeStore.get("SelectCountryActivity_Hot");
		if (StringHelper.isEmpty(safeValue))
			return false;
		else
			return true;
	}

	/**
	 * 
	 * 获取缓存的数据
	 * 
	 * @return
	 */
	public static Country getHotCountry() {
		String safeValue = SafeStore.get("SelectCountryActivity_Hot");
		// Only null falls back to the built-in "+86" entry of type 2. Any other stored string goes
		// to Country.fromJson, including an empty one.
		if (safeValue == null) {
			return new Country("+86", "中国", "热", 2);
		} else {

			return Country.fromJson(safeValue);
		}
	}

	public static void saveHotCountry(Country u) {
		if (u != null) {
			// Stored as JSON so getHotCountry can rebuild it with Country.fromJson; a null
			// argument leaves the old value in place.
			SafeStore.put("SelectCountryActivity_Hot", u.toJson());
		}
	}
	public static void clearPayNumber(){
		// Writes an empty string under the key rather than removing it.
		SafeStore.put("SHAREDPREFERENCE_PAY_NUMBER", "");
	}

	public static void savePayNumber(String number){
		// Null is stored as an empty string, the same value clearPayNumber writes.
		number = number == null ? "" : number;
		SafeStore.put("SHAREDPREFERENCE_PAY_NUMBER", number);
	}

	public static String getPayNumber() {
		String number = SafeStore.get("SHAREDPREFERENCE_PAY_NUMBER");
		return number;
	}



	/**
	 * 
	 * 虚拟登录下缓存的数据
	 * 
	 * @return
	 */
	public static boolean hasVirtualHotCountry() {
		String safeValue = SafeStore.get("SelectCountryActivity_virtual_Hot");
		if (StringHelper.isEmpty(safeValue))
			return false;
		else
			return true;
	}

	/**
	 * Same fallback rule as getHotCountry, but under the virtual-login key, which
	 * PhoneLoginController rewrites on every recognised dial code.
	 */
	public static Country getVirtualHotCountry() {
		String safeValue = SafeStore.get("SelectCountryActivity_virtual_Hot");
		if (safeValue == null) {
			return new Country("+86", "中国", "热", 2);
		} else {
			return Country.fromJson(safeValue);
		}
	}

	public static void saveVirtualHotCountry(Country u) {
		if (u != null) {
			SafeStore.put("SelectCountryActivity_virtual_Hot", u.toJson());
		}
	}
	
	public void setExtraCountries(List<Country> pCountryList) {
		// An empty list is ignored, and the previous extras and index stay. Otherwise the first
		// extra country's name is indexed at countries.size() - 1, so with 200 main entries it
		// maps to 199.
		if (!pCountryList.isEmpty()) {
			extraCountries = pCountryList;
			Country lastCountry = pCountryList.get(0);
			indexMap.put(lastCountry.name, countries.size() - 1);
		}
	}
	
	public List<Country> getExtraCountries() {
		return extraCountries;
	}
}
