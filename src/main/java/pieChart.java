/*
 * Colors pie chart slices from two CSV files in the directory given by the PLUGIN_DIRECTORY report
 * parameter. customize whitens the shadow, makes sure the directory ends in a separator and calls
 * setPlotSectionPaint. That method maps section keys to color names from Key_Color.csv and color
 * names to RGB from Color_RGB.csv, then paints each key's section with the joined color.
 */
import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import net.sf.jasperreports.engine.JRAbstractChartCustomizer;
import net.sf.jasperreports.engine.JRChart;
import net.sf.jasperreports.engine.JRChartCustomizer;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PiePlot;

public class pieChart extends JRAbstractChartCustomizer implements JRChartCustomizer{

  public void customize(JFreeChart chart, JRChart jasperChart) {
    PiePlot plot = (PiePlot)chart.getPlot();
    
    // Color the shadow white
    plot.setShadowPaint(Color.white);
    
    // A missing parameter is null and fails with NullPointerException on endsWith.
    String sDir = (String)getParameterValue("PLUGIN_DIRECTORY"); 
    
    if (!sDir.endsWith(File.separator)) {
      sDir = sDir.concat(File.separator);
    }
    
    setPlotSectionPaint(plot, sDir);
  }

  private void setPlotSectionPaint(PiePlot plot, String sDir) {
    Map<String, String> mKeyColor = new HashMap<String, String>();
    BufferedReader reader = null;
    try{
      reader = new BufferedReader(new FileReader(sDir+"Key_Color.csv"));
      
      try {
        String line = null;
        while ((line = reader.readLine()) != null) {
          StringTokenizer st = new StringTokenizer(line,",");
          // Lines starting with ~ and lines with fewer than two non-empty tokens are skipped.
          // Extra tokens are ignored, tokens are not trimmed, and a repeated key keeps its last
          // color name.
          if (!line.startsWith("~")) {
            if (st.countTokens() >= 2) mKeyColor.put(st.nextToken(), st.nextToken());
            else continue;
          }
        }
      } finally {
        if (reader != null) reader.close();
      }
    }catch( IOException e ){
      // A missing file is only printed, so the maps stay empty or partial and painting still runs.
      e.printStackTrace();
    }
    
    Map<String, Color> mColorName = new HashMap<String, Color>();
    reader = null;
    try{
      reader = new BufferedReader(new FileReader(sDir+"Color_RGB.csv"));
      
      try {
        String line = null;
        while ((line = reader.readLine()) != null) {
          StringTokenizer st = new StringTokenizer(line,",");
          if (!line.startsWith("~")) {
            // A non-numeric component throws NumberFormatException, which the IOException handler
            // does not catch.
            if (st.countTokens() >= 4) mColorName.put(st.nextToken(), new Color(Integer.parseInt(st.nextToken()), 
                                                                              Integer.parseInt(st.nextToken()), 
                                                                              Integer.parseInt(st.nextToken())));
            else continue;
          }
        }
      } finally {
        if (reader != null) reader.close();
      }
    }catch( IOException e ){
      e.printStackTrace();
    }
    
    Iterator<String> itr = mKeyColor.keySet().iterator();
    while (itr.hasNext()) {
      String sKey = itr.next();
      // A color name absent from Color_RGB.csv looks up null, and that null is passed as the
      // section paint.
      plot.setSectionPaint(sKey, mColorName.get(mKeyColor.get(sKey)));
    }
  }
}
