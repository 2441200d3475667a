/*
 * Fetches selected agent settings over a service endpoint and prints them to standard output in
 * one of three layouts. main first registers the command's localized strings and options, parses
 * the arguments, and turns each section option into a boolean flag on a CNSSettingsRequest. The
 * agent answers through UtilityService.getSettings, and the returned settings are flattened into a
 * name-to-value map. That map and the same request then go to exactly one printer (brief, XML or
 * normal), which prints only the sections whose flags are set. All state is static: the option set
 * is filled by setOptions and read by parseArgs, and the message strings are resolved once, when
 * the class loads.
 */
package com.prinolix.agent.cmdline;

import com.prinolix.agent.rpc.axis.CNSOneSetting;
import com.prinolix.agent.rpc.axis.CNSSettings;
import com.prinolix.agent.rpc.axis.CNSSettingsRequest;
import com.prinolix.agent.rpc.interfaces.UtilityService;
import com.prinolix.agent.ui.Services;
import com.prinolix.agent.ui.UIContext;

import java.text.DateFormat;
import java.text.MessageFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.cli.CommandLine;
import org.apache.commons.cli.Option;
import org.apache.commons.cli.OptionBuilder;

/**
 * Prints the requested agent settings (account number, configuration, file set,
 * last backup, registration profile) in normal, brief or XML form.
 */
