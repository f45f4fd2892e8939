/*
 * Colors the series of an XY chart from Key_Color.csv and Color_RGB.csv in the directory given by
 * the PLUGIN_DIRECTORY report parameter. customize takes the plot's primary dataset, renderer and
 * series count and passes them to setRendererSeriesPaint. That method loads series keys to color
 * names and color names to RGB values, then sets the paint of each matching series index on the
 * renderer.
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
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYItemRenderer;
import org.jfree.data.xy.XYDataset;

public class timeSeries extends JRAbstractChartCustomizer implements JRChartCustomizer{

  public void customize(JFreeChart chart, JRChart jasperChart) {
    // The cast throws ClassCastException if the chart's plot is not an XYPlot.
    XYPlot plot = (XYPlot)chart.getPlot();
    XYDataset dataset = plot.getDataset();
    XYItemRenderer renderer = plot.getRenderer();
    // Get number of series for renderer
    int iSeriesCount = dataset.getSeriesCount();
    
    String sDir = (String)getParameterValue("PLUGIN_DIRECTORY"); 
    if (!sDir.endsWith(File.separator)) sDir = sDir.concat(File.separator);
    
    setRendererSeriesPaint(dataset, renderer, iSeriesCount, sDir);
  }
  
  private void setRendererSeriesPaint(XYDataset dataset, XYItemRenderer renderer, int iSeriesCount, String sDir) {
    Map<String, String> mKeyColor = new HashMap<String, String>();
    BufferedReader reader = null;
    try{
      reader = new BufferedReader(new FileReader(sDir+"Key_Color.csv"));
      
      try {
        String line = null;
        while ((line = reader.readLine()) != null) {
          StringTokenizer st = new StringTokenizer(line,",");
          // Lines starting with ~ and lines with fewer than two non-empty tokens are skipped, and
          // a repeated key keeps its last color name.
          if (!line.startsWith("~")) {
            if (st.countTokens() >= 2) mKeyColor.put(st.nextToken(), st.nextToken());
            else continue;
          }
        }
      } finally {
        if (reader != null) reader.close();
      }
    }catch( IOException e ){
      // A missing file is only printed, and an empty map leaves every series with the renderer's
      // default paint.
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
            // A non-numeric RGB component throws NumberFormatException, which this handler does
            // not catch.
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
      // Every index is checked, so one CSV entry can color several series. Two keys that differ
      // only in case both match, and the order in which HashMap yields them decides which color is
      // kept.
      for (int i=0; i<iSeriesCount; i++) {
        // The series key's string form is trimmed and compared ignoring case, while the CSV key is
        // used exactly as read.
        if (dataset.getSeriesKey(i).toString().trim().equalsIgnoreCase(sKey)) {
          renderer.setSeriesPaint(i, mColorName.get(mKeyColor.get(sKey)));
        }
      }
    }
  }
}
