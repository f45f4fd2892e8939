/*
 * Computes a start or end timestamp for a report period relative to the current time and returns
 * it as text for report expressions. DatePrepare picks the period from a type code and builds
 * day/month/year strings for the bounds at 00:00:00 and 23:59:59. It passes each string through
 * DateConvert, which reparses it and formats it with a target pattern. Each call builds up to four
 * strings, a database-style start and end and two readable forms, and the bound and format
 * arguments choose which one is returned.
 */
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import net.sf.jasperreports.engine.JRAbstractScriptlet;
import net.sf.jasperreports.engine.JRScriptletException;

public class TemplateReportScriptlet extends JRAbstractScriptlet {
  /* Feature to cater date category. */
  public String DatePrepare(String reportType, String bound, String startEndDate, String dateFormat) {
    // An unknown type code leaves all four strings empty, so the call returns an empty string; a
    // null reportType or dateFormat throws NullPointerException from equals.
    String dateString = "";
    String endDateString = "";
    String startDateString = "";
    String endDateTimeZoneString = "";
    String startDateTimeZoneString = "";
    // The target patterns are year-month-day with a 24-hour clock, a full month name with a
    // 12-hour clock and AM/PM marker, and that same form followed by the default time zone's short
    // name.
    String dateFormatString = "yyyy-MM-dd HH:mm:ss";
    String dateFormatWODayString = "MMMM dd, yyyy hh:mm:ss a";
    String dateFormatTimeZoneString = "MMMM dd, yyyy hh:mm:ss a zzz";
    Calendar c = Calendar.getInstance();
    int year = c.get(Calendar.YEAR);
    // Calendar.MONTH is zero-based, so MONTH 2 becomes month number 3 in the built strings.
    int month = c.get(Calendar.MONTH) + 1;
    if (reportType.equals("D")) { // Daily
      // Day and month are not zero-padded, but the dd/MM parse in DateConvert still reads 5/3 as
      // day 5 of month 3.
      dateString = c.get(Calendar.DAY_OF_MONTH) + "/" + month + "/" + year;
      startDateString = DateConvert(dateString + " 00:00:00", dateFormatString, "GMT");
      endDateString = DateConvert(dateString + " 23:59:59", dateFormatString, "GMT");
      startDateTimeZoneString = DateConvert(dateString + " 00:00:00", dateFormatWODayString, "");
      endDateTimeZoneString = DateConvert(dateString + " 23:59:59", dateFormatTimeZoneString, "");
    } else if (reportType.equals("W")) { // Weekly
      Date firstOfWeek = null;
      Calendar cal = Calendar.getInstance();
      int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
      SimpleDateFormat textFormat = null;
      if (dayofweek == Calendar.SUNDAY) {
        firstOfWeek = cal.getTime(); // Today
      } else {
        // Shifts back 1 - dayofweek days to the Sunday that starts the week: Wednesday (4) gives
        // -7 + 4 = -3.
        cal.add(Calendar.DATE, -7 + (8-dayofweek));
        firstOfWeek = cal.getTime();
      }
      textFormat = new SimpleDateFormat("dd/MM/yyyy");
      String startDateWOTimeString = textFormat.format(firstOfWeek);
      startDateString = DateConvert(startDateWOTimeString + " 00:00:00", dateFormatString, "GMT");
      endDateString = DateConvert(c.get(Calendar.DAY_OF_MONTH) + "/" + month + "/" + year + " 23:59:59", dateFormatString, "GMT");
      startDateTimeZoneString = DateConvert(startDateWOTimeString + " 00:00:00", dateFormatWODayString, "");
      endDateTimeZoneString = DateConvert(c.get(Calendar.DAY_OF_MONTH) + "/" + month + "/" + year + " 23:59:59", dateFormatTimeZoneString, "");
    } else if (reportType.equals("PW")) { // Previous Week
      Date day = null;
      // Stepping back a week lands inside last week, and setting DAY_OF_WEEK with Sunday as the
      // first day then snaps to that week's Sunday, and further down to its Saturday.
      c.add(Calendar.DATE, -7);
      c.setFirstDayOfWeek(Calendar.SUNDAY);
      c.set(Calendar.DAY_OF_WEEK , Calendar.SUNDAY ); 
      day = c.getTime();
      SimpleDateFormat textFormat = new SimpleDateFormat("dd/MM/yyyy");
      String startDateWOTimeString = textFormat.format(day);
      startDateString = DateConvert(startDateWOTimeString + " 00:00:00", dateFormatString, "GMT");
      startDateTimeZoneString = DateConvert(startDateWOTimeString + " 00:00:00", dateFormatWODayString, "");
      c.set(Calendar.DAY_OF_WEEK , Calendar.SATURDAY ); 
      day = c.getTime();
      String endDateWOTimeString = textFormat.format(day);
      endDateString = DateConvert(endDateWOTimeString + " 23:59:59", dateFormatString, "GMT");
      endDateTimeZoneString = DateConvert(endDateWOTimeString + " 23:59:59", dateFormatTimeZoneString, "");
    } else if (reportType.equals("PD")) { // Previous Day
      SimpleDateFormat textFormat = new SimpleDateFormat("dd/MM/yyyy");
      c.add(Calendar.DATE, -1);
      String previousDateString = textFormat.format(c.getTime());
      startDateString = DateConvert(previousDateString + " 00:00:00", dateFormatString, "GMT");
      endDateString = DateConvert(previousDateString + " 23:59:59", dateFormatString, "GMT");
      startDateTimeZoneString = DateConvert(previousDateString + " 00:00:00", dateFormatWODayString, "");
      endDateTimeZoneString = DateConvert(previousDateString + " 23:59:59", dateFormatTimeZoneString, "");
    } else if (reportType.equals("M")) { // Monthly
      startDateString = DateConvert("01/" + month + "/" + year + " 00:00:00", dateFormatString, "GMT");
      endDateString = DateConvert(c.get(Calendar.DAY_OF_MONTH) + "/" + month + "/" + year + " 23:59:59", dateFormatString, "GMT");
      startDateTimeZoneString = DateConvert("01/" + month + "/" + year + " 00:00:00", dateFormatWODayString, "");
      endDateTimeZoneString = DateConvert(c.get(Calendar.DAY_OF_MONTH) + "/" + month + "/" + year + " 23:59:59", dateFormatTimeZoneString, "");
    } else if (reportType.equals("PM")) { // Previous Month
      // The zero-based current month equals the one-based number of the previous month, and
      // rolling c back a month only supplies that month's length. In January nMonth is 0, and the
      // default lenient parse reads 1/0 and 31/0 of the current year as 1 and 31 December of the
      // year before.
      int nMonth = c.get(Calendar.MONTH);
      c.add(Calendar.MONTH,-1);
      int nLday = c.getActualMaximum(Calendar.DAY_OF_MONTH);
      startDateString = DateConvert("01/" + nMonth + "/" + year + " 00:00:00", dateFormatString, "GMT");
      endDateString = DateConvert(nLday + "/" + nMonth + "/" + year + " 23:59:59", dateFormatString, "GMT");
      startDateTimeZoneString = DateConvert("01/" + nMonth + "/" + year + " 00:00:00", dateFormatWODayString, "");
      endDateTimeZoneString = DateConvert(nLday + "/" + nMonth + "/" + year + " 23:59:59", dateFormatTimeZoneString, "");
    } else if (reportType.equals("DR")) { // Date Range
      // startEndDate must already be dd/MM/yyyy HH:mm:ss. Bound F fills only the start strings and
      // any other value only the end strings.
      if (bound.equals("F")) {
        startDateString = DateConvert(startEndDate, dateFormatString, "GMT");
        startDateTimeZoneString = DateConvert(startEndDate, dateFormatWODayString, "");
      } else {
        endDateString = DateConvert(startEndDate, dateFormatString, "GMT");
        endDateTimeZoneString = DateConvert(startEndDate, dateFormatTimeZoneString, "");
      }
    }
    // DF returns the readable start and any other non-empty value the readable end with zone,
    // whatever the bound.
    if (dateFormat.equals("")) { // DBFormat
      if (bound.equals("F")) {
        return startDateString;
      } else {
        return endDateString;
      }
    } else if (dateFormat.equals("DF")) { // DateFormat
      return startDateTimeZoneString;
    } else { // TimeZoneDateFormat;
      return endDateTimeZoneString;
    }
  }
  
