/*
 * Checks convert against written-out capitals for whole amounts, inner zeros, fractions and sign.
 */
package com.cq.assistant;

import static org.junit.Assert.assertEquals;

import com.cq.assistant.util.RmbCapitalConverter;

import java.math.BigDecimal;

import org.junit.Test;

public class RmbCapitalConverterTest {

	private static String convert(String amount) {
		return RmbCapitalConverter.convert(new BigDecimal(amount));
	}

	@Test
	public void wholeAmountsCloseWithZheng() {
		assertEquals("壹佰元整", convert("100"));
		assertEquals("零元整", convert("0"));
		assertEquals("壹亿元整", convert("100000000"));
	}

	@Test
	public void zerosInsideReadAsOneLing() {
		// 100010 splits into 10 万 and 10; since 10 × 10 < 10000, a 零 goes between them.
		assertEquals("壹拾万零壹拾元整", convert("100010"));
		assertEquals("壹仟零壹元整", convert("1001"));
		assertEquals("壹亿零壹佰万元整", convert("101000000"));
		assertEquals("壹拾元零伍分", convert("10.05"));
	}

	@Test
	public void fractions() {
		assertEquals("壹拾元伍角整", convert("10.5"));
		// Zero yuan writes no 元.
		assertEquals("伍分", convert("0.05"));
		// 0.995 rounds half up to 1.00.
		assertEquals("壹元整", convert("0.995"));
	}

	@Test
	public void negativeAmountsLeadWithFu() {
		assertEquals("负伍元整", convert("-5"));
	}
}
