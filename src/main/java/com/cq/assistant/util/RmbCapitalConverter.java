package com.cq.assistant.util;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

/**
 * Writes an amount in the capitals used on Chinese cheques, rounded half up to 分: 1234.56 gives
 * 壹仟贰佰叁拾肆元伍角陆分 and 100 gives 壹佰元整.
 */
public class RmbCapitalConverter {

	private static final String DIGITS = "零壹贰叁肆伍陆柒捌玖";
	private static final String[] UNITS = { "", "拾", "佰", "仟" };
	private static final BigInteger HUNDRED = BigInteger.valueOf(100);
	private static final BigInteger TEN_THOUSAND = BigInteger.valueOf(10000);
	private static final BigInteger HUNDRED_MILLION = BigInteger.valueOf(100000000);

	public static String convert(BigDecimal amount) {
		BigDecimal rounded = amount.setScale(2, RoundingMode.HALF_UP);
		BigInteger[] yuanAndFen = rounded.unscaledValue().abs().divideAndRemainder(HUNDRED);
		BigInteger yuan = yuanAndFen[0];
		int jiao = yuanAndFen[1].intValue() / 10;
		int fen = yuanAndFen[1].intValue() % 10;
		StringBuilder sb = new StringBuilder(rounded.signum() < 0 ? "负" : "");
		if (yuan.signum() > 0) {
			sb.append(integerPart(yuan)).append("元");
		} else if (jiao == 0 && fen == 0) {
			sb.append("零元");
		}
		if (jiao > 0) {
			sb.append(DIGITS.charAt(jiao)).append("角");
		} else if (fen > 0 && yuan.signum() > 0) {
			sb.append("零");
		}
		if (fen > 0) {
			sb.append(DIGITS.charAt(fen)).append("分");
		} else {
			sb.append("整");
		}
		return sb.toString();
	}

	/**
	 * A positive whole number: the part above 亿 or 万 first, then the rest, which reads 零 first
	 * when it is shorter than its full width.
	 */
	private static String integerPart(BigInteger number) {
		if (number.compareTo(TEN_THOUSAND) < 0) {
			return group(number.intValue());
		}
		boolean yi = number.compareTo(HUNDRED_MILLION) >= 0;
		BigInteger base = yi ? HUNDRED_MILLION : TEN_THOUSAND;
		BigInteger[] parts = number.divideAndRemainder(base);
		String high = integerPart(parts[0]) + (yi ? "亿" : "万");
		if (parts[1].signum() == 0) {
			return high;
		}
		String zero = parts[1].multiply(BigInteger.TEN).compareTo(base) < 0 ? "零" : "";
		return high + zero + integerPart(parts[1]);
	}

	/**
	 * Up to four digits with 拾佰仟; zeros between digits read as one 零, trailing ones not at all.
	 */
	private static String group(int number) {
		String digits = String.valueOf(number);
		StringBuilder sb = new StringBuilder();
		boolean zero = false;
		for (int i = 0; i < digits.length(); i++) {
			int digit = digits.charAt(i) - '0';
			if (digit == 0) {
				zero = true;
				continue;
			}
			if (zero) {
				sb.append("零");
				zero = false;
			}
			sb.append(DIGITS.charAt(digit)).append(UNITS[digits.length() - 1 - i]);
		}
		return sb.toString();
	}
}
