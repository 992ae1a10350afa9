package AMS;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Job 2: the bundle for the locale, the root bundle for "ja", "!key" for a missing key. */
class TextResourceTest {

	@Test
	void textsFollowTheLocale() {
		assertEquals("Yes", new TextResource(Locale.ENGLISH).getStringByKey("AMS.Dialog.Yes"));
		assertEquals("はい", new TextResource(Locale.JAPANESE).getStringByKey("AMS.Dialog.Yes"));
		assertEquals("!No.Such.Key", new TextResource(Locale.ENGLISH).getStringByKey("No.Such.Key"));
	}
}