  /**
   * Parses sDT as dd/MM/yyyy HH:mm:ss in the default time zone and formats that instant with
   * sDateFormat. Any exception, from unparsable text, a null argument or an invalid pattern,
   * yields an empty string.
   */
  public String DateConvert(String sDT, String sDateFormat, String sTimeZone) {
    String strDate = "";
    SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    try {
      Date date = formatter.parse(sDT);
      SimpleDateFormat formatter2 = new SimpleDateFormat(sDateFormat);
      strDate = formatter2.format(date);
    } catch (Exception ex) {
      return "";
    }
    return strDate;
  }
      
  /**
   * JRAbstractScriptlet declares these lifecycle callbacks abstract, and the empty bodies make
   * report events do nothing here.
   */
  public void afterColumnInit() throws JRScriptletException {
  }

  public void afterDetailEval() throws JRScriptletException {
  }

  public void afterGroupInit(String groupName) throws JRScriptletException {
  }

  public void afterPageInit() throws JRScriptletException {
  }

  public void afterReportInit() throws JRScriptletException {
  }

  public void beforeColumnInit() throws JRScriptletException {
  }

  public void beforeDetailEval() throws JRScriptletException {
  }

  public void beforeGroupInit(String groupName) throws JRScriptletException {
  }

  public void beforePageInit() throws JRScriptletException {
  }

  public void beforeReportInit() throws JRScriptletException {
  }

}
