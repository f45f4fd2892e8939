/*
 * Compiles example/report.jrxml once per JVM and fills it from an in-memory CSV, with the same
 * header-row and yyyy-MM-dd settings RunReport uses. Parameters arrive as alternating name and
 * value strings. The two readers look only at the first page of a filled JasperPrint: texts takes
 * the full text of each text element, and charts pulls the JFreeChart out of each image renderer
 * by reflection. Tests call fill first and hand its result to a reader.
 */
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sf.jasperreports.charts.util.DrawChartRendererImpl;
import net.sf.jasperreports.engine.JRPrintElement;
import net.sf.jasperreports.engine.JRPrintImage;
import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.data.JRCsvDataSource;

import org.jfree.chart.JFreeChart;

/**
 * Fills example/report.jrxml the way example/RunReport.java does, and reads back its texts and
 * the charts that the customizers worked on.
 */
class ExampleReport {
  /**
   * Set lazily by the first fill call and reused by every later one, so the template is compiled
   * only once.
   */
  private static JasperReport report;

  static JasperPrint fill(String csv, String... nameValues) throws Exception {
    if (report == null) report = JasperCompileManager.compileReport("example/report.jrxml");
    Map<String, Object> parameters = new HashMap<String, Object>();
    // Arguments pair up as name then value; an odd count reads past the array and throws
    // ArrayIndexOutOfBoundsException.
    for (int i = 0; i < nameValues.length; i += 2) parameters.put(nameValues[i], nameValues[i + 1]);
    JRCsvDataSource data = new JRCsvDataSource(new StringReader(csv));
    data.setUseFirstRowAsHeader(true);
    data.setDatePattern("yyyy-MM-dd");
    return JasperFillManager.fillReport(report, parameters, data);
  }

  static List<String> texts(JasperPrint print) {
    List<String> texts = new ArrayList<String>();
    for (JRPrintElement element : print.getPages().get(0).getElements()) {
      if (element instanceof JRPrintText) texts.add(((JRPrintText)element).getFullText());
    }
    return texts;
  }

  /** The charts in page order: the pie first, then the time series. */
  static List<JFreeChart> charts(JasperPrint print) throws Exception {
    // The private field chart is read reflectively from each image element's renderer; an image
    // whose renderer is not a DrawChartRendererImpl makes Field.get throw.
    Field chart = DrawChartRendererImpl.class.getDeclaredField("chart");
    chart.setAccessible(true);
    List<JFreeChart> charts = new ArrayList<JFreeChart>();
    for (JRPrintElement element : print.getPages().get(0).getElements()) {
      if (element instanceof JRPrintImage) charts.add((JFreeChart)chart.get(((JRPrintImage)element).getRenderer()));
    }
    return charts;
  }
}
