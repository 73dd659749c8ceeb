/*
 * Converts wallet notifications between a params string and WalletNotify. parseWalletNotify reads
 * the WtNotification object and copies its top-level fields. It then unpacks the nested args
 * object into the sender, receiver, cash, fee, app, bank and remark fields. encodeWalletNotify
 * writes all of them back flat in a single params object.
 */
package com.d.a.l.m;

import com.app.client.core.api.params.ParamsBuilder;
import com.app.client.core.api.params.ParamsReader;
import com.app.client.core.api.params.ParamsWriter;
import com.d.b.b.a.o.json.JsonException;
import com.d.b.b.a.o.json.JsonObject;
import com.d.b.b.a.v.CodecUtils;
import parrot.im.utils.StringUtils;

public class WalletNotifyCodec {

	public static WalletNotify parseWalletNotify(String content)
			throws JsonException {
		JsonObject data = ParamsWriter.parseParams(content);
		WalletNotify result = new WalletNotify();
		JsonObject notify = data.getObject("WtNotification");
		if (notify == null) {
			// 无通知内容时标记为无效类型
			result.setNotifyType(-100);
			return result;
		}
		result.setApplyAt(ParamsReader.getLong(notify, "apply_at"));
		result.setArriveAt(ParamsReader.getLong(notify, "arrive_at"));
		result.setDetailId(ParamsReader.getStringOrEmpty(notify, "detail_id"));
		result.setMoney(ParamsReader.getLong(notify, "money"));
		// reason, status, type and way are read with a default of 0.
		result.setReason(ParamsReader.getIntOrDefault(notify, "reason", 0));
		result.setRecordId(ParamsReader.getStringOrEmpty(notify, "record_id"));
		result.setStatus(ParamsReader.getIntOrDefault(notify, "status", 0));
		result.setTime(ParamsReader.getLong(notify, "time"));
		result.setNotifyType(ParamsReader.getIntOrDefault(notify, "type", 0));
		result.setWay(ParamsReader.getIntOrDefault(notify, "way", 0));
		// args may be an object or a plain value; a JsonException from getObject is swallowed so
		// the else branch can read it as a string instead.
		JsonObject args = null;
		try {
			args = notify.getObject("args");
		} catch (JsonException ignored) {
		}
		if (args != null) {
			// Keeps the whole args object as text besides unpacking its keys; encoding later
			// writes this text as well as the unpacked keys.
			result.setArgs(args.toString());
			result.setFromUserId(ParamsReader.getLong(args, "from_user_id"));
			result.setToUserId(ParamsReader.getLong(args, "to_user_id"));
			result.setTransferor(ParamsReader.getStringOrEmpty(args,
					"is_transferor"));
			result.setCashType(ParamsReader.getStringOrEmpty(args, "cash_type"));
			result.setCashAccount(ParamsReader.getStringOrEmpty(args,
					"cash_account"));
			result.setFee(ParamsReader.getLong(args, "fee"));
			result.setAppIcon(ParamsReader.getStringOrEmpty(args, "app_icon"));
			result.setAppName(ParamsReader.getStringOrEmpty(args, "app_name"));
			result.setBankName(ParamsReader.getStringOrEmpty(args, "bank_name"));
			String decode_remarks = ParamsReader.getStringOrEmpty(args, "remarks");
			String decode_remarks_s = new String(CodecUtils.decode(decode_remarks));
			// 解码结果为空时保留原始备注
			if (StringUtils.isEmpty(decode_remarks_s)) {
				decode_remarks_s = decode_remarks;
			}
			result.setRemarks(decode_remarks_s);

		} else {
			// In this branch only args is filled; the sender, receiver, cash, fee, app, bank and
			// remark fields keep their defaults (0 or null).
			result.setArgs(ParamsReader.getStringOrEmpty(notify, "args"));
		}
		return result;
	}

	/**
	 * Writes the top-level fields and the args fields side by side with no WtNotification wrapper,
	 * and the args text as a string under args; remarks go through CodecUtils.encode, the reverse
	 * of the decode step in parsing.
	 */
	public static JsonObject encodeWalletNotify(WalletNotify content) {
		ParamsBuilder builder = new ParamsBuilder();
		return builder
				.putLong("apply_at", content.getApplyAt())
				.putString("args", content.getArgs())
				.putLong("arrive_at", content.getArriveAt())
				.putString("detail_id", content.getDetailId())
				.putLong("money", content.getMoney())
				.putInt("reason", content.getReason())
				.putString("record_id", content.getRecordId())
				.putInt("status", content.getStatus())
				.putLong("time", content.getTime())
				.putInt("type", content.getNotifyType())
				.putInt("way", content.getWay())
				.putLong("from_user_id", content.getFromUserId())
				.putLong("to_user_id", content.getToUserId())
				.putString("is_transferor", content.getTransferor())
				.putString("cash_type", content.getCashType())
				.putString("cash_account", content.getCashAccount())
				.putLong("fee", content.getFee())
				.putString("remarks", CodecUtils.encode(content.getRemarks()))
				.putString("app_name", content.getAppName())
				.putString("app_icon", content.getAppIcon())
				.putString("bank_name", content.getBankName())
				.getParams();
	}
}
