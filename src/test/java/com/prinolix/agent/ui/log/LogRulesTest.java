/*
 * Covers three rules the log jobs depend on. Diagnostic entries reach LogTable's model only once
 * the account setting is turned on. LogEntryInfo parsing skips whitespace before the description,
 * reads times in seconds, and refuses XML that is not a complete logs document. exportXML writes
 * one logs root whose children are the entries in the order their truenames were given.
 */
package com.prinolix.agent.ui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.util.XmlException;
import com.prinolix.util.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import standin.agentservice.ActivityLog;
import standin.agentservice.StandInServer;

/**
 * The rules the log jobs rest on: the account setting for diagnostics, the log XML the parsers
 * accept, and the XML export.
 */
public class LogRulesTest
{
	@Rule
	public StandInServer standIn = new StandInServer();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void diagnosticsShowOnlyWhenTheAccountSettingAllows() throws Exception
	{
		new ActivityLog(standIn.getState()).start(ActivityLog.DIAGNOSTIC, "message.text", "Service check").end();
		LogService logs = Services.getInstance().getLogService();
		// The model's row count shows whether getAllLogs returned the diagnostic entry.
		LogTable.LogModel model = new LogTable.LogModel();

		assertFalse(logs.isDisplayLogDiagnosticsOn());
		model.setLogs(logs.getAllLogs((byte) 0));
		assertEquals(0, model.getRowCount());

		// The next assertion shows the log service picks up the changed setting without being
		// recreated.
		standIn.getState().setSetting("account.showInternalDiagnostics", "true");
		assertTrue(logs.isDisplayLogDiagnosticsOn());
		model.setLogs(logs.getAllLogs((byte) 0));
		assertEquals(1, model.getRowCount());
	}

	@Test
	public void theDescriptionMustBeTheFirstElementOfALogEntryInfo() throws Exception
	{
		String info = "<logEntryInfo truename=\"7\" source=\"0\" type=\"4\" status=\"1\" startTime=\"60\" endTime=\"120\">%s"
				+ "<description id=\"message.text\"><arg type=\"0\">Settings</arg></description></logEntryInfo>";
		// format puts a newline and spaces before the description, so the parser has to skip that
		// whitespace text node to find it.
		LogEntryInfo parsed = LogEntryInfo.parseLogEntryInfos("<logs>" + String.format(info, "\n  ") + "</logs>").get(0);
		assertEquals("Settings", parsed.getDescription());
		// endTime="120" gives 120000 ms, so the attribute is read as seconds.
		assertEquals(120000, parsed.getEndTime().getTime());
		// The first has the wrong root; the second has a logEntryInfo with no attributes or
		// description. Either one must throw XmlException.
		for (String bad : new String[] { "<log/>", "<logs><logEntryInfo/></logs>" }) {
			try {
				LogEntryInfo.parseLogEntryInfos(bad);
				fail(bad);
			} catch (XmlException expected) {
			}
		}
	}

	@Test
	public void exportWritesTheXmlInsideOneLogsElement() throws Exception
	{
		ActivityLog log = new ActivityLog(standIn.getState());
		List<String> names = Arrays.asList(Long.toString(log.start(ActivityLog.SETTINGS, "settings.description").end()),
				Long.toString(log.start(ActivityLog.RULES, "rules.description").error("rules.updated", 3).end()));
		LogExporter exporter = new LogExporter(Services.getInstance().getLogService(), null);

		File xml = folder.newFile("log.xml");
		exporter.exportXML(names, xml);
		Element root = XmlUtils.getDocumentRoot(new FileInputStream(xml));
		assertEquals("logs", root.getNodeName());
		int entries = 0;
		// Every child of the root is cast to Element, so the export must put no whitespace text
		// between entries. entries counts the children and also indexes names.
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling(), entries++) {
			// The nth exported entry must carry the nth truename, which shows the order is kept.
			assertEquals(names.get(entries), LogEntry.fromXml((Element) n).getInfo().getTruename());
		}
		assertEquals(2, entries);

	}
}
