/*
 * Restores backed-up data from the command line, or lists the backup dates that can be restored.
 * With the list-dates flag it prints completed backups and exits. Otherwise main works out an
 * as-of date from the date and time options and picks a source set: explicit paths, paths read
 * from a file, or all data. performRequest then connects to the agent and settles credentials. It
 * waits for the service file cache, sets the restore date and destination, adds files and folders
 * to the selection, starts the restore and polls until it ends. setCommandStrings and setOptions
 * must run before parseArgs.
 */
package com.prinolix.agent.cmdline;

import com.prinolix.agent.rpc.axis.BACKUPSTATUS;
import com.prinolix.agent.rpc.axis.CNSBackupDateStatus;
import com.prinolix.agent.rpc.axis.CNSPasswordRequired;
import com.prinolix.agent.rpc.axis.FUNCTIONTYPE;
import com.prinolix.agent.rpc.interfaces.RetrieveService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;
import com.prinolix.agent.ui.filetree.DirectoryInfo;
import com.prinolix.agent.ui.filetree.FileNode;
import com.prinolix.agent.ui.filetree.FolderNode;
import com.prinolix.util.OptionArrayFile;
import com.prinolix.util.SystemInformation;
import com.prinolix.util.TraceLog;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Logger;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;
import org.apache.commons.cli.OptionGroup;

public class Retrieve extends Command
{
	private static final Logger TRACELOG = TraceLog.getTraceLog();

	/**
	 * The date and time patterns come from message resources; the combined patterns join the date
	 * pattern and a time pattern with one space, matching how determineDate builds its input
	 * string.
	 */
	protected final static String DATE_FORMAT = UIContext.getInstance().getMessage("cmdline.date.format");

	protected final static String TIME_FORMAT = UIContext.getInstance().getMessage("cmdline.time.format");

	protected final static String ALTERNATE_TIME_FORMAT = UIContext.getInstance().getMessage("cmdline.time.alternate.format");

	protected final static String DATE_TIME_FORMAT = DATE_FORMAT + " " + TIME_FORMAT;

	protected final static String ALTERNATE_DATE_TIME_FORMAT = DATE_FORMAT + " " + ALTERNATE_TIME_FORMAT;

	protected final static String OPT_DATE_SHORT = UIContext.getInstance().getMessage("cmdline.option.date.short");

	protected final static String OPT_DATE_LONG = UIContext.getInstance().getMessage("cmdline.option.date.long");

	/**
	 * The help text shows the expected date pattern itself as the argument name; the time option
	 * below does the same.
	 */
	protected final static String OPT_DATE_ARG = DATE_FORMAT;

	protected final static String OPT_DATE_DESC = UIContext.getInstance().getMessage("cmdline.option.date.desc");

	protected final static String OPT_TIME_SHORT = UIContext.getInstance().getMessage("cmdline.option.time.short");

	protected final static String OPT_TIME_LONG = UIContext.getInstance().getMessage("cmdline.option.time.long");

	protected final static String OPT_TIME_ARG = TIME_FORMAT;

	protected final static String OPT_TIME_DESC = UIContext.getInstance().getMessage("cmdline.option.time.desc");

	protected final static String OPT_DESTINATION_SHORT = UIContext.getInstance().getMessage("cmdline.option.destination.short");

	protected final static String OPT_DESTINATION_LONG = UIContext.getInstance().getMessage("cmdline.option.destination.long");

	protected final static String OPT_DESTINATION_ARG = UIContext.getInstance().getMessage("cmdline.option.destination.arg");

	protected final static String OPT_DESTINATION_DESC = UIContext.getInstance().getMessage("cmdline.option.destination.desc");

	protected final static String OPT_ALLDATA_SHORT = UIContext.getInstance().getMessage("cmdline.option.alldata.short");

	protected final static String OPT_ALLDATA_LONG = UIContext.getInstance().getMessage("cmdline.option.alldata.long");

	protected final static String OPT_ALLDATA_DESC = UIContext.getInstance().getMessage("cmdline.option.alldata.desc");

