/*
 * Tests TemplateReportScriptlet's DatePrepare and DateConvert directly, and through ExampleReport
 * the period lines the report prints. DatePrepare takes a report type, F or T for the start or end
 * bound, a date string and a form. Expected bounds are computed from today with java.time, so the
 * assertions hold on any run date.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.TemporalAdjusters;
import java.util.Arrays;
import java.util.Locale;

import org.junit.jupiter.api.Test;

class TemplateReportScriptletTest {
  private final TemplateReportScriptlet scriptlet = new TemplateReportScriptlet();

  @Test
  void reportShowsTheDateRangePeriod() throws Exception {
    // The zone name is formatted at the end instant in the system zone, so the expectation follows
    // daylight saving on that day.
    String zone = ZonedDateTime.of(2026, 3, 20, 17, 45, 10, 0, ZoneId.systemDefault())
        .format(DateTimeFormatter.ofPattern("zzz"));
    assertEquals(Arrays.asList(
        "Period: March 05, 2026 08:30:00 AM to March 20, 2026 05:45:10 PM " + zone,
        "Database bounds: 2026-03-05 08:30:00 to 2026-03-20 17:45:10"),
        ExampleReport.texts(ExampleReport.fill("key,day,value\nAlpha,2026-12-01,1\n", "PLUGIN_DIRECTORY", "plugin",
            "REPORT_TYPE", "DR", "START_DATE", "05/03/2026 08:30:00", "END_DATE", "20/03/2026 17:45:10")));
  }

  @Test
  void periodBoundsFollowToday() {
    LocalDate today = LocalDate.now();
    // Steps back seven days, then to the Sunday on or before; if today is a Wednesday, that is the
    // Sunday of last week, and the bound ends six days later on Saturday.
    LocalDate lastWeek = today.minusWeeks(1).with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY));
    LocalDate lastMonth = today.minusMonths(1);
    assertBounds("D", today, today);
    assertBounds("W", today.with(TemporalAdjusters.previousOrSame(DayOfWeek.SUNDAY)), today);
    assertBounds("PW", lastWeek, lastWeek.plusDays(6));
    assertBounds("PD", today.minusDays(1), today.minusDays(1));
    assertBounds("M", today.withDayOfMonth(1), today);
    assertBounds("PM", lastMonth.withDayOfMonth(1), lastMonth.with(TemporalAdjusters.lastDayOfMonth()));
    Locale locale = Locale.getDefault();
    // Rechecks PW under a Monday-first locale, so the expected week still begins on Sunday; the
    // finally block restores the locale for later tests.
    Locale.setDefault(Locale.UK); // weeks start on Monday
    try {
      assertBounds("PW", lastWeek, lastWeek.plusDays(6));
    } finally {
      Locale.setDefault(locale);
    }
  }

  private void assertBounds(String reportType, LocalDate start, LocalDate end) {
    // With an empty form a bound reads yyyy-MM-dd, with 00:00:00 for F and 23:59:59 for T; the
    // report type is the failure message.
    assertEquals(start + " 00:00:00", scriptlet.DatePrepare(reportType, "F", "", ""), reportType);
    assertEquals(end + " 23:59:59", scriptlet.DatePrepare(reportType, "T", "", ""), reportType);
  }

  @Test
  void formatChoosesTheForm() {
    ZonedDateTime today = ZonedDateTime.now();
    String start = today.format(DateTimeFormatter.ofPattern("MMMM dd, yyyy")) + " 12:00:00 AM";
    // TZ yields the 23:59:59 end with zone even when F is passed, while DF gives date-only
    // midnight for both F and T.
    String end = today.withHour(23).withMinute(59).withSecond(59)
        .format(DateTimeFormatter.ofPattern("MMMM dd, yyyy hh:mm:ss a zzz"));
    assertEquals(start, scriptlet.DatePrepare("D", "F", "", "DF"));
    assertEquals(start, scriptlet.DatePrepare("D", "T", "", "DF"));
    assertEquals(end, scriptlet.DatePrepare("D", "F", "", "TZ"));
    // DR returns an empty string whatever date text or form is given.
    assertEquals("", scriptlet.DatePrepare("DR", "F", "2026-03-05 08:30:00", ""));
    assertEquals("", scriptlet.DatePrepare("DR", "T", "20/03/2026 17:45:10", "DF"));
  }

  @Test
  void dateConvertReformats() {
    // Day-first input with single digits converts; text that cannot be parsed yields an empty
    // string, not an exception.
    assertEquals("2026/03/05 08:30", scriptlet.DateConvert("5/3/2026 08:30:00", "yyyy/MM/dd HH:mm", "GMT"));
    assertEquals("", scriptlet.DateConvert("March 5", "yyyy/MM/dd HH:mm", "GMT"));
  }
}
