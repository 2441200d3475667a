/*
 * Checks that the resources listed in the required-resources.txt list exist. Each line is a kind
 * and a name. The kind picks the lookup: an image under UIContext's images folder, an id in both
 * help sets, or otherwise a key in the bundle that the kind names. Every line not found is
 * collected, so one run reports all gaps.
 */
package com.prinolix.agent.ui;

import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.help.HelpSet;

import org.junit.Test;

/**
 * Every bundle key whose absence throws, every image a start or screen dereferences and every help
 * id the code passes (listed in required-resources.txt) is there.
 */
public class ResourcesTest
{
	@Test
	public void everyRequiredKeyImageAndHelpIdIsThere() throws Exception
	{
		ClassLoader loader = UIContext.class.getClassLoader();
		HelpSet[] helpSets = {
				new HelpSet(loader, HelpSet.findHelpSet(loader, "resources/help/Default/agenthelp.hs")),
				new HelpSet(loader, HelpSet.findHelpSet(loader, "resources/help/agentmedia/Default/agentmediahelp.hs")) };
		List<String> missing = new ArrayList<String>();
		BufferedReader in = new BufferedReader(new InputStreamReader(
				ResourcesTest.class.getResourceAsStream("/required-resources.txt"), "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			// Every line needs a tab, or kind[1] throws; for example "images\tlogo.gif" has the
			// kind "images" and the name "logo.gif".
			String[] kind = line.split("\t");
			boolean found = false;
			if (kind[0].equals("images")) {
				found = UIContext.class.getResource("images/" + kind[1]) != null;
			} else if (kind[0].equals("help")) {
				// An id must be valid in both help sets, so found starts true and is ANDed; an id
				// in only the first set gives false.
				found = true;
				for (HelpSet helpSet : helpSets) {
					found &= helpSet.getCombinedMap().isValidID(kind[1], helpSet);
				}
			} else {
				// Any other kind names a bundle in the resources package. The name holds keys
				// split by "|", and any one present is enough, since found starts false and is
				// ORed.
				ResourceBundle bundle = ResourceBundle.getBundle("resources." + kind[0]);
				for (String key : kind[1].split("\\|")) {
					found |= bundle.containsKey(key);
				}
			}
			if (!found) {
				missing.add(line);
			}
		}
		in.close();
		// Comparing with an empty list makes a failure print every missing line, not just the
		// first.
		assertEquals(new ArrayList<String>(), missing);
	}
}