public class GetRegistrationInfo extends Command
   {
   /**
    * Each of these option strings is looked up through UIContext during class initialization, so
    * UIContext must be able to serve messages before anything in this class is touched. The short
    * form is both the name given to OptionBuilder.create and the key later passed to hasOption, so
    * the two must stay the same string.
    */
   protected static final String OPT_BRIEF_SHORT
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.brief.short");
   protected static final String OPT_BRIEF_LONG
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.brief.long");
   protected static final String OPT_BRIEF_DESC
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.brief.desc");

   protected static final String OPT_XML_SHORT
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.xml.short");
   protected static final String OPT_XML_LONG
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.xml.long");
   protected static final String OPT_XML_DESC
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.xml.desc");

   protected static final String OPT_ACCT_SHORT
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.accountnum.short");
   protected static final String OPT_ACCT_LONG
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.accountnum.long");
   protected static final String OPT_ACCT_DESC
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.accountnum.desc");

   protected static final String OPT_CONFIG_SHORT
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.config.short");
   protected static final String OPT_CONFIG_LONG
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.config.long");
   protected static final String OPT_CONFIG_DESC
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.config.desc");

   protected static final String OPT_FILESET_SHORT
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.fileset.short");
   protected static final String OPT_FILESET_LONG
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.fileset.long");
   protected static final String OPT_FILESET_DESC
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.fileset.desc");

   protected static final String OPT_REGISTRATION_SHORT
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.registration.short");
   protected static final String OPT_REGISTRATION_LONG
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.registration.long");
   protected static final String OPT_REGISTRATION_DESC
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.registration.desc");

   protected static final String OPT_LASTBUP_SHORT
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.lastbup.short");
   protected static final String OPT_LASTBUP_LONG
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.lastbup.long");
   protected static final String OPT_LASTBUP_DESC
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.lastbup.desc");

   /**
    * These localized texts are used as MessageFormat patterns in outputNormal, each formatted with
    * a single argument, so the setting value lands wherever the pattern places argument 0.
    */
   protected static final String OUTPUT_COMMUNITY
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.community");
   protected static final String OUTPUT_CONFIG
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.config");
   protected static final String OUTPUT_ACCOUNTNUM
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.accountnum");
   protected static final String OUTPUT_FILESET
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.fileset");
   protected static final String OUTPUT_LASTBUP_DATE
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.lastbupdate");
   protected static final String OUTPUT_LASTBUP_STATUS
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.lastbupstatus");

   protected static final String OUTPUT_REG_LASTNAME
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.lastname");
   protected static final String OUTPUT_REG_MIDDLENAME
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.middlename");
   protected static final String OUTPUT_REG_FIRSTNAME
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.firstname");
   protected static final String OUTPUT_REG_EMAIL
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.email");
   protected static final String OUTPUT_REG_ADDR1
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.address1");
   protected static final String OUTPUT_REG_ADDR2
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.address2");
   protected static final String OUTPUT_REG_ADDR3
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.address3");
   protected static final String OUTPUT_REG_CITY
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.city");
   protected static final String OUTPUT_REG_STATE
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.state");
   protected static final String OUTPUT_REG_COUNTRY
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.country");
   protected static final String OUTPUT_REG_ZIP
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.zip");
   protected static final String OUTPUT_REG_LOCATION
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.location");
   protected static final String OUTPUT_REG_MAILSTOP
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.mailstop");
   protected static final String OUTPUT_REG_TELEPHONE
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.telephone");
   protected static final String OUTPUT_REG_EXTENSION
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.extension");
   protected static final String OUTPUT_REG_DEPT
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.department");
   protected static final String OUTPUT_REG_COSTCENTER
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.costcenter");
   protected static final String OUTPUT_REG_COMPANY
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.company");
   protected static final String OUTPUT_REG_EMPID
         = UIContext.getInstance().getMessage("cmdline.getregistrationinfo.empid");

   /**
    * Execute the command.
    */
   public static void main(String[] argv)
      {
      // Both the command strings and the option set must exist before the help text is shown or
      // the arguments are parsed, because both read the registered options.
      setCommandStrings();
      setOptions();

      // With no arguments at all, the agent is never contacted: help is printed and the process
      // exits with status 0.
      if (argv.length == 0)
         {
         showHelpText(false);
         System.exit(0);
         }

      CommandLine cmdline = parseArgs(argv);
      // The endpoint option comes from the base options added in setOptions; when it is absent,
      // the local agent's default address is used instead.
      String serviceEndpoint = cmdline.getOptionValue(OPT_ENDPOINT_SHORT);
      if (null == serviceEndpoint)
         {
         serviceEndpoint = "http://localhost:16386";
         }

      // Each flag is true only when its option appeared on the command line. If no section option
      // is given, every flag stays false, the agent is still queried, and every printer then
      // writes nothing.
      CNSSettingsRequest request = new CNSSettingsRequest();

      request.setAccountNum(cmdline.hasOption(OPT_ACCT_SHORT));
      request.setConfig(cmdline.hasOption(OPT_CONFIG_SHORT));
      request.setFileSet(cmdline.hasOption(OPT_FILESET_SHORT));
      request.setLastBackup(cmdline.hasOption(OPT_LASTBUP_SHORT));
      request.setRegistrationInfo(cmdline.hasOption(OPT_REGISTRATION_SHORT));

      try
         {
         // Services must be initialized with the endpoint before verifyAgentActive and
         // Services.getInstance are used, since both depend on that setup.
         Services.init(serviceEndpoint);
         verifyAgentActive();

         UtilityService service = Services.getInstance().getUtilityService();
         CNSSettings settings = service.getSettings(request);
         Map<String,String> regInfo = getSettingsMap(settings);
         // Brief is checked first, so when both brief and XML are given, brief wins, and XML is
         // never printed.
         if (cmdline.hasOption(OPT_BRIEF_SHORT))
            {
            outputBrief(regInfo, request);
            }
         else if (cmdline.hasOption(OPT_XML_SHORT))
            {
            outputXml(regInfo, request);
            }
         else
            {
            outputNormal(regInfo, request);
            }
         }
         catch (Exception ex)
            {
            ex.printStackTrace(System.out);
            System.exit(1);
            }
      // Reached only when the chosen printer returns normally, so exit status 0 signals success.
      System.exit(0);
      }

   /**
    * Builds a map from setting name to value by walking the returned array in order. When a name
    * appears twice, the later entry overwrites the earlier one. A name the agent did not return
    * makes get yield null, which the printers show as the text "null".
    */
   private static Map<String, String> getSettingsMap(CNSSettings settings)
      {
      CNSOneSetting[] settingArray = settings.getSettings();
      HashMap<String, String> map = new HashMap<String, String>();
      for (CNSOneSetting setting : settingArray)
         {
         map.put(setting.getName(), setting.getValue());
         }
      return map;
      }

   /**
    * Writes all requested values on a single line, joined by ", ", with no trailing newline
    * because only print is used. The flag first stops a separator from being written before the
    * first section. For example, with the account and file-set options set, the output is "A, F",
    * where A and F are the two values.
    */
   private static void outputBrief(Map<String, String> regInfo, CNSSettingsRequest request)
      {
      boolean first = true;
      final String SEP = ", ";
      if (request.isAccountNum())
         {
         System.out.print(regInfo.get("AccountNum"));
         first = false;
         }
      if (request.isConfig())
         {
         if (!first)
            {
            System.out.print(SEP);
            }
         first = false;

         // The config section contributes two values, community then configuration, with a
         // separator between them.
         System.out.print(regInfo.get("Community") + SEP);
         System.out.print(regInfo.get("Configuration"));
         }
      if (request.isFileSet())
         {
         if (!first)
            {
            System.out.print(SEP);
            }
         first = false;

         System.out.print(regInfo.get("FileSet"));
         }
      if (request.isLastBackup())
         {
         if (!first)
            {
            System.out.print(SEP);
            }
         first = false;

         String lastBupDateString = getFormattedBackupDate(regInfo);
         String resultStr = getFormattedBackupResult(regInfo);

         System.out.print(lastBupDateString + SEP);
         System.out.print(resultStr);
         }
      if (request.isRegistrationInfo())
         {
         if (!first)
            {
            System.out.print(SEP);
            }
         first = false;

         // The profile section writes 19 values in a fixed order, from Email through EmployeeID,
         // separated by ", ". Any consumer that splits this line relies on that position order.
         System.out.print(regInfo.get("Email") + SEP);
         System.out.print(regInfo.get("FirstName") + SEP);
         System.out.print(regInfo.get("MiddleName") + SEP);
         System.out.print(regInfo.get("LastName") + SEP);
         System.out.print(regInfo.get("Address1") + SEP);
         System.out.print(regInfo.get("Address2") + SEP);
         System.out.print(regInfo.get("Address3") + SEP);
         System.out.print(regInfo.get("City") + SEP);
         System.out.print(regInfo.get("State") + SEP);
         System.out.print(regInfo.get("Country") + SEP);
         System.out.print(regInfo.get("Zip") + SEP);
         System.out.print(regInfo.get("Location") + SEP);
         System.out.print(regInfo.get("MailStop") + SEP);
         System.out.print(regInfo.get("Telephone") + SEP);
         System.out.print(regInfo.get("Extension") + SEP);
         System.out.print(regInfo.get("Department") + SEP);
         System.out.print(regInfo.get("CostCenter") + SEP);
         System.out.print(regInfo.get("Company") + SEP);
         System.out.print(regInfo.get("EmployeeID"));
         }
      }

   /**
    * Writes one top-level element for each requested section, in the fixed order account, config,
    * file set, last backup, profile. There is no enclosing root element, so the output holds as
    * many top-level elements as there are requested sections.
    */
   private static void outputXml(Map<String, String> regInfo, CNSSettingsRequest request)
      {
      if (request.isAccountNum())
         {
         System.out.println("<AccountNumber>") ;
         System.out.println("    " + regInfo.get("AccountNum"));
         System.out.println("</AccountNumber>") ;
         }
      if (request.isConfig())
         {
         // The config section is written under a RegistrationInfo element, while the profile
         // section uses ProfileInfo, so element names do not follow the option names.
         System.out.println("<RegistrationInfo>");
         System.out.println("   <Community>" + regInfo.get("Community") + "</Community>");
         System.out.println("   <Configuration>" + regInfo.get("Configuration") + "</Configuration>");
         System.out.println("</RegistrationInfo>") ;
         }
      if (request.isFileSet())
         {
         System.out.println("<FileSet>") ;
         System.out.println("    " + regInfo.get("FileSet"));
         System.out.println("</FileSet>") ;
         }
      if (request.isLastBackup())
         {
         // The date and status helpers both parse map values. Their exceptions therefore surface
         // after the opening LastBackup tag has already been printed.
         System.out.println("<LastBackup>") ;
         String lastBupDateString = getFormattedBackupDate(regInfo);
         String resultStr = getFormattedBackupResult(regInfo);
         System.out.println("    <Date>" + lastBupDateString + "</Date>") ;
         System.out.println("    <Status>" + resultStr + "</Status>") ;
         System.out.println("</LastBackup>") ;
         }
      if (request.isRegistrationInfo())
         {
         System.out.println("<ProfileInfo>");
         // Profile values pass through escapeXml, so markup characters in user-entered fields
         // become entities, and a missing field appears as the text "null".
         System.out.println("    <Email>" + escapeXml(regInfo.get("Email")) + "</Email>");
         System.out.println("    <FirstName>" + escapeXml(regInfo.get("FirstName")) + "</FirstName>");
         System.out.println("    <MiddleName>" + escapeXml(regInfo.get("MiddleName")) + "</MiddleName>");
         System.out.println("    <LastName>" + escapeXml(regInfo.get("LastName")) + "</LastName>");
         System.out.println("    <Address1>" + escapeXml(regInfo.get("Address1")) + "</Address1>");
         System.out.println("    <Address2>" + escapeXml(regInfo.get("Address2")) + "</Address2>");
         System.out.println("    <Address3>" + escapeXml(regInfo.get("Address3")) + "</Address3>");
         System.out.println("    <City>" + escapeXml(regInfo.get("City")) + "</City>");
         System.out.println("    <State>" + escapeXml(regInfo.get("State")) + "</State>");
         System.out.println("    <Country>" + escapeXml(regInfo.get("Country")) + "</Country>");
         System.out.println("    <PostalCode>" + escapeXml(regInfo.get("Zip")) + "</PostalCode>");
         System.out.println("    <Location>" + escapeXml(regInfo.get("Location")) + "</Location>");
         System.out.println("    <MailStop>" + escapeXml(regInfo.get("MailStop")) + "</MailStop>");
         System.out.println("    <Telephone>" + escapeXml(regInfo.get("Telephone")) + "</Telephone>");
         System.out.println("    <Extension>" + escapeXml(regInfo.get("Extension")) + "</Extension>");
         System.out.println("    <Department>" + escapeXml(regInfo.get("Department")) + "</Department>");
         System.out.println("    <CostCenter>" + escapeXml(regInfo.get("CostCenter")) + "</CostCenter>");
         System.out.println("    <Company>" + escapeXml(regInfo.get("Company")) + "</Company>");
         System.out.println("    <EmployeeID>" + escapeXml(regInfo.get("EmployeeID")) + "</EmployeeID>");
         System.out.println("</ProfileInfo>");
         }
      }

   /**
    * String.valueOf turns a null value into "null" instead of throwing. The ampersand is replaced
    * first so the entities added by the later replacements are not escaped a second time. For
    * example, "a<b&c" becomes "a&lt;b&amp;c". Quote characters are left as they are; the result is
    * only ever placed in element text.
    */
   private static String escapeXml(String value)
      {
      String text = String.valueOf(value);
      return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
      }

   /**
    * Prints one line per value, each built from the matching localized pattern. The sections come
    * out in the same order as in the other two layouts.
    */
   private static void outputNormal(Map<String, String> regInfo, CNSSettingsRequest request)
      {
      if (request.isAccountNum())
         {
         // MessageFormat.format treats the localized text as a pattern, so the value is inserted
         // as argument 0, and a null value prints as "null".
         System.out.println(MessageFormat.format(OUTPUT_ACCOUNTNUM, regInfo.get("AccountNum")));
         }
      if (request.isConfig())
         {
         System.out.println(MessageFormat.format(OUTPUT_COMMUNITY, regInfo.get("Community")));
         System.out.println(MessageFormat.format(OUTPUT_CONFIG, regInfo.get("Configuration")));
         }
      if (request.isFileSet())
         {
         System.out.println(MessageFormat.format(OUTPUT_FILESET, regInfo.get("FileSet")));
         }
      if (request.isLastBackup())
         {
         String lastBupDateString = getFormattedBackupDate(regInfo);
         String resultStr = getFormattedBackupResult(regInfo);

         System.out.println(MessageFormat.format(OUTPUT_LASTBUP_DATE, lastBupDateString));
         System.out.println(MessageFormat.format(OUTPUT_LASTBUP_STATUS, resultStr));
         }

      if (request.isRegistrationInfo())
         {
         System.out.println(MessageFormat.format(OUTPUT_REG_EMAIL, regInfo.get("Email")));
         System.out.println(MessageFormat.format(OUTPUT_REG_FIRSTNAME, regInfo.get("FirstName")));
         System.out.println(MessageFormat.format(OUTPUT_REG_MIDDLENAME, regInfo.get("MiddleName")));
         System.out.println(MessageFormat.format(OUTPUT_REG_LASTNAME, regInfo.get("LastName")));
         System.out.println(MessageFormat.format(OUTPUT_REG_ADDR1, regInfo.get("Address1")));
         System.out.println(MessageFormat.format(OUTPUT_REG_ADDR2, regInfo.get("Address2")));
         System.out.println(MessageFormat.format(OUTPUT_REG_ADDR3, regInfo.get("Address3")));
         System.out.println(MessageFormat.format(OUTPUT_REG_CITY, regInfo.get("City")));
         System.out.println(MessageFormat.format(OUTPUT_REG_STATE, regInfo.get("State")));
         System.out.println(MessageFormat.format(OUTPUT_REG_COUNTRY, regInfo.get("Country")));
         System.out.println(MessageFormat.format(OUTPUT_REG_ZIP, regInfo.get("Zip")));
         System.out.println(MessageFormat.format(OUTPUT_REG_LOCATION, regInfo.get("Location")));
         System.out.println(MessageFormat.format(OUTPUT_REG_MAILSTOP, regInfo.get("MailStop")));
         System.out.println(MessageFormat.format(OUTPUT_REG_TELEPHONE, regInfo.get("Telephone")));
         System.out.println(MessageFormat.format(OUTPUT_REG_EXTENSION, regInfo.get("Extension")));
         System.out.println(MessageFormat.format(OUTPUT_REG_DEPT, regInfo.get("Department")));
         System.out.println(MessageFormat.format(OUTPUT_REG_COSTCENTER, regInfo.get("CostCenter")));
         System.out.println(MessageFormat.format(OUTPUT_REG_COMPANY, regInfo.get("Company")));
         System.out.println(MessageFormat.format(OUTPUT_REG_EMPID, regInfo.get("EmployeeID")));
         }
      }

   /**
    * Maps the numeric LastStatus setting to a localized result text: 0 means success, 1 means
    * warnings, and every other value, negative ones included, means errors. For example, "2"
    * selects the with-errors message. A missing or non-numeric value makes parseInt throw, which
    * main reports by exiting with status 1.
    */
   private static String getFormattedBackupResult(Map<String, String> regInfo)
      {
      int result = Integer.parseInt(regInfo.get("LastStatus"));
      String resultKey;
      switch (result)
         {
         case 0:
            {
            resultKey = "backgroundnotifier.backupresult.success";
            break;
            }
         case 1:
            {
            resultKey = "backgroundnotifier.backupresult.withwarnings";
            break;
            }
         default:
            {
            resultKey = "backgroundnotifier.backupresult.witherrors";
            break;
            }
         }

      String resultStr = UIContext.getInstance().getMessage(resultKey);
      return resultStr;
      }

   private static String getFormattedBackupDate(Map<String, String> regInfo)
      {
      // LastBUP is read as seconds since the epoch and multiplied by 1000 because Date expects
      // milliseconds. For example, 1000 gives 1,000,000 ms. The product is a long, so the
      // multiplication does not overflow int. A missing value makes parseLong throw, which ends in
      // exit status 1.
      long lastBupDate = Long.parseLong(regInfo.get("LastBUP"));
      // DateFormat.getInstance formats in the default locale with short date and time styles, so
      // the printed text varies with the machine's locale.
      String lastBupDateString = DateFormat.getInstance().format(new Date(lastBupDate * 1000));
      return lastBupDateString;
      }

   /**
    * Fill the options object with the command line commands.
    */
   protected static void setOptions()
      {
      // Base options, including the endpoint option that main reads, are added first; this
      // command's options are appended to the same shared set.
      setBaseOptions();
      Option anOption;

      // OptionBuilder keeps its settings in static fields until create is called, which uses and
      // then resets them. Each block must therefore set every property before its own create call,
      // and blocks must not interleave.
      OptionBuilder.isRequired(false);
      // Every option in this command is an optional flag with no value, so main tests only whether
      // it is present, through hasOption on the short name.
      OptionBuilder.hasArg(false);
      OptionBuilder.withArgName(OPT_BRIEF_SHORT);
      OptionBuilder.withDescription(OPT_BRIEF_DESC);
      OptionBuilder.withLongOpt(OPT_BRIEF_LONG);
      // The short name given to create is the same string main later passes to hasOption, and the
      // long name is an alternative spelling of that same flag.
      anOption = OptionBuilder.create(OPT_BRIEF_SHORT);
      s_Options.addOption(anOption);

      OptionBuilder.isRequired(false);
      OptionBuilder.hasArg(false);
      OptionBuilder.withArgName(OPT_XML_SHORT);
      OptionBuilder.withDescription(OPT_XML_DESC);
      OptionBuilder.withLongOpt(OPT_XML_LONG);
      anOption = OptionBuilder.create(OPT_XML_SHORT);
      s_Options.addOption(anOption);

      OptionBuilder.isRequired(false);
      OptionBuilder.hasArg(false);
      OptionBuilder.withArgName(OPT_ACCT_SHORT);
      OptionBuilder.withDescription(OPT_ACCT_DESC);
      OptionBuilder.withLongOpt(OPT_ACCT_LONG);
      anOption = OptionBuilder.create(OPT_ACCT_SHORT);
      s_Options.addOption(anOption);

      OptionBuilder.isRequired(false);
      OptionBuilder.hasArg(false);
      OptionBuilder.withArgName(OPT_CONFIG_SHORT);
      OptionBuilder.withDescription(OPT_CONFIG_DESC);
      OptionBuilder.withLongOpt(OPT_CONFIG_LONG);
      anOption = OptionBuilder.create(OPT_CONFIG_SHORT);
      s_Options.addOption(anOption);

      OptionBuilder.isRequired(false);
      OptionBuilder.hasArg(false);
      OptionBuilder.withArgName(OPT_FILESET_SHORT);
      OptionBuilder.withDescription(OPT_FILESET_DESC);
      OptionBuilder.withLongOpt(OPT_FILESET_LONG);
      anOption = OptionBuilder.create(OPT_FILESET_SHORT);
      s_Options.addOption(anOption);

      OptionBuilder.isRequired(false);
      OptionBuilder.hasArg(false);
      OptionBuilder.withArgName(OPT_REGISTRATION_SHORT);
      OptionBuilder.withDescription(OPT_REGISTRATION_DESC);
      OptionBuilder.withLongOpt(OPT_REGISTRATION_LONG);
      anOption = OptionBuilder.create(OPT_REGISTRATION_SHORT);
      s_Options.addOption(anOption);

      OptionBuilder.isRequired(false);
      OptionBuilder.hasArg(false);
      OptionBuilder.withArgName(OPT_LASTBUP_SHORT);
      OptionBuilder.withDescription(OPT_LASTBUP_DESC);
      OptionBuilder.withLongOpt(OPT_LASTBUP_LONG);
      anOption = OptionBuilder.create(OPT_LASTBUP_SHORT);
      s_Options.addOption(anOption);
      }

   /**
    * Set the localized command strings.
    */
   protected static void setCommandStrings()
      {
      // The three message keys (request name, error title and completion message) are handed to
      // the base class overload, which setCommandStrings in main relies on running before
      // setOptions.
      setCommandStrings("cmdline.getregistrationinfo.request.name",
            "getregistrationinfo.error.title", "getregistrationinfo.completed");
      }
   }