	protected final static String OPT_SOURCE_SHORT = UIContext.getInstance().getMessage("cmdline.option.source.short");

	protected final static String OPT_SOURCE_LONG = UIContext.getInstance().getMessage("cmdline.option.source.long");

	protected final static String OPT_SOURCE_ARG = UIContext.getInstance().getMessage("cmdline.option.source.arg");

	protected final static String OPT_SOURCE_DESC = UIContext.getInstance().getMessage("cmdline.option.source.desc");

	protected final static String OPT_NORECURSE_SHORT = UIContext.getInstance().getMessage("cmdline.option.norecurse.short");

	protected final static String OPT_NORECURSE_LONG = UIContext.getInstance().getMessage("cmdline.option.norecurse.long");

	protected final static String OPT_NORECURSE_DESC = UIContext.getInstance().getMessage("cmdline.option.norecurse.desc");

	protected final static String OPT_SOURCEFILE_SHORT = UIContext.getInstance().getMessage("cmdline.option.sourcefile.short");

	protected final static String OPT_SOURCEFILE_LONG = UIContext.getInstance().getMessage("cmdline.option.sourcefile.long");

	protected final static String OPT_SOURCEFILE_DESC = UIContext.getInstance().getMessage("cmdline.option.sourcefile.desc");

	protected final static String OPT_BACKUPDATES_SHORT = UIContext.getInstance().getMessage("cmdline.backup.listDates.short");

	protected final static String OPT_BACKUPDATES_LONG = UIContext.getInstance().getMessage("cmdline.backup.listDates.long");

	protected final static String OPT_BACKUPDATES_DESC = UIContext.getInstance().getMessage(
			"cmdline.backup.listDates.description");

	protected final static boolean IS_IMPLEMENTED = false;

	protected static void setCommandStrings()
	{
		setCommandStrings("cmdline.retrieve.request.name", "retrieve.error.title", "retrieve.completed");
	}

	/**
	 * Each option is configured through OptionBuilder's static settings just before its create
	 * call, so settings from one option cannot carry over to the next.
	 */
	protected static void setOptions()
	{
		setBaseOptions();

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(true);
		OptionBuilder.withArgName(OPT_DATE_ARG);
		OptionBuilder.withDescription(OPT_DATE_DESC);
		OptionBuilder.withLongOpt(OPT_DATE_LONG);
		Option anOption = OptionBuilder.create(OPT_DATE_SHORT);
		s_Options.addOption(anOption);

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(true);
		OptionBuilder.withArgName(OPT_TIME_ARG);
		OptionBuilder.withDescription(OPT_TIME_DESC);
		OptionBuilder.withLongOpt(OPT_TIME_LONG);
		anOption = OptionBuilder.create(OPT_TIME_SHORT);
		s_Options.addOption(anOption);

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(true);
		OptionBuilder.withArgName(OPT_TECHID_ARG);
		OptionBuilder.withDescription(OPT_TECHID_DESC);
		OptionBuilder.withLongOpt(OPT_TECHID_LONG);
		anOption = OptionBuilder.create(OPT_TECHID_SHORT);
		s_Options.addOption(anOption);

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(true);
		OptionBuilder.withArgName(OPT_PASSWORD_ARG);
		OptionBuilder.withDescription(OPT_PASSWORD_DESC);
		OptionBuilder.withLongOpt(OPT_PASSWORD_LONG);
		anOption = OptionBuilder.create(OPT_PASSWORD_SHORT);
		s_Options.addOption(anOption);

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(true);
		OptionBuilder.withArgName(OPT_DESTINATION_ARG);
		OptionBuilder.withDescription(OPT_DESTINATION_DESC);
		OptionBuilder.withLongOpt(OPT_DESTINATION_LONG);
		anOption = OptionBuilder.create(OPT_DESTINATION_SHORT);
		s_Options.addOption(anOption);

		// Only one of all data, source or source file may be given
		OptionGroup anOptionGroup = new OptionGroup();

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(OPT_ALLDATA_DESC);
		OptionBuilder.withLongOpt(OPT_ALLDATA_LONG);
		anOption = OptionBuilder.create(OPT_ALLDATA_SHORT);
		anOptionGroup.addOption(anOption);

		// hasArgs lets the source option take several values, which main reads as an array with
		// getOptionValues.
		OptionBuilder.isRequired(false);
		OptionBuilder.hasArgs();
		OptionBuilder.withArgName(OPT_SOURCE_ARG);
		OptionBuilder.withDescription(OPT_SOURCE_DESC);
		OptionBuilder.withLongOpt(OPT_SOURCE_LONG);
		anOption = OptionBuilder.create(OPT_SOURCE_SHORT);
		anOptionGroup.addOption(anOption);

		// The source file option takes one path, whose entries main reads through OptionArrayFile.
		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(true);
		OptionBuilder.withDescription(OPT_SOURCEFILE_DESC);
		OptionBuilder.withLongOpt(OPT_SOURCEFILE_LONG);
		anOption = OptionBuilder.create(OPT_SOURCEFILE_SHORT);
		anOptionGroup.addOption(anOption);

		// Add the options group to the command line
		s_Options.addOptionGroup(anOptionGroup);

		// No-recurse only has an effect when explicit sources are present; main ignores it in
		// all-data mode.
		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(OPT_NORECURSE_DESC);
		OptionBuilder.withLongOpt(OPT_NORECURSE_LONG);
		anOption = OptionBuilder.create(OPT_NORECURSE_SHORT);
		s_Options.addOption(anOption);

		OptionBuilder.isRequired(false);
		OptionBuilder.hasArg(false);
		OptionBuilder.withDescription(OPT_BACKUPDATES_DESC);
		OptionBuilder.withLongOpt(OPT_BACKUPDATES_LONG);
		anOption = OptionBuilder.create(OPT_BACKUPDATES_SHORT);
		s_Options.addOption(anOption);
	}

