package com.prinolix.rulesEditor;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Pasted rules get names not yet in the list, numbered from 2. */
public class RuleNameListTest
{
	private static RuleNameList listOf(String... names)
	{
		List<RuleInfo> rules = new ArrayList<RuleInfo>();
		for (String name : names)
		{
			RuleInfo ruleInfo = new RuleInfo();
			ruleInfo.setRuleName(name);
			rules.add(ruleInfo);
		}
		return new RuleNameList(rules);
	}

	@Test
	public void takenNamesAreNumbered()
	{
		RuleNameList names = listOf("Docs", "Music (2)");
		assertEquals("Photos", names.getNextRuleName("Photos"));
		assertEquals("Photos (2)", names.getNextRuleName("Photos"));
		assertEquals("docs (2)", names.getNextRuleName("docs"));
		assertEquals("Docs (3)", names.getNextRuleName("Docs"));
		assertEquals("Music (3)", names.getNextRuleName("Music (2)"));
	}
}
