import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.sf.jasperreports.engine.JasperCompileManager;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRCsvDataSource;

/**
 * Compiles a report, fills it from a CSV file (first row as header, days as yyyy-MM-dd) with each
 * NAME=VALUE argument as a report parameter, and exports the PDF.
 * Usage: RunReport <report.jrxml> <data.csv> <out.pdf> [NAME=VALUE ...]
 */
public class RunReport {

  public static void main(String[] args) throws Exception {
    Map<String, Object> parameters = new HashMap<String, Object>();
    // Arguments from index 3 on are report parameters; the first three are the report, data and
    // output paths.
    for (int i = 3; i < args.length; i++) {
      int iEquals = args[i].indexOf('=');
      // Splits at the first '=', so "A=b=c" gives A and "b=c", and every value stays a String. An
      // argument without '=' makes substring throw.
      parameters.put(args[i].substring(0, iEquals), args[i].substring(iEquals + 1));
    }
    JRCsvDataSource data = new JRCsvDataSource(new File(args[1]));
    data.setUseFirstRowAsHeader(true);
    data.setDatePattern("yyyy-MM-dd");
    JasperPrint print = JasperFillManager.fillReport(JasperCompileManager.compileReport(args[0]), parameters, data);
    JasperExportManager.exportReportToPdfFile(print, args[2]);
  }
}