	public static void main(String[] args)
	{
		setCommandStrings();
		setOptions();

		CommandLine cmd = parseArgs(args);

		String serviceEndpoint = cmd.getOptionValue(OPT_ENDPOINT_SHORT);
		if (null == serviceEndpoint)
		{
			serviceEndpoint = "http://localhost:16386";
		}

		// This option is only to list dates, so if we were requested to do that
		// -- do it and exit.
		if (cmd.hasOption(OPT_BACKUPDATES_SHORT))
		{
			try
			{
				// In listing mode the service is initialised here, because this branch exits
				// before performRequest would do it.
				Services.init(serviceEndpoint);
				verifyAgentActive();
				SimpleDateFormat dateTimeFormat = new SimpleDateFormat(ALTERNATE_DATE_TIME_FORMAT);

				List backupDates = Services.getInstance().getRetrieveService().getBackupDates();
				System.out.println("Successful Backup Dates:" + "\n");

				Iterator i = backupDates.iterator();

				while (i.hasNext())
				{
					CNSBackupDateStatus status = (CNSBackupDateStatus) i.next();

					// Only backups whose status is completed or completed with warnings are
					// printed; other statuses are skipped.
					if ((status.getStatus().equals(BACKUPSTATUS.nCompleted)) || (status.getStatus().equals(BACKUPSTATUS.nCompletedWarnings)))
					{
						// The status date is in seconds, so it is multiplied by 1000 for Date; the
						// raw seconds value is printed in parentheses beside the formatted time.
						Date date = new Date(status.getDate().longValue() * 1000);
						System.out.println(dateTimeFormat.format(date) + " (" + status.getDate() + ")");
					}
				}

			}
			catch (Exception e)
			{
				e.printStackTrace(System.out);
				TRACELOG.severe(TraceLog.formatException(e));
				System.exit(1);
			}
			// Exits with 0 so listing mode never falls through into a restore.
			System.exit(0);
		}
		// determineDate exits the process with help output if no accepted pattern parses the date
		// and time.
		Date retrieveDate = determineDate(cmd);
		SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);

