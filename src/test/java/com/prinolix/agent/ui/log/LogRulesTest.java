package com.prinolix.agent.ui.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prinolix.agent.rpc.interfaces.LogService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.log.entry.AdditionalDetailsSection.AdditionalDetailMessage;
import com.prinolix.agent.ui.log.entry.LogEntry;
import com.prinolix.agent.ui.log.entry.LogEntryInfo;
import com.prinolix.util.XmlException;
import com.prinolix.util.XmlUtils;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import standin.agentservice.ActivityLog;
import standin.agentservice.StandInServer;

/**
 * The rules the log jobs rest on: the stand-in's activity log as ServiceImpl reads it, the account
 * setting for diagnostics, the log XML the parsers accept, and the two export formats.
 */
public class LogRulesTest
{
	@Rule
	public StandInServer standIn = new StandInServer();
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void theServiceAnswersItsLogAsTheClientParsesItAcrossRestarts() throws Exception
	{
		ActivityLog log = new ActivityLog(standIn.getState());
		long backup = log.start(ActivityLog.BACKUP, "backup.description", 1, ActivityLog.size(5)).trace("backup.started", new Date())
				.file("/home/a & <b>.txt", ActivityLog.FILE_BASE, 5, 0, 0).end();
		long retrieve = log.start(ActivityLog.RETRIEVE, "retrieve.description", 1, new Date())
				.warning("retrieve.file.renamed", "c (2).txt").end();
		LogService logs = Services.getInstance().getLogService();

		List<LogEntryInfo> infos = logs.getAllLogs((byte) 0);
		assertEquals(2, infos.size());
		assertEquals("Backup of 1 files (5 bytes)", infos.get(0).getDescription());
		assertEquals(LogEntryInfo.COMPLETED_OUTCOME, infos.get(0).getStatus());
		assertEquals(LogEntryInfo.COMPLETED_WITH_WARNINGS_OUTCOME, infos.get(1).getStatus());
		assertEquals(Long.toString(retrieve), logs.getLatestLog((byte) 0, LogEntryInfo.RETRIEVE_TYPE).getTruename());
		assertNull(logs.getLatestLog((byte) 0, LogEntryInfo.HEAL_TYPE));

		standIn.restart();
		LogEntry entry = logs.getLogEntry(Long.toString(backup));
		AdditionalDetailMessage file = entry.getAdditionalDetails().iterator().next();
		assertEquals("a & <b>.txt", file.getFileName());
		assertEquals("/home", entry.getAdditionalDetails().getPath(file.getFilePathId()));
		assertTrue(entry.getTrace().iterator().next().getMessage().startsWith("Backup started at "));
		assertNull(entry.getErrors());
		assertEquals("File already existed, retrieved as c (2).txt",
				logs.getLogEntry(Long.toString(retrieve)).getWarnings().iterator().next().getMessage());
	}

	@Test
	public void diagnosticsShowOnlyWhenTheAccountSettingAllows() throws Exception
	{
		new ActivityLog(standIn.getState()).start(ActivityLog.DIAGNOSTIC, "message.text", "Service check").end();
		LogService logs = Services.getInstance().getLogService();
		LogTable.LogModel model = new LogTable.LogModel();

		assertFalse(logs.isDisplayLogDiagnosticsOn());
		model.setLogs(logs.getAllLogs((byte) 0));
		assertEquals(0, model.getRowCount());

		standIn.getState().setSetting("account.showInternalDiagnostics", "true");
		assertTrue(logs.isDisplayLogDiagnosticsOn());
		model.setLogs(logs.getAllLogs((byte) 0));
		assertEquals(1, model.getRowCount());
	}

	@Test
	public void theDescriptionMustBeTheFirstNodeOfALogEntryInfo() throws Exception
	{
		String info = "<logEntryInfo truename=\"7\" source=\"0\" type=\"4\" status=\"1\" startTime=\"60\" endTime=\"120\">%s"
				+ "<description id=\"message.text\"><arg type=\"0\">Settings</arg></description></logEntryInfo>";
		LogEntryInfo parsed = LogEntryInfo.parseLogEntryInfos("<logs>" + String.format(info, "") + "</logs>").get(0);
		assertEquals("Settings", parsed.getDescription());
		assertEquals(120000, parsed.getEndTime().getTime());
		for (String bad : new String[] { "<logs>" + String.format(info, "\n  ") + "</logs>", "<log/>", "<logs><logEntryInfo/></logs>" }) {
			try {
				LogEntryInfo.parseLogEntryInfos(bad);
				fail(bad);
			} catch (XmlException expected) {
			}
		}
	}

	@Test
	public void exportWritesTextWithVersionAndAccountAndXmlInsideOneLogsElement() throws Exception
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
		for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling(), entries++) {
			assertEquals(names.get(entries), LogEntry.fromXml((Element) n).getInfo().getTruename());
		}
		assertEquals(2, entries);

		File txt = folder.newFile("log.txt");
		exporter.exportText(names, txt);
		String text = new String(Files.readAllBytes(txt.toPath()), "UTF-8");
		assertTrue(text, text.contains("Version: " + standIn.getState().setting("service.version")));
		assertTrue(text, text.contains("Account number: " + standIn.getState().get("account.number")));
		assertTrue(text, text.indexOf("Settings update") < text.indexOf("Rules update"));
		assertTrue(text, text.contains("Backup rules updated: 3 rules"));
	}
}
