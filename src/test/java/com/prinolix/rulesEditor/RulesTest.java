package com.prinolix.rulesEditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.prinolix.util.XmlException;

import java.util.Arrays;
import java.util.List;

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
	public void rulesXmlIsReadAndWrittenBack() throws Exception
	{
		Rules rules = new Rules();
		rules.parseRules(XML);

		RuleInfo locked = rules.get_lockedRules().get(0);
		assertEquals(Arrays.asList(3, 2, 0, 3), Arrays.asList(locked.getFileType(), locked.getRuleSource(),
				locked.getRecursive(), locked.getMatchStrategy()));
		assertEquals(Arrays.asList("Temp & <cache>", "$(@Temp)\\Cache", "*", "tmp,bak", "TEXT/ttxt"),
				Arrays.asList(locked.getRuleName(), locked.getFolder(), locked.getFileName(),
						locked.getExtension(), locked.getTypeCreator()));
		assertEquals("Docs", rules.get_unlockedRules().get(0).getRuleName());
		assertEquals("D,E", rules.get_skip_rule().toString());

		String mac = rules.toXml(true);
		Rules again = new Rules();
		again.parseRules(mac);
		assertEquals(mac, again.toXml(true));
		assertEquals(1, again.get_lockedRules().size());
		assertEquals(1, again.get_unlockedRules().size());
	}

	@Test
	public void pcFormLeavesOutTheMacFields() throws Exception
	{
		Rules rules = new Rules();
		rules.parseRules(XML);
		String pc = rules.toXml(false);
		assertFalse(pc.contains("TypeCreator") || pc.contains("matchStrategy"));

		rules.parseRules(pc);
		RuleInfo locked = rules.get_lockedRules().get(0);
		assertEquals("", locked.getTypeCreator());
		assertEquals(RuleInfo.MatchStrategy.MATCH_EXTENSION_ONLY.ordinal(), locked.getMatchStrategy());
	}

	@Test
	public void editedListsAndSkipRuleAreWritten() throws Exception
	{
		Rules rules = new Rules();
		rules.parseRules("<Rules/>");
		assertEquals("", rules.get_skip_rule().toString());

		List<RuleInfo> user = Arrays.asList(new RuleInfo());
		user.get(0).setRuleName("New");
		rules.setUnlockedRules(user);
		rules.setSkipRule(new SkipRuleInfo("C"));

		Rules written = new Rules();
		written.parseRules(rules.toXml(false));
		assertEquals("New", written.get_unlockedRules().get(0).getRuleName());
		assertEquals(0, written.get_lockedRules().size());
		assertEquals("C", written.get_skip_rule().toString());
	}

	@Test(expected = XmlException.class)
	public void otherXmlIsRefused() throws Exception
	{
		new Rules().parseRules("<logs/>");
	}
}
