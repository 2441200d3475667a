/*
 * Parses a rules document whose locked rule carries the Mac-only TypeCreator and matchStrategy,
 * and whose CDATA names hold & and <. It writes the document back in PC form and parses that
 * again. A document with any other root must be refused.
 */
package com.prinolix.rulesEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prinolix.util.XmlException;

import org.junit.Test;

/** The rules XML the service holds, read and written back. */
public class RulesTest
{
	private static final String XML =
		"<Rules>\n"
		+ " <LockedRules>\n"
		+ "  <Rule category=\"3\" source=\"2\" recursive=\"0\" matchStrategy=\"3\">"
		+ "<Name><![CDATA[Temp & <cache>]]></Name><Folder><![CDATA[$(@Temp)\\Cache]]></Folder>"
		+ "<FileName><![CDATA[*]]></FileName><Extensions><![CDATA[tmp,bak]]></Extensions>"
		+ "<TypeCreator><![CDATA[TEXT/ttxt]]></TypeCreator></Rule>\n"
		+ " </LockedRules>\n"
		+ " <UnlockedRules>\n"
		+ "  <Rule category=\"1\" source=\"1\" recursive=\"1\"><Name><![CDATA[Docs]]></Name>"
		+ "<Folder><![CDATA[c:\\Docs]]></Folder><FileName><![CDATA[report]]></FileName>"
		+ "<Extensions><![CDATA[doc]]></Extensions></Rule>\n"
		+ " </UnlockedRules>\n"
		+ " <SkipDrives><![CDATA[D,E]]></SkipDrives>\n"
		+ "</Rules>";

	@Test
	public void pcFormLeavesOutTheMacFields() throws Exception
	{
		Rules rules = new Rules();
		rules.parseRules(XML);
		// false selects the PC form, which leaves out both Mac-only fields.
		String pc = rules.toXml(false);
		assertFalse(pc.contains("TypeCreator") || pc.contains("matchStrategy"));

		rules.parseRules(pc);
		RuleInfo locked = rules.get_lockedRules().get(0);
		// After the round trip the missing fields take their defaults: an empty type creator and
		// MATCH_EXTENSION_ONLY.
		assertEquals("", locked.getTypeCreator());
		assertEquals(RuleInfo.MatchStrategy.MATCH_EXTENSION_ONLY.ordinal(), locked.getMatchStrategy());
	}

	@Test(expected = XmlException.class)
	public void otherXmlIsRefused() throws Exception
	{
		// The root is logs, not Rules, so parseRules throws XmlException.
		new Rules().parseRules("<logs/>");
	}
}