		// Seconds are printed in the same unit as the list-dates output, so a listed backup can be
		// matched against the chosen as-of time.
		long retrieveDateSeconds = retrieveDate.getTime() / 1000;

		System.out.println("Retrieving as of " + dateFormat.format(retrieveDate) + " (" + retrieveDateSeconds + ")");

		String strTechID = cmd.getOptionValue(OPT_TECHID_SHORT);
		String strPassword = cmd.getOptionValue(OPT_PASSWORD_SHORT);

		String[] strSource = cmd.getOptionValues(OPT_SOURCE_SHORT);

		String strSourceFile = cmd.getOptionValue(OPT_SOURCEFILE_SHORT);
		// A non-empty source file replaces the source array; each entry from
		// OptionArrayFile.getOptions becomes one source path. A read failure prints the trace and
		// exits with 1.
		if ((strSourceFile != null) && (strSourceFile.length() > 0))
		{
			try
			{
				OptionArrayFile optionArrayFile = new OptionArrayFile(strSourceFile);

				List options = optionArrayFile.getOptions();
				strSource = new String[options.size()];

				for (int i = 0; i < options.size(); i++)
				{
					strSource[i] = (String) options.get(i);
				}
			}
			catch (IOException e)
			{
				e.printStackTrace(System.out);
				TRACELOG.severe(TraceLog.formatException(e));
				System.exit(1);
			}
		}

		String strDestination = cmd.getOptionValue(OPT_DESTINATION_SHORT);

		boolean bAllData = false;
		// All-data mode applies when no source paths exist or the all-data flag is set, so running
		// with no source options restores everything.
		if (null == strSource || cmd.hasOption(OPT_ALLDATA_SHORT))
		{
			bAllData = true;
		}

		boolean bRecurse = true;
		// Recursion stays on unless explicit sources are present and no-recurse is given.
		if (null != strSource)
		{
			if (cmd.hasOption(OPT_NORECURSE_SHORT))
				bRecurse = false;
		}

		performRequest(serviceEndpoint, retrieveDate, strTechID, strPassword, strDestination, strSource, bAllData, bRecurse);

