/*
 * Loads the country dial-code list from a JSON asset when the singleton is built, and keeps two
 * lookup maps over the same entries: one keyed by each entry's "code" field and one keyed by its
 * "dial_code" field. The asset is chosen by the app language current at that moment, and nothing
 * here reloads it later. Both finders add a leading "+" to their argument before reading their
 * map.
 */
package yx.parrot.im.login;

import com.sdk.base.core.api.json.JsonParser;
import com.d.b.b.a.o.json.JsonArray;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.brinoro.model.Language;
import com.lanvevo.android.cache.Logger;
import com.lanvevo.android.cache.CommonUtils;
import com.lanvevo.android.cache.ContextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import yx.parrot.im.setting.myself.languagepackage.LanguageUtils;

/**
 * 国家区号注册表
 */

public class CountryCodeRegistry {


	private static final CountryCodeRegistry INSTANCE = new CountryCodeRegistry();
	/**
	 * Keyed by each entry's "code" value; when a key repeats, the last entry read wins.
	 */
	private final Map<String, CountryInfo> byCode = new HashMap<String, CountryCodeRegistry.CountryInfo>();
	/**
	 * Keyed by each entry's "dial_code" value, with the same last-wins rule.
	 */
	private final Map<String, CountryInfo> byDialCode = new HashMap<String, CountryCodeRegistry.CountryInfo>();
	/**
	 * 国家参数bean类
	 */
	public static final class CountryInfo {
		private final String dialCode;
		private final String code;
		private final String name;

		public CountryInfo(String dialCode, String code, String name) {
			this.dialCode = dialCode;
			this.code = code;
			this.name = name;
		}

		public String getCode() {
			return code;
		}

		public String getDialCode() {
			return dialCode;
		}
		public String getName() {
			return name;
		}
	}

	private CountryCodeRegistry() {
		load();
	}

	public static CountryCodeRegistry getInstance() {
		return INSTANCE;
	}
	
	private void load() {
		try {
			InputStream is =null;
			//判断当前语言
			if (LanguageUtils.getCurrentLanguage() == Language.ENGLISH) {
				is = ContextUtils.getSharedContext().getAssets().open("countryArray_en.json");
			}else if(LanguageUtils.getCurrentLanguage() == Language.TRADITIONAL_CHINESE) {
				is = ContextUtils.getSharedContext().getAssets().open("countryArray_tw.json");
			}else {
				is = ContextUtils.getSharedContext().getAssets().open("countryArray.json");
			}
			byte[] bytes;
			try {
				bytes = CommonUtils.IoUtils.readBytes(is);
			} finally {
				// Closed in finally so the asset stream is released even if reading fails.
				is.close();
			}
			String countryInfoStr = new String(bytes, "utf-8");
			JsonArray jsonArray = JsonParser.parseArray(countryInfoStr);
			// A JsonException from any element ends the loop, and the entries already added stay
			// in both maps.
			for (int i=0;i<jsonArray.size();i++){
				JsonObject item=jsonArray.getObject(i);
				String code=item.getString("dial_code");
				String icon=item.getString("code");
				String name=item.getString("name");
				byCode.put(icon,new CountryInfo(code,icon,name));
				byDialCode.put(code,new CountryInfo(code,icon,name));
			}
		} catch (IOException|JsonException e) {
			Logger.error(e);
		}
	}

	public CountryInfo findCountry(String countryCode) {
		String newCountryCode = countryCode;
		// A code without "+" gets one prepended, so "86" and "+86" both look up "+86".
		if(!countryCode.contains("+")){
			newCountryCode = "+"+countryCode;
		}
		return byCode.get(newCountryCode);
	}


	public CountryInfo findByDialCode(String countryCode) {
		String newCountryCode = countryCode;
		if(!countryCode.contains("+")){
			newCountryCode = "+"+countryCode;
		}
		return byDialCode.get(newCountryCode);
	}



	/**
	 * The first argument is both the key and the code, and the second is the dial code. Only
	 * byCode gets the entry, so findByDialCode will not find it.
	 */
	public void putCountry(final String countryCode, final String countryCode2, final String name) {
		byCode.put(countryCode, new CountryInfo(countryCode2, countryCode, name));
	}

}
