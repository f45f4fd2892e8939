/*
 * Fills the example report against a temporary plugin directory and checks the pie's section
 * colours. Key_Color.csv maps keys to colour names, and Color_RGB.csv maps names to red, green and
 * blue. A key row without a colour leaves that section unpainted.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Path;

import org.jfree.chart.plot.PiePlot;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class pieChartTest {
  static final String DATA = "key,day,value\nAlpha,2026-12-01,3\nAlpha,2026-12-02,4\nBeta,2026-12-01,5\n";

  @TempDir
  Path plugin;

  private PiePlot filledPie() throws Exception {
    return (PiePlot)ExampleReport.charts(ExampleReport.fill(DATA, "PLUGIN_DIRECTORY", plugin.toString()))
        .get(0).getPlot();
  }

  @Test
  void sectionsTakeTheirKeysColours() throws Exception {
    Files.write(plugin.resolve("Key_Color.csv"), "~key,colour\nAlpha,Sea\nBeta\n".getBytes());
    Files.write(plugin.resolve("Color_RGB.csv"), "~colour,red,green,blue\nSea,10,20,30\nSky,1\n".getBytes());
    PiePlot plot = filledPie();
    assertEquals(new Color(10, 20, 30), plot.getSectionPaint("Alpha"));
    assertNull(plot.getSectionPaint("Beta"));
    // Alpha's two rows, 3 and 4, are summed into one section worth 7.
    assertEquals(7.0, plot.getDataset().getValue("Alpha").doubleValue());
  }

  @Test
  void missingFilesKeepDefaultColours() throws Exception {
    assertNull(filledPie().getSectionPaint("Alpha"));
  }
}