		System.exit(0);
	}

	/**
	 * Without a date it uses today's date and, if no time is given either, the current time. A
	 * date without a time gets 23:59. The joined "date time" text is tried with a fixed pattern
	 * that includes seconds, then DATE_TIME_FORMAT, then the alternate pattern. Only dates parsed
	 * by the second or third pattern go through cleanupDate. If all three fail, help is shown and
	 * the process exits with 1.
	 */
	private static Date determineDate(CommandLine cmd)
	{
		Date retrieveDate = null;
		String strRetrieveDate = cmd.getOptionValue(OPT_DATE_SHORT);
		String strRetrieveTime = cmd.getOptionValue(OPT_TIME_SHORT);
		if (null == strRetrieveDate)
		{
			retrieveDate = new Date();

			SimpleDateFormat dateOnlyFormat = new SimpleDateFormat(DATE_FORMAT);
			strRetrieveDate = dateOnlyFormat.format(retrieveDate);

			if (strRetrieveTime == null || strRetrieveTime.length() == 0)
			{
				SimpleDateFormat timeOnlyFormat = new SimpleDateFormat(TIME_FORMAT);
				strRetrieveTime = timeOnlyFormat.format(retrieveDate);
			}
		}
		else
		{
			if (null == strRetrieveTime || strRetrieveTime.length() == 0)
			{
				// For example, a given date with no time is read as 23:59, and after cleanupDate
				// this becomes 23:59:59, so the restore covers the whole day.
				strRetrieveTime = "23:59";
			}
		}

		strRetrieveDate = strRetrieveDate + " " + strRetrieveTime;

		String strFormat = DATE_TIME_FORMAT;
		// A string with seconds succeeds here and is returned as parsed, without the second
		// adjustment in cleanupDate.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try
		{
			retrieveDate = dateFormat.parse(strRetrieveDate);
		}
		catch (ParseException ex)
		{
			// didn't work, try another
			dateFormat = new SimpleDateFormat(DATE_TIME_FORMAT);
			try
			{
				retrieveDate = dateFormat.parse(strRetrieveDate);
			}
			catch (ParseException e)
			{
				try
				{
					dateFormat = new SimpleDateFormat(ALTERNATE_DATE_TIME_FORMAT);
					retrieveDate = dateFormat.parse(strRetrieveDate);
				}
				catch (ParseException e2)
				{
					// give up
					displayParserException(e);
					showHelpAndExit(false, 1);
				}
			}

			assert retrieveDate != null;
			retrieveDate = cleanupDate(retrieveDate);
		}
		return retrieveDate;
	}

	/**
	 * Uses the default Calendar time zone. For example, 14:30:00.250 becomes 14:30:59.000, while
	 * 14:30:15.250 keeps its seconds and becomes 14:30:15.000.
	 */
	private static Date cleanupDate(Date retrieveDate)
	{
		// A time given only to the minute is moved to the last second of that
		// minute; milliseconds are cleared.
		Calendar cal = Calendar.getInstance();
		cal.setTime(retrieveDate);
		if (cal.get(Calendar.SECOND) == 0)
		{
			cal.set(Calendar.SECOND, 59);
		}
		cal.set(Calendar.MILLISECOND, 0);
		retrieveDate = cal.getTime();
		return retrieveDate;
	}

	private static void performRequest(String serviceEndpoint, Date retrieveDate, String strTechID, String strPassword,
			String strDestination, String[] strSource, boolean bAllData, boolean bRecurse)
	{
		int nCount = 0;
		// The wait loops sleep 5 seconds, so a dot on every 12th poll means one dot per minute.
		// The first poll prints at once, because nCount starts at 0. The counter is shared by both
		// wait loops in this method.
		final int skipCount = 12;
		try
		{
			Services.init(serviceEndpoint);
			verifyAgentActive();

			RetrieveService retrieveService = Services.getInstance().getRetrieveService();

			// When a password is given, with or without a tech id, it is checked and set, and a
			// failed check exits with 1. Otherwise the service is asked whether a retrieve needs a
			// password, and if it does, a message is printed and the process exits with 1.
			if ((strTechID != null) && (strPassword != null) || (strPassword != null))
			{
				if (!validateTechIdAndPassword(strTechID, strPassword))
					System.exit(1);

				retrieveService.setTechIdAndPassword(strTechID, strPassword);
			}
			else
			{
				CNSPasswordRequired pwdReqed = new CNSPasswordRequired();
				FUNCTIONTYPE pwdRequiredFor = FUNCTIONTYPE.eRetrieve;
				pwdReqed.setEPasswordRequiredFor(pwdRequiredFor);
				pwdReqed = retrieveService.getPasswordRequired(pwdReqed);
				if (pwdReqed.isPasswordRequired())
				{
					System.out.println(UIContext.getInstance().getMessage("retrieve.password.tech"));
					System.exit(1);
				}
			}

			// Passes this process's id to the service, then waits for the service's file cache so
			// the directory listings queried below are available.
			retrieveService.prepareForRetrieve(SystemInformation.getInstance().getProcessId());
			// Wait for the cache to be populated
			while (retrieveService.isUIFileCachePopulationInProgress())
			{
				if (0 == (nCount %= skipCount))
				{
					System.out.print('.');
				}
				nCount++;
				Thread.sleep(5000);
			}
			retrieveService.setRestoreAsOfDate(retrieveDate);
			System.out.println("Using restore date " + retrieveDate.getTime() / 1000);
			// Existing files are not overwritten, and a destination, when given, redirects the
			// restore to that path.
			retrieveService.setReplaceExisting(false);
			if (null != strDestination)
			{
				retrieveService.setAlternateRestorePath(strDestination, true);
			}

			if (!bAllData)
			{
				assert strSource != null;
				for (int i = 0; i < strSource.length; ++i)
				{
					// A source that ends with the path separator is treated as a folder. Any other
					// source is canonicalised, and its parent's restore listing is searched for an
					// exact path match. For example, /home/a/x.txt is looked up in the listing of
					// /home/a.
					if (!strSource[i].endsWith(File.separator))
					{
						File tempFile = new File(strSource[i]);
						File curFile = tempFile.getCanonicalFile();
						boolean bFound = false;

						DirectoryInfo dirInfo = retrieveService.getRestoreDirectoryInfo(curFile.getParent());

						Iterator iter = dirInfo.getFileNodes().iterator();
						while (iter.hasNext())
						{
							FileNode fileNode = (FileNode) iter.next();
							if (curFile.getPath().equals(fileNode.getFilePath()))
							{
								// The file is added with the timestamp of the backed-up copy from
								// the listing, not with the requested as-of date.
								retrieveService.addRestoreFile(fileNode.getFilePath(), fileNode.getTDate().getTime());

								bFound = true;
								break;
							}
						}
						if (!bFound)
						{
							String[] params = { strSource[i] };
							// A missing file is reported, and the loop goes on with the remaining
							// sources.
							displayError("retrieve.file.not.found.error", params);
						}
					}
					else
					{
						addRestoreFolder(retrieveService, strSource[i], bRecurse);
					}
				}
			}
			else
			{
				// In all-data mode, the root comes from the backup service and each top-level
				// folder in its restore listing is added with the chosen recursion setting.
				FolderNode root = Services.getInstance().getBackupService().getRootInfo();

				DirectoryInfo rootDir = Services.getInstance().getRetrieveService().getRestoreDirectoryInfo(root.getFilePath());

				Iterator i = rootDir.getFolderNodes().iterator();
				while (i.hasNext())
				{
					FolderNode folder = (FolderNode) i.next();
					addRestoreFolder(retrieveService, folder.getFilePath(), bRecurse);
				}
			}

			// restore starts the job; the loop below polls every 5 seconds until isRetrieving
			// reports false, then prints the completion message.
			retrieveService.restore();
			// Wait for restore to complete
			while (retrieveService.isRetrieving())
			{
				if (0 == (nCount %= skipCount))
				{
					System.out.print('.');
				}
				nCount++;
				Thread.sleep(5000);
			}
			displayRequestCompleted();
		}
		catch (RemoteException e)
		{
			// Failures are reported here without exiting, so control returns to main, which then
			// exits with 0.
			displayRequestException(e);
		}
		catch (InterruptedException e)
		{
			displayRequestException(e);
		}
		catch (IOException e)
		{
			displayRequestException(e);
		}
	}

	/**
	 * Adds a folder to the restore selection. Without recursion, it waits for the file cache and
	 * then removes every immediate subfolder, leaving only the folder's own files selected. If
	 * that wait is interrupted, the error is shown and the whole folder stays selected.
	 */
	protected static void addRestoreFolder(RetrieveService retrieveService, String folderPath, boolean bRecurse)
			throws RemoteException
	{
		retrieveService.addRestoreFolder(folderPath);
		if (false == bRecurse)
		{
			// Wait for the directory to be cached
			try
			{
				int nCount = 0;
				final int skipCount = 12;
				while (retrieveService.isUIFileCachePopulationInProgress())
				{

					if (0 == (nCount %= skipCount))
					{
						System.out.print('.');
					}
					nCount++;
					Thread.sleep(5000);
				}
			}
			catch (InterruptedException e)
			{
				displayRequestException(e);
				return;
			}
			// The listing is read only after cache population ends, so that all subfolders of the
			// folder are known before they are removed.
			DirectoryInfo currentDirInfo = retrieveService.getRestoreDirectoryInfo(folderPath);
			// Remove the sub-folder
			Iterator iter = currentDirInfo.getFolderNodes().iterator();
			while (iter.hasNext())
			{
				FolderNode folderNode = (FolderNode) iter.next();
				retrieveService.removeRestoreFolder(folderNode.getFilePath());
			}
		}
	}
}
