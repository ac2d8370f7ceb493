/*
 * Checks Misc.toJSON, which turns a line with & codes, a hover text and a click spec into
 * comma-joined tellraw parts.
 */
package me.GarriVik.Main;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The rules of Misc.toJSON.
 */
class MiscTest {
	
	/**
	 * Built without a Server or onEnable, so toJSON needs neither.
	 */
	final Misc misc = new Main().Misc;
	
	@Test
	void colourAndStylesCarryUntilReset() {
		// &r clears colour and all styles, so G is bare; &9 starts blue afresh.
		assertEquals("{text:\"A\",color:\"green\"},{text:\"B\",color:\"green\",bold:true},{text:\"C\",color:\"green\",bold:true,italic:true},"
			+ "{text:\"D\",color:\"green\",bold:true,italic:true,strikethrough:true},{text:\"E\",color:\"green\",bold:true,italic:true,strikethrough:true,underlined:true},"
			+ "{text:\"F\",color:\"green\",bold:true,italic:true,strikethrough:true,underlined:true,obfuscated:true},{text:\"G\"},{text:\"H\",color:\"blue\"}",
			misc.toJSON("&aA&lB&oC&mD&nE&kF&rG&9H", "", ""));
	}
	
	@Test
	void hoverAndClickKeepTheWholeValue() {
		// The click spec is split at its first colon only, which keeps the port. Hover and click
		// go on every part.
		assertEquals("{text:\"x \",hoverEvent:{action:\"show_text\",value:{text:\"§eh\"}},clickEvent:{action:\"open_url\",value:\"http://a:8080/b\"}},"
			+ "{text:\"y\",color:\"gold\",hoverEvent:{action:\"show_text\",value:{text:\"§eh\"}},clickEvent:{action:\"open_url\",value:\"http://a:8080/b\"}}",
			misc.toJSON("x &6y", "&eh", "open_url:http://a:8080/b"));
	}
	
	@Test
	void unsupportedClickGivesNoClick() {
		// An unknown action, or no colon at all, gives no clickEvent.
		assertEquals("{text:\"x\"}", misc.toJSON("x", "", "give:diamond"));
		assertEquals("{text:\"x\"}", misc.toJSON("x", "", "run_command"));
	}
}
