/*
 * Checks that a time series takes its colour when its key matches a Key_Color.csv entry after
 * trimming spaces and ignoring case.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jfree.chart.plot.XYPlot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class timeSeriesTest {

  @Test
  void seriesMatchKeysIgnoringCaseAndSpaces(@TempDir Path plugin) throws Exception {
    Files.write(plugin.resolve("Key_Color.csv"), "~key,colour\nalpha,Sea\n".getBytes());
    Files.write(plugin.resolve("Color_RGB.csv"), "~colour,red,green,blue\nSea,10,20,30\n".getBytes());
    XYPlot plot = (XYPlot)ExampleReport.charts(ExampleReport.fill(
        "key,day,value\n\" aLPHA \",2026-12-01,3\n\" aLPHA \",2026-12-02,4\nBeta,2026-12-01,5\n",
        "PLUGIN_DIRECTORY", plugin.toString())).get(1).getPlot();
    // The series keeps its raw spaced key as its name; Beta, absent from the colour file, gets no
    // paint.
    assertEquals(" aLPHA ", plot.getDataset().getSeriesKey(0));
    assertEquals(new Color(10, 20, 30), plot.getRenderer().getSeriesPaint(0));
    assertNull(plot.getRenderer().getSeriesPaint(1));
  }
}
