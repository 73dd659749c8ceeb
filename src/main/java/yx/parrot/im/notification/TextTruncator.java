package yx.parrot.im.notification;

import parrot.im.utils.StringUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

/**
 * 消息通知栏截取消息文本工具类
 * 
 */
public class TextTruncator
{

	/**
	 * 按照指定字符长度对字符串进行截取<br>
	 * 支持中文截取，防止中文乱码
	 * 
	 * @param str
	 *            原始字符串
	 * @param length
	 *            指定截取长度
	 * @return 返回截取后的字符串
	 */
	private static String truncateToChars(String str, int length)
	{
		int strcount = str.length();
		int truncCount = 0; // 截取字符个数

		// With no surrogate pairs each char is one code point, so a plain substring is enough.
		// length must not exceed str.length(); abbreviate guarantees that.
		if (strcount == str.codePointCount(0, strcount))
		{ // 没有代理对字符，直接按char截取
			return str.substring(0, length);
		}
		else
		{
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Walks the UTF-8 bytes (Android's default charset). Continuation bytes 0x80–0xBF are
			// always kept, and each lead byte counts as one character. The loop stops at the first
			// lead byte after length characters, so no sequence is split. For "a😀b" with length 2,
			// the result is "a😀".
			for (byte b : str.getBytes(Charset.defaultCharset()))
			{
				int value = b & 0xff;
				if (value >= 0x80 && value < 0xc0)
				{ // UTF-8 后续字节
					baos.write(b);
				}
				else
				{
					if (truncCount >= length)
					{
						break;
					}
					if (value >= 0x00 && value < 0x80)
					{// For ASCII char
						baos.write(b);
						truncCount++;
					}
					else if (value >= 0xc0 && value < 0xe0)
					{ // For two-byte utf8 char
						baos.write(b);
						truncCount++;
					}
					else if (value >= 0xe0 && value < 0xf0)
					{ // For three-byte utf8 char
						baos.write(b);
						truncCount++;
					}
					else if (value >= 0xf0 && value < 0xf8)
					{ // For four-byte utf8 char
						baos.write(b);
						truncCount++;
					}
					else if (value >= 0xf8 && value < 0xfc)
					{ // For five-byte utf8 char
						baos.write(b);
						truncCount++;
					}
					else if (value >= 0xfc)
					{
						baos.write(b); // For six-byte utf8 char
						truncCount++;
					}
				}
			}
			return new String(baos.toByteArray(), Charset.defaultCharset());
		}
	}

	/**
	 * 按照指定字节长度，获取消息通知栏中所要显示的文本
	 * 
	 * @param message
	 *            原始文本
	 * @return 返回消息通知栏中所要显示的文本
	 */
	public static String abbreviate(String message)
	{
		// More than 35 code points: keep 35 characters, drop a trailing unclosed "[", then append "…".
		// A null message throws.
		if (message.codePointCount(0, message.length()) > 35)
		{
			message = truncateToChars(message, 35);
			message = trimTrailingBracket(message);
			message += "…";
		}
		return message;
	}

	/**
	 * 去掉文本末尾未闭合的 "[" 及其后的内容
	 * 
	 * @param message
	 *            原始文本字符串
	 * @return 修剪过的文本字符串
	 */
	private static String trimTrailingBracket(String message)
	{
		if (StringUtils.isEmpty(message))
		{
			message = "";
		}
		else
		{
			int startBracketPosition = message.lastIndexOf("[");
			int endBracketPosition = message.lastIndexOf("]");
			// The "[" is cut only if it sits within the last 3 chars, or the last 6 when the text
			// ends in "…". For 35 chars with "[" at index 32 and no later "]", 32 > 31, so 32
			// chars remain.
			int delta = message.endsWith("…") ? 7 : 4;
			if ((endBracketPosition < 0 || endBracketPosition < startBracketPosition) && startBracketPosition > (message.length() - delta))
			{
				message = message.substring(0, startBracketPosition);
			}
		}
		return message;
	}
}
